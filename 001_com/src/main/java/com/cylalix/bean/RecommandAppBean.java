package com.cylalix.bean;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class RecommandAppBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;

    public void setId(String id) {
        this.id = id;
    }
    private String appname;

    public void setAppname(String appname) {
        this.appname = appname;
    }
    public String getAppname() {
        return appname;
    }
    private String appdesc;

    public void setAppdesc(String appdesc) {
        this.appdesc = appdesc;
    }
    public String getAppdesc() {
        return appdesc;
    }
    private String clienttype;

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }
    private String clientversion;

    public void setClientversion(String clientversion) {
        this.clientversion = clientversion;
    }
    private String packagename;

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
    public String getPackagename() {
        return packagename;
    }
    private String activityclass;

    public void setActivityclass(String activityclass) {
        this.activityclass = activityclass;
    }
    private String logourl;

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }
    private String appsequence;

    public void setAppsequence(String appsequence) {
        this.appsequence = appsequence;
    }
    private String appurl;

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }
    public String getAppurl() {
        return appurl;
    }
}
