package com.cylalix.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.cylalix.bean.PhoneInfo;

/**
 * The screen and the device as the requests describe them.
 */
public class ScreenUtil {

    /** Width, height and density (dpi) of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[] {dm.widthPixels, dm.heightPixels, dm.densityDpi};
    }

    /** The ids of the device: the Android id, and IMEI and IMSI where the app may read them. */
    public static PhoneInfo getPhoneInfo(Context context) {
        PhoneInfo info = new PhoneInfo();
        info.setDeviceid(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            info.setImei(tm.getDeviceId());
            info.setImsi(tm.getSubscriberId());
        } catch (RuntimeException e) {
            // the phone state permission is missing: only the Android id is known
        }
        return info;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
