package com.cmic.common.tool.data.java;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps of request bodies and headers: the current time as "yyyyMMddHHmmssSSS".
 */
public class TimeUtil {

    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    public static String getCurrentTimestamp() {
        return getTimestamp();
    }

    public static String currentTimestamp() {
        return getTimestamp();
    }
}
