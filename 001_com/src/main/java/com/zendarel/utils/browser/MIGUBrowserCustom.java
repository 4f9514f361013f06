package com.zendarel.utils.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zendarel.param.AdParam;
import com.zendarel.utils.Logger;

/**
 * Opens an ad's landing page in the phone's browser.
 */
public class MIGUBrowserCustom {

    /**
     * The listener, parameters, load listener, dial number and share address of the ad are not
     * needed by the system browser; the title and subtitle are logged with the address.
     */
    public static boolean openSystemBrowser(Context context, Object adListener, String url, AdParam params,
                                            WebViewLoadListener loadListener, String dialNumber, String shareUrl,
                                            String title, String subTitle) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            Logger.d_dev("Ad_Android_SDK", "landing page " + url + " (" + title + ", " + subTitle + ")");
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.e_dev("Ad_Android_SDK", "no browser for " + url);
            return false;
        }
    }

    public static boolean openSystemBrowser(Context context, Object adListener, String url, AdParam params,
                                            WebViewLoadListener loadListener, String dialNumber, String shareUrl,
                                            String title, String subTitle, String extra) {
        return openSystemBrowser(context, adListener, url, params, loadListener, dialNumber, shareUrl, title, subTitle);
    }
}
