/*
 * Static switch over android.util.Log; while it is disabled, each method skips logging and returns
 * -1 instead of Log's result.
 */
package com.cmic.filedownloader.base;

import android.util.Log;

public final class Logger {
    /**
     * Shared by every caller in the process and starts enabled.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }


    public static int logDebug(String tag, String msg) {
        if (enabled) {
            return Log.d(tag, msg);
        }
        return -1;
    }

    public static int logInfo(String tag, String msg) {
        if (enabled) {
            return Log.i(tag, msg);
        }
        return -1;
    }

    public static int logError(String tag, String msg) {
        if (enabled) {
            return Log.e(tag, msg);
        }
        return -1;
    }
}
