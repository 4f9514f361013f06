package com.cmic.common.tool.data.java;

import android.util.Base64;

/**
 * Encodes a value with a key: the value's UTF-8 bytes XORed with the key's bytes in turn, then
 * Base64 without line breaks.
 */
public class Base64CoderUtil {

    public static String encodeString(String value, byte[] key) {
        byte[] data = ByteConverter.toBytes(value);
        if (key != null && key.length > 0) {
            for (int i = 0; i < data.length; i++) {
                data[i] ^= key[i % key.length];
            }
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
