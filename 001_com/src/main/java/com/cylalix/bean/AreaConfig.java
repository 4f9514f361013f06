package com.cylalix.bean;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class AreaConfig implements Serializable {

    private static final long serialVersionUID = 1L;
    private String area;

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }
    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
