package com.cylalix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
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
