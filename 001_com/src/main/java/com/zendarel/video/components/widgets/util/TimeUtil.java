/*
 * Converts between dates, strings and millisecond timestamps, and builds display text such as
 * clock-style durations, relative ages and day labels for program schedules. Parsing and
 * formatting go through java.text.SimpleDateFormat. A few shared instances in static fields serve
 * the fixed patterns, while other methods build a new formatter on each call. The pattern-driven
 * date2Str and str2Date fall back to FORMAT when no pattern is given, and str2Calendar wraps
 * str2Date. Week helpers read the current date through calendar(), which makes Monday the first
 * day; the other date helpers use Calendar.getInstance.
 */
package com.zendarel.video.components.widgets.util;

import android.text.TextUtils;

import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimeUtil {
	/**
	 * Day offsets returned by JudgmentDay; OTHER_DAY lies outside -1..1 so callers can tell it
	 * apart from the three named offsets.
	 */
	public static final int TODAY = 0;
	public static final int TOMORROWDAT = 1;
	public static final int YESTERDY = -1;
	public static final int OTHER_DAY = 10000;
	/**
	 * Default pattern used by date2Str and str2Date when the caller passes a null or empty
	 * pattern.
	 */
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Shared formatters for fixed patterns. parseDatetime(String, String) clones datetimeFormat
	 * before changing the pattern, so this shared instance keeps its own pattern.
	 */
	private static final SimpleDateFormat datetimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * Compact day form read by isVipContent, getProgramTime and getProgramDate, and written back
	 * by getProgramTime and getProgramDate.
	 */
	private static final SimpleDateFormat dateOtherFormat=new SimpleDateFormat("yyyyMMdd");
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"HH:mm:ss");

	public static String date2Str(Calendar c) {
		return date2Str(c, null);
	}

	/**
	 * A null calendar gives null; otherwise the Date overload runs, so the same default-pattern
	 * rule applies.
	 */
	public static String date2Str(Calendar c, String patten) {
		if (c == null) {
			return null;
		}
		return date2Str(c.getTime(), patten);
	}

	public static String date2Str(Date d) {
		return date2Str(d, null);
	}

	/**
	 * Builds a fresh formatter each call from the given pattern or FORMAT.
	 */
	public static String date2Str(Date d, String patten) {
		if (d == null) {
			return null;
		}
		if (patten == null || patten.length() == 0) {
			patten = FORMAT;
		}
		SimpleDateFormat df = new SimpleDateFormat(patten);
		return df.format(d);
	}

	public static String currentTime() {
		return timeFormat.format(now());
	}

	public static String formatDatetime(Date datetime) {
		return datetimeFormat.format(datetime);
	}

	public static String formatTime(Date date) {
		return timeFormat.format(date);
	}

	public static String currentDatetime() {
		return datetimeFormat.format(now());
	}

	public static Calendar str2Calendar(String dateString) {
		return str2Calendar(dateString, null);
	}

	/**
	 * Returns null whenever str2Date does. The Calendar comes from Calendar.getInstance, so it
	 * carries the default zone and locale.
	 */
	public static Calendar str2Calendar(String dateString, String patten) {
		Date d = str2Date(dateString, patten);
		if (d == null) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c;
	}

	public static Date str2Date(String dateString) {
		return str2Date(dateString, null);
	}

	/**
	 * Null or empty input returns null without logging. A parse failure is caught, logged through
	 * MGSVLogUtil and also yields null, so callers cannot tell the two cases apart.
	 */
	public static Date str2Date(String dateString, String patten) {
		if (dateString == null || dateString.length() == 0) {
			return null;
		}
		if (patten == null || patten.length() == 0) {
			patten = FORMAT;
		}
		Date d = null;
		SimpleDateFormat dformat = new SimpleDateFormat(patten);
		try {
			d = dformat.parse(dateString);
		} catch (Exception e) {
			MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
		}
		return d;
	}

	/**
	 * Unlike str2Date there is no default pattern and no empty check. Only ParseException is
	 * caught, so any other exception reaches the caller.
	 */
	public static Date StringToDate(String dateString, String patten) {
		DateFormat dformat = new SimpleDateFormat(patten);
		Date d;
		try {
			d = dformat.parse(dateString);
		} catch (ParseException e) {
			MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
			d = null;
		}
		return d;
	}

	/**
	 * 判断 date 是否在 begin 与 end 之间
	 */
	public static boolean between(Date begin, Date end, Date date) {
		// Both bounds are exclusive: a date equal to begin or to end returns false.
		return begin.before(date) && end.after(date);
	}

	/**
	 * 比较两个时间：前者早于后者返回 1，晚于后者返回 -1，否则返回 0
	 */
	public static int compareDate(String firstDate, String secondDate) {
		// DateFormat.parse(String) stops after the matched prefix, so seconds in the inputs are
		// ignored and two times within the same minute compare as 0. A parse failure is logged and
		// also returns 0.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date d1 = df.parse(firstDate);
			Date d2 = df.parse(secondDate);
			if (d1.getTime() < d2.getTime()) {
				return 1;
			} else if (d1.getTime() > d2.getTime()) {
				return -1;
			}
		} catch (Exception e) {
			MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
		}
		return 0;
	}

	public static boolean isAfter(Date date, Date other) {
		return date.after(other);
	}

	public static boolean isBefore(Date date, Date other) {
		return date.before(other);
	}

	public static boolean isEqual(Date date, Date other) {
		// compareTo works on milliseconds, so two dates in the same second but with different
		// millis are not equal.
		return date.compareTo(other) == 0;
	}

	public static Date now() {
		return new Date();
	}

	public static long millis() {
		return System.currentTimeMillis();
	}

	/**
	 * These parsers use the shared fixed-pattern instances and, unlike str2Date, let
	 * ParseException reach the caller.
	 */
	public static Date parseDate(String dateString) throws ParseException {
		return dateFormat.parse(dateString);
	}

	public static Date parseDatetime(String datetime) throws ParseException {
		return datetimeFormat.parse(datetime);
	}

	public static Date parseDatetime(String datetime, String format)
			throws ParseException {
		// Cloning before applyPattern leaves the shared datetimeFormat's pattern unchanged for
		// later parseDatetime(String) calls.
		SimpleDateFormat sdf = (SimpleDateFormat) datetimeFormat.clone();
		sdf.applyPattern(format);
		return sdf.parse(datetime);
	}

	public static Date parseTime(String time) throws ParseException {
		return timeFormat.parse(time);
	}

	/**
	 * Moves today's calendar to the given weekday within the Monday-first week set up by
	 * calendar(), keeping the current time of day. So sunday() gives the Sunday that ends the
	 * current week.
	 */
	private static Date weekDay(int dayOfWeek) {
		Calendar c = calendar();
		c.set(GregorianCalendar.DAY_OF_WEEK, dayOfWeek);
		return c.getTime();
	}

	public static Date sunday() {
		return weekDay(GregorianCalendar.SUNDAY);
	}

	public static int dayOfWeek() {
		Calendar c = calendar();
		return c.get(GregorianCalendar.DAY_OF_WEEK);
	}

	public static Date friday() {
		return weekDay(GregorianCalendar.FRIDAY);
	}

	public static Date saturday() {
		return weekDay(GregorianCalendar.SATURDAY);
	}

	public static int month() {
		Calendar c = calendar();
		// Calendar months start at 0, so the +1 gives 1..12.
		return c.get(GregorianCalendar.MONTH) + 1;
	}

	public static int dayOfMonth() {
		Calendar c = calendar();
		return c.get(GregorianCalendar.DAY_OF_MONTH);
	}

	public static int dayOfYear() {
		Calendar c = calendar();
		return c.get(GregorianCalendar.DAY_OF_YEAR);
	}

	/**
	 * Midnight on day 1 of the current month.
	 */
	public static Date firstDayOfMonth() {
		Calendar c = calendar();
		c.set(GregorianCalendar.DAY_OF_MONTH, 1);
		c.set(GregorianCalendar.HOUR_OF_DAY, 0);
		c.set(GregorianCalendar.MINUTE, 0);
		c.set(GregorianCalendar.SECOND, 0);
		c.set(GregorianCalendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * Goes to midnight on the first of this month, then to the first of next month, and sets
	 * milliseconds to -1. The lenient calendar rolls that back to 23:59:59.999 on this month's
	 * last day; in a 30-day month the result is day 30 at 23:59:59.999.
	 */
	public static Date lastDayOfMonth() {
		Calendar c = calendar();
		c.set(GregorianCalendar.DAY_OF_MONTH, 1);
		c.set(GregorianCalendar.HOUR_OF_DAY, 0);
		c.set(GregorianCalendar.MINUTE, 0);
		c.set(GregorianCalendar.SECOND, 0);
		c.set(GregorianCalendar.MILLISECOND, 0);
		c.set(GregorianCalendar.MONTH, c.get(GregorianCalendar.MONTH) + 1);
		c.set(GregorianCalendar.MILLISECOND, -1);
		return c.getTime();
	}

	/**
	 * Instance method, unlike most here. It counts whole 24-hour spans plus one, so both ends are
	 * included. Equal instants give 1, 36 hours apart gives 1 + 1 = 2, and a higher date earlier
	 * than the lower one gives -1.
	 */
	public long getDayDiff(Date lowerDate, Date higherDate) {
		long day = 0;
		if (higherDate.getTime() < lowerDate.getTime()) {
			day = -1;
		} else if (higherDate.getTime() == lowerDate.getTime()) {
			day = 1;
		} else {
			day = 1 + (higherDate.getTime() - lowerDate.getTime())
					/ (24 * 60 * 60 * 1000);
		}
		return day;
	}

	/**
	 * getMonth, getDay and getWeek are instance methods using Calendar.getInstance; getMonth adds
	 * 1 to the zero-based month.
	 */
	public int getMonth(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(GregorianCalendar.MONTH) + 1;
	}

	public int getDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(GregorianCalendar.DAY_OF_MONTH);
	}

	/**
	 * WEEK_OF_YEAR here follows the default locale's week rules from Calendar.getInstance, not the
	 * Monday-first setup of calendar().
	 */
	public int getWeek(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(GregorianCalendar.WEEK_OF_YEAR);
	}

	/**
	 * Setting Monday as the first day fixes which week weekDay resolves a weekday into.
	 */
	public static Calendar calendar() {
		Calendar c = GregorianCalendar.getInstance(Locale.CHINESE);
		c.setFirstDayOfWeek(Calendar.MONDAY);
		return c;
	}

	/**
	 * Formats the current time with the given pattern, or with FORMAT when it is null or empty.
	 */
	public static String getCurDateStr(String patten) {
		Calendar c = Calendar.getInstance();
		return date2Str(c, patten);
	}

	/**
	 * Fields are joined without zero padding, so 9:05:03 shows as 9:5:3, and a dash separates the
	 * day from the hour.
	 */
	public static String getCurDateStr() {
		Date curDate = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(curDate);
		String tmStr = calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH) + "-"
				+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
				+ calendar.get(Calendar.MINUTE) + ":"
				+ calendar.get(Calendar.SECOND);

		return tmStr;
	}

	/**
	 * Splits a millisecond duration into hours, minutes and seconds; hours are not capped at 24.
	 * Example: 3,725,000 ms gives hour 1, minute 2, second 5 and prints 1:02:05. 65,000 ms prints
	 * 01:05, because the hour field is dropped when it is zero.
	 */
	public static String time2String(long time) {
		long second = (time / 1000) % 60;
		long minute = (time / 1000 / 60) % 60;
		long hour = time / 1000 / 3600;

		StringBuilder stringBuilder = new StringBuilder();
		Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
		stringBuilder.setLength(0);
		if (hour > 0)
			return mFormatter.format("%d:%02d:%02d", hour, minute, second)
					.toString();
		else
			return mFormatter.format("%02d:%02d", minute, second).toString();
	}

	/**
	 * 长时间转换为String
	 */
	public static String long2String(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		Date date = new Date(time);
		return sdf.format(date);
	}

	public static int getMinute(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.MINUTE);
	}

	public static int getHour(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.HOUR_OF_DAY);
	}

	public static String getDay(long milliSec) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// DateFormat.format(Object) accepts the boxed long because it treats a Number as epoch
		// milliseconds.
		return sdf.format(milliSec);
	}

	/**
	 * 获取详细的格式化时间
	 */
	public static String getMillon(long milliSec) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		return sdf.format(milliSec);
	}

	// 时间缀转字符串型
	public static String timeStamp2Str(String timeStamp) {
		// Non-numeric input is swallowed and leaves ms at 0. That case, like an actual 0, returns
		// an empty string rather than a formatted epoch.
		long ms = 0;
		try {
			ms = Long.parseLong(timeStamp);
		} catch (Exception e) {
		}
		return (ms == 0 ? "" : date2Str(new Date(ms)));
	}

	/**
	 * 转换为格式化时间
	 */
	public static String getStandardTime(long tm) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		Date date = new Date(tm);
		String tmStr = sdf.format(date);

		return tmStr;
	}

	/**
	 * 精确到天的时间
	 */
	public static String getExactlyStandardTime(long tm) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		Date date = new Date(tm);
		String tmStr = sdf.format(date);

		return tmStr;
	}

	/**
	 * 得到xx:xx
	 */
	public static String getHH(long tm) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date date = new Date(tm);
		String tmStr = sdf.format(date);
		tmStr = sdf.format(date);
		return tmStr;
	}

	public static long dateDiff(String startTime, String endTime, String format){
		// 按照传入的格式生成一个simpledateformate对象
		SimpleDateFormat sd = new SimpleDateFormat(format);
		long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
		long nh = 1000 * 60 * 60;// 一小时的毫秒数
		long nm = 1000 * 60;// 一分钟的毫秒数
		long ns = 1000;// 一秒钟的毫秒数
		long diff;
		long day=0;
		try {
			// 获得两个时间的毫秒时间差异
			diff = sd.parse(endTime).getTime()-sd.parse(startTime).getTime();
			day = diff / nd;// 计算差多少天
			long hour = diff % nd / nh;// 计算差多少小时
			long min = diff % nd % nh / nm;// 计算差多少分钟
			long sec = diff % nd % nh % nm / ns;// 计算差多少秒
		} catch (ParseException e) {
			MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
			return 0;
		}
		
		// The day count is clamped. One or more whole days returns that count, and any difference
		// under a full day in either direction returns 1 because the division truncates toward
		// zero. An end at least a day before the start returns 0. Example: 36 hours apart gives
		// day 1.
		if(day>=1){
			return day;
		}else if(day==0){
			return 1;
		}else{
			return 0;
		}
	}
	
	/**
	 * 得到月份 xx
	 */
	public static String getMM(long tm) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		Date date = new Date(tm);
		sdf.format(date);
		return sdf.format(date);
	}

	/**
	 * 得到xx 天
	 */
	public static String getDD(long tm) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		Date date = new Date(tm);
		sdf.format(date);
		return sdf.format(date);
	}

	/**
	 * 得到 详细的时间化格式
	 */
	public static String getSMillon(long milliSec) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
		return sdf.format(milliSec);
	}

	public static String getSMillonKF(long milliSec){
		SimpleDateFormat sdf=new SimpleDateFormat("MMddHHmmssSSS");
		return sdf.format(milliSec);
	}
	
	/**
	 * 字符串转时间戳
	 */
	public static long dateToStamp(String s) throws ParseException {
		// Null or empty input returns 0 without parsing. Otherwise the text must begin with a
		// yyyyMMddHHmm value, or ParseException reaches the caller.
		long mseconds = 0;
		if (!TextUtils.isEmpty(s)) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyyMMddHHmm");
			Date date = simpleDateFormat.parse(s);
			mseconds = date.getTime();
		}
		return mseconds;
	}

	/**
	 * Unit words substituted by replaceEnglish.
	 */
	private static final String TAG_MINUTE = "分钟";
	private static final String TAG_HOUR = "小时";
	private static final String TAG_DAY = "天";
	private static final String TAG_WEEK = "周";
	private static final String TAG_MONTH = "月";
	private static final String TAG_YEAR = "年";

	
	/**
	 * 根据当前时间计算相对时间描述
	 * 
	 * @param ms
	 *            毫秒时间戳
	 */
	public static String converTime(long ms) {

		// Buckets the age now - ms from the largest threshold down, each check strict. An age of 5
		// days is over 3 days and prints 5天前, while exactly 2 days fails the 2-day check and gives
		// 昨天. Ages over a week show a date, with the year only when ms falls in an earlier
		// calendar year. A future ms gives a negative age and falls through to the last branch.
		Calendar ca = Calendar.getInstance();
		long now = ca.getTimeInMillis();
		long ms_diff = now - ms;// 相差的毫秒
		if (ms_diff > 7 * 24 * 60 * 60 * 1000l) {
			// 大于一周
			int year_diff = getYear(new Date(ms));
			int year_now = getYear(new Date(now));
			if (year_diff < year_now) {
				return getExactlyStandardTime(ms);
			}
			return getStandardTime(ms);
		} else if (ms_diff > 3 * 24 * 60 * 60 * 1000) {
			// 一周内
			return (ms_diff / (24 * 60 * 60 * 1000)) + "天前";
		} else if (ms_diff > 2 * 24 * 60 * 60 * 1000) {
			return "前天";
		} else if (ms_diff > 24 * 60 * 60 * 1000) {
			return "昨天";
		} else if (ms_diff > 60 * 60 * 1000) {
			// 一天内
			return (ms_diff / (60 * 60 * 1000)) + "小时前";
		} else if (ms_diff > 60 * 1000) {
			return (ms_diff / (60 * 1000)) + "分钟前";
		} else {
			return "刚刚";
		}
	}

	public static int getYear(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		return cal.get(Calendar.YEAR);
	}

	/**
	 * 参数类似 1时59分37秒得到 01:59:37
	 */
	public static String getTime(int secTime) {
		// Zero-pads each field to two digits through nested branches; hours of 100 or more print
		// all their digits. Example: 3725 seconds gives h 1, sec 2, resSec 5 and returns 01:02:05;
		// 75 returns 00:01:15.
		try {
			if (secTime < 10) {
				return "00:00:0" + secTime;
			} else if (secTime < 60) {
				return "00:00:" + secTime;
			} else if (secTime < 60 * 60) {
				// Here sec holds whole minutes and resSec the seconds left over.
				int sec = secTime / 60;
				int resSec = secTime - sec * 60; // 秒
				if (sec < 10) {
					if (resSec < 10) {
						return "00:0" + sec + ":0" + resSec;
					} else {
						return "00:0" + sec + ":" + resSec;
					}
				} else {
					if (resSec < 10) {
						return "00:" + sec + ":0" + resSec;
					} else {
						return "00:" + sec + ":" + resSec;
					}
				}
			} else {
				int h = secTime / (60 * 60);
				int resSec = secTime - h * 60 * 60;
				int sec = resSec / (60);
				resSec = resSec - sec * 60;

				if (h < 10) {
					if (sec < 10) {
						if (resSec < 10) {
							return "0" + h + ":0" + sec + ":0" + resSec;
						} else {
							return "0" + h + ":0" + sec + ":" + resSec;
						}
					} else {
						if (resSec < 10) {
							return "0" + h + ":" + sec + ":0" + resSec;
						} else {
							return "0" + h + ":" + sec + ":" + resSec;
						}
					}
				} else {
					if (sec < 10) {
						if (resSec < 10) {
							return h + ":0" + sec + ":0" + resSec;
						} else {
							return h + ":0" + sec + ":" + resSec;
						}
					} else {
						if (resSec < 10) {
							return h + ":" + sec + ":0" + resSec;
						} else {
							return h + ":" + sec + ":" + resSec;
						}
					}
				}
			}
		} catch (Exception e) {
			MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
		}
		return "";
	}

	public static String getWatchCurrTime(String sec) {
		if (!TextUtils.isEmpty(sec)) {
			// Each ternary picks between a zero-padded and an unpadded field, colon included.
			// Example: "3725" gives 01:02:05. A non-numeric string throws NumberFormatException
			// from Integer.parseInt.
			int second = Integer.parseInt(sec);
			StringBuffer sb = new StringBuffer();
			sb.append(second / 3600 < 10 ? "0" + second / 3600 + ":" : ""
					+ second / 3600 + ":");
			second = second % 3600;
			sb.append(second / 60 < 10 ? "0" + second / 60 + ":" : ""
					+ second / 60 + ":");
			second = second % 60;
			sb.append(second < 10 ? "0" + second : "" + second);
			return sb.toString();
		} else {
			return "";
		}
	}

	/**
	 * 判断发布日期与当天的日期相差是否超过两天
	 */
	public static boolean isVipContent(String pubTime) {
		// Compares only day-of-month numbers, so month and year play no part. Published on day 3
		// and checked on day 6 gives range 3 and true. A date late in the previous month gives a
		// negative range and false. A parse failure is logged and returns false.
		boolean tf = false;
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		try {
			Date date = dateOtherFormat.parse(pubTime);
			int now = Integer.parseInt(sdf.format(new Date(System
					.currentTimeMillis())));
			int d1 = Integer.parseInt(sdf.format(date));
			int range = now - d1;
			if (range > 2) {
				tf = true;
			}
		} catch (Exception e) {
			MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
		}

		return tf;
	}

	/**
	 * 时间转换为几点
	 */
	public static Date jsonToAmOrPm(String mis_sec) {

		// A successful parse yields that time of day on the epoch date in the default zone. A
		// failure keeps the current date and time.
		Date date = new Date();
		try {
			date = timeFormat.parse(mis_sec);
		} catch (ParseException e) {
			MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
		}
		return date;

	}

	/**
	 * 得到长整型时间
	 */
	public static Long jsonToTimeInMillis(String mis_sec) {

		// Returns midnight of the parsed day in milliseconds, or 0 when parsing fails.
		Date date = new Date();
		Long ms = 0l;
		try {
			date = dateFormat.parse(mis_sec);
			ms = date.getTime();
		} catch (ParseException e) {
			MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
		}
		return ms;

	}

	public static String getProgramTime(String scheduledDate, String patterm) {

		SimpleDateFormat sdf2 = new SimpleDateFormat(patterm);
		String res = scheduledDate;
		try {

			// Both dates go through a yyyyMMdd round-trip, which puts them at midnight. Rounding
			// the day difference absorbs a 23- or 25-hour daylight-saving day. Example: a
			// scheduled date one day before today gives range 1 and 昨天 with a trailing space.
			// Other ranges use the caller's pattern, and a failure returns the input unchanged.
			Date date = dateOtherFormat.parse(scheduledDate);
			Date today = dateOtherFormat.parse(dateOtherFormat.format(new Date(System
					.currentTimeMillis())));
			int range = (int) Math.round((today.getTime() - date.getTime())
					/ (24 * 60 * 60 * 1000.0));
			switch (range) {
			case 1:
				res = "昨天 ";
				break;
			case 0:
				res = "今天";
				break;
			case -1:
				res = "明天";
				break;
			default:
				res = sdf2.format(date);
				break;
			}

		} catch (Exception e) {
			MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
		}
		return res;
	}

	/**
	 * 将节目单日期推移几天
	 */
	public static String getProgramDate(String scheduledDate, int dayNum) {

		String res = "";

		try {

			// Calendar.add rolls over months and years, so adding 1 to a month's last day gives
			// the first of the next month. Any failure returns an empty string.
			Date date = dateOtherFormat.parse(scheduledDate);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			c.add(Calendar.DATE, dayNum);
			res = dateOtherFormat.format(c.getTime());

		} catch (Throwable e) {
			return "";
		}
		return res;
	}

	/**
	 * 判断传入的日期是此天还是其它天
	 */
	public static int JudgmentDay(String scheduledDate) throws ParseException {
		// The day-of-year difference is used only when both dates share a year, so yesterday
		// across a new-year boundary returns OTHER_DAY. Text not starting with a yyyy-MM-dd date
		// throws ParseException.
		Calendar now = Calendar.getInstance();
		now.setTime(new Date(System.currentTimeMillis()));
		Calendar d = Calendar.getInstance();
		d.setTime(dateFormat.parse(scheduledDate));

		if(d.get(Calendar.YEAR) == now.get(Calendar.YEAR)){
			switch(d.get(Calendar.DAY_OF_YEAR)-now.get(Calendar.DAY_OF_YEAR)){
			case YESTERDY:
					return YESTERDY;
			case TODAY:
					return TODAY;
			case TOMORROWDAT:
					return TOMORROWDAT;
			default:
					return OTHER_DAY;
			}
		}
		return OTHER_DAY;
	}
	
	/**
	 * 判断时间是否在今天
	 */
	public static boolean isToday(long mis_sec) {
		boolean isToday = false;
		try {
			Calendar now = Calendar.getInstance();
			now.setTime(new Date(System.currentTimeMillis()));
			Calendar d = Calendar.getInstance();
			d.setTime(new Date(mis_sec));

			int range = d.get(Calendar.DAY_OF_YEAR)
					- now.get(Calendar.DAY_OF_YEAR);

			// Both day-of-year and year must match; any exception is logged and returns false.
			if (range == 0 && d.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
				isToday = true;
			}
		} catch (Exception e) {
			MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
		}
		return isToday;
	}

	/**
	 * 将 yyyyMMdd 格式的日期转换为 M月dd日
	 */
	public static String strToDateFormat( String str) {
		 SimpleDateFormat inputSdf = null; 
		 SimpleDateFormat outputSdf = null;
		 inputSdf = new SimpleDateFormat("yyyyMMdd");
		 // Non-lenient parsing rejects impossible values such as month 13 instead of rolling them
		 // over. Failures are logged and return an empty string. The output month has no leading
		 // zero while the day keeps one.
		 inputSdf.setLenient(false);
		 String strtodate = "";
		try {
			Date item_release_till = inputSdf.parse(str);
			outputSdf = new SimpleDateFormat("M月dd日");
			strtodate = outputSdf.format(item_release_till);
		} catch (ParseException e) {
			MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
		}
		return strtodate;  
}
	
	public static String replaceEnglish(String abvUnit) {
		// Replacements run in order, each on the previous result, so 30MINUTE becomes 30分钟. A null
		// argument throws NullPointerException.
		String liveTitle = abvUnit.replace("MINUTE", TAG_MINUTE);
		liveTitle = liveTitle.replace("HOUR", TAG_HOUR);
		liveTitle = liveTitle.replace("DAY", TAG_DAY);
		liveTitle = liveTitle.replace("MONTH", TAG_MONTH);
		liveTitle = liveTitle.replace("YEAR", TAG_YEAR);
		liveTitle = liveTitle.replace("WEEK", TAG_WEEK);
		return liveTitle;
	}

	/**
	 * 将秒数转换为带单位的描述
	 */
	public static String parseSecond(int second) {

		// Only the largest whole unit is kept and the remainder is dropped: 3,700 seconds gives
		// 1时, 86,400 gives 1天 and 59 gives 59秒.
		if (second >= 60 * 60 * 24) {
			// 天
			int time = second / (60 * 60 * 24);
			return time + "天";
		} else if (second >= 60 * 60) {
			// 小时
			int time = second / (60 * 60);
			return time + "时";
		} else if (second >= 60) {
			// 分钟
			int time = second / 60;
			return time + "分";
		}

		return second + "秒";
	}

	
	/**
	 * 时间转换
	 * 格式化时间00:00:10 -> 10 秒
	 */
	public  static long formatTurnSecond(String time) {
		try {
			long second =0;
			if (!TextUtils.isEmpty(time)){
					// A 5-character input is read as mm:ss, anything else as h:mm:ss with two
					// colons. Example: 01:02:05 gives 3600 + 120 + 5 = 3725. Null or empty input,
					// and any parse or index error, return 0.
					if(time.length() == 5){
						int indexFirst = time.indexOf(":");
						int minTime = Integer.parseInt(time.substring(0, indexFirst));
						int secondTime = Integer.parseInt(time.substring(indexFirst+1, time.length()));
						second = second + 60 * minTime + secondTime;
					}else{
						int indexFirst = time.indexOf(":");
						int hourTime = Integer
								.parseInt(time.substring(0, indexFirst));
						int nextIndexFirst = indexFirst + 1;
						int nextIndexSecond = time.indexOf(":", nextIndexFirst);
						int minTime = Integer.parseInt(time.substring(
								nextIndexFirst, nextIndexSecond));
						int secondTime = Integer.parseInt(time
								.substring(nextIndexSecond + 1));
						second = second + 60 * 60 * hourTime + 60 * minTime + secondTime;
					}
			}
			return second;
		} catch (Exception e) {
		}
		return 0;
	}
	
	// 时间转换为秒，也支持 mmm:ss 形式
		public static long formatTurnSecond2(String time) {
			try {
				long second = 0;
				if (!TextUtils.isEmpty(time)) {
					if (time.length() == 5) {
						int indexFirst = time.indexOf(":");
						int minTime = Integer.parseInt(time
								.substring(0, indexFirst));
						int secondTime = Integer.parseInt(time.substring(indexFirst + 1,
								time.length()));
						second = second + 60 * minTime + secondTime;
					} else if(time.length()>=6&&(time.length() - time.replace(":", "").length())==1){
						int indexFirst = time.indexOf(":");
						int minTime = Integer.parseInt(time
								.substring(0, indexFirst));
						int secondTime = Integer.parseInt(time.substring(indexFirst + 1,
								time.length()));
						second = second + 60 * minTime + secondTime;
					}else{
						int indexFirst = time.indexOf(":");
						int hourTime = Integer.parseInt(time
								.substring(0, indexFirst));
						int nextIndexFirst = indexFirst + 1;
						int nextIndexSecond = time.indexOf(":", nextIndexFirst);
						int minTime = Integer.parseInt(time.substring(nextIndexFirst,
								nextIndexSecond));
						int secondTime = Integer.parseInt(time.substring(nextIndexSecond
								+ 1));
						second = second + 60 * 60 * hourTime + 60 * minTime + secondTime;
					}
				}
				return second;
			} catch (Exception e) {
			}
			return 0;
		}
	
}
