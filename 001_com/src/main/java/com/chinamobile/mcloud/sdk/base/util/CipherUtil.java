package com.chinamobile.mcloud.sdk.base.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens the login server's encrypted answer: Base64 of AES (ECB, PKCS5 padding) under the first 16
 * bytes of the key text. Null when the data does not open under the key.
 */
public class CipherUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String decrypt(String key, String data) {
        if (key == null || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF8), 16), "AES"));
            return new String(cipher.doFinal(Base64.decode(data.trim(), Base64.DEFAULT)), UTF8);
        } catch (Exception e) {
            Logger.e("CipherUtil", "decrypt failed: " + e);
            return null;
        }
    }
}
