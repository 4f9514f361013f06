package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.chinamobile.mcloud.sdk.file.filelist.CloudSdkFileListActivity;

import java.util.Map;

public class ARouter$$Group$$mcsFile implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mcsFile/cloudSdk/CloudSdkFileListActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkFileListActivity.class, "/mcsfile/cloudsdk/cloudsdkfilelistactivity", "mcsFile", null, -1, -2147483648));
  }
}
