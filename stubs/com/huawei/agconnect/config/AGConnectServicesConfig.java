/*
 * Stand-in for Huawei's AppGallery Connect config (com.huawei.agconnect), which no registry serves:
 * the values of the app's agconnect-services.json, which this build doesn't ship, so every key
 * reads as null. Only the members the project calls.
 */
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return null;
    }
}
