/*
 * Serializable log record for a visit that pairs a collect type string with a CommonInfo and a
 * VisitInfo through plain getters and setters. Java serialization of a Visit also writes both
 * nested objects, so their classes must be serializable as well.
 */
package com.cylalix.bean;

import java.io.Serializable;

/**
 * 访问请求
 * @see com.cylalix.bean.ILogType
 * 
 */
public class Visit implements ILogType, Serializable {

	private static final long serialVersionUID = 6603020419514281868L;
	
	/**
	 * 日志类型
	 */
	private String collectType;
	/**
	 * 公共信息
	 */
	private CommonInfo commonInfo;
	/**
	 * 业务信息
	 */
	private VisitInfo visitInfo;
	
	public String getCollectType() {
		return collectType;
	}
	public void setCollectType(String collectType) {
		this.collectType = collectType;
	}
	public CommonInfo getCommonInfo() {
		return commonInfo;
	}
	public void setCommonInfo(CommonInfo commonInfo) {
		this.commonInfo = commonInfo;
	}
	public VisitInfo getVisitInfo() {
		return visitInfo;
	}
	public void setVisitInfo(VisitInfo visitInfo) {
		this.visitInfo = visitInfo;
	}
	
	

}
