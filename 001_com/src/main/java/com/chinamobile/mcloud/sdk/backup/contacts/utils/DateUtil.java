/*
 * Static helpers that convert between epoch milliseconds, Date/Calendar objects and formatted
 * strings, mostly the 14-digit yyyyMMddHHmmss form, and build Chinese relative labels such as days
 * or months ago. Each method creates its own SimpleDateFormat, and the few helpers that share one
 * pattern (getFormat, getFormat6, getFormat7) each return a new instance. Parse failures are
 * handled per method: some return null, some "", some the input string and some the current time,
 * so callers must check which applies. One method reads the time from an HTTP response header, and
 * the rest work on the device clock and default time zone unless a zone or locale is named.
 */
package com.chinamobile.mcloud.sdk.backup.contacts.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The class holds no instance state, and the private constructor blocks instantiation. Because
 * formatters are built inside each method, no SimpleDateFormat instance is shared between calls.
 */
@NBSInstrumented
public final class DateUtil {
	private final static String TAG = "DateUtil";
	/**
	 * Upper bound of the Calendar.DAY_OF_WEEK values (1 to 7) that formatDateToWeek accepts.
	 */
	private final static int WEEKDAYS = 7;
	private final static String YEAR_MONTH_DAY_FORMAT = "yyyy年MM月dd日";
	private final static String LOG_DATE_TIME_STAMP = "yyyy-MM-dd HH:mm";
	private final static String LOG_DATE_TIME_STAMP2 = "yyyy-MM-dd";
	// 日志生成使用
	public static final String FEED_LOG_DATE_TIME_STAMP = "yyyyMMddHHmmss";
	public static final String TIME_ALL = "yyyyMMddHHmmss";
	public static final String SEARCH_TIME_FORMAT= "yyyy-MM-dd HH:mm:ss";
	public static final String BACKUP_TIME_FORMAT= "yyyyyMMdd";
	public static final String TIME_MONTH_DAY = "MM月dd日";
	
	/**
	 * getEndTimestamp appends this to a yyyyMMdd date to form the last second of that day in the
	 * 14-digit layout.
	 */
	public static final String LAST_TIME = "235959";
	private final static String YEAR_MONTH_FORMAT = "yyyy年M月";
	private final static String PIC_TIME_GROUP_FORMAT = "yyyy.M.d";
	private final static String DATA_RECORD_LOG_DATE_TIME_FORMAT = "yyyy年MM月dd日HH:mm:ss";
	private final static String SDCARD_CATALOG_NAME_DATE_TIME_STAMP = "yyyy-MM-dd_HH-mm-ss";
	private final static String DATE_YEAR_DATE_TIME = "yyyy-MM-dd HH:mm";
	private final static String DATE_DATE_TIME = "yy-MM-dd HH:mm";
	private final static String DATE_MONTH_DAY = "MM月dd日";
	private final static String DATE_MONTH_DATE_TIME = "yyyy年MM月dd日  HH:mm";
	public static final String QUERY_ACCOUNT_FORMAT ="yyyy-MM-dd'T'HH:mm:ss'Z'";
	public static final String TIME_YEAR_MONTH_DAY = "yyyy年MM月dd日";
	public static final String TIME_FORMAT_Y_M_D = "yyyy-MM-dd";

	/** 一秒 **/
	public final static long ONE_SEC = 1000;
	/** 1分钟 **/
	public final static long ONE_MIN = 60000;
	/** 1小时 **/
	public final static long ONE_HOUR = 3600000;
	/** 一天的毫秒数 **/
	public final static long ONE_DAY = 86400000;
	/**
	 * Used as the padded zero in getDateTime and getDistanceWithCurrent.
	 */
	private final static String DOUBLE_ZERO = "00";
	private final static int TIME_MSEC = 1000;
	private final static int TIME_SECOND = 60;
	/**
	 * Indexed by DAY_OF_WEEK minus one, so Sunday comes first, matching Calendar's numbering.
	 */
	private static String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	/**
	 * Indexed by the 1-based current month minus one in getCurrentMonthLocale.
	 */
	private final static String[] MONTH = { "一月", "二月", "三月", "四月", "五月", "六月", "七月",
			"八月", "九月", "十月", "十一月", "十二月" };


    // 格式：月-日 小时：分钟（01-01 10:20）
    public static String formatMMdd_HHmm = "MM-dd HH:mm";

	// 格式：年-月-日 小时：分钟（2018-01-01 10:20）
	public static String formatYYMMddHHmm = "yyyy-MM-dd HH:mm";
	/**
	 * 根据时间戳转换时间格式
	 * 
	 * @param times
	 * @return
	 */
	public static String longToDate(long times){
		// Formats in the default time zone and locale with formatYYMMddHHmm, which is public and
		// not final, so reassigning it changes this output.
		Date date = new Date(times);
		SimpleDateFormat sdf = new SimpleDateFormat(formatYYMMddHHmm);
		return sdf.format(date);
	}

	/**
	 * 根据时间戳返回字符串：“今天”，“昨天”，“前天”，其他日期返回月-日 时:分
	 *
	 * @param times
	 * @return
	 */
	public static String longToDateOrStr(long times){
		// Builds local midnight for today, yesterday and two days ago from clones of one "now". It
		// then tests the timestamp against them from newest to oldest with !before, so a time at
		// or after a boundary gets that label. Example: if now is Wednesday 10:00, Monday 23:00 is
		// before Tuesday 00:00 but not before Monday 00:00, which gives "前天". Future timestamps
		// also get "今天".
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(times);

		Calendar cal = Calendar.getInstance();
		Calendar today = (Calendar) cal.clone();
		// Adding zero days leaves the clone on today's date, and the following sets move it to
		// midnight.
		today.add(Calendar.DAY_OF_MONTH, 0);
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		Calendar yesterday = (Calendar) cal.clone();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		yesterday.set(Calendar.HOUR_OF_DAY, 0);
		yesterday.set(Calendar.MINUTE, 0);
		yesterday.set(Calendar.SECOND, 0);
		yesterday.set(Calendar.MILLISECOND, 0);
		Calendar twoDaysAgo = (Calendar) cal.clone();
		twoDaysAgo.add(Calendar.DAY_OF_MONTH, -2);
		twoDaysAgo.set(Calendar.HOUR_OF_DAY, 0);
		twoDaysAgo.set(Calendar.MINUTE, 0);
		twoDaysAgo.set(Calendar.SECOND, 0);
		twoDaysAgo.set(Calendar.MILLISECOND, 0);

		String str = "";
		if (!calendar.before(today)) {// 今天
			str = "今天";
		} else if (!calendar.before(yesterday)) {// 昨天
			str = "昨天";
		} else if (!calendar.before(twoDaysAgo)) {// 前天
			str = "前天";
		} else {
			// Older than two days ago midnight: month-day and hour:minute, without the year.
			Date date = new Date(times);
			SimpleDateFormat sdf = new SimpleDateFormat(formatMMdd_HHmm);
			str = sdf.format(date);
		}
		return str;

	}




