package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class CollectionSchema implements Serializable {

    private static final long serialVersionUID = 1L;
    private String portaltype;

    public void setPortaltype(String portaltype) {
        this.portaltype = portaltype;
    }
    private String nodeid;

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getNodeid() {
        return nodeid;
    }
    private String nodetype;

    public void setNodetype(String nodetype) {
        this.nodetype = nodetype;
    }

    public String getNodetype() {
        return nodetype;
    }
    private String columnid;

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }
    private String classification;

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getClassification() {
        return classification;
    }
    private Serializable columnresource;

    public void setColumnresource(Serializable columnresource) {
        this.columnresource = columnresource;
    }

    public Serializable getColumnresource() {
        return columnresource;
    }
}
