package com.cmcc.push.aoe.common;

import android.util.Base64;

/**
 * The DES key is stored as Base64; decode gives its bytes.
 */
public class CryptoUtil {
    public static byte[] decode(String value) {
        return Base64.decode(value, Base64.DEFAULT);
    }
}
