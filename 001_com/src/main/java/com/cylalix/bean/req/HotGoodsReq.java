/*
 * Builds the gethotgoodsreq XML for hot goods in a column, area and category. Paging is passed to
 * each getMessageStr call rather than stored, so one instance can build requests for successive
 * pages. Latitude and longitude come from the application's current location at build time and are
 * empty when there is no location.
 */
package com.cylalix.bean.req;

import com.cylalix.WicityApplication;
import com.cylalix.util.AppUtil;

public class HotGoodsReq {
	private String columncode;// 栏目编码
	private String areacode;// 地市级行政代码
	private String categoryid;// 精品商品分类
	private String sorttype;// 排序类型
	private String messageStr = "";

	/**
	 * 构造函数
	 * 
	 * @param columncode
	 * @param categoryid
	 * @param areacode
	 * @param sorttype
	 */
	public HotGoodsReq(String columncode, String categoryid, String areacode, String sorttype) {
		// Mind the parameter order: categoryid is the second argument and areacode the third.
		this.columncode = columncode;
		this.areacode = areacode;
		this.categoryid = categoryid;
		this.sorttype = sorttype;
	}

	/**
	 * 获取热门商品的XML
	 * 
	 * @return String
	 */
	public String getMessageStr(int currentpage, int pagesize) {
		// For example, getMessageStr(2, 20) puts currentpage 2 and pagesize 20 in the body.
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<msgversion>1.0.0</msgversion>";
		messageStr += "<transactionid></transactionid>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>gethotgoodsreq</msgname>";
		messageStr += "<result></result>" + "<resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<columncode>" + columncode + "</columncode>";
		messageStr += "<areacode>" + areacode + "</areacode>";
		messageStr += "<categoryid>" + categoryid + "</categoryid>";
		messageStr += "<sorttype>" + sorttype + "</sorttype>";
		// 当前分页
		messageStr += "<currentpage>" + currentpage + "</currentpage>";
		// 每页的条数
		messageStr += "<pagesize>" + pagesize + "</pagesize>";
		// 纬度
		messageStr += "<maplat>" + getLatitude() + "</maplat>";
		// 经度
		messageStr += "<maplong>" + getLongitude() + "</maplong>";
		messageStr += "</body></root>";
		return messageStr;
	}

	/**
	 * 获取Latitude 纬度
	 * 
	 * @return String
	 */
	private String getLatitude() {
		// String.valueOf turns the double into text such as 31.23. A null location gives "", so
		// maplat is sent empty.
		return WicityApplication.getInstance().getLocation() == null ? "" : String.valueOf(WicityApplication.getInstance().getLocation().getLatitude());
	}

	/**
	 * 获取Longitude 经度
	 * 
	 * @return String
	 */
	private String getLongitude() {
		return WicityApplication.getInstance().getLocation() == null ? "" : String.valueOf(WicityApplication.getInstance().getLocation().getLongitude());
	}
}
