package com.cylalix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 */
public class AppAccessRecord implements Serializable {

    private static final long serialVersionUID = 1L;
    private String accessTime;

    public String getAccessTime() {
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
