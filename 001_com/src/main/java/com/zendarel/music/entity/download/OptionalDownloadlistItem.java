package com.zendarel.music.entity.download;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 该类被 {@link DownloadUrlResponse} 用于转换JSON数据
 *
 * 无继承
 *
 * 被以下字段引用:
 *      {@link DownloadUrlResponse#cannotDownloads}
 *      {@link DownloadUrlResponse#feeDownloads}
 *
 * <b>Public Methods</b>(共计14个):
 *  <li>{@link #getContentId()} </li>
 *  <li>{@link #getCopyrightId()} </li>
 *  <li>{@link #getDownloadBizItem() } </li>
 *  <li>{@link #getFileSize() } </li>
 *  <li>{@link #getFormat() }</li>
 *  <li>{@link #getLogId() } </li>
 *  <li>{@link #getResourceType()} </li>
 *  <li>{@link #setContentId(String)}</li>
 *  <li>{@link #setCopyrightId(String)} </li>
 *  <li>{@link #setDownloadBizItem(DownloadBizItem) } </li>
 *  <li>{@link #setFileSize(String) }</li>
 *  <li>{@link #setFormat(String) }</li>
 *  <li>{@link #setLogId(String)} </li>
 *  <li>{@link #setResourceType(String)} </li>
 */
 public class OptionalDownloadlistItem implements Serializable {

	/**
	 * The same type is used for both cannotDownloads and feeDownloads. Gson fills fields by the
	 * annotated names and leaves missing keys null.
	 */
	@SerializedName("contentId")
    public String contentId;

	@SerializedName("copyrightId")
    public String copyrightId;

	/**
	 * Null when the entry carries no downloadBizItem object. Check it before reading its bizType
	 * or price.
	 */
	@SerializedName("downloadBizItem")
    public DownloadBizItem downloadBizItem;

	/**
	 * The size is text, as in BatchBizInfoItem, so converting it to a number is up to the caller.
	 */
	@SerializedName("fileSize")
    public String fileSize;

	@SerializedName("format")
    public String format;

	@SerializedName("logId")
    public String logId;

	@SerializedName("resourceType")
    public String resourceType;

	public String getContentId() {
        return contentId;
    }

	public String getCopyrightId() {
        return copyrightId;
    }

	public DownloadBizItem getDownloadBizItem() {
        return downloadBizItem;
    }

	public String getFileSize() {
        return fileSize;
    }

	public String getFormat() {
        return format;
    }

	public String getLogId() {
        return logId;
    }

	public String getResourceType() {
        return resourceType;
    }

	public void setContentId(String contentId) {
        this.contentId = contentId;
    }

	public void setCopyrightId(String copyrightId) {
        this.copyrightId = copyrightId;
    }

	public void setDownloadBizItem(DownloadBizItem downloadBizItem) {
        this.downloadBizItem = downloadBizItem;
    }

	public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

	public void setFormat(String format) {
        this.format = format;
    }

	public void setLogId(String logId) {
        this.logId = logId;
    }

	public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

}
