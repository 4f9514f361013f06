/*
 * Wraps a boot-screen ad whose creative is inline HTML/JS text held in js_code, and renders it in
 * a WebView that this object builds, configures and later tears down. Callers run setWebView
 * first: it creates the view, exposes a MIGUBootJSInterface to page scripts as MIGUSDKJS and loads
 * js_code as a text/html document. getWebView then hands that view out, and removWebView destroys
 * it and clears the field. getJSCode releases the code only when the issetyx flag is "2", and the
 * client in mWebViewClient stops the page from navigating anywhere once loaded.
 */
package com.zendarel.bussiness.bootscreenad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendarel.param.AdParam;
import com.zendarel.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import org.json.JSONObject;

@NBSInstrumented
public class MIGUBootJSDataRef extends BootScreenNativeData {
  /**
   * Set only by the JSON constructor; the Parcel constructor leaves it null.
   */
  private Context mContext;
  /**
   * Null until setWebView runs and null again after removWebView, so getWebView can return null.
   */
  private WebView mWebView;

  public MIGUBootJSDataRef(JSONObject adObj, Context context, AdParam adParam,
      String adUnitId, Bundle extra, String carrier_id) {
    super(adObj, context, adParam, adUnitId, extra, carrier_id);
    this.mContext = context;
  }

  /**
   * Gives back js_code when isReturnJSCode is true, and otherwise the literal "Disable" in place
   * of the code.
   */
  public String getJSCode() {
    if (isReturnJSCode()) {
      return js_code;
    } else {
      return "Disable";
    }
  }

  public String getMime() {
    return mime;
  }

  public WebView getWebView() {
    return mWebView;
  }

  /**
   * True only for the exact string "2": null returns false before equals is reached, and values
   * such as "02" or " 2" also return false.
   */
  public boolean isReturnJSCode() {
    if (issetyx == null) {
      return false;
    }
    if (issetyx.equals("2")) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Stops loading and turns JavaScript off before destroy, then drops the reference so a later
   * setWebView starts from a new view. mWebView is used without a null check, so setWebView must
   * have run first.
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
    // Unlike the ZIP variant, any earlier view in mWebView is replaced here without removWebView
    // being called on it.
    mWebView = new WebView(context);
    // mWebViewClient is a field initializer, so it already exists here; it is installed through
    // the NBS helper rather than WebView.setWebViewClient directly.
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
      // Lets the creative start audio or video without a tap; the guard keeps this call off
      // devices below API 17.
      settings.setMediaPlaybackRequiresUserGesture(false);
    }
    //构建一个对JS互动接口
    MIGUBootJSInterface miguationv8 = new MIGUBootJSInterface(MIGUBootJSDataRef.this);
    //将该互动接口装入WebView
    mWebView.addJavascriptInterface(miguationv8, "MIGUSDKJS");
    //替换js中的转义和双引号
    js_code = js_code.replaceAll("\"", "\\\"");
    //加载带有JS代码的html页面
    mWebView.loadData(js_code, "text/html", "utf-8");
  }

  /**
   * Android rebuilds the object through the Parcel constructor, which leaves all reading to
   * BootScreenNativeData in the order its writeToParcel used.
   */
  public static final Parcelable.Creator<MIGUBootJSDataRef> CREATOR = new Parcelable.Creator<MIGUBootJSDataRef>() {
    @Override
    public MIGUBootJSDataRef createFromParcel(Parcel source) {
      return new MIGUBootJSDataRef(source);
    }

    @Override
    public MIGUBootJSDataRef[] newArray(int size) {
      return new MIGUBootJSDataRef[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  public MIGUBootJSDataRef(Parcel in) {
    super(in);
  }

  /**
   * Logs page lifecycle events and errors, and keeps every navigation started inside the page from
   * loading in this WebView.
   */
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

    // Always returns true, so the WebView loads no link or redirect itself after the initial
    // loadData; the URL is only logged.
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      super.shouldOverrideUrlLoading(view, url);
      Logger.i("Ad_Android_SDK", "MIGUBrowser shouldOverrideUrlLoading:" + url);
      return true;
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

  /**
   * Fixed style code for this inline JS type, unlike the 11 returned by the ZIP variant.
   */
  @Override public int getMaterialStyle() {
    return 3;
  }
}
