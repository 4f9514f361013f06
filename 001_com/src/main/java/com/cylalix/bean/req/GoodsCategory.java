/*
 * Builds the goodscategoryreq XML, whose body holds a category id and a category name, each only
 * when it is non-empty. Unlike most requests here it also sends a msgversion of 1.0.0 and an empty
 * transactionid.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class GoodsCategory {
	private String categoryId;
	private String categoryName;
	private String messageStr;

	/**
	 * 商品分类请求参数
	 * 
	 * @param categoryId
	 * @param categoryName
	 */
	public GoodsCategory(String categoryId, String categoryName) {
		this.categoryId = categoryId;
		this.categoryName = categoryName;
	}

	/**
	 * 获取商品分类的XML
	 * 
	 * @return String
	 */
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<msgversion>1.0.0</msgversion>";
		messageStr += "<transactionid></transactionid>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>goodscategoryreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		// A null or empty value leaves its element out entirely. With both values empty the body
		// is just <body></body>.
		if (categoryId != null && categoryId.length() > 0) {
			messageStr += "<categoryid>" + categoryId + "</categoryid>";
		}
		if (categoryName != null && categoryName.length() > 0) {
			messageStr += "<categoryname>" + categoryName + "</categoryname>";
		}
		messageStr += "</body></root>";
		return messageStr;
	}
}
