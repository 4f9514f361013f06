package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmic.cmlife.common.util.TokenProviderImpl;

import java.util.Map;

/**
 * Group "token": the app's login token for other modules (TokenProviderImpl's @Route).
 */
public class ARouter$$Group$$token implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/token/TokenProvider", RouteMeta.build(RouteType.PROVIDER, TokenProviderImpl.class, "/token/tokenprovider", "token", null, -1, -2147483648));
  }
}
