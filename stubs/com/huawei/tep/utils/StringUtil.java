/*
 * Stand-in for the string helpers of Huawei's TEP utilities (com.huawei.tep.utils), which no registry
 * serves: the members that the bundled transfer layer (com.huawei.mcs) calls.
 */
package com.huawei.tep.utils;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(String text) {
        return isNullOrEmpty(text);
    }

    /** Equal texts, two nulls included. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
