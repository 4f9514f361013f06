package loader;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Shows the result page again in its WebView.
 */
public class ResultPageLoader {
    private WebView webView;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void start(Activity activity) {
        if (webView != null) {
            webView.reload();
        }
    }
}
