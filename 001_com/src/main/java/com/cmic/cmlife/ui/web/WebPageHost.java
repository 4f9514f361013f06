/*
 * Contract that WebPageController implements and passes as this to its web clients and JavaScript
 * bridges, letting them drive loading indicators, load URLs, set the title, manage stacked
 * WebViews, hold the upload handler and route events.
 */
package com.cmic.cmlife.ui.web;

import android.webkit.WebView;

import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;

public interface WebPageHost {

    void updateProgress(float value);

    void hideLoading(int flags);

    void loadUrl(WebView webView, String url);

    void setCallback(WebFileUploadHandler callback);

    void notifyAppEvent(String topic, String message);

    void updateTitle(String current);

    void removeWebView(WebView webView);

    void notifyJsEvent(String event);

    boolean isMainWebView(WebView webview);

    boolean isLastWebView(WebView webview);

    ColumnResourceData getColumnResource();

    void recycleWebView(WebView webView);

    WebFileUploadHandler getCallback();

    void showWebView(WebView webview);

}
