/*
 * Exposes methods to page JavaScript through @JavascriptInterface. Two login requests report back,
 * either by calling a named page function or by loading a URL prepared by WebTokenHelper in the
 * host. Read-only getters return a user-agent tag, stored coordinates and a client version string.
 * Results travel back to the page either as a javascript: URL loaded into the same WebView or
 * through WebPageHost.loadUrl on the UI thread.
 */
package com.cmic.cmlife.ui.web.bridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.model.body.ArtifactBack;
import com.cmic.cmlife.model.login.LoginStateListener;
import com.cmic.cmlife.ui.web.WebPageHost;
import com.cmic.cmlife.ui.web.WebTokenHelper;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.filedownloader.util.UrlUtil;

import retrofit2.Call;

/**
 * Web的Js调用桥梁。
 */
public class JsBridge {
    private static final String TAG = "f";
    private static String userAgent = "5glife_android";
    private static String LOGIN_OK = "1";
    private static String LOGIN_FAIL = "0";
    private WebView webView;
    private BaseActivity activity;
    private WebPageHost callback;

    public JsBridge(BaseActivity act, WebView view, WebPageHost wcb) {
        this.webView = view;
        this.activity = act;
        this.callback = wcb;
    }

    @JavascriptInterface
    public void doLoginAndCallback(final String callBack) {
        activity.requireLogin(new LoginStateListener() {
            @Override
            public void onLoginStateChanged(boolean isOK) {
                // Builds a call from the page-supplied function name, such as
                // javascript:onLogin(1) on success or javascript:onLogin(0) on failure.
                String url = String.format("javascript:%s(%s)", callBack, isOK ? LOGIN_OK : LOGIN_FAIL);
                webView.loadUrl(url);
            }
        });
    }

    @JavascriptInterface
    public void doLogin(final String url) {
        activity.requireLogin(new LoginStateListener() {
            @Override
            public void onLoginStateChanged(boolean isOK) {
                if (isOK) {
                    // An invalid URL is dropped after login and the page gets no response.
                    if (!UrlUtil.isValidUrl(url)) {
                        return;
                    }
                    WebTokenHelper.loadUrl(activity, url, new WebTokenHelper.TokenCallback() {
                        @Override
                        public void onNeedLogin() {

                        }

                        @Override
                        public void onCallReady(Call<ArtifactBack> call) {

                        }

                        @Override
                        public void onUrlReady(String url) {
                            // Of the three callbacks, only onUrlReady acts: it passes the prepared
                            // URL to the host through notifyCallback.
                            notifyCallback(url);
                        }
                    });
                }
            }
        });
    }

    private void notifyCallback(final String url) {
        // Posts to the UI thread because WebView methods must run there. The host reference is
        // null-checked when the task runs.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.loadUrl(webView, url);
                }
            }
        });
    }

    @JavascriptInterface
    public String getUserAgent() {
        return userAgent;
    }
    @JavascriptInterface
    public String getPoint() {
        // Returns JSON such as {"lng":"x","lat":"y"} built from stored preference values, with
        // empty strings where nothing is stored.
        return "{\"lng\":\"" + SpUtils.getString("bd_location_lon", "") + "\","
                + "\"lat\":\"" + SpUtils.getString("bd_location_lat", "") + "\"}";
    }
    @JavascriptInterface
    public String getClientVersionInfo() {
        String versionName = "5.3.0";
        int versionCode = 5300;
        // Joined with # as name#code, giving 5.3.0#5300.
        return versionName + "#" + versionCode;
    }
}
