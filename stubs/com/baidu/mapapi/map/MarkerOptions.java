package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's marker description (no registry serves the SDK): where the
 * marker stands, its image, its layer and whether it can be dragged.
 */
public class MarkerOptions extends OverlayOptions {

    LatLng position;
    BitmapDescriptor icon;
    int zIndex;
    boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    @Override
    Overlay newOverlay() {
        Marker marker = new Marker();
        marker.setPosition(position);
        return marker;
    }
}
