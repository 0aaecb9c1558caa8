/*
 * Encrypts a string with a hybrid scheme: a fresh 3DES key encrypts the content, and an embedded
 * RSA public key encrypts that 3DES key and the user id through RsaUtils. The result is a
 * three-element array. Index 0 holds the wrapped key, index 1 the encrypted content and index 2
 * the encrypted user id, each Base64 without line breaks.
 */
package cn.galvano.xbjr.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Security;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class HybridCipher {
    private static final String base64_public_key="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCTz0LIcaMmYc2AN6k5V/utorqEP+ccvQQAMsYXDM1ILeH2xsRvZnThyYKHt11vS7A43oYVGV6uYuyIrXwf6CTlwh2pyOqnEHmSQpeNM3U75wTXfUwB3NzuW2vMtCFZN2l5E7uSPQ4PtySCNCaU4noom3n2qHbHFH+EGGQK5tnV2wIDAQAB";

    public static String[] encryptPayload(String content,String userId) throws Exception {
        String[] payload = new String[3];
        byte[] keyBytes = Base64.decode(base64_public_key.getBytes(), Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(keySpec);

        // The X.509 key is rebuilt from its modulus and exponent as decimal strings;
        // createRsaPublicKey returns null if that fails, and rsaEncrypt then throws on init.
        RSAPublicKey publicKey = RsaUtils.createRsaPublicKey(key.getModulus().toString(), key.getPublicExponent().toString());

        // addProvider does nothing when a provider of the same name is already installed, so
        // repeated calls do not stack providers.
        Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        KeyGenerator generator = KeyGenerator.getInstance("DESede");
        // A new key is generated on every call, so each payload has its own content key.
        final SecretKey key2 = generator.generateKey();

        // 获取3DES密匙，并使用RSA公钥加密
        byte[] desKeyBytes = key2.getEncoded();
        String desKeyString = Base64.encodeToString(desKeyBytes, Base64.NO_WRAP);
        String desKeyEncrypted = RsaUtils.rsaEncrypt(desKeyString, publicKey);

        String userIdEncrypted= RsaUtils.rsaEncrypt(userId, publicKey);
        // The user id goes through RSA blocks to hex and then Base64, the same path as the key
        // minus the key's first Base64 step.
        String userIdBase64=Base64.encodeToString(userIdEncrypted.getBytes(),Base64.NO_WRAP);
        // Index 0 is layered: key bytes to Base64, RSA-encrypted per block into hex by rsaEncrypt,
        // then that hex Base64-encoded again; the receiver undoes these steps in reverse.
        payload[0] = Base64.encodeToString(desKeyEncrypted.getBytes(),Base64.NO_WRAP);
        payload[2] =userIdBase64;

        Cipher cipher = Cipher.getInstance("DESede");
        cipher.init(Cipher.ENCRYPT_MODE, key2);
        // content.getBytes() uses the default charset and "DESede" uses the provider's default
        // mode and padding, both of which the decrypting side has to match.
        payload[1] = Base64.encodeToString(cipher.doFinal(content.getBytes()), Base64.NO_WRAP);

        return payload;
    }

}
