/*
 * Converts strings to numbers, falling back to 0: str2Int and str2long parse decimal text, and
 * str2l turns a yyyy-MM-dd HH:mm:ss timestamp into epoch milliseconds. Empty input returns 0
 * without logging, and unparseable input is logged and also returns 0.
 */
package com.zendarel.video.mgsv_palyer_sdk.utils;

import android.text.TextUtils;

import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;

import java.text.SimpleDateFormat;

public class NumberUtils {
    public static int str2Int(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil",e.getLocalizedMessage());
        }
        return 0;
    }

    public static long str2l(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            // A new formatter is built on each call and uses the device's default time zone and
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf.parse(str).getTime();
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
        return 0;
    }

    public static Long str2long(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0L;
        }
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil",e.getLocalizedMessage());
        }
        return 0L;
    }
}
