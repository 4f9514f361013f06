package com.cylalix.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 
 */
public class AppAccessRecord implements Serializable {

    private static final long serialVersionUID = 1L;
    private Date accessTime;

    public Date getAccessTime() {
        return accessTime;
    }
    private String pageName;

    public String getPageName() {
        return pageName;
    }
    private String lastjump;

    public String getLastjump() {
        return lastjump;
    }
}
