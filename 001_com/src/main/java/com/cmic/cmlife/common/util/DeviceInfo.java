package com.cmic.cmlife.common.util;

import android.os.Build;

/**
 * The device as the reports name it.
 */
public class DeviceInfo {

    /** The system and its version, e.g. "Android 15". */
    public static String getDeviceInfo() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
