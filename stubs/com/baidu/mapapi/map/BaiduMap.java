package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map controller (no registry serves the SDK; its engine and
 * tiles are not rebuilt): it keeps the map's state (status, type, traffic layer, the overlays
 * added and not removed) and draws nothing, so indoor floors have nowhere to go; a tap on its view
 * is told to the click listener (at the point that the projection reads there), its other
 * listeners are never called.
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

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

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /** A new map shows the SDK's default place: the centre of Beijing at zoom level 12. */
    private MapStatus mapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private MyLocationData locationData;
    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled;
    final List<Overlay> overlays = new ArrayList<Overlay>();

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** A change that names no centre keeps the centre the map has; one that names no zoom, its zoom. */
    public void setMapStatus(MapStatusUpdate update) {
        LatLng target = update.status.target != null || mapStatus == null ? update.status.target : mapStatus.target;
        float zoom = update.status.zoom > 0 || mapStatus == null ? update.status.zoom : mapStatus.zoom;
        mapStatus = new MapStatus(target, zoom);
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setIndoorEnable(boolean enabled) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    private OnMapClickListener clickListener;

    /** A tap on the map's view at the screen point. */
    void tap(android.graphics.Point point) {
        LatLng at = getProjection().fromScreenLocation(point);
        if (clickListener != null && at != null) {
            clickListener.onMapClick(at);
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnBaseIndoorMapListener(OnBaseIndoorMapListener listener) {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void clear() {
        overlays.clear();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Whether the map shows the position given by setMyLocationData. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void switchBaseIndoorMapFloor(String floor, String buildingId) {
    }
}
