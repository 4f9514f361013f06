/*
 * Hosts a WapWebView page for one column resource and handles its favourite and share actions.
 * ARouter injection in onCreate fills the URL, title, resource and headers. initWithArguments
 * builds a fallback resource, finds the views and reads the share and collection flags from URL
 * parameters, and initData then builds the WebPageController from those views. Loading goes
 * through checkLoginAndLoad, then fetchAndLoad, then WebTokenHelper, and ends in loadWebView,
 * which hands the final URL to the controller on the UI thread. The two view models report the
 * favourite state, the share-picture data and package install changes back through LiveData
 * observers.
 */
package com.cmic.cmlife.ui.web;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.activity.BaseTitleBarActivity;
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.model.body.ArtifactBack;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.common.PackageStatusData;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.login.LoginStateListener;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.my.bean.RefreshListener;
import com.cmic.cmlife.model.my.bean.response.GetCollectionActionResponse;
import com.cmic.cmlife.model.share.response.SharePicResponse;
import com.cmic.cmlife.ui.my.share.ShareHelper;
import com.cmic.cmlife.viewmodel.CollectionViewModel;
import com.cmic.cmlife.viewmodel.WebViewModel;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cmic.common.tool.data.android.UrlUtil;
import com.github.nukc.stateview.StateView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

@NBSInstrumented
public class WebActivity extends BaseTitleBarActivity {

    /**
     * These two are filled from the "mWebUrl" and "mWebTitle" extras and are used only when no
     * resource extra was passed, plus webUrl in checkFullImage.
     */
    protected String webUrl;
    protected String webTitle;

    protected ColumnResourceData resourceData;
    protected HashMap<String, String> headers;

    private CollectionViewModel collectionViewModel;
    private WebViewModel webViewModel;

    ProgressBar loadingProgress;
    View loadingLayout;

    /**
     * This is computed before super.onCreate, so isImmersiveStatusBar already returns the final
     * value while the base class is being created.
     */
    private boolean fullImage = false;
    private SharePicResponse.BodyBean sharePicBody;
    /**
     * The value is "1" when the resource is in the user's favourites and "0" otherwise. It is
     * passed as the current state to updateCollection.
     */
    private String collectionStatus = "0";


    /**
     * These flags are set in bindTitleBarListeners and must be set before initViewModels, which
     * registers the collection and share observers only when they are true.
     */
    private boolean shareEnabled = false;
    private boolean collectionEnabled = false;

    private WebPageController webPageController;
    /**
     * This is the token request handed back through onCallReady, and onDestroy cancels it if it is
     * still running.
     */
    private Call<ArtifactBack> call;
    private WapWebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Injection must come first, because checkFullImage reads the injected resourceData and
        // webUrl.
        ARouter.getInstance().inject(this);
        fullImage = checkFullImage();
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected boolean isImmersiveStatusBar() {
        return fullImage;
    }

    @Override
    public void initWithArguments(Bundle arguments) {
        WebFullScreenAndroidBug5497Fixer.assistActivity(this, fullImage);
        //如果资源对象为空，直接创建一个
        if (resourceData == null) {
            resourceData = new ColumnResourceData();
            resourceData.resName = webTitle;
            resourceData.resId = "";
            resourceData.infoUrl = webUrl;
            resourceData.resType = "-1";
        }


        webView = (WapWebView) findViewById(R.id.web_webview);
        loadingLayout = findViewById(R.id.web_loading_progress_layout);
        loadingProgress = (ProgressBar) findViewById(R.id.progress_loading);
        bindTitleBarListeners();
    }

