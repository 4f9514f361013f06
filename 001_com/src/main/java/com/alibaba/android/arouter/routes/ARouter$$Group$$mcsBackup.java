package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.chinamobile.mcloud.sdk.backup.activity.BackupTestActivity;
import com.chinamobile.mcloud.sdk.backup.activity.MainSMSActivity;
import com.chinamobile.mcloud.sdk.backup.activity.NewCloudBackupActivity;
import com.chinamobile.mcloud.sdk.backup.contacts.activity.ContactBackupActivity;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.activity.ImageBackupActivity;
import com.chinamobile.mcloud.sdk.backup.wechat.activity.WeChatBackupActivity;

import java.util.Map;

public class ARouter$$Group$$mcsBackup implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mcsBackup/cloudSdk/WeChatBackupActivity", RouteMeta.build(RouteType.ACTIVITY, WeChatBackupActivity.class, "/mcsbackup/cloudsdk/wechatbackupactivity", "mcsBackup", null, -1, -2147483648));
    atlas.put("/mcsBackup/cloudSdk/ImageBackupActivity", RouteMeta.build(RouteType.ACTIVITY, ImageBackupActivity.class, "/mcsbackup/cloudsdk/imagebackupactivity", "mcsBackup", null, -1, -2147483648));
    atlas.put("/mcsBackup/cloudSdk/ContactBackupActivity", RouteMeta.build(RouteType.ACTIVITY, ContactBackupActivity.class, "/mcsbackup/cloudsdk/contactbackupactivity", "mcsBackup", null, -1, -2147483648));
    atlas.put("/mcsBackup/cloudSdk/MainSMSActivity", RouteMeta.build(RouteType.ACTIVITY, MainSMSActivity.class, "/mcsbackup/cloudsdk/mainsmsactivity", "mcsBackup", null, -1, -2147483648));
    atlas.put("/mcsBackup/cloudSdk/NewCloudBackupActivity", RouteMeta.build(RouteType.ACTIVITY, NewCloudBackupActivity.class, "/mcsbackup/cloudsdk/newcloudbackupactivity", "mcsBackup", null, -1, -2147483648));
    atlas.put("/mcsBackup/cloudSdk/BackupTestActivity", RouteMeta.build(RouteType.ACTIVITY, BackupTestActivity.class, "/mcsbackup/cloudsdk/backuptestactivity", "mcsBackup", null, -1, -2147483648));
  }
}
