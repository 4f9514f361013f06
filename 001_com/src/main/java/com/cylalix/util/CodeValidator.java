package com.cylalix.util;

import android.content.Context;

import com.cylalix.wicity.china.R;

/**
 * Checks of the numbers that replies carry as text.
 */
public class CodeValidator {

    /** Digits only. */
    public static boolean isNumeric(String s) {
        return s != null && s.length() > 0 && s.matches("[0-9]+");
    }

    /** Digits only, as many as given (a phone number of 11). */
    public static boolean isValidNumber(String s, int length) {
        return isNumeric(s) && s.length() == length;
    }

    /** A whole or decimal number, may be negative. */
    public static boolean isNumber(String s) {
        return s != null && s.matches("-?[0-9]+(\\.[0-9]+)?");
    }

    /**
     * The registration screens' password rules, as RegexUtils.isPassword checks them: 6 to 16
     * characters, not 6 or 7 digits only, and only letters, digits and _~@#$^. The text of the first
     * rule broken, or "" when the password passes.
     */
    public static String checkPassword(String password, Context context) {
        if (password == null || password.length() < 6 || password.length() > 16) {
            return context.getString(R.string.validate_userpassword_is_not_length);
        }
        if (password.matches("\\d{6,7}")) {
            return "纯数字密码必须为8-16位";
        }
        if (!password.matches("[A-Za-z0-9_~@#$^]+")) {
            return context.getString(R.string.validate_userpassword_is_not_shuffling);
        }
        return "";
    }

    public static String checkPassword(String password, Context context, String phone) {
        return checkPassword(password, context);
    }
}
