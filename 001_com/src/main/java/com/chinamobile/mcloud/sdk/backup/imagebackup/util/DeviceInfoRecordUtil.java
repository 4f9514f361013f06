/*
 * Lazily created singleton that builds a semicolon-joined device string from IMEI, ANDROID_ID, MAC
 * and the model, in that order. IMEI and MAC are always set to empty strings, so a result looks
 * like ;abc123;;ModelX. getDeviceInfo returns null until init or fixDeviceInfo has run.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.util;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;

public class DeviceInfoRecordUtil {
    private static DeviceInfoRecordUtil util;

    public static synchronized DeviceInfoRecordUtil getInstance() {
        if (util == null) {
            util = new DeviceInfoRecordUtil();
        }
        return util;
    }

    private DeviceInfoRecordUtil() {

    }

    private void getDeviceInfoInternal() {
        getIMEI();
        getAndroidId();
        getMac();
        appendDeviceInfo();
    }

    public void init() {
        getDeviceInfoInternal();
    }

    public void fixDeviceInfo() {
        getIMEI();
        appendDeviceInfo();
    }

    private void getIMEI() {
        IMEI = "";
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    private String IMEI;

    private String ANDROID_ID;

    private String deviceInfo;

    private String MAC;

    private void getAndroidId() {
        // ANDROID_ID is read once and kept. fixDeviceInfo does not read it, so if fixDeviceInfo
        // runs before init, that slot holds the text null.
        if(TextUtils.isEmpty(ANDROID_ID)) {
            ANDROID_ID = Settings.Secure.getString(CloudSdkApplication.getInstance().getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
    }

    private void getMac() {
        MAC = "";
    }

    private void appendDeviceInfo() {
        deviceInfo = IMEI + ";" + ANDROID_ID + ";" + MAC + ";" + Build.MODEL;
    }
}
