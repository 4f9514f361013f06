package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class PortalSchema implements Serializable {

    private static final long serialVersionUID = 1L;
    private String displayMode;

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public String getDisplayMode() {
        return displayMode;
    }
    private String downloadurl;

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
    private String portaltype;

    public void setPortaltype(String portaltype) {
        this.portaltype = portaltype;
    }

    public String getPortaltype() {
        return portaltype;
    }
    private String wapStyle;

    public void setWapStyle(String wapStyle) {
        this.wapStyle = wapStyle;
    }
    private String version;

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
    private String biglogo;

    public void setBiglogo(String biglogo) {
        this.biglogo = biglogo;
    }

    public String getBiglogo() {
        return biglogo;
    }
    private String clientstyle;

    public void setClientstyle(String clientstyle) {
        this.clientstyle = clientstyle;
    }
    private String widgetid;

    public void setWidgetid(String widgetid) {
        this.widgetid = widgetid;
    }

    public String getWidgetid() {
        return widgetid;
    }
    private String smalllogo;

    public void setSmalllogo(String smalllogo) {
        this.smalllogo = smalllogo;
    }

    public String getSmalllogo() {
        return smalllogo;
    }
    private String subtitle;

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    private String needvisitparam;

    public void setNeedvisitparam(String needvisitparam) {
        this.needvisitparam = needvisitparam;
    }
    private String directUrl;

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }
    private String screensize;

    public void setScreensize(String screensize) {
        this.screensize = screensize;
    }
    private List<ParamSchema> paramList;

    public void setParamList(List<ParamSchema> paramList) {
        this.paramList = paramList;
    }

    public List<ParamSchema> getParamList() {
        return paramList;
    }
    private String unitoken;

    public void setUnitoken(String unitoken) {
        this.unitoken = unitoken;
    }
}
