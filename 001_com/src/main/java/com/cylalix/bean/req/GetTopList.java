/*
 * Produces the gettoplistreq XML asking for the top entries of an area. The count and area code
 * are set at construction and read back each time getMessageStr rebuilds the text with a current
 * timestamp.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class GetTopList {
	/**
	 * The only constructor always replaces this default of 10 with its argument.
	 */
	private int topnum = 10;
	private String messageStr = "";
	private String areaCode;
	
	/**
	 * 构造函数
	 * 
	 * @param topnum
	 * @param areaCode
	 */
	public GetTopList(int topnum, String areaCode) {
		this.topnum = topnum;
		this.areaCode = areaCode;
	}

	/**
	 * 获取TOP的XML
	 * 
	 * @return String
	 */
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>"+AppUtil.getTimestamp()+"</timestamp>";
		messageStr += "<msgname>gettoplistreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<areacode>"+areaCode+"</areacode>";
		messageStr += "<topnum>"+topnum+"</topnum>";
		messageStr += "</body></root>";
		return messageStr;
	}
}
