/*
 * Represents a native ad laid out with several images, exposing the parent's images array and MIME
 * string; all other behavior is inherited from NativeImgData.
 */
package com.zendarel.bussiness.nativead;

import android.content.Context;
import android.os.Parcel;

import com.zendarel.param.AdParam;

import org.json.JSONArray;
import org.json.JSONObject;

public class MIGUNativeThreeImgDataRef extends NativeImgData{

	protected MIGUNativeThreeImgDataRef(JSONObject adObj,Context mContext,AdParam mAdParam,String reqId){
		super(adObj,mContext,mAdParam,reqId);
		
	}
	
	/**
	 * Hands back the parent's field itself, so edits made by the caller show up in this object.
	 */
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
		super.writeToParcel(dest, flags);
	}
	

	/**
	 * Android looks up this static field to rebuild instances; each one is made through the Parcel
	 * constructor below.
	 */
	public static final Creator<MIGUNativeThreeImgDataRef> CREATOR = new Creator<MIGUNativeThreeImgDataRef>() {
	        public MIGUNativeThreeImgDataRef createFromParcel(Parcel source) {
	            return new MIGUNativeThreeImgDataRef(source);
	        }

	        public MIGUNativeThreeImgDataRef[] newArray(int size) {
	            return new MIGUNativeThreeImgDataRef[size];
	        }
    };
   
    public MIGUNativeThreeImgDataRef(Parcel dest){
    	super(dest);
    }
	    
}
