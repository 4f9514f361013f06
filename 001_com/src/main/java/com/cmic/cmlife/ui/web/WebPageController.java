/*
 * Hosts a web page inside an Activity. It configures each WebView with clients, settings and four
 * JavaScript bridges, loads the URL after a network check, and drives a loading state view and a
 * width-based progress bar. Pages that open extra WebViews are kept in historyWebViews, whose last
 * entry is the one attached in place of the main view, and spare views go to a small recycled
 * pool. The owning Activity forwards onResume, onPause, onDestroy and onActivityResult; onDestroy
 * unregisters the FileDownloader listeners that initialize registers. Download events and app
 * install changes are forwarded to the current AndroidMmBridge.
 */
package com.cmic.cmlife.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.config2.AppConfig;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.web.bean.WebViewDownloadInfo;
import com.cmic.cmlife.ui.web.bridge.AndroidMmBridge;
import com.cmic.cmlife.ui.web.bridge.AspireWebBridge;
import com.cmic.cmlife.ui.web.bridge.JsBridge;
import com.cmic.cmlife.ui.web.bridge.MmUtilBridge;
import com.cmic.cmlife.ui.web.client.WapWebChromeClient;
import com.cmic.cmlife.ui.web.client.WapWebViewClient;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.SystemUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.common.tool.data.java.ReflectUtil;
import com.cmic.filedownloader.DownloadFileInfo;
import com.cmic.filedownloader.FileDownloader;
import com.cmic.filedownloader.listener.OnDownloadFileChangeListener;
import com.cmic.filedownloader.listener.OnFileDownloadStatusListener;
import com.cmic.filedownloader.listener.adapter.FileDownloadAdapter;
import com.github.nukc.stateview.StateView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * webView容器统一调度
 */

@NBSInstrumented
public class WebPageController implements WebPageHost {

    private static final String TAG = "a";
    private String url;
    private String title;
    private Activity activity;
    private WebView mainWebView;
    /**
     * Last WebView passed to showLoading, written under the controller's lock; isLastWebView
     * compares against it.
     */
    WebView lastWebView;
    private StateView stateView;
    private View progressContainer;
    private ProgressBar progressBar;
    private TextView titleView;
    private ColumnResourceData columnResource;
    private ProgressAnimator progressAnimator;
    /**
     * Main-looper handler that schedules progressAnimator; onDestroy clears all of its pending
     * callbacks.
     */
    private Handler handler;
    private WebFileUploadHandler callback;
    private AndroidMmBridge mmBridge;
    private Map<String, String> headers;
    /**
     * Fraction of the progress container's width, animated by ProgressAnimator from 0 up to 0.1;
     * showLoading resets it to 0 and updateProgress pins it at 0.1.
     */
    private float progress = 0;

    /**
     * View and URL of a load that loadUrl deferred because the network was down; retry replays
     * them.
     */
    public WebView pendingWebView = null;
    public String pendingUrl = null;
    //是否加载过
    private boolean urlLoaded = false;
    /**
     * Stack of WebViews shown through showWebView; the last entry is the one on screen, and
     * onResume and updateTitle read it.
     */
    private List<WebView> historyWebViews = new ArrayList<>();
    /**
     * Pool of up to three spare WebViews filled by recycleWebView; it is paused in onPause and
     * destroyed in onDestroy.
     */
    private List<WebView> recycledWebViews = new ArrayList<>();
    /**
     * WebView last attached by addWebView; if it has lost its parent, mainWebView is treated as
     * the attached one.
     */
    private WebView shownWebView;
    private View backButton;
    //true:优先使用h5页面里面的title
    //false:使用套壳时传入的title
    private boolean useDefaultTitle = true;

    /**
     * Stores the views and page data, then initialize configures mainWebView; nothing is loaded
     * until load is called.
     */
    public WebPageController(Activity activity,
                             WebView mainWebView,
                             String url,
                             String title,
                             StateView stateView,
                             View progressContainer,
                             ProgressBar progressBar,
                             View backButton,
                             TextView titleView
    ) {
        this.activity = activity;
        this.mainWebView = mainWebView;
        this.url = url;
        this.title = title;
        this.stateView = stateView;
        this.progressContainer = progressContainer;
        this.progressBar = progressBar;
        this.backButton = backButton;
        this.titleView = titleView;
        initialize();
    }

