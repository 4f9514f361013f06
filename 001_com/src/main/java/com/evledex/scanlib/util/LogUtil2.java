package com.evledex.scanlib.util;

import android.util.Log;

/**
 * Logcat output of the scan library; the one-argument forms log under the library's tag.
 */
public class LogUtil2 {
    private static final String TAG = "ScanLib";

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
