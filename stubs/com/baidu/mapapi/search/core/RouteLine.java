package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu map SDK (no registry serves it): a route that a search found, leg by leg. */
public class RouteLine<T extends RouteStep> {

    private RouteNode starting;
    private RouteNode terminal;
    private int distance;
    private final List<T> steps = new ArrayList<T>();

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public int getDistance() {
        return distance;
    }

    public List<T> getAllStep() {
        return steps;
    }
}
