/*
 * Exposes clipboard, channel, URL-comparison, app-status, browser and page-closing helpers to page
 * JavaScript. Download-event subscriptions go to the WebPageHost, which sends the notifications.
 * App-install subscriptions go to an AppChangedNotifier owned by this bridge and aimed at the
 * WebView given at construction.
 */
package com.cmic.cmlife.ui.web.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cmic.cmlife.common.config.ServerConfig;
import com.cmic.cmlife.ui.web.WebActivity;
import com.cmic.cmlife.ui.web.WebPageHost;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.PackageUtil;
import com.cmic.common.tool.data.android.SystemUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cmic.filedownloader.util.UrlUtil;

public class MmUtilBridge {

    private static final String TAG = "d";
    private Context context;
    private WebPageHost host;
    private WebView webView;
    private AppChangedNotifier appChangedNotifier;

    public MmUtilBridge(Context context, WebPageHost host, WebView webView) {
        this.context = context;
        this.host = host;
        this.webView = webView;

        // Shares the bridge's context and keeps no per-subscription state, so one instance serves
        // every subscribeAppChanged call.
        appChangedNotifier = new AppChangedNotifier(this.context);
    }

    @JavascriptInterface
    public void copyText(String content) {
        // Both copy methods act the same way: copy to the clipboard, then show a confirmation
        // toast, and do nothing without a context.
        if (context != null) {
            SystemUtil.copyToClipboard(context, content);
            ToastUtil.showShortToast("复制成功");
        }
    }

    @JavascriptInterface
    public void copyActivityCode(String content) {
        if (context != null) {
            SystemUtil.copyToClipboard(context, content);
            ToastUtil.showShortToast("复制成功");
        }
    }

    @JavascriptInterface
    public String getChannelId() {
        return ServerConfig.getInstance().getChannelId();
    }

    @JavascriptInterface
    public void subscribeDownloadEvent(String callbackName) {
        if (TextUtils.isEmpty(callbackName)) {
            return;
        }
        LogsUtil.i(TAG, "subscribeDownloadEvent:" + callbackName);
        // The name is handed to host.notifyJsEvent; with no host the subscription is dropped after
        // logging.
        if (host != null) {
            host.notifyJsEvent(callbackName);
        }
    }

    @JavascriptInterface
    public void subscribeAppChanged(String[] packageNames, String callbackName) {
        LogsUtil.i(TAG, "subscribeAppChanged:" + callbackName);
        appChangedNotifier.subscribe(webView, packageNames, callbackName);
    }

    @JavascriptInterface
    public boolean compareDownloadUrl(String originalDownloadUrl, String newDownloadUrl) {
        return UrlUtil.isSameUrl(originalDownloadUrl, newDownloadUrl);
    }

    @JavascriptInterface
    public int getAppStatusId(String packageName, String appVersionCode, String downloadUrl) {
        LogsUtil.i(TAG, "getAppStatusId appId = " + packageName + ",downloadUrl = " + downloadUrl);
        // The remote version code is normalised before comparison: a negative value, or anything
        // Integer.valueOf cannot parse including null, becomes "0"; e.g. "-5" and "abc" both give
        // "0", while "37" is kept.
        try {
            if (Integer.valueOf(appVersionCode) < 0) {
                appVersionCode = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            appVersionCode = "0";
        }
        // 对应 versionCoed 的三种状态版本相同是0，本地大是-1 远程大 1
        int compareVersionCode = PackageUtil.compareVersionCode(context, packageName, appVersionCode);
        // 本地未安装 对应 -2
        if (compareVersionCode == -2
                || compareVersionCode == -404) {
            //101,应用未安装
            LogsUtil.i(TAG, "101,应用未安装");
            // Each branch fires "_mm_dl_app_callback", the same name WebDownloadNotifier uses as
            // its default callback; a result of -404 is handled exactly like -2.
            if (host != null) {
                host.notifyJsEvent("_mm_dl_app_callback");
            }
            return 101;
        } else if (compareVersionCode == 1) {
            //102，应用可更新
            LogsUtil.i(TAG, "102，应用可更新");
            if (host != null) {
                host.notifyJsEvent("_mm_dl_app_callback");
            }
            return 102;
        } else {
            //100，应用已安装，打开
            LogsUtil.i(TAG, "100，应用已安装，打开");
            // Every result other than -2, -404 and 1, including 0 and -1, yields 100, and only
            // this branch also reports the app to the host via notifyAppEvent.
            if (host != null) {
                host.notifyJsEvent("_mm_dl_app_callback");
                host.notifyAppEvent(downloadUrl, packageName);
            }
            return 100;
        }
    }

    @JavascriptInterface
    public void launchSystemBrowser(String url) {
        SystemUtil.openUrlInBrowser(context, url);
    }

    @JavascriptInterface
    public void closeWebPage() {
        // Only a WebActivity host is finished; in any other context the call has no effect.
        if (context != null && context instanceof WebActivity) {
            ((WebActivity)context).finish();
        }
    }
}
