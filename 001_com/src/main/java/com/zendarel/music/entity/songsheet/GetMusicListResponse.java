/*
 * Gson response wrapper whose resource key holds a list of MusicListItem entries; it takes any
 * other fields from BaseVO.
 */
package com.zendarel.music.entity.songsheet;

import cmccwm.mobilemusic.renascence.data.entity.MusicListItem;

import com.google.gson.annotations.SerializedName;
import com.zendarel.bizz_v2.entity.BaseVO;

import java.util.List;

public class GetMusicListResponse extends BaseVO {

    @SerializedName("resource")
    public List<MusicListItem> resource;

    public List<MusicListItem> getResource() {
        return resource;
    }

    public void setResource(List<MusicListItem> resource) {
        this.resource = resource;
    }

}
