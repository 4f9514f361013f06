package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLngBounds;

/** Stand-in for the Baidu map SDK (no registry serves it): what a search asks for. */
public class PoiBoundSearchOption {

    public String keyword;

    public PoiBoundSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public int pageCapacity;

    public PoiBoundSearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public LatLngBounds bound;

    public PoiBoundSearchOption bound(LatLngBounds bound) {
        this.bound = bound;
        return this;
    }

    public int pageNum;

    public PoiBoundSearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

}
