package com.obvalin.rongfly.utils.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * A walking route on the map: a marker at its start and at its end, and a line through the way
 * points of its steps. Subclasses give the markers' images.
 */
public class WalkingRouteOverlay extends OverlayManager {

    private WalkingRouteLine routeLine;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        if (routeLine == null) {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (routeLine.getStarting() != null && routeLine.getStarting().getLocation() != null) {
            options.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(getStartMarker()));
        }
        if (routeLine.getTerminal() != null && routeLine.getTerminal().getLocation() != null) {
            options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(getTerminalMarker()));
        }
        List<LatLng> points = new ArrayList<LatLng>();
        for (WalkingRouteLine.WalkingStep step : routeLine.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points));
        }
        return options;
    }

    /** The start marker's image; null: the map's default. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** The end marker's image; null: the map's default. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
