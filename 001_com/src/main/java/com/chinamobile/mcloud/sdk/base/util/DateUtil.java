/*
 * Static helpers convert between epoch milliseconds, Date and Calendar objects and formatted
 * strings, and do day and month arithmetic. Each method that parses or formats builds its own
 * SimpleDateFormat with Locale.CHINA, so no formatter is shared between calls. Parse failures are
 * caught, logged with printStackTrace, and turned into a fallback value that varies by method: "",
 * null, 0 or -1. Day arithmetic works on raw milliseconds through ONE_DAY, and only
 * getStartMillisOfDay and isSameDay add the default time zone offset first. The only shared state
 * is MAP_WEEK, which is filled once and then only read.
 */
package com.chinamobile.mcloud.sdk.base.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 时间工具包
 */
public class DateUtil {

    /**
     * 比较两个日期的大小
     *
     * @param date1
     * @param date2
     * @return>= 0date1大于等于date2
     */
    public static int compare(Date date1, Date date2) {
        // Both calendars use the default zone, so compareTo orders them by instant alone: the
        // result is negative, zero or positive.
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar2.setTime(date2);
        return calendar1.compareTo(calendar2);
    }

    public static long dateToLong(Date date) {
        // A null date gives 0, the same value as the epoch itself.
        return null == date ? 0 : date.getTime();
    }

