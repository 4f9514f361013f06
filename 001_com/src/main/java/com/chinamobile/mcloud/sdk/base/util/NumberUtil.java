/*
 * Provides number helpers: cached DecimalFormat patterns, a lazily created shared Random, lenient
 * long parsing, and readable byte sizes. readableFileSize chooses K, M, G or T by comparing
 * against the binary unit constants. It formats through getDecimalFormat, so all calls share the
 * static format cache.
 */
package com.chinamobile.mcloud.sdk.base.util;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class NumberUtil {
    /**
     * Maps each pattern to one DecimalFormat that is created on first use and reused afterwards.
     * The map is static, so it is shared by every caller.
     */
    private static Map<String,DecimalFormat> FORMAT_CACHES = new HashMap<>();
    /* 数字负责单位的关键字 */
    public static final int KB = 1024;
    public static final int MB = 1024 * 1024;
    /**
     * The L suffix keeps the multiplication in long. TB is 2^40, which does not fit in an int.
     */
    public static final long GB = 1024L * 1024 * 1024;
    public static final long TB = 1024L * 1024 * 1024 * 1024;
    private static Random mRandom;

    public static String getDecimalFormat(double number, String pattern) {
        // A cache miss builds a DecimalFormat and stores it, so later calls with the same pattern
        // skip construction.
        DecimalFormat df = FORMAT_CACHES.get(pattern);
        if (df == null) {
            df = new DecimalFormat(pattern);
            FORMAT_CACHES.put(pattern,df);
        }
        return df.format(number);
    }

    public static Random getRandom() {
        // The instanceof test means that if the fallback Random was stored earlier, every later
        // call tries to create a SecureRandom again.
        if (mRandom == null || !(mRandom instanceof SecureRandom)) {
            try {
                mRandom = new SecureRandom();
            } catch (Exception e) {
                mRandom = new Random(System.currentTimeMillis());
            }
        }

        return mRandom;
    }

    public static long parseLong(String strValue) {
        // Returns -1 for null or unparseable input, so a caller cannot tell that from a real "-1".
        long value = -1;

        try {
            value = Long.parseLong(strValue);
        } catch (Exception e) {
        }

        return value;
    }

    public static String readableFileSize(String strSize) {
        long size;
        try {
            size = Long.parseLong(strSize);
        } catch (NumberFormatException e) {
            // Unparseable text gives "" rather than a size string.
            return "";
        }
        return readableFileSize(size);
    }

    public static String readableFileSize(double size) {
        String result = "";
        try {
            // Zero or negative sizes give "0.0M".
            if (size <= 0) {
                return "0.0M";
            }

            if (size < KB) {
                // For any size above 0 and below 1024, size / KB is below 1, so the result is
                // "1.0K". For example, 300 gives "1.0K".
                if (size / KB <= 1) {
                    result = "1.0K";
                } else {
                    result = (int) size / KB + ".0K";
                }
                return result;
            } else if (size < MB) { // 如果size小于1M，那么就返回 xxKB这样的格式
                // For example, 1536 gives 1536 / 1024 = 1.5 and returns "1.5K". Pattern "#0.0"
                // always shows one decimal.
                result = getDecimalFormat(size / KB, "#0.0")
                        + "K";
                return result;
            } else if (size < GB) { // size大于1M
                // For example, 5 * MB gives "5.0M". The G and T branches work the same way with
                // their own unit.
                result = getDecimalFormat(size / MB, "#0.0")
                        + "M";
                return result;
            } else if (size < TB) {
                result = getDecimalFormat(size / GB, "#0.0")
                        + "G";
                return result;
            } else {
                result = getDecimalFormat(size / TB, "#0.0")+ "T";
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only if formatting threw. It then returns the empty string.
        return result;
    }
}
