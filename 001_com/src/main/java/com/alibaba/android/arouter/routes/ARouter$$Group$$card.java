/*
 * Adds the card group's single route to the router's table: the key path resolves to
 * CommonCardActivity, and the params map declares one named extra, columnId, with its
 * parameter-type code.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmic.cmlife.common.activity.CommonCardActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$card implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/card/CommonCardActivity", RouteMeta.build(RouteType.ACTIVITY, CommonCardActivity.class, "/card/commoncardactivity", "card", new HashMap<String, Integer>() {{put("columnId", 8); }}, -1, -2147483648));
  }
}
