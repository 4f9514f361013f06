/*
 * Assembles the goodssearchreq XML that searches goods or shops by keyword, category, area and
 * sort order, with paging. getMessageStr reads the device location from the application singleton
 * when the string is built, so the coordinate reflects where the device is at that moment, not
 * when the object was created. Only the keyword is HTML-encoded; the other values are concatenated
 * as given.
 */
package com.cylalix.bean.req;

import android.text.TextUtils;

import com.cylalix.WicityApplication;
import com.cylalix.util.AppUtil;

public class GoodsAndShopReq {
	String messageStr;
	private String cateid;//商品类别
	private String keyword;//关键字
	private int pageno;//分页显示每页数量
	private int pageindex;//页码
	
	/**
	 * The only constructor that sets cateid. With the other constructor cateid stays null, and an
	 * empty cateid element is sent.
	 */
	public GoodsAndShopReq(String keyword,int pageindex,int pageno,String category,String areacode,String sorttype,String cateid) {
		this.keyword = keyword;
		this.pageno = pageno;
		this.pageindex = pageindex;
		this.areacode = areacode;
		this.category = category;
		this.sortType = sorttype;
		
		this.cateid = cateid;
	}
	
	public GoodsAndShopReq(String keyword,int pageindex,int pageno,String category,String areacode,String sorttype) {
		this.keyword = keyword;
		this.pageno = pageno;
		this.pageindex = pageindex;
		this.areacode = areacode;
		this.category = category;
		this.sortType = sorttype;
	}
	
	private String category;//商品、店铺标识
	private String areacode;//地区编码
	private String sortType;
	

	/**
	 * 获取商品的XML
	 * 
	 * @return String
	 */
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>goodssearchreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		// TextUtils.isEmpty treats both null and "" as empty, so either one yields an empty
		// element instead of the text null.
		if (!TextUtils.isEmpty(cateid)) {
			messageStr += "<cateid>" + cateid + "</cateid>";
		} else {
			messageStr += "<cateid></cateid>";
		}
		messageStr += "<nodeid></nodeid>";
		// 关键字由用户输入，转义后再放入XML
		messageStr += "<keyword>" + (keyword == null ? null : TextUtils.htmlEncode(keyword)) + "</keyword>";
		messageStr += "<pageindex>" + pageindex + "</pageindex>";
		messageStr += "<pageno>" + pageno + "</pageno>";
		messageStr += "<category>" + category + "</category>";
		messageStr += "<coordinate>" + getCoordinate() + "</coordinate>";
		// 排序
		messageStr += "<sorttype>" + sortType + "</sorttype>";
		messageStr += "<os>3</os>";// 客户端类型
		// 地区代码
		messageStr += "<areacode>" + areacode + "</areacode>";//地区编码
		messageStr += "</body></root>";
		return messageStr;
	}

	/**
	 * 获取当前位置的经纬度
	 * 
	 * @return String
	 */
	private String getCoordinate() {
		// Returns latitude and longitude joined by a comma, for example 31.2,121.5. Returns an
		// empty string when the application has no location.
		return (WicityApplication.getInstance().getLocation() == null ? "" : (WicityApplication.getInstance().getLocation().getLatitude() + "," + WicityApplication.getInstance().getLocation().getLongitude()));
	}
}
