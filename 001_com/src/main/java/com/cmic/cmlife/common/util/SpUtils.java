package com.cmic.cmlife.common.util;

import com.cmic.common.tool.data.android.PreferenceUtil;

/**
 * The app's settings and session values, kept in the shared "base_config" preferences through
 * PreferenceUtil.
 */
public class SpUtils {

    public static void putString(String key, String value) {
        PreferenceUtil.putString2(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return PreferenceUtil.getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceUtil.putBoolean2(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return PreferenceUtil.getBoolean(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        PreferenceUtil.putInt2(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return PreferenceUtil.getInt(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        PreferenceUtil.putLong2(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return PreferenceUtil.getLong(key, defaultValue);
    }
}
