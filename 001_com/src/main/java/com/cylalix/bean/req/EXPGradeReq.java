/*
 * Holds a user id and a region id and turns them into an XML request with msgname
 * getlevelformatreq. It uses the same timestamp, result and body layout as the other request beans
 * in this package.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class EXPGradeReq {
	private String messageStr;
	private String userid = "";
	private String regionid;

	public EXPGradeReq(String userid, String regionid) {
		super();
		this.userid = userid;
		this.regionid = regionid;
	}

	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * @param userid
	 *            the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * @return the regionid
	 */
	public String getRegionid() {
		return regionid;
	}

	/**
	 * @param regionid
	 *            the regionid to set
	 */
	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}

	/**
	 * @return the messageStr
	 */
	public String getMessageStr() {
		// Built fresh on each call from the current field values, so setter calls made earlier
		// show up in the output. Neither value is escaped, and a null appears as the text null.
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<timestamp>" + AppUtil.getTimestamp()
				+ "</timestamp>";
		messageStr = messageStr
				+ "<msgname>getlevelformatreq</msgname>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		messageStr = messageStr + "<body>";
		messageStr = messageStr + "<userid>" + userid + "</userid>";
		messageStr = messageStr + "<regionid>" + regionid + "</regionid>";
		messageStr = messageStr + "</body></root>";

		return messageStr;
	}
}
