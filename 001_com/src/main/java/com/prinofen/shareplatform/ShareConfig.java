package com.prinofen.shareplatform;

import android.content.Context;

import com.prinofen.shareplatform.model.OauthAccessToken;
import com.prinofen.shareplatform.model.SharePlatformInfo;

/**
 * Entry point of the share platform for the app, and the hand-over of the OAuth result:
 * IFeixinOauthActivity reports to callback, which passes the result on to the listener that
 * EntryDispatcher.gotoIFeixinOauthActivity stored.
 */
public class ShareConfig {

    /**
     * The platform's address: its OAuth pages are under oauth2/, its API and pay page under api/. A
     * setting (the system property feixin.url), so that a run can point it at another host.
     */
    public static String host = System.getProperty("feixin.url", "https://i.feixin.10086.cn/");

    /** Base of the platform's API requests and pay page. */
    public static String apiBase = host + "api/";

    public static final OauthResultCallback callback = new OauthResultCallback();

    /**
     * Shares info to the platform with the app's key and secret; see EntryDispatcher.goToFeiXinShare.
     */
    public static void share(Context context, int shareApp, int shareType, SharePlatformInfo info,
                             String apiKey, String apiSecret, ShareCallback shareCallback) {
        EntryDispatcher.goToFeiXinShare(context, shareApp, shareType, info, apiKey, apiSecret, shareCallback);
    }

    /**
     * notifyResult gets either the OauthAccessToken or an error text.
     */
    public static class OauthResultCallback {
        public void notifyResult(Object result) {
            IShareplatformAuthListener listener = EntryDispatcher.gListener;
            if (listener == null) {
                return;
            }
            if (result instanceof OauthAccessToken) {
                listener.onCompleted((OauthAccessToken) result);
            } else {
                listener.onFailure(String.valueOf(result));
            }
        }
    }
}
