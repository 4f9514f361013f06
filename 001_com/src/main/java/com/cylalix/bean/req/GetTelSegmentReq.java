/*
 * Wraps a mobile number in a getTelSegmentreq XML request. getMessageStr overwrites messageStr
 * from scratch on every call, so repeated calls never append to an earlier result.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class GetTelSegmentReq {
	private String messageStr = "";
	private String mobile;

	public GetTelSegmentReq(String mobile) {
		this.mobile = mobile;
	}

	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>getTelSegmentreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<mobile>" + mobile + "</mobile>";
		// The platform is fixed to android whatever the caller passes.
		messageStr += "<deviceplatform>android</deviceplatform>";
		messageStr += "</body></root>";
		return messageStr;
	}

}
