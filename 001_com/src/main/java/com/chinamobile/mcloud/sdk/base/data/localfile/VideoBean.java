package com.chinamobile.mcloud.sdk.base.data.localfile;


import java.io.Serializable;
import java.util.List;

/**
 * The local videos of one day.
 */
public class VideoBean implements Serializable {
    public long date;

    /** Whether every one of the day's items is selected. */
    public boolean isSelectedAll;

    public List<VideoInfoBean> list;


    public VideoBean(long date, List<VideoInfoBean> list) {
        this.date = date;
        this.list = list;
    }
}
