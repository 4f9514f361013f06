package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu map SDK (no registry serves it): one page of places that a search found. */
public class PoiResult extends SearchResult {

    private final List<PoiInfo> pois = new ArrayList<PoiInfo>();

    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    public int getCurrentPageCapacity() {
        return pois.size();
    }

    public int getTotalPoiNum() {
        return pois.size();
    }

    public int getTotalPageNum() {
        return pois.isEmpty() ? 0 : 1;
    }
}
