package com.cylalix.util;

import android.content.Context;

import com.cylalix.log.PageLogger;

/**
 * The home's counted events (a city change, the first located city) with their value, kept as
 * visits in the client log.
 */
public class StatUtil {

	public static void record(String event, Context context, String value) {
		PageLogger.logEvent(context, "4", event + "_" + value);
	}
}
