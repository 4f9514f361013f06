package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's point of interest on a map (no registry serves the SDK).
 */
public class MapPoi {

    public String name;
    public LatLng position;
}
