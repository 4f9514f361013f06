package saf.framework.bae.wrt.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.PluginManager;

/**
 * The web view of the light-app runtime's plug-ins: its pages call a plug-in through
 * cordova.exec (cordova.js), which hands the call to the "_cordovaNative" object here; the
 * plug-in's answer comes back as script run in the page. Made by the light-app activity, which
 * is the CordovaInterface that the plug-ins get.
 */
public class CordovaWebView extends android.webkit.WebView {

    public PluginManager pluginManager;

    private final Handler main = new Handler(Looper.getMainLooper());

    public CordovaWebView(Context context) {
        super(context);
        if (context instanceof CordovaInterface) {
            pluginManager = new PluginManager(this, (CordovaInterface) context);
            addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void exec(String service, String action, String callbackId, String args) {
                    pluginManager.exec(service, action, callbackId, args);
                }
            }, "_cordovaNative");
        }
    }

    /** Runs a script in the page, on the view's thread. */
    public void sendJavascript(final String script) {
        main.post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:" + script);
            }
        });
    }
}
