/*
 * Hosts an H5 page in a WebView that supports a JavaScript bridge. onCreate reads the URL and an
 * ad flag from the Intent and passes the URL to initWebView. initWebView builds and configures the
 * WebView, installs the chrome and bridge clients, registers the JS handler and loads the page.
 * The host of the loaded URL is kept in mHost; it gates user-info requests and scopes the login
 * cookies. WebChromeClient callbacks switch video in and out of fullscreen through showCustomView
 * and hideCustomView, which share customView, fullscreenContainer and customViewCallback. Back
 * navigation goes through page history before finishing, and onDestroy tears down the WebView, a
 * static WebKit callback and the download dialog.
 */
package com.zendarel.video.components.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.zendarel.mgsv.sdk.bean.ActionBean;
import com.zendarel.mgsv.sdk.bean.User;
import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.mgsv.sdk.download.tools.DeviceUtil;
import com.zendarel.mgsv.sdk.download.tools.MGSVDownloadTools;
import com.zendarel.mgsv.sdk.jsbridge.BridgeHandler;
import com.zendarel.mgsv.sdk.jsbridge.BridgeWebView;
import com.zendarel.mgsv.sdk.jsbridge.BridgeWebViewClient;
import com.zendarel.mgsv.sdk.jsbridge.CallBackFunction;
import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.R;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;

/**
 * Webview加载外部网页，可支持内部页面载入及跳转
 *
 */
