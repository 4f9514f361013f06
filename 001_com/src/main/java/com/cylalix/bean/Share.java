/*
 * Serializable ILogType record for a share event. It pairs a collect-type string with a CommonInfo
 * and a ShareInfo; none is filled in by default.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class Share implements ILogType,Serializable{

	private static final long serialVersionUID = 5448422665113214393L;
	
	private String collectType;
	
	private CommonInfo commonInfo;
	
	private ShareInfo shareInfo;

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

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}

}
