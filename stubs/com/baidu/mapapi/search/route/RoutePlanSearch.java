package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's route search (no registry serves the SDK, and its route
 * server cannot be reached): an indoor, walking, transit or driving search is answered to the listener
 * as a network error.
 */
public class RoutePlanSearch {

    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingIndoorSearch(IndoorRoutePlanOption option) {
        if (listener == null || option.from == null || option.to == null) {
            return false;
        }
        IndoorRouteResult result = new IndoorRouteResult();
        result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        listener.onGetIndoorRouteResult(result);
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (listener == null || option.from == null || option.to == null) {
            return false;
        }
        WalkingRouteResult result = new WalkingRouteResult();
        result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        listener.onGetWalkingRouteResult(result);
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        if (listener == null || option.from == null || option.to == null) {
            return false;
        }
        TransitRouteResult result = new TransitRouteResult();
        result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        listener.onGetTransitRouteResult(result);
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (listener == null || option.from == null || option.to == null) {
            return false;
        }
        DrivingRouteResult result = new DrivingRouteResult();
        result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        listener.onGetDrivingRouteResult(result);
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
