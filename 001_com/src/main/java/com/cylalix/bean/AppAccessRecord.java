package com.cylalix.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class AppAccessRecord implements Serializable {

    private static final long serialVersionUID = 1L;
    private Date accessTime;

    public Date getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(Date accessTime) {
        this.accessTime = accessTime;
    }
    private String pageName;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
    private String lastjump;

    public String getLastjump() {
        return lastjump;
    }
}
