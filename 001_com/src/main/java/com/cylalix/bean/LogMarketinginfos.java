/*
 * Serializable log record of one marketing contact, tagged as a log entry through ILogType. It
 * holds the campaign code and name, the user id, the contact time and the contact result code. All
 * five fields start as "" and change only through setters, which accept any string.
 */
package com.cylalix.bean;

import java.io.Serializable;

/**
 * 
 * @class_name LogMarketinginfos.java
 * @class_describe 营销推广
 * 
 */
public class LogMarketinginfos implements ILogType, Serializable {

	private static final long serialVersionUID = -4380559424867344536L;
	/**
	 * 营销活动编码
	 */
	private String marketingcode="";
	/**
	 * 营销活动名称
	 */
	private String marketingname="";
	/**
	 * 用户ID
	 */
	private String userid="";
	/**
	 * 联系时间
	 */
	private String contacttime="";
	/**
	 * 接触结果 1为闪屏，2为推送，3为内容编辑推荐。
	 */
	private String contactresults="";
	/**
	 * Only this no-argument constructor exists, so every field is "" until set.
	 */
	public LogMarketinginfos(){
		
	}
	public String getMarketingcode() {
		return marketingcode;
	}
	public void setMarketingcode(String marketingcode) {
		this.marketingcode = marketingcode;
	}
	public String getMarketingname() {
		return marketingname;
	}
	public void setMarketingname(String marketingname) {
		this.marketingname = marketingname;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getContacttime() {
		return contacttime;
	}
	public void setContacttime(String contacttime) {
		// The time is kept as text; no parsing or format check happens here.
		this.contacttime = contacttime;
	}
	public String getContactresults() {
		return contactresults;
	}
	public void setContactresults(String contactresults) {
		// Any string is stored; nothing limits it to the documented result codes.
		this.contactresults = contactresults;
	}
	
}
