package com.cmic.cmlife.common.util;

/**
 * The app's settings under the name most of its screens use: the same "base_config" preferences
 * as SpUtils, whose typed accessors it shares.
 */
public class PreferenceUtil extends SpUtils {

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean get(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }
}
