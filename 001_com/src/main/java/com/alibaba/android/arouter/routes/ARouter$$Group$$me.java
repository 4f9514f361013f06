/*
 * Registers seven activity routes of the me group, covering the about, introduction, settings,
 * feedback and collection screens, into the map the router supplies. None declares extras, so
 * every params map is null, and each entry has priority -1 and Integer.MIN_VALUE as its extra
 * value. The entries are independent puts, so their order matters only if two keys collide, in
 * which case the later one wins.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmic.cmlife.ui.my.AboutActivity;
import com.cmic.cmlife.ui.my.FeedbackActivity;
import com.cmic.cmlife.ui.my.MyCollectionActivity;
import com.cmic.cmlife.ui.my.setting.AppIntroductionActivity;
import com.cmic.cmlife.ui.my.setting.DownloadSettingActivity;
import com.cmic.cmlife.ui.my.setting.PrivateSettingActivity;
import com.cmic.cmlife.ui.my.setting.SettingActivity;

import java.util.Map;

public class ARouter$$Group$$me implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/me/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/me/aboutactivity", "me", null, -1, -2147483648));
    // These setting screens sit in a setting subpackage yet stay in the me group, because the
    // group comes from the explicit group argument and the path prefix, not from the package.
    atlas.put("/me/AppIntroductionActivity", RouteMeta.build(RouteType.ACTIVITY, AppIntroductionActivity.class, "/me/appintroductionactivity", "me", null, -1, -2147483648));
    atlas.put("/me/DownloadSettingActivity", RouteMeta.build(RouteType.ACTIVITY, DownloadSettingActivity.class, "/me/downloadsettingactivity", "me", null, -1, -2147483648));
    atlas.put("/me/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/me/feedbackactivity", "me", null, -1, -2147483648));
    atlas.put("/me/MyCollectionActivity", RouteMeta.build(RouteType.ACTIVITY, MyCollectionActivity.class, "/me/mycollectionactivity", "me", null, -1, -2147483648));
    atlas.put("/me/PrivateSettingActivity", RouteMeta.build(RouteType.ACTIVITY, PrivateSettingActivity.class, "/me/privatesettingactivity", "me", null, -1, -2147483648));
    atlas.put("/me/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/me/settingactivity", "me", null, -1, -2147483648));
  }
}
