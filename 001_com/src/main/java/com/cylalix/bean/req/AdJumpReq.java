/*
 * Builds an XML report message whose msgname is whatever the caller passes in, so one class can
 * serve several report types. The body carries only the user id. Each getMessageStr call rebuilds
 * the text with a fresh timestamp.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

/**
 * 广告有效性上报接口
 */
public class AdJumpReq {
	private String messageStr;
	private String userId;
	private String messagename;
	
	/**
	 * 
	 * @param userId
	 * @param messagename
	 */
	public AdJumpReq(String userId, String messagename) {
		this.userId = userId;
		this.messagename = messagename;
	}
	
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>" + messagename + "</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<userId>" + userId + "</userId>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
