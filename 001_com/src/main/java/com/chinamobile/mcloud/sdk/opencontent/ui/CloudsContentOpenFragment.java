/*
 * Shows a web page inside a fragment with pull-to-refresh, and routes special links the page tries
 * to open. onCreateView reads the url from the fragment arguments and configures the WebView. It
 * installs a client whose shouldOverrideUrlLoading passes each link to handleOverrideUrlLoading; a
 * true result means the link was handled here and the WebView does not load it. The url and
 * swipeRefresh fields are shared by the refresh listener and the chrome client: a refresh reloads
 * url, and page progress reaching 100 stops the spinner. onDestroyView tears the WebView down once
 * the view is gone.
 */
package com.chinamobile.mcloud.sdk.opencontent.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chinamobile.mcloud.sdk.opencontent.R;
import com.chinamobile.mcloud.sdk.opencontent.utils.CloudsSharedUtils;
import com.chinamobile.mcloud.sdk.opencontent.utils.CloudsUtils;
import com.chinamobile.mcloud.sdk.opencontent.utils.EncodingUtil;
import com.huawei.CMSdkConfig;
import com.huawei.mcs.base.config.McsConfig;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.HashMap;
import java.util.Map;

import android.text.TextUtils;

@NBSInstrumented
public class CloudsContentOpenFragment extends Fragment {

    private static final String TAG = "CloudsDiscoveryFragment";
    public NBSTraceUnit _nbs_trace;
    private CloudsBannerWebView webView;
    /**
     * Start address taken from the arguments in onCreateView. Refresh reloads this value, so
     * pull-to-refresh returns to the starting page even after the user has navigated inside the
     * WebView.
     */
    private String url;
    SwipeRefreshLayout swipeRefresh;

    private boolean handleOverrideUrlLoading(String url) {
        // Every later check and substitution works on this decoded text, not on the raw link.
        url = EncodingUtil.decodeURIComponent(url);
        Log.i(TAG, "handleOverrideUrlLoading url:" + url );
        if (url.contains("#linkOther#")) {
            // a link to another host opens with its placeholders unfilled
            boolean ownServer = CloudsUtils.isCloudServerUrl(url);
            // The token is URL-encoded before it replaces #rcsToken#, while the account below is
            // inserted as stored. Either placeholder stays in the url when its config value is
            // empty.
            if (ownServer && url.contains("#rcsToken#") && !TextUtils.isEmpty(McsConfig.get("user_token"))) {
                url = CloudsUtils.rcsTokenFilter(EncodingUtil.encodeURIComponent(McsConfig.get("user_token")), url);
            }
            if (ownServer && url.contains("#account#") && !TextUtils.isEmpty(McsConfig.get("user_account"))) {
                url = CloudsUtils.accountFilter(McsConfig.get("user_account"), url);
            }
            // the resolved url may carry the user token and account, so it is not logged
            Log.i(TAG, " linkOther url resolved");
            Intent intent = new Intent(getActivity(), CloudsSecondWebviewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            return true;
        }
        // Must stay ahead of the plain mcloud branch, since every mcloudshare link also starts
        // with mcloud.
        if (url.startsWith("mcloudshare")) {
            String content = url.substring(url.indexOf("link=") + 5);
            int titleStart = url.indexOf("title=") + 6;
            // The title ends at &desc if it follows title=, else at the next &, else at the end of
            // the url. In the example the &desc bound gives the title Hi.
            int titleEnd = url.indexOf("&desc", titleStart);
            if (titleEnd < 0) {
                titleEnd = url.indexOf("&", titleStart);
            }
            if (titleEnd < 0) {
                titleEnd = url.length();
            }
            String title = url.substring(titleStart, titleEnd);
            content = EncodingUtil.encodeURI(content);
            content = title + " 链接：" + content;
            CloudsSharedUtils.shareText(getActivity(), title, content);
            return true;
        } else if (url.startsWith("mcloud")) {
            Intent intent = new Intent(getActivity(), CloudsSecondWebviewActivity.class);
            intent.putExtra("url", "https://portal.example:7071/portal/clientDL/index.jsp?v=mCloud_1050");
            startActivity(intent);
            return true;
        } else if (url.contains("hecaiyun://launch")) {
            return true;
        }
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.chinamobile.mcloud.sdk.opencontent.ui.CloudsContentOpenFragment", container);
        View view = inflater.inflate(R.layout.clouds_fragment_discovery, container, false);
        // Precondition: the fragment must be created with arguments holding a url string.
        url = getArguments().getString("url");
        Log.i(TAG, "url ready");
        webView = view.findViewById(R.id.web_discovery_fragm);
        // Drops these script interfaces so pages cannot reach them through JavaScript.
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
        settings.setTextZoom(100);// 设置文本缩放大小
        settings.setDefaultTextEncodingName("utf-8");
        //指定mcloudApp的标识
        String ua = settings.getUserAgentString()
                 + " MCloudApp/" + CMSdkConfig.VERSION_NAME
                + "/"+"ContentSquareSDK/1.0";
        // Pages see the default agent string followed by the SDK version name and a
        // ContentSquareSDK marker.
        settings.setUserAgentString(ua);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //兼容模式加载http and https 混合内容
        }
        webView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null url never reaches the handler; links the handler does not consume fall
                // back to the default client behaviour.
                if (url != null && handleOverrideUrlLoading(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.i("web", "页面加载ssl onReceivedSslError = " + error.toString());
                // Cancelling means a page with a certificate error is not loaded at all.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i(TAG, "open content page started");
                super.onPageStarted(view, url, favicon);
            }
        });
        Map<String,String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("X-Requested-with", "cn.10086.cluckyClouds");
        // The extra header goes only with this first load; links the WebView follows itself and
        // the refresh reload are requested without it.
        webView.loadUrl(url,extraHeaders);
        swipeRefresh = view.findViewById(R.id.swipe_contain);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "swipeRefresh");
                webView.loadUrl(url);
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.clouds_common_text);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress below 100 leaves the spinner as it is; only a finished load hides it.
                if(newProgress == 100) {
                    swipeRefresh.setRefreshing(false);
                } else {
                    swipeRefresh.isRefreshing();
                }
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.chinamobile.mcloud.sdk.opencontent.ui.CloudsContentOpenFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clients are detached before destroy so late callbacks cannot touch swipeRefresh or start
        // activities after the view is gone; clearCache(true) also removes disk cache files.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        webView.destroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing hooks bracket each lifecycle call: the begin call runs before super and the end
        // call after it.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.chinamobile.mcloud.sdk.opencontent.ui.CloudsContentOpenFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.chinamobile.mcloud.sdk.opencontent.ui.CloudsContentOpenFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.chinamobile.mcloud.sdk.opencontent.ui.CloudsContentOpenFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.chinamobile.mcloud.sdk.opencontent.ui.CloudsContentOpenFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
