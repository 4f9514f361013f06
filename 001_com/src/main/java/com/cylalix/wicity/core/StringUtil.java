package com.cylalix.wicity.core;

/**
 * Empty checks of the wicity modules.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Also treats the text "null", as a reply may carry it, as empty. */
    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s) || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isNullOrWhitespaces(String s) {
        return s == null || s.trim().length() == 0;
    }
}
