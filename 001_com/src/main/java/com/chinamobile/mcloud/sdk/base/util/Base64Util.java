package com.chinamobile.mcloud.sdk.base.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 text of bytes, on one line.
 */
public class Base64Util {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeToString(String text) {
        return text == null ? null : encrypt(text.getBytes(UTF8));
    }
}
