/*
 * Builds the getnewadlistreq XML message, which asks for an ad list using device and client
 * details passed to the constructor. getMessageStr rebuilds the whole string on every call with a
 * new timestamp, logs it and returns it. No value is escaped, so each one is inserted exactly as
 * given.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;
import com.cylalix.util.LogUtil2;

/**
 * 获取广告列表接口
 */
public class AdlistReq {
	private String messageStr = "";
	private String IMEI;
	private String areacode;
	private String screensize;
	private String os;
	private String version;
	private String searchtype;
	private String userid;
	private String ip;
	private String clientversion;
	
	/**
	 * 
	 * @param areacode
	 * @param screensize
	 * @param os
	 * @param version
	 * @param searchtype
	 * @param userid
	 * @param ip
	 * @param imei
	 * @param clientversion
	 */
	public AdlistReq(String areacode, String screensize, String os,
			String version, String searchtype, String userid, String ip,String imei,String clientversion) {
		this.IMEI = imei;
		this.areacode = areacode;
		this.screensize = screensize;
		this.os = os;
		this.version = version;
		this.searchtype = searchtype;
		this.userid = userid;
		this.ip = ip;
		this.clientversion = clientversion;
	}
	
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>getnewadlistreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<imei>" + IMEI + "</imei>";
		messageStr += "<areacode>" + areacode + "</areacode>";
		messageStr += "<screensize>" + screensize + "</screensize>";
		messageStr += "<os>" + os + "</os>";
		messageStr += "<version>" + version + "</version>";
		messageStr += "<searchtype>" + searchtype + "</searchtype>";
		messageStr += "<userid>" + userid + "</userid>";
		// XML tag names are case-sensitive, so clientVersion keeps its capital V even though the
		// field name is all lowercase.
		messageStr += "<clientVersion>" + clientversion + "</clientVersion>";
		messageStr += "<ip>" + ip + "</ip>";
		messageStr += "</body></root>";
		// The complete message, including the IMEI and the ip, is written to the log under the
		// banner tag on every call.
		LogUtil2.log("banner->getMessageStr", messageStr);
		return messageStr;
	}
}
