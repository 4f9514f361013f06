/*
 * Pairs a CommonInfo and a MarketInfo object with a collectType string as one serializable
 * ILogType record. The accessors only store and return references, and every field starts null.
 */
package com.cylalix.bean;

import java.io.Serializable;

public class Market implements ILogType, Serializable {

	private static final long serialVersionUID = -4190799856950867063L;
	private CommonInfo commonInfo;
	private MarketInfo marketInfo;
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

	public MarketInfo getMarketInfo() {
		return marketInfo;
	}

	public void setMarketInfo(MarketInfo marketInfo) {
		this.marketInfo = marketInfo;
	}

}
