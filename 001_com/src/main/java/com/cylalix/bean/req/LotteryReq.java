/*
 * Builds the getlotterypagereq XML for one user id. The body holds a single camel-case userId
 * element, unlike the lowercase userid used by other requests.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class LotteryReq {
	private String messageStr;

	/**
	 * 抽奖页面的请求参数
	 * 
	 * @param userId
	 */
	public LotteryReq(String userId) {
		this.userId = userId;
	}

	// 用户ID
	private String userId;

	/**
	 * 获取抽奖页面的XML
	 * 
	 * @return String
	 */
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>getlotterypagereq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<userId>" + userId + "</userId>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
