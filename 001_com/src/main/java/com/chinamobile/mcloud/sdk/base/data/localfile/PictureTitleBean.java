package com.chinamobile.mcloud.sdk.base.data.localfile;

import java.io.Serializable;

/**
 * The header row of one day's pictures in the upload picker's grid: the day, how many pictures
 * follow it and how many of them are selected, and where they stand in the list.
 */
public class PictureTitleBean implements Serializable {
    public long date;

    public boolean isSelectedAll;

    public int picCount;

    public int selectPicCount;

    public int firstPicPosition;

    public int endPicPosition;
}
