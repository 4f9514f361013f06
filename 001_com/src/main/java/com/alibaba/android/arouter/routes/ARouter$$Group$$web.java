/*
 * Adds the web group's one route to WebActivity with four declared extras: the URL and title share
 * one parameter-type code, while the headers and resource share another.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmic.cmlife.ui.web.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/web/WebActivity", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/web/webactivity", "web", new HashMap<String, Integer>() {{put("mWebUrl", 8); put("mWebHeaders", 9); put("mWebTitle", 8); put("mWebResource", 9); }}, -1, -2147483648));
  }
}
