/*
 * Wraps a native ad's JSON in NativeImgData without adding any accessors; subclasses such as the
 * float variant build on it, and Parcel round trips go wholly through the parent.
 */
package com.zendarel.bussiness.nativead;

import android.content.Context;
import android.os.Parcel;

import com.zendarel.param.AdParam;

import org.json.JSONObject;

public class MIGUNativeDefaultImgDataRef extends NativeImgData{

	/**
	 * Protected, so outside this package only subclasses build it from JSON; CREATOR relies on the
	 * public Parcel constructor instead.
	 */
	protected MIGUNativeDefaultImgDataRef(JSONObject adObj,Context mContext,AdParam mAdParam,String reqId){
		super(adObj,mContext,mAdParam,reqId);
		
	}

	/** 
	* @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	*/ 
	
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
	

	public static final Creator<MIGUNativeDefaultImgDataRef> CREATOR = new Creator<MIGUNativeDefaultImgDataRef>() {
	        public MIGUNativeDefaultImgDataRef createFromParcel(Parcel source) {
	            return new MIGUNativeDefaultImgDataRef(source);
	        }

	        public MIGUNativeDefaultImgDataRef[] newArray(int size) {
	            return new MIGUNativeDefaultImgDataRef[size];
	        }
    };
   
    public MIGUNativeDefaultImgDataRef(Parcel dest){
    	super(dest);
    }
	
	
}
