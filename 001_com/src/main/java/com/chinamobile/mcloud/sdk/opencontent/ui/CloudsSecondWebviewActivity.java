/*
 * Hosts a second-level web page in its own activity, with a title bar, a load progress bar and
 * full-screen HTML5 video. onCreate reads the url extra, configures the WebView and loads the
 * page. It then installs a client that hands each link to handleOverrideUrlLoading, which can open
 * a new instance of this activity, share text, start other activities or the installed app, or let
 * the WebView load the link. The chrome client keeps customView and customViewCallback in step
 * with videoLayout: showing a video hides the title bar and asks for landscape, and hiding it
 * reverses both. onConfigurationChanged switches full-screen flags to match the orientation, and
 * onDestroy tears the WebView down.
 */
package com.chinamobile.mcloud.sdk.opencontent.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.opencontent.R;
import com.chinamobile.mcloud.sdk.opencontent.utils.CloudsSharedUtils;
import com.chinamobile.mcloud.sdk.opencontent.utils.CloudsUtils;
import com.chinamobile.mcloud.sdk.opencontent.utils.EncodingUtil;
import com.huawei.CMSdkConfig;
import com.huawei.mcs.base.config.McsConfig;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.HashMap;
import java.util.Map;

import android.text.TextUtils;

@NBSInstrumented
public class CloudsSecondWebviewActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "CloudsSecondWebview";
    public NBSTraceUnit _nbs_trace;
    private WebView webView;
    private ProgressBar progressBar;
    private RelativeLayout titleLayout;
    /**
     * Non-null exactly while a page video is shown full screen; onShowCustomView uses it to refuse
     * a second one.
     */
    private View customView; // 自定义视频
    private FrameLayout videoLayout;//放置视频的布局
    /**
     * Callback for the view currently shown, told in onHideCustomView that the view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private TextView titleView;// 标题

    /**
     * Routes links in the same order as the content fragment, plus apk links, all inside a try
     * block. Any exception, such as a failed activity start, is logged and the method returns
     * false, so the WebView then loads the link itself.
     */
    private boolean handleOverrideUrlLoading(String url) {
        url = EncodingUtil.decodeURIComponent(url);
        Log.i(TAG, "handleOverrideUrlLoading url:" + url );
        try {
            if (url.contains("#linkOther#")) {
                // a link to another host opens with its placeholders unfilled
                boolean ownServer = CloudsUtils.isCloudServerUrl(url);
                if (ownServer && url.contains("#rcsToken#") && !TextUtils.isEmpty(McsConfig.get("user_token"))) {
                    url = CloudsUtils.rcsTokenFilter(EncodingUtil.encodeURIComponent(McsConfig.get("user_token")), url);
                }
                if (ownServer && url.contains("#account#") && !TextUtils.isEmpty(McsConfig.get("user_account"))) {
                    url = CloudsUtils.accountFilter(McsConfig.get("user_account"), url);
                }
                // the resolved url may carry the user token and account, so it is not logged
                Log.i(TAG, " linkOther url resolved");
                // Placeholder links open in a new instance of this same activity, so each one
                // stacks a page that close dismisses one at a time.
                Intent intent = new Intent(CloudsSecondWebviewActivity.this, CloudsSecondWebviewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }

            if (url.startsWith("mcloudshare")) {
                String content = url.substring(url.indexOf("link=") + 5);
                int titleStart = url.indexOf("title=") + 6;
                int titleEnd = url.indexOf("&desc");
                if (titleEnd < titleStart) {
                    titleEnd = url.indexOf('&', titleStart) < 0 ? url.length() : url.indexOf('&', titleStart);
                }
                String title = url.substring(titleStart, titleEnd);
                content = EncodingUtil.encodeURI(content);
                content = title + " 链接：" + content;
                CloudsSharedUtils.shareText(CloudsSecondWebviewActivity.this, title , content);
                return true;
            } else if (url.startsWith("mcloud")) {
                Intent intent = new Intent(CloudsSecondWebviewActivity.this, CloudsThreeInOneActivity.class);
                intent.putExtra("url", "https://portal.example:7071/portal/clientDL/index.jsp?v=mCloud_1050");
                startActivity(intent);
                return true;
            } else if (url.contains("hecaiyun://launch")) {
                PackageManager packageManager = getPackageManager();
                // Null when the package is not installed; the link is still consumed, so nothing
                // happens in that case.
                Intent intent = packageManager.getLaunchIntentForPackage("com.chinamobile.mcloud");
                if (intent != null) {
                    startActivity(intent);
                }
                return true;
            }else if (url.endsWith(".apk")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }
        }catch (Exception e) {
            Logger.e(TAG, "链接截取出错");
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Back walks the WebView history first and finishes the activity only once there is none
        // left; close finishes directly without touching history.
        if (id == R.id.clouds_second_back){
            if(webView.canGoBack()) {
                webView.goBack();
            } else {
                if (!isDestroyed()) {
                    finish();
                }

            }
        }else if (id == R.id.clouds_second_close) {
            if (!isDestroyed()) {
                finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape is what onShowCustomView requests for full-screen video, so that orientation
        // hides the status bar and portrait brings it back.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: //竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and activityCreateEndIns at the end closes it, so
        // the whole setup is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clouds_activity_second_webview);
        SystemUtil.resizeTitleBarByMargin(findViewById(R.id.clouds_second_title_view));
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        titleView = (TextView) findViewById(R.id.tv_second_web_title);
        titleView.setOnClickListener(this);

        videoLayout = (FrameLayout) findViewById(R.id.fl_video);
        titleLayout = findViewById(R.id.clouds_second_title_view);

        findViewById(R.id.clouds_second_back).setOnClickListener(this);
        findViewById(R.id.clouds_second_close).setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.clouds_second_web_progress);
        Intent intent =getIntent();
        // The url extra is required: it is passed straight to loadUrl below.
        String url = intent.getStringExtra("url");
        webView = findViewById(R.id.web_second);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);// 支持缩放
        settings.setDefaultTextEncodingName("utf-8");

        //监听页面标题、监听页面加载进度、监听h5视频展示播放等功能
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Returns early when no view is shown, so a stray hide request never touches a
                // null customView.
                if (customView == null) return;
                titleLayout.setVisibility(View.VISIBLE);
                customView.setVisibility(View.GONE);
                videoLayout.removeView(customView);
                customView = null;
                videoLayout.setVisibility(View.GONE);
                // Exceptions from the page's callback are ignored so that the portrait request
                // below still runs.
                try {
                    customViewCallback.onCustomViewHidden();
                } catch (Exception e) {}
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays visible and tracks progress until the load completes, then hides.
                if(newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                    // Long titles keep their first and last four characters: the 10-character
                    // title ABCDEFGHIJ shows as ABCD...GHIJ. Titles of 8 or fewer characters are
                    // shown whole.
                    if (title.length() > 8) {
                        String s = title.substring(0, 4);
                        String e = title.substring(title.length() - 4, title.length());
                        titleView.setText(s +"..."+ e);
                    }else {
                        titleView.setText(title);
                    }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Only one custom view at a time: a second request is answered at once as hidden
                // and the current one keeps showing.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                titleLayout.setVisibility(View.GONE);
                customView.setVisibility(View.VISIBLE);
                customViewCallback = callback;
                videoLayout.addView(customView);
                videoLayout.setVisibility(View.VISIBLE);
                // Brought to the front so the video covers the WebView and the rest of the layout.
                videoLayout.bringToFront();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        };

        // Adds the same user agent suffix as the content fragment.
        settings.setUserAgentString(webView.getSettings().getUserAgentString()
                + " MCloudApp/" + CMSdkConfig.VERSION_NAME
                + "/"+"ContentSquareSDK/1.0");

        webView.setWebChromeClient(webChromeClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //兼容模式加载http and https 混合内容
        }
        Map<String,String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("X-Requested-with", "cn.10086.cluckyClouds");
        // The extra header accompanies only this first load.
        webView.loadUrl(url,extraHeaders);
        NBSWebViewClient nbsWebViewClient = new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && handleOverrideUrlLoading(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e(TAG, "页面加载ssl onReceivedSslError = " + error.toString());
                // A certificate error cancels the load rather than letting it proceed.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e(TAG, "second webview page started");
                super.onPageStarted(view, url, favicon);
            }
        };
        // Installed through the instrumentation helper; onDestroy clears it through the same
        // helper.
        NBSWebLoadInstrument.setWebViewClient(webView, nbsWebViewClient);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clients are detached and JavaScript disabled before destroy so no callback reaches the
        // finished activity; clearCache(true) also deletes disk cache files.
        webView.setWebChromeClient(null);
        NBSWebLoadInstrument.setWebViewClient(webView, null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each instrumentation pair surrounds the super call, so the traced span covers the
        // framework work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
