package com.chinamobile.mcloud.sdk.base.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the values that the SDK keeps (account, token, preference keys): the key text's UTF-8 bytes,
 * cut or filled with zeros to 16, ECB with PKCS5 padding, the result as one-line Base64. Empty or
 * null text comes back as it is; text that does not open under the key comes back as null.
 */
public class CloudSdkAesCryptUtil {
    private static final String TAG = "CloudSdkAesCryptUtil";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String key, String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.e(TAG, "encrypt failed: " + e);
            return null;
        }
    }

    public static String decrypt(String key, String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            Logger.e(TAG, "decrypt failed: " + e);
            return null;
        }
    }

    /**
     * As encrypt, in URL-safe Base64 without padding, so that the result can stand in a file name.
     */
    public static String encryptSpSymbols(String key, String text) {
        String encrypted = encrypt(key, text);
        if (TextUtils.isEmpty(encrypted)) {
            return encrypted;
        }
        return encrypted.replace('+', '-').replace('/', '_').replace("=", "");
    }

    /**
     * AES/CBC with PKCS5 padding under the given key and IV texts (each cut or filled to 16 bytes),
     * as one-line Base64: the form that the advert server takes an account in.
     */
    public static String advertEncrypt(String key, String iv, String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(Arrays.copyOf(iv.getBytes(UTF8), 16)));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.e(TAG, "advertEncrypt failed: " + e);
            return null;
        }
    }

    private static SecretKeySpec keyOf(String key) {
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF8), 16), "AES");
    }
}