    @Override
    public void initData(Bundle arguments) {
        // This depends on webView, loadingLayout and loadingProgress, which initWithArguments
        // assigned, so that method must have run first.
        webPageController = new WebPageController(hostActivity, webView, null, resourceData.resName, getStateView(), loadingLayout, loadingProgress, getBackButton(), getTitleView());
        webPageController.setColumnResource(resourceData);
        boolean hide_title = shouldHideTitle();
        webPageController.setUseDefaultTitle(hide_title);
        webPageController.setHeaders(headers);

        initViewModels();

        setOnRetryListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                if (webPageController != null) {
                    webPageController.retry();
                }
            }
        });
        // Loading starts only after the view-model observers and the retry listener are in place.
        checkLoginAndLoad();
    }


    //region titleBar------------------------

    private void bindTitleBarListeners() {
        setTitleBarInnerVisible(!fullImage);
        setTitleVisible(true);
        setTitle(resourceData.resName);
        setCloseButtonVisible(true);
        // Each button is driven by a query parameter of infoUrl. For example,
        // "?5glife_sharing_button=1" shows share, while a missing parameter falls back to the
        // resource type.
        String sharable = UrlUtil.getUrlParam(resourceData.infoUrl, "5glife_sharing_button");
        String collectable = UrlUtil.getUrlParam(resourceData.infoUrl, "5glife_collection_button");
        shareEnabled = isFlagEnabled(sharable);
        collectionEnabled = isFlagEnabled(collectable);
        setShareButtonVisible(shareEnabled);
        setCollectButtonVisible(collectionEnabled);
    }

    /**
     * @param value 分享或者收藏的开关参数值，为空时按资源类型判断
     * @return 是否可操作
     */
    private boolean isFlagEnabled(String value) {
        // Example: an empty value with resType "1" gives true; the value "0" gives false whatever
        // the type.
        return StringUtil.isEmpty(value) ? "1".equals(resourceData.resType) : "1".equals(value);
    }

    private boolean shouldHideTitle() {
        // The title is hidden when any one of these holds: the fallback resource type, an empty
        // name, or "title=0" in the URL.
        return "-1".equals(resourceData.resType)
                || StringUtil.isEmpty(resourceData.resName)
                || "0".equals(UrlUtil.getUrlParam(resourceData.infoUrl, "title"));
    }


    private boolean checkFullImage() {
        String full_image_code = "";
        // When this is called from onCreate, resourceData is still the raw extra and may be null,
        // so the URL falls back to webUrl. For example, a webUrl containing "full_image=1" turns
        // the immersive mode on.
        if (resourceData != null && !StringUtil.isEmpty(resourceData.infoUrl)) {
            full_image_code = UrlUtil.getUrlParam(resourceData.infoUrl, "full_image");
        }
        else if (!StringUtil.isEmpty(webUrl)) {
            full_image_code = UrlUtil.getUrlParam(webUrl, "full_image");
        }
        return "1".equals(full_image_code);
    }
    //endregion

    //region 生命周期------------------------------

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (webPageController != null) {
            webPageController.onResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        if (webPageController != null) {
            webPageController.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Every destroy reports RESULT_OK with an intent whose action is empty.
        setResult(RESULT_OK, new Intent().setAction(""));
        super.onDestroy();
        if (webPageController != null) {
            webPageController.onDestroy();
        }
        // Clearing the controller makes the retry listener, the observers and the UI-thread loader
        // skip their work after destroy.
        webPageController = null;

        if (call != null && !call.isCanceled()) {
            call.cancel();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webPageController != null) {
            webPageController.onActivityResult(requestCode, resultCode,data);
        }
    }
//endregion

    //region 收藏和分享处理----------------------------------
    private boolean collectionPending = false;

    @Override
    protected void onCollectClick(View view) {
        super.onCollectClick(view);
        // The listener runs only after a successful login; an already logged-in user goes straight
        // to toggleCollection.
        requireLoginThen(new RefreshListener() {
            @Override
            public void refresh() {
                collectionPending = true;
                collectionViewModel.checkCollected(resourceData.resId, resourceData.resType);
            }
        });
    }

    /**
     * A failed or cancelled login does nothing, so no favourite request is sent.
     */
    private void requireLoginThen(final RefreshListener listener) {
        if (LoginManager.isLoggedIn()) {
            toggleCollection();
        }
        else {
            requireLogin(new com.cmic.cmlife.model.login.LoginStateListener() {
                @Override
                public void onLoginStateChanged(boolean loginSuccess) {
                    if (loginSuccess) {
                        listener.refresh();
                    }
                }
            });
        }
    }

    private void toggleCollection() {
        // Removing a favourite asks for confirmation: the first listener only closes the dialog,
        // and the second sends the update. Adding one is sent at once.
        if ("1".equals(collectionStatus)) {
            CommonDialogs.showTwoButtonDialog(this, null, "您确定要取消收藏吗?", null, new CommonDialogs.OnDialogClickListener() {
                        @Override
                        public void onClick(Dialog dlg) {
                            CommonDialogs.dismissDialogIfSafe(WebActivity.this, dlg);
                        }
                    }, new CommonDialogs.OnDialogClickListener() {
                        @Override
                        public void onClick(Dialog dlg) {
                            collectionViewModel.updateCollection(resourceData.resType, resourceData.resId, collectionStatus);
                            CommonDialogs.dismissDialogIfSafe(WebActivity.this, dlg);
                        }
                    });
        }
        else {
            collectionViewModel.updateCollection(resourceData.resType, resourceData.resId, collectionStatus);
        }
    }


    @Override
    protected void onShareClick(View view) {
        super.onShareClick(view);
        ShareHelper.shareResource(hostActivity, resourceData, sharePicBody);
    }

    private void initViewModels() {
        collectionViewModel = ViewModelProviders.of(this).get(CollectionViewModel.class);
        webViewModel = ViewModelProviders.of(this).get(WebViewModel.class);
        webViewModel.getPackageStatus().observe(this, new Observer<PackageStatusData>() {
            @Override
            public void onChanged(PackageStatusData packageStatusData) {
                // Install-state updates from WebViewModel are passed to the controller by package
                // name; a null value is ignored.
                if (webPageController != null && packageStatusData != null) {
                    if (packageStatusData.isInstalled) {
                        webPageController.onAppInstalled(packageStatusData.packageName);
                    }
                    else {
                        webPageController.onAppUninstalled(packageStatusData.packageName);
                    }
                }
            }
        });

        if (collectionEnabled) {
            collectionViewModel.getCollectedState().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean collected) {
                    setCollected(collected);
                    if (collected) {
                        collectionStatus = "1";
                    }
                    else {
                        collectionStatus = "0";
                    }
                    // After a login from the favourite button, only a "not collected" result sends
                    // an update, which adds the favourite. If the refreshed state is already "1",
                    // nothing is sent, so a favourite is never removed without the confirm dialog.
                    if (collectionPending && collectionStatus.equals("0")) {
                        collectionViewModel.updateCollection(resourceData.resType, resourceData.resId, collectionStatus);
                    }
                }
            });

            collectionViewModel.getCollectionActionResult().observe(this, new Observer<Response<GetCollectionActionResponse>>() {
                @Override
                public void onChanged(@Nullable Response<GetCollectionActionResponse> response) {
                    // Every action result clears the pending flag and queries the state again. The
                    // observer above then fires with the flag false, so no second update follows.
                    collectionPending = false;
                    collectionViewModel.checkCollected(resourceData.resId, resourceData.resType);
                }
            });

            // The first state query is made only for a logged-in user; otherwise the state stays
            // unset until a later check.
            if (LoginManager.isLoggedIn()) {
                collectionViewModel.checkCollected(resourceData.resId, resourceData.resType);
            }
        }

        if (shareEnabled) {
            webViewModel.getShareResult().observe(this, new Observer<IndexedValue<Response<SharePicResponse>>>() {
                @Override
                public void onChanged(@Nullable IndexedValue<Response<SharePicResponse>> result) {
                    // Only the result with index 0 and a non-null body is kept. sharePicBody stays
                    // null until it arrives, and onShareClick passes whatever value it has at that
                    // moment.
                    if (result != null && result.index == 0
                            && result.value.body() != null) {
                        sharePicBody = result.value.body().getBody();
                    }
                }
            });

            webViewModel.shareColumn(resourceData);
        }
    }

    //endregion

    /**
     * 登录并加载url
     */
    private void checkLoginAndLoad() {

        // When access needs login, a failed login shows a toast and closes the page without
        // loading anything.
        if (resourceData.isAccessNeedLogin()) {
            requireLogin(new LoginStateListener() {
                @Override
                public void onLoginStateChanged(boolean loginSuccess) {
                    if (!loginSuccess) {
                        ToastUtil.showActivityToast(hostActivity, "需要登录才能访问");
                        finish();
                        return;
                    }
                    fetchAndLoad();
                }
            });
        }
        else {
            fetchAndLoad();
        }
    }

    /**
     * 获取资源地址后加载页面
     */
    private void fetchAndLoad() {
        showLoading();
        WebTokenHelper.loadResourceUrl(hostActivity, resourceData, new WebTokenHelper.TokenCallback() {
            @Override
            public void onCallReady(Call<ArtifactBack> tokenCall) {
                // The call is kept so that onDestroy can cancel it.
                call = tokenCall;
            }

            @Override
            public void onUrlReady(String url) {
                loadWebView(url);
            }

            @Override
            public void onNeedLogin() {
                // The activity closes without asking the user to log in.
                finish();
            }
        });
    }


    private void loadWebView(String url) {
        // An empty URL from the token helper falls back to the resource's infoUrl.
        if (StringUtil.isEmpty(url)) {
            url = resourceData.infoUrl;
        }
        LogsUtil.d(logTag, "startLoadWebView，url = " + url);
        final String finalUrl = url;
        // The load is sent to the UI thread whatever thread the callback arrived on. The null
        // check covers an activity destroyed before the URL was ready.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onConfirm();
                if (webPageController != null) {
                    webPageController.setUrl(finalUrl);
                    webPageController.load();
                }
            }
        });

    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded for the monitoring agent before normal handling, which
        // includes WapWebView's back navigation.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // The agent is told about the start before super.onStart, and the end is recorded after
        // it, matching the other lifecycle wrappers.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
