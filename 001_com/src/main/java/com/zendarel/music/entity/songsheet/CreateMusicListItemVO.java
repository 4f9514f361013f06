/*
 * Result of creating a music list, filled by Gson. It carries the new list's id, the failed
 * content ids and a success count, all as strings.
 */
package com.zendarel.music.entity.songsheet;

import com.google.gson.annotations.SerializedName;
import com.zendarel.bizz_v2.entity.BaseVO;

/**
 * 创建歌单item
 */

public class CreateMusicListItemVO extends BaseVO {
    @SerializedName("musicListId")
    public String musicListId;

    @SerializedName("failContentIds")
    public String failContentIds;

    /**
     * The no-argument constructor starts this at "1", so when the key is missing from the data
     * Gson keeps that value and the object reports one success.
     */
    @SerializedName("successNum")
    public String successNum = "1";

    /**
     * 获取FailContentIds
     */
    public String getFailContentIds() {
        return failContentIds;
    }

    /**
     * 获取MusicListId
     */
    public String getMusicListId() {
        return musicListId;
    }

    /**
     * 获取SuccessNum
     */
    public String getSuccessNum() {
        return successNum;
    }

    /**
     * 设置FailContentIds
     */
    public void setFailContentIds(String failContentIds) {
        this.failContentIds = failContentIds;
    }

    /**
     * 设置MusicListId
     */
    public void setMusicListId(String musicListId) {
        this.musicListId = musicListId;
    }

    /**
     * 设置SuccessNum
     */
    public void setSuccessNum(String successNum) {
        this.successNum = successNum;
    }
}
