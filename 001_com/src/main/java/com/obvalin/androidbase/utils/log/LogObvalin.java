package com.obvalin.androidbase.utils.log;

import android.util.Log;

/**
 * The IM code's log, written to android.util.Log under the caller's tag.
 */
public class LogObvalin {
    /** Guards the extra detail that callers log only while debugging. */
    public static boolean DEBUG = false;

    /** The developer mode of the IM core turns the debugging detail on or off. */
    public static void setIsDevMode(boolean devMode) {
        DEBUG = devMode;
    }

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

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
