package saf.framework.bae.wrt.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Date;

import saf.framework.bae.appmanager.entity.AccessRecord;

/**
 * The light app's page client: keeps the pages the app showed, in order, for its access records.
 */
public class BAEWebViewClient extends WebViewClient {

    protected final AbstractBAEActivity activity;
    protected final BAEWebView webView;
    private final ArrayList<AccessRecord> accessRecords = new ArrayList<AccessRecord>();

    public BAEWebViewClient(AbstractBAEActivity activity, BAEWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        accessRecords.add(new AccessRecord(url, new Date()));
    }

    public ArrayList<AccessRecord> getAccessRecords() {
        return accessRecords;
    }
}
