package com.cmic.cmlife.model.search.bean.request;

import com.cmic.common.proguard.AvoidProguard;

/**
 * Body of the keyword search: the word, the page asked for (from 1), its size and the result type
 * ("" for every type).
 */
public class SearchRequestBody implements AvoidProguard {
    public String keyword;
    public int pageNo;
    public int pageSize;
    public String referer;

    public SearchRequestBody(String keyword, int pageNo, int pageSize, String referer) {
        this.keyword = keyword;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.referer = referer;
    }
}
