package com.cylalix.util;

import android.content.Context;
import android.os.Build;

import com.cylalix.bean.PhoneInfo;

/**
 * The device as the client logs describe it; the same values as ScreenUtil.
 */
public class PhoneUtils {

    public static int[] getScreenInfo(Context context) {
        return ScreenUtil.getScreenSize(context);
    }

    public static PhoneInfo getPhoneInfo(Context context) {
        return ScreenUtil.getPhoneInfo(context);
    }

    public static String getPhoneMode() {
        return Build.MODEL;
    }

    /** Short user agent: model and system version. */
    public static String getShortUA() {
        return Build.MODEL + "/Android " + Build.VERSION.RELEASE;
    }
}
