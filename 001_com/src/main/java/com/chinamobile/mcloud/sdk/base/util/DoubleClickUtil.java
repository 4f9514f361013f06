package com.chinamobile.mcloud.sdk.base.util;

import android.os.SystemClock;

/**
 * Tells a repeated tap from a first one: a tap within the interval of the last counted one is fast.
 */
public class DoubleClickUtil {
    private static final long DEFAULT_INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
