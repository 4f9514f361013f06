package com.cmic.common.tool.data.java;

/**
 * Phone numbers as shown to the user: an 11-digit mobile number with its middle four digits
 * hidden, e.g. 13812345678 becomes 138****5678. Other values are returned as they are.
 */
public class PhoneUtil {

    public static String formatPhone(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
