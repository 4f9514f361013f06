/*
 * Exposes one JavaScript-callable click handler that forwards the click to its
 * MIGUNativeJSZIPDataRef, choosing onClicked or onDownloaded by ad type.
 */
package com.zendarel.bussiness.nativead;

import android.webkit.JavascriptInterface;

public class MIGUNativieJSZIPInterface{

	private MIGUNativeJSZIPDataRef mMiguJSDataRef;
	
	public MIGUNativieJSZIPInterface(MIGUNativeJSZIPDataRef migunRef){
		mMiguJSDataRef = migunRef;
	}
	
	/**
	 * "redirect" and "deeplink" go to onClicked and "download" goes to onDownloaded; other types
	 * are ignored, and each call passes -999 for all four coordinates.
	 */
	@JavascriptInterface
    public void onClicked() {
        if(mMiguJSDataRef != null){
        	if(mMiguJSDataRef.getAdType().equals("redirect") || mMiguJSDataRef.getAdType().equals("deeplink")){
        		 mMiguJSDataRef.onClicked(-999, -999, -999, -999,mMiguJSDataRef.getWebView());
       	
        	}else if(mMiguJSDataRef.getAdType().equals("download")){        		
        		mMiguJSDataRef.onDownloaded(-999, -999,-999, -999,mMiguJSDataRef.getWebView());
        	}  
        	
        }
        
    }
	
}
