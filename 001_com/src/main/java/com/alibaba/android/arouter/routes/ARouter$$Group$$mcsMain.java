package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.chinamobile.mcloud.sdk.main.activity.CloudSdkMainActivity;
import com.chinamobile.mcloud.sdk.main.activity.CloudSdkMoreNewsActivity;

import java.util.Map;

public class ARouter$$Group$$mcsMain implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mcsMain/cloudSdk/CloudSdkMoreNewsActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkMoreNewsActivity.class, "/mcsmain/cloudsdk/cloudsdkmorenewsactivity", "mcsMain", null, -1, -2147483648));
    atlas.put("/mcsMain/cloudSdk/CloudSdkMainActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkMainActivity.class, "/mcsmain/cloudsdk/cloudsdkmainactivity", "mcsMain", null, -1, -2147483648));
  }
}
