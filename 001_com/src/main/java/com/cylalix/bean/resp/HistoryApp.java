package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class HistoryApp implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
    private String mcserviceid;

    public void setMcserviceid(String mcserviceid) {
        this.mcserviceid = mcserviceid;
    }

    public String getMcserviceid() {
        return mcserviceid;
    }
}
