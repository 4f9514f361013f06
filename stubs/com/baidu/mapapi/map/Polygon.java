package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's polygon on a map (no registry serves the SDK): its fill colour;
 * nothing is drawn.
 */
public class Polygon extends Overlay {

    private int fillColor;

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }
}
