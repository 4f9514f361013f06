/*
 * Reads the platform API level once, at class load. It reads Build.VERSION.SDK_INT by reflection
 * and falls back to parsing the older SDK string when that field is missing.
 */
package com.cylalix.util;

import android.os.Build;

import java.lang.reflect.Field;

public class Version {
	public static final int SDK = get();
	private static int get() {
		Class<Build.VERSION> versionClass = Build.VERSION.class;
		int sdk_int;
		try {
			Field field = versionClass.getField("SDK_INT");
			sdk_int = field.getInt(null);
		} catch (NoSuchFieldException e) {
			String sdk_Str = Build.VERSION.SDK;
			sdk_int = Integer.valueOf(sdk_Str).intValue();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return sdk_int;
	}
}
