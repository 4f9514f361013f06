/*
 * Builds the checkupdatereq XML message, which describes the installed version and the device so
 * that an update check can be made. All values come from the constructor. getMessageStr writes
 * them in a fixed order with a fresh timestamp.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class CheckUpdate {
	private int curversion;
	private String ostype;
	private String osversion;
	private String resolution;
	/**
	 * The only constructor overwrites these field initialisers, so the defaults never reach the
	 * message. A null argument is written as the text null.
	 */
	private String clienttype = "0";
	private String messageStr = "";
	private String provName = "";
	private String isExistProvClient = "0";

	public CheckUpdate(int curversion, String ostype, String osversion, String resolution, String clienttype, String provName, String isExistProvClient) {
		this.curversion = curversion;
		this.ostype = ostype;
		this.osversion = osversion;
		this.resolution = resolution;
		this.clienttype = clienttype;
		this.provName = provName;
		this.isExistProvClient = isExistProvClient;
	}

	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>checkupdatereq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<curversion>" + curversion + "</curversion>";
		messageStr += "<ostype>" + ostype + "</ostype>";
		messageStr += "<osversion>" + osversion + "</osversion>";
		messageStr += "<resolution>" + resolution + "</resolution>";
		messageStr += "<clienttype>" + clienttype + "</clienttype>";
		// deviceplatform is always 1, whatever arguments were passed.
		messageStr += "<deviceplatform>1</deviceplatform>";
		messageStr += "<provName>" + provName + "</provName>";
		messageStr += "<isExistProvClient>" + isExistProvClient + "</isExistProvClient>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
