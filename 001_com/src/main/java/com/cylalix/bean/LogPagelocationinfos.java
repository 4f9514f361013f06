/*
 * Serializable ILogType record of one page visit: the page or resource code, its text encoding,
 * the user, and enter and leave times. Fields are set only through setters, with no format checks.
 */
package com.cylalix.bean;

import java.io.Serializable;

/**
 * 
 * @class_name LogPagelocationinfos.java
 * @class_describe 页面关闭记录
 * 
 */
public class LogPagelocationinfos implements ILogType, Serializable {

	private static final long serialVersionUID = -4380559424867344539L;
	/**
	 * 资源或者页面编码
	 */
	private String Reqobjectcode="";
	/**
	 * 页面编码格式：
	 * 
	 * （utf-8 / gb2312）
	 */
	private String pagecode="utf-8";
	/**
	 * 用户ID
	 */
	private String userid="";
	/**
	 * 进入时间
	 */
	private String entertime="";
	/**
	 * 离开时间
	 */
	private String leavetime="";
	
	public LogPagelocationinfos(){
		
	}

	public String getReqobjectcode() {
		return Reqobjectcode;
	}

	public void setReqobjectcode(String reqobjectcode) {
		// The capitalised field name differs from the parameter, so the assignment needs no this.
		// prefix.
		Reqobjectcode = reqobjectcode;
	}

	public String getPagecode() {
		// Returns "utf-8" unless setPagecode was called; pagecode is the only field here with a
		// non-empty default.
		return pagecode;
	}

	public void setPagecode(String pagecode) {
		this.pagecode = pagecode;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getEntertime() {
		return entertime;
	}

	public void setEntertime(String entertime) {
		// Enter and leave times are plain strings; nothing checks that leave comes after enter.
		this.entertime = entertime;
	}

	public String getLeavetime() {
		return leavetime;
	}

	public void setLeavetime(String leavetime) {
		this.leavetime = leavetime;
	}

	
}
