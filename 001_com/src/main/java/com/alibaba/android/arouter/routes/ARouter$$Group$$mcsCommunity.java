package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.chinamobile.mcloud.community.activity.CloudSdkDocumentPreviewActivity;
import com.chinamobile.mcloud.community.activity.CloudSdkPicDetailUploadActivity;
import com.chinamobile.mcloud.community.activity.CloudSdkQrCodeInviteActivity;
import com.chinamobile.mcloud.community.activity.CloudSdkSmsLoginActivity;
import com.chinamobile.mcloud.community.activity.CloudSdkZoomActivity;
import com.chinamobile.mcloud.community.activity.audio.CloudSdkAudioPlayActivity;
import com.chinamobile.mcloud.community.activity.video.CloudSdkVideoPlayActivity;

import java.util.Map;

public class ARouter$$Group$$mcsCommunity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mcsCommunity/cloudSdk/CloudSdkAudioPlayActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkAudioPlayActivity.class, "/mcscommunity/cloudsdk/cloudsdkaudioplayactivity", "mcsCommunity", null, -1, -2147483648));
    atlas.put("/mcsCommunity/cloudSdk/CloudSdkSmsLoginActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkSmsLoginActivity.class, "/mcscommunity/cloudsdk/cloudsdksmsloginactivity", "mcsCommunity", null, -1, -2147483648));
    atlas.put("/mcsCommunity/cloudSdk/CloudSdkDocumentPreviewActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkDocumentPreviewActivity.class, "/mcscommunity/cloudsdk/cloudsdkdocumentpreviewactivity", "mcsCommunity", null, -1, -2147483648));
    atlas.put("/mcsCommunity/cloudSdk/CloudSdkVideoPlayActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkVideoPlayActivity.class, "/mcscommunity/cloudsdk/cloudsdkvideoplayactivity", "mcsCommunity", null, -1, -2147483648));
    atlas.put("/mcsCommunity/cloudSdk/CloudSdkZoomActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkZoomActivity.class, "/mcscommunity/cloudsdk/cloudsdkzoomactivity", "mcsCommunity", null, -1, -2147483648));
    atlas.put("/mcsCommunity/cloudSdk/CloudSdkShareGroupInviteActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkQrCodeInviteActivity.class, "/mcscommunity/cloudsdk/cloudsdksharegroupinviteactivity", "mcsCommunity", null, -1, -2147483648));
    atlas.put("/mcsCommunity/cloudSdk/CloudSdkPicDetailUploadActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSdkPicDetailUploadActivity.class, "/mcscommunity/cloudsdk/cloudsdkpicdetailuploadactivity", "mcsCommunity", null, -1, -2147483648));
  }
}
