package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK's route search listener (no registry serves the SDK); the
 * mass-transit and indoor results are ignored unless a listener takes them.
 */
public interface OnGetRoutePlanResultListener {

    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    default void onGetMassTransitRouteResult(MassTransitRouteResult result) {
    }

    void onGetDrivingRouteResult(DrivingRouteResult result);

    default void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

    void onGetBikingRouteResult(BikingRouteResult result);
}
