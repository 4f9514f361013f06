package com.chinamobile.mcloud.sdk.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * The device and client descriptions that the SDK sends in its x-DeviceInfo and x-UserAgent headers.
 */
public class DeviceUtils {

    /** "||" separated: device type, OS, OS version, model, screen size, device id, app version. */
    public static String getxDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return "||9|" + versionName(context) + "|" + Build.MODEL + "|Android " + Build.VERSION.RELEASE + "|"
                + metrics.widthPixels + "*" + metrics.heightPixels + "|" + androidId(context) + "|";
    }

    /** Client and OS, as "android|model|osVersion|appVersion|language". */
    public static String getXUserAgent(Context context) {
        return "android|" + Build.MODEL + "|android" + Build.VERSION.RELEASE + "|" + versionName(context) + "|"
                + Locale.getDefault().getLanguage();
    }

    private static String androidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
