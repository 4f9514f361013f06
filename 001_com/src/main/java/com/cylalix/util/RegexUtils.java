/*
 * Validates user-entered strings against fixed regular expressions. Each public check passes its
 * pattern to regex(), which compiles the pattern and tests the input. Null or empty input fails
 * every regex-based check. Because regex() uses find() rather than matches(), a pattern without ^
 * and $ passes when any part of the input matches. isPassword is the one check that shows a dialog
 * through the given Context, and it stops at the first rule that fails.
 */
package com.cylalix.util;

import android.content.Context;
import android.text.TextUtils;

import com.cylalix.wicity.china.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则常用类
 */
public class RegexUtils {

    /**
     * 判断字符串是否匹配正则，空字符串返回false
     * 
     * @param str
     * @param regex
     * @return
     */
    public static boolean regex(String str, String regex) {
        // Stays false for null or empty input. The pattern is compiled again on every call, and
        // the anchors in the pattern alone decide whether the whole string must match.
        boolean bool = false;
        if (!TextUtils.isEmpty(str)) {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(str);
            bool = m.find();
        }
        return bool;
    }

    /**
     * 正整数
     * 
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // A leading digit of 1-9 excludes zero and leading zeros: "10" passes, "0" and "010" fail.
        String regex = "^[1-9]\\d*$";
        return regex(str, regex);
    }

    /***
     * 验证手机号码(固定11位数字，长度参数不参与校验)
     * 
     * @param str
     * @param l
     * @return
     */
    public static boolean isNumeric(String str, int l) {
        String regex = "^\\d{11}$";
        return regex(str, regex);
    }

    /**
     * 验证Email
     * 
     * @param str
     * @return boolean true:验证通过;false:验证不通过
     */
    public static boolean isEmail(String str) {
        String regex = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
        return regex(str, regex);
    }

    /**
     * 是否是正整数，允许前导零
     * 
     * @param str
     * @return
     */
    public static boolean isPositiveInteger(String str) {
        // Needs at least one non-zero digit somewhere: "007" passes, "000" fails.
        String regex = "^[0-9]*[1-9][0-9]*$";
        return regex(str, regex);
    }

    /**
     * 验证浮点数
     * 
     * @param str
     * @return boolean true:验证通过;false:验证不通过
     */
    public static boolean isFloat(String str) {
        // A dot needs digits on both sides, and no sign is accepted: "3.5" and "3" pass, "3." and
        // ".5" fail.
        String regex = "^\\d+(\\.\\d+)?$";
        return regex(str, regex);
    }

    /**
     * 验证英文字符串(包括大小写格式)
     * 
     * @param str
     * @return boolean true:验证通过;false:验证不通过
     */
    public static boolean isLetters(String str) {
        String regex = "^[A-Za-z]+$";
        return regex(str, regex);
    }

    /**
     * 验证大写英文字符串
     * 
     * @param str
     * @return boolean true:验证通过;false:验证不通过
     */
    public static boolean isCapitalLetters(String str) {
        String regex = "^[A-Z]+$";
        return regex(str, regex);
    }

    /**
     * 账号验证
     * 
     * @param str
     * @return boolean true:验证通过;false:验证不通过
     */
    public static boolean isAccount(String str) {
        String regex = "^.+$";
        return regex(str, regex);
    }

    /**
     * 密码验证
     * @param password
     * @return true,验证通过;false,验证未通过
     */
    public static boolean isPassword(String password, Context context) {
        // The three checks run in this order and each failure shows its own message, so input that
        // breaks several rules reports only the first.
        if (Tools.isEmpty(password) || !Tools.numLengthVdt(password)) {
            DialogUtils.showOneButtonDialog(context,"", context.getString(R.string.validate_userpassword_is_not_length));
            return false;
        }

        // Six or seven digits only, such as "123456", are refused here even after passing the
        // length check above.
        if (digitLength6_7(password)) {
            DialogUtils.showOneButtonDialog(context,"", "纯数字密码必须为8-16位");
            return false;
        }

        if (!hasNoSpecialChar(password)) {
            DialogUtils.showOneButtonDialog(context,"", context.getString(R.string.validate_userpassword_is_not_shuffling));
            return false;
        }
        return true;
    }

    /**
     * 是否为6-7位纯数字
     * @param passwaord
     * @return
     */
    public static boolean digitLength6_7(String passwaord){
        String regex="^\\d{6,7}$";
        return regex(passwaord,regex);
    }

    /**
     * 密码不含特殊字符
     * @param str
     * @return
     */
    public static boolean hasNoSpecialChar(String str) {
        String regex = "^[A-Za-z0-9_~@#$^]+$";
        return regex(str, regex);
    }

    /**
     * 验证URL
     * 
     * @param str
     * @return boolean true:验证通过;false:验证不通过
     */
    public static boolean isUrl(String str) {
        String regex = "^[a-zA-Z]+://(\\w+(-\\w+)*)(\\.(\\w+(-\\w+)*))*(:\\d+)?(/\\S*)?(\\?\\S*)?$";
        return regex(str, regex);
    }

    /**
     * 验证IPv4地址
     * 
     * @param str
     * @return boolean
     */
    public static boolean isIp(String str) {
        String regex = "^(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\."
                       + "(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])$";
        return regex(str, regex);
    }

    /**
     * 中文验证
     * 
     * @param str
     * @return
     */
    public static boolean isChinese(String str) {
        // Has no anchors, so with find() "abc中" passes because one character in the range is
        // enough.
        String regex = "[\u4E00-\u9FA5]";
        return regex(str, regex);
    }

    public static boolean isPhoneOrMobile(String str) {
        // Needs eleven digits, starting with 1 and with a second digit of 3-9: "13800000000"
        // passes, "12000000000" fails.
        String regex = "^[1][3-9]\\d{9}$";
        return regex(str, regex);
    }

    /**
     * 验证手机
     * 
     * @param str
     * @return
     */
    public static boolean isMobileNumber(String str) {
        String regex = "^1(34|35|36|37|38|39|47|50|51|52|57|58|59|82|83|87|88)[0-9]{8}$";
        return regex(str, regex);
    }

    /**
     * 密码强度规则(6-16位字母、数字，不能全为数字，不能出现特殊字符)
     * 
     * @param str
     * @return
     */
    public static boolean isMixPwd(String str) {
        // The lookahead rejects strings with no letter at all, so "123456" fails and "abc123"
        // passes. The length must be 6-16 letters or digits.
        String regex = "^(?!([^A-Za-z]|\\d)+$)[a-zA-Z\\d]{6,16}$";
        return regex(str, regex);
    }

    /**
     * 密码强度规则(字母数字都要有组合)
     * 
     * @param str
     * @return
     */
    public static boolean isDigitalAndCharPwd(String str) {
        // Passes when, within a run of letters and digits, a letter is later followed by a digit
        // or a digit by a letter: "ab12" passes, "abcd" fails.
        String regex = "^.*?((?=[a-zA-Z][a-zA-Z0-9]*[0-9])|(?=[0-9][a-zA-Z0-9]*[a-zA-Z])).*$";
        return regex(str, regex);
    }

    /**
     * 温度规则验证(0-9)℃
     * 
     * @param str
     * @return
     */
    public static boolean isTemperature(String str) {
        // Has no anchors, so digits followed by ℃ anywhere in the input count: "today 25℃" passes.
        String regex = "(\\d+)℃";
        return regex(str, regex);
    }

    /**
     * 验证充值金额 整数
     * @param str
     * @return
     */
    public static boolean isChargMoney(String str){
    	String regex="^[1-9]\\d*[元圆]?$";
    	return regex(str,regex);
    }
}
