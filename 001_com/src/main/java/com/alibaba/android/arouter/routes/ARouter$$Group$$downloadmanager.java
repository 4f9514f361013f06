/*
 * Adds one activity route for the downloadmanager group, mapping its mixed-case key to
 * DownloadManagerActivity with a null params map, so no typed extras are declared, plus priority
 * -1 and Integer.MIN_VALUE as the extra value.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmic.cmlife.ui.downloadmanager.DownloadManagerActivity;

import java.util.Map;

public class ARouter$$Group$$downloadmanager implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/downloadmanager/DownloadManagerActivity", RouteMeta.build(RouteType.ACTIVITY, DownloadManagerActivity.class, "/downloadmanager/downloadmanageractivity", "downloadmanager", null, -1, -2147483648));
  }
}
