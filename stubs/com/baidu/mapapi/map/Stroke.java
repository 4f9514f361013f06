package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's outline of a shape (no registry serves the SDK): its width in
 * pixels and its colour.
 */
public class Stroke {

    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