	private DateUtil() {

	}

	public static String getCurrentTimestamp() {
		// The current local time in the 14-digit yyyyMMddHHmmss layout.
		return getTimestamp(Calendar.getInstance());
	}

	public static String getEndTimestamp(Calendar calendar) {
		// Any moment of a day gives that day's yyyyMMdd followed by 235959.
		return getFormat4().format(calendar.getTime()) + LAST_TIME;
	}

	public static String getTwoMonthAgoTimestamp(Calendar calendar) {
		// This mutates the caller's calendar, which afterwards points two months earlier.
		// Calendar.add clamps a day past the end of the target month to that month's last day.
		calendar.add(Calendar.MONTH, -2);
		return getFormat6().format(calendar.getTime());
	}

	public static String getTwoMonthAgoTimestamp(String time) throws Exception {
		// Throws ParseException for input not in the 14-digit layout.
		Date date = getFormat6().parse(time);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return getTwoMonthAgoTimestamp(calendar);
	}

	public static String getTimestamp(Calendar calendar) {
		// getFormat6 has the same pattern as getFormat and getFormat7.
		return getFormat6().format(calendar.getTime());
	}

	public static String getTimestamp(long time){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(time));
		return getTimestamp(calendar);
	}


	public static int checkIsOutOfDay(String activeTime, String currentTime, long dayCount) {
		// Returns 0 when any of the three dates fails to parse or when now lies outside
		// activeTime..currentTime. Otherwise it compares the whole days left before currentTime
		// with dayCount and returns 1 if fewer, 2 if not. Now is formatted and parsed again, which
		// drops milliseconds, so it is compared at second precision like the inputs.
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_ALL, Locale.CHINA);  // 格式化时间
		String nowTimeStr = sdf.format(new Date());
		Date nowDate = convertStringToDate1(nowTimeStr);
		Date startTime = convertStringToDate1(activeTime);
		Date endTime = convertStringToDate1(currentTime);
		if (startTime == null || endTime == null || nowDate == null
				|| nowDate.getTime() < startTime.getTime() || nowDate.getTime() > endTime.getTime()) {
			return 0;
		}
		// Integer division truncates. With 3.5 days left, leftTime is 3, so dayCount 3 gives 2 and
		// dayCount 4 gives 1.
		long leftTime =  (endTime.getTime() - nowDate.getTime()) / (1000*24*60*60);
		return leftTime < dayCount ? 1 : 2;
	}

	@SuppressLint("SimpleDateFormat")
	public static boolean isAdvertExpiredForDisplay(String activeTime, String currentTime) {
		// Same window test as checkIsOutOfDay. It returns true when now is outside the window or a
		// value fails to parse, and false when now is inside, with both ends inclusive.
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_ALL, Locale.CHINA);  // 格式化时间
		String nowTimeStr = sdf.format(new Date());
		Date nowDate = convertStringToDate1(nowTimeStr);
		Date startTime = convertStringToDate1(activeTime);
		Date endTime = convertStringToDate1(currentTime);
		if (startTime == null || endTime == null || nowDate == null
				|| nowDate.getTime() < startTime.getTime() || nowDate.getTime() > endTime.getTime()) {
			return true;
		}
		return false;
	}

	@SuppressLint("SimpleDateFormat")
	public static boolean isAdvertInDate(String activeTime, String currentTime) {
		// Same window test in the dashed yyyy-MM-dd HH:mm:ss layout. It returns true only when all
		// three values parse and now lies within both ends inclusive.
		SimpleDateFormat sdf = new SimpleDateFormat(SEARCH_TIME_FORMAT, Locale.CHINA);  // 格式化时间
		String nowTimeStr = sdf.format(new Date());
		Date nowDate = convertStringToDate(nowTimeStr);
		Date startTime = convertStringToDate(activeTime);
		Date endTime = convertStringToDate(currentTime);
		if (startTime == null || endTime == null || nowDate == null
				|| nowDate.getTime() < startTime.getTime() || nowDate.getTime() > endTime.getTime()) {
			return false;
		}
		return true;
	}

	private static SimpleDateFormat getFormat() {
		return new SimpleDateFormat(TIME_ALL, Locale.CHINA);
	}

	/**
	 * Full date and time, used by albumDateFormat for future dates.
	 */
	private static SimpleDateFormat getFormat2() {
		return new SimpleDateFormat(DATE_YEAR_DATE_TIME, Locale.CHINA);
	}

	private static SimpleDateFormat getFormat3() {
		// Hour and minute only, used by albumDateFormat for a date on the same day.
		return new SimpleDateFormat("HH:mm", Locale.CHINA);
	}

	private static SimpleDateFormat getFormat4() {
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
	}

	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat getFormat6() {
		return new SimpleDateFormat(TIME_ALL, Locale.CHINA);
	}

	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat getFormat7() {
		return new SimpleDateFormat(TIME_ALL, Locale.CHINA);
	}

	public static String albumDateFormat(String str) {
		Date date = null;
		// Input that does not parse is returned unchanged, because date stays null.
		try {
			date = getFormat().parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date == null) {
			return str;
		} else {
			Date nowTime = new Date();
			getFormat().format(nowTime);
			java.util.Calendar calendarDate = java.util.Calendar.getInstance();
			calendarDate.setTime(date);
			java.util.Calendar calendarNow = java.util.Calendar.getInstance();
			calendarNow.setTime(nowTime);
			java.util.Calendar calendarLastMonth = java.util.Calendar.getInstance();
			calendarLastMonth.setTime(nowTime);
			calendarLastMonth.add(java.util.Calendar.MONTH,-1);
			String tip;
			// The deltas compare calendar fields, not elapsed time. A late-December date seen in
			// early January gives deltaYear 1 and deltaMonth -11.
			int deltaYear = calendarNow.get(java.util.Calendar.YEAR) - calendarDate.get(java.util.Calendar.YEAR);
			int deltaMonth = calendarNow.get(java.util.Calendar.MONTH) - calendarDate.get(java.util.Calendar.MONTH);
			// Two or more calendar years apart gives "N年前" whatever the months are.
			if (deltaYear >= 2) {
				tip = deltaYear + "年前";
			} else if (deltaYear == 1) {
				// One year apart with the month not earlier means at least 12 calendar months have
				// passed, so the label is "1年前".
				if (deltaMonth>=0) {
					tip = "1年前";
				} else {
					// Months across the year boundary are nowMonth + 12 - dateMonth. For example,
					// November (10) to February (1) gives 3, which becomes "3个月前". A value of 6 or
					// more falls to "半年前".
					if ((calendarNow.get(java.util.Calendar.MONTH)+(12-calendarDate.get(java.util.Calendar.MONTH)))<6) {
						//半年内
						if ((calendarNow.get(java.util.Calendar.MONTH)+(12-calendarDate.get(java.util.Calendar.MONTH)))>1) {
							tip = (calendarNow.get(java.util.Calendar.MONTH)+(12-calendarDate.get(java.util.Calendar.MONTH))) + "个月前";
						} else {
							// Exactly one month across the boundary counts days: days in last
							// month - date's day + today's day. For example, from the 28th of a
							// 31-day month to the 3rd gives 31 - 28 + 3 = 6, so "6天前".
							int targetDay = calendarDate.get(java.util.Calendar.DATE);
							int actualDay = calendarNow.get(java.util.Calendar.DATE);
							int refDay = calendarLastMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
							tip = (refDay-targetDay+actualDay) + "天前";
						}
					} else {
						tip = "半年前";
					}
				}
			} else if (deltaYear == 0) {
				if (deltaMonth>=0) {
					if (deltaMonth<6) {
						// refLastMonth is today's day-of-month one month back, clamped to that
						// month's length. For example, the 31st becomes the 30th after a step into
						// a 30-day month.
						int refLastMonth = calendarLastMonth.get(Calendar.DAY_OF_MONTH);
						int refDate = calendarDate.get(Calendar.DAY_OF_MONTH);
						int refNow = calendarNow.get(Calendar.DAY_OF_MONTH);
						if (deltaMonth==0) {
							// Same day gives the time only, an earlier day this month gives a day
							// count, and a later day (in the future) gives the full date and time.
							if (refDate==refNow) {
								tip = getFormat3().format(date);
							} else if (refNow-refDate>0) {
								tip = (refNow-refDate) + "天前";
							} else {
								tip = getFormat2().format(date);
							}
						} else if (deltaMonth==1){
							// Previous month: days are counted only when the date's day exceeds
							// both reference days. For example, the 31st of a 31-day month seen on
							// the 2nd gives refLastMonth 2 and 31 - 31 + 2 = 2, so "2天前".
							// Otherwise the label is "1月前".
							if (refDate>refLastMonth && refDate>refNow) {
								tip = (calendarLastMonth.getActualMaximum(Calendar.DAY_OF_MONTH)-refDate+refNow) + "天前";
							} else{
								tip = deltaMonth + "月前";
							}
						} else {
							tip = deltaMonth + "月前";
						}
					} else {
						tip = "半年前";
					}
				} else {
					// A later month in the same year (a future date) gets the full date and time.
					tip = getFormat2().format(date);
				}
			} else {
				// A later year (negative deltaYear) gets the full date and time.
				tip = getFormat2().format(date);
			}
			return tip;
		}
	}

	public static synchronized String formatMomentDate(String dateStr) {
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_ALL, Locale.CHINA);
		SimpleDateFormat sdf2 = new SimpleDateFormat(TIME_MONTH_DAY, Locale.CHINA);
		SimpleDateFormat sdf3 = new SimpleDateFormat(TIME_YEAR_MONTH_DAY, Locale.CHINA);
		// This one fixed input returns a fixed label before any parsing.
		if ("19700101000000".equals(dateStr)) {
			return "神秘时间";
		}
		Date date = new Date();
		// If parsing fails, date keeps the new Date() assigned above, so the result becomes "今天".
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			Logger.e(TAG, e.getLocalizedMessage());
		}
		Date now = new Date();

		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.setTime(date);
		Calendar nowCalendar = Calendar.getInstance();
		nowCalendar.setTime(now);

		// Both day-of-year and year must match, so the same day in another year does not count as
		// today.
		if (dateCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)
				&& dateCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
			return "今天";
		}

		// Resets to now and steps back one day. Calendar.add carries across the year boundary, so
		// yesterday can fall in the previous year.
		nowCalendar.setTime(now);
		nowCalendar.add(Calendar.DAY_OF_YEAR, -1);
		if (dateCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)
				&& dateCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
			return "昨天";
		}

		nowCalendar.setTime(now);
		// Same year gives "MM月dd日", two spaces and the weekday. Other years give the full Chinese
		// date with no weekday.
		if (dateCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
			return sdf2.format(date) + "  " + formatDateToWeek(date);
		} else {
			return sdf3.format(date);
		}
	}

	/**
	 * 返回日期对应的星期（星期日~星期六）
	 */
	private static String formatDateToWeek(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK 1 is Sunday, which maps to WEEK[0]. Any value outside 1..7 returns "".
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		if (dayOfWeek >= 1 && dayOfWeek <= WEEKDAYS) {
			return WEEK[dayOfWeek - 1];
		}
		return "";
	}

	public static String getCurrentMonthLocale() {
		int currentMonth = getCurrentMonth();
		// getCurrentMonth is 1-based (1 to 12), so subtracting one indexes MONTH from 0 to 11.
		return MONTH[currentMonth - 1];
	}

	public static int getCurrentYear() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.YEAR);
	}

	public static int getCurrentMonth() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so adding one gives 1 to 12.
		int month = calendar.get(Calendar.MONTH);
		return month + 1;
	}

	public static int getCurrentDay() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public static Calendar getFirstDayOfMonth(int year, int month) {
		// month is 1-based, while GregorianCalendar takes a zero-based month, so month 1 becomes
		// index 0. Only values below 1 are rejected here.
		if (month < 1) {
			throw new IllegalArgumentException("parameter non valid, month must greater than 1");
		}
		return new GregorianCalendar(year, month - 1, 1);
	}

	public static Calendar getLastdayOfMonth(Calendar cal) {
		// roll changes the day field without carrying into the month, so on the 1st it wraps to
		// the last day of the same month. For example, the 1st of a 30-day month becomes the 30th.
		// The passed calendar is mutated and returned.
		cal.roll(Calendar.DAY_OF_MONTH, -1);
		return cal;
	}

	public static boolean isSameDay(String currentTime, String previousTime) {
		// Both strings must be at least 14 characters (yyyyMMddHHmmss), or
		// IllegalArgumentException is thrown. The comparison is textual on the first 8 characters
		// (yyyyMMdd), without parsing.
		if (null == currentTime || currentTime.length() < 14 || null == previousTime
				|| previousTime.length() < 14) {
			throw new IllegalArgumentException("currentTime or previousTime format is not correct!");
		}
		if (currentTime.substring(0, 8).equals(previousTime.substring(0, 8))) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isSameMonth(String currentTime, String previousTime) {
		// Same length rule as isSameDay, but bad input returns false instead of throwing. It
		// compares the first 6 characters (yyyyMM).
		if (!TextUtils.isEmpty(currentTime) && currentTime.length() >= 14
				&& !TextUtils.isEmpty(previousTime) && previousTime.length() >= 14) {
			if (currentTime.substring(0, 6).equals(previousTime.substring(0, 6))) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	private static String formatNumber(int value) {
		if (value < 10) {
			return "0" + value;
		} else {
			return String.valueOf(value);
		}
	}

	/**
	 * 把毫秒数转换成 时:分:秒 格式
	 */
	public static String getDateTime(long time) {
		// Hours are not wrapped at 24. For example, 3,725,000 ms gives hour 1 and a remainder of
		// 125,000, so minute 2 and second 5, giving "01:02:05". 90,000,000 ms gives "25:00:00".
		int hour = (int) (time / 1000 / 60 / 60);
		long remain = time % ONE_HOUR;
		int minute = (int) (remain / 1000 / 60);
		int second = (int) (remain % ONE_MIN / 1000);
		return new StringBuilder().append(hour == 0 ? DOUBLE_ZERO : formatNumber(hour)).append(":")
				.append(minute != 0 ? formatNumber(minute) : DOUBLE_ZERO).append(":")
				.append(formatNumber(second)).toString();
	}

	/* 时间戳转换日期格式 */
	public static String formatTime(long time) {
		// Uses the relative label when the time is less than a day old, otherwise the timestamp in
		// yyyy-MM-dd HH:mm.
		String dateTime = formatTimeWithLong(time);
		if (TextUtils.isEmpty(dateTime)) {
			return formateLogDate(new Date(time));
		}
		return dateTime;
	}
	
	public static String formatTime2(long time) {
		// Same as formatTime, but the fallback is the date alone (yyyy-MM-dd).
		String dateTime = formatTimeWithLong(time);
		if (TextUtils.isEmpty(dateTime)) {
			return formateLogDate2(new Date(time));
		}
		return dateTime;
	}

	public static String formatShareTime(long time) {
		// Same as formatTime, but the fallback is the Chinese year-month-day form.
		String dateTime = formatTimeWithLong(time);
		if (TextUtils.isEmpty(dateTime)) {
			SimpleDateFormat sdf = new SimpleDateFormat(YEAR_MONTH_DAY_FORMAT, Locale.CHINA);
			return sdf.format(new Date(time));
		}
		return dateTime;
	}
	
	public static String formatTimeGap(long time) {
		// time is in seconds. For example, 3725 gives h 1 and gap 125, so m 2 and s 5, giving
		// "1小时2分钟5秒". Zero hours and minutes are left out but seconds always appear, so 3600 gives
		// "1小时0秒" and 0 gives "0秒".
		long gap = time % 3600;
		long h, m, s;
		if (time >= 3600) {
			h = time / 3600;
			if (gap != 0) {
				if (gap >= 60) {
					m = gap / 60;
					gap = gap % 60;
					if (gap == 0) {
						s = 0;
					} else {
						s = gap;
					}
				} else {
					m = 0;
					s = gap;
				}
			} else {
				m = 0;
				s = 0;
			}
		} else {
			h = 0;
			m = time / 60;
			gap = time % 60;
			if (gap == 0) {
				s = 0;
			} else {
				s = gap;
			}
		}

		StringBuffer sBuffer = new StringBuffer();
		if (h != 0) {
			sBuffer.append(h);
			sBuffer.append("小时");
		}
		if (m != 0) {
			sBuffer.append(m);
			sBuffer.append("分钟");
		}
		return sBuffer.append(s).append("秒").toString();
	}

	private static String formatTimeWithLong(long time) {
		long current = System.currentTimeMillis();
		// A gap of one second or less, including future timestamps with a negative gap, gives
		// "1秒前". Larger gaps use truncating division, so 90,000 ms gives "1分钟前". A gap of a day or
		// more returns null, which callers detect with TextUtils.isEmpty before falling back to an
		// absolute format.
		long gap = current - time;
		String dateTime = null;
		if (gap <= (ONE_SEC)) {
			return "1秒前";
		} else if (gap < (ONE_MIN)) {
			dateTime = (gap / (ONE_SEC)) + "秒前";
		} else if (gap < (ONE_HOUR)) {
			dateTime = (gap / (ONE_MIN)) + "分钟前";
		} else if (gap < (ONE_DAY)) {
			dateTime = (gap / (ONE_HOUR)) + "小时前";
		}

		return dateTime;
	}

	/**
	 * 按相差的天数返回“已”或“x天未”
	 *
	 * @param time
	 * @return
	 */
	public static String formatTime3(long time) {
		String dateTime;
		Date d = new Date(time);
		Calendar today = Calendar.getInstance();

		// Both instants are divided by milliseconds per day, so days are counted between UTC day
		// numbers, not local midnights. The same day or later gives "已"; three days earlier gives
		// "3天未".
		long l1=d.getTime()/(24 * 60 * 60 * 1000);
		long l2=today.getTimeInMillis()/(24 * 60 * 60 * 1000);
		int gap = (int) (l2-l1);
		if (gap <= 0) {
			dateTime = "已";
		} else {
			dateTime = gap + "天未";
		}
		return dateTime;
	}

	/**
	 * 返回时间戳与今天相差的天数
	 *
	 * @param time
	 * @return
	 */
	public static int formatTime5(long time) {
		Date d = new Date(time);
		Calendar today = Calendar.getInstance();

		// The same day-number difference as formatTime3, returned as a number; it is negative for
		// future times.
		long l1=d.getTime()/(24 * 60 * 60 * 1000);
		long l2=today.getTimeInMillis()/(24 * 60 * 60 * 1000);
		return (int) (l2-l1);
	}

	/**
	 * 时间戳时间格式的解析
	 * 
	 * @param pattern
	 * @return
	 */
	public static String getTime(String pattern) {
		String nowTmie = "";
		SimpleDateFormat sdfd;
		// An invalid pattern throws inside the try, so the result is "".
		try {
			sdfd = new SimpleDateFormat(pattern, Locale.CHINA);
			nowTmie = sdfd.format(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nowTmie;
	}
	
	public static String getTime() {
		return getTime("yyyy-MM-dd HH:mm:ss");
	}

	public static boolean checkTime(String time) {
		boolean res = true;

		SimpleDateFormat df = new SimpleDateFormat(TIME_ALL, Locale.CHINA);  // 格式化时间
		// The catch covers ParseException and the NullPointerException from null input, so both
		// give false. parse(String) reads from the start of the text and may ignore trailing
		// characters.
		try {
			Date newDate = df.parse(time);
			if (newDate == null) {
				res = false;
			}
		} catch (Exception e) {
			res = false;
		}

		return res;
	}

	/**
	 * String类型向Date类型转换
	 * @param dateString
	 * @return
	 */
	private static Date convertStringToDate(String dateString) {
		// Uses the default locale and time zone. Returns null on ParseException, which the advert
		// window checks treat as outside the window.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try{
			date = formatter.parse(dateString);
		}catch (ParseException e){
			e.printStackTrace();
		}
		return date;
	}

	private static Date convertStringToDate1(String dateString) {
		// The 14-digit counterpart of convertStringToDate, used by checkIsOutOfDay and
		// isAdvertExpiredForDisplay.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		Date date = null;
		try{
			date = formatter.parse(dateString);
		}catch (ParseException e){
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * format 时间戳，转化成具体时间格式（如 1分钟前）
	 * @param time
	 * @param defaultStr
	 * @return
	 */
	public static String formatTimeWithMs(long time, String defaultStr) {
		// time is a duration in ms. At most 1000 returns defaultStr, and under a minute gives
		// whole seconds. Otherwise, 125,000 gives min 2 and sec 5, so "2分钟5秒", while 120,000 gives
		// "2分钟".
		if (time <= TIME_MSEC) {
			return defaultStr;
		} else if (time < ONE_MIN) {
			return (time / TIME_MSEC) + "秒";
		} else {
			int sec = (int)((time % ONE_MIN) / TIME_MSEC);// 秒
			int min = (int)(time / ONE_MIN);// 分
			if (sec > 0 && min > 0) {
				return min + "分钟" + sec + "秒";
			} else {
				return min + "分钟";
			}
		}
	}

	/**
	 * format 时间戳，转化成具体中文格式(如1分，1秒)
	 * @param time
	 * @return 两项的字符串数组，分别带中文单位
	 */
	public static String[] formatTimeWithMs1(long time) {
		// The result has either 0 or 2 elements. At most 1000 ms gives an empty array, and under a
		// minute gives an empty unit slot plus seconds. Above 100 minutes it switches to hours and
		// minutes: 6,300,000 ms is 105 minutes, giving {"1时", "45分"}. 100 minutes or less gives
		// minutes and seconds.
		if (time <= TIME_MSEC) {
			return new String[]{};
		} else if (time < ONE_MIN) {
			return new String[]{"", + time / TIME_MSEC + "秒"};
		} else {
			int min = (int)(time / ONE_MIN);// 分
			if (min > 100) {
				int hour = min / 60; //时
				min = min % 60;//取剩余分钟数
				return new String[]{hour + "时", + min + "分"};
			} else {
				int sec = (int)((time % ONE_MIN) / TIME_MSEC);// 秒
				return new String[]{min + "分",+ sec + "秒"};
			}
		}
	}

	/**
	 * String类型的时间转longt类型
	 * @param time
	 * @return
	 */
	public static long parseNdDate(String time){
		// Any exception, including from null input, returns the current time, so callers cannot
		// tell a failure from a real "now".
		SimpleDateFormat sdf = getFormat7();
		long res = 0;
		try {
			Date date = sdf.parse(time);
			res = date.getTime();
		} catch (Exception e) {
			Logger.e("DateUtils", "parse time error!");
			res = System.currentTimeMillis();
		}
		return res;
	}

	/**
	 * 将yyyyMMddHHmmss转换成 yyyy-MM-dd
	 * @param time
	 * @return
	 */
	public static String parseFotmatDateYMD(String time){
		String result = "";
		// Because parseNdDate substitutes the current time, unparsable input yields today's date
		// rather than "".
		long date = parseNdDate(time);
		try {

			Date d = new Date(date);
			SimpleDateFormat StrDateFormat = new SimpleDateFormat (TIME_FORMAT_Y_M_D);
			result = StrDateFormat.format(d);
		} catch (Exception e) {
			Logger.e("DateUtils", "parse time error!");
		}
		return result;
	}

	/**
	 * String类型的时间转longt类型
	 * @param time
	 * @return
	 */
	public static long parseSearchDate(String time){
		// Same fallback as parseNdDate, but for the dashed yyyy-MM-dd HH:mm:ss layout.
		SimpleDateFormat sdf = new SimpleDateFormat(SEARCH_TIME_FORMAT, Locale.CHINA);
		long res = 0;
		try {
			Date date = sdf.parse(time);
			res = date.getTime();
		} catch (Exception e) {
			Logger.e("DateUtils", "parse time error!");
			res = System.currentTimeMillis();
		}
		return res;
	}

	/**
	 * 时间戳，日期区分显示
	 * @param time
	 * @return
	 */
	public static String formatTimeWithString(String time){
		SimpleDateFormat format = new SimpleDateFormat(TIME_ALL, Locale.CHINA);
		Date commentTime = null;
		try {
			commentTime = format.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unparsable input is returned as is.
		if(commentTime == null){
			return time;
		}
		String timeStr = "";
		Calendar today = Calendar.getInstance();
		// 除以一天的毫秒数，只比较日期而忽略时分秒
		long l1=commentTime.getTime()/(24 * 60 * 60 * 1000);
		long l2=today.getTimeInMillis()/(24 * 60 * 60 * 1000);
		int diff=(int) (l2-l1);//天的误差
		// Today or a future day gives hour:minute from the Date getters in local time, followed by
		// " 发表于 ". Earlier days give "N天前 发表于 ".
		if( diff <=0 ){
			timeStr = commentTime.getHours() + ":" + commentTime.getMinutes()+" 发表于 ";
		}else {
			timeStr = diff +"天前"+" 发表于 ";
		}
		return timeStr;
	}

	/*
	 * 返回与当前时间的间隔描述
	 */
	public static String getDistanceWithCurrent(String time) {
		SimpleDateFormat format = new SimpleDateFormat(TIME_ALL, Locale.CHINA);
		Date commentTime = null;
		try {
			commentTime = format.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unparsable input is returned as is.
		if(commentTime == null){
			return time;
		}
		Date now = new Date();
		format.format(now);
		String timeStr = "";
		Calendar old = Calendar.getInstance();
		old.setTime(commentTime);
		Calendar today = Calendar.getInstance();
		today.setTime(now);
		int yearSpan = today.get(Calendar.YEAR) - old.get(Calendar.YEAR);
		int monthSpan = today.get(Calendar.MONTH) - old.get(Calendar.MONTH);
		// 除以一天的毫秒数，只比较日期而忽略时分秒
		long l1=commentTime.getTime()/(24 * 60 * 60 * 1000);
		long l2=today.getTimeInMillis()/(24 * 60 * 60 * 1000);
		int diff=(int) (l2-l1);//天的误差
		if( yearSpan >= 2 ){
			timeStr = yearSpan + "年前";
		}else if( yearSpan == 1 ){
			// Months across the year boundary are 12 - old month + current month. For example,
			// November (10) to February (1) gives 3, so "3月前". 12 or more gives "1年前", and 6 to 11
			// gives "半年前".
			int monthSpanAlways = 12 - old.get(Calendar.MONTH)+ today.get(Calendar.MONTH);
			if(monthSpanAlways >= 12){
				timeStr = "1年前";
			}else if(monthSpanAlways >= 6){
				timeStr = "半年前";
			}else{
				timeStr = monthSpanAlways + "月前";
			}
		}else if(yearSpan == 0 ){  //同一年
			if( monthSpan >= 2 ){
				if (monthSpan >= 6) {
					timeStr = "半年前";
				} else {
					timeStr = monthSpan+ "月前";
				}
			}else if( monthSpan == 1 ){
				// Assumes a 30-day month. For example, the 25th to the 3rd gives 30 - 25 + 3 = 8,
				// so "8天前". When today's day is past the old day the value exceeds 30, so the
				// label is "1月前".
				int dateSpan = 30 - old.get(Calendar.DAY_OF_MONTH) + today.get(Calendar.DAY_OF_MONTH);
				if( dateSpan > 30 ){
					timeStr = "1月前";
				}else{
					timeStr = dateSpan + "天前";
				}
			}else if(monthSpan == 0){
				// Earlier in the month gives a day count. Otherwise it shows hour:minute, where a
				// zero hour or minute is written as "00".
				if(  diff > 0 ){
					timeStr = diff + "天前";
				}else{
					String hour = "";
					if( commentTime.getHours() == 0 ){
						hour = DOUBLE_ZERO;
					}else{
						hour = commentTime.getHours()+"";
					}
					String minute = "";
					if( commentTime.getMinutes() == 0  ){
						minute = DOUBLE_ZERO;
					}else{
						minute = commentTime.getMinutes()+"";
					}
					timeStr = hour + ":" + minute;
				}
			}else{
				// A negative month span within the same year (a future date) gives "刚刚".
				timeStr = "刚刚";
			}
		}else{
			// A future year gives "刚刚".
			timeStr = "刚刚";
		}

		return timeStr;
	}

	public static String formatLogTime(long date) {
		// Chinese date with a time to the second, in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(DATA_RECORD_LOG_DATE_TIME_FORMAT, Locale.CHINA);
		return sdf.format(new Date(date));
	}

	public static String formatGroupTime(long date) {
		// Unpadded year.month.day, so single-digit months and days have no leading zero.
		SimpleDateFormat sdf = new SimpleDateFormat(PIC_TIME_GROUP_FORMAT, Locale.CHINA);
		return sdf.format(new Date(date));
	}

	public static String formatFullShardContentTitle(String dateTime) {
		// Converts the 14-digit layout to yyyy-MM-dd HH:mm and returns "" on ParseException.
		String time = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(TIME_ALL);
			Date date = sdf.parse(dateTime);
			long timeDate = date.getTime();
			SimpleDateFormat sdfd = new SimpleDateFormat(LOG_DATE_TIME_STAMP);
			time = sdfd.format(timeDate);
		} catch (ParseException e) {
			e.printStackTrace();
			Logger.e(TAG, e.getMessage());
		}
		return time;
	}

	public static String getLogDate() {
		// Passing null makes formateLogDate use the current time.
		return formateLogDate(null);
	}

	public static String getFeedLogDate() {
		// The current time in the 14-digit layout.
		SimpleDateFormat sdf = new SimpleDateFormat(FEED_LOG_DATE_TIME_STAMP, Locale.CHINA);
		return sdf.format(getNowTime());
	}

	public static String getSDCardCatalogNameTimeStamp() {
		// Uses dashes and underscores only, with no colons or spaces.
		SimpleDateFormat sdf = new SimpleDateFormat(SDCARD_CATALOG_NAME_DATE_TIME_STAMP, Locale.CHINA);
		return sdf.format(getNowTime());
	}

	public static String formateLogDate(Date date) {
		// A null date formats the current time without an explicit locale.
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(LOG_DATE_TIME_STAMP, Locale.CHINA);
			return sdf.format(date);
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(LOG_DATE_TIME_STAMP);
			return sdf.format(getNowTime());
		}
	}

	public static String formateLogDate2(Date date) {
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(LOG_DATE_TIME_STAMP2, Locale.CHINA);
			return sdf.format(date);
		} else {
			// A null date falls back to the minute-level pattern, so this output includes the
			// time, unlike the date-only output for a non-null date.
			SimpleDateFormat sdf = new SimpleDateFormat(LOG_DATE_TIME_STAMP);
			return sdf.format(getNowTime());
		}
	}

	public static Date getNowTime() {
		// The source of "now" for the log and stamp helpers above.
		return new Date();
	}

	public static int getIntervalDays(long time) {
		// Truncates: 1.9 days' worth of milliseconds gives 1.
		return (int) (time / ONE_DAY);
	}

	public static int getMinByMs(long timeGap) {
		// Rounds a partial minute up, except that one minute or less gives 0. For example, 60,000
		// gives 0, 61,000 gives 2 and 120,000 gives 2.
		if (timeGap <= ONE_MIN) {
			return 0;
		} else {
			return (int) (((timeGap % (ONE_MIN)) == 0) ?
					(timeGap / (ONE_MIN)) :
					(timeGap / (ONE_MIN) + 1));
		}
	}

	public static String formatTimeWithMs(long timeGap){
		// For example, 3,690,000 ms gives "1小时" plus getMinByMs(90,000), which is 2, so "1小时2分钟".
		if (timeGap < ONE_HOUR) {
			return getMinByMs(timeGap) + "分钟";
		} else {
			long mins = timeGap % ONE_HOUR;
			if (mins == 0) {
				return (timeGap / ONE_HOUR) + "小时";
			} else {
				return (timeGap / ONE_HOUR) + "小时"
						+ getMinByMs(mins) + "分钟";
			}
		}
	}

	public static Date parseDate(String time) {
		// Parses the dashed yyyy-MM-dd HH:mm:ss layout and returns null on failure.
		return parseDate(time, SEARCH_TIME_FORMAT);
	}

	public static Date parseDate(String time, String dateformat) {
		// Returns null on any exception.
		SimpleDateFormat sdf = new SimpleDateFormat(dateformat, Locale.CHINA);
		Date date = null;
		try {
			date = sdf.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	public static long parseDate2Long(String time, String dateformat) {
		// On failure returns the current time rather than 0.
		SimpleDateFormat sdf = new SimpleDateFormat(dateformat, Locale.CHINA);
		Date date = null;
		long time1 = 0;
		try {
			date = sdf.parse(time);
			time1 = date.getTime();
		} catch (Exception e) {
			Logger.e("DateUtils", "parse time error!");
			time1 = System.currentTimeMillis();
		}
		return time1;
	}


	public static String parseWeekDate(String format1,String time){
		String res="";
		// If parsing fails, the calendar keeps the current time, so today's weekday is returned.
		// At most one branch matches, so res gets one name or stays "".
		SimpleDateFormat dateFormat = new SimpleDateFormat(format1);
		Calendar calendar = Calendar.getInstance();
		try {
			Date d = dateFormat.parse(time);
			calendar.setTime(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(calendar.get(Calendar.DAY_OF_WEEK) == 1)
			res = res+"周日";
		if(calendar.get(Calendar.DAY_OF_WEEK) == 2)
			res = res+"周一";
		if(calendar.get(Calendar.DAY_OF_WEEK) == 3)
			res = res+"周二";
		if(calendar.get(Calendar.DAY_OF_WEEK) == 4)
			res = res+"周三";
		if(calendar.get(Calendar.DAY_OF_WEEK) == 5)
			res = res+"周四";
		if(calendar.get(Calendar.DAY_OF_WEEK) == 6)
			res = res+"周五";
		if(calendar.get(Calendar.DAY_OF_WEEK) == 7)
			res = res+"周六";
		return res;
	}
	/**
	 * 得到以MM月dd日表示的月份
	 * @param date
	 * @return
	 */
	public static String getDateMonth(Date date) {
		String dateStr = null;
		// Chinese month and day of the given Date.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_MONTH_DAY, Locale.CHINA);
		dateStr = sdf.format(date);
		return dateStr;
	}

	/**
	 * 得到以MM月dd日表示的月份
	 * @param dateStr
	 * @return
	 */
	public static String getDateMonth(String dateStr) {
		String dateMonth = "";
		// Returns "" when the 14-digit input does not parse.
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_ALL, Locale.CHINA);
		SimpleDateFormat sdf1 = new SimpleDateFormat(DATE_MONTH_DAY, Locale.CHINA);
		try {
			Date date = sdf.parse(dateStr);
			dateMonth = sdf1.format(date);
		} catch (ParseException e) {
			Logger.e("DateUtils", "parse time error!");
		}
		return dateMonth;
	}

	/**
	 * 得到以yyyy年MM月dd日  HH:mm表示的时间
	 * @param timeMillis
	 * @return
	 */
	public static String getMDTIME(long timeMillis) {
		// The Chinese date and hour:minute are separated by two spaces.
		SimpleDateFormat sD = new SimpleDateFormat(DATE_MONTH_DATE_TIME, Locale.CHINA);
		return sD.format(new Date(timeMillis));
	}
	/**
	 * 得到以yyyy年MM月dd日  HH:mm表示的当前时间
	 * @return
	 */
	public static String getMDTIME() {
		SimpleDateFormat sD = new SimpleDateFormat(DATE_MONTH_DATE_TIME, Locale.CHINA);
		return sD.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 得到以yyyy年MM月dd日  HH:mm表示的时间
	 * @return
	 */
	public static String getMDTIME(String time) {
		String dateStr = "";
		// Returns "" when the 14-digit input does not parse.
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_ALL, Locale.CHINA);
		SimpleDateFormat sD = new SimpleDateFormat(DATE_MONTH_DATE_TIME, Locale.CHINA);
		try {
			Date date = sdf.parse(time);
			dateStr = sD.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			dateStr = "";
		}
		return dateStr;
	}

	public static String getDateAndTime(long timeMillis) {
		// Four-digit year here, while the String overload below writes a two-digit year.
		SimpleDateFormat sD = new SimpleDateFormat(DATE_YEAR_DATE_TIME, Locale.CHINA);
		return sD.format(new Date(timeMillis));
	}

	public static String getDateAndTime(String dateStr) {
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_ALL, Locale.CHINA);
		// Converts 14-digit input to yy-MM-dd HH:mm and returns "" on ParseException.
		SimpleDateFormat sdf1 = new SimpleDateFormat(DATE_DATE_TIME, Locale.CHINA);
		try {
			Date date = sdf.parse(dateStr);
			return sdf1.format(date);
		} catch (ParseException e) {
			Logger.e("DateUtils", "parse time error!");
		}
		return "";
	}

	public static String getDateAndTime2(String dateStr) {
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_ALL, Locale.CHINA);
		// Converts 14-digit input to yyyy-MM-dd and returns "" on ParseException.
		SimpleDateFormat sdf1 = new SimpleDateFormat(TIME_FORMAT_Y_M_D, Locale.CHINA);
		try {
			Date date = sdf.parse(dateStr);
			return sdf1.format(date);
		} catch (ParseException e) {
			Logger.e("DateUtils", "parse time error!");
		}
		return "";
	}

	public static String getDate(long timeMillis) {
		// Formats the millisecond value as yyyy-MM-dd.
		SimpleDateFormat dataFormat = new SimpleDateFormat(TIME_FORMAT_Y_M_D, Locale.CHINA);
		String mInputTime = "";
		try {
			mInputTime = dataFormat.format(new Date(timeMillis));
		} catch (Exception e) {
		}
		return mInputTime;
	}

	/**
	 * 把yyyyMMddHHmmss格式的时间转换成yyyy年M月
	 * @param dateStr
	 * @return
	 */
	public static String getYearMonthInLocal(String dateStr) {
		String inLocal = null;
		// The month is unpadded here (yyyy年M月), unlike the padded month in formatDateByMonth.
		SimpleDateFormat sdf = getFormat6();
		SimpleDateFormat sdf1 = getFormat5();
		try {
			Date date = sdf.parse(dateStr);
			inLocal = sdf1.format(date);
		} catch (ParseException e) {
			Logger.e(TAG, "getYearMonthInLocal occurs exception!");
			inLocal = "";
		}
		return inLocal;
	}

	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat getFormat5() {
		return new SimpleDateFormat(YEAR_MONTH_FORMAT, Locale.CHINA);
	}

	/**
	 * 以月份来表示一年内的的日志信息
	 * @return
	 */
	public static String formatDateByMonth(String dateStr) {
		String dateStrInMonth = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_ALL,
				Locale.CHINA);
		// Padded month (yyyy年MM月). Returns "" on ParseException.
		SimpleDateFormat yearMothFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
		try {
			Date date = simpleDateFormat.parse(dateStr);
			dateStrInMonth = yearMothFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			dateStrInMonth = "";
		}
		return dateStrInMonth;
	}

	/**
	 * 以天来表示今年的日志信息
	 * @return
	 */
	public static String formatDateByDay(String dateStr){
		String dateStrInDay = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_ALL,
				Locale.CHINA);
		// Returns "" on ParseException.
		SimpleDateFormat yearMothDayFormat = new SimpleDateFormat(YEAR_MONTH_DAY_FORMAT, Locale.CHINA);
		try {
			Date date = simpleDateFormat.parse(dateStr);
			dateStrInDay = yearMothDayFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			dateStrInDay = "";
		}
		return dateStrInDay;
	}

	public static String formatDateWithTime(String dateStr) {
		return "";
	}

	public static String formatDate(String dateStr) {
		return "";
	}

	public static String displayDate(String dateStr) {
		return "";
	}

	public static String formatActiveUserTime(String dateStr) {
		return "";
	}

	/**
	 * 按指定格式解析日期字符串
	 * @param format
	 * @param date
	 * @return
	 */
	public static Date timeToDate (String format, String date) {
		// Uses the default locale and returns null on ParseException.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date dateNew = null;
		try {
			dateNew = sdf.parse(date);
		} catch (ParseException e) {
		}
		return dateNew;
	}
	
	/**
	 * 时间格式转换
	 * @param date
	 * @param format
	 * @param format1
	 * @return
	 */
	public static String timeTypeChange(String date, String format, String format1) {
		// Parses with format and re-renders with format1, both in the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		SimpleDateFormat sdf1 = new SimpleDateFormat(format1);
		Date date1 = null;
		try {
			date1 = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        return sdf1.format(date1);
	}
	
	/**
	 * 转化为yyyy年MM月dd日表示的时间或者月日
	 */
	public static String getDate(String date, String format) {
		String str = "";
		// "Today" is decided by comparing the two rendered Chinese date strings.
		String today = getCurrentTime(TIME_YEAR_MONTH_DAY);
		String str1 = timeTypeChange(date, format, TIME_YEAR_MONTH_DAY);
		if (today.equals(str1)) {
			str = "今天";
		} else {
			Calendar calendar = Calendar.getInstance();
			Calendar timeDate = Calendar.getInstance();
			timeDate.setTime(timeToDate(format, date));
			// 同一周内
			if (calendar.get(Calendar.WEEK_OF_YEAR) == timeDate.get(Calendar.WEEK_OF_YEAR)
					&& Math.abs(calendar.getTimeInMillis() - timeDate.getTimeInMillis()) < 7 * ONE_DAY) {
				str = parseWeekDate(format, date);
			} else {
				// In the same year the year is left out, while other years keep it.
				if (calendar.get(Calendar.YEAR) == timeDate.get(Calendar.YEAR)) {
					str = timeTypeChange(date, format, TIME_MONTH_DAY);
				} else {
					str = timeTypeChange(date, format, TIME_YEAR_MONTH_DAY);
				}
			}
		}
		return str;
	}
	
	/**
	 * 获取时间
	 */
	public static String getCurrentTime(String format){
		// Uses the default locale and time zone.
		return new SimpleDateFormat(format).format(new Date(System.currentTimeMillis()));
	}

	/**
	 * 获取当前时间，不带秒时去掉最后一个冒号之后的部分
	 */
	public static String getCurrentTime(boolean withSeconds) {
		// Cutting at the last ':' drops the seconds. For example, "…12:30:45" becomes "…12:30".
		SimpleDateFormat sdf = new SimpleDateFormat(DATA_RECORD_LOG_DATE_TIME_FORMAT, Locale.CHINA);
		String time = sdf.format(new Date(System.currentTimeMillis()));
		if (!withSeconds) {
			return time.substring(0, time.lastIndexOf(':'));
		}
		return time;
	}

	public static String getStringToday() {
		Date currentTime = new Date();
		// Current time in the 14-digit layout, default locale.
		SimpleDateFormat formatter = new SimpleDateFormat(TIME_ALL);
		return formatter.format(currentTime);
	}

	public static String getStringToday(String pattern) {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		return formatter.format(currentTime);
	}

	public static String longToDate(long time, String pattern) {
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	public static String getTimesBefore(long times) {
		Date date = new Date();
		// times counts days. Since it is a long, the product is computed in long arithmetic. The
		// result is that many days before now in the 14-digit layout.
		long count = times * 24 * 60 * 60 * 1000;
		date.setTime(date.getTime() - count);
		SimpleDateFormat formatter = new SimpleDateFormat(TIME_ALL);
		return formatter.format(date);
	}

	public static boolean isYearEnd() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if (year == 2016 && month == 1 && day == 7) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean is2016YearEnd(int day) {
		Logger.i("---》L","date:" + day);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		boolean result = false;
		if (year == 2016 && month == 1 && date >= day + 1 && date < 23) {
			result = true;
		}
		Logger.i("---》L","result:" + result);
		return result;
	}

    /**
     * 获取当天零点时间戳
     * @return  当天零点时间戳
     */
    public static long getZeroTime() {
        // Uses the fixed GMT+8 zone, not the device zone. A device set to another zone therefore
        // gets GMT+8 midnight.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

	public static boolean isYearSecond() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if (year == 2016 && month == 1 && day == 9 ) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isYearFirst() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if (year == 2016 && month == 1 && day == 8) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是否是敏感时间段 00:00-07:00
	 * @return
	 */
	public static boolean isSensityTime(){
		// Returns true from 00:00 through the whole 07:00 minute and false from 07:01 on. For
		// example, 06:59 is true, 07:00 is true and 07:01 is false.
		Calendar calendar = Calendar.getInstance();
		int houre = calendar.get(Calendar.HOUR_OF_DAY);
		if( houre >= 0 && houre <= 7 ){
			if(houre == 7){
				int minute = calendar.get(Calendar.MINUTE);
				if( minute == 0 ){
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * 判断时间是不是同一天
	 * @param time
	 * @param oldTime
	 * @return
	 */
	public static boolean isTheSameDay(long time, long oldTime){
		// Both times are formatted at minute precision in the default zone. The first 10
		// characters, yyyy-MM-dd, are then compared.
		String newOldTime = DateUtil.formatToTimeNew(time);
		String oldTime1 = DateUtil.formatToTimeNew(oldTime);
		String dataTime = newOldTime.substring(0, 10);
		String dataTime1 = oldTime1.substring(0, 10);
		return dataTime.compareTo(dataTime1) == 0 ? true : false;
	}

	public static String formatToTimeNew(long date){
		SimpleDateFormat sdf = new SimpleDateFormat(LOG_DATE_TIME_STAMP);
		return sdf.format(new Date(date));
	}

	public static String formatToTimeOnlyDate(long date){
		SimpleDateFormat sdf = new SimpleDateFormat(YEAR_MONTH_DAY_FORMAT);
		return sdf.format(new Date(date));
	}

	/**
	 * 获取今天零点的日期
	 * @return 解析失败时返回当前时间
	 */
	private static Date getNowDate() {
		// Formatting to a date-only string and parsing it back gives local midnight of today.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String dateString = formatter.format(new Date());
		Date currentTime = null;
		try {
			currentTime = formatter.parse(dateString);
		} catch (ParseException e) {
			currentTime = new Date();
		}
		return currentTime;
	}


	public static String getDateToS(long timestamp ){
		// The given millisecond value in the 14-digit layout.
		SimpleDateFormat sdf  = new SimpleDateFormat(TIME_ALL, Locale.CHINA);
		return sdf.format(new Date(timestamp));
	}

	/**
	 * 从网络响应头获取时间，格式yyyy-MM-dd HH:mm:ss，失败返回空串
	 */
	public static String getNetTime() {
		// Blocking network I/O, so callers must run it off the main thread. There the platform
		// throws, and the catch returns "".
		URLConnection connection = null;
		try {
			URL url = new URL("http://www.baidu.com");
			connection = NBSInstrumentation.openConnection(url.openConnection());
			// Connect and read timeouts of 3 seconds each bound the wait.
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			connection.connect();
			// getDate reads the Date response header and returns 0 when it is absent, which
			// formats as the epoch instant.
			long netDate = connection.getDate();
			DateFormat format = new SimpleDateFormat(SEARCH_TIME_FORMAT);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(netDate);
			return format.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			// Only HTTP connections are disconnected, and the instanceof check also skips the null
			// left by an early failure.
			if (connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).disconnect();
			}
		}
	}
}
