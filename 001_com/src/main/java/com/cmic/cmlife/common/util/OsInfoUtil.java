package com.cmic.cmlife.common.util;

import android.os.Build;

import java.net.URLEncoder;

/**
 * The system and device for the "osVersion" header, URL-encoded, e.g. "Android+14%3BPixel+8".
 */
public class OsInfoUtil {

    public static String getEncodedDeviceInfo() {
        try {
            return URLEncoder.encode("Android " + Build.VERSION.RELEASE + ";" + Build.MODEL, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
