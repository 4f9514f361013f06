package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class RankBannerResp implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<Advertise> advertiseList;

    public List<Advertise> getAdvertiseList() {
        return advertiseList;
    }
    private String result;

    public String getResult() {
        return result;
    }

    public void setAdvertiseList(List<Advertise> advertiseList) {
        this.advertiseList = advertiseList;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
