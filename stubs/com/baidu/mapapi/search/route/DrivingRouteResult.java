package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's result of a driving route search (no registry serves the SDK).
 */
public class DrivingRouteResult extends SearchResult {
}
