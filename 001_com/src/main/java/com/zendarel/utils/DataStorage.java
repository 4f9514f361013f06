/*
 * Thin wrapper over one private SharedPreferences file whose name ends with the app's package
 * name. Values are read with fixed defaults and written with synchronous commits, and each call
 * fetches the preferences again through getStateSP.
 */
package com.zendarel.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DataStorage {
    public static SharedPreferences getStateSP(Context context) {
        return context.getSharedPreferences(
                "migu_ad_state"+"_"+context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Missing keys read as "", false or -1 in the three getters, so a stored -1 long can't be
        // told apart from an absent key.
        String defaultValue = "";
        return getStateSP(context).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key) {
        boolean defaultValue = false;
        return getStateSP(context).getBoolean(key, defaultValue);
    }

    public static long getLong(Context context, String key) {
        long defaultValue = -1;
        return getStateSP(context).getLong(key, defaultValue);
    }

    public static void setParam(Context context, String key, String value) {
        // commit writes synchronously, blocking the calling thread until the write is done, and
        // its boolean result is dropped.
        getStateSP(context).edit().putString(key, value).commit();
    }
    public static void setParam(Context context, String key, boolean value) {
        getStateSP(context).edit().putBoolean(key, value).commit();
    }
    public static void setParam(Context context, String key, long value) {
        getStateSP(context).edit().putLong(key, value).commit();
    }
}
