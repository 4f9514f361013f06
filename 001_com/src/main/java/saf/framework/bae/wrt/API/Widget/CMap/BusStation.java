package saf.framework.bae.wrt.API.Widget.CMap;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.search.core.RouteNode;

/**
 * A stop of a bus line found by the Baidu search: its name and point, taken from the search's
 * route node, and the city the line was searched in.
 */
public class BusStation {
    private final String cityCode;
    private final String name;
    private final GeoPoint point;

    public BusStation(RouteNode node, String cityName) {
        this.cityCode = cityName;
        this.name = node.getTitle();
        LatLng location = node.getLocation();
        // In millionths of a degree, as BusLineResult4BaiDu reads it.
        this.point = location == null ? null : new GeoPoint(location.latitude * 1e6, location.longitude * 1e6);
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getName() {
        return name;
    }

    public GeoPoint getPoint() {
        return point;
    }
}
