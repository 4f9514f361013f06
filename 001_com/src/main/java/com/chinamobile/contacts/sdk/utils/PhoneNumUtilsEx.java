package com.chinamobile.contacts.sdk.utils;

/** Phone numbers as the duplicate finder compares them. */
public final class PhoneNumUtilsEx {
    private static final int MIN_MATCH = 11;

    private PhoneNumUtilsEx() {
    }

    /** The number's digits, at most its last eleven (a mobile number without its country code); null for null. */
    public static String getMinMatchNumber(String number) {
        if (number == null) {
            return null;
        }
        StringBuilder digits = new StringBuilder();
        for (char c : number.toCharArray()) {
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.length() > MIN_MATCH ? digits.substring(digits.length() - MIN_MATCH) : digits.toString();
    }
}
