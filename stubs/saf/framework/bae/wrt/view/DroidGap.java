package saf.framework.bae.wrt.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;


/**
 * Stand-in for Cordova's old host activity DroidGap (no served Cordova has it): the members that
 * the light-app activity calls. It holds the page's web view (appView), puts it on screen and
 * loads pages into it; the settings it is given travel in the activity's intent.
 */
public class DroidGap extends Activity {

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

    public Activity getActivity() {
        return this;
    }

    public void initWebView() {
        init(new BAEWebView(this), new WebViewClient(), new WebChromeClient());
    }

    public void init(BAEWebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        appView = webView;
        appView.setWebViewClient(webViewClient);
        appView.setWebChromeClient(webChromeClient);
        root.addView(appView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void loadUrl(String url) {
        if (appView == null) {
            initWebView();
        }
        appView.loadUrl(url);
    }
}
