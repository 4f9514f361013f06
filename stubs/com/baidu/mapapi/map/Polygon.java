package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's polygon on a map (no registry serves the SDK); nothing is drawn.
 */
public class Polygon extends Overlay {
}