@NBSInstrumented
public class MGSVWebViewActivity extends MGSVVideoBaseActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private BridgeWebView mWebView;
    /**
     * Video view handed over by the page for fullscreen playback; it is non-null exactly while
     * fullscreen mode is active, and showCustomView and onKeyDown test it for that.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    /**
     * Callback received together with customView; hideCustomView must invoke it so the page learns
     * that fullscreen ended.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private TextView mCloseButton;
    private ImageView mBackImage;
    private ImageView mMoreBtn;
    /**
     * URL from the web_H5 extra as received, before any channelId rewrite; the download dialog's
     * confirm button opens this value, not the page currently shown.
     */
    private String mUrl;
    private TextView mTitle;
    private static String TAG = MGSVWebViewActivity.class.getSimpleName();
    /**
     * Built lazily on the first tap of the more button and reused afterwards; released in
     * onDestroy.
     */
    private android.app.AlertDialog checkDialog;
    private View checkDialogContainer;
    private static final String CANCEL = "cancel";
    private static final String SUCCESS = "success";
    /**
     * Reply sent to the page when a bridge message can't be parsed or a user-info request comes
     * from a different host.
     */
    private static final String FAIL = "fail";
    /**
     * Taken from the isFromAd extra; only when it is true is the more button made visible and
     * wired to open the download dialog.
     */
    private boolean isFromAd = false;
    /**
     * Host of the URL actually loaded, after any channelId rewrite; user-info requests are
     * answered only for pages on this host, and login cookies are written against it.
     */
    private String mHost = "";

    /**
     * Chrome client of the WebView: forwards page titles to the title bar and fullscreen video
     * requests to showCustomView and hideCustomView.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int progress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            MGSVLogUtil.i("MGSVLogUtil", "Website title:" + title);
            if (nonNullJudging(mTitle)) {
                mTitle.setText(title);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            // Shows the page's alert as a native dialog that can't be cancelled by back or outside
            // taps, with a single positive button.
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
            localBuilder.setMessage(message).setPositiveButton("确定", null);
            localBuilder.setCancelable(false);
            localBuilder.create().show();

            // The JS result is confirmed at once rather than from the button, so page script
            // resumes while the dialog is still on screen; returning true stops WebView from
            // showing its own dialog.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    };

    /**
     * 设置全屏显示视频
     */
    private void setStatusBarVisibility(boolean isShow) {
        // FLAG_FULLSCREEN is the mask, so a value of 0 clears the flag: true shows the status bar,
        // false hides it.
        int flag = isShow ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * H5中视频全屏显示
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        /**
         * Consumes every touch reaching the black container so none falls through to the hidden
         * WebView below.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * 隐藏H5视频全屏播放窗口
     */
    private void hideCustomView() {
        // Nothing to undo when fullscreen is not active, so extra calls from the page or the back
        // key have no effect.
        if (customView == null) {
            return;
        }

        // Reverses showCustomView step by step: removes the holder from the decor view, returns to
        // portrait, restores the status bar, tells the page, then shows the WebView again.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBarVisibility(true);
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
        // Clearing both fields marks fullscreen as off; showCustomView and onKeyDown rely on
        // customView being null after this.
        fullscreenContainer = null;
        customView = null;
    }

    /**
     * 显示H5视频全屏
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Width is the device height because the screen is switched to landscape next; e.g. a
        // reported height of 1920 gives a 1920 px wide container at full parent height. The same
        // params serve the video inside the holder and the holder inside the decor view.
        FrameLayout.LayoutParams layoutParameters = new FrameLayout.LayoutParams(
                DeviceUtil.getDeviceHeight(this), FrameLayout.LayoutParams.MATCH_PARENT);
        // Adding to the decor view lays the holder over the whole window, title bar included, not
        // just the WebView area.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, layoutParameters);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setStatusBarVisibility(false);
        decor.addView(fullscreenContainer, layoutParameters);
        mWebView.setVisibility(View.GONE);
        // Both fields are stored only after the layout work, and hideCustomView later uses them to
        // undo it.
        customView = view;
        customViewCallback = callback;
    }

    /**
     * Registers the single CallNative handler that page script uses to ask for native actions; the
     * action is chosen by the type field of the JSON message.
     */
    private void initJS() {
        mWebView.registerHandler("CallNative", new BridgeHandler() {

            @Override
            public void handler(String s, CallBackFunction function) {
                MGSVLogUtil.d("MGSVLogUtil", "registerHandler handler s=" + s);
                ActionBean actionBean;
                try {
                    Gson gson = new Gson();
                    // A parse exception is logged and treated like a null result, so malformed
                    // messages are answered with FAIL.
                    actionBean = NBSGsonInstrumentation.fromJson(gson, s, ActionBean.class);
                } catch (Exception e) {
                    actionBean = null;
                    MGSVLogUtil.e("MGSVLogUtil", e.getMessage());
                }
                if (actionBean == null) {
                    function.onCallBack(FAIL);
                    return;
                }
                // User info is returned only if the page now shown has the same host, ignoring
                // case, as the page first loaded; e.g. after navigating from a.example.com to
                // b.example.com the request gets FAIL. A null URL or host also gets FAIL.
                if ("GET_USER_INFO".equalsIgnoreCase(actionBean.type)) {
                    String pageUrl = mWebView.getUrl();
                    String pageHost = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
                    if (pageHost == null || !pageHost.equalsIgnoreCase(mHost)) {
                        function.onCallBack(FAIL);
                        return;
                    }
                    // Replies with the raw stored user-info string, not a parsed object.
                    String userinfo = MGSVSharedPreferUtil.read(MGSVWebViewActivity.this,
                            "miguAllUserInfo");
                    function.onCallBack(userinfo);
                } else if ("JUMP_DETAIL_PAGE".equalsIgnoreCase(actionBean.type)) {
                    // The router receives the whole raw message, not the parsed bean.
                    MGSVRouterUtils.doAction(MGSVWebViewActivity.this, true, s, "");
                } else if ("USER_LOGIN".equalsIgnoreCase(actionBean.type)) {
                    // Without a stored user or with an empty uid, login is delegated to the SDK
                    // listener if one is set. Otherwise the session is written as cookies for
                    // mHost and the page is reloaded; neither path replies to the page.
                    String userInfo = MGSVSharedPreferUtil.read(MGSVWebViewActivity.this,
                            "miguAllUserInfo");
                    Gson gson = new Gson();
                    User user = NBSGsonInstrumentation.fromJson(gson, userInfo, User.class);
                    if (user == null || TextUtils.isEmpty(user.getUid())) {
                        if (MGSVSDK.loginListener != null) {
                            MGSVSDK.loginListener.login(MGSVWebViewActivity.this);
                        }
                    } else {
                        // setCookie takes one name=value pair per call, hence one call per field;
                        // UserInfo joins uid and token with a pipe, e.g. uid 42 and token abc give
                        // UserInfo=42|abc.
                        synCookies(MGSVWebViewActivity.this, mHost, "UserInfo=" + user.getUid() + "|" + user.getUsertoken());
                        synCookies(MGSVWebViewActivity.this, mHost, "ClientId=" + ManifestUtils.Companion.getClientID(MGSVWebViewActivity.this));
                        synCookies(MGSVWebViewActivity.this, mHost, "mgspuser.isLogin=1");
                        synCookies(MGSVWebViewActivity.this, mHost, "mgspuser.userId=" + user.getUid());
                        synCookies(MGSVWebViewActivity.this, mHost, "mgspuser.token=" + user.getUsertoken());
                        synCookies(MGSVWebViewActivity.this, mHost, "mgspuser.mobile=" + user.getMobile());
                        synCookies(MGSVWebViewActivity.this, mHost, "mgspuser.sex=" + user.getGender());
                        synCookies(MGSVWebViewActivity.this, mHost, "mgspuser.isVip=" + (user.isVip() ? "1" : "0"));
                        // The reload comes after all cookies are synced, so the reloaded request
                        // carries them.
                        mWebView.reload();
                    }
                } else {
                    // Any other type starting with JUMP_ is routed like JUMP_DETAIL_PAGE; a null
                    // type or any other type is ignored without a reply.
                    if (actionBean.type != null && actionBean.type.startsWith("JUMP_")) {
                        MGSVRouterUtils.doAction(MGSVWebViewActivity.this, true, s, "");
                    }
                }
            }
        });
    }

    /**
     * The WebView is created in code rather than inflated, so every setting, client and bridge
     * handler is applied here, with loadUrl as the last step.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView(String url) {

        mWebView = new BridgeWebView(this);
        mTitle = findViewById(R.id.titleTxt);
        mCloseButton = findViewById(R.id.closeTxt);
        mBackImage = findViewById(R.id.backImg);
        mCloseButton.setOnClickListener(this);
        mBackImage.setOnClickListener(this);

        LinearLayout rootView = findViewById(R.id.web_view_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootView.addView(mWebView, layoutParams);

        // Appends a client tag to the default user agent with the first two version values in the
        // form a(b); getVersionInfors must return at least two entries.
        String[] vesionInfor = ManifestUtils.Companion.getVersionInfors();
        String ocUserAgent = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(ocUserAgent + "; Acme/acmevideo/" + vesionInfor[0] + "(" + vesionInfor[1] + ")" + "; mgsv/provincialsdk");

        if (isFromAd) {
            mMoreBtn = findViewById(R.id.mgsv_web_more);
            mMoreBtn.setVisibility(View.VISIBLE);
            mMoreBtn.setOnClickListener(this);
        }

        // resumeTimers is process-wide, so it also undoes a timer pause left by any other WebView.
        mWebView.resumeTimers();
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure content; the setting only
            // exists from Lollipop, hence the version check.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Every load goes to the network and ignores the cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(webChromeClient);

        // The bridge client is extended rather than replaced; shouldOverrideUrlLoading passes the
        // URL on to super so bridge URLs are still handled.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @SuppressWarnings("PatternVariableCanBeUsed")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // The URL is percent-decoded before logging and before super receives it;
                    // UTF-8 is a standard charset, so the catch only logs.
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    MGSVLogUtil.e("MGSVLogUtil", e.getMessage());
                }
                MGSVLogUtil.e("MGSVLogUtil", "shouldOverrideUrlLoad url =" + url);

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // The handler is registered before loadUrl so the page can call it from its first script.
        initJS();

        // The URL is rewritten to carry the app's channelId only when the manifest channel id
        // equals this one value.
        if ("101700010000008".equals(ManifestUtils.Companion.getChannelID(this))) {
            url = setChannelId(url);
        }
        // 获取host
        mHost = Uri.parse(url).getHost();

        // mHost is taken just above from the final URL, before loading starts, so bridge calls
        // made during the load already see it.
        mWebView.loadUrl(url);
    }

    /**
     * Forces the channelId parameter to the manifest value. An existing channelId parameter is
     * replaced in place with the other parameters kept in order; otherwise channelId is appended
     * with ? or & as needed. E.g. with value 7, a?x=1&channelId=3 becomes a?x=1&channelId=7 and a
     * gives a?channelId=7. On an exception the URL is returned as it was.
     */
    private String setChannelId(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("channelId")) {
                    String key = "channelId=";
                    // Text after the first ?; when there is no ?, indexOf gives -1 and this is the
                    // whole URL.
                    String paramsStr = url.substring(url.indexOf("?") + 1);
                    String array[] = paramsStr.split("&");
                    int size = array.length;
                    for (int x = 0; x < size; x++) {
                        String str = array[x];
                        // Matching uses contains, so any parameter whose text includes channelId=
                        // is replaced by the new pair.
                        if (str.contains(key)) {
                            array[x] = key + ManifestUtils.Companion.getChannelID(this);
                        }
                    }

                    // With channelId present but no ?, substring(0, -1) throws; the catch logs it
                    // and the original URL is returned.
                    String headerStr = url.substring(0, url.indexOf("?"));
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int n = 0; n < size; n++) {
                        if (n == 0) {
                            stringBuffer.append("?");
                        } else {
                            stringBuffer.append("&");
                        }
                        stringBuffer.append(array[n]);
                    }
                    url = headerStr + stringBuffer.toString();
                } else {
                    if (url.contains("?")) {
                        url = url + "&channelId=" + ManifestUtils.Companion.getChannelID(this);
                    } else {
                        url = url + "?channelId=" + ManifestUtils.Companion.getChannelID(this);
                    }
                }
            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getMessage());
        }

        return url;
    }

    /**
     * Builds the open-in-browser dialog once, with a transparent background and sized to its
     * content, then shows it; later taps only call show again. Any failure is logged and nothing
     * is shown.
     */
    public void initDownloadDialog() {
        try {
            // 下载确定对话框
            if (checkDialog == null) {
                checkDialogContainer = View.inflate(this, com.zendarel.video.mgsv_palyer_sdk.R.layout.mgsv_ad_download_check, null);
                checkDialog = new android.app.AlertDialog.Builder(this).setView(checkDialogContainer).create();
                checkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                checkDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                ((TextView) checkDialogContainer.findViewById(com.zendarel.video.mgsv_palyer_sdk.R.id.ad_download_txt)).setText(getResources().getText(R.string.open_in_browser));
                checkDialogContainer.findViewById(com.zendarel.video.mgsv_palyer_sdk.R.id.ad_download_cancel_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        checkDialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                checkDialogContainer.findViewById(com.zendarel.video.mgsv_palyer_sdk.R.id.ad_download_confirm_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            // Opens mUrl, the URL from the Intent, in a browser; finally dismisses
                            // the dialog whether or not that succeeds.
                            MGSVDownloadTools.startBrowser(MGSVWebViewActivity.this, mUrl);
                        } catch (Exception e) {
                            MGSVLogUtil.e("MGSVLogUtil", "e:" + e);
                        } finally {
                            checkDialog.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }
                });

            }
            checkDialog.show();
        } catch (Exception e) {
            MGSVLogUtil.d(TAG, "e:" + e);
        }

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Close always finishes; back steps back in page history first; the more button is wired
        // only when isFromAd is set.
        int id = v.getId();
        if (id == R.id.closeTxt) {
            finish();
        } else if (id == R.id.backImg) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                this.finish();
            }
        } else if (id == R.id.mgsv_web_more) {
            initDownloadDialog();
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mgsv_web_view);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("web_H5");
        isFromAd = intent.getBooleanExtra("isFromAd", false);
        // A null or empty URL shows an error toast and finishes before any WebView is built, so
        // mWebView stays null; onDestroy and onKeyDown check for that.
        if (TextUtils.isEmpty(mUrl)) {
            MGSVViewDisplayUtil.ToastTips(getApplicationContext(), getResources().getString(R.string.skip_path_error), false);
            finish();
            // The create-end hook is called on both exit paths of onCreate.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        } else {
            MGSVLogUtil.e("MGSVLogUtil", "mUrl=" + mUrl);
        }
        initWebView(mUrl);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy so the view tree no longer holds
        // it, then nulled so later checks skip it.
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
        // Runs after super.onDestroy; it only touches static WebKit state, not this activity's
        // views.
        releaseAllWebViewCallback();
        destroyDownloadDialog();
    }

    /**
     * Does nothing if the dialog was never built; otherwise dismisses it so it does not outlive
     * the window.
     */
    private void destroyDownloadDialog() {
        if (checkDialog != null) {
            checkDialog.dismiss();
            checkDialog = null;
        }
    }

    @Override
    // 设置回退
    // 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());

        // Back first leaves fullscreen video, then steps back in page history, and only then falls
        // to the default, which closes the activity; other keys go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && customView != null) {
            hideCustomView();
            return true;
        } else {
            if ((nonNullJudging(mWebView))) {
                MGSVLogUtil.i("MGSVLogUtil", "是否有上一个页面:" + mWebView.canGoBack());
                if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键 时的操作
                    mWebView.goBack();   //后退

                    return true;    //已处理
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears a static sConfigCallback field inside WebKit's internal classes by reflection:
     * through WebView's internal field chain before Jelly Bean, through the BrowserFrame class
     * from then on. Missing classes or fields are caught and ignored, so where they don't exist
     * the call has no effect.
     */
    public void releaseAllWebViewCallback() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Field field = WebView.class.getDeclaredField("mWebViewCore");
                field = field.getType().getDeclaredField("mBrowserFrame");
                field = field.getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                field.set(null, null);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        } else {
            try {
                Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (NoSuchFieldException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }


    /**
     * Writes one cookie for the given URL and flushes it with the legacy sync manager;
     * createInstance runs first because getInstance depends on it. Failures are only logged.
     */
    @SuppressWarnings("deprecation")
    public void synCookies(Context context, String url, String cookie) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookie);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", e.getMessage());
        }
    }

    /**
     * These lifecycle overrides only wrap the super calls with the NBS hooks before and after
     * them.
     */
    @Override
    public void onRestart() {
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
