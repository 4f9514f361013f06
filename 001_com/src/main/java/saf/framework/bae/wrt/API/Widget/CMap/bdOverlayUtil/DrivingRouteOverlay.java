package saf.framework.bae.wrt.API.Widget.CMap.bdOverlayUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * Shows a driving route found by the Baidu route search on a Baidu map, as RouteOverlay does.
 */
public class DrivingRouteOverlay extends RouteOverlay<DrivingRouteLine> {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
