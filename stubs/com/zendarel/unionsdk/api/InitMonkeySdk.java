/*
 * Stand-in for the union SDK loader (InitMonkeySdk), which no registry serves: only the members that
 * the video SDK calls. It loads nothing, and loadInit answers false, so the SDK runs without it.
 */
package com.zendarel.unionsdk.api;

import android.app.Application;

import java.util.Map;

public class InitMonkeySdk {

    public static void initParams(Application application, Map<String, String> params) {
    }

    public static boolean loadInit(Application application) {
        return false;
    }

    public static boolean loadInit(Application application, AndroidXFlag flag) {
        return false;
    }

    public static void loadAmber(Application application) {
    }
}
