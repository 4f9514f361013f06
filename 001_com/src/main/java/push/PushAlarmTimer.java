/*
 * Sets a one-shot wake-up alarm that starts PushService at startTime, given in wall-clock
 * milliseconds.
 */
package push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cmic.cmlife.common.push.PushService;
import com.cmic.common.tool.data.android.LogsUtil;

public class PushAlarmTimer {

    public static void setAlarm(Context context, int taskId, long startTime) {
        LogsUtil.d("PushAlarmTimerUtil", "setAlarmTimer ========");
        // taskId is the request code, and FLAG_CANCEL_CURRENT cancels any earlier pending intent
        // with that code, so a repeat call supersedes the earlier alarm.
        PendingIntent alarmSender = PendingIntent.getService(context, taskId,
                new Intent(context, PushService.class), PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, startTime, alarmSender);
    }


}
