/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush), which no registry serves. The vendor push
 * service lives on Xiaomi devices only, so nothing here registers with it: registration is recorded
 * and never answered, and messages reach the app only as intents the system would deliver.
 * Only the members the project calls.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

/** Registration with the vendor service: recorded and logged, never answered off Xiaomi devices. */
public class MiPushClient {
    private static String appId;
    private static String alias;

    public static void registerPush(Context context, String id, String key) {
        appId = id;
        Log.i("MiPushClient", "register " + id + " (no Xiaomi push service on this device)");
    }

    public static void setAlias(Context context, String newAlias, String category) {
        alias = newAlias;
        Log.i("MiPushClient", "alias " + alias + " for " + appId);
    }

    /** Turns the registered push on again: logged, as registration. */
    public static void enablePush(Context context) {
        Log.i("MiPushClient", "enable " + appId + " (no Xiaomi push service on this device)");
    }

    public static void disablePush(Context context) {
        Log.i("MiPushClient", "disable " + appId);
    }

    public static void unregisterPush(Context context) {
        Log.i("MiPushClient", "unregister " + appId);
        appId = null;
    }
}
