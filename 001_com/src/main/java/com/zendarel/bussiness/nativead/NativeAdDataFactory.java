package com.zendarel.bussiness.nativead;

import android.content.Context;

import com.zendarel.param.AdParam;

import org.json.JSONObject;

/**
 * Makes the ad of one entry of a native ad answer, by its material style: 4 small picture, 5 big
 * picture, 6 three pictures, 7 video, anything else the default picture ad.
 */
public class NativeAdDataFactory {

    public static NativeAdData createNativeAdData(JSONObject adObj, Context context, AdParam param, String reqId) {
        switch (adObj.optInt("material_style")) {
            case 4:
                return new MIGUNativeSmallImgDataRef(adObj, context, param, reqId);
            case 5:
                return new MIGUNativeBigImgDataRef(adObj, context, param, reqId);
            case 6:
                return new MIGUNativeThreeImgDataRef(adObj, context, param, reqId);
            case 7:
                return new NativeVideoData(adObj, context, param);
            default:
                return new MIGUNativeDefaultImgDataRef(adObj, context, param, reqId);
        }
    }
}
