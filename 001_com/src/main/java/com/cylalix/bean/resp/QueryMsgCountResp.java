package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class QueryMsgCountResp implements Serializable {

    private static final long serialVersionUID = 1L;
    private String result;

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
    private Integer msgcount;

    public void setMsgcount(Integer msgcount) {
        this.msgcount = msgcount;
    }
    private Integer unreadcount;

    public void setUnreadcount(Integer unreadcount) {
        this.unreadcount = unreadcount;
    }

    public Integer getUnreadcount() {
        return unreadcount;
    }
}
