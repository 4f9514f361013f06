/*
 * Starts and stops a repeating wakeup alarm that launches BeatService, firing at once and then
 * every BeatService.heartbeatInterval milliseconds of elapsed realtime, even while the device
 * sleeps.
 */
package com.cylalix.control.content;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.cylalix.service.BeatService;

public class BeatUtils {
	public static void startBeat(Context context) {
		PendingIntent mAlarmSender = PendingIntent.getService(context, 0, new Intent(context,
				BeatService.class), PendingIntent.FLAG_CANCEL_CURRENT);
		long firstTime = SystemClock.elapsedRealtime();
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime,
				BeatService.heartbeatInterval, mAlarmSender);
	}
	
	public static void stopBeat(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Built exactly as in startBeat, with the same request code and service intent, so
		// AlarmManager.cancel matches and removes the alarm startBeat set.
		PendingIntent mAlarmSender = PendingIntent.getService(context, 0, new Intent(context,
				BeatService.class), PendingIntent.FLAG_CANCEL_CURRENT);
		am.cancel(mAlarmSender);
	}
}
