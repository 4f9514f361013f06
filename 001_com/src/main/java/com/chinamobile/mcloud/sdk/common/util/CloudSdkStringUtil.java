package com.chinamobile.mcloud.sdk.common.util;

import android.text.TextUtils;

/** Text helpers of the SDK's screens. */
public class CloudSdkStringUtil {

    /** Whether both are the same text; two nulls are the same. */
    public static boolean safeEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
