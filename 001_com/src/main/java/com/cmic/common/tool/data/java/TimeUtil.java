package com.cmic.common.tool.data.java;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps of request bodies and headers (the current time as "yyyyMMddHHmmssSSS"), and the
 * dates of member cards, sales and countdowns.
 */
public class TimeUtil {

    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    public static String getCurrentTimestamp() {
        return getTimestamp();
    }

    public static String currentTimestamp() {
        return getTimestamp();
    }

    public static String getRequestTimestamp() {
        return getTimestamp();
    }

    /** The page's enter time of a visit report. */
    public static String getCurrentTime() {
        return getTimestamp();
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    /** The date that lies the given days, hours, minutes and seconds before date. */
    public static Date addOffset(Date date, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -day);
        calendar.add(Calendar.HOUR_OF_DAY, -hour);
        calendar.add(Calendar.MINUTE, -minute);
        calendar.add(Calendar.SECOND, -second);
        return calendar.getTime();
    }

    /** The last second of the week (Monday to Sunday) that holds date. */
    public static Date getWeekEnd(Date date) {
        Calendar calendar = endOfDay(date);
        int daysToSunday = (Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, daysToSunday);
        return calendar.getTime();
    }

    /** The last second of the month that holds date. */
    public static Date getMonthEnd(Date date) {
        Calendar calendar = endOfDay(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    private static Calendar endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static boolean isAfterNow(Date date) {
        return date != null && date.after(new Date());
    }

    /** A date that has passed (or none) is expired. */
    public static boolean isExpired(Date date) {
        return !isAfterNow(date);
    }

    /** A sale date is valid while it has not passed. */
    public static boolean isValidDate(Date date) {
        return isAfterNow(date);
    }

    /** Whether the date written as "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" has not passed yet. */
    public static boolean isNotExpired(String date) {
        return isAfterNow(parseDate(date));
    }

    public static boolean isFutureDate(String date) {
        return isNotExpired(date);
    }

    /** Reads "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; null when neither fits. */
    public static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(date.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /** The date as "yyyy-MM-dd"; empty for none. */
    public static String formatDate(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
