/*
 * Shows a web page whose address comes from the launching Intent's "URL" extra, in a WebView under
 * a title bar and a themed progress bar. onCreate sets the layout, then initWebView wires the
 * title bar, progress bar, JavaScript bridge and WebViewConfigurator before loadPageFromIntent
 * starts loading, so every view exists before the first page event. updateProgress, the
 * PageProgressListener callback, shows the bar at 0 and hides it at 100. Page script can call
 * backToHostApp to close the screen or rescanQRCode to go back to CaptureActivity. onDestroy
 * detaches and destroys the WebView.
 */
package com.evledex.scanlib.module.web;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evledex.scanlib.R;
import com.evledex.scanlib.base.activity.BaseScanActivity;
import com.evledex.scanlib.listener.web.PageProgressListener;
import com.evledex.scanlib.util.DensityUtils;
import com.evledex.scanlib.util.LogUtil2;
import com.evledex.scanlib.zxing.activity.CaptureActivity;

/**
 * 网页容器
 */

public class WebActivity extends BaseScanActivity implements PageProgressListener {

    private WebView webView;//页面

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWebView, because every findViewById call there looks
        // up views in it.
        setContentView(R.layout.sc_activity_web);
        initWebView();
        loadPageFromIntent();
    }

    /**
     * 设置标题栏、初始化webView
     */
    public void initWebView() {
        setupTitleBar();
        setupProgressBar();
        webView = (WebView) findViewById(R.id.web_view);
        // Registers this activity as the page's JavaScript object "newWindowInterface"; page
        // script can reach only the methods marked @JavascriptInterface.
        webView.addJavascriptInterface(this, "newWindowInterface");
        WebViewConfigurator configurator = new WebViewConfigurator();
        configurator.configure(this, webView);
    }

    /**
     * 加载URL
     */
    private void loadPageFromIntent() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("URL");
        webView.loadUrl(url);
    }

    /**
     * 设置标题栏
     */
    private void setupTitleBar() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.lly_back);
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText(R.string.sc_scan_result_title);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 进度条样式
     */
    private void setupProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.pb_progressbar);
        TypedValue progressValue = new TypedValue();
        TypedValue bgValue = new TypedValue();
        // resolveAttribute with resolveRefs true leaves the final color value in data, which
        // setColor uses below.
        getTheme().resolveAttribute(R.attr.sc_web_progress_color, progressValue, true);
        getTheme().resolveAttribute(R.attr.sc_theme_bg_color, bgValue, true);
        GradientDrawable progressDrawable = new GradientDrawable();
        progressDrawable.setCornerRadius(DensityUtils.dipToPx(this, 10f));
        progressDrawable.setColor(progressValue.data);
        // ProgressBar sets this layer's level from the progress, and ClipDrawable draws only that
        // fraction from the left; at progress 40 of 100, the left 40% is colored.
        ClipDrawable clipDrawable = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setCornerRadius(DensityUtils.dipToPx(this, 10f));
        bgDrawable.setColor(bgValue.data);

        // Order sets the drawing order: the background layer first, so the clipped progress layer
        // is drawn over it.
        Drawable[] drawables = new Drawable[]{bgDrawable, clipDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        progressBar.setProgressDrawable(layerDrawable);
    }

    /**
     * 更新进度
     */
    @Override
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        // Values between 1 and 99 only move the bar and keep whatever visibility the last 0 or 100
        // set.
        if (progress == 0) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (progress == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * JavaScript interface calls arrive on a WebView background thread, so finish is posted to the
     * UI thread.
     */
    @Override
    @JavascriptInterface
    public void backToHostApp() {
        LogUtil2.i("WebActivity", "backToHostApp is called");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void rescanQRCode() {
        LogUtil2.i("WebActivity", "rescanQRCode is called");
        // FLAG_ACTIVITY_CLEAR_TOP reuses a CaptureActivity already in the task and removes the
        // activities above it, instead of stacking a second scanner.
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy(), and the field is nulled so
        // later calls can't reach the destroyed view.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar = null;
        }
    }
}
