package com.evrerel.ots.plugin.dns.utils;

import android.util.Log;

/**
 * The plug-in's log: d and i write only when the engine runs it with Debug set, e always.
 */
public class OTSLog {
	public static boolean isDebug = false;

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
