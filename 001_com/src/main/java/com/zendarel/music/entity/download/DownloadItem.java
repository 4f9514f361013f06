package com.zendarel.music.entity.download;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 保存下载歌曲信息的类。
 *
 *
 * 该类被 {@link DownloadUrlResponse} 用于转录接口返回的 JSON 数据
 *
 * 无继承。
 *
 * <b>Public Methods</b>(共计12个):
 *  <li>{@link #getContentId()} </li>
 *  <li>{@link #getCopyrightId()}</li>
 *  <li>{@link #getDownloadUrl()}</li>
 *  <li>{@link #getFormatId()}</li>
 *  <li>{@link #getResourceType()}</li>
 *  <li>{@link #getSuffix()}</li>
 *  <li>{@link #setContentId(String)}</li>
 *  <li>{@link #setCopyrightId(String)}</li>
 *  <li>{@link #setDownloadUrl(String)} </li>
 *  <li>{@link #setFormatId(String)}</li>
 *  <li>{@link #setResourceType(String)}</li>
 *  <li>{@link #setSuffix(String)} </li>
 */
public class DownloadItem implements Serializable {

	/** 歌曲 id  */
	@SerializedName("contentId")
	public String contentId;

	/** 歌曲版权 id */
	@SerializedName("copyrightId")
	public String copyrightId;

	/** 下载地址 */
	@SerializedName("downloadUrl")
	public String downloadUrl;

	/** 资源格式 id */
	@SerializedName("formatId")
	public String formatId;

	/** 资源类型 */
	@SerializedName("resourceType")
	public String resourceType;

	/** 资源后缀 */
	@SerializedName("suffix")
	public String suffix;

	/**
	 * 获取当前歌曲 id
	 *
	 * @return 当前歌曲 id {@link #contentId}
	 */
	public String getContentId() {
		// Filled by Gson as one entry of DownloadUrlResponse.successDownloads. Any key missing
		// from the JSON leaves its field null.
		return contentId;
	}

	/**
	 * 获取：copyrightId
	 *
	 * @return 获得copyrightId {@link #copyrightId}
	 */
	public String getCopyrightId() {
		return copyrightId;
	}

	/**
	 * 获取：下载地址
	 *
	 * @return 下载地址 {@link #downloadUrl}
	 */
	public String getDownloadUrl() {
		// Returned as received. Nothing here checks that it is present or well formed.
		return downloadUrl;
	}

	/**
	 * 获取：资源格式 id
	 *
	 * @return 资源格式 id {@link #formatId} ;
	 */
	public String getFormatId() {
		// The JSON key here is formatId, unlike the format key in BatchBizInfoItem and
		// OptionalDownloadlistItem, so the two cannot share one field name.
		return formatId;
	}

	/**
	 * 获取：资源类型
	 *
	 * @return 资源类型 {@link #resourceType}
	 */
	public String getResourceType() {
		return resourceType;
	}

	/**
	 * 获取：资源后缀
	 *
	 * @return 资源后缀 {@link #suffix}
	 */
	public String getSuffix() {
		// Stored exactly as sent. No dot is added or removed here.
		return suffix;
	}

	/**
	 * 设置：id
	 *
	 * @param contentId 当前 beanItem id
	 */
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * 设置：copyrightId
	 *
	 * @param copyrightId 版权 id
	 */
	public void setCopyrightId(String copyrightId) {
		this.copyrightId = copyrightId;
	}

	/**
	 * 设置：下载地址
	 *
	 * @param downloadUrl 下载地址
	 */
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * 设置：资源格式 id
	 *
	 * @param formatId 资源格式 id
	 */
	public void setFormatId(String formatId) {
		this.formatId = formatId;
	}

	/**
	 * 设置：资源类型
	 *
	 * @param resourceType 资源类型
	 */
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	/**
	 * 设置：资源后缀
	 *
	 * @param suffix 资源后缀
	 */
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

}
