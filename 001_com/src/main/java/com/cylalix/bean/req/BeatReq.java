/*
 * Builds the pulsereq heartbeat XML message from a session id given to the constructor, plus a uid
 * and a userpassid set afterwards through setters. Set both before calling getMessageStr: a field
 * left null is written as the text null by string concatenation.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

import java.io.Serializable;

public class BeatReq implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String messageStr = "";
	// 用户会话id
	private String usessionid;
	private String uid;
	private String userpassid;

	/**
	 * 构造函数
	 *
	 * @param usessionid
	 */
	public BeatReq(String usessionid) {
		this.usessionid = usessionid;
	}

	/**
	 * 获取报文
	 *
	 * @return
	 */
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		// The transaction id is fixed at 20039 for every heartbeat, unlike AutoLogin, where the
		// caller supplies it.
		messageStr += "<transactionid>20039</transactionid>";
		messageStr += "<msgname>pulsereq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<usessionid>" + usessionid + "</usessionid>";
		messageStr += "<uid>" + getUid() + "</uid>";
		messageStr += "<userpassid>" + getUser_passid() + "</userpassid>";
		messageStr += "</body></root>";
		return messageStr;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUser_passid() {
		return userpassid; 
	}

	public void setUser_passid(String user_passid) {
		this.userpassid = user_passid;
	}
}
