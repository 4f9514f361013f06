package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's map controller (no registry serves the SDK; its engine and
 * tiles are not rebuilt): it keeps the map's state and draws nothing, so overlays, indoor floors
 * and taps have nowhere to go and its listeners are never called.
 */
public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnBaseIndoorMapListener {
        void onBaseIndoorMapMode(boolean on, MapBaseIndoorMapInfo info);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private MapStatus mapStatus;

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setIndoorEnable(boolean enabled) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnBaseIndoorMapListener(OnBaseIndoorMapListener listener) {
    }

    public void addOverlay(OverlayOptions options) {
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void clear() {
    }

    public void switchBaseIndoorMapFloor(String floor, String buildingId) {
    }
}
