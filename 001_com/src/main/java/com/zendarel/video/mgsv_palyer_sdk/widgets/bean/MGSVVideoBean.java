/*
 * Carries the identity and position of one video being played: content, asset and node ids, a
 * definition code, the current time and the play URL. Values are stored as given, and only
 * toString combines them.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.bean;

/**
 * 功能：视频播放信息
 */

public class MGSVVideoBean {
	/**
	 *	咪咕视频内容id
	 */
	private String contId;
	/**
	 * 视频id
	 */
	private String assetId;
	/**
	 * 节点id
	 */
	private String nodeId;
	/**
	 * 清晰度编号
	 */
	private String sourceType;
	/**
	 * 当前播放时间
	 */
	private long currTime;
	/**
	 * 播放地址
	 */
	private String playUrl;

	public String getAssetId() {
		return assetId;
	}

	public String getContId() {
		return contId;
	}

	/**
	 * Is 0 until set; this class fixes no unit for it.
	 */
	public long getCurrTime() {
		return currTime;
	}

	public String getNodeId() {
		return nodeId;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public void setContId(String contId) {
		this.contId = contId;
	}

	public void setCurrTime(long currTime) {
		this.currTime = currTime;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * Puts single quotes around each string field and leaves currTime bare. A null field prints as
	 * 'null', the same as the text null.
	 */
	@Override
	public String toString() {
		return "MGSVVideoBean{" +
				"contId='" + contId + '\'' +
				", assetId='" + assetId + '\'' +
				", nodeId='" + nodeId + '\'' +
				", sourceType='" + sourceType + '\'' +
				", currTime=" + currTime +
				", playUrl='" + playUrl + '\'' +
				'}';
	}
}
