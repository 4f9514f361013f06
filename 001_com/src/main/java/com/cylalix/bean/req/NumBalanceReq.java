/*
 * Builds the getnumbalancereq XML for one phone number. setPhone may replace the number before
 * getMessageStr reads it to build the string.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class NumBalanceReq {
	private String messageStr;
	private String phone;

	public NumBalanceReq(String phone) {
		this.phone = phone;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>"+AppUtil.getTimestamp()+"</timestamp>";
		messageStr += "<msgname>getnumbalancereq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		// A null phone becomes the text null inside the element.
		messageStr += "<phone>"+phone+"</phone>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
