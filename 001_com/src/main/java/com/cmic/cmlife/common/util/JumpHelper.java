package com.cmic.cmlife.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.scheme.SchemeManager;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.web.WebPageLauncher;

/**
 * Opens what a column resource points to: an in-app link (life://) opens its screen as the deep links
 * do, an app of the store (whose infoUrl is its package's address, its MmItem's orderUrl) or an app
 * without a page opens its detail screen, anything else opens its page (with the disclaimer and login
 * checks of WebPageLauncher).
 */
public class JumpHelper {

    public static void jumpToResource(Context context, ColumnResourceData resource) {
        jumpToResource(context, resource, true);
    }

    public static void jumpToResource(Context context, ColumnResourceData resource, boolean isNeedTokenAccess) {
        if (context == null || resource == null || openInApp(context, resource.infoUrl)) {
            return;
        }
        boolean app = ColumnResourceData.RES_TYPE_APP.equals(resource.resType) && TextUtils.isEmpty(resource.infoUrl);
        if (app || ColumnResourceData.RES_TYPE_MM_APP.equals(resource.resType)) {
            ARouter.getInstance().build("/appdetail/AppDetailActivity")
                    .withSerializable("item", resource.covertToMmItem())
                    .navigation(context);
            return;
        }
        WebPageLauncher.openResource(context, resource, isNeedTokenAccess);
    }

    public static void jumpToUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url) || openInApp(context, url)) {
            return;
        }
        WebPageLauncher.launchWeb(context, url, "", false);
    }

    private static boolean openInApp(Context context, String url) {
        return SchemeManager.getInstance().handleScheme(context, SchemeManager.getInstance().parseString(url));
    }
}
