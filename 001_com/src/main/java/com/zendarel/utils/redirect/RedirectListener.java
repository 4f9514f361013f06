package com.zendarel.utils.redirect;

/**
 * The end of a redirect chain: the final address (and the first one), or the failure.
 */
public interface RedirectListener {

    void onBack(String url, String oldUrl);

    void onError(String url);
}
