package com.cylalix.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The password form that a login sends: a SHA-256 hash (hex) and the password encrypted with the
 * caller's key (AES as CipherHelper does it, the key taken from the SHA-256 of the key text).
 */
public class CryptoUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text, String key) {
        try {
            byte[] k = new byte[16];
            System.arraycopy(MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8)), 0, k, 0, 16);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            return Base64.encodeToString(c.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
