/*
 * Converts between Date values and strings in a few fixed patterns chosen by an integer style, and
 * measures the gap between two dates in seconds. Each call builds its own SimpleDateFormat, so it
 * uses the default locale and time zone. Parse styles and format styles are numbered differently.
 */
package com.cylalix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间处理
 * 
 */
public class DateTimeUtils {

	/**
	 * 当前时间
	 * 
	 * @return 返回当前时间
	 */
	public static Date getDateTimeNow() {
		return new java.util.Date();
	}
	
	/**
	 * 转年月日时分秒时间类型
	 * 
	 * @param datetime
	 *            指定时间
	 * @param style
	 *            type=1:yyyyMMddHHmmss type=2:HH:mm:ss
	 *            type=3:yyyy-MM-dd HH:mm:ss:SSS type=4:yyyy-MM-dd HH:mm:ss
	 *            type=5:yyyy-MM-dd type=6:yyyyMMddHHmmssSSS
	 *            其他:yyyyMMddHHmmss
	 * @return 返回转换格式化时间字符串
	 */
	public static String Datetime2String(Date datetime, int style) {
		// A null date yields an empty string rather than an error; an unknown style falls back to
		// the style 1 pattern.
		String dateStr="";
		if(datetime!=null){
	    	switch(style){
	    		case 1:
					SimpleDateFormat formatter=new SimpleDateFormat("yyyyMMddHHmmss");
			    	dateStr=formatter.format(datetime);
			    	break;
	    		case 2:
					SimpleDateFormat formatter1=new SimpleDateFormat("HH:mm:ss");
			    	dateStr=formatter1.format(datetime);
			    	break;
	    		case 3:
					SimpleDateFormat formatter2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
					dateStr=formatter2.format(datetime);
			    	break;
	    		case 4:
					SimpleDateFormat formatter3=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    	dateStr=formatter3.format(datetime);
			    	break;
	    		case 5:
					SimpleDateFormat formatter4=new SimpleDateFormat("yyyy-MM-dd");
			    	dateStr=formatter4.format(datetime);
			    	break;
	    		case 6:
	    			SimpleDateFormat  formatter5 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
	    			dateStr=formatter5.format(datetime);
	    			break;
	    		default:
					SimpleDateFormat formatter6=new SimpleDateFormat("yyyyMMddHHmmss");
			    	dateStr=formatter6.format(datetime);
			    	break;
	    	}
    	}
		return dateStr;
	}
	

	/**
	 * 时间转换
	 * 
	 * @param str
	 *            年月日时分秒
	 * @param style
	 *            type=1:yyyyMMddHHmmss
	 * @return 返回指定日期
	 */
	public static Date ConverToDate(String str, int style) {
		Date date;
		// An empty string, or any text the chosen pattern cannot parse, yields the current time,
		// since date is preset to now and a ParseException only prints its trace.
		if ("".equals(str)) {
			date = new Date();
		} else {
			date = new Date();
			SimpleDateFormat sdf = null;
			switch (style) {
			case 1:
				// Styles 1 and 2 parse the hour with HH (24-hour), as Datetime2String formats
				// with HH.
				sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				try {
					date = sdf.parse(str);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			// Parse style 2 reads the same pattern that format style 6 writes, and the default
			// reads the pattern of format style 4.
			case 2:
				sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
				try {
					date = sdf.parse(str);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			default:
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					date = sdf.parse(str);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			}
		}
		return date;
	}

	/**
	 * 计算两个日期相差值为秒
	 * 
	 * @param startTime
	 *            起始开始时间
	 * @param endTime
	 *            结束时间
	 * @param scale
	 *            位数，例如3位或圆整
	 * @return 返回两个日期相差值
	 */
	public static double difDatetime(Date startTime, Date endTime, int scale) {
		double v = 0d;
		// If either date is null the result is 0.
		if (startTime != null && endTime != null) {
			long dif = endTime.getTime() - startTime.getTime();
			// 转秒
			dif = Math.abs(dif);
			v = MathUtils.div(dif, 1000.0, scale);
		}
		return v;
	}

}
