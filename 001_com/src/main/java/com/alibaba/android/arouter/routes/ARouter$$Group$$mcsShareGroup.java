package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.chinamobile.mcloud.sdk.sharegroup.CloudSdkShareGroupActivity;

import java.util.Map;

public class ARouter$$Group$$mcsShareGroup implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mcsShareGroup/cloudSdk/CloudSdkShareGroupActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkShareGroupActivity.class, "/mcssharegroup/cloudsdk/cloudsdksharegroupactivity", "mcsShareGroup", null, -1, -2147483648));
  }
}
