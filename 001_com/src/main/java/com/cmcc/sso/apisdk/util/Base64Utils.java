package com.cmcc.sso.apisdk.util;

import android.util.Base64;

/** Base64 (no line breaks) of the SSO SDK's key store fields. */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The bytes of a Base64 text; an empty or null text gives no bytes. */
    public static byte[] decode(String text) {
        if (text == null || text.length() == 0) {
            return new byte[0];
        }
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
