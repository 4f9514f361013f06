package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu SDK's base of the things drawn on a map (no registry serves it): the map
 * that it was added to, which it leaves when removed.
 */
public class Overlay {

    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
