package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class ExtendinfoSchema implements Serializable {

    private static final long serialVersionUID = 1L;
    private String attrcode;

    public void setAttrcode(String attrcode) {
        this.attrcode = attrcode;
    }
    private String attrvalue;

    public void setAttrvalue(String attrvalue) {
        this.attrvalue = attrvalue;
    }
    private String ishide;

    public void setIshide(String ishide) {
        this.ishide = ishide;
    }
    private int rank;

    public void setRank(int rank) {
        this.rank = rank;
    }
}
