/*
 * Formats the current date in the default time zone as an eight-digit yyyyMMdd string.
 */
package app.util3;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * @return 返回今天的字符串 如：（20210323）
     */
    public static String getTodayString() {
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(now);
    }
}
