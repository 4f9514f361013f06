package com.zendarel.bussiness.rendernative;

import android.content.Context;
import android.os.Parcel;

import com.zendarel.bussiness.render.RenderImgData;
import com.zendarel.param.AdParam;

import org.json.JSONObject;

/**
 * A native template ad with image and text; its data and events are RenderImgData's.
 */
public class RenderImgTextData extends RenderImgData {

    public RenderImgTextData(JSONObject json, Context context, AdParam params, String adUnitId) {
        super(json, context, params, adUnitId);
    }

    public RenderImgTextData(Parcel in) {
        super(in);
    }
}
