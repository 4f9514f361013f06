package com.cylalix.bean.resp;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class ResultSchema extends CommonBean {

    private static final long serialVersionUID = 1L;

    private String userlogourl;

    public void setUserlogourl(String userlogourl) {
        this.userlogourl = userlogourl;
    }

    public String getUserlogourl() {
        return userlogourl;
    }
}
