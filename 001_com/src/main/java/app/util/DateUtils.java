/*
 * Formats epoch milliseconds with a new SimpleDateFormat per call, in the default time zone and
 * locale, so the helpers share no formatter state.
 */
package app.util;

import java.text.SimpleDateFormat;

public class DateUtils {

  public static String formatWithPattern(String pattern, long timeMillis) {
    return new SimpleDateFormat(pattern).format(timeMillis);
  }

  public static String formatDateTime(long timeMillis) {
    return formatWithPattern("yyyy-MM-dd HH:mm:ss", timeMillis);
  }

  public static String formatDateTimeMillis(long timeMillis) {
    // Milliseconds follow a colon rather than a dot and are zero-padded to three digits.
    return formatWithPattern("yyyy-MM-dd HH:mm:ss:SSS", timeMillis);
  }

  public static String formatDate(long timeMillis) {
    return formatWithPattern("yyyy_MM_dd", timeMillis);
  }

  public static String formatDateTimeUnderscore(long timeMillis) {
    return formatWithPattern("yyyy_MM_dd_HH_mm_ss", timeMillis);
  }

  public static String formatDateTimeUnderscoreMillis(long timeMillis) {
    return formatWithPattern("yyyy_MM_dd_HH_mm_ss_SSS", timeMillis);
  }
}
