/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding and returns the ciphertext as hex
 * text. encrypt derives the key through keyBytes and converts the cipher output with
 * RsaUtils.toHexString.
 */
package cn.galvano.xbjr.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 加密，结果转成大写十六进制（找回密码时加密手机号）。
 * 密钥取字符串的 UTF-8 字节：长度正好 16/24/32 时直接用，否则用其 MD5（16 字节）作为 AES-128 密钥。
 */
public class AesHexCipher {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private AesHexCipher() {
    }

    /**
     * @return 十六进制密文；content 为 null 或加密失败时返回 ""
     */
    public static String encrypt(String content, String key) {
        if (content == null || key == null) {
            // A null key gives "" as well, the same as a null content.
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"));
            // PKCS5 padding always adds at least one byte, so a 5-byte input gives 16 bytes of
            // ciphertext and a 16-byte input gives 32.
            return RsaUtils.toHexString(cipher.doFinal(content.getBytes(UTF8)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static byte[] keyBytes(String key) throws Exception {
        byte[] raw = key.getBytes(UTF8);
        // The lengths are counted in UTF-8 bytes, not characters: eight 3-byte characters make 24
        // bytes and select AES-192, while "abc" (3 bytes) goes through MD5 to 16 bytes for
        // AES-128.
        if (raw.length == 16 || raw.length == 24 || raw.length == 32) {
            return raw;
        }
        return MessageDigest.getInstance("MD5").digest(raw);
    }
}
