/*
 * Builds the getmarketconfigreq XML that describes the device and the user for ad configuration:
 * marketing version, area, loading id, OS, screen size, user id, IMEI and IP. All values are fixed
 * at construction, and getMessageStr writes them in a fixed order with a fresh timestamp.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class MarketConfigReq {
	private String messageStr = "";
	private String marketingversion;
	private String areacode;
	private String loadingid;
	private String os;
	private String screensize;
	private String userid;
	private String imei;
	private String ip;
	
	/**
	 * 获取自定义广告的配置参数
	 * @param marketingversion
	 * @param areacode
	 * @param loadingid
	 * @param os
	 * @param sceensize
	 * @param userid
	 * @param imei
	 * @param ip
	 */
	public MarketConfigReq(String marketingversion, String areacode, String loadingid, String os, String sceensize,String userid,String imei,String ip) {
		this.marketingversion = marketingversion;
		this.areacode = areacode;
		this.loadingid = loadingid;
		this.os = os;
		// The parameter is spelled sceensize, but it is stored in screensize and sent as the
		// screensize element.
		this.screensize = sceensize;
		this.userid = userid;
		this.imei = imei;
		this.ip = ip;
	}

	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>"+AppUtil.getTimestamp()+"</timestamp>";
		messageStr += "<msgname>getmarketconfigreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<marketingversion>"+marketingversion+"</marketingversion>";
		messageStr += "<areacode>"+areacode+"</areacode>";
		messageStr += "<loadingid>"+loadingid+"</loadingid>";
		messageStr += "<os>"+os+"</os>";
		messageStr += "<screensize>"+screensize+"</screensize>";
		// The stage element is always 2, whatever the arguments.
		messageStr += "<stage>2</stage>";
		messageStr += "<userid>"+userid+"</userid>";
		messageStr += "<imei>"+imei+"</imei>";
		messageStr += "<ip>"+ip+"</ip>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
