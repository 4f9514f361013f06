package saf.framework.bae.appmanager.common.util;

import java.util.Calendar;

/**
 * Update times of installed widgets, in epoch milliseconds.
 */
public class DateUtil {

    /**
     * The next update time after updateTime for a config.xml update period: 0 at the next start
     * (the same time), 1 a day, 2 a week, 3 a month later. A widget with no period is not
     * updated: 0.
     */
    public static long getUpdateTime(String period, String updateTime) {
        if (period == null || updateTime == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(updateTime));
        if ("1".equals(period)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        } else if ("2".equals(period)) {
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
        } else if ("3".equals(period)) {
            calendar.add(Calendar.MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }
}
