/*
 * Simple XML model of a "root" element that carries download-related strings: a return value, an
 * icon, a command type, error, download and report URLs, a download name and an app type. It is
 * Serializable, and each field has a getter and a setter.
 */
package com.cmic.filedownloader.been;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes parsing ignore elements and attributes that are not mapped here.
 */
@Root(name = "root", strict = false)
public class DownloadUrlData implements AvoidProguard, Serializable {

    /**
     * A fixed id keeps previously serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 6216854294359574895L;

    /**
     * Every element is optional, so a missing element leaves its field null.
     */
    @Element(name = "ret", type = String.class, required = false)
    private String ret;

    @Element(name = "icon_url", type = String.class, required = false)
    private String iconUrl;

    @Element(name = "cmdtype", type = String.class, required = false)
    private String cmdType;

    @Element(name = "err_url", type = String.class, required = false)
    private String errUrl;

    @Element(name = "down_url", type = String.class, required = false)
    private String downUrl;

    @Element(name = "report_url", type = String.class, required = false)
    private String reportUrl;

    @Element(name = "down_name", type = String.class, required = false)
    private String downName;

    @Element(name = "app_type", type = String.class, required = false)
    private String appType;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Returns the value read from the app_type element.
     */
    public String getApp_type() {
        return appType;
    }

    public void setAppType(String app_type) {
        this.appType = app_type;
    }

    public String getCmdType() {
        return cmdType;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public String getErrUrl() {
        return errUrl;
    }

    public void setErrUrl(String errUrl) {
        this.errUrl = errUrl;
    }

    public String getDownUrl() {
        return downUrl;
    }
    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getDownName() {
        return downName;
    }

    public void setDownName(String downName) {
        this.downName = downName;
    }
}
