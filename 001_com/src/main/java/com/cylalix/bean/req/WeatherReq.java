/*
 * Builds the weather request for an area code, a number of days and a weather version. All three
 * are held as strings and written into the body unchanged under the message name getweathernewreq.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

import java.io.Serializable;

/** 获取天气信息 **/
public class WeatherReq implements Serializable{

	private static final long serialVersionUID = 1L;

	private final static String TAG = WeatherReq.class.getSimpleName();
	
	private String messageStr = "";
	private String areacode;
	private String days;
	private String version;
	
	/**
	 * 
	 * @param areacode 地区代码
	 * @param days 天气天数
	 * @param version 天气版本
	 * 
	 */
	public WeatherReq(String areacode, String days, String version) {
		this.areacode = areacode;
		this.days = days;
		this.version = version;
	}

	/**
	 * 获得发送报文
	 */
	public String getMessageStr() {
		// Every call starts over from the XML declaration and takes a new timestamp, so the string
		// is never cached between calls; for example, days passed as 3 is written as
		// <days>3</days>.
		messageStr =
				"<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<timestamp>" +AppUtil.getTimestamp()+ "</timestamp>";
		messageStr = messageStr + "<msgname>" +"getweathernewreq"+ "</msgname>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		messageStr = messageStr + "<body>";
		messageStr = messageStr + "<areacode>" +areacode+ "</areacode>";
		messageStr = messageStr + "<days>" +days+ "</days>";
		messageStr = messageStr + "<version>" +version+ "</version>";
		messageStr = messageStr + "</body></root>";
		return messageStr;
	}
}
