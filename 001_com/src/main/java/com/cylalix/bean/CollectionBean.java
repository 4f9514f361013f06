package com.cylalix.bean;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class CollectionBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
    private String name;

    public void setName(String name) {
        this.name = name;
    }
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
    private String type;

    public void setType(String type) {
        this.type = type;
    }
    private String unitoken;

    public String getUnitoken() {
        return unitoken;
    }
}
