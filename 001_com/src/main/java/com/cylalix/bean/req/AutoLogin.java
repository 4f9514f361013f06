/*
 * Builds the autologinreq XML message, whose body is empty. The transaction id goes in the header
 * next to the timestamp rather than in the body. The text is rebuilt with a fresh timestamp on
 * each getMessageStr call.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

/**
 * 客户端自动登录接口
 */
public class AutoLogin {
	
	private String messageStr = "";
	// 交易ID
	private String transactionid;

	/**
	 * 构造函数
	 * 
	 * @param transactionid
	 */
	public AutoLogin(String transactionid) {
		this.transactionid = transactionid;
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
		messageStr += "<transactionid>" + transactionid + "</transactionid>";
		messageStr += "<msgname>autologinreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
