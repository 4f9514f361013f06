/*
 * Builds the XML request for a user's bound SNS account info from a user id and an SNS type. Both
 * are kept as strings and written into the body unchanged.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

/*
 * 获取用户已认证SNS账号信息的请求
 */
public class SnsGetUserSnsAccountReq
{
	private String messageStr;
	private String userId;
	private String snsType;

	/**
	 * 获取用户SNS账号的请求报文
	 * @param userId:用户id
	 * @param snsType:SNS类型
	 */
	public SnsGetUserSnsAccountReq(String userId,String snsType)
	{
		this.userId=userId;
		this.snsType=snsType;
	}

	/**
	 * 获得发送报文
	 */
	public String getMessageStr() {
		 // Each call rebuilds messageStr from the XML declaration, so nothing from an earlier call
		 // carries over; only the timestamp differs between calls.
		 messageStr =
			"<?xml version='1.0' encoding='UTF-8'?>";
		 messageStr = messageStr + "<root>";
		 messageStr = messageStr + "<timestamp>" +AppUtil.getTimestamp()+ "</timestamp>";
		 messageStr = messageStr + "<msgname>" +"snsgetusersnsaccountreq"+ "</msgname>";
		 messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		 messageStr = messageStr + "<body>";
		 //userid：用户id
		 messageStr = messageStr + "<userid>" +userId+ "</userid>";
		 //snstype:SNS类型
		 messageStr = messageStr + "<snstype>" +snsType+ "</snstype>";
		 messageStr = messageStr + "</body></root>";
		return messageStr;
	}
}
