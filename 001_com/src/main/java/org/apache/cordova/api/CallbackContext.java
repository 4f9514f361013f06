package org.apache.cordova.api;

import org.json.JSONArray;
import org.json.JSONObject;

import saf.framework.bae.wrt.view.CordovaWebView;

/**
 * The answer to one call of a page: it calls the page's success or error function
 * (cordova.callbackFromNative in cordova.js), once.
 */
public class CallbackContext {

    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public boolean isFinished() {
        return finished;
    }

    public void success() {
        send(true, "");
    }

    public void success(String message) {
        send(true, JSONObject.quote(message));
    }

    public void success(JSONArray message) {
        send(true, message.toString());
    }

    public void error(String message) {
        send(false, JSONObject.quote(message));
    }

    private void send(boolean success, String argument) {
        if (finished) {
            return;
        }
        finished = true;
        webView.sendJavascript("cordova.callbackFromNative(" + JSONObject.quote(callbackId) + ","
                + success + ",[" + argument + "])");
    }
}
