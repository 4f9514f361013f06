package saf.framework.bae.wrt.API.Widget.CMap.bdOverlayUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a bus line found by the Baidu bus line search on a Baidu map: a marker at each stop, and
 * the map brought over the whole line, as RouteOverlay shows a route.
 */
public class BusLineOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap baiduMap;
    private BusLineResult busLine;
    private final List<Overlay> markers = new ArrayList<Overlay>();

    public BusLineOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(BusLineResult busLine) {
        this.busLine = busLine;
    }

    private List<LatLng> stops() {
        List<LatLng> stops = new ArrayList<LatLng>();
        if (busLine != null) {
            for (RouteNode station : busLine.getStations()) {
                if (station.getLocation() != null) {
                    stops.add(station.getLocation());
                }
            }
        }
        return stops;
    }

    public void addToMap() {
        for (LatLng stop : stops()) {
            markers.add(baiduMap.addOverlay(new MarkerOptions().position(stop)));
        }
    }

    public void removeFromMap() {
        for (Overlay marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /** Brings the map over the line: its centre at the middle of the box that holds the stops. */
    public void zoomToSpan() {
        List<LatLng> stops = stops();
        if (stops.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng stop : stops) {
            builder.include(stop);
        }
        LatLngBounds bounds = builder.build();
        MapStatus.Builder status = new MapStatus.Builder().target(new LatLng(
                (bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                (bounds.northeast.longitude + bounds.southwest.longitude) / 2));
        if (baiduMap.getMapStatus() != null) {
            status.zoom(baiduMap.getMapStatus().zoom);
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // a stop's marker carries no extra view: a click on one is left to the map
        return false;
    }
}
