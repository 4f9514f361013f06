/*
 * Turns a parsed SchemeBean into a screen launch, mostly through ARouter paths, and recognises
 * Intents whose data URI uses the life scheme.
 */
package jalnero;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.filedownloader.been.MmItem;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.scheme.ApkCommentHelper;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.login.LoginStateListener;
import com.cmic.cmlife.common.scheme.bean.SchemeBean;
import com.cmic.cmlife.ui.web.WebPageLauncher;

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
        // Stays false only when type falls outside 1 to 8. Every handled case sets it true before
        // launching, so true means a launch was requested, not that a screen opened.
        boolean navigateResult = false;
        switch (schemeBean.type) {
            case 1:
                navigateResult = true;
                ARouter.getInstance().build("/main/MainActivity")
                    .withString("columnId", schemeBean.columnId).navigation();
                break;
            case 2:
                navigateResult = true;
                ARouter.getInstance().build("/card/CommonCardActivity")
                    .withString("columnId", schemeBean.columnId).navigation();
                break;
            case 3:
                navigateResult = true;
                // The app-detail screen takes the id as the contentId of a serializable MmItem,
                // not as a plain columnId string.
                MmItem item = new MmItem();
                item.contentId = schemeBean.columnId;
                ARouter.getInstance().build("/appdetail/AppDetailActivity")
                    .withSerializable("item", item).navigation();
                break;
            case 4://浏览器打开
                navigateResult = true;
                WebPageLauncher.openResource(context, schemeBean.toColumnResourceData());
                break;
            case 5:
                navigateResult = true;
                // Inside a BaseActivity, the collection screen opens only after requireLogin
                // reports success. Any other Context opens it directly with no login check.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).requireLogin(new LoginStateListener() {
                        @Override
                        public void onLoginStateChanged(boolean result) {
                            if (result) {
                                ARouter.getInstance().build("/me/MyCollectionActivity").navigation();
                            }
                        }
                    });
                } else {
                    ARouter.getInstance().build("/me/MyCollectionActivity").navigation();
                }
                break;
            case 6:
                navigateResult = true;
                ARouter.getInstance().build("/me/FeedbackActivity").navigation();
                break;
            case 7:
                navigateResult = true;
                ARouter.getInstance().build("/downloadmanager/DownloadManagerActivity").navigation();
                break;
            case 8:
                navigateResult = true;
                // Besides the URL, the page receives the stored city name (empty by default), the
                // current login state and the stored isGray flag (false by default), all read at
                // launch time.
                ARouter.getInstance().build("/hsq/main")
                    .withSerializable("mWebUrl", schemeBean.infoUrl)
                    .withSerializable("cityName", PreferenceUtil.getString("cityname", ""))
                    .withSerializable("isLogin", LoginManager.isLoggedIn())
                    .withSerializable("isGray", PreferenceUtil.getBoolean("isGray", false)).navigation();
                break;
            default:
                break;
        }
        // This runs after the switch whatever the type. A bean built from the APK comment
        // (columnIndex 1) is marked used even when no screen was launched, or, for type 5, before
        // login finishes.
        if (schemeBean.columnIndex == 1) {
            ApkCommentHelper.getInstance().markCommentUsed();
        }
        return navigateResult;
    }
}
