package saf.framework.bae.wrt.view;

/**
 * The page client on Android 3.0 and later; it keeps the same records as BAEWebViewClient.
 */
public class IceCreamBAEWebViewClient extends BAEWebViewClient {

    public IceCreamBAEWebViewClient(AbstractBAEActivity activity, BAEWebView webView) {
        super(activity, webView);
    }
}
