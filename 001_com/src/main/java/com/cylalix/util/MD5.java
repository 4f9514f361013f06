package com.cylalix.util;

import app.util.Md5Utils;

/**
 * The MD5 digest that the passport pages' signatures use, in lower-case hex.
 */
public class MD5 {

	public static String GetMD5Code(String text) {
		return Md5Utils.md5(text);
	}
}
