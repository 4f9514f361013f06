/*
 * Runs AES in CBC mode with PKCS5 padding over one shared Cipher, with helpers that turn a string
 * into a 16-byte array for use as key or IV. encrypt and decrypt are synchronized on the class
 * because each call re-initializes that shared Cipher; errors are printed and the result is then
 * null.
 */
package crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static Cipher cipher;

    static boolean initialized = false;

    /**
     * AES/CBC needs a key of 16, 24 or 32 bytes and a 16-byte IV; a wrong key usually surfaces as
     * a padding error in doFinal, which leaves the result null.
     */
    public synchronized static byte[] decrypt(byte[] source, byte[] key, byte[] vi) {
        byte[] dstBuffLast = null;
        if (!initialized) {
            initCipher();
        }

        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec iv = new IvParameterSpec(vi);// 使用CBC模式，需要一个向量iv，可增加加密算法的强度
        try {
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        try {
            dstBuffLast = cipher.doFinal(source);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return dstBuffLast;
    }

    /**
     * Same steps as decrypt in encrypt mode, but any exception from init or doFinal is swallowed
     * and null returned.
     */
    public synchronized static byte[] encrypt(byte[] source, byte[] key, byte[] vi) {
        byte[] dstBuffLast = null;
        if (!initialized) {
            initCipher();
        }

        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec iv = new IvParameterSpec(vi);// 使用CBC模式，需要一个向量iv，可增加加密算法的强度
        try {
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        try {
            dstBuffLast = cipher.doFinal(source);

        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return dstBuffLast;
    }

    public static byte[] toKeyBytes(String key) {
        return toBytes16("" + key + "");
    }

    /**
     * Copies the low 8 bits of each of the first 16 chars and leaves the rest zero, so "abc" gives
     * 0x61, 0x62, 0x63 and thirteen zero bytes, and longer strings are cut at 16; a null origin
     * becomes the text "null" through concatenation.
     */
    public static byte[] toBytes16(String origin) {
        int len = 16;
        byte[] bytes = new byte[16];
        origin = "" + origin;
        for (int i = 0; i < len && i < origin.length(); i++) {
            bytes[i] = (byte) origin.charAt(i);
        }
        return bytes;
    }

    private synchronized static void initCipher() {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        initialized = true;
    }

}
