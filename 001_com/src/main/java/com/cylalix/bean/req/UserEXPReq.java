/*
 * Builds the request for a user's experience-point info, sent under the message name getmeminforeq
 * with only the user id in its body. setUserid may change the id before getMessageStr is called,
 * because getMessageStr reads the field fresh on each call.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

/** 用户经验值请求 **/
public class UserEXPReq
{
	private String messageStr;
	private String userid;
	/**
	 * 用户经验值请求
	 * @param userid:用户id
	 */
	public UserEXPReq(String userid){
		
		this.userid=userid;
	}
	
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * 获得发送报文
	 */
	public String getMessageStr() {
		 messageStr =
			"<?xml version='1.0' encoding='UTF-8'?>";
		 messageStr = messageStr + "<root>";
		 messageStr = messageStr + "<timestamp>" +AppUtil.getTimestamp()+ "</timestamp>";
		 messageStr = messageStr + "<msgname>" +"getmeminforeq"+ "</msgname>";
		 messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		 messageStr = messageStr + "<body>";
		 messageStr = messageStr + "<userid>" +userid+ "</userid>";
		 messageStr = messageStr + "</body></root>";
		return messageStr;
	}
}
