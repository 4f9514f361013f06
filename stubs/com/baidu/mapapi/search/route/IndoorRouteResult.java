package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's result of an indoor route search (no registry serves the SDK):
 * the routes found.
 */
public class IndoorRouteResult extends SearchResult {

    private final List<IndoorRouteLine> routeLines = new ArrayList<IndoorRouteLine>();

    public List<IndoorRouteLine> getRouteLines() {
        return routeLines;
    }
}
