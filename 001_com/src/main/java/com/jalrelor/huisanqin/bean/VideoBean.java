/*
 * Holds a video's duration and URL as strings. The SerializedName annotations let Gson map the
 * JSON keys VideoDuration and VideoUrl onto these lower-camel fields.
 */
package com.jalrelor.huisanqin.bean;

import com.google.gson.annotations.SerializedName;

public class VideoBean {

    @SerializedName("VideoDuration")
    private String videoDuration;
    @SerializedName("VideoUrl")
    private String videoUrl;

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
