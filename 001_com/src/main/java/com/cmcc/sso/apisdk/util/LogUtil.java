package com.cmcc.sso.apisdk.util;

import android.util.Log;

/**
 * Log output of the SSO client, under one tag.
 */
public class LogUtil {
    private static final String TAG = "CMCC_SSO";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
