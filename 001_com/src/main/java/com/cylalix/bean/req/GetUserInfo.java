/*
 * Builds the getuserinforeq XML, which carries an account and a passport id plus an optional user
 * id, ticket and client version set through setters. Call the setters before getMessageStr,
 * because the body reads the fields at the moment the string is built.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class GetUserInfo {
	private String messageStr;
	private String account;
	/**
	 * Starts as an empty string, so an unset user id gives an empty userid element rather than the
	 * text null.
	 */
	private String userid = "";
	private String passPortID;
	private String tgcTicket = "";
	/**
	 * Stays at 0 unless setVersioncode is called, and is then sent as clientversion 0.
	 */
	private int versioncode;

	/**
	 * 构造函数
	 * 
	 * @param account
	 * @param passPortID
	 */
	public GetUserInfo(String account, String passPortID) {
		this.account = account;
		this.passPortID = passPortID;

	}

	/**
	 * 获取用户详细信息的XML
	 * 
	 * @return String
	 */
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>"+AppUtil.getTimestamp()+"</timestamp>";
		messageStr += "<msgname>getuserinforeq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<account>"+account+"</account>";
		messageStr += "<passportid>"+passPortID+"</passportid>";
		messageStr += "<userid>"+getUserid()+"</userid>";
		messageStr += "<tgcticket>"+getTgcTicket()+"</tgcticket>";
		messageStr += "<clienttype>1</clienttype>";
		messageStr += "<clientversion>"+getVersioncode()+"</clientversion>";
		messageStr += "</body></root>";
		return messageStr;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getTgcTicket() {
		return tgcTicket;
	}

	public void setTgcTicket(String tgcTicket) {
		this.tgcTicket = tgcTicket;
	}

	public int getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	

}
