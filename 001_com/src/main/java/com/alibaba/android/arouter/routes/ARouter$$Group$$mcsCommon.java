package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.chinamobile.mcloud.sdk.common.activity.web.CloudSdkWebViewActivity;

import java.util.Map;

public class ARouter$$Group$$mcsCommon implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mcsCommon/cloudSdk/CloudSdkWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkWebViewActivity.class, "/mcscommon/cloudsdk/cloudsdkwebviewactivity", "mcsCommon", null, -1, -2147483648));
  }
}
