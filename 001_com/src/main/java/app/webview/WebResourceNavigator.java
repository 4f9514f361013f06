/*
 * Opens a ColumnResourceData in the "/web/WebActivity" route through Router, after an optional
 * access check and a login check. Every public entry point ends in openResource. That method
 * validates the context and URL, syncs the resource's access status, and then goes either through
 * ResourceAccessUtil.checkAccess or straight to checkLoginAndOpen. The activity launch always
 * happens on the UI thread, with the resource's copy() and the headers as a HashMap. No state is
 * kept between calls.
 */
package app.webview;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.util.ResourceAccessUtil;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.ThreadUtil;

import java.util.HashMap;
import java.util.Map;

import app.dialog.UpdateManager;

import login.BoolCallback;

import app.router.Router;

public class WebResourceNavigator {
    private static final String TAG = "f";

    /**
     * A HashMap is returned as the same instance, other maps are copied into a new HashMap
     * skipping null entries, and null stays null. This lets the headers go into the route through
     * withSerializable.
     */
    private static HashMap<String, String> toHashMap(Map<String, String> map) {
        if(map == null)
            return null;
        if(map instanceof HashMap) {
            return (HashMap<String, String>) map;
        } else {
            HashMap<String, String> result = new HashMap<>();
            for (Map.Entry<String, String> theEntry: map.entrySet()) {
                if(theEntry == null)
                    continue;
                result.put(theEntry.getKey(), theEntry.getValue());
            }
            return result;
        }
    }

    private static void openWebActivity(final ColumnResourceData resource, final Map<String, String> headers) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // copy() is taken when the Runnable runs on the UI thread, not at the moment
                // openWebActivity is called.
                ColumnResourceData beanData = resource.copy();
                Router.getInstance().build("/web/WebActivity")
                        .withSerializable("mWebResource", beanData)
                        .withSerializable("mWebHeaders", toHashMap(headers))
                        .navigation();
            }
        });
    }


    public static void open(Context context, ColumnResourceData resourceData){
        openWithHeaders(context, resourceData, null);
    }


    /**
     * 打开服务
     * @param context Context
     * @param resourceData ColumnResourceData
     * @param headers 请求头
     */
    public static void openWithHeaders(Context context, ColumnResourceData resourceData, Map<String, String> headers){
        // open and openWithHeaders pass true, so they take the access-check path whenever the
        // disclaimer flag is set.
        openResource(context, resourceData, true, headers);
    }


    /**
     * 打开服务，如果必须登录，则先登录
     * @param context Activity Context
     * @param resourceData ColumnResourceData
     */
    public static void openWithLogin(Context context, ColumnResourceData resourceData, boolean canNotApplyPermission) {
        openResource(context, resourceData, canNotApplyPermission, null);
    }

    /**
     * 开启资源
     * @param ctx           Activity context
     * @param resourceData  ColumnResourceData
     * @param canNotApplyPermission     为true时可能先经过权限申请
     */
    public static void openResource(Context ctx, ColumnResourceData resourceData,
                                    boolean canNotApplyPermission, Map<String, String> headers) {
        // A null context, or one that is not a BaseActivity, is only logged and nothing opens; the
        // login step needs BaseActivity.requireLogin.
        if(ctx == null) {
            LogsUtil.e(TAG, "context不能为空");
            return;
        }
        if(!(ctx instanceof BaseActivity)) {
            LogsUtil.e(TAG, "需要继承BaseActivity");
            return;
        }

        // A null resource or an empty infoUrl is only logged.
        if (resourceData == null || TextUtils.isEmpty(resourceData.infoUrl)) {
            LogsUtil.e(TAG, "资源对象不能为空或跳转地址url不能为空");
        } else {
            // syncAccessStatus runs before either branch reads the resource's access flags.
            resourceData.syncAccessStatus();
            BaseActivity activity = (BaseActivity) ctx;
            // The access check runs only when both conditions hold: the UpdateManager disclaimer
            // flag and canNotApplyPermission. Otherwise only login is checked.
            if(UpdateManager.getInstance().isDisclaimerDialogOpen() && canNotApplyPermission) {
                openResourceWithAuth(activity, resourceData, headers);
            } else {
                checkLoginAndOpen(activity, resourceData, headers);
            }
        }
    }

    public static void openUrl(Context context, String url, String resName, String resType, String resId, boolean needLogin,
                               boolean canNotApplyPermission, Map<String, String> headers) {
        ColumnResourceData columnResourceData = new ColumnResourceData();
        columnResourceData.infoUrl = url;
        columnResourceData.resName = resName;
        columnResourceData.companyName = "";
        columnResourceData.resType = resType;
        columnResourceData.resId = resId;
        // needLogin sets both the need-login and the need-token flag.
        columnResourceData.setAccessNeedLogin(needLogin);
        columnResourceData.setAccessNeedToken(needLogin);
        openResource(context, columnResourceData, canNotApplyPermission, headers);
    }

    public static void openUrlWithResType(Context context, String url, String resName, String resId, boolean needLogin,
                               boolean canNotApplyPermission, Map<String, String> headers) {
       // The resource type is fixed to "-1".
       openUrl(context, url, resName, "-1", resId, needLogin, canNotApplyPermission, headers);
    }

    public static void openUrlSimple(Context context, String url, String resName, boolean needLogin) {
        openUrlWithHeaders(context, url, resName, needLogin, null);
    }

    public static void openUrlWithHeaders(Context context, String url, String resName, boolean needLogin, Map<String, String> headers) {
        // The resource id is empty and canNotApplyPermission is false, so URLs opened this way
        // never go through the access check.
        openUrlWithResType(context, url, resName, "", needLogin, false, headers);
    }

    private static void checkLoginAndOpen(@NonNull final BaseActivity act,
                                          @NonNull final ColumnResourceData resource, final Map<String, String> headers) {
        // Without need-login the page opens at once. Otherwise it opens only when requireLogin
        // reports a logged-in user, and a refusal is only logged.
        if (resource.isAccessNeedLogin()) {
            act.requireLogin(new BoolCallback() {
                @Override
                public void onResult(boolean isLogon) {
                    //判断是否登录
                    if(!isLogon) {
                        LogsUtil.e(TAG, "需要登录后才能访问");
                        return;
                    }
                    //访问应用
                    openWebActivity(resource, headers);
                }
            });
        } else {
            openWebActivity(resource, headers);
        }
    }

    private static void openResourceWithAuth(@NonNull final BaseActivity activity, @NonNull final ColumnResourceData resourceData,
                                             final Map<String, String> headers) {
        // A denial ends the flow with no page and no message; a grant continues to the login
        // check.
        ResourceAccessUtil.checkAccess(activity, resourceData, new ResourceAccessUtil.AccessCallback() {
            @Override
            public void onDenied() {
                //拒绝权限申请, 不打开web页面
            }

            @Override
            public void onGranted() {
                //同意权限申请, 此时判断是否需要登录, 是否已经登录, 然后打开web页面
                checkLoginAndOpen(activity, resourceData, headers);
            }
        });
    }

}
