/*
 * Serializable record for one AI-tagged photo, as listed in the recommendation response: tag,
 * objectID, owner and class IDs, content ID and URL, upload time, three thumbnail URLs, three
 * present URLs, content type and path. It can be filled at once through the fifteen-argument
 * constructor or field by field through setters, and each field has a matching getter.
 * serialVersionUID is fixed at 3. Changing it makes instances serialized earlier fail to
 * deserialize.
 */
package com.chinamobile.mcloud.sdk.base.data.queryrecommend;

import java.io.Serializable;

public class AIAlbum extends Object implements Serializable{
	/**
	 * 序列Id
	 */
	private static final long serialVersionUID = 3L;
	// AI标签
	private String photoTag;
	// 排列ID
	private long objectID;
	// 用户ID
	private String userID;
	// 分类ID
	private String classID;
	// 内容ID
	private String contID;
	// 内容路径
	private String contUrl;
	// 上传时间
	private String uploadTime;
	// 小缩略图
	private String smallthumbnailUrl;

	// 中缩略图
	private String midthumbnailUrl;

	// 大缩略图
	private String bigthumbnailUrl;

	// 原图URL
	private String presentURL;

	// 原图L URL
	private String presentLURL;

	// 原图H URL
	private String presentHURL;

	// 内容类型
	private String contType;
	// 路径
	private String path;

	/**
	 * Arguments follow the field declaration order. Fourteen of them are Strings, so swapping two
	 * compiles without error, and callers must keep this exact order.
	 */
	public AIAlbum(String photoTag, long objectID, String userID, String classID, String contID, String contUrl,
			String uploadTime, String smallthumbnailUrl, String midthumbnailUrl, String bigthumbnailUrl,
			String presentURL, String presentLURL, String presentHURL, String contType, String path) {
		this.photoTag = photoTag;
		this.objectID = objectID;
		this.userID = userID;
		this.classID = classID;
		this.contID = contID;
		this.contUrl = contUrl;
		this.uploadTime = uploadTime;
		this.smallthumbnailUrl = smallthumbnailUrl;
		this.midthumbnailUrl = midthumbnailUrl;
		this.bigthumbnailUrl = bigthumbnailUrl;
		this.presentURL = presentURL;
		this.presentLURL = presentLURL;
		this.presentHURL = presentHURL;
		this.contType = contType;
		this.path = path;
	}

	/**
	 * Leaves every String null and objectID at 0; the setters then fill the fields one by one.
	 */
	public AIAlbum() {

	}

	public String getBigthumbnailUrl() {
		return bigthumbnailUrl;
	}

	public String getClassID() {
		return classID;
	}

	public String getContID() {
		return contID;
	}

	public String getContType() {
		return contType;
	}

	public String getContUrl() {
		return contUrl;
	}

	public String getMidthumbnailUrl() {
		return midthumbnailUrl;
	}

	/**
	 * objectID is the only numeric field; it reads 0 if the no-arg constructor was used and the
	 * setter never called.
	 */
	public long getObjectID() {
		return objectID;
	}

	public String getPath() {
		return path;
	}

	public String getPhotoTag() {
		return photoTag;
	}

	public String getPresentHURL() {
		return presentHURL;
	}

	public String getPresentLURL() {
		return presentLURL;
	}

	public String getPresentURL() {
		return presentURL;
	}

	public String getSmallthumbnailUrl() {
		return smallthumbnailUrl;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public String getUserID() {
		return userID;
	}

	/**
	 * Setters store the given value unchanged, with no null or format checks.
	 */
	public void setBigthumbnailUrl(String bigthumbnailUrl) {
		this.bigthumbnailUrl = bigthumbnailUrl;
	}

	public void setClassID(String classID) {
		this.classID = classID;
	}

	public void setContID(String contID) {
		this.contID = contID;
	}

	public void setContType(String contType) {
		this.contType = contType;
	}

	public void setContUrl(String contUrl) {
		this.contUrl = contUrl;
	}

	public void setMidthumbnailUrl(String midthumbnailUrl) {
		this.midthumbnailUrl = midthumbnailUrl;
	}

	public void setObjectID(long objectID) {
		this.objectID = objectID;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPhotoTag(String photoTag) {
		this.photoTag = photoTag;
	}

	public void setPresentHURL(String presentHURL) {
		this.presentHURL = presentHURL;
	}

	public void setPresentLURL(String presentLURL) {
		this.presentLURL = presentLURL;
	}

	public void setPresentURL(String presentURL) {
		this.presentURL = presentURL;
	}

	public void setSmallthumbnailUrl(String smallthumbnailUrl) {
		this.smallthumbnailUrl = smallthumbnailUrl;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

}
