/*
 * Converts between date strings, Date objects and epoch milliseconds for download records.
 * Formatting and strict-seconds parsing go through getFormat, which gives each thread its own
 * cached SimpleDateFormat for each pattern. parseTimestamp instead tries Timestamp.valueOf first
 * and then a millisecond pattern, and getCreateTimeMillis uses it to read a record's creation
 * time.
 */
package com.cmic.filedownloader.util;

import android.text.TextUtils;

import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.filedownloader.DownloadFileInfo;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * Description: 日期工具方法
 * </p>
 */
public class DateUtils {

    /**
     * Keyed by pattern; the ThreadLocal value holds one SimpleDateFormat per thread, because a
     * single SimpleDateFormat instance must not be shared across threads.
     */
    private static final Map<String, ThreadLocal<SimpleDateFormat>> FORMAT_CACHE = new ConcurrentHashMap<>();

    private static SimpleDateFormat getFormat(String format) {
        ThreadLocal<SimpleDateFormat> threadLocal = FORMAT_CACHE.get(format);
        if (threadLocal == null) {
            threadLocal = new ThreadLocal<>();
            FORMAT_CACHE.put(format, threadLocal);
        }

        // The first call on a thread for a pattern creates and stores the formatter, and later
        // calls on that thread reuse it.
        SimpleDateFormat dateFormat = threadLocal.get();
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(format, Locale.getDefault());
            threadLocal.set(dateFormat);
        }
        return dateFormat;
    }

    public static Date parseDate(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = DateUtils.getFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The output puts a colon before the milliseconds, which Timestamp.valueOf rejects, so
     * parseTimestamp reads such strings through its fallback pattern.
     */
    public static String formatDate(Date date) {
        return DateUtils.getFormat("yyyy-MM-dd HH:mm:ss:SSS").format(date);
    }

    /**
     * 时间字符串转long时间戳
     */
    public static long parseTimestamp(String timeString) {
        Timestamp timestamp = null;// 得到时间戳
        java.util.Date date = null;
        try {
            timestamp = Timestamp.valueOf(timeString);
        } catch (Exception e) {
            // Reached when the string is not in Timestamp form, for example the colon-separated
            // milliseconds that formatDate writes.
            SimpleDateFormat simple_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
            try {
                date = simple_date.parse(timeString);
            } catch (Exception e2) {
                LogsUtil.i("DataUtils", "timeStringtoLong:" + e2.toString());
            }
        }
        if (null != timestamp) {
            return timestamp.getTime();
        }
        if (null != date) {
            return date.getTime();
        }
        // Neither format matched, and a null input also ends here, so the caller gets 0 rather
        // than an exception.
        return 0;
    }

    /**
     * Returns the current time when info or its create time is missing, but an unparseable create
     * time gives 0 through parseTimestamp.
     */
    public static long getCreateTimeMillis(DownloadFileInfo info) {
        if (info == null) {
            return System.currentTimeMillis();
        }

        String createTime = info.getCreateDatetime();
        if (!TextUtils.isEmpty(createTime)) {
            return parseTimestamp(createTime);
        }
        return System.currentTimeMillis();
    }
}
