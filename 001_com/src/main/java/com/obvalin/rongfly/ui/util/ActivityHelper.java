package com.obvalin.rongfly.ui.util;

import android.app.Activity;
import android.content.Context;

import com.obvalin.androidbase.utils.ActivityMgrUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The IM screens' shared helpers: the screen size measured by the first screen, the time texts of
 * the chat list and of messages, and the guard against a second tap in quick succession.
 */
public class ActivityHelper {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    private static long lastClickTime;

    public static void addActivity(Activity activity) {
        ActivityMgrUtils.getInstance().addActivity(activity);
    }

    /** True for a tap within 500 ms of the previous one that passed. */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isFastClick() {
        return isFastDoubleClick();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A chat list time: the hour today, 昨天 yesterday, the day this year, else the date. */
    public static String formatTime(long time, Context context) {
        int days = daysAgo(time);
        if (days == 0) {
            return format("HH:mm", time);
        } else if (days == 1) {
            return "昨天";
        }
        return format(sameYear(time) ? "M月d日" : "yyyy/M/d", time);
    }

    /** A message's time: as formatTime, with the hour after the day. */
    public static String formatMsgTime(long time, Context context) {
        int days = daysAgo(time);
        if (days == 0) {
            return format("HH:mm", time);
        } else if (days == 1) {
            return "昨天 " + format("HH:mm", time);
        }
        return format(sameYear(time) ? "M月d日 HH:mm" : "yyyy年M月d日 HH:mm", time);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static int daysAgo(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        int days = 0;
        while (day.get(Calendar.YEAR) < today.get(Calendar.YEAR)
                || day.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.DAY_OF_YEAR)) {
            day.add(Calendar.DAY_OF_YEAR, 1);
            if (++days > 1) {
                break;
            }
        }
        return days;
    }

    private static boolean sameYear(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        return day.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }
}
