package com.zendarel.music.entity.download;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用于转换接口返回的JSON数据。
 * 无继承。
 *
 * <code>
 *      <b>Examples</b>:
 *
 *      Json数据格式解析（去掉无用项目）:
 *      {
 *          "copyrightId":"60054701689",
 *          "contentId":"60054701689",
 *          "sourceSongId":"COpfc32445269044b45aABGAPIOErDKhA-81	true",
 *          "resourceType":"2",
 *          "format":"020007",
 *          "bizType":"vip",
 *          "fileSize":"3237276",
 *          "effect":"0",
 *          "area":"22",
 *          "downloadBizItem":{"bizType":"00","payType":"","format":"020007","title":"免费(k歌)","bizCode":""}
 *      }
 *
 * <b>Public Methods</b>:
 *  <li>{@link #getArea()}</li>
 *  <li>{@link #getBizType()}</li>
 *  <li>{@link #getContentId()}</li>
 *  <li>{@link #getCopyrightId()}</li>
 *  <li>{@link #getDownloadBizItem()}</li>
 *  <li>{@link #getEffect()}</li>
 *  <li>{@link #getFileSize()}</li>
 *  <li>{@link #getFormat()}</li>
 *  <li>{@link #getResourceType()}</li>
 *  <li>{@link #getSourceSongId()}</li>
 *  <li>{@link #setArea(String)}</li>
 *  <li>{@link #setBizType(String)}</li>
 *  <li>{@link #setContentId(String)}</li>
 *  <li>{@link #setCopyrightId(String)}</li>
 *  <li>{@link #setDownloadBizItem(DownloadBizItem)}</li>
 *  <li>{@link #setEffect(String)}</li>
 *  <li>{@link #setFileSize(String)}</li>
 *  <li>{@link #setFormat(String)}</li>
 *  <li>{@link #setResourceType(String)}</li>
 *  <li>{@link #setSourceSongId(String)}</li>
 * </code>
 */
public class BatchBizInfoItem implements Serializable {

	/**
	 * 地区
	 */
	@SerializedName("area")
	public String area;

	/**
	 * 权限控制代码（例如：vip）
	 * Values:
	 * <li>vip      : VIP免费</li>
	 * <li>11       : 计次歌曲</li>
	 * <li>12       : 计次歌曲</li>
	 * <li>20       : 包月免费</li>
	 * <li>00       : 所有人免费</li>
	 */
	@SerializedName("bizType")
	public String bizType;

	/**
	 * 资源唯一id
	 */
	@SerializedName("contentId")
	public String contentId;

	/**
	 * 版权ID
	 */
	@SerializedName("copyrightId")
	public String copyrightId;

	/**
	 * 下载Biz信息
	 */
	@SerializedName("downloadBizItem")
	public DownloadBizItem downloadBizItem;

	/**
	 * 声音效果
	 */
	@SerializedName("effect")
	public String effect;

	/**
	 * 当前格式资源文件大小
	 */
	@SerializedName("fileSize")
	public String fileSize;

	/**
	 * 当前格式资源格式id
	 */
	@SerializedName("format")
	public String format;

	/**
	 * 当前歌曲信息资源类型
	 */
	@SerializedName("resourceType")
	public String resourceType;

	/**
	 * 源头源songid
	 */
	@SerializedName("sourceSongId")
	public String sourceSongId;

	/**
	 * 获取：area
	 *
	 * @return area
	 */
	public String getArea() {
		// Gson fills every field by its @SerializedName key, so a key missing from the JSON leaves
		// the field null and this getter returns null. The fields are public, so they can also be
		// changed without the setters.
		return area;
	}

	/**
	 * 获取：bizType
	 *
	 * @return bizType
	 */
	public String getBizType() {
		// The code is a plain string. It matches the DownloadBizItem.DOWNLOAD_BIZTYPE_* constants
		// only when the text is identical, so "vip" and "00" match but any difference in case or
		// spacing does not.
		return bizType;
	}

	/**
	 * 获取：contentId
	 *
	 * @return contentId
	 */
	public String getContentId() {
		return contentId;
	}

	/**
	 * 获取：copyrightId
	 *
	 * @return copyrightId
	 */
	public String getCopyrightId() {
		return copyrightId;
	}

	/**
	 * 获取：downloadBizItem
	 *
	 * @return downloadBizItem
	 */
	public DownloadBizItem getDownloadBizItem() {
		// Null when the JSON has no downloadBizItem object, so check it before reading its bizType
		// or price.
		return downloadBizItem;
	}

	/**
	 * 获取：effect
	 *
	 * @return effect
	 */
	public String getEffect() {
		return effect;
	}

	/**
	 * 获取：fileSize
	 *
	 * @return fileSize
	 */
	public String getFileSize() {
		// The size is kept as text, e.g. "3237276". Converting it to a number is up to the caller,
		// which must cope with null or non-numeric text.
		return fileSize;
	}

	/**
	 * 获取：format
	 *
	 * @return format
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * 获取：resourceType
	 *
	 * @return resourceType
	 */
	public String getResourceType() {
		return resourceType;
	}

	/**
	 * 获取：sourceSongId
	 *
	 * @return sourceSongId
	 */
	public String getSourceSongId() {
		// Returned exactly as received. Nothing here trims or splits its contents.
		return sourceSongId;
	}

	/**
	 * 设置：area
	 *
	 * @param area area
	 */
	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * 设置：bizType
	 *
	 * @param bizType bizType
	 */
	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	/**
	 * 设置：contentId
	 *
	 * @param contentId contentId
	 */
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * 设置：copyrightId
	 *
	 * @param copyrightId copyrightId
	 */
	public void setCopyrightId(String copyrightId) {
		this.copyrightId = copyrightId;
	}

	/**
	 * 设置：downloadBizItem
	 *
	 * @param downloadBizItem downloadBizItem
	 */
	public void setDownloadBizItem(DownloadBizItem downloadBizItem) {
		this.downloadBizItem = downloadBizItem;
	}

	/**
	 * 设置：effect
	 *
	 * @param effect effect
	 */
	public void setEffect(String effect) {
		this.effect = effect;
	}

	/**
	 * 设置：fileSize
	 *
	 * @param fileSize fileSize
	 */
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * 设置：format
	 *
	 * @param format format
	 */
	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * 设置：resourceType
	 *
	 * @param resourceType resourceType
	 */
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	/**
	 * 设置：sourceSongId
	 *
	 * @param sourceSongId sourceSongId
	 */
	public void setSourceSongId(String sourceSongId) {
		this.sourceSongId = sourceSongId;
	}

}
