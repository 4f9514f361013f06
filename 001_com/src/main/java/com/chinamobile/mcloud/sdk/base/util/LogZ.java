package com.chinamobile.mcloud.sdk.base.util;

import android.util.Log;

/**
 * A log without a tag of its own: the caller's class and method name the line.
 */
public class LogZ {
    private static final String TAG = "LogZ";

    public static void i(String msg) {
        Log.i(TAG, caller() + String.valueOf(msg));
    }

    private static String caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length < 3) {
            return "";
        }
        StackTraceElement e = trace[2];
        String cls = e.getClassName();
        return cls.substring(cls.lastIndexOf('.') + 1) + "." + e.getMethodName() + ": ";
    }
}
