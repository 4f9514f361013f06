package com.cylalix.util;

import android.util.Log;

/**
 * Debug log of the managers.
 */
public class DebugLog {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
