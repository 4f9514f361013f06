package com.cmic.cmlife.model.search.bean.request;

import com.cmic.common.proguard.AvoidProguard;

/**
 * The body of a keyword search: the words, the page (from 1), the page size and where the search
 * comes from.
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
