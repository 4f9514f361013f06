/*
 * Builds the getandurlreq XML from a user id, portal type, uid and phone number. Each field has a
 * setter, and getMessageStr reads the current field values, so a change made after construction
 * appears in the next string built.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class MoreNumReq {
	private String userid;
	private String portaltype;
	/**
	 * userid and uid are separate fields and are sent as separate elements.
	 */
	private String uid;
	private String phone;
	private String messageStr;

	public MoreNumReq(String userid, String portaltype, String uid, String phone) {
		this.userid = userid;
		this.portaltype = portaltype;
		this.uid = uid;
		this.phone = phone;
	}
	
	public String getUserid() {
		return userid;
	}
	
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	public String getPortaltype() {
		return portaltype;
	}
	
	public void setPortaltype(String portaltype) {
		this.portaltype = portaltype;
	}
	
	public String getUid() {
		return uid;
	}
	
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	/**
	 * A null field is written as the text null inside its element, because string concatenation
	 * renders null that way.
	 */
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>"+AppUtil.getTimestamp()+"</timestamp>";
		messageStr += "<msgname>getandurlreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<userid>"+userid+"</userid>";
		messageStr += "<portaltype>"+portaltype+"</portaltype>";
		messageStr += "<uid>"+uid+"</uid>";
		messageStr += "<phone>"+phone+"</phone>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
