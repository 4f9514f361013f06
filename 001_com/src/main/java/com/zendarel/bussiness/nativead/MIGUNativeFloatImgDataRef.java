/*
 * Extends the default image ad with two extra background image strings and a thumbnail array, all
 * read from fields the parent classes fill.
 */
package com.zendarel.bussiness.nativead;

import android.content.Context;
import android.os.Parcel;

import com.zendarel.param.AdParam;

import org.json.JSONArray;
import org.json.JSONObject;

public class MIGUNativeFloatImgDataRef extends MIGUNativeDefaultImgDataRef{

	protected MIGUNativeFloatImgDataRef(JSONObject adObj,Context mContext,AdParam mAdParam,String reqId){
		super(adObj,mContext,mAdParam,reqId);
		
	}
	
	public String getBgimgEx1(){
		return bgimgEx1;
	}
	public String getBgimgEx2(){
		return bgimgEx2;
	}
	
	public JSONArray getThumbnails(){
		return thumbnails;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
	

	/**
	 * Declared with the parent's type but constructs this class, so reading a Parcel through this
	 * field yields a float instance; it hides the parent's CREATOR of the same name.
	 */
	public static final Creator<MIGUNativeDefaultImgDataRef> CREATOR = new Creator<MIGUNativeDefaultImgDataRef>() {
	        public MIGUNativeDefaultImgDataRef createFromParcel(Parcel source) {
	            return new MIGUNativeFloatImgDataRef(source);
	        }

	        public MIGUNativeDefaultImgDataRef[] newArray(int size) {
	            return new MIGUNativeDefaultImgDataRef[size];
	        }
    };
   
    public MIGUNativeFloatImgDataRef(Parcel dest){
    	super(dest);
    }

	
}
