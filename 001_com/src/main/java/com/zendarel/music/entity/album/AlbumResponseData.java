/*
 * Adds one AlbumSimpleInfo payload to BaseResponse. data stays null until set, so readers must
 * check it.
 */
package com.zendarel.music.entity.album;

import java.io.Serializable;

import response.BaseResponse;

public class AlbumResponseData extends BaseResponse implements Serializable{

    public AlbumSimpleInfo data;

    public AlbumSimpleInfo getData() {
        return data;
    }

    public void setData(AlbumSimpleInfo data) {
        this.data = data;
    }
}
