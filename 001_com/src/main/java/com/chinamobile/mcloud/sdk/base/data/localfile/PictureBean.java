package com.chinamobile.mcloud.sdk.base.data.localfile;


import java.io.Serializable;
import java.util.List;

/**
 * The local pictures of one day.
 */
public class PictureBean implements Serializable {
    public long date;

    /** Whether every one of the day's items is selected. */
    public boolean isSelectedAll;

    public List<PictureInfoBean> list;


    public PictureBean(long date, List<PictureInfoBean> list) {
        this.date = date;
        this.list = list;
    }
}
