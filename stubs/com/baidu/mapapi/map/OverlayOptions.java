package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's description of a thing to draw on a map (no registry serves
 * the SDK); the map makes the thing from it.
 */
public abstract class OverlayOptions {

    Overlay newOverlay() {
        return new Overlay();
    }
}
