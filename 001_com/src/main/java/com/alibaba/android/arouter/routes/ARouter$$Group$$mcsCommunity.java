package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.chinamobile.mcloud.community.activity.CloudSdkSmsLoginActivity;
import com.chinamobile.mcloud.community.activity.audio.CloudSdkAudioPlayActivity;

import java.util.Map;

public class ARouter$$Group$$mcsCommunity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mcsCommunity/cloudSdk/CloudSdkAudioPlayActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkAudioPlayActivity.class, "/mcscommunity/cloudsdk/cloudsdkaudioplayactivity", "mcsCommunity", null, -1, -2147483648));
    atlas.put("/mcsCommunity/cloudSdk/CloudSdkSmsLoginActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkSmsLoginActivity.class, "/mcscommunity/cloudsdk/cloudsdksmsloginactivity", "mcsCommunity", null, -1, -2147483648));
  }
}
