/*
 * Stand-in for the OPPO (HeyTap) push SDK, which no registry serves. The push service exists only
 * on OPPO devices, so isSupportPush is true only there, and register answers through the callback
 * with an error code when the device has no such service. Only the members the project calls.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    /** The code register answers with when the device has no OPPO push service. */
    public static final int ERROR_NOT_SUPPORTED = -2;

    public static boolean isSupportPush() {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        return brand.equals("oppo") || brand.equals("realme") || brand.equals("oneplus");
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onRegister(ERROR_NOT_SUPPORTED, "");
        }
    }

    /** Starts the SDK; nothing to start without the OPPO push service. */
    public static void init(Context context, boolean debug) {
    }

    /** Asks for the notification permission; the system keeps its own setting here. */
    public static void requestNotificationPermission() {
    }

    /** Drops the registration; there is none without the OPPO push service. */
    public static void unRegister() {
    }
}
