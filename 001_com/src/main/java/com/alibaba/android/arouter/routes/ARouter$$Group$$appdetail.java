/*
 * Registers the four activity routes of the appdetail group into the route table the router passes
 * in, keyed by path. Each entry pairs a destination class with its lower-cased path, its group
 * name, a map from extra names to the router's parameter-type codes, priority -1 and an extra
 * value of Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmic.cmlife.ui.appdetail.AppChargeActivity;
import com.cmic.cmlife.ui.appdetail.AppDetailActivity;
import com.cmic.cmlife.ui.appdetail.AppPermissionsActivity;
import com.cmic.cmlife.ui.appdetail.AppReportActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$appdetail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/appdetail/AppChargeActivity", RouteMeta.build(RouteType.ACTIVITY, AppChargeActivity.class, "/appdetail/appchargeactivity", "appdetail", new HashMap<String, Integer>() {{put("contentid", 8); }}, -1, -2147483648));
    atlas.put("/appdetail/AppDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AppDetailActivity.class, "/appdetail/appdetailactivity", "appdetail", new HashMap<String, Integer>() {{put("item", 9); put("detailUrl", 8); }}, -1, -2147483648));
    atlas.put("/appdetail/AppPermissionsActivity", RouteMeta.build(RouteType.ACTIVITY, AppPermissionsActivity.class, "/appdetail/apppermissionsactivity", "appdetail", new HashMap<String, Integer>() {{put("contentid", 8); }}, -1, -2147483648));
    // The report screen declares five named parameters, more than any other route in this group;
    // four share one type code and appSize has a different one.
    atlas.put("/appdetail/AppReportActivity", RouteMeta.build(RouteType.ACTIVITY, AppReportActivity.class, "/appdetail/appreportactivity", "appdetail", new HashMap<String, Integer>() {{put("provider", 8); put("appName", 8); put("contentid", 8); put("iconUrl", 8); put("appSize", 3); }}, -1, -2147483648));
  }
}
