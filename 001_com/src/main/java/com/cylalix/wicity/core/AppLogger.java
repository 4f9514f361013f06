package com.cylalix.wicity.core;

import android.util.Log;

/**
 * Debug log of the wicity modules.
 */
public class AppLogger {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
