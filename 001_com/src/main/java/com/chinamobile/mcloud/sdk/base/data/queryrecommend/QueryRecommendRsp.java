/*
 * Recommendation response: the inherited base response fields plus the list of AIAlbum items, null
 * until set.
 */
package com.chinamobile.mcloud.sdk.base.data.queryrecommend;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp;

import java.util.List;

public class QueryRecommendRsp extends BaseRsp {
	// AI链表
	private List<AIAlbum> aiAlbumList;

	public List<AIAlbum> getAiAlbumList() {
		return aiAlbumList;
	}

	public void setAiAlbumList(List<AIAlbum> aiAlbumList) {
		this.aiAlbumList = aiAlbumList;
	}
}
