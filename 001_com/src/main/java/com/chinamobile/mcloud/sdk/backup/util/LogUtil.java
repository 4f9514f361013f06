package com.chinamobile.mcloud.sdk.backup.util;

import com.chinamobile.mcloud.sdk.base.util.Logger;

/**
 * The backup module's log, handing on to the SDK's Logger.
 */
public class LogUtil {

    public static boolean isDebugEnabled() {
        return true;
    }

    public static boolean isInfoEnabled() {
        return true;
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Logger.e(tag, msg, tr);
    }
}
