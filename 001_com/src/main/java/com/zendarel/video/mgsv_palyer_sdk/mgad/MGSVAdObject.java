package com.zendarel.video.mgsv_palyer_sdk.mgad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zendarel.MIGUNativeAdListener;
import com.zendarel.bussiness.nativead.NativeAd;
import com.zendarel.param.RequestData;

import java.util.List;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUVideoAd;
import com.zendarel.MIGUVideoAdListener;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;

/**
 * The player's side of the ad SDK: it asks for the video ads of a content, before playback (the
 * ad slot kept under "BPLAY") or after it ("APLAY"). The channel's ad settings (supportAD and the
 * ad types) are set by the host from its navigation data.
 */
public class MGSVAdObject {

    public static boolean supportAD = true;
    public static String[] ADType;

    private final Context mContext;

    public MGSVAdObject(Context context) {
        mContext = context;
    }

    /**
     * Requests one pre-roll (isTryLookStart) or post-roll ad for the content; the answer (the ads,
     * or the failure) goes to the listener. Without an ad slot the answer is the failure 71005.
     */
    public void videoADInit(Activity activity, String contentId, String contentLevel, long duration,
                            String dataVideoType, boolean isTryLookStart, MIGUVideoAdListener listener) {
        String adId = MGSVSharedPreferUtil.read(mContext, isTryLookStart ? "BPLAY" : "APLAY");
        if (TextUtils.isEmpty(adId)) {
            if (listener != null) {
                listener.onAdFailed(new MIGUAdError(71005));
            }
            return;
        }
        MIGUVideoAd videoAd = new MIGUVideoAd(activity != null ? activity : mContext, adId, listener);
        if (!TextUtils.isEmpty(contentId)) {
            videoAd.setParameter("contentId", contentId);
        }
        if (!TextUtils.isEmpty(contentLevel)) {
            videoAd.setParameter("usergroup", contentLevel);
        }
        if (!TextUtils.isEmpty(dataVideoType)) {
            videoAd.setParameter("context", dataVideoType);
        }
        if (duration > 0) {
            videoAd.setParameter("maxduration", String.valueOf(duration));
        }
        videoAd.startRequestAd(1);
    }

    /**
     * Requests one native ad of the ad slot adId (the pause picture, a feed or banner ad) for the
     * content; with ad styles, only those; the answer goes to the listener. Without an ad slot the
     * answer is the failure 71005.
     */
    public void nativeADInit(Activity activity, String adId, String position, List<String> materialStyles,
                             String contentId, MIGUNativeAdListener listener) {
        if (TextUtils.isEmpty(adId)) {
            if (listener != null) {
                listener.onAdFailed(new MIGUAdError(71005));
            }
            return;
        }
        // the request's device data come from the context that the ad SDK's entries hand it, as the video ad's does
        RequestData.setContext(mContext);
        NativeAd nativeAd = new NativeAd(activity != null ? activity : mContext, adId, listener);
        if (!TextUtils.isEmpty(contentId)) {
            nativeAd.setParameter("contentId", contentId);
        }
        if (!TextUtils.isEmpty(position)) {
            nativeAd.setParameter("position", position);
        }
        if (materialStyles != null && !materialStyles.isEmpty()) {
            nativeAd.setParameter("material_style", materialStyles.toArray(new String[0]));
        }
        nativeAd.startRequestAd(1);
    }
}
