/*
 * Keeps one shared instance per process that builds a device descriptor string of the form
 * "<ANDROID_ID>;<Build.MODEL>". init fetches the Android ID and then builds the string.
 * getDeviceInfo returns null until init or fixDeviceInfo has run.
 */
package com.chinamobile.mcloud.sdk.base.record;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;

public class CloudSdkDeviceInfoRecordUtil {
    private static CloudSdkDeviceInfoRecordUtil util;
    private String deviceInfo;
    private String IMEI;
    private String ANDROID_ID;
    private String MAC;

    private CloudSdkDeviceInfoRecordUtil() {
    }


    public static synchronized CloudSdkDeviceInfoRecordUtil getInstance() {
        if (util == null) {
            util = new CloudSdkDeviceInfoRecordUtil();
        }
        return util;
    }


    /**
     * Rebuilds the string without fetching the Android ID, so before init the result is "null;"
     * followed by the model.
     */
    public void fixDeviceInfo() {
        getIMEI();
        appendDeviceInfo();
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void init() {
        getDeviceInfoInternal();
    }

    private void getDeviceInfoInternal() {
        getIMEI();
        getAndroidId();
        getMac();
        appendDeviceInfo();
    }

    private void appendDeviceInfo() {
        deviceInfo = ANDROID_ID + ";" + Build.MODEL;
    }

    private void getIMEI() {
        IMEI = "";
    }

    private void getAndroidId() {
        // The secure setting is queried only while the cached value is null or empty, so later
        // calls reuse the first value read.
        if (TextUtils.isEmpty(ANDROID_ID)) {
            ANDROID_ID = Settings.Secure.getString(CloudSdkApplication.getInstance()
                    .getGlobalContext()
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    private void getMac() {
    }
}
