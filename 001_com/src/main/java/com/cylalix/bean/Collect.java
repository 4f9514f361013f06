/*
 * Serializable log record for a user collect action, grouping the shared CommonInfo fields, a
 * collect type string (page or topic, per its comment) and a CollectInfo with the details. It also
 * implements ILogType.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class Collect implements ILogType, Serializable{
	
	/**
	 * Fixed serialization id; changing it makes previously serialized Collect objects unreadable.
	 */
	private static final long serialVersionUID = 7393983154554127568L;
	/**
	 * 公共信息
	 */
	private CommonInfo commonInfo;
	/**
	 * 用户收藏行为：页面收藏或者话题收藏
	 */
	private String collectType;
	/**
	 * 收藏信息
	 */
	private CollectInfo collectInfo;
	public CommonInfo getCommonInfo() {
		return commonInfo;
	}
	public void setCommonInfo(CommonInfo commonInfo) {
		this.commonInfo = commonInfo;
	}
	public String getCollectType() {
		return collectType;
	}
	public void setCollectType(String collectType) {
		this.collectType = collectType;
	}
	public CollectInfo getCollectInfo() {
		return collectInfo;
	}
	public void setCollectInfo(CollectInfo collectInfo) {
		this.collectInfo = collectInfo;
	}
	
}
