package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 
 */
public class KeySchema implements Serializable {

    private static final long serialVersionUID = 1L;
    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
