package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Maps each group name to its table class. Each key equals the group argument used inside that
 * class, and putting a name twice keeps only the later class.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The groups appdetail, city, downloadmanager, login, me and search are registered here once
    // their screens are in the build (pom.xml, part 2); their tables name them.
    routes.put("card", ARouter$$Group$$card.class);
    routes.put("column", ARouter$$Group$$column.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("web", ARouter$$Group$$web.class);
  }
}
