/*
 * Calls named JavaScript functions in a WebView and tells the page the previous history URL before
 * a back step. notifyBeforeBack reads that URL, wraps it in a BackEvent serialized to JSON, and
 * passes it to beforeBackHandler through callJsWithArgs.
 */
package com.cmic.cmlife.ui.web;

import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.cmic.cmlife.ui.web.bean.BackEvent;
import com.cmic.common.tool.data.android.JsonUtil;
import com.cmic.common.tool.data.android.LogsUtil;

public class WebJsUtil {

    public static void notifyBeforeBack(WebView webView) {
        BackEvent backEvent = new BackEvent();
        String backUrl = getBackPageUrl(webView);
        backEvent.url = backUrl;
        String jsonArgs = JsonUtil.toJson(backEvent);
        callJsWithArgs(webView, "beforeBackHandler", jsonArgs);
    }
    
    public static void callJs(WebView webView, String jsMethodName) {
        callJsWithArgs(webView, jsMethodName, null);
    }

    /**
     * Builds a javascript: string and evaluates it. jsonArgs is inserted as raw text, so it must
     * already be a valid script expression. Example: name f with args {"url":"x"} gives
     * javascript:f({"url":"x"}), and empty args give javascript:f().
     */
    public static void callJsWithArgs(WebView webView, String jsMethodName, String jsonArgs) {
        if (webView == null || TextUtils.isEmpty(jsMethodName)) {
            return;
        }
        String jsCallback;
        if (TextUtils.isEmpty(jsonArgs)) {
            jsCallback = String.format("javascript:%s()", jsMethodName);
        } else {
            jsCallback = String.format("javascript:%s(%s)", jsMethodName, jsonArgs);
        }
        LogsUtil.d("WebViewUtil", "jsCallback = " + jsCallback);
        // The page's return value is only logged.
        webView.evaluateJavascript(jsCallback, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                onSyncResult(value);
            }

            public void onSyncResult(String result) {
                LogsUtil.d("WebViewUtil", "syncCallBackToWeb, onReceiveValue : " + result);
            }
        });
    }
    /**
     * get Back Page url
     *
     * @param web the WebView whose history is read
     */
    public static String getBackPageUrl(WebView web) {
        // Returns empty for a null view, an empty history, or a current entry that is the first
        // one; otherwise it returns the URL one step back. Example: history A, B, C at index 2
        // gives B.
        String backPageUrl = "";
        if (web == null) {
            return backPageUrl;
        }
        WebBackForwardList webBackForwardList = web.copyBackForwardList();
        if (webBackForwardList != null && webBackForwardList.getSize() != 0) {
            int currIndex = webBackForwardList.getCurrentIndex();
            if (currIndex > 0) {
                WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(currIndex - 1);
                if (webHistoryItem != null) {
                    backPageUrl = webHistoryItem.getUrl();
                }
            }
        }
        LogsUtil.d("WebViewUtil", "backPageUrl:" + backPageUrl);
        return backPageUrl;
    }
}
