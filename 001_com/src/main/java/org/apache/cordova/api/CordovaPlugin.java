package org.apache.cordova.api;

import org.json.JSONArray;
import org.json.JSONException;

import saf.framework.bae.wrt.view.CordovaWebView;

/**
 * A light-app runtime plug-in: made once per web view by the PluginManager, when a page first
 * calls its service, and asked to run each action the page calls.
 */
public abstract class CordovaPlugin {

    public CordovaInterface cordova;
    public CordovaWebView webView;

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    /**
     * Runs an action; false when the plug-in has no such action (the page's error callback is
     * then called).
     */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        return false;
    }
}
