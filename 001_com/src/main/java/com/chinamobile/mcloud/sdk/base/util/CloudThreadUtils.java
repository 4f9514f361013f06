package com.chinamobile.mcloud.sdk.base.util;

public class CloudThreadUtils {

    public static void runOnUiThread(Runnable runnable) {
        CloudSdkThreadUtil.runOnMainThread(runnable);
    }
}
