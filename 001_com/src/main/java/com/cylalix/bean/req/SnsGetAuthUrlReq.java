/*
 * Builds the XML request that asks for an SNS authorization link. It uses the SNS type, auth type,
 * user id and callback address taken by the constructor. getMessageStr writes a header with a
 * fresh timestamp and the fixed message name snsgetauthurlreq, then writes the body fields in a
 * set order.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

/*
 * 获取SNS认证链接
 */
public class SnsGetAuthUrlReq 
{
	private String messageStr;
	private int snsType;
	private int authType;
	private String UserId;
	private String callbackUrl;
	
	/**
	 * 获取认证链接的请求报文
	 * @param snsType:SNS类型
	 * @param authType:认证类型
     * @param userId : 用户id
     * @param callbackUrl : 回调地址
	 */
	public SnsGetAuthUrlReq(int snsType, int authType, String userId, String callbackUrl)
	{
		this.snsType = snsType;
		this.authType = authType;
		UserId = userId;
		this.callbackUrl = callbackUrl;
	}
	
	/**
	 * 获得发送报文
	 */
	public String getMessageStr() {
		 // The timestamp is read on each call, so two calls on the same object return different
		 // strings.
		 messageStr =
			"<?xml version='1.0' encoding='UTF-8'?>";
		 messageStr = messageStr + "<root>";
		 messageStr = messageStr + "<timestamp>" +AppUtil.getTimestamp()+ "</timestamp>";
		 messageStr = messageStr + "<msgname>" +"snsgetauthurlreq"+ "</msgname>";
		 messageStr = messageStr + "<result></result><resultdesc></resultdesc>";
		 messageStr = messageStr + "<body>";
		 //SNS类型
		 messageStr = messageStr + "<snstype>" +snsType+ "</snstype>";
		 //认证类型
		 messageStr = messageStr + "<authtype>" +authType+ "</authtype>";
		 // portaltype is the same fixed value in every request built here; no constructor argument
		 // sets it.
		 messageStr = messageStr + "<portaltype>" +"2"+ "</portaltype>";
		 //用户id
		 messageStr = messageStr + "<userid>" +UserId+ "</userid>";
		 //回调地址
		 messageStr = messageStr + "<callbackurl>" +callbackUrl+ "</callbackurl>";
		 messageStr = messageStr + "</body></root>";
		return messageStr;
	}
}
