package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's marker on a map (no registry serves the SDK): the point it
 * stands at; nothing is drawn.
 */
public class Marker extends Overlay {
    private LatLng position;

    public LatLng getPosition() {
        return position;
    }
}
