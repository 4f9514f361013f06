package com.zendarel.bussiness.videoad;

import android.content.Context;

import com.zendarel.param.AdParam;

import org.json.JSONObject;

/**
 * A highlight video ad (material style 12); it is shown and reported like a native video ad.
 */
public class VideoHighLightData extends VideoAdNativeData {

    public VideoHighLightData(JSONObject data, Context context, AdParam params) {
        super(data, context, params);
    }
}
