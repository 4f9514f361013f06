package com.cylalix.activity.bae;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cylalix.activity.base.BaseActivity;
import com.cylalix.views.WapTitleView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.WebConfigManager;

/**
 * Shows a resource's web page: the address comes in the "widget_uuid" extra, the title in
 * "wap_title" or "webviewTitle". The bar below goes back, forward, reloads, or back to the first
 * page.
 */
public class AppWapActivity extends BaseActivity implements View.OnClickListener {

    protected WebView webView;
    private ProgressBar progressBar;
    private String homeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebConfigManager.init(this);
        setContentView(R.layout.app_wap);
        webView = (WebView) findViewById(R.id.wap);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        WebConfigManager.getInstance().applySettings(webView.getSettings());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        WapTitleView titleView = (WapTitleView) findViewById(R.id.title_layout);
        String title = getIntent().getStringExtra("wap_title");
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra("webviewTitle");
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }
        homeUrl = getStartUrl();
        if (!TextUtils.isEmpty(homeUrl)) {
            webView.loadUrl(homeUrl);
        }
    }

    /** The address of the first page. */
    protected String getStartUrl() {
        return getIntent().getStringExtra("widget_uuid");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_left:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.b_right:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.b_refresh:
                webView.reload();
                break;
            case R.id.b_home:
                webView.loadUrl(homeUrl);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
