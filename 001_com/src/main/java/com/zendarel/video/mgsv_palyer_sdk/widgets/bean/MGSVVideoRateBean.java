/*
 * Describes one definition option: a display name, a pid code, whether it is the one playing,
 * usage and code rate numbers, an auth flag, rate and media types, and its URL. All int fields
 * default to 0 and the booleans to false.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.bean;

/**
 * 功能：用来生成清晰度entity
 */

public class MGSVVideoRateBean {
	/**
	 * 名字
	 */
	private String rateDesc;
	/**
	 * Code
	 */
	private String pid;
	/**
	 * 是否正在播放
	 */
	private boolean isCurrentRate;
	/**
	 * 计费
	 */
	private int usageCode;
	/**
	 * 速率
	 */
	private int codeRate;
	/**
	 * 鉴权
	 */
	private boolean needAuth;
	/**
	 * 速率类型
	 */
	private int rateType;
	/**
	 *媒体类型
	 */
	private int mediaType;

	/**
	 * 播放地址
	 */
	private String url;

	public int getCodeRate() {
		return codeRate;
	}

	public int getMediaType() {
		return mediaType;
	}

	public String getPid() {
		return pid;
	}

	public String getRateDesc() {
		return rateDesc;
	}

	public int getRateType() {
		return rateType;
	}

	public String getUrl() {
		return url;
	}

	public int getUsageCode() {
		return usageCode;
	}

	public boolean isNeedAuth() {
		return needAuth;
	}

	/**
	 * Reads isCurrentRate; the accessor pair is named isVideoCurrentRate and setVideoCurrentRate
	 * rather than after the field.
	 */
	public boolean isVideoCurrentRate() {
		return isCurrentRate;
	}

	public void setCodeRate(int codeRate) {
		this.codeRate = codeRate;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public void setNeedAuth(boolean needAuth) {
		this.needAuth = needAuth;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setRateDesc(String rateDesc) {
		this.rateDesc = rateDesc;
	}

	public void setRateType(int rateType) {
		this.rateType = rateType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUsageCode(int usageCode) {
		this.usageCode = usageCode;
	}

	/**
	 * Changes only this object; marking a new current rate does not clear the flag on the previous
	 * one.
	 */
	public void setVideoCurrentRate(boolean currentRate) {
		isCurrentRate = currentRate;
	}
}
