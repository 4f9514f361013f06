/*
 * Plain mutable holder pairing a content id with a URL. Both start null, and toString prints them
 * quoted for logging.
 */
package com.zendarel.video.components.bean;

public class VideoInfoBean {
    private String contentId;
    private String url;

    @Override
    public String toString() {
        return "VideoInfoBean{" +
                "contentId='" + contentId + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
