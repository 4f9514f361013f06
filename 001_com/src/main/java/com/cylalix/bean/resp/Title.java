package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class Title implements Serializable {

    private static final long serialVersionUID = 1L;
    private String areaId;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
