/*
 * Wraps a boot-screen ad whose JS creative is a cached local file located from js_zip, and shows
 * it in a WebView that this object creates and disposes of. setWebView replaces any previous view,
 * exposes a MIGUBootJSZIPInterface as MIGUSDKJS and loads the file that getJSURL resolves through
 * FileCacheUtil. setWebView and getWebView both go through getJSURL. When no cached file is found,
 * getJSURL clears the data stored under the ad unit's "_link_ma" key and returns an empty string,
 * which makes getWebView return null. The client in mWebViewClient lets file URLs load inside the
 * view and blocks every other navigation.
 */
package com.zendarel.bussiness.bootscreenad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zendarel.param.AdParam;
import com.zendarel.utils.FileUtil;
import com.zendarel.utils.Logger;
import com.zendarel.utils.cache.FileCacheUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import org.json.JSONObject;

@NBSInstrumented
public class MIGUBootJSZIPDataRef extends BootScreenNativeData {
  /**
   * Set only by the JSON constructor and used by getJSURL for the cache lookup and cleanup;
   * instances rebuilt from a Parcel leave it null.
   */
  private Context mContext;
  /**
   * Null until setWebView runs and again after removWebView; getWebView also returns null whenever
   * no cached file path is found.
   */
  private WebView mWebView;

  public MIGUBootJSZIPDataRef(JSONObject adObj, Context context, AdParam adParam,
      String adUnitId, Bundle extra, String carrier_id) {
    super(adObj, context, adParam, adUnitId, extra, carrier_id);
    this.mContext = context;
  }

  /**
   * Resolves js_zip to a cached file path with FileCacheUtil. An empty js_zip and an empty lookup
   * result both clear the data saved under mAdUnitId plus "_link_ma" (for unit "A1" the key is
   * "A1_link_ma") and return "". An empty string therefore means no usable creative, and the
   * method never returns null.
   */
  public String getJSURL() {
    Logger.w_dev("Ad_Android_SDK","js_zip=="+js_zip);
    if(!TextUtils.isEmpty(js_zip)){
      String path = FileCacheUtil.getJSZIPFilePath(mContext,js_zip);
      Logger.w_dev("Ad_Android_SDK","path=="+path);
      if(!TextUtils.isEmpty(path)){
        return path;
      }else {
        FileUtil.cleanData(mContext, mAdUnitId+"_link_ma");
        return "";
      }
    }else {
      FileUtil.cleanData(mContext, mAdUnitId+"_link_ma");
      return "";
    }
  }

  public String getMime() {
    return mime;
  }

  public WebView getWebView() {
    // Runs getJSURL again on every call, so a missing cached file makes this return null and also
    // triggers the cleanup as a side effect.
    if(!TextUtils.isEmpty(getJSURL())){
      return mWebView;
    }else {
      return null;
    }
  }

  /**
   * Same teardown as the inline JS variant; mWebView must be non-null, which setWebView checks
   * before calling it.
   */
  public void removWebView() {
    mWebView.stopLoading();
    mWebView.getSettings().setJavaScriptEnabled(false);
    mWebView.clearCache(false);
    mWebView.clearHistory();
    mWebView.removeAllViews();
    mWebView.destroy();
    mWebView = null;
  }

  @SuppressLint("JavascriptInterface")
  public void setWebView(Context context) {
    // Destroys the view from an earlier call so only one WebView per ad stays alive.
    if(mWebView!=null){
      removWebView();
    }
    //创建WebView
    mWebView = new WebView(context);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Match-parent params make the view fill a RelativeLayout parent that it is added to.
    mWebView.setLayoutParams(lp);
    NBSWebLoadInstrument.setWebViewClient(mWebView, mWebViewClient);
    WebSettings settings = mWebView.getSettings();
    // 如果访问的页面中要与Javascript交互，则网页必须设置
    // 支持js
    settings.setJavaScriptEnabled(true);
    // 阻塞图片
    settings.setBlockNetworkImage(false);
    // 支持通过JS打开新窗口
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    // 自动加载图片
    settings.setLoadsImagesAutomatically(true);
    // 设置是否支持 DOM 存储
    settings.setDomStorageEnabled(true);
    // API level 17以上用，控制用戶是否需要手势触发才可以播放媒体
    if (Build.VERSION.SDK_INT >= 17) {
      settings.setMediaPlaybackRequiresUserGesture(false);
    }
    // api level 19以上用
    if (Build.VERSION.SDK_INT >= 19) {
      // Mixed content mode exists only from Lollipop (API 21), so this inner check is the one that
      // governs the call.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
      }
    }
    //构建一个对JS互动接口
    MIGUBootJSZIPInterface miguationv8 = new MIGUBootJSZIPInterface(MIGUBootJSZIPDataRef.this);
    //将该互动接口装入WebView
    mWebView.addJavascriptInterface(miguationv8, "MIGUSDKJS");
    //加载js
    String url = getJSURL();
    if(!TextUtils.isEmpty(url)){
      String js_url = "file:///"+url;
      mWebView.loadUrl(js_url);
    }
  }

  /**
   * Rebuilds instances through the Parcel constructor, so reading follows the order
   * BootScreenNativeData used when writing.
   */
  public static final Parcelable.Creator<MIGUBootJSZIPDataRef> CREATOR = new Parcelable.Creator<MIGUBootJSZIPDataRef>() {
    @Override
    public MIGUBootJSZIPDataRef createFromParcel(Parcel source) {
      return new MIGUBootJSZIPDataRef(source);
    }

    @Override
    public MIGUBootJSZIPDataRef[] newArray(int size) {
      return new MIGUBootJSZIPDataRef[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  public MIGUBootJSZIPDataRef(Parcel in) {
    super(in);
  }

  WebViewClient mWebViewClient = new NBSWebViewClient() {

    @Override
    public void onLoadResource(WebView view, String url) {
      Logger.i_dev("Ad_Android_SDK", "MIGUBrowser onLoadResource：" + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      Logger.i("Ad_Android_SDK", "MIGUBrowser onPageFinished:" + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      Logger.i("Ad_Android_SDK", "MIGUBrowser onPageStarted:" + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
        String failingUrl) {
      Logger.e_dev("Ad_Android_SDK",
          "Web Error:" + errorCode + "," + description + "," + failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      return super.shouldInterceptRequest(view, url);
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      super.shouldOverrideUrlLoading(view, url);
      Logger.i("Ad_Android_SDK", "MIGUBrowser shouldOverrideUrlLoading:" + url);
      return url == null || !url.startsWith("file:///");
    }

    @Override public WebResourceResponse shouldInterceptRequest(WebView view,
        WebResourceRequest request) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        String url = request.getUrl().toString();
      }
      return super.shouldInterceptRequest(view, request);
    }
  };

  WebChromeClient mWebChromeClient = new WebChromeClient() {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
  };

  @Override public int getMaterialStyle() {
    // Fixed style code for this ZIP-file type, unlike the 3 of the inline JS variant.
    return 11;
  }
}
