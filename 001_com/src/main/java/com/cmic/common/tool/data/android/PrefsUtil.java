/*
 * Reads and writes single values in the private base_config SharedPreferences of the application
 * held by AppHolder, which must be set before any call. Getters return the caller's default when
 * the key is missing or the read throws, for example when the key holds a value of another type.
 * Setters use apply, so the new value is visible to later getters at once while the disk write
 * happens in the background.
 */
package com.cmic.common.tool.data.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmic.common.app.AppHolder;

/**
 * <SharedPreferences utility>
 *
 */
public class PrefsUtil {
    /**
     * 　默认的SP文件名
     */
    private final static String DEFAULT_PREFS = "base_config";


    /**
     * 获取SharedPreferences
     *
     * @param name SP文件名
     * @return SharedPreferences
     */
    private static SharedPreferences getPrefs(String name) {
        // The store is fetched on every call; Android keeps one SharedPreferences instance per
        // name, so these lookups all share the same in-memory state.
        return AppHolder.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 读取布尔值
     *
     * @return key的值
     */
    public static boolean getBoolean(String key, Boolean value) {
        SharedPreferences preferences = getPrefs(DEFAULT_PREFS);

        boolean data = value;
        try {
            // A ClassCastException from a key stored with another type is swallowed here, and the
            // default passed in is returned.
            data = preferences.getBoolean(key, value);
        } catch (Exception e) {
        }

        return data;
    }

    /**
     * 读取整数
     *
     * @return key的值
     */
    public static int getInt(String key, int value) {
        SharedPreferences preferences = getPrefs(DEFAULT_PREFS);

        int data = value;
        try {
            data = preferences.getInt(key, value);
        } catch (Exception e) {
        }

        return data;
    }

    /**
     * 读取长整数
     *
     * @return key的值
     */
    public static long getLong(String key, long value) {
        SharedPreferences preferences = getPrefs(DEFAULT_PREFS);

        long data = value;
        try {
            data = preferences.getLong(key, value);
        } catch (Exception e) {
        }

        return data;
    }

    /**
     * 读取字符串
     *
     * @param key key
     * @return key的值
     */
    public static String getString(String key, String value) {
        SharedPreferences preferences = getPrefs(DEFAULT_PREFS);

        String data = value;
        try {
            // The result can be null only when null was passed as the default.
            data = preferences.getString(key, value);
        } catch (Exception e) {
        }

        return data;
    }

    /**
     * 保存布尔值
     */
    public static void putBoolean(String key, Boolean value) {
        SharedPreferences preferences = getPrefs(DEFAULT_PREFS);
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 保存整数
     */
    public static void putInt(String key, int value) {
        SharedPreferences preferences = getPrefs(DEFAULT_PREFS);
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * 保存长整数
     */
    public static void putLong(String key, long value) {
        SharedPreferences preferences = getPrefs(DEFAULT_PREFS);
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * 保存字符串
     */
    public static void putString(String key, String value) {
        SharedPreferences preferences = getPrefs(DEFAULT_PREFS);
        // Passing a null value removes the key, since SharedPreferences.Editor treats putString
        // with null as remove.
        preferences.edit().putString(key, value).apply();
    }
}
