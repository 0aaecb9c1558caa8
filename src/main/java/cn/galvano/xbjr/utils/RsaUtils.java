/*
 * RSA helpers used by HybridCipher: they build a public key from decimal modulus and exponent,
 * encrypt a string in PKCS#1 blocks and hex-encode bytes. rsaEncrypt splits the plaintext with
 * splitByBytes so each block fits the key, encrypts the blocks separately and joins their hex
 * forms.
 */
package cn.galvano.xbjr.utils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

public class RsaUtils {
    /**
     * Returns null rather than throwing when either string is not a valid decimal number or the
     * key cannot be built, so the failure surfaces later when the key is used.
     */
    public static RSAPublicKey createRsaPublicKey(String publicKeyModulus,String publicKeyExponent){
        RSAPublicKey publicKey=null;
        try{
            BigInteger modulus = new BigInteger(publicKeyModulus);
            BigInteger publicExponent = new BigInteger(publicKeyExponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(modulus, publicExponent);
            publicKey=(RSAPublicKey)keyFactory.generatePublic(publicKeySpec);
        }catch (Exception e){
            e.printStackTrace();
        }
        return publicKey;
    }

    /**
     * 进行RSA加密
     *
     * @param content 明文文本
     * @param mRsaPublicKey RSA公钥
     * @return 加密的密文（16进制编码）
     */
    public static String rsaEncrypt(String content, RSAPublicKey mRsaPublicKey) throws Exception {

        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, mRsaPublicKey);//初始化
        // PKCS#1 v1.5 padding takes 11 bytes, so a 1024-bit key (128 bytes) allows 117 plaintext
        // bytes per block.
        int bufferSize = (mRsaPublicKey.getModulus().bitLength() / 8) - 11;
        String[] data = splitByBytes(content, bufferSize);//分组加密
        String result="";
        for(String s : data){
            // Each block encrypts to modulus-size bytes, e.g. 128 bytes or 256 hex chars for a
            // 1024-bit key, so the receiver can cut the result back into blocks. Empty content
            // gives no blocks and an empty result.
            result =result+ toHexString(cipher.doFinal(s.getBytes()));
        }
        return result;
    }

    /**
     * Grows each chunk one code point at a time while its default-charset byte length stays within
     * len, so surrogate pairs and multi-byte characters are never split. A chunk always holds at
     * least one code point, even if that code point alone exceeds len.
     */
    private static String[] splitByBytes(String string, int len) {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        while (start < string.length()) {
            int end = start + Character.charCount(string.codePointAt(start));
            while (end < string.length()) {
                int next = end + Character.charCount(string.codePointAt(end));
                if (string.substring(start, next).getBytes().length > len) {
                    break;
                }
                end = next;
            }
            parts.add(string.substring(start, end));
            start = end;
        }
        return parts.toArray(new String[parts.size()]);
    }

    public static String toHexString(byte[] b) {  //二进制转字符串
        char[] sb=new char[b.length*2];
        for (int i = 0; i < b.length; i++) {
            // Byte 0xAF yields 'A' then 'F'; masking before shifting keeps a negative byte from
            // carrying sign bits into the nibble, and letters come out upper case.
            char high=(char) (b[i] & 0xf0);
            high=(char) ((high>>4) &0xf);
            sb[i*2]=(char)(high<=9?'0'+high:'A'+high-10);
            char low=(char) (b[i] & 0xf);
            sb[i*2+1]=(char)(low<=9?'0'+low:'A'+low-10);
        }
        return  new String(sb);
    }

    /**
     * Splits by char count into pieces of len, the last one shorter. For length 10 with len 4, x=2
     * and y=2 give [0,4), [4,8), [8,10). len 0 throws ArithmeticException, and an empty string
     * gives an empty array.
     */
    public static String[] splitString(String string, int len) {
        int x = string.length() / len;
        int y = string.length() % len;
        int z = 0;
        if (y != 0) {
            z = 1;
        }
        String[] strings = new String[x + z];
        String str = "";
        for (int i=0; i<x+z; i++) {
            if (i==x+z-1 && y!=0) {
                str = string.substring(i*len, i*len+y);
            }else{
                str = string.substring(i*len, i*len+len);
            }
            strings[i] = str;
        }
        return strings;
    }
}
