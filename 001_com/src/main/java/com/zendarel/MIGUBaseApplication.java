package com.zendarel;

import android.content.Context;

import com.zendarel.param.RequestData;

/**
 * The ad SDK's set-up by its host: the WebView's user agent and the app version that the ad
 * requests report, both kept in RequestData's store.
 */
public class MIGUBaseApplication {

    /** Must run on the main thread, where a WebView can be made. */
    public static void initUserAgent(Context context) {
        RequestData.initUserAgent(context);
    }

    /** An empty version lets the ad requests report the package's own version name. */
    public static void initAppVer(Context context, String appVer) {
        RequestData.initUserAppVer(context, appVer);
    }
}
