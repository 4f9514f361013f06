package com.cylalix.util;

/**
 * City codes from the division codes that positions carry.
 */
public class CityCodeUtil {

	/**
	 * The code of the city that holds the division (GB/T 2260: its first four digits, then "00"),
	 * or the code as it is when it has not six digits.
	 */
	public static String toCityCode(String areaCode) {
		if (areaCode == null || !areaCode.matches("[0-9]{6}")) {
			return areaCode;
		}
		return areaCode.substring(0, 4) + "00";
	}
}
