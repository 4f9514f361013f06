package com.cylalix.bean;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class LogShareinfos implements ILogType, Serializable {

    private static final long serialVersionUID = 1L;
    private String portaltype;

    public void setPortaltype(String portaltype) {
        this.portaltype = portaltype;
    }

    public String getPortaltype() {
        return portaltype;
    }
    private String rescode;

    public void setRescode(String rescode) {
        this.rescode = rescode;
    }

    public String getRescode() {
        return rescode;
    }
    private String resname;

    public void setResname(String resname) {
        this.resname = resname;
    }

    public String getResname() {
        return resname;
    }
    private String sharetime;

    public void setSharetime(String sharetime) {
        this.sharetime = sharetime;
    }

    public String getSharetime() {
        return sharetime;
    }
    private String sharetype;

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

    public String getSharetype() {
        return sharetype;
    }
    private String terminaltype;

    public void setTerminaltype(String terminaltype) {
        this.terminaltype = terminaltype;
    }

    public String getTerminaltype() {
        return terminaltype;
    }
    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }
}
