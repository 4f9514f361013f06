/*
 * Converts match time strings in the "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss" form into display
 * pieces and millisecond timestamps. A length of 18 or more selects the seconds form, since the
 * two forms are 19 and 16 characters long.
 */
package com.zendarel.video.components.widgets.util;

import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TeamsBallTimeUtils {

    /**
     * 字符串转化成日期
     *
     * @param startTimeString
     * @return long
     */
    public static Long parseTime(String startTimeString) {
        // Square brackets are removed before parsing with the legacy Date(String) constructor,
        // which throws IllegalArgumentException for text it cannot parse.
        startTimeString = startTimeString.replace("[", "");
        startTimeString = startTimeString.replace("]", "");
        Date startTimeDate = new Date(startTimeString);
        return startTimeDate.getTime();
    }

    public static String str2Day(String timeString) {
        String[] split = timeString.split(" ");
        String[] split1 = split[0].split("-");
        if (split1 != null && split1.length >= 3) {
            // The month and day pieces keep their leading zeros.
            return split1[1] + "月" + split1[2] + "日";
        } else {
            if (timeString.length() >= 18)
                return timeString.substring(0, timeString.length() - 8);
            else
                return timeString.substring(0, timeString.length() - 5);
        }
    }

    public static String str2Time(String timeString) {
        // Index 10 is the space after the date, so both branches return " HH:mm" with a leading
        // space; the first branch also drops ":ss".
        if (timeString.length() >= 18)
            return timeString.substring(10, timeString.length() - 3);
        else
            return timeString.substring(10, timeString.length());
    }

    public static String str2YearDay(String timeString) {
        String[] split = timeString.split(" ");
        return split[0];
    }

    /**
     * Returns null for null or empty input or when parsing fails; parsing uses the device's
     * default time zone.
     */
    public static Long str2Log(String timeString, String m) {
        if (timeString == null || timeString.length() == 0) {
            return null;
        }
        SimpleDateFormat sdf;
        if (timeString.length() >= 18) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        Date date = null;
        try {
            //用于将格式化的时间转化成时间戳
            date = sdf.parse(timeString);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil",e.getLocalizedMessage());
        }
        if (date == null) {
            return null;
        }

        return date.getTime();
    }

}
