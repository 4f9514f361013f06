package com.obvalin.androidbase.utils;

/**
 * Checks of the texts that servers answer.
 */
public class MatcherUtil {

    /** True for a non-empty text of ASCII digits only. */
    public static boolean isDigit(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
