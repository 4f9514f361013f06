package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu map SDK (no registry serves it): one leg of a route. */
public class RouteStep {

    private RouteNode entrance;
    private RouteNode exit;
    private String instructions;
    private final List<LatLng> wayPoints = new ArrayList<LatLng>();

    public RouteNode getEntrance() {
        return entrance;
    }

    public RouteNode getExit() {
        return exit;
    }

    public String getInstructions() {
        return instructions;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
