/*
 * Acts as the controller for an H5 page container. It sets up each WebView with fixed settings and
 * four JavaScript bridges, checks connectivity, and loads the page URL. It also keeps a stack of
 * WebViews that replace one another inside the main WebView's parent, caches or destroys the ones
 * that leave the stack, drives a progress bar and a state view, and passes Activity lifecycle and
 * install events on to the views and the bridge. A load runs checkNetworkAndLoad, then loadIfIdle,
 * then loadWebViewInner, then onPageFinishedWithUrl, which calls loadUrl. The WebViewCallback
 * methods are handed to the clients and bridges as this, and they update the same shared stack,
 * cache, progress and retry fields. onDestroy is expected to be the last call.
 */
package com.cmic.cmlife.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ca.e_2;
import ca.j_2;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.widget.SmartRefreshHeaderView;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.web.bean.WebViewDownloadInfo;
import com.cmic.cmlife.ui.web.client.WapWebChromeClient;
import com.cmic.cmlife.ui.web.client.WapWebViewClient;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.NetworkUtil2;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.common.tool.data.android.SystemUtil2;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.common.tool.data.java.ReflectUtil;
import com.cmic.filedownloader.listener.OnDownloadFileChangeListener;
import com.cmic.filedownloader.listener.OnFileDownloadStatusListener;
import com.github.nukc.stateview.StateView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.cylalix.wicity.china.R;

import eg.f_2;

import hg.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import na.a_2;

import app.webview.DownloadHandler;
import app.webview.FileUploadHandler;
import app.webview.WebViewCallback;
import app.webview.WebViewUtil;

import app.web.AndroidWebViewBridge;
import app.web.AspireWebBridge;
import app.web.MmUtilBridge;
import app.web.WebJsBridge;

import app.chooser.FileChooserCodes;

/**
 * H5容器
 */
@NBSInstrumented
public class WebViewController implements WebViewCallback {
    private static final String TAG = "a";

    /**
     * Set through setFileUploadHandler. onActivityResult passes it the chooser result, and
     * onDestroy cancels it if no result has arrived.
     */
    private FileUploadHandler resultHandler;
    private Handler handler;
    private ProgressAnimator progressAnimator;
    private Activity activity;

    /**
     * 当前显示的webview
     */
    WebView currentWebView;

    /**
     * 最开始加载的webview
     */
    private WapWebView mainWebView;
    private String url;

    /**
     * 保存当前的WebView跳转链
     */
    private List<WebView> webViewStack;
    /**
     * WebViews that have left webViewStack and are kept for reuse. cacheWebView admits at most
     * three. onPause pauses them and onDestroy destroys them.
     */
    private List<WebView> cachedWebViews;
    /**
     * Fraction of progressView's width shown by the bar. ProgressAnimator raises it from 0 toward
     * 0.1, and onProgressChanged pins it at 0.1 so the animator stops on its next run.
     */
    private float progress = 0f;
    private String title;


    private StateView stateView;

    /**
     * Replaced on every configureWebView call, so it belongs to the WebView configured most
     * recently. Each use checks it for null first.
     */
    private WebJsBridge jsBridge;

    /**
     * Together with retryUrl, set by onPageFinishedWithUrl when a load is refused offline.
     * refreshPage and reloadPage replay the pair instead of starting a fresh load.
     */
    public WebView retryWebView = null;

    public String retryUrl = null;

    /**
     * When false, the next onTitleChanged shows the constructor title once and sets this back to
     * true.
     */
    private boolean defaultTitleEnabled = true;

    private View progressView;
    private ProgressBar progressBar;
    private View backButton;
    private f_2 refreshLayout;
    private TextView titleView;

    private ColumnResourceData columnResourceData;

    /**
     * 需要携带的自定义header
     */
    private Map<String, String> extraHeaders;

    /**
     * Set true at the end of every loadWebViewInner call, and loadIfIdle does nothing while it is
     * true. Only checkNetworkAndLoad sets it back to false.
     */
    private boolean loading = false;

