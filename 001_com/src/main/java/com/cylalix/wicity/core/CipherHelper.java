package com.cylalix.wicity.core;

import android.util.Base64;

import com.cylalix.WicityApplication;
import com.cylalix.wicity.china.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the account fields that requests carry and that the settings keep (AES, Base64 text).
 * The key comes from the setting wicity_cipher_key, shared with the server.
 */
public class CipherHelper {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static CipherHelper instance;

    private final SecretKeySpec key;

    protected CipherHelper() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(WicityApplication
                    .getInstance().getString(R.string.wicity_cipher_key).getBytes(UTF8));
            byte[] k = new byte[16];
            System.arraycopy(digest, 0, k, 0, 16);
            key = new SecretKeySpec(k, "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized CipherHelper getInstance() {
        if (instance == null) {
            instance = new CipherHelper();
        }
        return instance;
    }

    public String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(c.doFinal(plain.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The plain text; IllegalArgumentException when the text is no text that encrypt made. */
    public String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, key);
            return new String(c.doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String encode(String plain) {
        return encrypt(plain);
    }

    public String decode(String text) {
        return decrypt(text);
    }
}
