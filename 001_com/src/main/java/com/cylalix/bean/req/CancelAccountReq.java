/*
 * Builds the cancelaccountreq XML message, which asks to cancel the user's account. The account is
 * identified only by the session id in the body. The string is rebuilt with a new timestamp on
 * every getMessageStr call.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

/**
 * 注销用户账号接口
 */
public class CancelAccountReq {
	private String messageStr = "";
	// 用户会话id
	private String usessionid;
	
	/**
	 * 构造函数
	 * 
	 * @param usessionid
	 */
	public CancelAccountReq(String usessionid) {
		this.usessionid = usessionid;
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
		messageStr += "<msgname>cancelaccountreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<usessionid>" + usessionid + "</usessionid>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
