/*
 * Adds a list of AlbumOpNum entries to BaseResponse. The setter stores the given list by
 * reference, and the field is null until set.
 */
package com.zendarel.music.entity.album;

import java.io.Serializable;
import java.util.List;

import response.BaseResponse;

public class AlbumOpNumResponse extends BaseResponse implements Serializable {

    public List<AlbumOpNum> userOpNums;

    public List<AlbumOpNum> getUserOpNums() {
        return userOpNums;
    }

    public void setUserOpNums(List<AlbumOpNum> userOpNums) {
        this.userOpNums = userOpNums;
    }
}
