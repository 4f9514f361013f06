package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the video SDK's reports: the time and the network of an event.
 */
public class MGSVTools {
    private static final String[] NET_TYPES = {"NONE", "2G", "3G", "4G", "WIFI"};

    /** Now, as yyyy-MM-dd HH:mm:ss. */
    public static String currentDatetime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** NONE, 2G, 3G, 4G or WIFI. */
    public static String getNetType(Context context) {
        return NET_TYPES[MGSVPlayerNetworkUtil.getCurrentNetworkNumber(context)];
    }
}
