/*
 * Holds one native ad whose content is an image list plus a MIME string, exposing those two fields
 * from NativeImgData and leaving parsing and parceling to that parent.
 */
package com.zendarel.bussiness.nativead;

import android.content.Context;
import android.os.Parcel;

import com.zendarel.param.AdParam;

import org.json.JSONArray;
import org.json.JSONObject;

public class MIGUNativeBigImgDataRef extends NativeImgData{

	
	public MIGUNativeBigImgDataRef(JSONObject adObj,Context mContext,AdParam mAdParam,String reqId){
		super(adObj,mContext,mAdParam,reqId);
		
	}
	
	/**
	 * Returns the parent's images field itself, not a copy, so a caller that edits the array
	 * changes this ad's data too.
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
	 * Android reads this static field to rebuild instances; each one is made through the Parcel
	 * constructor, which lets NativeImgData read back what writeToParcel wrote.
	 */
	public static final Creator<MIGUNativeBigImgDataRef> CREATOR = new Creator<MIGUNativeBigImgDataRef>() {
	        public MIGUNativeBigImgDataRef createFromParcel(Parcel source) {
	            return new MIGUNativeBigImgDataRef(source);
	        }

	        public MIGUNativeBigImgDataRef[] newArray(int size) {
	            return new MIGUNativeBigImgDataRef[size];
	        }
    };
   
    public MIGUNativeBigImgDataRef(Parcel dest){
    	super(dest);
    }
	    
}
