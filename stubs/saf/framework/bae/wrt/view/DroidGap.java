package saf.framework.bae.wrt.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import org.apache.cordova.api.CordovaInterface;


/**
 * Stand-in for Cordova's old host activity DroidGap (no served Cordova has it): the members that
 * the light-app activity calls. It holds the page's web view (appView) and puts it on screen; the
 * settings it is given travel in the activity's intent. The light-app activity makes the web view
 * and loads pages into it.
 */
public abstract class DroidGap extends Activity implements CordovaInterface {

    public BAEWebView appView;

    protected LinearLayout root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);
    }

    public void setIntegerProperty(String name, int value) {
        getIntent().putExtra(name, value);
    }

    public abstract Activity getActivity();

    public abstract void initWebView();

    public void init(BAEWebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        appView = webView;
        appView.setWebViewClient(webViewClient);
        appView.setWebChromeClient(webChromeClient);
        root.addView(appView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public abstract void loadUrl(String url);
}
