package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class RankBannerResp implements Serializable {

    private static final long serialVersionUID = 1L;
    private String advertiseList;

    public String getAdvertiseList() {
        return advertiseList;
    }
    private String result;

    public String getResult() {
        return result;
    }
}
