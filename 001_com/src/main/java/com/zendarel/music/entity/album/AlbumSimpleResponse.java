/*
 * Adds one AlbumSimpleData payload to BaseResponse. data is null until set, so callers check it
 * before reading album fields.
 */
package com.zendarel.music.entity.album;

import java.io.Serializable;

import response.BaseResponse;

public class AlbumSimpleResponse extends BaseResponse implements Serializable{

    public AlbumSimpleData data;

    public AlbumSimpleData getData() {
        return data;
    }

    public void setData(AlbumSimpleData data) {
        this.data = data;
    }
}
