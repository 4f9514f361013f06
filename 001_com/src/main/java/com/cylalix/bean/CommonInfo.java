/*
 * Serializable bag of context fields shared by log records: client version, terminal type, login
 * account, cookie and device ids, visit time, area, source IP, page code and session id. Every
 * field is a plain string with a getter and setter, and nothing here checks, formats or defaults
 * them, so unset fields stay null. Collect embeds one instance.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class CommonInfo implements Serializable {

	/**
	 * Serialization id of 1; changing it breaks reading instances written before the change.
	 */
	private static final long serialVersionUID = 1L;
	/** 终端版本 */	
	private String client_version;
	/** 终端类型 */
	private String terminal;
	
	/** 用户登录账户  */
	private String acount;
	/** 浏览器cookieID */
	private String cookie_id;
	/** 设备ID */
	private String device_id;
	/** 访问时间 */
	private String visit_time;
	/** 所在区域 */
	private String area_id;
	/** 移动端来源IP地址*/
	private String ip;
	/** 用户所在页面 */
	private String page_code;
	/** 会话ID */
	private String session_id;
	
	public String getClient_version() {
		return client_version;
	}
	public void setClient_version(String client_version) {
		this.client_version = client_version;
	}
	public String getTerminal() {
		return terminal;
	}
	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}
	public String getAcount() {
		return acount;
	}
	public void setAcount(String acount) {
		this.acount = acount;
	}
	public String getCookie_id() {
		return cookie_id;
	}
	public void setCookie_id(String cookie_id) {
		this.cookie_id = cookie_id;
	}
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public String getVisit_time() {
		return visit_time;
	}
	public void setVisit_time(String visit_time) {
		this.visit_time = visit_time;
	}
	public String getArea_id() {
		return area_id;
	}
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getPage_code() {
		return page_code;
	}
	public void setPage_code(String page_code) {
		this.page_code = page_code;
	}
	public String getSession_id() {
		return session_id;
	}
	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}
	
}
