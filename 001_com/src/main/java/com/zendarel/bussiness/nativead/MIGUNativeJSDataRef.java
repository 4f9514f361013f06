/*
 * Backs a native ad whose creative is an HTML/JavaScript snippet from the ad JSON, shown in a
 * WebView this object creates and owns. setWebView builds the view, attaches a logging client and
 * a script bridge bound to this object, then loads js_code as HTML; removWebView tears it down.
 * getJSCode hands out the snippet only when issetyx is "2". The WebView is not parceled, so
 * setWebView must run again after rebuilding from a Parcel.
 */
package com.zendarel.bussiness.nativead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zendarel.param.AdParam;
import com.zendarel.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import org.json.JSONObject;

@NBSInstrumented
public class MIGUNativeJSDataRef extends NativeImgData{

	/**
	 * Null until setWebView runs, and null again after removWebView.
	 */
	private WebView mWebView;
	
	public WebView getWebView(){
		return mWebView;
	}
	
	public MIGUNativeJSDataRef(JSONObject adObj,Context mContext,AdParam mAdParam,String reqId){
		super(adObj,mContext,mAdParam,reqId);
		
	}

	public String getMime(){
		return mime;
	}
	
	/**
	 * Example: issetyx "2" returns js_code; issetyx "1" or null returns the literal "Disable".
	 */
	public String getJSCode(){
		String jsCode="Disable";
		if(isReturnJSCode()){
			jsCode=js_code;
		}
		return jsCode;
	}
	
	public boolean isReturnJSCode(){
		// A missing flag counts as off rather than throwing.
		if(issetyx == null){
			return false;
		}
		if(issetyx.equals("2")){
			return true;
		}else{
			return false;
		}
		
	}
	
	@SuppressLint("JavascriptInterface") 
	public void setWebView(final Context mContext){
		
		// Calling setWebView twice destroys the first view before replacing it, so the earlier
		// view is not left running.
		if(mWebView != null){
			//先释放以前的
			removWebView();
		}
		
		mWebView = new WebView(mContext);
		FrameLayout.LayoutParams mLayoutParam = new FrameLayout.LayoutParams(
				  FrameLayout.LayoutParams.MATCH_PARENT,  FrameLayout.LayoutParams.MATCH_PARENT);
		mWebView.setLayoutParams(mLayoutParam);
		//将自身的webViewClient赋值给页面
		NBSWebLoadInstrument.setWebViewClient(mWebView, mWebViewClient);
		WebSettings mWebSetting = mWebView.getSettings();       
		mWebSetting.setDomStorageEnabled(true);        
		mWebSetting.setJavaScriptEnabled(true);		
		mWebSetting.setBlockNetworkImage(false);
		mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);		
		mWebSetting.setLoadsImagesAutomatically(true);
		MIGUNativieJSInterface mInterface = new MIGUNativieJSInterface(this);
		// Scripts in the page reach this ad through the object exposed under the name MIGUSDKJS.
		mWebView.addJavascriptInterface(mInterface, "MIGUSDKJS");
		
		// The snippet is loaded as an inline text/html document rather than fetched from a URL.
		mWebView.loadData(js_code,
                "text/html", "utf-8");
		
	}
	
	/**
	 * Requires a current WebView because it dereferences mWebView without a check; it stops
	 * loading, turns off JavaScript, clears cache and history, then destroys the view and drops
	 * the reference.
	 */
	public void removWebView(){
		mWebView.stopLoading();
		mWebView.getSettings().setJavaScriptEnabled(false);
		mWebView.clearCache(false);
		mWebView.clearHistory();
		mWebView.removeAllViews();
		mWebView.destroy();
		mWebView = null;
	}
	
	WebViewClient mWebViewClient = new NBSWebViewClient() {
        // Always returns true, so the WebView never follows a link by itself; each attempted
        // navigation is only logged.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,String url){
        	super.shouldOverrideUrlLoading(view, url);
        	Logger.i("Ad_Android_SDK", "MIGUBrowser shouldOverrideUrlLoading:"+url);
        	return true;
        }
        @Override 
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);		
			Logger.i("Ad_Android_SDK", "MIGUBrowser onPageStarted:"+url);			
		}		
    	@Override 
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Logger.i("Ad_Android_SDK", "MIGUBrowser onPageFinished:"+url);	
		}
    	@Override
		public void onLoadResource(WebView view, String url) {
			Logger.i_dev("Ad_Android_SDK", "MIGUBrowser onLoadResource："+url);
		}
    	
    	@Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.e_dev("Ad_Android_SDK", "Web Error:"+errorCode+","+description+","+failingUrl);
        }
	};
	
	WebChromeClient mWebChromeClient = new WebChromeClient(){

		
		@Override
		public void onProgressChanged(WebView webview,int progress){
			
		}
		
	};
	
	
		
	/** 
	* @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	*/ 
	
	public void writeToParcel(Parcel dest, int flags) {
		// No WebView state is written; the parent's fields alone cross the Parcel.
		super.writeToParcel(dest, flags);
	}
	

	public static final Creator<MIGUNativeJSDataRef> CREATOR = new Creator<MIGUNativeJSDataRef>() {
	        public MIGUNativeJSDataRef createFromParcel(Parcel source) {
	            return new MIGUNativeJSDataRef(source);
	        }

	        public MIGUNativeJSDataRef[] newArray(int size) {
	            return new MIGUNativeJSDataRef[size];
	        }
    };
   
    public MIGUNativeJSDataRef(Parcel dest){
    	super(dest);
    }

	

}
