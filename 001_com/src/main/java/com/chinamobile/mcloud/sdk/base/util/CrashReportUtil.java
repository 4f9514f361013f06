package com.chinamobile.mcloud.sdk.base.util;

import android.content.Context;

/**
 * Crash reporting: an uncaught exception is logged under the report's app id, then handed on to the
 * handler that was there before.
 */
public class CrashReportUtil {
    private static final String TAG = "CrashReportUtil";
    private static boolean installed;

    public static synchronized void initCrashReport(Context context, final String appId, final boolean debug) {
        if (installed || context == null) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Logger.e(TAG, "crash in " + thread.getName() + " (app " + appId + ")", throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        if (debug) {
            Logger.i(TAG, "crash report on, app " + appId);
        }
    }

    /** Reports an exception that was caught and handled: it is logged with its stack. */
    public static void postCatchedException(Throwable throwable) {
        Logger.e(TAG, "caught: " + throwable.getMessage(), throwable);
    }
}
