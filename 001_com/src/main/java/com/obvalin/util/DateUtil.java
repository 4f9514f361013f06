package com.obvalin.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The date helpers of the IM core: day differences, the server's clock and its GMT time texts.
 */
public class DateUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Now as a text in the given pattern, e.g. "yyyyMMddHHmmssSSS". */
    public static String getSystemCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" of the date; "" for null. */
    public static String getDefaultYearMonthDayTime(Date date) {
        return date == null ? "" : new SimpleDateFormat(DEFAULT_PATTERN, Locale.US).format(date);
    }

    /** The server's now: the local clock plus the difference (server minus local, in ms). */
    public static Date getUTCNow(long diffTime) {
        return new Date(System.currentTimeMillis() + diffTime);
    }

    /** Whole calendar days from the first date to the second (negative when the second is earlier). */
    public static int getDateDiffDay(Date from, Date to) {
        return (int) Math.round((dayStart(to) - dayStart(from)) / (24.0 * 60 * 60 * 1000));
    }

    private static long dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * The date of a GMT time text as the servers write it ("yyyy-MM-dd'T'HH:mm:ss", with or without
     * a trailing "Z", or "yyyy-MM-dd HH:mm:ss"); IllegalArgumentException when it is none of these.
     */
    public static Date getTimestampByGMT(String text) {
        String value = text.trim();
        if (value.endsWith("Z")) {
            value = value.substring(0, value.length() - 1);
        }
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss", DEFAULT_PATTERN};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            format.setLenient(false);
            try {
                return format.parse(value);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        throw new IllegalArgumentException("not a GMT time: " + text);
    }

    /** A GMT time text (as getTimestampByGMT reads it) in local time, "yyyy-MM-dd HH:mm:ss". */
    public static String GTMToLocal(String gmt) {
        return getDefaultYearMonthDayTime(getTimestampByGMT(gmt));
    }

    public static Timestamp getSystemCurrentTime() {
        return new Timestamp(System.currentTimeMillis());
    }

    /** The day of the date's year, 1 for the first of January. */
    public static int getDayOfYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_YEAR);
    }

    /** The date as a text in the given pattern, e.g. "M月d日". */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDateStr(Date date, String pattern) {
        return formatDate(date, pattern);
    }
}
