/*
 * Serializable log record of a city or area switch, tagged as a log entry through ILogType. It
 * holds the user and session, entry time, the city entered, and several type codes. switchtype and
 * visittype are separate fields, each with its own setter, though both describe how the switch
 * happened. Every field starts as "" and is set only through setters, with no code or format
 * checks.
 */
package com.cylalix.bean;

import java.io.Serializable;

/**
 * 
 * @class_name LogCitySwitchInfos.java
 * @class_describe 区域切换
 * 
 */
public class LogCitySwitchInfos implements ILogType, Serializable {

	private static final long serialVersionUID = -4380559424867344539L;

	/**
	 * 用户ID
	 */
	private String userid="";
	/**
	 * 用户进入编码（访问链编码） 不区分大小写
	 */
	private String sessionid="";
	/**
	 * 进入程序时间
	 */
	private String entertime="";
	/**
	 * 切换类型 0自动识别1手动定位
	 */
	private String switchtype="";
	/**
	 * 进去城市
	 */
	private String entercity="";
	/**
	 * 进入类型 0升高1降低
	 */
	private String entertype="";
	/**
	 * 切换类型：0切换、1定位
	 */
	private String visittype="";
	/**
	 * 首页类型 1、2定制首页、3 SDK
	 */
	private String portaltype="";
	/**
	 * 切换时间
	 */
	private String switchdateime="";
	
	/**
	 * Only this no-argument constructor exists, so fields stay "" until their setters run.
	 */
	public LogCitySwitchInfos(){
		
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getEntertime() {
		return entertime;
	}

	public void setEntertime(String entertime) {
		this.entertime = entertime;
	}

	public String getSwitchtype() {
		return switchtype;
	}

	/**
	 * Stored as given; any string is accepted, not just the documented codes.
	 */
	public void setSwitchtype(String switchtype) {
		this.switchtype = switchtype;
	}

	public String getEntercity() {
		return entercity;
	}

	public void setEntercity(String entercity) {
		this.entercity = entercity;
	}

	public String getEntertype() {
		return entertype;
	}

	public void setEntertype(String entertype) {
		this.entertype = entertype;
	}

	public String getVisittype() {
		return visittype;
	}

	/**
	 * Independent of switchtype; setting one does not change the other.
	 */
	public void setVisittype(String visittype) {
		this.visittype = visittype;
	}

	public String getPortaltype() {
		return portaltype;
	}

	public void setPortaltype(String portaltype) {
		this.portaltype = portaltype;
	}

	public String getSwitchdateime() {
		return switchdateime;
	}

	/**
	 * Stored as plain text; no date parsing happens here.
	 */
	public void setSwitchdateime(String switchdateime) {
		this.switchdateime = switchdateime;
	}
	
	
}
