/*
 * Presents the privacy policy as a web page inside a screen-wide, bottom-anchored dialog and
 * reports the user's choice through the DialogCallback given to the constructor. initViews looks
 * up the two buttons and the WebView, runs initWebView so the settings are in place before loadUrl
 * starts the page, and wires each button to dismiss the dialog and then call onConfirm or
 * onCancel. Back presses and outside touches are turned off, which leaves the two buttons as the
 * user's way out.
 */
package com.cmic.cmlife.ui.update;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.dialog.CallbackDialog;
import com.cmic.cmlife.common.dialog.DialogCallback;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cylalix.wicity.china.R;

/**
 * 隐私协议弹窗
 */
public class PrivacyPolicyDialog extends CallbackDialog {

    /**
     * The callback is handed to the base class; the click listeners below read it back through the
     * inherited callback field and skip it when it is null.
     */
    public PrivacyPolicyDialog(@NonNull Activity activity, DialogCallback callback) {
        super(activity, R.style.UserinfoSelectCityDialog, callback);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain views with the ids btn_positive, btn_negative and webview, since
        // initViews looks them up and uses them without null checks.
        return R.layout.dialog_private_policy_update;
    }

    @Override
    public void initViews(View decorView) {
        // Without a decor view or a context there is nothing to bind and no screen width to read,
        // so all setup is skipped.
        if (decorView == null || getContext() == null) {
            return;
        }
        View positive = decorView.findViewById(R.id.btn_positive);
        View negative = decorView.findViewById(R.id.btn_negative);
        WebView webView = decorView.findViewById(R.id.webview);
        // Settings are applied before loadUrl so that JavaScript, storage and the no-cache mode
        // are already in effect for this first load.
        initWebView(webView);
        webView.loadUrl("http://img.app.example/static/protocol/privacy/androidPrivacy.html?clientType=2");
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Dismissing before the callback means the dialog is already closed when the
                // callback runs, even if the callback finishes the host activity or exits the app.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Setting the decor view's width to the display width in pixels makes the sheet span the
        // screen, e.g. 1080 on a display 1080 pixels wide.
        ViewGroup.LayoutParams layoutParams = decorView.getLayoutParams();
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
        decorView.setLayoutParams(layoutParams);
        // Both the back key and outside taps are disabled, so the dialog closes through its
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // Anchors the window to the bottom of the screen and gives it the matching enter and
            // exit animation.
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        }
    }

    /**
     * 初始化WebView.
     */
    private void initWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        //取消滚动条白边效果
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        //设置浏览器字符编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // 可以执行JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // 禁用webview的所有文件访问
        webView.getSettings().setAllowFileAccess(false);
        // 自动加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        // 设置为使用webview推荐的窗口
        webView.getSettings().setUseWideViewPort(true);
        // 把所有内容放大webview等宽的一列中
        webView.getSettings().setLoadWithOverviewMode(false);
        // 设置保存数据
        webView.getSettings().setSaveFormData(true);
        //保存密码
        webView.getSettings().setSavePassword(true);
        // 设置默认缩放大小
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.valueOf(WebSettings.ZoomDensity.MEDIUM.toString()));
        // 启用数据库存储API
        webView.getSettings().setDatabaseEnabled(true);
        // The app's private "database" directory is reused as the geolocation database path set
        // just below.
        String appCacheDir = App.getInstance().getDir("database", Context.MODE_PRIVATE).getPath();
        // 启用地理定位
        webView.getSettings().setGeolocationEnabled(true);
        // 设置定位的数据库路径
        webView.getSettings().setGeolocationDatabasePath(appCacheDir);
        // 开启DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);
        // 设置可以使用cookie
        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager is a process-wide singleton, so this turns on cookie acceptance for every
        // WebView in the app, not only this one.
        cookieManager.setAcceptCookie(true);
        // 设置插件状态
        webView.getSettings().setPluginState(WebSettings.PluginState.valueOf(WebSettings.PluginState.ON_DEMAND.toString()));
        // 设置webView可以缩放
        webView.getSettings().setSupportZoom(true);
        //DOM storage
        webView.getSettings().setDomStorageEnabled(true);
        //Geolocation
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);

        // These calls override earlier ones in this method, since the last setter wins:
        // setLoadWithOverviewMode(false) above is replaced by true here, so the page opens zoomed
        // out to fit its width. The cache mode set after them makes each showing fetch the page
        // from the network.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // 不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

    /**
     * Nothing to prepare here; the page load and the button wiring all happen in initViews.
     */
    @Override
    public void initData() {

    }
}
