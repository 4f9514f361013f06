package com.obvalin.androidbase.utils;

import android.util.Base64;

import com.obvalin.androidbase.utils.log.LogObvalin;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for values kept on the device. The key is a 16, 24 or 32 character string; the result is
 * Base64 of a random IV followed by the cipher text (AES/CBC/PKCS5Padding).
 */
public class Encrypt {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String AES(String plain, String key) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(UTF8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            LogObvalin.e("RF_Encrypt", "AES", e);
            return null;
        }
    }

    /** Returns null when the text was not made by AES with this key. */
    public static String aesDecrypt(String encrypted, String key) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), UTF8);
        } catch (GeneralSecurityException e) {
            LogObvalin.e("RF_Encrypt", "aesDecrypt", e);
            return null;
        } catch (IllegalArgumentException e) {
            LogObvalin.e("RF_Encrypt", "aesDecrypt", e);
            return null;
        }
    }
}
