/*
 * Serializable ILogType record that pairs a collect-type string with a CommonInfo and a
 * SearchInfo.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class Search implements ILogType,Serializable{

	private static final long serialVersionUID = -5725418710154623630L;
	
	private String collectType;
	
	private CommonInfo commonInfo;
	
	/**
	 * The field is spelled serachInfo but its accessors are getSearchInfo and setSearchInfo, so
	 * bean tools see searchInfo while field-based serializers see serachInfo.
	 */
	private SearchInfo serachInfo;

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

	public SearchInfo getSearchInfo() {
		return serachInfo;
	}

	public void setSearchInfo(SearchInfo serachInfo) {
		this.serachInfo = serachInfo;
	}

	
}
