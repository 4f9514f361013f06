/*
 * Carries out a parsed SchemeBean by opening the screen its type names, mostly through ARouter
 * paths, and reports whether a jump was made. Types 1 to 5 are handled here; any other type goes
 * to jalnero.SchemeNavigator. After dispatch, a bean with source 1, which SchemeParser gives to
 * schemes built from the APK comment, is marked used so that comment is not parsed again.
 */
package com.cmic.cmlife.common.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.scheme.bean.SchemeBean;
import com.cmic.cmlife.model.login.LoginStateListener;
import com.cmic.cmlife.ui.web.WebPageLauncher;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.filedownloader.been.MmItem;

public class SchemeHandler {

    public SchemeHandler() {
    }

    public boolean handleScheme(Context context, SchemeBean bean) {
        boolean jump = false;
        if (context == null || bean == null) {
            return jump;
        }
        switch (bean.type) {
            case 1:
                ARouter.getInstance()
                        .build("/main/MainActivity")
                        .withString("columnId", bean.columnId)
                        .navigation();
                jump = true;
                break;
            case 2:
                ARouter.getInstance()
                        .build("/card/CommonCardActivity")
                        .withString("columnId", bean.columnId)
                        .navigation();
                jump = true;
                break;
            case 3:
                MmItem item = new MmItem();
                // For app detail, the id carried in columnId becomes the item's contentId.
                item.contentId = bean.columnId;
                ARouter.getInstance()
                        .build("/appdetail/AppDetailActivity")
                        .withSerializable("item", item)
                        .navigation();
                jump = true;
                break;
            case 4:
                WebPageLauncher.openResource(context, bean.toColumnResourceData());
                jump = true;
                break;
            case 5:
                // Inside a BaseActivity the collection page opens only after requireLogin reports
                // a logged-in state; jump is still true if login is declined.
                if (context instanceof BaseActivity) {
                    ((BaseActivity)context).requireLogin(new LoginStateListener() {
                        @Override
                        public void onLoginStateChanged(boolean isLogin) {
                            if (isLogin) {
                                ARouter.getInstance().build("/me/MyCollectionActivity").navigation();
                            }
                        }
                    });
                } else {
                    ARouter.getInstance().build("/me/MyCollectionActivity").navigation();
                }
                jump = true;
                break;
            default:
                // types 6 to 8 (feedback, downloads, huisanqin): the other version's routes
                jump = new jalnero.SchemeNavigator().navigate(context, bean);
                break;
        }
        // Runs whether or not a jump happened, so a comment-derived bean is consumed even when
        // navigation returns false.
        if (bean.source == 1) {
            ApkCommentHelper.getInstance().markCommentUsed();
        }
        return jump;
    }


    public boolean isSchemeIntent(Intent intent) {
        boolean valid = false;
        if (intent == null || intent.getData() == null) {
            return false;
        }
        Uri uri = intent.getData();
        // Only the scheme life with a non-empty host counts; the host itself is not checked
        // against known values.
        if ("life".equals(uri.getScheme()) && !StringUtil.isEmpty(uri.getHost())) {
            valid = true;
        }
        return valid;
    }

}
