package com.chinamobile.mcloud.sdk.trans.okgo.utils;

import android.util.Log;

/** The transfers' log, under the tag "OkGo". */
public class OkLogger {
    private static final String TAG = "OkGo";

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
