/*
 * Shows one column's web page inside a tab fragment and puts a login prompt in front of resources
 * that need login. loadData either uses the resource passed in the arguments or asks
 * columnChannelViewModel for the column, whose answer comes back through onColumnData.
 * loadResource requests login if the resource needs it and then calls loadPage. loadPage gets the
 * final URL through WebTokenHelper when the host is a BaseActivity, and startLoad hands that URL
 * to WebPageController on the UI thread. The shared fields webLoadStarted and columnResource
 * decide whether the tab reloads, shows its content or shows login tips when it becomes visible,
 * and a logout broadcast can switch it to login tips.
 */
package com.cmic.cmlife.ui.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.tab.Refreshable;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.cmlife.model.body.ArtifactBack;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.common.PackageStatusData;
import com.cmic.cmlife.model.login.LoginManager;
import com.cmic.cmlife.model.login.LoginStateListener;
import com.cmic.cmlife.model.main.column.ColumnOperateHelper;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.share.response.SharePicResponse;
import com.cmic.cmlife.ui.main.BasePopupWindowFragment;
import com.cmic.cmlife.ui.my.share.ShareHelper;
import com.cmic.cmlife.viewmodel.WebViewModel;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.github.nukc.stateview.StateView;
import com.cylalix.wicity.china.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class WebFragment extends BasePopupWindowFragment implements Refreshable {

    /**
     * Set from the "columnId" argument by inject in initView, and passed to loadColumn when no
     * usable resource is at hand.
     */
    protected String columnId;

    /**
     * Starts as the "columnRes" argument, is cleared by loadData when it has no infoUrl, and is
     * reassigned by loadResource.
     */
    protected ColumnResourceData columnResource;

    //默认展示topbar，只有明确指定false才不展示
    protected boolean showTitle = true;

    private View contentView;
    private View loginTipsView;

    private View titleBarLayout;
    private View titleBarShape;
    private WapWebView webView;
    private View loadingLayout;

    private ProgressBar progressBar;

    private View backButton;
    private View loginButton;
    private View shareButton;
    private TextView titleView;

    /**
     * The last URL given to startLoad; a retry reloads it, and while it is empty a retry runs
     * loadData again.
     */
    private String url;

    private LogoutReceiver logoutReceiver = null;
    private WebPageController webPageController;
    private WebViewModel webViewModel;
    private WebViewModel shareViewModel;

    private SharePicResponse.BodyBean shareBody;

    /**
     * Set by startLoad and cleared by showLoginTips; onVisibilityChanged only calls loadPage while
     * it is false, so a page that is already shown is not reloaded each time the tab becomes
     * visible.
     */
    private boolean webLoadStarted = false;
    /**
     * Makes onVisibilityChanged ignore its first call whatever the visibility; every call sets it
     * to false.
     */
    private boolean firstVisibilityPending = true;
    /**
     * The token request reported by WebTokenHelper through onCallReady, kept so that onDestroy can
     * cancel it.
     */
    private Call<ArtifactBack> tokenCall;

    /**
     * A null ColumnData gives an empty column id. The navigation result is cast, so the
     * "/main/WebFragment" route must resolve to this class.
     */
    public static WebFragment newInstance(ColumnData data, boolean showTitle) {
        return (WebFragment) ARouter.getInstance().build("/main/WebFragment")
                .withString("columnId", columnIdOf(data))
                .withBoolean("mWebShowTitle", showTitle)
                .withSerializable("columnRes", ColumnOperateHelper.getResource(data))
                .navigation();
    }

    /**
     * 加载的状态遮罩在contentView的基础之上
     */
    @Override
    protected View findStateTarget(View content) {
        return contentView;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Must run before the showTitle checks below, because inject is what sets showTitle from
        // the arguments.
        ARouter.getInstance().inject(this);
        contentView = view.findViewById(R.id.layout_web_content);
        loginTipsView = view.findViewById(R.id.layout_login_tips);
        titleBarLayout = view.findViewById(R.id.layout_title_bar_inner);
        titleBarShape = view.findViewById(R.id.iv_title_bar_shape);
        webView = view.findViewById(R.id.web_webview);
        loadingLayout = view.findViewById(R.id.web_loading_progress_layout);
        progressBar = view.findViewById(R.id.progress_loading);
        titleView = view.findViewById(R.id.tv_title);
        backButton = view.findViewById(R.id.iv_back);
        shareButton = view.findViewById(R.id.iv_share);
        loginButton = view.findViewById(R.id.btn_login);
        backButton.setVisibility(View.GONE);
        titleBarLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        titleBarShape.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // Paired with unregisterLogoutReceiver in onDestroy; a second call does nothing while a
        // receiver is registered.
        registerLogoutReceiver();
        showLoading();
        webPageController = new WebPageController(activity, webView, null, null, getStateView(),
                loadingLayout, progressBar, backButton, titleView);
        // Scoped to the activity, so the package install and uninstall status posted there reaches
        // this fragment's controller, keyed by package name.
        webViewModel = ViewModelProviders.of(getActivity()).get(WebViewModel.class);
        webViewModel.getPackageStatus().observe(this, new Observer<PackageStatusData>() {
            @Override
            public void onChanged(@Nullable PackageStatusData data) {
                if (webPageController != null && data != null) {
                    if (data.isInstalled) {
                        webPageController.onAppInstalled(data.packageName);
                    } else {
                        webPageController.onAppUninstalled(data.packageName);
                    }
                }
            }
        });
        // Scoped to this fragment, separate from the activity-scoped model above; loadResource
        // feeds it through shareColumn.
        shareViewModel = ViewModelProviders.of(this).get(WebViewModel.class);
        shareViewModel.getShareResult().observe(this, new Observer<IndexedValue<Response<SharePicResponse>>>() {
            @Override
            public void onChanged(@Nullable IndexedValue<Response<SharePicResponse>> result) {
                // Index 0 marks success, as it does in onColumnData. On any other result shareBody
                // keeps its previous value, which is null until a success arrives.
                if (result != null && result.index == 0 &&
                        result.value.body() != null) {
                    shareBody = result.value.body().getBody();
                }
            }
        });
    }

    @Override
    protected String getColumnId() {
        return columnId;
    }

    @Override
    protected void onColumnData(IndexedValue<List<ColumnData>> result) {
        // A nonzero index, a missing first resource or an empty infoUrl all end in onLoadFailed.
        if (result.index != 0) {
            onLoadFailed();
        } else {
            ColumnResourceData resource = ColumnOperateHelper.getFirstResource(result.value);
            if (resource == null || TextUtils.isEmpty(resource.infoUrl)) {
                onLoadFailed();
            } else {
                loadResource(resource);
            }
        }
    }


    @Override
    public void initListener() {
        setRetryListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Once a URL is known, a retry reloads that URL through the controller instead of
                // fetching the column again.
                if (!TextUtils.isEmpty(url)) {
                    //已经开始加载过一次
                    webPageController.setUrl(url);
                    webPageController.retry();
                } else {
                    loadData();
                }
            }
        });
        shareButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // shareBody may still be null here if the share result has not arrived yet.
                ShareHelper.shareResource(activity, columnResource, shareBody);
            }
        });
        loginButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // A successful login loads the current columnResource; if that is null, loadPage
                // reports a failure.
                dispatchLogin(new LoginStateListener() {
                    @Override
                    public void onLoginStateChanged(boolean loginSuccess) {
                        LogsUtil.d(tag, "processResData，login finish ，result = " + loginSuccess);
                        if (loginSuccess) {
                            loadPage(columnResource);
                        } else {
                            showLoginTips();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void loadData() {
        // A resource without an infoUrl counts as absent: it is dropped and the column is fetched
        // by id, and the answer arrives in onColumnData.
        if (columnResource == null || TextUtils.isEmpty(columnResource.infoUrl)) {
            columnResource = null;
            columnChannelViewModel.loadColumn(columnId);
        } else {
            //已经拿到资源，直接加载
            loadResource(columnResource);
        }

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            if (!firstVisibilityPending) {
                // Shows the content when the user is logged in, when no resource is known yet, or
                // when the resource needs no login; otherwise shows login tips.
                if (LoginManager.isLoggedIn() || columnResource == null || !columnResource.isAccessNeedLogin()) {
                    //已登录或不需要登录，正常走
                    showContent();
                    //如页面已经展示，则后面就不会再走了
                    if (!webLoadStarted) {
                        // If columnResource is still null, for example when the tab becomes
                        // visible before the column data arrives, loadPage(null) goes to
                        // onLoadFailed.
                        loadPage(columnResource);
                    }
                } else {
                    showLoginTips();
                }
            }
        }
        // Sits outside the visible check, so even a first call with visible false clears the flag.
        firstVisibilityPending = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webPageController != null) {
            webPageController.onResume();
        }
    }

    @Override
    public void onPause() {
        // The controller pauses before super.onPause, mirroring onResume, where it resumes after
        // super.onResume.
        if (webPageController != null) {
            webPageController.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLogoutReceiver();
        if (webPageController != null) {
            webPageController.onDestroy();
        }
        // Clearing the reference makes a pending startLoad runnable skip the controller through
        // its null check.
        webPageController = null;
        // Cancels a token request that loadPage started and that has not been cancelled yet.
        if (tokenCall != null && !tokenCall.isCanceled()) {
            tokenCall.cancel();
        }
    }

    @Override
    public void refresh() {
        if (webView != null) {
            // Refresh only scrolls the current WebView to the top; it does not reload the page.
            webView.scrollTo(0, 0);
        }
    }

    private static String columnIdOf(ColumnData data) {
        return data != null ? data.columnId : "";
    }

    private void loadResource(final ColumnResourceData resource) {
        //同步状态
        resource.syncAccessStatus();

        // The title is set before any login prompt, so the login tips view also shows the resource
        // name.
        titleView.setText(resource.resName);
        // Login is only requested when the host is a BaseActivity; with any other host the page
        // loads at once.
        if (resource.isAccessNeedLogin() && activity instanceof BaseActivity) {
            LogsUtil.d(tag, "processResData，need login");
            dispatchLogin(new LoginStateListener() {
                @Override
                public void onLoginStateChanged(boolean loginSuccess) {
                    LogsUtil.d(tag, "processResData，login finish ，result = " + loginSuccess);
                    if (loginSuccess) {
                        loadPage(resource);
                    } else {
                        showLoginTips();
                    }
                }
            });
        } else {
            loadPage(resource);
        }
        // Assigned after the login request is dispatched; the listener above uses its own captured
        // resource, while the login button and onVisibilityChanged read this field.
        columnResource = resource;
        shareViewModel.shareColumn(resource);
    }

    private void loadPage(final ColumnResourceData resource) {
        showLoading();
        showContent();
        if (resource == null) {
            onLoadFailed();
            return;
        }
        // With a host that is not a BaseActivity, the raw infoUrl is loaded without going through
        // WebTokenHelper.
        if (activity instanceof BaseActivity) {
            WebTokenHelper.loadResourceUrl((BaseActivity) activity, resource, new WebTokenHelper.TokenCallback() {
                @Override
                public void onCallReady(Call<ArtifactBack> call) {
                    tokenCall = call;
                }

                @Override
                public void onUrlReady(String realUrl) {
                    startLoad(resource, realUrl);
                }

                @Override
                public void onNeedLogin() {
                    // showLoginTips also resets webLoadStarted, so the next visibility change
                    // tries loadPage again.
                    showLoginTips();
                }
            });
        } else {
            //加载资源URI
            startLoad(resource, resource.infoUrl);
        }
    }

    private void startLoad(final ColumnResourceData resource, String targetUrl) {
        webLoadStarted = true;
        showContent();
        // An empty URL from the token helper falls back to the resource's own infoUrl.
        if (StringUtil.isEmpty(targetUrl)) {
            targetUrl = resource.infoUrl;
        }
        LogsUtil.d(tag, "startLoadWebView，url = " + targetUrl);
        // The runnable reads this field rather than targetUrl, so a later startLoad that runs
        // before it changes which URL gets loaded.
        this.url = targetUrl;
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onConfirm();
                // onDestroy may have cleared the controller before this posted runnable runs.
                if (webPageController != null) {
                    webPageController.setUrl(url);
                    webPageController.setColumnResource(resource);
                    webPageController.load();
                }
            }
        });
    }

    private void showLoginTips() {
        // Null before initView has bound the views, so an early logout broadcast does nothing.
        if (loginTipsView == null) {
            return;
        }
        loginTipsView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        if (columnResource != null) {
            titleView.setText(columnResource.resName);
        }
        // A page that was already loaded is dropped by swapping in the new WebView from
        // replaceWebView, which refresh then uses.
        if (webPageController != null && webLoadStarted) {
            LogsUtil.d(tag, "createNewWebView =============");
            webView = webPageController.replaceWebView();
        }
        webLoadStarted = false;

    }

    private void showContent() {
        // The back button is left as it is; only the login tips, content and share button change.
        loginTipsView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
    }

    private void onLogout() {
        // A logout only affects resources that need login; other pages stay on screen.
        if (columnResource != null && columnResource.isAccessNeedLogin()) {
            showLoginTips();
        }
    }

    private void registerLogoutReceiver() {
        LogsUtil.v(tag, "registerLogoutEventReceiver");
        // Skips registering when a receiver already exists or no activity is attached.
        if (logoutReceiver == null && activity != null) {
            logoutReceiver = new LogoutReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_EVENT_LOGOUT");
            activity.registerReceiver(logoutReceiver, filter);
        }
    }

    private void unregisterLogoutReceiver() {
        LogsUtil.v(tag, "unregisterLogoutEventReceiver");
        if (logoutReceiver != null && activity != null) {
            activity.unregisterReceiver(logoutReceiver);
            // Clearing the field makes a second unregister call do nothing.
            logoutReceiver = null;
        }
    }

    /**
     * An inner class, so it reads the fragment's tag and calls onLogout on this fragment.
     */
    final class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception while handling the broadcast is printed and swallowed.
            try {
                final String action = intent.getAction();
                if ("ACTION_EVENT_LOGOUT".equals(action)) {
                    LogsUtil.d(tag, "收到退出登录事件" + WebFragment.this);
                    onLogout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
