/*
 * Registers two fragment routes for the column group, a list fragment and a tab fragment, in the
 * table the router passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmic.cmlife.ui.main.CommonListFragment;
import com.cmic.cmlife.ui.tab.CommonTabFragment;

import java.util.Map;

public class ARouter$$Group$$column implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // These fragment routes pass null for the params map, so they declare no extras; unlike the
    // activity routes, each key here equals its stored path exactly.
    atlas.put("/column/list", RouteMeta.build(RouteType.FRAGMENT, CommonListFragment.class, "/column/list", "column", null, -1, -2147483648));
    atlas.put("/column/tab", RouteMeta.build(RouteType.FRAGMENT, CommonTabFragment.class, "/column/tab", "column", null, -1, -2147483648));
  }
}
