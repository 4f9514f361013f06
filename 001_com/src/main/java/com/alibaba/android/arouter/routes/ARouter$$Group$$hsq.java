package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalrelor.huisanqin.ui.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Group "hsq": the local-life module's screen (MainActivity's @Route "/hsq/main") with the types of
 * its @Autowired extras.
 */
public class ARouter$$Group$$hsq implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/hsq/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/hsq/main", "hsq", new HashMap<String, Integer>() {{put("loginType", 8); put("token", 8); put("cityName", 8); put("cityCode", 8); put("mWebUrl", 8); put("notCheckRegion", 0); put("isLogin", 0); put("isGray", 0); }}, -1, -2147483648));
  }
}