    public static String format(String time, String oldFormat, String format) {
        String result = "";
        // A null time returns "" before any formatter is built, and a parse failure also leaves
        // result as "".
        if (time == null) {
            return "";
        }
        try {
            SimpleDateFormat oldSimpleDateFormat = new SimpleDateFormat(oldFormat, Locale.CHINA);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
            Date date = oldSimpleDateFormat.parse(time);
            if (date != null) {
                result = simpleDateFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Keys are Calendar.DAY_OF_WEEK values, SUNDAY (1) through SATURDAY (7), and values are
     * Chinese weekday names; formatDate and getWeek look names up here.
     */
    private static final Map<Integer, String> MAP_WEEK = new HashMap<Integer, String>() {
        {
            put(Calendar.SUNDAY, "星期日");

            put(Calendar.MONDAY, "星期一");

            put(Calendar.TUESDAY, "星期二");

            put(Calendar.WEDNESDAY, "星期三");

            put(Calendar.THURSDAY, "星期四");

            put(Calendar.FRIDAY, "星期五");

            put(Calendar.SATURDAY, "星期六");
        }
    };
    public static String formatDate(long time, boolean checkSingle) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        StringBuilder sb = new StringBuilder();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the usual month number.
        int month = calendar.get(Calendar.MONTH) + 1;

        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int dayTemp = calendar.get(Calendar.DAY_OF_WEEK);

        // Padding applies only when checkSingle is true and the value is below 10: month 3 prints
        // as "03" with checkSingle and as "3" without; the weekday name follows after a space.
        sb.append(year).append("年")
                .append(month < 10 && checkSingle ? ("0" + month) : month).append("月")
                .append(day < 10&&checkSingle ? ("0" + day) : day).append("日") ;

        sb.append(" ").append(MAP_WEEK.get(dayTemp));

        return sb.toString();
    }

    public static String formatDate2(long time) {
        return getDetailDateFormat().format(new Date(time));

    }

    public static String formatString(long time) {
        // Builds the same 14-digit string as getDateToS, but returns null instead of throwing if
        // format fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String s = null;
        try {
            s = sdf.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Parses time with format and returns the year, the day of month or the 1-based month; any
     * other field constant, an unparsable string or a null parse result gives 0.
     */
    public static int get(final String time, final String format, int calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        Calendar calendarObj = Calendar.getInstance(Locale.CHINA);
        int ret = 0;
        try {
            Date date = sdf.parse(time);
            if (date != null) {
                calendarObj.setTime(date);

                if (calendar == Calendar.YEAR) {
                    return calendarObj.get(Calendar.YEAR);
                } else if (calendar == Calendar.DAY_OF_MONTH) {
                    return calendarObj.get(Calendar.DAY_OF_MONTH);
                } else if (calendar == Calendar.MONTH) {
                    return calendarObj.get(Calendar.MONTH) + 1;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static String getCurrentTime(final String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        long time = System.currentTimeMillis();
        calendar.setTimeInMillis(time);

        return calendar.get(Calendar.YEAR);
    }

    /**
     * Returns null on a parse failure, so callers such as getTwoMonthAgoTimestamp(String) receive
     * null when the input does not match.
     */
    public static Date getDateFromString(final String time, final String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getDateToS(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        return sdf.format(new Date(time));
    }

    // 获得天数差
    private final static long ONE_SEC = 1000;
    private final static long ONE_MIN = 1000 * 60L;
    private final static long ONE_HOUR = ONE_MIN * 60;
    /**
     * ONE_DAY is 86,400,000 ms; the day math below divides by it directly, ignoring
     * daylight-saving days.
     */
    private final static long ONE_DAY = 24 * ONE_HOUR;

    public static int getDays(long start, long end) {
        // Integer division truncates, so only whole 24-hour blocks count: 1.5 days apart gives 1.
        // The abs makes the argument order irrelevant.
        int days = (int) ((end - start) / (ONE_DAY));
        days = Math.abs(days);
        return days;
    }

    //日期修饰样式
    public final static String DATA_FORMAT = "yyyy-MM-dd";
    public final static String DATA_FORMAT_ALL = "yyyy-MM-dd HH:mm:ss";
    public final static String DATA_FORMAT_ALL_1 = "yyyy/MM/dd HH:mm:ss";
    public final static String DATA_FORMAT_HOUR_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String DATA_FORMAT_ONLY_HOUR_MINUTE = "HH:mm";
    public static final String DATA_YEAR = "yyyy";

    /**
     * 以DATA_FORMAT_ALL格式返回时间
     *
     * @return 当前时间字符串
     */
    public static String getSystemTime() {
        SimpleDateFormat format = new SimpleDateFormat(DATA_FORMAT_ALL, Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * 获得前一天的时间
     */
    public static String getYesterday(final String format) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Calendar.add rolls back across month and year boundaries, so the first of a month yields
        // the last day of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return sdf.format(calendar.getTime());
    }

    public static String getToday(final String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public static long getStartMillisOfDay(long date) {
        // Adding the raw zone offset gives local wall-clock millis, and subtracting their
        // remainder modulo ONE_DAY lands on local midnight. Example in UTC+8 (offset 28,800,000):
        // date 3,600,000 gives offset 32,400,000, and 3,600,000 - 32,400,000 = -28,800,000, which
        // is local 00:00.
        long offset = TimeZone.getDefault().getRawOffset() + date;
        return date - offset % ONE_DAY;
    }

    public static long getEndMillisOfDay(long date) {
        // No rounding happens here; passing the result of getStartMillisOfDay yields the start of
        // the next day.
        return date + ONE_DAY;
    }

    /**
     * 判断两个时间戳是否在同一天
     */
    public static boolean isSameDay(long timeA, long timeB) {
        long time = timeA - timeB;
        TimeZone timeZone = TimeZone.getDefault();

        // getOffset includes daylight saving at each instant, so dayA and dayB are local day
        // indices. Example in UTC+8: timeA 57,600,000 gives (28,800,000+57,600,000)/86,400,000 =
        // 1, while timeB 0 gives 0, so they are different days.
        long dayA = (timeZone.getOffset(timeA) + timeA) / ONE_DAY;
        long dayB = (timeZone.getOffset(timeB) + timeB) / ONE_DAY;

        return time < ONE_DAY && time > -ONE_DAY && dayA == dayB;
    }

    public static boolean isSameMonth(String timeA, String timeB){
        // Both strings must be at least 14 characters, the length of yyyyMMddHHmmss, and only the
        // first six, yyyyMM, are compared; a null or empty value gives false.
        if (TextUtils.isEmpty(timeA) || timeA.length() < 14 || TextUtils.isEmpty(timeB) || timeB.length() < 14){
            return false;
        }
        return timeA.substring(0, 6).equals(timeB.substring(0, 6));
    }

    public static String getWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK is always between 1 and 7, so the lookup always finds a name.
        return MAP_WEEK.get(i);
    }

    public static long getMillis(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        // -1 marks failure here, whereas toLong returns 0 for the same case.
        long startTime = -1;
        try {
            Date date = sdf.parse(time);
            if (date != null) {
                startTime = date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return startTime;
    }

    public static long getStandardMillis(long timeStamp) {
        String strTime = String.valueOf(timeStamp);
        int len = strTime.length();
        // Shorter values are right-padded with zeros to 13 digits: 123 becomes 1,230,000,000,000.
        // Values with 13 or more digits are returned unchanged.
        if (len < 13) {
            StringBuilder stringBuilder = new StringBuilder(strTime);
            for (int i = 0; i < 13 - len; i++) {
                stringBuilder.append("0");
            }
            return Long.parseLong(stringBuilder.toString());
        }

        return timeStamp;
    }

    public static int getDays(long timeStamp) {
        int dayCount = 0;
        try {
            Date date = new Date(timeStamp);
            Calendar instance = Calendar.getInstance();
            long zero = date.getTime() / ONE_DAY;
            // Days are counted as UTC day indices (millis / ONE_DAY) with no zone offset:
            // timeStamp 0 and a current time of 90,000,000 give 1 - 0 = 1. A future timeStamp
            // gives a negative count.
            dayCount = (int) (instance.getTimeInMillis() / ONE_DAY - zero);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayCount;
    }

    /**
     * 获取2个月前的时间
     */
    public static String getTwoMonthAgoTimestamp(Calendar cal) {
        // Mutates the caller's Calendar in place; if the day does not exist in the target month,
        // Calendar moves it to that month's last day.
        cal.add(Calendar.MONTH, -2);
        return format(cal.getTimeInMillis(), "yyyyMMddHHmmss");
    }

    public static String getTwoMonthAgoTimestamp(String time) {
        // The input must be in yyyyMMddHHmmss form to parse.
        Date date = getDateFromString(time, "yyyyMMddHHmmss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getTwoMonthAgoTimestamp(calendar);
    }

    /**
     * The single M leaves the month unpadded, so month 3 shows as "3月".
     */
    public static final String YEAR_MONTH_FORMAT = "yyyy年M月";

    public static final String MONTH_FORMAT = "MM-dd";
    public static final String MONTH_FORMAT_MONTH_DAY = "MM.dd";
    public static final String MONTH_FORMAT_CHINESE = "MM月dd日";
    public static final String DATE_FORMAT_DEFAULT = "yyyyMMdd";
    public static final String DATE_FORMAT_DEFAULT_ALL = "yyyyMMddHHmmss";
    public static final String DATE_FORMAT_YEAR_MONTH_DAY = "yyyy年MM月dd日";

    public static SimpleDateFormat getYearMonthDateFormat() {
        return new SimpleDateFormat(YEAR_MONTH_FORMAT, Locale.CHINA);
    }

    public static String getYearMonthInLocal(String str) {
        String ret = "";
        try {
            // Reads a yyyyMMddHHmmss string and rewrites it in YEAR_MONTH_FORMAT; a parse failure
            // returns "".
            Date date = getDefaultDateFormat().parse(str);
            if (null != date) {
                ret = getYearMonthDateFormat().format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static SimpleDateFormat getDefaultDateFormat() {
        return new SimpleDateFormat(DATE_FORMAT_DEFAULT_ALL, Locale.CHINA);
    }

    public static SimpleDateFormat getDetailDateFormat() {
        return new SimpleDateFormat(DATA_FORMAT_HOUR_MINUTE, Locale.CHINA);
    }


    public static String format(long timestamp, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = new Date();
        date.setTime(timestamp);
        String format = "";
        try {
            format = simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    public static long toLong(String time, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);

        long l = 0;
        try {
            // Any exception thrown while parsing is caught and leaves the result at 0.
            Date date = simpleDateFormat.parse(time);
            if (date != null) {
                l = date.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Uses the same field choice as get(String, String, int): year, day of month or 1-based month,
     * and 0 for any other constant.
     */
    public static int get(long time, int calendar) {
        Calendar calendarObj = Calendar.getInstance(Locale.CHINA);
        try {
            calendarObj.setTime(new Date(time));

            if (calendar == Calendar.YEAR) {
                return calendarObj.get(Calendar.YEAR);
            } else if (calendar == Calendar.DAY_OF_MONTH) {
                return calendarObj.get(Calendar.DAY_OF_MONTH);
            } else if (calendar == Calendar.MONTH) {
                return calendarObj.get(Calendar.MONTH) + 1;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
}
