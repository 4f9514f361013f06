package com.zendarel.video.mgsv_palyer_sdk.widgets.bean;

/**
 * One image of an image set (a tag or picture): its address and size as the server gives them.
 */
public class MGSVImgSetBean {

    private String url;
    private String width;
    private String height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
