package com.cylalix.wicity.core;

import android.util.Log;

/**
 * Debug and error log of the wicity modules.
 */
public class AppLogger {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
