package com.zendarel.music.entity.download;

import java.io.Serializable;
import java.util.List;

/**
 * 无继承
 *
 * <b>Public Methods</b>:
 *  <li>{@link #BatchBizResult()}</li>
 *  <li>{@link #getBizs()}</li>
 *  <li>{@link #getSourceSongId()}</li>
 *  <li>{@link #setBizs(List)}</li>
 *  <li>{@link #setSourceSongId(String)}</li>
 */
 public class BatchBizResult implements Serializable {

	/**
	 * 歌曲下载 BIZ 信息列表
	 * @see DownloadBizItem
	 * */
	public List<DownloadBizItem> bizs;

	/**
	 * 歌曲 id
	 * */
	public String sourceSongId;

	/**
	 * 获取：下载的 biz json 解析后结果列表集合
	 *
	 * @see DownloadBizItem
	 *
	 * @return 列表
	 */
	public List<DownloadBizItem> getBizs() {
		// Null when the response has no bizs array, and an empty list for an empty array. Each
		// entry is one download strategy for the song named by sourceSongId.
		return bizs;
	}

	/**
	 * 获取源头源 song id
	 * @return 源头源 song id
	 */
	public String getSourceSongId() {
		return sourceSongId;
	}

	public void setBizs(List<DownloadBizItem> bizs) {
		this.bizs = bizs;
	}

	public void setSourceSongId(String sourceSongId) {
		this.sourceSongId = sourceSongId;
	}
}
