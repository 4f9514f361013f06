package com.cylalix.util;

import android.util.Log;

/**
 * Debug log of the location and portal modules.
 */
public class LogUtil {

    private static final String TAG = "wicity";
    private static final LogUtil instance = new LogUtil();

    public static LogUtil getInstance() {
        return instance;
    }

    public void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
