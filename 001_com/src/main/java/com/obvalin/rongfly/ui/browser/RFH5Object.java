/*
 * Receives calls from page JavaScript, moves each one onto the main thread, parses its JSON into a
 * JSCallParam with Gson and hands the result to the OnJSCall callback given to the constructor.
 */
package com.obvalin.rongfly.ui.browser;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class RFH5Object {
    private static final String TAG = "RF_Browser_RFH5Object";
    private Handler mHandler;
    OnJSCall mOnJSCall;

    public RFH5Object(OnJSCall onJSCall) {
        this.mOnJSCall = onJSCall;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    public void jsToNative(final String params) {
        LogObvalin.i(TAG, "[from js: NativeObject]" + params);
        // The work is posted to the main looper because JavascriptInterface methods run on a
        // WebView background thread. A null callback drops the call quietly. JSON that fails to
        // parse is logged and dropped.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnJSCall != null) {
                    try {
                        mOnJSCall.onJSCall(new Gson().fromJson(params, JSCallParam.class));
                    } catch (Exception e) {
                        LogObvalin.e(TAG, "解析js参数时异常", e);
                    }
                }
            }
        });
    }

    public interface OnJSCall {
        void onJSCall(JSCallParam param);
    }

    public class JSCallParam {
        public String action;
        public String script;
        public JsonElement data;
    }
}
