/*
 * Reads and writes boolean, string and long values in the single private preferences file
 * "api_sdk_config", with an overload for each value type. Every method is synchronized on the
 * class, and writes use commit, so a save has been persisted before the call returns.
 */
package com.cmcc.sso.apisdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SpUtils {

    private static final String CONFIG = "api_sdk_config";

    private SpUtils() {

    }

    /**
     * save to sharedpreference
     */
    public static synchronized void save2Sp(Context mContext, String key, boolean value) {

        Editor edit = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * save to sharedpreference
     */
    public static synchronized void save2Sp(Context mContext, String key, String value) {

        Editor edit = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * save to sharedpreference
     */
    public static synchronized void save2Sp(Context mContext, String key, long value) {

        Editor edit = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        edit.commit();
    }

    /**
     * get value from sharedpreference
     */
    public static synchronized boolean get4Sp(Context mContext, String key, boolean defaultValue) {

        SharedPreferences sp = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Reading a key through a different type overload than it was saved with makes
        // SharedPreferences throw ClassCastException.
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * get value from sharedpreference
     */
    public static synchronized String get4Sp(Context mContext, String key, String defaultValue) {

        SharedPreferences sp = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent; SignUtil.getAppInfo passes null here to
        // detect a package that was never saved.
        return sp.getString(key, defaultValue);
    }

    /**
     * get value from sharedpreference
     */
    public static synchronized long get4Sp(Context mContext, String key, long defaultValue) {

        SharedPreferences sp = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }

    /**
     * 清空所有配置
     */
    public static synchronized void clearAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // Removes every key in the file, including the per-package entries written by
        // SignUtil.setAppInfo.
        sp.edit().clear().commit();
    }

}
