/*
 * Fills the top-level index the router uses to find route groups: each group name maps to the
 * class whose loadInto adds that group's paths. Only classes are stored here, not instances, so a
 * group's routes need to be loaded only when that group is first looked up.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each name equals the first path segment of the routes its class adds, e.g. appdetail for
    // /appdetail/AppDetailActivity.
    routes.put("appdetail", ARouter$$Group$$appdetail.class);
    routes.put("card", ARouter$$Group$$card.class);
    routes.put("city", ARouter$$Group$$city.class);
    routes.put("column", ARouter$$Group$$column.class);
    routes.put("downloadmanager", ARouter$$Group$$downloadmanager.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("me", ARouter$$Group$$me.class);
    routes.put("search", ARouter$$Group$$search.class);
    routes.put("util", ARouter$$Group$$util.class);
    routes.put("web", ARouter$$Group$$web.class);
  }
}
