package com.prinofen.shareplatform.model;

/**
 * What to share: the text and, for an image share, the image and its thumbnail.
 */
public class SharePlatformInfo {
    private String text;
    private String mImageUrl;
    private String thumbUrl;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
