package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.chinamobile.mcloud.sdk.opencontent.ui.CloudsContentOpenActivity;

import java.util.Map;

public class ARouter$$Group$$opencontent implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/opencontent/ui/CloudsContentOpenActivity", RouteMeta.build(RouteType.ACTIVITY, CloudsContentOpenActivity.class, "/opencontent/ui/cloudscontentopenactivity", "opencontent", null, -1, -2147483648));
  }
}