    /**
     * 下载监听：主要用于H5下载应用时，更新记录状态使用
     */
    private OnDownloadFileChangeListener downloadChangeListener = new OnDownloadFileChangeListener() {
        @Override
        public void a(e_2 task) {
            // Callbacks on this listener that have a body drop the task from jsBridge's cache, but
            // only when the bridge currently holds that task.
            if (jsBridge != null && jsBridge.hasDownloadTask(task)) {
                //将下载任务从缓存中移除
                jsBridge.removeTask(task);
            }
        }

        @Override
        public void b(e_2 task, OnDownloadFileChangeListener.Type type) {

        }

        @Override
        public void h(e_2 task) {

        }
    };

    /**
     * 下载状态监听
     */
    private a_2 downloadStatusListener = new a_2() {
        @Override
        public void c(e_2 task) {
            // Every callback here that has a body does the same thing: it removes the task from
            // jsBridge when the bridge holds it.
            if (jsBridge != null && jsBridge.hasDownloadTask(task)) {
                jsBridge.removeTask(task);
            }
        }

        @Override
        public void e(e_2 task) {
            if (jsBridge != null && jsBridge.hasDownloadTask(task)) {
                jsBridge.removeTask(task);
            }
        }

        @Override
        public void f(e_2 task) {
            if (jsBridge != null && jsBridge.hasDownloadTask(task)) {
                jsBridge.removeTask(task);
            }
        }

        @Override
        public void i(e_2 task) {
            if (jsBridge != null && jsBridge.hasDownloadTask(task)) {
                jsBridge.removeTask(task);
            }
        }

        @Override
        public void j(String arg0, e_2 task, OnFileDownloadStatusListener.FileDownloadStatusFailReason arg2) {
            if (jsBridge != null && jsBridge.hasDownloadTask(task)) {
                jsBridge.removeTask(task);
            }
        }

        @Override
        public void k(e_2 task) {
        }

        @Override
        public void m(e_2 task) {
            if (jsBridge != null && jsBridge.hasDownloadTask(task)) {
                jsBridge.removeTask(task);
            }
        }

        @Override
        public void o(e_2 task, float percent, float speed, long timeout) {
            if (jsBridge != null && jsBridge.hasDownloadTask(task)) {
                jsBridge.removeTask(task);
            }
        }
    };


    /**
     * Stores the activity, the views and the start URL and title, then wires everything up through
     * initialize. refreshLayout, backButton and titleView may be null, and each use checks them.
     */
    public WebViewController(Activity activity, WapWebView mainWebView,
                             String url, String title, StateView stateView, View progressView,
                             ProgressBar progressBar, View backButton, TextView titleView,
                             f_2 refreshLayout) {


        // Both lists are created before initialize, because the back-button and page callbacks it
        // installs read them.
        this.webViewStack = new ArrayList<>();
        this.cachedWebViews = new ArrayList<>();

        this.activity = activity;
        this.mainWebView = mainWebView;
        this.url = url;
        this.title = title;

        this.stateView = stateView;
        this.progressView = progressView;
        this.progressBar = progressBar;
        this.backButton = backButton;
        this.titleView = titleView;
        this.refreshLayout = refreshLayout;

        // Runs last, because configureWebView needs activity and mainWebView to be assigned
        // already.
        initialize();

    }

    /**
     * Checks the controller's url field, not any WebView's URL. A true result lets loads go ahead
     * without a network connection.
     */
    private boolean isFileUrl() {
        return url != null && url.startsWith("file://");
    }

