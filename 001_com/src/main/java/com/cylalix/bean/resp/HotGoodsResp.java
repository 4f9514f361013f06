package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class HotGoodsResp implements Serializable {

    private static final long serialVersionUID = 1L;
    private City city;

    public void setCity(City city) {
        this.city = city;
    }

    public City getCity() {
        return city;
    }
    private List<GoodsInfo> goodslist;

    public void setGoodslist(List<GoodsInfo> goodslist) {
        this.goodslist = goodslist;
    }

    public List<GoodsInfo> getGoodslist() {
        return goodslist;
    }
}
