/*
 * Gson response wrapper that reads a single MusicListItem from the JSON key data, not resource,
 * into the resource field.
 */
package com.zendarel.music.entity.songsheet;

import cmccwm.mobilemusic.renascence.data.entity.MusicListItem;

import com.google.gson.annotations.SerializedName;
import com.zendarel.bizz_v2.entity.BaseVO;

public class GetPlayListResponse extends BaseVO {
    @SerializedName("data")
    public MusicListItem resource;

    public MusicListItem getResource() {
        return resource;
    }

    public void setResource(MusicListItem resource) {
        this.resource = resource;
    }

}
