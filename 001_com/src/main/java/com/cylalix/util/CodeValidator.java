package com.cylalix.util;

/**
 * Checks of the numbers that replies carry as text.
 */
public class CodeValidator {

    /** Digits only. */
    public static boolean isNumeric(String s) {
        return s != null && s.length() > 0 && s.matches("[0-9]+");
    }

    /** A whole or decimal number, may be negative. */
    public static boolean isNumber(String s) {
        return s != null && s.matches("-?[0-9]+(\\.[0-9]+)?");
    }
}
