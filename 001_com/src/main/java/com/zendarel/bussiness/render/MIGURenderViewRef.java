package com.zendarel.bussiness.render;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zendarel.param.AdParam;

import org.json.JSONObject;

/**
 * One template (render) ad as the host gets it; its data and events are RenderImgData's.
 */
public class MIGURenderViewRef extends RenderImgData {

    public MIGURenderViewRef(JSONObject json, Context context, AdParam params, String adUnitId) {
        super(json, context, params, adUnitId);
    }

    public MIGURenderViewRef(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<MIGURenderViewRef> CREATOR = new Parcelable.Creator<MIGURenderViewRef>() {
        @Override
        public MIGURenderViewRef createFromParcel(Parcel in) {
            return new MIGURenderViewRef(in);
        }

        @Override
        public MIGURenderViewRef[] newArray(int size) {
            return new MIGURenderViewRef[size];
        }
    };
}
