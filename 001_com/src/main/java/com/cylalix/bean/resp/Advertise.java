package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class Advertise implements Serializable {

    private static final long serialVersionUID = 1L;
    private String logourl;

    public String getLogourl() {
        return logourl;
    }
    private String url;

    public String getUrl() {
        return url;
    }
    private String addesc;

    public String getAddesc() {
        return addesc;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAddesc(String addesc) {
        this.addesc = addesc;
    }
}
