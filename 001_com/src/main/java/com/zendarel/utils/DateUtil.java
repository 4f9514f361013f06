/*
 * Returns dates formatted as yyyy-MM-dd in the default time zone and locale: today plus a number
 * of days, a millisecond instant, the Sunday ending this week, and the last day of this month. A
 * separate helper turns milliseconds into whole seconds.
 */
package com.zendarel.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /**
     * 获取指定天数的日期
     */
    public static String getDateByDay(int num) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The default Calendar is lenient, so a day past the month's end rolls forward; for
        // example, Jan 30 plus 5 gives Feb 4, and a negative num goes back.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)
                + num);
        return sdf.format(calendar.getTime());
    }

    /**
     * long转String
     */
    public static String long2String(long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(millSec);
        return sdf.format(d);
    }

    public static String getCurrentSunday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Maps DAY_OF_WEEK to Monday=1 through Sunday=7, then adds 7-j; for example, Wednesday
        // (j=3) adds 4, and on Sunday it adds 0 so today is returned.
        int i = calendar.get(Calendar.DAY_OF_WEEK)-1;
        int j = (i==0?7:i);
        calendar.add(Calendar.DAY_OF_MONTH, -j+7);
        return sdf.format(calendar.getTime());
    }
    public static String getCurrentMonthLastDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum respects month length and leap years, e.g. 29 for February 2024-style
        // leap years and 30 for April.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return sdf.format(calendar.getTime());
    }

    /**
     * 时间戳，把毫秒转为秒
     */
    public static Long ms2STimestamp(Long ms) {
        // Math.round gives the nearest second with halves rounded up, e.g. 1500 ms becomes 2 and
        // 1499 becomes 1, and rint leaves that whole value unchanged; a null ms throws on
        // unboxing.
        double val = ((double)ms/1000);
        return (long)Math.rint(Math.round(val));
    }
}
