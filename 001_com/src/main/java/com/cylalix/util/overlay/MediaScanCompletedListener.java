package com.cylalix.util.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.IndoorRouteLine;

/**
 * The indoor route drawn on the indoor map screen's map: a marker at the route's start and one
 * at its end, and the map centred between them.
 */
public class MediaScanCompletedListener {

    private final BaiduMap baiduMap;
    private IndoorRouteLine routeLine;

    public MediaScanCompletedListener(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(IndoorRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public void addToMap() {
        if (routeLine == null) {
            return;
        }
        baiduMap.addOverlay(new MarkerOptions().position(routeLine.getStarting().getLocation()));
        baiduMap.addOverlay(new MarkerOptions().position(routeLine.getTerminal().getLocation()));
    }

    public void zoomToSpan() {
        if (routeLine == null) {
            return;
        }
        LatLng start = routeLine.getStarting().getLocation();
        LatLng end = routeLine.getTerminal().getLocation();
        LatLng centre = new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(centre).zoom(19).build()));
    }
}
