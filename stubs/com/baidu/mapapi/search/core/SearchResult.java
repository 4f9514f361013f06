package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK's search result (no registry serves the SDK): the error the
 * search ended with.
 */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR, AMBIGUOUS_KEYWORD, NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
