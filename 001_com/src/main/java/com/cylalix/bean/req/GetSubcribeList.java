/*
 * Builds the XML for a getsubcribelistreq message from a session id held since construction. Each
 * call to getMessageStr rebuilds the whole document with a fresh timestamp.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class GetSubcribeList {
	private String messageStr = "";
	private String usessionid;
	private String rescode;
	
	public GetSubcribeList(String usessionid,String rescode) {
		this.usessionid = usessionid;
		this.rescode = rescode;
	}

	/**
	 * The result and resultdesc elements are sent empty, and only usessionid goes into the body.
	 */
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr +="<timestamp>"+AppUtil.getTimestamp()+"</timestamp>";
		messageStr += "<msgname>getsubcribelistreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<usessionid>" + usessionid + "</usessionid>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
