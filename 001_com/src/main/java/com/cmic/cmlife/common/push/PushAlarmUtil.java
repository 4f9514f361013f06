/*
 * Schedules a one-shot RTC_WAKEUP alarm that starts PushService at triggerTime; each alarm-driven
 * run re-arms it.
 */
package com.cmic.cmlife.common.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cmic.common.tool.data.android.LogsUtil;

public class PushAlarmUtil {

    public static void setAlarm(Context context, int requestCode, long triggerTime) {
        LogsUtil.d("PushAlarmTimerUtil","setAlarmTimer ========");
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, PushService.class);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code, so an
        // alarm set with the earlier one can no longer fire.
        PendingIntent pendingIntent = PendingIntent.getService(context, requestCode,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
    }
}
