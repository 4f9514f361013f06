/*
 * Static string helpers: random digit strings and an id built from the clock plus such digits,
 * emptiness and digit-only checks, a scan for characters listed as not allowed in error codes, and
 * a masking helper that keeps the ends of a string.
 */
package com.chinamobile.mcloud.sdk.base.util;

import android.text.TextUtils;

/**
 * 
 * 字符串操作类，完成字符串的特殊操作
 * 
 * 
 */
public class StringUtil {
	private static final int OID_RANDOM_LENGTH = 5;

	public static String getOID() {
		// The id is the current millisecond count followed by five random digits, joined as text.
		return System.currentTimeMillis() + getRadomNum(OID_RANDOM_LENGTH);
	}

	/**
	 * 生成随机数字.
	 * 
	 * The function to generate the random integral number string
	 * 
	 * @param carry
	 *            the number of generated random number
	 */
	public static String getRadomNum(int carry) {
		// A count of zero or less falls back to ten digits.
		if (carry <= 0) {
			carry = 10;
		}
		StringBuffer carryNum = new StringBuffer();
		for (int i = 0; i < carry; i++) {
			// Each pass truncates nextDouble() times ten to an integer and appends it.
			int num = (int) (NumberUtil.getRandom().nextDouble() * 10);
			carryNum.append(num);
		}
		return carryNum.toString();
	}

	public static boolean isEmpty(String str) {
		if ("".equals(str) || str == null) {
			return true;
		}
		return false;
	}

	/**
	 * 错误码的特殊字符过滤
	 */
	public static boolean isErrorCodeStr(String code) {
		boolean is_Errorcode = false;
		boolean is_Filterstr = false;
		boolean is_dot = false;
		// code must not be null; any one of the listed characters makes the result true.
		if (code.contains("\\") || code.contains("/") || code.contains(":")) {
			is_Filterstr = true;
		}
		if (code.contains("*") || code.contains("?") || code.contains("\"")) {
			is_Filterstr = true;
		}
		if (code.contains("<") || code.contains(">") || code.contains("|") || code.contains(".")) {
			is_dot = true;
		}
		if (is_Filterstr || is_Filterstr || is_dot) {
			is_Errorcode = true;
		}

		return is_Errorcode;
	}

	public static boolean isNullOrEmpty(String target) {
		return target == null || target.trim().length() == 0;
	}

	/**
	 * 数字判断
	 */
	public static boolean isNumber(String str) {  
		if (TextUtils.isEmpty(str)) {  
			return false;  
		}  
		String str2 = "[0-9]+";
		// Only ASCII digits count, so signs, decimal points and spaces give false.
		return str.matches(str2);  
	}

	public static String to464(String number){
		// Keeps the first three and last four characters around four stars, so "12345678" becomes
		// "123****5678"; null or seven characters or fewer give "".
		if(number != null && number.length() > 7)
			return number.substring(0,3) + "****" + number.substring(number.length() - 4);
		return "";
	}
}
