package com.chinamobile.mcloud.sdk.base.data.localfile;


import java.io.Serializable;

/**
 * A local video.
 */
public class VideoInfoBean implements Serializable {
    public String path;

    public String name;

    public String resolution;

    public int id;

    public long size;

    public long duration;

    public long date;

    public boolean isSelected;

    /** The position of its day's header row in the picker's list. */
    public int titleBeanPosition;


    public VideoInfoBean(String path, String name, String resolution, int id, long size, long duration, long date) {
        this.path = path;
        this.name = name;
        this.resolution = resolution;
        this.id = id;
        this.size = size;
        this.duration = duration;
        this.date = date;
    }
}
