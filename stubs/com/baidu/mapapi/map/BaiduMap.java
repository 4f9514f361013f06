package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map controller (no registry serves the SDK; its engine and
 * tiles are not rebuilt): it keeps the map's state, the overlays added to it and its listeners,
 * and draws nothing.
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
    private boolean indoorEnabled;
    private String indoorFloor;
    private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    private OnMapClickListener mapClickListener;
    private OnBaseIndoorMapListener indoorMapListener;
    private OnMarkerClickListener markerClickListener;

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setIndoorEnable(boolean enabled) {
        indoorEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnBaseIndoorMapListener(OnBaseIndoorMapListener listener) {
        indoorMapListener = listener;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void clear() {
        overlays.clear();
    }

    public void switchBaseIndoorMapFloor(String floor, String buildingId) {
        if (indoorEnabled) {
            indoorFloor = floor;
        }
    }
}
