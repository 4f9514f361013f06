/*
 * Registers the main group's routes, three fragments and two activities, into the router's path
 * table; the activities that accept extras list them with parameter-type codes, while the fragment
 * entries pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmic.cmlife.ui.main.GlobalColumnFragment;
import com.cmic.cmlife.ui.main.MainActivity;
import com.cmic.cmlife.ui.my.MyFragment;
import com.cmic.cmlife.ui.update.UpdateActivity;
import com.cmic.cmlife.ui.web.WebFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/GlobalColumnFragment", RouteMeta.build(RouteType.FRAGMENT, GlobalColumnFragment.class, "/main/globalcolumnfragment", "main", null, -1, -2147483648));
    atlas.put("/main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/mainactivity", "main", new HashMap<String, Integer>() {{put("columnId", 8); put("columnData", 9); }}, -1, -2147483648));
    // The key says MeFragment but the destination is MyFragment, so navigation by this path uses
    // the MeFragment spelling.
    atlas.put("/main/MeFragment", RouteMeta.build(RouteType.FRAGMENT, MyFragment.class, "/main/mefragment", "main", null, -1, -2147483648));
    atlas.put("/main/WebFragment", RouteMeta.build(RouteType.FRAGMENT, WebFragment.class, "/main/webfragment", "main", null, -1, -2147483648));
    // This key is already lower-case, so it matches its stored path; its one extra, data, has the
    // same type code as columnData.
    atlas.put("/main/update", RouteMeta.build(RouteType.ACTIVITY, UpdateActivity.class, "/main/update", "main", new HashMap<String, Integer>() {{put("data", 9); }}, -1, -2147483648));
  }
}
