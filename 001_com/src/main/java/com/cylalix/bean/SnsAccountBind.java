package com.cylalix.bean;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class SnsAccountBind implements Serializable {

    private static final long serialVersionUID = 1L;
    private String snsUid;

    public void setSnsUid(String snsUid) {
        this.snsUid = snsUid;
    }

    public String getSnsUid() {
        return snsUid;
    }
    private int snsType;

    public void setSnsType(int snsType) {
        this.snsType = snsType;
    }

    public int getSnsType() {
        return snsType;
    }
    private String snsAccountName;

    public void setSnsAccountName(String snsAccountName) {
        this.snsAccountName = snsAccountName;
    }

    public String getSnsAccountName() {
        return snsAccountName;
    }
}