    /**
     * Runs once from the constructor: creates the main-thread handler and the animator, configures
     * mainWebView, registers the download listeners that onDestroy unregisters, and wires the back
     * button.
     */
    private void initialize() {
        LogsUtil.d(TAG, "onCreate");
        handler = new Handler(Looper.getMainLooper());
        progressAnimator = new ProgressAnimator();
        configureWebView(mainWebView);
        FileDownloader.registerListener(downloadChangeListener);
        FileDownloader.registerDownloadStatusListener(downloadStatusListener);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Repeated taps inside the fast-click window are ignored, but the
                    // instrumentation event is still closed.
                    if (ViewUtils.isFastClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The page is notified before any navigation happens.
                    WebJsUtil.notifyBeforeBack(mainWebView);
                    if (historyWebViews != null && historyWebViews.size() > 0) {
                        // Starting at the last index means the body runs once, for the top
                        // WebView: it goes back in its own history or, when it cannot, finishes a
                        // WebActivity.
                        for (int i = historyWebViews.size() - 1; i < historyWebViews.size(); i++) {
                            WebView webView = historyWebViews.get(i);
                            if (i == historyWebViews.size() - 1) {
                                if (webView.canGoBack()) {
                                    webView.goBack();
                                } else if (activity instanceof WebActivity) {
                                    activity.finish();
                                }
                            } else {
                                if (webView.canGoBack()) {
                                    webView.goBack();
                                }
                            }
                        }
                    } else if (activity instanceof WebActivity) {
                        activity.finish();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Resumes the top stacked WebView through reflection, or mainWebView when the stack is empty,
     * then lets the bridge restore download state into mainWebView.
     */
    public void onResume() {
        LogsUtil.d(TAG, "onResume");
        WebView webView = mainWebView;
        //webpage中resume的时候需要获取最后一个webview
        int size = historyWebViews.size();
        if (size > 0) {
            webView = historyWebViews.get(size - 1);
        }
        ReflectUtil.callMethod(webView, "onResume", null, null);
        if (mmBridge != null) {
            mmBridge.restoreDownloads(mainWebView);
        }
    }

    public void onPause() {
        LogsUtil.d(TAG, "onPause");
        // Pausing only happens when WebView exposes onPause; every stacked and pooled view is
        // paused first, then mainWebView.
        if (ReflectUtil.methodSupported(WebView.class.getName(), "onPause", null)) {
            WebView webView = mainWebView;
            for (WebView historyWebView : historyWebViews) {
                ReflectUtil.callMethod(historyWebView, "onPause", null, null);
            }
            for (WebView recycledWebView : recycledWebViews) {
                ReflectUtil.callMethod(recycledWebView, "onPause", null, null);
            }
            ReflectUtil.callMethod(webView, "onPause", null, null);
        }
        // Hides the soft keyboard as the page leaves the foreground.
        SystemUtil.hideActivitySoftInputWithFlags(activity, WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void onDestroy() {
        LogsUtil.d(TAG, "onDestroy");
        // A view found in both lists is dropped from the pool here, so the second loop does not
        // destroy it twice.
        for (WebView historyWebView : historyWebViews) {
            destroyWebView(historyWebView);
            recycledWebViews.remove(historyWebView);
        }
        for (WebView recycledWebView : recycledWebViews) {
            destroyWebView(recycledWebView);
        }
        // destroyWebView ignores a null pendingWebView.
        destroyWebView(pendingWebView);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        FileDownloader.unregisterListener(downloadChangeListener);
        FileDownloader.unregisterListener(downloadStatusListener);
        // An upload request still waiting for its result is completed with RESULT_CANCELED and a
        // null Intent before the reference is dropped.
        if (callback != null && !callback.isResultReceived()) {
            callback.onActivityResult(Activity.RESULT_CANCELED, null);
        }
        callback = null;
    }

    /**
     * Detaches the view before stopping and destroying it; if removal from the parent fails, for
     * example because the parent is not a ViewGroup, the exception is printed and teardown
     * continues.
     */
    private void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        if (parent != null) {
            try {
                ((ViewGroup) parent).removeView(webView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Swaps mainWebView for a fresh WapWebView at child index 0 with the same layout params and
     * id, then configures it, which also replaces mmBridge. Layout params and parent are read
     * before destroyWebView because that call detaches the old view.
     */
    public WapWebView replaceWebView() {
        WapWebView newWebView = new WapWebView(activity);
        ViewGroup.LayoutParams layoutParams = mainWebView.getLayoutParams();
        ViewGroup parent = (ViewGroup) mainWebView.getParent();
        destroyWebView(mainWebView);
        newWebView.setId(R.id.web_webview);
        parent.addView(newWebView, 0, layoutParams);
        mainWebView = newWebView;
        configureWebView(mainWebView);
        return newWebView;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setUseDefaultTitle(boolean useDefaultTitle) {
        this.useDefaultTitle = useDefaultTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setColumnResource(ColumnResourceData columnResource) {
        this.columnResource = columnResource;
    }

    /**
     * Each call builds new clients and bridges bound to the given view and overwrites mmBridge, so
     * download callbacks and onAppInstalled reach the bridge of the most recently configured
     * WebView.
     */
    @SuppressLint("JavascriptInterface")
    public void configureWebView(WebView webView) {
        WapWebViewClient webViewClient = new WapWebViewClient(activity, this);
        WapWebChromeClient webChromeClient = new WapWebChromeClient(activity, this, webView);
        webView.setDownloadListener(new WebDownloadListener(activity));
        // Any non-null WebView is an instance of WebView, so the client is installed through
        // NBSWebLoadInstrument.
        if (!(webView instanceof WebView))
            webView.setWebViewClient(webViewClient);
        else {
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }
        webView.setWebChromeClient(webChromeClient);
        //滚动条
        webView.setVerticalScrollBarEnabled(true);
        ReflectUtil.callMethod(webView, "setScrollbarFadingEnabled", new Class[]{boolean.class}, new Object[]{true});
        //滚动条将显示在WebView的内容区域,而非滚动条区域
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Fixes text scaling at 100 percent whatever the system font size is.
        webSettings.setTextZoom(100);
        webSettings.setBlockNetworkImage(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 64 * 1024 * 1024 = 67,108,864 bytes for the app cache.
        webSettings.setAppCacheMaxSize(64 * 1024 * 1024);
        // Cache and database files go to private app directories created by getDir.
        webSettings.setAppCachePath(activity.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(activity.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON);
        mmBridge = new AndroidMmBridge(activity, webView);
        // Page scripts reach each bridge as a window object under these names: androidmm, mmutil,
        // aspireweb and AndroidWebView.
        webView.addJavascriptInterface(mmBridge, "androidmm");
        webView.addJavascriptInterface(new MmUtilBridge(activity, this, webView), "mmutil");
        webView.addJavascriptInterface(new AspireWebBridge(activity), "aspireweb");
        // The activity is cast to BaseActivity, so a host of any other type throws
        // ClassCastException here.
        webView.addJavascriptInterface(new JsBridge((BaseActivity) activity, webView, this), "AndroidWebView");
        // The mixed content mode is set only when reflection finds setMixedContentMode on
        // WebSettings.
        if (ReflectUtil.methodSupported(WebSettings.class.getName(), "setMixedContentMode", new Class[]{int.class}))
            ReflectUtil.callMethod(webSettings, "setMixedContentMode", new Class[]{int.class}, new Object[]{WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE});
    }

    /**
     * Of the file-change events only creation is forwarded, and only for files the bridge reports
     * as its own downloads.
     */
    private OnDownloadFileChangeListener downloadChangeListener = new OnDownloadFileChangeListener() {

        @Override
        public void onDownloadFileCreated(DownloadFileInfo fileInfo) {
            if (mmBridge != null && mmBridge.isDownloading(fileInfo)) {
                mmBridge.notifyDownloadChanged(fileInfo);
            }
        }

        @Override
        public void onDownloadFileUpdated(DownloadFileInfo fileInfo, Type type) {
        }

        @Override
        public void onDownloadFileDeleted(DownloadFileInfo fileInfo) {
        }
    };

    /**
     * Every status change except retrying is forwarded to the bridge, filtered the same way by
     * isDownloading.
     */
    private FileDownloadAdapter downloadStatusListener = new FileDownloadAdapter() {

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo fileInfo) {
            if (mmBridge != null && mmBridge.isDownloading(fileInfo)) {
                mmBridge.notifyDownloadChanged(fileInfo);
            }
        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo fileInfo) {
            if (mmBridge != null && mmBridge.isDownloading(fileInfo)) {
                mmBridge.notifyDownloadChanged(fileInfo);
            }
        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo fileInfo) {
            if (mmBridge != null && mmBridge.isDownloading(fileInfo)) {
                mmBridge.notifyDownloadChanged(fileInfo);
            }
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo fileInfo, float downloadSpeed, float downloadSpeedAvg, long downloadSize) {
            if (mmBridge != null && mmBridge.isDownloading(fileInfo)) {
                mmBridge.notifyDownloadChanged(fileInfo);
            }
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo fileInfo) {
            if (mmBridge != null && mmBridge.isDownloading(fileInfo)) {
                mmBridge.notifyDownloadChanged(fileInfo);
            }
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo fileInfo) {
            if (mmBridge != null && mmBridge.isDownloading(fileInfo)) {
                mmBridge.notifyDownloadChanged(fileInfo);
            }
        }


        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo fileInfo) {
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo fileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
            if (mmBridge != null && mmBridge.isDownloading(fileInfo)) {
                mmBridge.notifyDownloadChanged(fileInfo);
            }
        }
    };

    @Override
    public void updateTitle(String current) {
        if (!(activity instanceof WebActivity) && backButton != null) {
            if (mainWebView.canGoBack()) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
        if (titleView != null) {
            //不优先使用页面标题时,显示传入的title
            if (!useDefaultTitle && !TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                //如果跳转时传入的是url,加载成功后,在这里,不要直接显示为有http头的url
                WebView webView;
                // The title is checked against the URL of the top stacked WebView, or of
                // mainWebView when the stack is empty.
                if (historyWebViews.size() > 0) {
                    webView = historyWebViews.get(historyWebViews.size() - 1);
                } else {
                    webView = mainWebView;
                }
                boolean isUrl = false;
                if (webView != null) {
                    String webViewUrl = webView.getUrl();
                    if (!StringUtil.isEmpty(webViewUrl) && webViewUrl.contains(current)) {
                        isUrl = true;
                    }
                }
                // Empty titles and http URLs are also skipped, leaving the previous title in
                // place.
                if (!isUrl && !TextUtils.isEmpty(current) && !StringUtil.isHttpUrl(current)) {
                    titleView.setText(current);
                }
            }
        }
    }

    /**
     * Replays a load that loadUrl deferred, if one was recorded; otherwise it repeats the main
     * load in retry mode, which reloads when mainWebView already has a URL.
     */
    public void retry() {
        if (pendingWebView == null) {
            checkNetworkAndLoad(true);
        } else {
            loadUrl(pendingWebView, pendingUrl);
        }
    }

    public void load() {
        checkNetworkAndLoad(false);
    }

    private void checkNetworkAndLoad(boolean retry) {
        if (!NetworkUtil.isNetworkAvailable(activity) && !isLocalUrl()) {
            LogsUtil.i(TAG, "detected NetworkUnavailable,call onNetworkUnavailable directly!");
            showNetworkError();
        } else {
            LogsUtil.i(TAG, "detected NetworkAvailable,call onNetworkAvailable directly!");
            urlLoaded = false;
            loadIfNeeded(retry);
        }
    }

    private void loadIfNeeded(boolean retry) {
        if (urlLoaded) return;
        doLoad(retry);
    }

    /**
     * Hides both loading indicators (flags 3), then calls stateView.c().
     */
    private void showNetworkError() {
        hideLoading(3);
        if (stateView != null) {
            stateView.c();
        }
    }

    /**
     * A null url, or one without a scheme separator, is rejected before mainWebView is touched.
     */
    private void doLoad(boolean retry) {
        if (url == null || !url.contains("://")) {
            LogsUtil.e(TAG, "urlerror url=" + url);
            if (stateView != null) {
                stateView.c();
            }
            return;
        }
        WebView webView = mainWebView;
        // A retry on a page that already has a URL restarts the loading indicators, then stops,
        // clears and reloads in place with history wiped; otherwise a normal load starts.
        if (retry && webView.getUrl() != null) {
            hideLoading(3);
            showLoading(mainWebView, 3);
            webView.stopLoading();
            webView.setNetworkAvailable(true);
            clearWebView(webView);
            webView.clearHistory();
            webView.reload();
            LogsUtil.d(TAG, "startLoadWebViewInner,reload=======================>:" + webView.getUrl());
        } else {
            showLoading(mainWebView, 3);
            webView.setNetworkAvailable(true);
            loadUrl(webView, url);
            LogsUtil.d(TAG, "loadUrl=======================>");
        }
        // Set after either path, even when loadUrl deferred the load for lack of network.
        urlLoaded = true;
    }

    @Override
    public void loadUrl(WebView webView, String url) {
        LogsUtil.d(TAG, "loadWebView,url = " + url);
        if (!NetworkUtil.isNetworkAvailable(activity) && !isLocalUrl()) {
            LogsUtil.d(TAG, "loadWebView,network is not connected,show retry");
            hideLoading(3);
            pendingWebView = webView;
            pendingUrl = url;
            if (stateView != null) {
                stateView.c();
            }
            return;
        }
        // Headers set through setHeaders are sent when present.
        if (headers != null) webView.loadUrl(url, headers);
        else webView.loadUrl(url);
    }

    private boolean isLocalUrl() {
        return url != null && url.startsWith("file://");
    }

    //flags: 1 状态视图, 2 进度条
    public void showLoading(WebView webView, final int flags) {
        synchronized (this) {
            lastWebView = webView;
        }
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ((flags & 1) != 0 && stateView != null) {
                    stateView.b();
                }
                if ((flags & 2) != 0) {
                    progressContainer.setVisibility(View.VISIBLE);
                    progress = 0;
                    // Removing before posting keeps a single animator chain running.
                    handler.removeCallbacks(progressAnimator);
                    handler.post(progressAnimator);
                }
            }
        });
    }

    @Override
    public void hideLoading(final int flags) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ((flags & 2) != 0) {
                    handler.removeCallbacks(progressAnimator);
                    progressContainer.setVisibility(View.GONE);
                }
                if ((flags & 1) != 0) {
                    if (stateView != null) {
                        stateView.a();
                    }
                }
            }
        });
    }

    /**
     * Null is ignored.
     */
    public void clearWebView(WebView webView) {
        if (webView != null) {
            webView.clearView();
        }
    }

    @Override
    public void removeWebView(final WebView webView) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isHistoryEmpty(webView)) {
                    historyWebViews.remove(webView);
                    if (historyWebViews.size() == 0) {
                        if (activity instanceof WebActivity) {
                            activity.finish();
                        }
                    } else {
                        recycleWebView(webView);
                    }
                }
            }
        });
    }

    /**
     * A null list counts as empty.
     */
    public boolean isHistoryEmpty(WebView webView) {
        WebBackForwardList list = webView.copyBackForwardList();
        return list == null || list.getSize() == 0;
    }

    @Override
    public boolean isMainWebView(WebView webView) {
        return mainWebView == webView;
    }

    @Override
    public boolean isLastWebView(WebView webView) {
        return lastWebView == webView;
    }


    @Override
    public void recycleWebView(final WebView webView) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (historyWebViews.contains(webView) || recycledWebViews.contains(webView)) {
                    return;
                }
                if (recycledWebViews.size() > 2) {
                    if (webView.getParent() == null) {
                        webView.destroy();
                    }
                    return;
                }
                recycledWebViews.add(webView);
            }
        });
    }

    @Override
    public void showWebView(final WebView webView) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addWebView(webView);
            }
        });
    }

    /**
     * Showing mainWebView empties the stack. Showing a stacked view cuts the stack from its index
     * on before re-adding it, e.g. [A,B,C] showing B gives [A], then [A,B]; a new view is simply
     * pushed.
     */
    private void addWebView(WebView webView) {
        if (webView == mainWebView) {
            while (historyWebViews.size() > 0) {
                historyWebViews.remove(0);
            }
        } else {
            int index = historyWebViews.indexOf(webView);
            if (index > -1) {
                int size = historyWebViews.size();
                if (size > index) {
                    historyWebViews.subList(index, size).clear();
                }
            }
        }
        historyWebViews.add(webView);
        ViewGroup.LayoutParams layoutParams = mainWebView.getLayoutParams();
        // Falls back to mainWebView when nothing has been shown yet or the shown view was
        // detached.
        WebView currentWebView = (shownWebView != null && shownWebView.getParent() != null) ? shownWebView : mainWebView;
        if (currentWebView != webView) {
            ViewGroup parent = (ViewGroup) currentWebView.getParent();
            // The new view takes the old one's slot at index 0 with mainWebView's layout params
            // and the shared id, so lookups by R.id.web_webview find it.
            parent.removeViewInLayout(currentWebView);
            webView.setId(R.id.web_webview);
            parent.addView(webView, 0, layoutParams);
        }
        shownWebView = webView;
        String webTitle = webView.getTitle();
        // Only a WebActivity gets the page title, and not when the title is just the URL without
        // its scheme.
        if (!TextUtils.isEmpty(webTitle)
                && !titleMatchesUrl(webView, webTitle)
                && activity instanceof WebActivity) {
            activity.setTitle(webTitle);
        }
        // Caps the stack at 16: the 17th push drops the entry at index 1, keeping the root at
        // index 0, destroys it if detached and takes it out of the pool.
        if (historyWebViews.size() > 16) {
            WebView remove = historyWebViews.remove(1);
            if (remove.getParent() == null) {
                remove.destroy();
            }
            recycledWebViews.remove(remove);
        }
        // Resumes through reflection and takes focus so the shown view receives input.
        ReflectUtil.callMethod(webView, "onResume", null, null);
        webView.requestFocus();
    }

    private boolean titleMatchesUrl(WebView webView, String webTitle) {
        if (webView == null) return false;
        String webUrl = webView.getUrl();
        int index = webUrl != null ? webUrl.indexOf("://") : -1;
        return index > 0 && (webUrl.substring(0, index) + "://" + webTitle).equals(webUrl);
    }

    @Override
    public void updateProgress(final float value) {
        progress = 0.1f;
        handler.removeCallbacks(progressAnimator);
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float percent = value;
                if (percent > 100) {
                    percent = 100;
                } else if (percent < 0.1f) {
                    percent = 0.1f;
                }
                int width = progressContainer.getMeasuredWidth();
                int mWidth = (int) (width * percent);
                setProgressWidth(mWidth);
            }
        });
    }

    /**
     * Sets the bar's width directly, then forces the container visible and re-laid out.
     */
    private void setProgressWidth(int mWidth) {
        progressBar.getLayoutParams().width = mWidth;
        progressContainer.setVisibility(View.VISIBLE);
        progressContainer.requestLayout();
    }

    /**
     * Fake progress shown until real values arrive. Every 150 ms it adds (elapsed ms / 150) / 600
     * of the width, with 1/600 on the first tick. From a reset it passes 0.1 on about the 11th
     * tick, near 1.65 s, and stops there or once the container is GONE.
     */
    class ProgressAnimator implements Runnable {
        long startTime = System.currentTimeMillis();

        public void run() {
            // A progress of 0 marks a fresh start from showLoading, so the clock is reset.
            if (progress == 0) startTime = System.currentTimeMillis();
            float time = System.currentTimeMillis() - startTime;
            if (progress < 0.1f) {
                progress += (time > 0 ? time / 150 : 1) * 0.0016666668f;
            }
            if (progress >= 0.1f || progressContainer.getVisibility() == View.GONE) {
                progress = 0.1f;
                handler.removeCallbacks(this);
            } else {
                handler.postDelayed(this, 150);
            }
            // This also runs on the final tick, drawing 10 percent of the width.
            setProgressWidth((int) (progressContainer.getMeasuredWidth() * progress));
        }
    }

    /**
     * Only packages the bridge holds a download record for are reported, passing that record's URL
     * and size with state code 5.
     */
    public void onAppInstalled(String packageName) {
        LogsUtil.d(TAG, "onAppInstalled,packageName = " + packageName);
        if (TextUtils.isEmpty(packageName) || mmBridge == null) return;
        WebViewDownloadInfo downloadInfo = mmBridge.findByPackage(packageName);
        if (downloadInfo == null) {
            LogsUtil.d(TAG, "onAppInstalled,没有相应的下载记录，无需回调");
            return;
        }
        mmBridge.notifyDownloadState(downloadInfo.getDownloadUrl(), packageName, downloadInfo.getFileSize(), 5);
    }

    /**
     * Any uninstall makes the bridge restore download state for mainWebView.
     */
    public void onAppUninstalled(String packageName) {
        LogsUtil.d(TAG, "onAppUnInstalled,packageName = " + packageName);
        if (TextUtils.isEmpty(packageName) || mmBridge == null) return;
        mmBridge.restoreDownloads(mainWebView);
    }

    @Override
    public ColumnResourceData getColumnResource() {
        return columnResource;
    }

    @Override
    public void setCallback(WebFileUploadHandler callback) {
        this.callback = callback;
    }

    @Override
    public WebFileUploadHandler getCallback() {
        return callback;
    }

    /**
     * Forwards the result to the upload handler when the request code equals AppConfig.pageSize
     * and a handler is set; returns whether the result was consumed.
     */
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == AppConfig.pageSize && callback != null) {
            callback.onActivityResult(resultCode, data);
            return true;
        }
        return false;
    }

    @Override
    public void notifyJsEvent(String event) {
        if (mmBridge != null) {
            mmBridge.bindWebView(mainWebView, event);
        }
    }

    @Override
    public void notifyAppEvent(String topic, String message) {
        if (mmBridge != null) {
            mmBridge.addDownload(topic, message);
        }
    }

}
