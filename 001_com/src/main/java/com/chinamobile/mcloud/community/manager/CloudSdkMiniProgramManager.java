/*
 * Opens an in-app module, a web page or a WeChat mini program, based on the first entry of an
 * advert response. pullUpMiniProgram reads the advert response cached in MainDataManager. If that
 * is empty, it requests the adverts and calls itself again once a non-empty result arrives. With
 * data, it dispatches on the main thread by linkType. For mini programs,
 * onFunctionMiniProgramClick parses the tips string and may ask the user to confirm, then
 * processMiniProgramClick sends the launch request through the WeChat OpenSDK.
 */
package com.chinamobile.mcloud.community.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.sdk.base.data.getAdvert.AdvertInfo;
import com.chinamobile.mcloud.sdk.base.data.getAdvert.McsGetAdvertRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.ActivityUtil;
import com.chinamobile.mcloud.sdk.base.util.Base64Util;
import com.chinamobile.mcloud.sdk.base.util.CloudCacheMemoryUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudPermissionUtils;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkThreadUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkStringUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudSdkMiniProgramManager {

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static CloudSdkMiniProgramManager instance;

    private CloudSdkMiniProgramManager() {

    }

    /**
     * Synchronized so that two threads making the first call at the same moment still create only
     * one instance.
     */
    public synchronized static CloudSdkMiniProgramManager getInstance() {
        if (instance == null) {
            instance = new CloudSdkMiniProgramManager();
        }
        return instance;
    }

    /**
     * Shows a permission confirm dialog, and on confirm requests storage read and write access. A
     * grant opens the backup activity; a denial shows a toast and opens the app details settings
     * so the user can grant access by hand.
     */
    private void requestBackupPermission(final Context context) {
        CloudSdkDialogUtil.showPermissionConfirmDialog(context,
                context.getResources().getString(R.string.function_card_backup_permission_tip),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The enter and exit instrumentation calls bracket the whole click body,
                        // including the permission request setup.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        String[] permissions;
                        permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                        CloudPermissionUtils.permission(permissions).callback(new CloudPermissionUtils.FullCallback() {
                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                CloudSdkToast.makeText().setText("需要获取存储权限,以正常使用备份功能。").show();
                                CloudPermissionUtils.launchAppDetailsSettings();
                            }

                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                ActivityUtil.startActivity("/mcsBackup/cloudSdk/NewCloudBackupActivity");
                            }
                        }).request();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    /**
     * Fills placeholders in a link URL and returns null for a null or empty URL. Only the first
     * token placeholder found, checked in the order #ssotoken#, #token#, #rcstoken#, #rcsToken#,
     * is replaced, and only if the token is non-null. Example: "a?t=#token#&s=#source#" with token
     * "abc" becomes "a?t=abc&s=android".
     */
    private String resetToken(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String token = CloudSdkAccountManager.getUserInfo().getToken();
        if (url.contains("#ssotoken#")) {
            if (token != null) {
                url = url.replace("#ssotoken#", token);
            }
        } else if (url.contains("#token#")) {
            if (token != null) {
                url = url.replace("#token#", token);
            }
        } else if (url.contains("#rcstoken#")) {
            if (token != null) {
                url = url.replace("#rcstoken#", token);
            }
        } else if (url.contains("#rcsToken#")) {
            if (token != null) {
                url = url.replace("#rcsToken#", token);
            }
        }
        // The #source# placeholder is replaced whether or not a token was available.
        if (url.contains("#source#")) {
            url = url.replace("#source#", "android");
        }
        if (url.contains("#account#")) {
            url = url.replace("#account#", CloudSdkAccountManager.getUserInfo().getAccount());
        }
        // Encodes the account's bytes in the platform default charset. Any exception leaves
        // accountBase64 null, and the placeholder stays in the URL.
        if (url.contains("#accountbase64#")) {
            String accountBase64 = null;
            try {
                accountBase64 = Base64Util.encrypt(CloudSdkAccountManager.getUserInfo().getAccount().getBytes());
            } catch (Exception ex) {
                //ignore
            }
            // An empty encoding is treated like a failure, so the placeholder is left unchanged
            // rather than removed.
            if (accountBase64 != null && accountBase64.length() > 0) {
                url = url.replace("#accountbase64#", accountBase64);
            }
        }
        return url;
    }

    /**
     * Expects tips in the form "id##flag". "abc##1" shows a confirm dialog before launching id
     * "abc", and "abc##0" launches at once. "abc" or "a##b##c" only log an error. "abc##" also
     * fails, because split drops the trailing empty part and leaves one item.
     */
    public void onFunctionMiniProgramClick(final Context context, final boolean inCardPage, String tips, final String path) {
        if (TextUtils.isEmpty(tips)) {
            Logger.e(getClass().getName(), "FunctionMiniProgramClick tips为空");
            return;
        }
        String[] items = tips.split("##");
        if (items.length == 2) {
            final String id = items[0];
            if (CloudSdkStringUtil.safeEquals(items[1], "1")) {
                // The dialog cannot be dismissed with back or an outside touch, so the user must
                // press one of the two buttons.
                CloudSdkBaseDialog.Builder builder = new CloudSdkBaseDialog.Builder(context)
                        .setWidthScale(0.7f)
                        .canBack(false)
                        .setTouchOutside(false)
                        .showTitle(false)
                        .setMessage("即将离开本应用，前往中国移动云盘小程序")
                        .setLeft("取消")
                        .setOnLeftClickListener(new CloudSdkBaseDialog.OnLeftClickListener() {
                            @Override
                            public void onLeftClick(View v) {
                                // Declining only records an event; the event id depends on whether
                                // the click came from the card page. Nothing is launched.
                                CloudSdkRecordUtil.onRecordEvent(context,
                                        inCardPage ? "SDK.Android.card.mainpage.click.mini.n" : "SDK.Android.full.mainpage.click.mimi.n");
                            }
                        })
                        .setLeftColor(ContextCompat.getColor(context, com.chinamobile.mcloud.sdk.common.R.color.common_color_text_title_black))
                        .setRight("允许")
                        .setOnRightClickListener(new CloudSdkBaseDialog.OnRightClickListener() {
                            @Override
                            public void onRightClick(View v) {
                                // Accepting records the matching accept event first, then launches
                                // the mini program with the parsed id and the given path.
                                CloudSdkRecordUtil.onRecordEvent(context,
                                        inCardPage ? "SDK.Android.card.mainpage.click.mini.y" : "SDK.Android.full.mainpage.click.mimi.y");
                                processMiniProgramClick(context, id, path);
                            }
                        });
                CloudSdkBaseDialog dialog = builder.create();
                dialog.show();
            } else {
                processMiniProgramClick(context, id, path);
            }
        } else {
            Logger.e(getClass().getName(), "FunctionMiniProgramClick tips分割错误");
        }
    }

    /**
     * Needs a non-empty WeChat app id from CloudSdkLoginManager and a non-empty mini program id;
     * otherwise it logs and returns. Exceptions while building or sending the request are logged,
     * not thrown.
     */
    public void processMiniProgramClick(Context context, String id, String path) {
        String appId = CloudSdkLoginManager.getInstance().getWeChatAppId();
        if (TextUtils.isEmpty(appId)) {
            Logger.e("processMiniProgramClick error", "微信AppId为空");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            Logger.e("processMiniProgramClick error", "小程序Id为空");
            return;
        }
        try {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = id;
            // Always targets the released build of the mini program.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            // A null path is sent as an empty string, so the request always carries a path value.
            req.path = path == null ? "" : path;
            wxapi.sendReq(req);
        } catch (Exception ex) {
            Logger.e("processMiniProgramClick error", "exception = " + ex);
        }
    }

    public void pullUpMiniProgram(final Context context) {
        McsGetAdvertRsp rsp = MainDataManager.getInstance().getAdvertForSdkExposedMiniProgram();
        // With no cached adverts, the data is fetched first. The fetch calls back into this method
        // only when it returns at least one advert, so an empty reply ends the chain.
        if (rsp == null || rsp.advertInfos == null || rsp.advertInfos.isEmpty()) {
            requestAndProcessExposedMiniProgram(context);
        } else {
            // Starting activities and showing dialogs happen inside this Runnable on the main
            // thread.
            CloudSdkThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // When no user is logged in, nothing is launched and only an error is logged.
                    if (McsCloudSDK.getInstance().checkIsLogined()) {
                        // Only the first advert is handled. A linkType other than "0", "1" or "2"
                        // still uses up that turn and launches nothing.
                        for (AdvertInfo item : rsp.advertInfos) {
                            // For linkType "0", the title names a module. FUNCTION_ID in the
                            // memory cache records which one opened: 6 backup, 3 family, 1 file, 2
                            // share group, 0 home. An unknown title opens nothing and stores
                            // nothing.
                            if ("0".equals(item.linkType)) {
                                if ("MOD_BACKUP".equals(item.title)) {
                                    ActivityUtil.startActivity("/mcsBackup/cloudSdk/NewCloudBackupActivity");
                                    CloudCacheMemoryUtil.put("FUNCTION_ID", 6);
                                } else if ("MOD_FAMILY".equals(item.title)) {
                                    // The family module opens either the movie screen or the main
                                    // family screen, depending on the SDK flag.
                                    if (McsCloudSDK.getInstance().isFamilyAlbumMovie()) {
                                        ActivityUtil.startActivity("/mcsFamily/cloudSdk/FamilyMovieActivity");
                                    } else {
                                        ActivityUtil.startActivity("/mcsFamily/cloudSdk/FamilyMainActivity");
                                    }
                                    CloudCacheMemoryUtil.put("FUNCTION_ID", 3);
                                } else if ("MOD_FILE".equals(item.title)) {
                                    ActivityUtil.startActivity("/mcsFile/cloudSdk/CloudSdkFileListActivity");
                                    CloudCacheMemoryUtil.put("FUNCTION_ID", 1);
                                } else if ("MOD_SHAREGROUP".equals(item.title)) {
                                    ActivityUtil.startActivity("/mcsShareGroup/cloudSdk/CloudSdkShareGroupActivity");
                                    CloudCacheMemoryUtil.put("FUNCTION_ID", 2);
                                } else if ("MOD_HOME".equals(item.title)) {
                                    ActivityUtil.startActivity("/mcsMain/cloudSdk/CloudSdkMainActivity");
                                    CloudCacheMemoryUtil.put("FUNCTION_ID", 0);
                                }
                            } else if ("1".equals(item.linkType)) {
                                String url = item.linkUrl;
                                String remoteUrl = resetToken(url);
                                // resetToken returns null only for an empty linkUrl, and in that
                                // case no web view is opened.
                                if (remoteUrl != null) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("URL", remoteUrl);
                                    ActivityUtil.startActivity("/mcsCommon/cloudSdk/CloudSdkWebViewActivity", map);
                                }
                            } else if ("2".equals(item.linkType)) {
                                // A mini program link is treated as coming from the card page, and
                                // its path is the linkUrl with placeholders filled.
                                onFunctionMiniProgramClick(context, true, item.tips, resetToken(item.linkUrl));
                            }
                            // 这里只拉起第一个广告
                            break;
                        }
                    } else {
                        Logger.e(getClass().getSimpleName(), "拉起小程序失败，未登录");
                    }
                }

            });
            // Runs on the calling thread right after the Runnable is queued, and whether or not
            // the user is logged in. It refreshes the advert data in the background.
            requestAndProcessExposedMiniProgram();
        }
    }

    /**
     * Sends the advert request and ignores both outcomes. Any effect on cached data depends on
     * MainDataManager.
     */
    public void requestAndProcessExposedMiniProgram() {
        MainDataManager.getInstance().requestAdvertForSdkExposedMiniProgram(new MainDataManager.AdvertCallback() {
            @Override
            public void onSuccess(McsGetAdvertRsp rsp) {
                // do nothing
            }

            @Override
            public void onFailed() {

            }
        });
    }


    /**
     * Unlike the public overload, this one re-runs pullUpMiniProgram with the given context once
     * non-empty advert data arrives. A failed request is silently ignored.
     */
    private void requestAndProcessExposedMiniProgram(final Context context) {
        MainDataManager.getInstance().requestAdvertForSdkExposedMiniProgram(new MainDataManager.AdvertCallback() {
            @Override
            public void onSuccess(McsGetAdvertRsp rsp) {
                // An empty or null response logs an error and stops, which prevents an endless
                // request loop.
                if (rsp == null || rsp.advertInfos == null || rsp.advertInfos.isEmpty()) {
                    Logger.e(getClass().getSimpleName(), "拉起小程序失败，未获取到5010广告位数据");
                } else {
                    CloudSdkMiniProgramManager.getInstance().pullUpMiniProgram(context);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

}
