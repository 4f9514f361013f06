package com.zendarel.utils.browser.webclient;

import android.webkit.JsPromptResult;

/**
 * What the ad page's chrome client hands on: the loading progress and the page's prompts.
 */
public interface WebChromeClientCallback {

    void onProgressChanged(int newProgress);

    boolean onJsPrompt(String url, String message, String defaultValue, JsPromptResult result);
}
