package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's circle on a map (no registry serves the SDK): its fill colour;
 * nothing is drawn.
 */
public class Circle extends Overlay {

    private int fillColor;

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }
}
