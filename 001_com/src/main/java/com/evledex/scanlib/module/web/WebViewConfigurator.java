package com.evledex.scanlib.module.web;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evledex.scanlib.listener.web.PageProgressListener;

/**
 * Sets up the scan result page: JavaScript and DOM storage on, links stay in the view, and load
 * progress goes to the listener.
 */
public class WebViewConfigurator {
    @SuppressLint("SetJavaScriptEnabled")
    public void configure(final PageProgressListener listener, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                listener.updateProgress(newProgress);
            }
        });
    }
}
