/*
 * Builds the mmnewsservicereq XML, which takes no parameters and sends an empty body; only the
 * timestamp changes between calls.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

/**
 * Has only the implicit no-argument constructor.
 */
public class NewsReq {
	private String messageStr;

	/**
	 * 获取新闻服务请求的XML
	 * 
	 * @return String
	 */
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>mmnewsservicereq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
