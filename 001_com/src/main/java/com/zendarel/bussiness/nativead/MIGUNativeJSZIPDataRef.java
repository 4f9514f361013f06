package com.zendarel.bussiness.nativead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zendarel.param.AdParam;
import com.zendarel.utils.Logger;
import com.zendarel.utils.cache.FileCacheUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import org.json.JSONObject;

@NBSInstrumented
public class MIGUNativeJSZIPDataRef extends NativeImgData{

	private WebView mWebView;
	/**
	 * Set only by the JSON constructor; an instance rebuilt from a Parcel keeps it null, and
	 * getJSURL passes it to FileCacheUtil as is.
	 */
	private Context mContext;
	
	/**
	 * Returns null whenever getJSURL finds no cached path, even if a view was already built, so
	 * callers get a view only while the bundle can be located locally.
	 */
	public WebView getWebView(){
		String localUrl = getJSURL();
		if(TextUtils.isEmpty(localUrl)){
			return null;
		}
		return mWebView;
		
	}
	
	public MIGUNativeJSZIPDataRef(JSONObject adObj,Context mContext,AdParam mAdParam,String reqId){
		super(adObj,mContext,mAdParam,reqId);
		this.mContext = mContext;
	}

	public String getMime(){
		return mime;
	}
	
	/**
	 * Yields "" when js_zip is empty or FileCacheUtil returns no path; otherwise returns the path
	 * FileCacheUtil gives.
	 */
	public String getJSURL(){
		if(!TextUtils.isEmpty(js_zip)){
			String jsZipPath = FileCacheUtil.getJSZIPFilePath(mContext, js_zip);
			if(!TextUtils.isEmpty(jsZipPath)){
				return jsZipPath;
			}
		}
		
		return "";
	}
	
	@SuppressLint("JavascriptInterface") 
	public void setWebView(final Context mContext){
		
		if(mWebView != null){
			//先释放以前的
			removWebView();
		}
		
		// Uses the method's Context parameter, not the mContext field, to create the view.
		mWebView = new WebView(mContext);
		RelativeLayout.LayoutParams  mLayoutParam = new RelativeLayout.LayoutParams(
	        	RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.MATCH_PARENT);
		mWebView.setLayoutParams(mLayoutParam);
		//将自身的webViewClient赋值给页面
		NBSWebLoadInstrument.setWebViewClient(mWebView, mWebViewClient);
		WebSettings mWebSetting = mWebView.getSettings();       
		mWebSetting.setDomStorageEnabled(true);        
		mWebSetting.setJavaScriptEnabled(true);		
		mWebSetting.setBlockNetworkImage(false);
		mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);		
		mWebSetting.setLoadsImagesAutomatically(true);
		MIGUNativieJSZIPInterface mInterface = new MIGUNativieJSZIPInterface(this);
		mWebView.addJavascriptInterface(mInterface, "MIGUSDKJS");
		
		String mJSURL = getJSURL();
		// With no cached path the view stays blank and no load is started.
		if(!TextUtils.isEmpty(mJSURL)){
			String mUrl="file:///"+mJSURL;
			mWebView.loadUrl(mUrl);
		}
		
	}
	
	/**
	 * Needs a live mWebView, as it dereferences it unchecked; setWebView checks for null before
	 * calling it.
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
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,String url){
        	super.shouldOverrideUrlLoading(view, url);
        	Logger.i("Ad_Android_SDK", "MIGUBrowser shouldOverrideUrlLoading:"+url);
        	return url == null || !url.startsWith("file:///");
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
		super.writeToParcel(dest, flags);
	}
	

	public static final Creator<MIGUNativeJSZIPDataRef> CREATOR = new Creator<MIGUNativeJSZIPDataRef>() {
	        public MIGUNativeJSZIPDataRef createFromParcel(Parcel source) {
	            return new MIGUNativeJSZIPDataRef(source);
	        }

	        public MIGUNativeJSZIPDataRef[] newArray(int size) {
	            return new MIGUNativeJSZIPDataRef[size];
	        }
    };
   
    public MIGUNativeJSZIPDataRef(Parcel dest){
    	super(dest);
    }

	

}
