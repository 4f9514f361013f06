/*
 * Serializable ILogType record of a page or resource code, a user id and a leave time. All three
 * fields start as "" and are set only through setters.
 */
package com.cylalix.bean;

import java.io.Serializable;

/**
 * 
 * @class_name LogPagelocationUpdateinfos.java
 * @class_describe 上次用户未离开程序（用户上次未离开程序，本次程序启动受理上传）
 * 
 */
public class LogPagelocationUpdateinfos implements ILogType, Serializable {

	private static final long serialVersionUID = -4380559424867344542L;
	/**
	 * 资源或者页面编码
	 */
	private String Reqobjectcode="";
	/**
	 * 用户ID
	 */
	private String userid="";
	/**
	 * 离开时间
	 */
	private String leavetime="";
	
	
	public LogPagelocationUpdateinfos(){
		
	}

	public String getReqobjectcode() {
		return Reqobjectcode;
	}

	public void setReqobjectcode(String reqobjectcode) {
		// The capitalised field name differs from the parameter, so the assignment needs no this.
		// prefix.
		Reqobjectcode = reqobjectcode;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getLeavetime() {
		return leavetime;
	}

	/**
	 * Stored as plain text without parsing.
	 */
	public void setLeavetime(String leavetime) {
		this.leavetime = leavetime;
	}

	
}
