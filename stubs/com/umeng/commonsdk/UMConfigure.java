/*
 * Stand-in for the Umeng push SDK. The registry serves it (com.umeng.umsdk:push, :common), but its
 * classes fail the Java bytecode verifier (no stack map frames), so they cannot load outside Android.
 * The Umeng push cloud is not reachable from here: registration answers with a failure, and the
 * handlers the app sets are kept for messages that never come. Only the members the project calls.
 */
package com.umeng.commonsdk;

import android.content.Context;

/** The SDK's base setup: app key, channel, device type and push secret are kept. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static String appKey;
    private static String channel;

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
    }
}
