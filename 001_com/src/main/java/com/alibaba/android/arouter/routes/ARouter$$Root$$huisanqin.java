package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The route groups of the local-life module and of the host's token provider that it asks for,
 * as ARouter's compiler writes them for their @Route.
 */
public class ARouter$$Root$$huisanqin implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("hsq", ARouter$$Group$$hsq.class);
    routes.put("token", ARouter$$Group$$token.class);
  }
}
