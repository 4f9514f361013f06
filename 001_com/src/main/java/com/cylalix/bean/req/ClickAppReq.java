/*
 * Builds the reportclickappreq XML message, which reports a click on an app and carries the user
 * id and resource id unescaped. The text and its timestamp are rebuilt on every getMessageStr
 * call.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

/**
 * 点击热门应用上报统计量接口
 */
public class ClickAppReq {
	private String messageStr;
	private String userid;
	private String resid;
	
	public ClickAppReq(String userid,String resid) {
		this.userid = userid;
		this.resid = resid;
	}
	
	public String getMessageStr(){
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>reportclickappreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<userid>" + userid + "</userid>";
		messageStr += "<resid>" + resid + "</resid>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
