/*
 * Builds the XML request named getmessagereq from a session id and a receive time, regenerating
 * the timestamp each time getMessageStr runs.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class GetMessage {
	private String usessionid;

	private String recvtime;

	private String rescode;

	private String messageStr = "";
	
	public GetMessage(String usessionid, String recvtime, String rescode) {
		super();
		this.usessionid = usessionid;
		this.recvtime = recvtime;
		this.rescode = rescode;
	}

	/**
	 * Overwrites messageStr with a new document on each call. A null session id or receive time
	 * appears as the text null.
	 */
	public String getMessageStr() {

		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<timestamp>" + AppUtil.getTimestamp()
				+ "</timestamp>";
		messageStr = messageStr + "<msgname>getmessagereq</msgname>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		messageStr = messageStr + "<body>";
		messageStr = messageStr + "<usessionid>" + usessionid + "</usessionid>";
		messageStr = messageStr + "<recvtime>" + recvtime + "</recvtime>";
		messageStr = messageStr + "</body></root>";

		return messageStr;

	}
}
