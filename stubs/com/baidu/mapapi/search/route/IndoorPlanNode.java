package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's indoor route end (no registry serves the SDK): a point and
 * its floor.
 */
public class IndoorPlanNode {

    final LatLng location;
    final String floor;

    public IndoorPlanNode(LatLng location, String floor) {
        this.location = location;
        this.floor = floor;
    }

    public LatLng getLocation() {
        return location;
    }
}
