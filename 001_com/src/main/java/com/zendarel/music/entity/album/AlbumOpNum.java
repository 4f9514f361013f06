/*
 * Pairs an id string with one AlbumNum counter set. The two are set separately, and opNumItem
 * stays null until it is assigned, so readers must check it.
 */
package com.zendarel.music.entity.album;

import java.io.Serializable;

public class AlbumOpNum implements Serializable{

    public String id;

    public AlbumNum opNumItem;

    public String getId() {
        return id;
    }

    public AlbumNum getOpNumItem() {
        return opNumItem;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpNumItem(AlbumNum opNumItem) {
        this.opNumItem = opNumItem;
    }
}
