/*
 * Gives RenderNativeAd its own ad type, built from one entry of the reply's batch_ma. All data and
 * parcel handling stays in RenderImgTextData.
 */
package com.zendarel.bussiness.rendernative;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zendarel.param.AdParam;

import org.json.JSONObject;

@SuppressLint("ParcelCreator")
public class MIGURenderNativeViewRef extends RenderImgTextData {

    public MIGURenderNativeViewRef(JSONObject json, Context context,
                                   AdParam mParams, String adunitid) {
        super(json, context, mParams, adunitid);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Lets Parcelable recreate objects as this subclass. Reading and writing both go to the
     * parent, which must keep its read order matching its write order.
     */
    public static final Parcelable.Creator<MIGURenderNativeViewRef> CREATOR = new Parcelable.Creator<MIGURenderNativeViewRef>() {
        @Override
        public MIGURenderNativeViewRef createFromParcel(Parcel in) {
            return new MIGURenderNativeViewRef(in);
        }

        @Override
        public MIGURenderNativeViewRef[] newArray(int size) {
            return new MIGURenderNativeViewRef[size];
        }
    };

    public MIGURenderNativeViewRef(Parcel in) {
        super(in);

    }
}
