package com.cylalix.util;

/**
 * Turns a speech recognizer's result into the keyword text: the recognizer hands the heard words
 * as plain text, and a missing result is empty.
 */
public class TextUtil {

    public static String parseResult(String result) {
        return result == null ? "" : result.trim();
    }
}
