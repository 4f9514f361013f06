package com.prinofen.shareplatform;

import android.content.Context;

import com.prinofen.shareplatform.model.OauthAccessToken;
import com.prinofen.shareplatform.model.SharePlatformInfo;
import com.prinofen.shareplatform.util.ShareInterfaceUtils;
import com.prinofen.shareplatform.util.Utils;

/**
 * Runs one share: with the stored "FX" token at once, otherwise after authorising. The result
 * reaches EntryDispatcher.ifListener.
 */
class ShareModule {

    void goToShare(final Context context, int shareApp, final int shareType, final SharePlatformInfo info,
                   String apiKey, String apiSecret) {
        if (Utils.selectToken(context, "FX")) {
            OauthAccessToken token = new OauthAccessToken();
            token.access_token = Utils.getAccessToken(context, "FX");
            feed(context, shareType, info, token);
            return;
        }
        EntryDispatcher.gotoIFeixinOauthActivity(context, apiKey, apiSecret, new IShareplatformAuthListener() {
            @Override
            public void onCompleted(OauthAccessToken token) {
                feed(context, shareType, info, token);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (EntryDispatcher.ifListener != null) {
                    EntryDispatcher.ifListener.onFailure(errorMsg);
                }
            }
        });
    }

    /**
     * ShareInterfaceUtils codes a video as 4 and has no web page feed, so a web page goes out as
     * text.
     */
    private static void feed(Context context, int shareType, SharePlatformInfo info, OauthAccessToken token) {
        int action = shareType;
        if (shareType == EntryDispatcher.SHARE_TYPE_VIDEO) {
            action = 4;
        } else if (shareType == EntryDispatcher.SHARE_TYPE_WEBPAGE) {
            action = EntryDispatcher.SHARE_TYPE_TEXT;
        }
        ShareInterfaceUtils.shareToPrinofen(action, context, token, info.getText(), null,
                info.getmImageUrl(), info.getThumbUrl(), null, EntryDispatcher.ifListener);
    }
}
