/*
 * Pairs a CommonInfo and a MerchantInfo object with a collectType string as one serializable
 * ILogType record. The accessors store and return references, and every field starts null.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class Merchant implements ILogType, Serializable {

	private static final long serialVersionUID = 488211065852369222L;

	private CommonInfo commonInfo;
	private MerchantInfo marchantInfo;
	private String collectType;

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

	public MerchantInfo getMerchantInfo() {
		return marchantInfo;
	}

	public void setMerchantInfo(MerchantInfo marchantInfo) {
		this.marchantInfo = marchantInfo;
	}
}
