package com.obvalin.androidbase.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class VerifyUtil {
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNum(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }
}
