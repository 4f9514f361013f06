package com.cylalix.bean;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class LoadingConfig implements Serializable {

    private static final long serialVersionUID = 1L;
    private int loadingid;

    public void setLoadingid(int loadingid) {
        this.loadingid = loadingid;
    }

    public int getLoadingid() {
        return loadingid;
    }
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
    private String picurl;

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getPicurl() {
        return picurl;
    }
    private String defaultpic;

    public void setDefaultpic(String defaultpic) {
        this.defaultpic = defaultpic;
    }

    public String getDefaultpic() {
        return defaultpic;
    }
    private String linkurl;

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getLinkurl() {
        return linkurl;
    }
    private String isFromPlatform;

    public String getIsFromPlatform() {
        return isFromPlatform;
    }
    private String adid;

    public String getAdid() {
        return adid;
    }
}
