/*
 * Builds the XML request named getclientmessagereq, which carries an area code, session id,
 * receive time and resource code in its body.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class GetClientMessageReq {
	private String areacode;
	private String usessionid;
	private String recvtime;
	
	private String rescode;
	private String  messageStr = "";
	
	/**
	 * for get client message
	 */
	public GetClientMessageReq(String areacode, String usessionid,
			String recvtime, String rescode) {
		super();
		this.areacode = areacode;
		this.usessionid = usessionid;
		this.recvtime = recvtime;
		this.rescode = rescode;
	}
	
	/**
	 * Writes the body elements in the order areacode, usessionid, recvtime, rescode. Each is
	 * inserted unescaped from the constructor arguments, and the timestamp is regenerated on every
	 * call.
	 */
	public String getMessageStr() {

		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<timestamp>"+AppUtil.getTimestamp()+"</timestamp>";
		messageStr = messageStr + "<msgname>getclientmessagereq</msgname>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		messageStr = messageStr + "<body>";
		messageStr = messageStr + "<areacode>"+areacode+"</areacode>";
		messageStr = messageStr + "<usessionid>"+usessionid+"</usessionid>";	
		messageStr = messageStr + "<recvtime>"+recvtime+"</recvtime>";
		messageStr = messageStr + "<rescode>"+rescode+"</rescode>";
		
		messageStr = messageStr + "</body></root>";
		
		return messageStr;
		
	}
}
