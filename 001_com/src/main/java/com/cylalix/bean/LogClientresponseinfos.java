package com.cylalix.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class LogClientresponseinfos implements ILogType, Serializable {

    private static final long serialVersionUID = 1L;
    private String clientcode;

    public void setClientcode(String clientcode) {
        this.clientcode = clientcode;
    }

    public String getClientcode() {
        return clientcode;
    }
    private String clienttype;

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getClienttype() {
        return clienttype;
    }
    private String responsetime;

    public void setResponsetime(String responsetime) {
        this.responsetime = responsetime;
    }

    public String getResponsetime() {
        return responsetime;
    }
    private Date starttime;

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public Date getStarttime() {
        return starttime;
    }
    private Date endtime;

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public Date getEndtime() {
        return endtime;
    }
}
