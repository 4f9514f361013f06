/*
 * Declares the hooks a web page host implements: page lifecycle and progress events, title and URL
 * changes, errors, reload and navigation queries, access to the resource data, and a shared
 * FileUploadHandler.
 */
package app.webview;

import android.webkit.WebView;

import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;

public interface WebViewCallback {

    void onPageReady(WebView webView);

    void onPageStarted(WebView view);

    void onTitleChanged(String newTitle);

    void onPageInfo(String newUrl, String newTitle);

    void onUrlChanged(String newUrl);

    void onPageFinishedWithUrl(WebView view, String url);

    void onProgressChanged(float progress);

    void onPageError(int errorCode);

    void reloadPage(WebView view);

    ColumnResourceData getResourceData();

    boolean canGoBack(WebView webView);

    boolean canGoForward(WebView webView);

    void setFileUploadHandler(FileUploadHandler fileUploadHandler);

    FileUploadHandler getFileUploadHandler();
}
