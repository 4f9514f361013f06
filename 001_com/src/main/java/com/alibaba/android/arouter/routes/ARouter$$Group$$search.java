/*
 * Adds the search group's route to SearchMainActivity and declares one extra, SearchHotWord, whose
 * name is a case-sensitive map key that must match the extra name callers supply.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmic.cmlife.ui.search.SearchMainActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/search/SearchMainActivity", RouteMeta.build(RouteType.ACTIVITY, SearchMainActivity.class, "/search/searchmainactivity", "search", new HashMap<String, Integer>() {{put("SearchHotWord", 8); }}, -1, -2147483648));
  }
}
