/*
 * Wraps a single version number in an XML request named getcitylistreq, with the usual timestamp
 * header and empty result fields.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class GetCitylistReq {

	/**
	 * Boxed from the int constructor argument, so it is never null when the message is built.
	 */
	private Integer version;
	private String messageStr = "";

	public GetCitylistReq(int version) {
		super();
		this.version = version;
	}

	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<timestamp>" + AppUtil.getTimestamp()
				+ "</timestamp>";
		messageStr = messageStr + "<msgname>getcitylistreq</msgname>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		messageStr = messageStr + "<body>";
		messageStr = messageStr + "<version>" + version + "</version>";
		messageStr = messageStr + "</body></root>";
		return messageStr;
	}
}
