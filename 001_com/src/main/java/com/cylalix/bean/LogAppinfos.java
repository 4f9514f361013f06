/*
 * Serializable log record for an app or resource operation, such as a download or an unzip, tagged
 * as a log entry through ILogType. It holds resource identity, provider, operation type and time,
 * version, batch flags and app type, all as strings. Every field starts as an empty string rather
 * than null, so a getter returns "" until its setter runs. No setter checks formats or codes.
 */
package com.cylalix.bean;

import java.io.Serializable;

/**
 * 
 * @class_name LogAppinfos.java
 * @class_describe App操作(下载、解压)
 * 
 */
public class LogAppinfos implements ILogType, Serializable {

	private static final long serialVersionUID = -4380559424867344538L;
	/**
	 * 应用或资源编码
	 */
	private String rescode="";
	/**
	 * 应用名字或资源名字
	 */
	private String resname="";
	/**
	 * 应用或资源优先级
	 */
	private String respriority="";
	private String resprovince="";
	/**
	 * 内容提供商编码
	 */
	private String providerid="";
	/**
	 * 内容提供商名称
	 */
	private String providername="";
	/**
	 * 操作类型 0下载、1解压
	 */
	private String operationtype="";
	/**
	 * 操作结束时间
	 */
	private String operationtime="";
	/**
	 * 应用版本（资源的话，这个字段为空）
	 */
	private String resversion="";
	/**
	 * 0 单次下载； 1 批量下载附加于0的下载
	 */
	private String resdownload="";
	/**
	 * 0 单次卸载； 1 批量卸载附加于0的卸载
	 */
	private String resunloading="";
	/**
	 * -1未知 0native、1html、2h5
	 */
	private String apptype="";
	/**
	 * Only this no-argument constructor exists, so each field is filled through its setter and
	 * otherwise stays "".
	 */
	public LogAppinfos(){
		
	}
	public String getRescode() {
		return rescode;
	}
	/**
	 * Setters store exactly what they receive, including null, replacing the empty-string default.
	 */
	public void setRescode(String rescode) {
		this.rescode = rescode;
	}
	public String getResname() {
		return resname;
	}
	public void setResname(String resname) {
		this.resname = resname;
	}
	public String getRespriority() {
		return respriority;
	}
	public void setRespriority(String respriority) {
		this.respriority = respriority;
	}
	public String getResprovince() {
		return resprovince;
	}
	public void setResprovince(String resprovince) {
		this.resprovince = resprovince;
	}
	public String getProviderid() {
		return providerid;
	}
	public void setProviderid(String providerid) {
		this.providerid = providerid;
	}
	public String getProvidername() {
		return providername;
	}
	public void setProvidername(String providername) {
		this.providername = providername;
	}
	public String getOperationtype() {
		return operationtype;
	}
	public void setOperationtype(String operationtype) {
		// Stored as given: nothing here checks that the value is one of the documented operation
		// codes.
		this.operationtype = operationtype;
	}
	public String getOperationtime() {
		return operationtime;
	}
	public void setOperationtime(String operationtime) {
		// Times are plain strings; this class does no parsing or formatting.
		this.operationtime = operationtime;
	}
	public String getResversion() {
		return resversion;
	}
	public void setResversion(String resversion) {
		this.resversion = resversion;
	}
	public String getResdownload() {
		return resdownload;
	}
	public void setResdownload(String resdownload) {
		this.resdownload = resdownload;
	}
	public String getResunloading() {
		return resunloading;
	}
	public void setResunloading(String resunloading) {
		this.resunloading = resunloading;
	}
	public String getApptype() {
		return apptype;
	}
	public void setApptype(String apptype) {
		// Any string is accepted, including one outside the documented -1 to 2 range.
		this.apptype = apptype;
	}
	
}
