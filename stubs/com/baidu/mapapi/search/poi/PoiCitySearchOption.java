package com.baidu.mapapi.search.poi;

/** Stand-in for the Baidu map SDK (no registry serves it): what a search asks for. */
public class PoiCitySearchOption {

    public String city;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public String keyword;

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public int pageCapacity;

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public int pageNum;

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

}
