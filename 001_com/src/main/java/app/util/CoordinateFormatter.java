/*
 * Formats decimal degrees as degree-minute-second text with one decimal of seconds and a
 * hemisphere letter, and formats plain numbers to one or two decimals. Both DMS methods work on
 * the absolute value and take whole units with floor, passing each remainder through
 * fractionalPart before scaling it by 60.
 */
package app.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 经纬度格式化
 */
public class CoordinateFormatter {
  /**
   * Subtracts the integer part using BigDecimal built from the decimal strings, so 116.3 yields
   * 0.3 rather than the raw double difference; the int cast truncates toward zero, so callers pass
   * non-negative values.
   */
  private static double fractionalPart(double inNumber) {
    String tempStr = Double.toString(inNumber);
    BigDecimal bigNumberObj = new BigDecimal(tempStr);
    Integer tempInt = (int) inNumber;
    String tempIntStr = Integer.toString(tempInt);
    BigDecimal bigMinObj = new BigDecimal(tempIntStr);
    BigDecimal bigAmountObj = bigNumberObj.subtract(bigMinObj);
    return bigAmountObj.doubleValue();
  }

  /**
   * Example: 39.5125 gives 39 degrees, 30.75 gives 30 minutes, then 0.75×60 = 45.0 seconds, so
   * "39°30′45.0″N"; negative input keeps both a leading minus and S.
   */
  public static String toLatitudeDms(double lat) {
    /* 获得度 */
    int latDegree = (int) Math.floor(Math.abs(lat));
    /* 获得分 */
    double latMinutesTemp = fractionalPart(Math.abs(lat)) * 60;
    int latMinutes = (int) Math.floor(latMinutesTemp);
    double latSecondTemp = fractionalPart(latMinutesTemp) * 60;
    String latSecond = null;
    StringBuilder latDms = new StringBuilder();
    // 一位小数
    DecimalFormat df = new DecimalFormat("##0.0");

    if (lat < 0) {
      latSecond = df.format(latSecondTemp);
      latDms.append("-").append(latDegree).append("\u00B0").append(latMinutes).append("\u2032")
          .append(latSecond).append("\u2033S");
    } else {
      latSecond = df.format(latSecondTemp);
      latDms.append(latDegree).append("\u00B0").append(latMinutes).append("\u2032")
          .append(latSecond).append("\u2033N");
    }

    return latDms.toString();

  }

  public static String toLongitudeDms(double lng) {
    /* 获得度 */
    int lngDegree = (int) Math.floor(Math.abs(lng));
    /* 获得分 */
    double lngMinutesTemp = fractionalPart(Math.abs(lng)) * 60;
    int lngMinutes = (int) Math.floor(lngMinutesTemp);
    double lngSecondTemp = fractionalPart(lngMinutesTemp) * 60;
    String lngSecond = null;
    StringBuilder lngDms = new StringBuilder();
    // 一位小数
    DecimalFormat df = new DecimalFormat("##0.0");

    if (lng < 0) {
      lngSecond = df.format(lngSecondTemp);
      lngDms.append("-").append(lngDegree).append("\u00B0").append(lngMinutes).append("\u2032")
          .append(lngSecond).append("\u2033W");
    } else {
      lngSecond = df.format(lngSecondTemp);
      lngDms.append(lngDegree).append("\u00B0").append(lngMinutes).append("\u2032")
          .append(lngSecond).append("\u2033E");
    }

    return lngDms.toString();
  }

  public static String formatOneDecimal(double num) {
    // DecimalFormat rounds half-even and uses the default locale's decimal separator, so 2.25
    // gives "2.2".
    DecimalFormat df = new DecimalFormat("0.0");
    return df.format(num);
  }

  public static String formatTwoDecimals(double num) {
    DecimalFormat df = new DecimalFormat("0.00");
    return df.format(num);
  }
}
