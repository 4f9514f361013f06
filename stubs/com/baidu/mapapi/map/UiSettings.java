package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's gesture settings of a map (no registry serves the SDK): which
 * gestures the map would follow; the stand-in map follows none.
 */
public class UiSettings {

    private boolean zoomGesturesEnabled = true;

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }
}
