/*
 * Serializable ILogType record of one service search. It holds the device, area, user, portal
 * type, search time, keywords, search type, result count and mobile number, each with a plain
 * getter and setter.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class SearchAppInfos implements ILogType ,Serializable{
	private static final long serialVersionUID = -1600939144400163673L;
	private String deviceid;
	private String areacode;
	private String userid;
	/**
	 * portaltype and rowcounts are ints, so an unset instance reports 0 for them while the String
	 * fields report null.
	 */
	private int portaltype;
	/**
	 * searchtime is free text; nothing here fixes its format, so any parsing or ordering is up to
	 * the caller.
	 */
	private String searchtime;
	private String keywords;
	private String searchtype;
	// 搜索到的服务数量
	private int rowcounts;
	// 用户的手机号码
	private String mobile;

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getPortaltype() {
		return portaltype;
	}

	public void setPortaltype(int portaltype) {
		this.portaltype = portaltype;
	}

	public String getSearchtime() {
		return searchtime;
	}

	public void setSearchtime(String searchtime) {
		this.searchtime = searchtime;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getSearchtype() {
		return searchtype;
	}

	public void setSearchtype(String searchtype) {
		this.searchtype = searchtype;
	}

	public int getRowcounts() {
		return rowcounts;
	}

	public void setRowcounts(int rowcounts) {
		this.rowcounts = rowcounts;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	

	
}