    /**
     * Accepts null. It detaches the view from its parent before stopping, clearing and destroying
     * it, so nothing destroyed stays in a layout.
     */
    private void destroyWebView(WebView webView) {
        if (webView == null)
            return;
        ViewParent parent = webView.getParent();
        if (parent != null) {
            // The cast assumes the parent is a ViewGroup. A failure is only printed, and the
            // teardown continues.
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
     * Fakes early progress until real values arrive. The first run happens with progress at 0:
     * weight is 1, so it adds 1/600. Each later run comes 150 ms after the last, with weight equal
     * to elapsed time / 150 ms (1, 2, 3, ...). After about 11 runs (roughly 1.65 s) the total
     * passes 0.1 and the animator stops.
     */
    class ProgressAnimator implements Runnable {
        long startTime = System.currentTimeMillis();

        @Override
        public void run() {
            // showLoadState sets progress to 0 before posting, so the timing restarts with each
            // new load.
            if (progress == 0)
                startTime = System.currentTimeMillis();
            // 更新进度条

            long timePass = (long) (System.currentTimeMillis() - startTime);
            float weight;
            float totalTime = 150;
            // A zero or negative elapsed time uses weight 1, so the first step still moves the
            // bar.
            if (timePass <= 0) {
                weight = 1;
            } else {
                weight = (float) timePass / totalTime;
            }

            if (progress < 0.1F) {
                progress += weight * 0.0016666668F;
            }

            // Stops rescheduling once the bar reaches 0.1 or has been hidden, and clamps progress
            // to exactly 0.1.
            if (progress >= 0.1F
                    || progressView.getVisibility() == View.GONE) {
                progress = 0.1F;
                handler.removeCallbacks(this);
            } else {
                handler.postDelayed(this, 150);
            }

            // Example: a bar 1080 px wide at progress 0.05 becomes 54 px wide.
            setProgressWidth((int) (progressView.getMeasuredWidth() * progress));
        }
    }

    private void initialize() {
        LogsUtil.d(TAG, "onCreate");

        // The handler is bound to the main looper, so ProgressAnimator always runs on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        progressAnimator = new ProgressAnimator();
        configureWebView(mainWebView);
        // Passes in the same two listener objects that onDestroy later hands to j_2.q and j_2.r.
        j_2.l(downloadChangeListener);
        j_2.m(downloadStatusListener);

        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    //防止快速点击
                    if (ViewUtils.isFastClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Called on mainWebView no matter which WebView is on top of the stack.
                    WebViewUtil.beforeGoBack(mainWebView);

                    if (webViewStack != null && webViewStack.size() > 0) {
                        // The loop starts at the last index, so only the top WebView is visited.
                        // It goes back in its own history, and when it cannot, a WebActivity is
                        // finished.
                        for (int i = webViewStack.size() - 1; i < webViewStack.size(); i++) {
                            WebView webView = webViewStack.get(i);
                            if (i == webViewStack.size() - 1) {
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
                        // With an empty stack, only a WebActivity is closed. Other hosts ignore
                        // the tap.
                        activity.finish();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Pull-to-refresh calls refreshPage, and mainWebView's refreshing flag is forwarded to
        // refreshLayout.h.
        if (refreshLayout != null) {
            refreshLayout.a(new SmartRefreshHeaderView(activity));
            refreshLayout.i(new g_2() {
                @Override
                public void onRefresh(@NonNull f_2 refreshLayout) {
                    refreshPage();
                }
            });
            mainWebView.setRefreshStateListener(new WapWebView.RefreshStateListener() {

                @Override
                public void onRefreshStateChanged(boolean isRefreshing) {
                    refreshLayout.h(isRefreshing);
                }
            });
        }

    }

    /**
     * Guards against starting a second load while loading is true.
     */
    private void loadIfIdle(boolean clearHistory, boolean showLoading) {
        if (loading) {
            return;
        }
        loadWebViewInner(clearHistory, showLoading);
    }

    /**
     * 显示错误状态
     */
    private void showNetworkError() {
        // onPageError(3) clears both the progress bar and the refresh state before stateView.n()
        // is called.
        WebViewController.this.onPageError(3);
        if (WebViewController.this.stateView != null) {
            WebViewController.this.stateView.n();
        }
    }


    /**
     * 将新的WebView加入栈中统一管理
     *
     * @param targetWebView 新的WebView
     */
    private void pushWebView(WebView targetWebView) {
        // The shown view is found before the stack changes, because the view swap below must
        // remove whatever is attached now.
        WebView shown = findShownWebView();
        // Pushing mainWebView empties the stack, so mainWebView ends up alone at index 0.
        if (targetWebView == mainWebView) {
            while (webViewStack.size() > 0) {
                webViewStack.remove(0);
            }
        } else {
            int index = webViewStack.indexOf(targetWebView);

            // A view already in the stack is cut off together with everything above it, then
            // re-added on top. Example: [main, A, B, C] pushing B gives [main, A] and then [main,
            // A, B].
            if (index > -1) { // 在栈中
                int stackSize = webViewStack.size();
                if (stackSize > index) {
                    List<WebView> list = webViewStack.subList(index, stackSize);
                    list.clear();
                }
            }
        }

        webViewStack.add(targetWebView);
        ViewGroup.LayoutParams l = mainWebView.getLayoutParams();
        // The new view takes the shown view's place at child index 0 of the same parent, using
        // mainWebView's layout params. removeViewInLayout skips the relayout request; the addView
        // call that follows makes one.
        if (shown != targetWebView) {
            ViewGroup parent = (ViewGroup) shown.getParent();
            parent.removeViewInLayout(shown);
            // Every swapped-in view gets the same id, so lookups by R.id.web_webview find
            // whichever view is shown.
            targetWebView.setId(R.id.web_webview);

            parent.addView(targetWebView, 0, l);
        }

        String title = targetWebView.getTitle();
        // The title is only set on a WebActivity, and not when it is empty or just the URL without
        // its scheme (see isTitleMatchingUrl).
        if (!TextUtils.isEmpty(title) && !isTitleMatchingUrl(targetWebView, title) && activity instanceof WebActivity) {
            activity.setTitle(title);
        }

        // At 17 entries, index 1 is dropped so the bottom entry stays. The dropped view is
        // destroyed only if it is no longer attached, and it also leaves the cache.
        if (webViewStack.size() > 16) {
            WebView removed = webViewStack.remove(1);
            if (removed.getParent() == null) {
                removed.destroy();
            }

            cachedWebViews.remove(removed);
        }

        // Called by reflection so the pushed view resumes even if it was paused earlier.
        ReflectUtil.callMethod(targetWebView, "onResume", null, null);
        targetWebView.requestFocus();
    }

    /**
     * Search order: mainWebView if it is attached, then the stack from top to bottom, then the
     * cache. If none of these has a parent, mainWebView is returned.
     */
    private WebView findShownWebView() {
        if (mainWebView.getParent() != null) {
            return mainWebView;
        }
        for (int i = webViewStack.size() - 1; i >= 0; i--) {
            if (webViewStack.get(i).getParent() != null) {
                return webViewStack.get(i);
            }
        }
        for (WebView w : cachedWebViews) {
            if (w.getParent() != null) {
                return w;
            }
        }
        return mainWebView;
    }

    /**
     * Loads when a network is connected or the controller URL is a file URL. Otherwise it shows
     * the error state and loads nothing.
     */
    private void checkNetworkAndLoad(boolean clearHistory, boolean showLoading) {
        if (NetworkUtil2.isNetworkConnected(activity) || isFileUrl()) {
            LogsUtil.i(TAG, "detected NetworkAvailable,call onNetworkAvailable directly!");
            // loading is reset here, so loadIfIdle always goes ahead when called from this path.
            loading = false;
            loadIfIdle(clearHistory, showLoading);
        } else {
            LogsUtil.i(TAG, "detected NetworkUnavailable,call onNetworkUnavailable directly!");
            showNetworkError();
        }
    }

    private void loadWebViewInner(boolean clearHistory, boolean showLoading) {
        // The URL must contain "://". Otherwise the error state is shown and loading stays
        // unchanged.
        if (url == null || !url.contains("://")) {
            LogsUtil.e(TAG, "url error : " + url);
            if (stateView != null) stateView.n();
            return;
        }
        WebView webView = WebViewController.this.mainWebView;
        // Full reload: only possible once mainWebView has a URL. It clears the drawn content and
        // the back history, then reloads, with the progress bar restarted.
        if (clearHistory && webView.getUrl() != null) {
            onPageError(3);
            showLoadState(WebViewController.this.mainWebView, 3);
            webView.stopLoading();
            webView.setNetworkAvailable(true);
            clearWebViewContent(webView);
            webView.clearHistory();
            webView.reload();
            LogsUtil.d(TAG, "startLoadWebViewInner,reload=======================>:" + webView.getUrl());
        } else if (showLoading && webView.getUrl() != null) {
            // Refresh: same as a full reload but keeps the history. Only the progress bar is
            // shown, not the loading state view.
            onPageError(3);
            showLoadState(WebViewController.this.mainWebView, 2);
            webView.stopLoading();
            webView.setNetworkAvailable(true);
            webView.reload();
            LogsUtil.d(TAG, "startLoadWebViewInner,refresh=======================>:" + webView.getUrl());
        } else {
            // First load: nothing is loaded yet, so the controller URL goes through
            // onPageFinishedWithUrl, which repeats the network check.
            showLoadState(WebViewController.this.mainWebView, 3);
            webView.setNetworkAvailable(true);
            WebViewController.this.onPageFinishedWithUrl(webView, url);
            LogsUtil.d(TAG, "loadUrl=======================>");
        }
        // Set in all three branches, so a later loadIfIdle call skips until checkNetworkAndLoad
        // resets it.
        loading = true;
    }

    /**
     * 已移出栈的WebView放入缓存，缓存已满时销毁
     *
     * @param webView 关闭的WebView
     */
    @Override
    public void cacheWebView(final WebView webView) {
        // Posted to the UI thread because the stack and cache lists are otherwise only changed
        // there.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only views that are no longer in webViewStack are cached, and a view already in
                // the cache is skipped.
                boolean removed = !webViewStack.contains(webView);

                if (removed) {
                    if (cachedWebViews.contains(webView)) {
                        return;
                    }
                    // With three views already cached, the new view is not kept. It is destroyed
                    // if detached, so the cache never holds more than three.
                    if (cachedWebViews.size() > 2) {
                        if (webView.getParent() == null) {
                            webView.destroy();
                        }
                    } else {
                        cachedWebViews.add(webView);
                    }
                }
            }
        });
    }

    private boolean isTitleMatchingUrl(WebView webView, String title) {
        if (webView == null) {
            return false;
        }
        String url = webView.getUrl();
        int index = -1;
        if (url != null) {
            index = url.indexOf("://");
        }

        if (index > 0) {
            String tmp = url.substring(0, index) + "://" + title; // scheme://title
            return tmp.equals(url);
        }
        return false;
    }

    /**
     * 设置进度条宽度和可见性
     *
     * @param width int
     */
    private void setProgressWidth(int width) {
        // Must run on the UI thread. Both callers reach it from the main-looper handler or from
        // runOnUiThread.
        progressBar.getLayoutParams().width = width;
        progressView.setVisibility(View.VISIBLE);
        progressView.requestLayout();
    }

    public void clearWebViewContent(WebView webView) {
        if (webView != null) {
            webView.clearView();
        }
    }

    /**
     * Handles only FileChooserCodes.REQUEST_CODE, and only when a handler is set. Returning false
     * leaves the result for the caller.
     */
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        if (requestCode == FileChooserCodes.REQUEST_CODE) {
            if (resultHandler != null) {
                resultHandler.onResult(resultCode, intent);
                return true;
            }
        }
        return false;
    }

    /**
     * 历史记录是否为空
     */
    public boolean isHistoryEmpty(WebView webView) {
        // A null back-forward list counts as empty.
        WebBackForwardList history = webView.copyBackForwardList();

        if (history == null || history.getSize() == 0) {
            return true;
        }
        return false;

    }

    public void retryLoad() {
        // Plain load: no history clearing and no loading indicator.
        checkNetworkAndLoad(false, false);
    }

    /**
     * Only packages that jsBridge has a download record for are updated, using state 5, the
     * recorded URL and the recorded file size.
     */
    public void onAppInstalled(String packageName) {
        LogsUtil.d(TAG, "onAppInstalled,packageName = " + packageName);
        if (!TextUtils.isEmpty(packageName) && jsBridge != null) {
            WebViewDownloadInfo info = jsBridge.getDownloadInfo(packageName);
            if (info == null) {
                LogsUtil.d(TAG, "onAppInstalled,没有相应的下载记录，无需回调");
                return;
            }
            //安装成功后，更新本地记录
            jsBridge.recordDownloadState(info.getDownloadUrl(), packageName, info.getFileSize(), 5);
        }
    }

    /**
     * Only rebinds the bridge to mainWebView; no download record is changed.
     */
    public void onAppUninstalled(String packageName) {
        LogsUtil.d(TAG, "onAppUnInstalled,packageName = " + packageName);
        if (!TextUtils.isEmpty(packageName) && jsBridge != null) {
            jsBridge.setWebView(mainWebView);
        }
    }

    /**
     * Destroys every WebView the controller knows about, stops the progress animator, and hands
     * the listeners to j_2.q and j_2.r. It also settles any pending file upload.
     */
    public void onDestroy() {
        LogsUtil.d(TAG, "onDestroy");

        // Stack views are taken out of the cache as they are destroyed, so the cache loop below
        // does not destroy them a second time.
        for (WebView w : webViewStack) {
            destroyWebView(w);
            cachedWebViews.remove(w);
        }

        for (WebView w : cachedWebViews) {
            destroyWebView(w);
        }


        destroyWebView(retryWebView);
        if (handler != null) {
            // Removing every callback keeps ProgressAnimator from touching views after teardown.
            handler.removeCallbacksAndMessages(null);
        }
        j_2.q(downloadChangeListener);
        j_2.r(downloadStatusListener);

        // A chooser that never returned still gets RESULT_CANCELED, so the page's upload callback
        // is always answered.
        if (resultHandler != null && !resultHandler.isResultReceived()) {
            //尚未返回结果时，回调取消
            resultHandler.onResult(Activity.RESULT_CANCELED, null);
        }
        resultHandler = null;
    }

    public void onPause() {
        LogsUtil.d(TAG, "onPause");

        // Pauses by reflection, only when WebView exposes onPause: the stack first, then the
        // cache, then mainWebView.
        if (ReflectUtil.methodSupported(WebView.class.getName(), "onPause", null)) {

            WapWebView w = mainWebView;
            for (WebView webView : webViewStack) {
                ReflectUtil.callMethod(webView, "onPause", null, null);
            }
            for (WebView webView : cachedWebViews) {
                ReflectUtil.callMethod(webView, "onPause", null, null);
            }

            ReflectUtil.callMethod(w, "onPause", null, null);
        }

        // Runs even when onPause is not available.
        SystemUtil2.notifyState(activity, 2);
    }

    /**
     * Only the top of the stack (or mainWebView when the stack is empty) is resumed. The bridge is
     * then pointed back at mainWebView.
     */
    public void onResume() {
        LogsUtil.d(TAG, "onResume");
        WebView w = mainWebView;
        int stackSize = webViewStack.size();

        if (stackSize > 0) {
            w = webViewStack.get(stackSize - 1);
        }

        ReflectUtil.callMethod(w, "onResume", null, null);

        if (jsBridge != null) {
            jsBridge.setWebView(mainWebView);
        }
    }

    /**
     * 刷新页面
     */
    public void refreshPage() {
        // Without a pending retry, this refreshes with the loading indicator. With one, the retry
        // fields are cleared before replaying, so a new offline failure stores them again.
        if (retryWebView == null) {
            checkNetworkAndLoad(false, true);
        } else {
            WebView webView = retryWebView;
            String pendingUrl = retryUrl;
            retryWebView = null;
            retryUrl = null;
            onPageFinishedWithUrl(webView, pendingUrl);
        }
    }

    /**
     * 重新加载页面
     */
    public void reloadPage() {
        // Without a pending retry, this does a full reload that clears history. A pending retry is
        // replayed but its fields stay set.
        if (retryWebView == null) {
            checkNetworkAndLoad(true, false);
        } else {
            onPageFinishedWithUrl(retryWebView, retryUrl);
        }
    }

    /**
     * 替换主WebView
     */
    public WapWebView replaceMainWebView() {
        // The parent and layout params are read before destroyWebView, because destroying detaches
        // mainWebView from its parent.
        WapWebView webView = new WapWebView(activity);
        ViewGroup.LayoutParams l = mainWebView.getLayoutParams();
        ViewGroup parent = (ViewGroup) mainWebView.getParent();

        destroyWebView(mainWebView);

        webView.setId(R.id.web_webview);
        // The new view takes child index 0 with the old view's params and id, the same slot that
        // pushWebView uses.
        parent.addView(webView, 0, l);

        mainWebView = webView;

        // Configuring the new view also creates a new jsBridge bound to it.
        WebViewController.this.configureWebView(webView);

        return webView;
    }

    public void setColumnResourceData(ColumnResourceData resourceData) {
        this.columnResourceData = resourceData;
    }

    public void setDefaultTitleEnabled(boolean defaultTitleEnabled) {
        this.defaultTitleEnabled = defaultTitleEnabled;
    }

    public void setExtraHeaders(Map<String, String> headers) {
        this.extraHeaders = headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets up a WebView with this controller's clients, a download handler, fixed settings and
     * four JavaScript interfaces: androidmm, mmutil, aspireweb and AndroidWebView. The
     * AndroidWebView bridge casts activity to BaseActivity.
     */
    @SuppressLint("JavascriptInterface")
    public void configureWebView(WebView webView) {

        WapWebViewClient webViewClient = new WapWebViewClient(activity, this);
        WapWebChromeClient webChromeClient = new WapWebChromeClient(activity, this, webView);

        webView.setDownloadListener(new DownloadHandler(activity));

        // The client is set through the instrumentation helper rather than setWebViewClient.
        NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);

        webView.setWebChromeClient(webChromeClient);
        webView.setVerticalScrollBarEnabled(true);
        // Called by reflection, so a missing method does not stop the setup.
        ReflectUtil.callMethod(webView, "setScrollbarFadingEnabled", new Class[]{boolean.class}, new Object[]{true});
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setNeedInitialFocus(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        settings.setBlockNetworkImage(false);
        // Pages always load from the network rather than the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        // The app cache is limited to 67108864 bytes (64 × 1024 × 1024 = 64 MiB). The app cache
        // and database paths use private app directories (mode 0 is Context.MODE_PRIVATE).
        settings.setDomStorageEnabled(true);
        //开启缓存，设置缓存大小
            settings.setAppCacheMaxSize(67108864L);
            //设置缓存路径
            settings.setAppCachePath(activity.getDir("appcache", 0).getPath());
            //设置存储路径，js存储需要打开
            settings.setDatabasePath(activity.getDir("databases", 0).getPath());
        settings.setPluginState(WebSettings.PluginState.ON);

        // Overwrites the previous bridge reference, so older WebViews keep their own bridge but
        // the controller only talks to this one.
        jsBridge = new WebJsBridge(activity, webView);
        webView.addJavascriptInterface(jsBridge, "androidmm");
        webView.addJavascriptInterface(new MmUtilBridge(activity, this, webView), "mmutil");
        webView.addJavascriptInterface(new AspireWebBridge(activity), "aspireweb");
        webView.addJavascriptInterface(new AndroidWebViewBridge((BaseActivity) activity, webView,
                this), "AndroidWebView");

        // Mixed-content compatibility mode is enabled only where WebSettings has
        // setMixedContentMode.
        if (ReflectUtil.methodSupported(WebSettings.class.getName(), "setMixedContentMode", new Class[]{int.class})) {

            //允许加载混合内容
            ReflectUtil.callMethod(settings, "setMixedContentMode", new Class[]{int.class},
                    new Object[]{WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE});
        }

    }


    @Override
    public ColumnResourceData getResourceData() {
        return columnResourceData;
    }

    @Override
    public void onPageInfo(String key, String value) {
        if (jsBridge != null) {
            jsBridge.updateDownloadRecord(key, value);
        }
    }

    @Override
    public void setFileUploadHandler(FileUploadHandler fileUploadHandler) {
        resultHandler = fileUploadHandler;
    }

    /**
     * True only for the WebView most recently passed to showLoadState.
     */
    @Override
    public boolean canGoForward(WebView webView) {
        return currentWebView == webView;
    }

    /**
     * True only for mainWebView.
     */
    @Override
    public boolean canGoBack(WebView webView) {
        return mainWebView == webView;
    }

    @Override
    public FileUploadHandler getFileUploadHandler() {
        return resultHandler;
    }

    /**
     * Either loads url in webView, adding extraHeaders when they are set, or, when offline, saves
     * both as the retry target and shows the error state.
     */
    @Override
    public void onPageFinishedWithUrl(WebView webView, String url) {
        LogsUtil.d(TAG, "loadWebView,url = " + url);
        // The file exception checks the controller's url field, not the url argument.
        if (!NetworkUtil2.isNetworkConnected(activity) && !isFileUrl()) {
            LogsUtil.d(TAG, "loadWebView,network is not connected,show retry");
            onPageError(3);
            retryWebView = webView;
            retryUrl = url;
            if (stateView != null) {
                stateView.n();
            }
            return;
        }
        if (extraHeaders != null) {
            webView.loadUrl(url, extraHeaders);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * state is a bit set. Bit 2 stops the animator and hides the bar, and bit 1 calls
     * stateView.k(). Only a value of exactly 3 also calls refreshLayout.b(), and only when
     * refreshLayout.f() is true.
     */
    @Override
    public void onPageError(final int state) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (3 == state) {
                    if (refreshLayout != null && refreshLayout.f()) {
                        refreshLayout.b();
                    }
                }
                if ((state & 2) != 0) {
                    handler.removeCallbacks(progressAnimator);
                    progressView.setVisibility(View.GONE);
                }
                if ((state & 1) != 0 && stateView != null) {
                    stateView.k();
                }
            }
        });
    }

    /**
     * Runs pushWebView on the UI thread, which puts the starting page's WebView on top and shows
     * it.
     */
    @Override
    public void onPageStarted(final WebView webView) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pushWebView(webView);
            }
        });
    }

    /**
     * A WebView with no history is taken off the stack. If the stack is then empty, a WebActivity
     * is finished; otherwise the view goes to cacheWebView.
     */
    @Override
    public void onPageReady(final WebView webView) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isHistoryEmpty = isHistoryEmpty(webView);
                if (isHistoryEmpty) {
                    webViewStack.remove(webView);

                    if (webViewStack.size() == 0) {
                        //移除最后一个WebView并退出
                        if (activity instanceof WebActivity) {
                            activity.finish();
                        }
                    } else {
                        cacheWebView(webView);
                    }
                }
            }
        });
    }

    /**
     * Outside a WebActivity, the back button is shown only while mainWebView can go back.
     */
    @Override
    public void onTitleChanged(String title) {
        if (!(activity instanceof WebActivity) && backButton != null) {
            if (mainWebView.canGoBack()) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }

        if (titleView != null) {
            // A disabled default title shows the constructor title once and re-enables the
            // default, so later calls take the else branch.
            if (!defaultTitleEnabled && !TextUtils.isEmpty(WebViewController.this.title)) {
                setDefaultTitleEnabled(true);
                titleView.setText(WebViewController.this.title);
            } else {
                WebView webView = null;
                // The title is checked against the top of the stack, or mainWebView when the stack
                // is empty.
                int stackSize = webViewStack.size();
                if (stackSize > 0) {
                    webView = webViewStack.get(stackSize - 1);
                } else {
                    webView = mainWebView;
                }

                boolean matched = false;

                if (webView != null) {
                    String url = webView.getUrl();
                    matched = !StringUtils2.isEmpty(url) && url.contains(title);
                }


                if (!matched && !StringUtils2.isBlank(title)) {
                    titleView.setText(title);
                }
            }
        }

    }

    /**
     * Switching to real progress cancels the animator and sets progress to 0.1, which makes any
     * run still queued stop at once.
     */
    @Override
    public void onProgressChanged(final float v) {
        progress = 0.1F;
        handler.removeCallbacks(progressAnimator);
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float value = 0;
                // Values are clamped to 0.1–100 and then multiplied by the bar's measured width.
                // Example: 0.5 on 1080 px gives 540 px.
                if (v > 100) {
                    value = 100;
                } else if (v < 0.1F) {
                    value = 0.1F;
                } else {
                    value = v;
                }
                // 更新进度条
                setProgressWidth((int) (progressView.getMeasuredWidth() * value));
            }
        });

    }

    /**
     * Always rebinds the bridge to mainWebView, whichever view reported the URL change.
     */
    @Override
    public void onUrlChanged(String url) {
        if (jsBridge != null) {
            jsBridge.initWebView(mainWebView, url);
        }
    }

    /**
     * state uses the same bits as onPageError. Bit 1 calls stateView.m(), and bit 2 shows the bar
     * and restarts ProgressAnimator from 0.
     */
    public void showLoadState(WebView webView, final int state) {
        // The lock guards currentWebView, which canGoForward compares against.
        synchronized (this) {
            currentWebView = webView;
        }

        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ((state & 1) != 0 && stateView != null) {
                    stateView.m();
                }
                if ((state & 2) != 0) {
                    progressView.setVisibility(View.VISIBLE);
                    progress = 0;
                    handler.removeCallbacks(progressAnimator);
                    // Callbacks are removed before posting, so only one animator chain runs at a
                    // time.
                    handler.post(progressAnimator);
                }
            }
        });
    }
}
