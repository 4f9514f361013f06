package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's polyline on a map (no registry serves the SDK): its points,
 * colour and width; nothing is drawn.
 */
public class Polyline extends Overlay {

    private List<LatLng> points;
    private int color;
    private int width;

    public void setPoints(List<LatLng> points) {
        this.points = points;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
