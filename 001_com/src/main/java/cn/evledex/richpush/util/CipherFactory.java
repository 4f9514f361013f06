/*
 * Maps a cipher name to a symmetric cipher that encrypts and decrypts strings. Only "AES" yields
 * one, an AesCipher; any other name yields null.
 */
package cn.evledex.richpush.util;

import android.text.TextUtils;

/**
 * 加密工厂
 */
public class CipherFactory {
    public static CipherFactory.SymmetricCipher getCipher(String type) {
        if (TextUtils.equals(type, "AES")) {
            return new AesCipher();
        }
        return null;
    }

    public static abstract interface SymmetricCipher {
        public abstract String decrypt(String text) throws Exception;

        public abstract String encrypt(String text) throws Exception;


    }

}
