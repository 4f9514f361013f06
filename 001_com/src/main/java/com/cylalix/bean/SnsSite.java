/*
 * Serializable description of one social network site. It holds a type code, name, app key, logo
 * URL, display order, a share-support flag, share, site and authorization URLs, and a content
 * length limit. Each field has a plain getter and setter with no checks.
 */
package com.cylalix.bean;

import java.io.Serializable;

/**
 * 第三方SNS站点
 * 
 */
public class SnsSite implements Serializable {

	private static final long serialVersionUID = -4380559424867600010L;
	/**
	 * Sns类型：1微信 2新浪 3QQ 4人人 5抠抠 6志汇,7抠米  14豆瓣   13开心网   18善报
	 */
	private int snsType;

	/**
	 * Sns站点名称
	 */
	private String snsSiteName;
	
	/**
	 * 此SnsType 网站的appKey
	 */
	private String AppKey;

	/**
	 * Logo address kept as plain text; no format is checked.
	 */
	private String logoUrl;
	
	
	/**
	 * 微信好友排序问题：例如微信为1
	 */
	private int snsOrder;
	
	/**
	 * 是否支持分享 1：支持  0:不支持
	 */
	private int oneKeyShare;
	
	/**
	 * 分享URL
	 */
	private String snsShareUrl;
	
	/**
	 * snsSite URL
	 */
	private String snsSiteurl;
	
	/**
	 * 授权URL
	 */
	private String snsAuthurl;
	
	/**
	 * 微博内容显示的字符数目
	 */
	private int contentLength;

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public int getSnsType() {
		return snsType;
	}

	public void setSnsType(int snsType) {
		this.snsType = snsType;
	}

	public String getSnsSiteName() {
		return snsSiteName;
	}

	public void setSnsSiteName(String snsSiteName) {
		this.snsSiteName = snsSiteName;
	}

	public String getAppKey() {
		return AppKey;
	}

	public void setAppKey(String appKey) {
		AppKey = appKey;
	}

	public int getSnsOrder() {
		return snsOrder;
	}

	/**
	 * Accepts any int; no ordering is applied here, so sorting by this value is done by the
	 * caller.
	 */
	public void setSnsOrder(int snsOrder) {
		this.snsOrder = snsOrder;
	}

	/**
	 * The field note gives 1 for supported and 0 for not; other values are stored unchanged.
	 */
	public int getOneKeyShare() {
		return oneKeyShare;
	}

	public void setOneKeyShare(int oneKeyShare) {
		this.oneKeyShare = oneKeyShare;
	}

	public String getSnsShareUrl() {
		return snsShareUrl;
	}

	public void setSnsShareUrl(String snsShareUrl) {
		this.snsShareUrl = snsShareUrl;
	}

	public String getSnsSiteurl() {
		return snsSiteurl;
	}

	public void setSnsSiteurl(String snsSiteurl) {
		this.snsSiteurl = snsSiteurl;
	}

	public String getSnsAuthurl() {
		return snsAuthurl;
	}

	public void setSnsAuthurl(String snsAuthurl) {
		this.snsAuthurl = snsAuthurl;
	}

	/**
	 * An unset instance reports 0, as do the other int fields.
	 */
	public int getContentLength() {
		return contentLength;
	}

	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}
}
