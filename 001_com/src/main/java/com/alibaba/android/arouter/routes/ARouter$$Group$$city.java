/*
 * Adds the city group's one route, mapping its path to CitySelectActivity and declaring two
 * extras, userInfo and action, each with a different parameter-type code; the key keeps the
 * class's casing while the stored path is lower-cased.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmic.cmlife.ui.city.CitySelectActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$city implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/city/CitySelectActivity", RouteMeta.build(RouteType.ACTIVITY, CitySelectActivity.class, "/city/cityselectactivity", "city", new HashMap<String, Integer>() {{put("userInfo", 9); put("action", 8); }}, -1, -2147483648));
  }
}
