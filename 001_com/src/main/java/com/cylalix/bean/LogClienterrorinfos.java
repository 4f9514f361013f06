package com.cylalix.bean;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class LogClienterrorinfos implements ILogType, Serializable {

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
    private String errortime;

    public void setErrortime(String errortime) {
        this.errortime = errortime;
    }

    public String getErrortime() {
        return errortime;
    }
}
