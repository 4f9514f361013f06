package com.obvalin.androidbase.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class VerifyUtil {
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern POS_INT = Pattern.compile("\\d+");
    private static final Pattern PHONE = Pattern.compile("\\+?\\d{3,20}");
    private static final Pattern COUNTRY_CODE = Pattern.compile("^(\\+86|0086|86)(?=1\\d{10}$)");

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNum(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /**
     * A phone number as the IM stores it: spaces and dashes dropped, and a mainland mobile number
     * without its country code (+86, 0086 or 86). Other numbers keep their digits and signs.
     */
    public static String checkPhone(String number) {
        if (number == null) {
            return null;
        }
        String plain = number.replace(" ", "").replace("-", "");
        return COUNTRY_CODE.matcher(plain).replaceFirst("");
    }

    /** The number of a tel: or sip: uri, in the form of checkPhone. */
    public static String checkTel(String number) {
        if (number == null) {
            return null;
        }
        return checkPhone(number.replaceFirst("(?i)^(tel|sip):", ""));
    }

    /** Digits only (a number typed on the dial pad), e.g. "138" but not "13a" or "". */
    public static boolean posIntFormat(String text) {
        return text != null && POS_INT.matcher(text).matches();
    }

    /**
     * A number that can be dialled, in the form of checkPhone: 3 to 20 digits, a leading + allowed
     * (e.g. "138 0000 0000" or "10086", but not "" or "abc").
     */
    public static boolean PhoneFormat(String number) {
        return number != null && PHONE.matcher(checkPhone(number)).matches();
    }
}
