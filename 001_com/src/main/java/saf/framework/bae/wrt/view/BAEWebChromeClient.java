package saf.framework.bae.wrt.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The light app's chrome client: a page's title becomes the activity's title.
 */
public class BAEWebChromeClient extends WebChromeClient {

    private final AbstractBAEActivity activity;

    public BAEWebChromeClient(AbstractBAEActivity activity, BAEWebView webView) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.setTitle(title);
    }
}
