package saf.framework.bae.wrt.API.Widget.CMap.bdOverlayUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a route found by the Baidu route search on a Baidu map: a marker at the start, at each
 * step's entrance and at the end, and the map brought over the whole route.
 */
public abstract class RouteOverlay<L extends RouteLine<? extends RouteStep>> implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap baiduMap;
    private L routeLine;

    protected RouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(L routeLine) {
        this.routeLine = routeLine;
    }

    /** The points that the route's markers stand at, start first and end last. */
    private List<LatLng> points() {
        List<LatLng> points = new ArrayList<LatLng>();
        if (routeLine == null) {
            return points;
        }
        addNode(points, routeLine.getStarting());
        if (routeLine.getAllStep() != null) {
            for (RouteStep step : routeLine.getAllStep()) {
                addNode(points, step.getEntrance());
            }
        }
        addNode(points, routeLine.getTerminal());
        return points;
    }

    private static void addNode(List<LatLng> points, RouteNode node) {
        if (node != null && node.getLocation() != null) {
            points.add(node.getLocation());
        }
    }

    public void addToMap() {
        if (baiduMap == null) {
            return;
        }
        for (LatLng point : points()) {
            baiduMap.addOverlay(new MarkerOptions().position(point));
        }
    }

    /** Brings the map over the route: its centre at the middle of the box that holds the route. */
    public void zoomToSpan() {
        List<LatLng> points = points();
        if (baiduMap == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        LatLngBounds bounds = builder.build();
        LatLng centre = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
        MapStatus.Builder status = new MapStatus.Builder().target(centre);
        if (baiduMap.getMapStatus() != null) {
            status.zoom(baiduMap.getMapStatus().zoom);
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The route's markers carry no extra view: a click on one is left to the map.
        return false;
    }
}
