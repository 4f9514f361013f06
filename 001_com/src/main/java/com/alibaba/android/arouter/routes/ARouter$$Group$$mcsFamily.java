package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.chinamobile.mcloud.sdk.family.activity.CloudSdkFamilyCreateActivity;
import com.chinamobile.mcloud.sdk.family.activity.CloudSdkFamilyGalleryCreateActivity;
import com.chinamobile.mcloud.sdk.family.activity.CloudSdkFamilyMemberDeleteActivity;
import com.chinamobile.mcloud.sdk.family.activity.CloudSdkFamilyMembersActivity;
import com.chinamobile.mcloud.sdk.family.activity.CloudSdkFamilySettingsActivity;
import com.chinamobile.mcloud.sdk.family.activity.CloudSdkFamilySwitchActivity;
import com.chinamobile.mcloud.sdk.family.activity.FamilyMainActivity;
import com.chinamobile.mcloud.sdk.family.activity.FamilyMovieActivity;
import com.chinamobile.mcloud.sdk.family.activity.UploadPhotoDescriptionActivity;

import java.util.Map;

public class ARouter$$Group$$mcsFamily implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mcsFamily/cloudSdk/UploadPhotoDescriptionActivity", RouteMeta.build(RouteType.ACTIVITY, UploadPhotoDescriptionActivity.class, "/mcsfamily/cloudsdk/uploadphotodescriptionactivity", "mcsFamily", null, -1, -2147483648));
    atlas.put("/mcsFamily/cloudSdk/CloudSdkFamilySettingsActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkFamilySettingsActivity.class, "/mcsfamily/cloudsdk/cloudsdkfamilysettingsactivity", "mcsFamily", null, -1, -2147483648));
    atlas.put("/mcsFamily/cloudSdk/FamilyMainActivity", RouteMeta.build(RouteType.ACTIVITY, FamilyMainActivity.class, "/mcsfamily/cloudsdk/familymainactivity", "mcsFamily", null, -1, -2147483648));
    atlas.put("/mcsFamily/cloudSdk/CloudSdkFamilyMemberDeleteActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkFamilyMemberDeleteActivity.class, "/mcsfamily/cloudsdk/cloudsdkfamilymemberdeleteactivity", "mcsFamily", null, -1, -2147483648));
    atlas.put("/mcsFamily/cloudSdk/CloudSdkFamilyCreateActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkFamilyCreateActivity.class, "/mcsfamily/cloudsdk/cloudsdkfamilycreateactivity", "mcsFamily", null, -1, -2147483648));
    atlas.put("/mcsFamily/cloudSdk/FamilyMovieActivity", RouteMeta.build(RouteType.ACTIVITY, FamilyMovieActivity.class, "/mcsfamily/cloudsdk/familymovieactivity", "mcsFamily", null, -1, -2147483648));
    atlas.put("/mcsFamily/cloudSdk/CloudSdkFamilySwitchActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkFamilySwitchActivity.class, "/mcsfamily/cloudsdk/cloudsdkfamilyswitchactivity", "mcsFamily", null, -1, -2147483648));
    atlas.put("/mcsFamily/cloudSdk/CloudSdkFamilyGalleryCreateActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkFamilyGalleryCreateActivity.class, "/mcsfamily/cloudsdk/cloudsdkfamilygallerycreateactivity", "mcsFamily", null, -1, -2147483648));
    atlas.put("/mcsFamily/cloudSdk/CloudSdkFamilyMembersActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkFamilyMembersActivity.class, "/mcsfamily/cloudsdk/cloudsdkfamilymembersactivity", "mcsFamily", null, -1, -2147483648));
  }
}
