/*
 * Adds one AlbumSongListData payload to BaseResponse. data is null until set, so reading songs
 * needs a null check first.
 */
package com.zendarel.music.entity.album;

import java.io.Serializable;

import response.BaseResponse;

public class AlbumSongListResponse extends BaseResponse implements Serializable {

	public AlbumSongListData data;

	public AlbumSongListData getData() {
		return data;
	}

	public void setData(AlbumSongListData data) {
		this.data = data;
	}
}
