/*
 * Gson response wrapper that maps the resource key to a list of SongSheet entries; SongSheet's
 * compareTo sorts them newest first by publishTime.
 */
package com.zendarel.music.entity.songsheet;

import com.google.gson.annotations.SerializedName;
import com.zendarel.bizz_v2.entity.BaseVO;

import java.util.List;

public class SongSheetResponse extends BaseVO {

    @SerializedName("resource")
    public List<SongSheet> resource;

    public List<SongSheet> getResource() {
        return resource;
    }

    public void setResource(List<SongSheet> resource) {
        this.resource = resource;
    }

}
