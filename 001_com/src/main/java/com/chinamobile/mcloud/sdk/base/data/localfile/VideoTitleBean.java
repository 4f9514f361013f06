package com.chinamobile.mcloud.sdk.base.data.localfile;

import java.io.Serializable;

/**
 * The header row of one day's videos in the upload picker's grid: the day, how many videos
 * follow it and how many of them are selected, and where they stand in the list.
 */
public class VideoTitleBean implements Serializable {
    public long date;

    public boolean isSelectedAll;

    public int videoCount;

    public int selectVideoCount;

    public int firstVideoPosition;

    public int endVideoPosition;
}
