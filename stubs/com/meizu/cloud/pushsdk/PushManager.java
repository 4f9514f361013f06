/*
 * Stand-in for the Meizu push SDK, which no registry serves. The push service exists only on Meizu
 * devices, so register is recorded and never answered. Only the members the project calls.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MeizuPush", "register " + appId + " (no Meizu push service on this device)");
    }
}
