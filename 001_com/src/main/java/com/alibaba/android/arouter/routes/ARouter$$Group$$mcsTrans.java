package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.chinamobile.mcloud.sdk.trans.activity.TransManagerActivity;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkChoosePictureAlbumActivity;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocFileActivity;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocMusicActivity;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocPictureActivity;
import com.chinamobile.mcloud.sdk.trans.uploadui.CloudSdkUploadLocVideoActivity;

import java.util.Map;

public class ARouter$$Group$$mcsTrans implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mcsTrans/cloudSdk/CloudSdkChoosePictureAlbumActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkChoosePictureAlbumActivity.class, "/mcstrans/cloudsdk/cloudsdkchoosepicturealbumactivity", "mcsTrans", null, -1, -2147483648));
    atlas.put("/mcsTrans/cloudSdk/CloudSdkUploadLocFileActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkUploadLocFileActivity.class, "/mcstrans/cloudsdk/cloudsdkuploadlocfileactivity", "mcsTrans", null, -1, -2147483648));
    atlas.put("/mcsTrans/cloudSdk/CloudSdkUploadLocMusicActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkUploadLocMusicActivity.class, "/mcstrans/cloudsdk/cloudsdkuploadlocmusicactivity", "mcsTrans", null, -1, -2147483648));
    atlas.put("/mcsTrans/cloudSdk/CloudSdkUploadLocPictureActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkUploadLocPictureActivity.class, "/mcstrans/cloudsdk/cloudsdkuploadlocpictureactivity", "mcsTrans", null, -1, -2147483648));
    atlas.put("/mcsTrans/cloudSdk/CloudSdkUploadLocVideoActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkUploadLocVideoActivity.class, "/mcstrans/cloudsdk/cloudsdkuploadlocvideoactivity", "mcsTrans", null, -1, -2147483648));
    atlas.put("/mcsTrans/cloudSdk/TransManagerActivity", RouteMeta.build(RouteType.ACTIVITY, TransManagerActivity.class, "/mcstrans/cloudsdk/transmanageractivity", "mcsTrans", null, -1, -2147483648));
  }
}
