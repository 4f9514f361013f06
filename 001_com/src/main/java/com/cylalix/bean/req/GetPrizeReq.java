/*
 * Builds the XML request named toexchangereq, which carries a user id, a prize id and a phone
 * number.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class GetPrizeReq {

	private String messageStr;
	
	/**
	 * These three fields have no access modifier, so other classes in this package can read and
	 * change them before getMessageStr is called.
	 */
	String userId;
	String prizeId;
	String phone;
	
	public GetPrizeReq(String userId, String prizeId, String phone) {
		super();
		this.userId = userId;
		this.prizeId = prizeId;
		this.phone = phone;
	}

	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr = messageStr + "<root>";
		messageStr = messageStr + "<timestamp>" + AppUtil.getTimestamp()
				+ "</timestamp>";
		messageStr = messageStr + "<msgname>toexchangereq</msgname>";
		messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		messageStr = messageStr + "<body>";
		// The element names here are camel case, userId and prizeId, unlike the lowercase userid
		// used elsewhere in this package.
		messageStr = messageStr + "<userId>"+userId+"</userId>";
		messageStr = messageStr + "<prizeId>"+prizeId+"</prizeId>";
		messageStr = messageStr + "<phone>"+phone+"</phone>";
		messageStr = messageStr + "</body></root>";
		return messageStr;
	}
}
