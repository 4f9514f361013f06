package com.cmcc.sso.apisdk.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the app's registration (its package name and signature digest, sealed with its app key):
 * AES-128/ECB/PKCS5 under the MD5 of the app key, the sealed text in Base64.
 */
public class AESUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String appKey, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(appKey));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.info("AESUtils encrypt failed: " + e);
            return "";
        }
    }

    /** The opened text, or null where it can't be opened with this key. */
    public static String decrypt(String appKey, String sealed) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(appKey));
            return new String(cipher.doFinal(Base64.decode(sealed, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            LogUtil.info("AESUtils decrypt failed: " + e);
            return null;
        }
    }

    private static SecretKeySpec key(String appKey) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(appKey.getBytes(UTF8)), "AES");
    }
}
