package com.zendarel.mgsv.login;

/**
 * Base64 text of bytes, on one line, as the login's keys and ciphertexts are written.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
