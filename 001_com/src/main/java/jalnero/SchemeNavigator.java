package jalnero;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.filedownloader.been.MmItem;

import login.BoolCallback;
import login.LoginManager;
import router.Router;
import com.cmic.cmlife.common.scheme.bean.SchemeBean;
import app.webview.WebResourceNavigator;

public class SchemeNavigator {

    public boolean isLifeSchemeIntent(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return false;
        }
        Uri uri = intent.getData();
        return "life".equals(uri.getScheme()) && !StringUtils2.isEmptyOrNull(uri.getHost());
    }

    public boolean navigate(Context context, SchemeBean schemeBean) {
        if (context == null || schemeBean == null) {
            return false;
        }
        boolean navigateResult = false;
        switch (schemeBean.type) {
            case 1:
                navigateResult = true;
                Router.getInstance().build("/main/MainActivity")
                    .withString("columnId", schemeBean.columnId).navigation();
                break;
            case 2:
                navigateResult = true;
                Router.getInstance().build("/card/CommonCardActivity")
                    .withString("columnId", schemeBean.columnId).navigation();
                break;
            case 3:
                navigateResult = true;
                MmItem item = new MmItem();
                item.contentId = schemeBean.columnId;
                Router.getInstance().build("/appdetail/AppDetailActivity")
                    .withSerializable("item", item).navigation();
                break;
            case 4://浏览器打开
                navigateResult = true;
                WebResourceNavigator.open(context, schemeBean.toColumnResourceData());
                break;
            case 5:
                navigateResult = true;
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).requireLogin(new BoolCallback() {
                        @Override
                        public void onResult(boolean result) {
                            if (result) {
                                Router.getInstance().build("/me/MyCollectionActivity").navigation();
                            }
                        }
                    });
                } else {
                    Router.getInstance().build("/me/MyCollectionActivity").navigation();
                }
                break;
            case 6:
                navigateResult = true;
                Router.getInstance().build("/me/FeedbackActivity").navigation();
                break;
            case 7:
                navigateResult = true;
                Router.getInstance().build("/downloadmanager/DownloadManagerActivity").navigation();
                break;
            case 8:
                navigateResult = true;
                Router.getInstance().build("/hsq/main")
                    .withSerializable("mWebUrl", schemeBean.infoUrl)
                    .withSerializable("cityName", PreferenceUtil.getString("cityname", ""))
                    .withSerializable("isLogin", LoginManager.isLoggedIn())
                    .withSerializable("isGray", PreferenceUtil.getBoolean("isGray", false)).navigation();
                break;
            default:
                break;
        }
        if (schemeBean.columnIndex == 1) {
            ApkCommentHelper.getInstance().markCommentUsed();
        }
        return navigateResult;
    }
}
