package com.chinamobile.mcloud.sdk.base.data.localfile;


import java.io.Serializable;

/**
 * A local picture.
 */
public class PictureInfoBean implements Serializable {
    public int id;

    public int bucketId;

    public String bucketName;

    public String name;

    public String path;

    public long size;

    public long date;

    public boolean isSelected;

    /** The position of its day's header row in the picker's list. */
    public int titleBeanPosition;


    public PictureInfoBean() {
    }

    public PictureInfoBean(int id, int bucketId, String bucketName, String name, String path, long date) {
        this.id = id;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.name = name;
        this.path = path;
        this.date = date;
    }
}
