package com.chinamobile.mcloud.sdk.base.data.localfile;


import java.io.Serializable;
import java.util.List;

/**
 * A folder of local videos, with its newest video.
 */
public class VideoFolderBean implements Serializable {
    public int id;

    public String path;

    public String name;

    public int count;

    public String firstVideoName;

    public String firstVideoPath;

    public String firstVideoResolution;

    public long firstVideoSize;

    public long firstVideoDate;

    public long firstVideoDuration;

    public int firstVideoId;

    public List<VideoBean> videoBeanList;


    public VideoFolderBean(int id, String path, String name, int count, String firstVideoName,
                           String firstVideoPath, String firstVideoResolution, long firstVideoSize,
                           long firstVideoDate, long firstVideoDuration, int firstVideoId) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.count = count;
        this.firstVideoName = firstVideoName;
        this.firstVideoPath = firstVideoPath;
        this.firstVideoResolution = firstVideoResolution;
        this.firstVideoSize = firstVideoSize;
        this.firstVideoDate = firstVideoDate;
        this.firstVideoDuration = firstVideoDuration;
        this.firstVideoId = firstVideoId;
    }
}
