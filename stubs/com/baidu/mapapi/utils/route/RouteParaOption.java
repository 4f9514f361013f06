package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's route request to the map app (no registry serves the SDK): the
 * start and end points, their names and the bus strategy.
 */
public class RouteParaOption {

    public enum EBusStrategyType {
        bus_time_first, bus_transfer_little, bus_walk_little, bus_no_subway, bus_recommend_way
    }

    LatLng startPoint;
    LatLng endPoint;
    String startName;
    String endName;
    EBusStrategyType busStrategyType;

    public RouteParaOption startPoint(LatLng point) {
        startPoint = point;
        return this;
    }

    public RouteParaOption endPoint(LatLng point) {
        endPoint = point;
        return this;
    }

    public RouteParaOption startName(String name) {
        startName = name;
        return this;
    }

    public RouteParaOption endName(String name) {
        endName = name;
        return this;
    }

    public RouteParaOption busStrategyType(EBusStrategyType type) {
        busStrategyType = type;
        return this;
    }
}
