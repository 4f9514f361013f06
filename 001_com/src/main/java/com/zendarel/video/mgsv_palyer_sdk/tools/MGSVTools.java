package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the video SDK: the time and the network of an event, its own data files.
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

    /** The text of a file of the app's assets, or null when there is none. */
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
