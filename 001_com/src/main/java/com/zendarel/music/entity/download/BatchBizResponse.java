package com.zendarel.music.entity.download;

import java.io.Serializable;
import java.util.List;

import response.BaseResponse;

/**
 * 用于转换接口返回的 JSON 数据。
 *
 * 继承于: {@link BaseResponse}
 *
 * <b>Public Methods</b>:
 *  <li>{@link #getBizResult()}</li>
 *  <li>{@link #setBizResult(List)}</li>
 */
public class BatchBizResponse extends BaseResponse implements Serializable {

	/**
	 * Read from the JSON key data. getBizResult and setBizResult work on this same list, which is
	 * null when the key is absent.
	 */
	public List<BatchBizResult> data;

	/**
	 * 获取：解析后的结果（{@link BatchBizResult}）这里对应的是 Json 中的 {@link #data} 项
	 *
	 * @return data 结果 {@link BatchBizResult}
	 */
	public List<BatchBizResult> getBizResult() {
		return data;
	}

	public void setBizResult(List<BatchBizResult> data) {
		this.data = data;
	}

}
