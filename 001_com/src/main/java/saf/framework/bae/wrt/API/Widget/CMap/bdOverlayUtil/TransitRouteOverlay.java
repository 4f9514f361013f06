package saf.framework.bae.wrt.API.Widget.CMap.bdOverlayUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * Shows a transit route found by the Baidu route search on a Baidu map, as RouteOverlay does.
 */
public class TransitRouteOverlay extends RouteOverlay<TransitRouteLine> {

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
