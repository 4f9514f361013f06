package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmic.cmlife.common.util.CityProviderImpl;
import com.cmic.cmlife.common.util.DialogUtilProvider;
import com.cmic.cmlife.common.util.UpdateProviderImpl;

import java.util.Map;

/**
 * Group "util": the providers that other modules ask for by path (their @Route).
 */
public class ARouter$$Group$$util implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/util/CityProvider", RouteMeta.build(RouteType.PROVIDER, CityProviderImpl.class, "/util/cityprovider", "util", null, -1, -2147483648));
    atlas.put("/util/DialogUtilProvider", RouteMeta.build(RouteType.PROVIDER, DialogUtilProvider.class, "/util/dialogutilprovider", "util", null, -1, -2147483648));
    atlas.put("/util/UpdateProvider", RouteMeta.build(RouteType.PROVIDER, UpdateProviderImpl.class, "/util/updateprovider", "util", null, -1, -2147483648));
  }
}
