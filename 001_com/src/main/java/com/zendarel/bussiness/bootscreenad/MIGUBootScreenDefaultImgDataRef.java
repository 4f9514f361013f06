/*
 * Boot-screen data type for a default image ad that adds nothing to BootScreenNativeData except
 * Parcelable plumbing, so all its fields and parcel contents come from the parent.
 */
package com.zendarel.bussiness.bootscreenad;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.zendarel.param.AdParam;

import org.json.JSONObject;

public class MIGUBootScreenDefaultImgDataRef extends BootScreenNativeData {
  public MIGUBootScreenDefaultImgDataRef(JSONObject adObj, Context context, AdParam adParam,
      String adUnitId, Bundle extra, String carrier_id) {
    super(adObj, context, adParam, adUnitId, extra, carrier_id);
  }

  @Override public int describeContents() {
    // Returning 0 declares that the parcel holds no file descriptors.
    return 0;
  }

  /**
   * Rebuilds instances through the Parcel constructor, which leaves all reading to
   * BootScreenNativeData in the order its writeToParcel used.
   */
  public static final Parcelable.Creator<MIGUBootScreenDefaultImgDataRef> CREATOR =
      new Parcelable.Creator<MIGUBootScreenDefaultImgDataRef>() {
        @Override
        public MIGUBootScreenDefaultImgDataRef createFromParcel(Parcel source) {
          return new MIGUBootScreenDefaultImgDataRef(source);
        }

        @Override
        public MIGUBootScreenDefaultImgDataRef[] newArray(int size) {
          return new MIGUBootScreenDefaultImgDataRef[size];
        }
      };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  public MIGUBootScreenDefaultImgDataRef(Parcel in) {
    super(in);
  }
}
