package com.cylalix.bean.resp;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class ClassificationResp extends CommonBean {

    private static final long serialVersionUID = 1L;
}
