/*
 * Describes one program entry of a channel list with a name, an id, start and end times, a
 * now-playing marker and a channel type, all kept as strings.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.bean;

/**
 *   文件名：MGSVVideoChannelBean.java
 *   功能：用来生成视频列表
 */

public class MGSVVideoChannelBean {
	/**
	 * 节目名字
	 */
	private String name;
	/**
	 * 节目id
	 */
	private String pID;
	/**
	 * 开始时间
	 */
	private String startTime;
	/**
	 * 结束时间
	 */
	private String endTime;
	/**
	 *是否正在播放
	 */
	private String nowPlaying;
	/**
	 *频道类型
	 */
	private String videoType;

	public String getEndTime() {
		return endTime;
	}

	public String getName() {
		return name;
	}

	/**
	 * nowPlaying is a String, not a boolean, and this class does not say which text means playing,
	 * so callers compare the text themselves.
	 */
	public String getNowPlaying() {
		return nowPlaying;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getVideoType() {
		return videoType;
	}

	public String getpID() {
		return pID;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNowPlaying(String nowPlaying) {
		this.nowPlaying = nowPlaying;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public void setpID(String pID) {
		this.pID = pID;
	}
}
