package com.cylalix.bean;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class CollectionBean implements AppAndGoods, Serializable {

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
    /** A stored item keeps only its id, name, link and kind: its code is the id, its share link
     * and text are its link and name. */
    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return id;
    }

    public String getShareurl() {
        return url;
    }

    public String getSharecontent() {
        return name;
    }

    private String unitoken;

    public String getUnitoken() {
        return unitoken;
    }
}
