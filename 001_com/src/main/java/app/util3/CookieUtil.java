package app.util3;

import android.webkit.CookieManager;

/**
 * Puts a cookie for a page's address into the web views' cookie store, so that the page's
 * requests carry it; before a web view has an address (null) there is none to set.
 */
public class CookieUtil {
    public static void setCookie(String url, String name, String value) {
        if (url == null) return;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, name + "=" + (value == null ? "" : value));
        cookieManager.flush();
    }
}
