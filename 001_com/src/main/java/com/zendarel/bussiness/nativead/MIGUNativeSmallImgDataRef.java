/*
 * Carries a native ad shown as a small image, giving access to its image array and MIME type;
 * parsing and parcel state live in NativeImgData.
 */
package com.zendarel.bussiness.nativead;

import android.content.Context;
import android.os.Parcel;

import com.zendarel.param.AdParam;

import org.json.JSONArray;
import org.json.JSONObject;

public class MIGUNativeSmallImgDataRef extends NativeImgData {
	/**
	 * Protected, so outside this package only subclasses build it from JSON; CREATOR uses the
	 * public Parcel constructor.
	 */
	protected MIGUNativeSmallImgDataRef(JSONObject adObj,Context mContext,AdParam mAdParam,String reqId){
		super(adObj,mContext,mAdParam,reqId);
		
	}
	
	public JSONArray getImages(){
		return images;
	}
	
	public String getMime(){
		return mime;
	}
	
	/** 
	* @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	*/ 
	
	public void writeToParcel(Parcel dest, int flags) {
		// Writes only what NativeImgData writes, which keeps it matched with super(dest) in the
		// Parcel constructor.
		super.writeToParcel(dest, flags);
	}
	

	public static final Creator<MIGUNativeSmallImgDataRef> CREATOR = new Creator<MIGUNativeSmallImgDataRef>() {
	        public MIGUNativeSmallImgDataRef createFromParcel(Parcel source) {
	            return new MIGUNativeSmallImgDataRef(source);
	        }

	        public MIGUNativeSmallImgDataRef[] newArray(int size) {
	            return new MIGUNativeSmallImgDataRef[size];
	        }
    };
   
    public MIGUNativeSmallImgDataRef(Parcel dest){
    	super(dest);
    }
	    
}
