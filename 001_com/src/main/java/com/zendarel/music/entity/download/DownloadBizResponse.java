package com.zendarel.music.entity.download;

import java.io.Serializable;
import java.util.List;

import response.BaseResponse;

/**
 * 用于转换接口返回的 JSON 数据。
 *
 *
 * 继承于: {@link BaseResponse}
 *
 * <b>Public Methods</b>:
 *  <li>{@link #getBizs()}</li>
 *  <li>{@link #setBizs(List)}</li>
 */
public class DownloadBizResponse extends BaseResponse implements Serializable {

	/**
	 * Null when the response has no bizs key. Callers must check before iterating.
	 */
	public List<DownloadBizItem> bizs;

	/**
	 * 获取：解析后的数据结果集合
	 *
	 * @return 集合
	 */
	public List<DownloadBizItem> getBizs() {
		return bizs;
	}

	/**
	 * 设置：解析后的数据结果集合
	 *
	 * @param bizs 数据结果集合
	 */
	public void setBizs(List<DownloadBizItem> bizs) {
		this.bizs = bizs;
	}

}
