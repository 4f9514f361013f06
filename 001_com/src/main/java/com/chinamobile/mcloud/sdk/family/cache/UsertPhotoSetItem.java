package com.chinamobile.mcloud.sdk.family.cache;

import java.io.Serializable;

/** How the user sorts an album's files (kept per account and album). */
public class UsertPhotoSetItem implements Serializable {
    private int sortType;

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
