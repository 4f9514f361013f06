/*
 * Encrypts and decrypts strings with AES under a 128-bit key derived from a passphrase, and
 * converts ciphertext to and from uppercase hex so it can travel as text. encrypttoStr runs
 * encrypt and then parseByte2HexStr. decrypttoStr runs the hex overload of decrypt, which parses
 * the hex and hands the bytes to the byte-array decrypt. Both directions derive the key the same
 * way, so text encrypted with one passphrase decrypts only with that passphrase. Cipher and key
 * failures are logged and returned as null.
 */
package com.zendarel.video.mgsv_palyer_sdk.tools;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class MGSVAESUtil {

    public static final String privateKey = "YOUR_PRIVATE_KEY";

    /**
     * Returns the plaintext bytes, or null after logging when any of the caught key or cipher
     * exceptions is thrown; key.getBytes() here uses the platform default charset, while encrypt
     * encodes its plaintext explicitly as UTF-8.
     */
    public static byte[] decrypt(byte[] src, String key) {
        try {
            /**
             * 1-4.The 128-bit key that an AES KeyGenerator gets from a SHA1PRNG seeded with key: the first
             * 16 bytes of SHA-1(SHA-1(key)). SHA1PRNG itself no longer follows its seed on current Android.
             */
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            byte[] raw = Arrays.copyOf(sha.digest(sha.digest(key.getBytes())), 16);
            /**
             * 5.根据字节数组生成AES密钥
             */
            SecretKey secretKey = new SecretKeySpec(raw, "AES");
            /**
             * 6.根据指定算法生成密码器
             */
            Cipher cipher = Cipher.getInstance("AES");
            /**
             * 7.初始化密码器
             */
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            /**
             * 8.解密
             */
            byte[] result = cipher.doFinal(src);

            return result;
        } catch (NoSuchAlgorithmException | IllegalBlockSizeException | NoSuchPaddingException | InvalidKeyException | BadPaddingException e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
        return null;

    }

    /**
     * Expects hex ciphertext as produced by encrypttoStr and builds the string with the platform
     * default charset; a null from decryption is passed straight through.
     */
    public static String decrypttoStr(String str, String key) {
        byte[] result = decrypt(str, key);
        if (result == null) {
            return null;
        }
        return new String(result);

    }

    /**
     * Returns raw ciphertext bytes rather than text, or null after logging on any of the caught
     * exceptions; encrypttoStr is the variant that returns hex.
     */
    public static byte[] encrypt(String str, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1"); // the same key as in decrypt
            byte[] raw = Arrays.copyOf(sha.digest(sha.digest(key.getBytes())), 16);

            /**
             * 5.根据字节数组生成AES密钥
             */
            SecretKey secretKey = new SecretKeySpec(raw, "AES");
            /**
             * 6.根据指定算法生成密码器
             */
            Cipher cipher = Cipher.getInstance("AES");
            /**
             * 7.初始化密码器，第一个参数为加密(Encrypt_mode)或者解密解密(Decrypt_mode)操作，第二个参数为使用的KEY
             */
            byte[] byteContent = str.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            /**
             * 8.获取加密内容的字节数组(这里要设置为utf-8)不然内容中如果有中文和英文混合中文就会解密为乱码
             */
            return cipher.doFinal(byteContent);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | UnsupportedEncodingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
        return null;

    }

    public static String encrypttoStr(String str, String key) {
        byte[] result = encrypt(str, key);
        // The hex form uses two uppercase characters per byte, so the string is twice as long as
        // the ciphertext.
        return parseByte2HexStr(result);

    }

    // 将字节数组转为16进制的字符串
    public static String parseByte2HexStr(byte buf[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF gives the unsigned value, e.g. byte -1 becomes 255 and prints as
            // ff; without the mask toHexString would print ffffffff.
            String hex = Integer.toHexString(buf[i] & 0xFF);
            // Single digits get a leading zero, e.g. 10 prints as a and is padded to 0A, so every
            // byte takes exactly two characters.
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 从16进制表示的字符串转换为字节数组
     *
     * @param hexStr String 16进制表示的字符串
     * @return byte[] 字节数组
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        // An empty string yields null rather than an empty array.
        if (hexStr.length() < 1) {
            return null;
        }
        // The length is halved with integer division, so an odd trailing character is ignored,
        // e.g. 0A1 gives one byte 0x0A; any non-hex character makes parseInt throw
        // NumberFormatException.
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++) {
            int high = Integer.parseInt(
                    hexStr.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(
                    hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
            // Combines the two nibbles, e.g. FF gives 15*16+15 = 255, which the byte cast stores
            // as -1.
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    /**
     * Parsing happens before decryption, so a NumberFormatException from bad hex is not caught by
     * the byte-array decrypt.
     */
    public static byte[] decrypt(String hexStr, String secret) {
        return decrypt(parseHexStr2Byte(hexStr), secret);
    }

}
