/*
 * Builds the modifymsgreadstatusreq XML that reports a read status for one message of a user in a
 * city. Unlike its sibling requests it sends no result or resultdesc elements, and it carries a
 * constant transactionid.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class ModifyMsgReadStatus {
	private String userid;
	private String msgtype;
	private String msgid;
	private String citycode;
	private String readstatus;
	private String messageStr = "";
	
	public ModifyMsgReadStatus(String userid,String msgtype,String msgid,String citycode,String readstatus){
		this.userid = userid;
		this.msgtype = msgtype;
		this.msgid = msgid;
		this.citycode = citycode;
		this.readstatus = readstatus;
	}
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>"+AppUtil.getTimestamp()+"</timestamp>";
		messageStr += "<msgname>modifymsgreadstatusreq</msgname>";
		// This transaction id is a literal, so it is the same in every request this class builds.
		messageStr += "<transactionid>201209101200002221</transactionid>";
		messageStr += "<body>";
		
		messageStr += "<msgid>"+msgid+"</msgid>";
		messageStr += "<msgtype>"+msgtype+"</msgtype>";
		messageStr += "<userid>"+userid+"</userid>";
		messageStr += "<citycode>"+citycode+"</citycode>";
		messageStr += "<readstatus>"+readstatus+"</readstatus>";
		messageStr += "</body></root>";	
		return messageStr;
	}
	

}
