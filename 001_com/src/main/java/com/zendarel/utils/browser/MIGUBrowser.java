/*
 * Shows the url_ad extra of the starting Intent in a WebView activity built entirely in code. The
 * layout holds a title bar whose back arrow finishes the activity, a thin progress bar and a
 * hidden tap-to-reload view. When dial_number is present it also holds a call button. onCreate
 * builds the title bar before the WebView, which is placed below it. The WebViewClient logs
 * started URLs into mUrl and loaded resources into urlResourceList, and the chrome client drives
 * the progress bar. Load errors swap the WebView for the reload view, and the lifecycle methods
 * pause, resume and destroy the WebView.
 */
package com.zendarel.utils.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zendarel.utils.CatchLog;
import com.zendarel.utils.DeepLinkUtil;
import com.zendarel.utils.DiaglogConfirmListener;
import com.zendarel.utils.DisplayUtil;
import com.zendarel.utils.IdUtil;
import com.zendarel.utils.Logger;
import com.zendarel.utils.installation.DownInfo;
import com.zendarel.utils.installation.InstallManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MIGUBrowser extends Activity{

	public NBSTraceUnit _nbs_trace;
	private WebView mWebView = null;
	/**
	 * Comma-joined record of every URL whose load started, for example "a,b," after two pages. It
	 * is created on the first page start and set to null in onDestroy.
	 */
	private StringBuffer mUrl;
	/**
	 * Latest progress value reported by the chrome client, from 0 to 100, and reset to 0 in
	 * onCreate.
	 */
	private int mprogress = 0;
	/**
	 * Value of the "action" extra. When it is non-empty, a failure while creating the WebView
	 * finishes the activity.
	 */
	private String mClassName = null;
	@SuppressWarnings("unused")
	private Bundle actBundle = null;
	private String dialNumber = null;
	private RelativeLayout parentLayout;
	private RelativeLayout titleLayout;
	private TextView titleText , backText ;
	private Button callPhone ;
	private TextView mBlankView ;
	/**
	 * Static, so all instances share one listener set through setListener. onDestroy of any
	 * instance clears it.
	 */
	private static WebViewLoadListener mloadListener;
	public static final String TITLE = "title";
	public static final String URL_AD = "url_ad";
	public static final String SUBTITLE = "subTitle";
	public static final String DIALNUMBER = "dial_number" ;
	protected boolean specialDownload = false;
	private final int blankViewId = 17;

	/**
	 * Set to true by every navigation through shouldOverrideUrlLoading and set back to false by a
	 * reload tap.
	 */
	private boolean isOverride = false;

	private String overrideUrl = "";
	/**
	 * Resources requested by the current page. The list is cleared on each navigation, each resume
	 * and each reload tap.
	 */
	private List<String> urlResourceList = new ArrayList<String>();

	private ProgressBar progressBar = null;
	
	WebViewClient mWebViewClient = new NBSWebViewClient() {

        @Override
        public void onLoadResource(WebView view, String url) {
            Logger.i_dev("Ad_Android_SDK", "MIGUBrowser onLoadResource："+url);
            urlResourceList.add(url);
        }

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// mUrl is null before the first page start, so the buffer is created on demand here.
			if(mUrl == null)
				mUrl = new StringBuffer();
			mUrl.append(url+",");
			Logger.i("Ad_Android_SDK", "MIGUBrowser onPageStarted:"+url);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Logger.i("Ad_Android_SDK", "MIGUBrowser onPageFinished:"+url);
		}
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any certificate error cancels that load rather than proceeding with it.
			handler.cancel();
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			super.shouldOverrideUrlLoading(view, url);
			isOverride = true;
			// Clearing the list here means it only collects resources for the page being navigated
			// to.
			urlResourceList.clear();
			Logger.i("Ad_Android_SDK", "MIGUBrowser shouldOverrideUrlLoading:" + url);
			overrideUrl = url;
			Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        	// A deep link that some installed activity can handle is sent to that app. Returning
        	// true then stops the WebView from loading it. Any other URL returns false, so the
        	// WebView loads it itself.
        	if(DeepLinkUtil.isDeepLink(url) && DeepLinkUtil.deviceCanHandleIntent(MIGUBrowser.this, it)){
        		startActivity(it);
				return true;
        	}
			return false;
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Logger.e_dev("Ad_Android_SDK", "Web Error:"+errorCode+","+description+","+failingUrl);
			// Hides the WebView and progress bar and shows the reload view. The error code,
			// description and failing URL are then placed in front of its reload prompt.
			loadWebFailed();
			mBlankView.setText("Web Error:"+errorCode+","+description+","+failingUrl+".  点击重新加载！");
		}
	};

	WebChromeClient mWebChromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			mprogress = newProgress;
			// At 100 the bar is hidden. Any lower value shows the bar and fills it against its max
			// of 100, so progress 40 draws it 40% full.
			if( newProgress==100) {
				if(progressBar!=null)
					progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
		}
	};

	/**
	 * Both dialog outcomes just finish this activity.
	 */
	DiaglogConfirmListener mDiaglogConfirmListener = new DiaglogConfirmListener(){
		@Override
		public void onCancel() {
			skip();
		}
		@Override
		public void onConfirm() {
			skip();
		}
	};

	public static void setListener(WebViewLoadListener listenr) {
		mloadListener = listenr;
	}

	
	 @Override
	protected void onPause() {
			try {
				if(mWebView != null){
					// pauseTimers pauses JavaScript timers for every WebView in the process, not
					// only this one. onResume undoes it with resumeTimers.
					mWebView.pauseTimers();
				}
			} catch (Exception e) {
			}
			super.onPause();
	 	}

	@Override	
	protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		// Each resume starts a fresh resource list.
		urlResourceList.clear();
		if(mWebView == null) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
		if(mWebView != null){
			try {
				mWebView.resumeTimers();
			} catch (Exception e) {
			}
		}
		super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
	    NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
		return super.onKeyDown(keyCode, keyEvent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		
		mprogress = 0;
		// The extras are read once here. actBundle is kept, but nothing in this class reads it.
		mClassName = getIntent().getStringExtra("action");
		actBundle = getIntent().getBundleExtra("actbundle");
		dialNumber = getIntent().getStringExtra(DIALNUMBER);
		parentLayout = new RelativeLayout(this);
		
		// The title bar must exist and hold its generated id before the WebView layout below
		// refers to titleLayout.getId().
		initTitleLayout();
		
		try {
			mWebView = new WebView(this);
			mWebView.getSettings().setDomStorageEnabled(true);
			// disable the web cache
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			
			LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			layout.addRule(RelativeLayout.BELOW);
			layout.addRule(RelativeLayout.ABOVE);
			// This two-argument call replaces the BELOW rule set two lines earlier and anchors the
			// WebView under the title bar.
			layout.addRule(RelativeLayout.BELOW,titleLayout.getId());
			parentLayout.addView(mWebView, layout);

			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setBlockNetworkImage(false);
			mWebView.getSettings().setUseWideViewPort(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so an https page may load http
				// subresources. The setting exists only from API 21 onward.
				mWebView.getSettings().setMixedContentMode(0);
			}
			// The client is attached through the instrumentation wrapper instead of calling
			// setWebViewClient directly.
			NBSWebLoadInstrument.setWebViewClient(mWebView,mWebViewClient);
			mWebView.setWebChromeClient(mWebChromeClient);
			mWebView.loadUrl(getIntent().getStringExtra(URL_AD));
		} catch (Exception e) {
		    // A failure while creating or configuring the WebView is reported through CatchLog.
		    // When the action extra is non-empty, the activity then finishes.
		    CatchLog.sendLog(1,e.getMessage(),null);
			if (!TextUtils.isEmpty(mClassName)) {
				skip();
			} else {
				mBlankView.setVisibility(View.VISIBLE);
				mBlankView.setText("页面加载失败，请返回上一页面！");
			}
		}finally{
			// Runs on both the success and the failure path, so the progress bar, reload view,
			// optional call button and content view are set up either way.
			progressBar = new ProgressBar(this,null,android.R.attr.progressBarStyleHorizontal);
			progressBar.setMax(100);
			progressBar.setProgress(0);
			// Full width and 16 pixels tall.
			LayoutParams plLayout =new LayoutParams(LayoutParams.MATCH_PARENT,16);
			plLayout.addRule(RelativeLayout.BELOW);
			mBlankView = new TextView(this);
			mBlankView.setId(blankViewId);
	   		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			mBlankView.setLayoutParams(lp);
			mBlankView.setText("点击刷新");
			mBlankView.setVisibility(View.GONE);
			mBlankView.setGravity(Gravity.CENTER);
			mBlankView.setClickable(true);
			mBlankView.setOnClickListener(new OnClickListener() {
				@SuppressWarnings("unused")
                @Override
				public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v,this);
					try {
						// A tap reloads the url_ad extra only when it is non-empty. It then resets
						// the navigation flag and shows the WebView and progress bar again in
						// place of this view.
						urlResourceList.clear();
						if( !TextUtils.isEmpty(getIntent().getStringExtra(URL_AD)) )
							mWebView.loadUrl(getIntent().getStringExtra(URL_AD));
						isOverride = false;
						mWebView.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.VISIBLE);
						mBlankView.setVisibility(View.GONE);
					} catch (Exception e) {
					}
                    NBSActionInstrumentation.onClickEventExit();
				}
			});
			// Children added later draw on top, so the reload view sits above the WebView and the
			// progress bar sits above both.
			parentLayout.addView(mBlankView);
			parentLayout.addView(progressBar,plLayout);
			initDialNumberView();
			setContentView(parentLayout);
            NBSAppInstrumentation.activityCreateEndIns();
		}
	}
	
	private void initTitleLayout() {
		titleLayout = new RelativeLayout(this);
		titleLayout.setBackgroundColor(Color.WHITE);
		// 44 dp converted to pixels, for example 132 px at density 3.0.
		int height = (int) (DisplayUtil.density(this) * 44);
		LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT,height );
		layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The generated id is what the WebView's BELOW rule points at.
		titleLayout.setId(IdUtil.generateViewId());
		backText = new TextView(this);
		backText.setGravity(Gravity.CENTER);
		backText.setText("く");
		backText.setTextSize(24);
		backText.setTextColor(Color.parseColor("#212121"));
		backText.setClickable(true);
		// The back arrow area is 100 pixels wide and as tall as the bar.
		LayoutParams backParam = new LayoutParams(100,LayoutParams.MATCH_PARENT);
		backParam.leftMargin = DisplayUtil.px2dip(this, DisplayUtil.density(this) * 9);
		backParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleLayout.addView(backText, backParam);
		titleText = new TextView(this);

		// The title extra is concatenated into the markup before Html.fromHtml, so any tags inside
		// the title are parsed too.
		String html = "<font color=\"#212121\" size=32px>"	+ (getIntent()!=null?getIntent().getStringExtra(TITLE):"") + "</font>";
		titleText.setText(Html.fromHtml(html));
		titleText.setGravity(Gravity.CENTER);
		LayoutParams tParam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		tParam.addRule(RelativeLayout.CENTER_IN_PARENT);

		titleLayout.addView(titleText, tParam);
		backText.setOnClickListener(new OnClickListener() {
            @Override
			public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
				skip();
                NBSActionInstrumentation.onClickEventExit();
			}
		});

		parentLayout.addView(titleLayout, layout);
	}
	
	@Override
	protected void onDestroy() {
        try {
            // Views are detached before the WebView is destroyed. The catch lets super.onDestroy()
            // run even if a step throws, for example when mWebView is null.
            parentLayout.removeAllViews();
            mUrl = null;
            // Clearing the static listener here affects every instance, since they all share it.
            mloadListener = null;
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            // false clears only the in-memory cache and leaves cached files on disk.
            mWebView.clearCache(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();

            mWebView = null;
            parentLayout = null;
        }
        catch (Exception e){

        }
		super.onDestroy();
	}

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Swaps the page for the tap-to-reload view. onReceivedError is the caller.
     */
    private void loadWebFailed(){
		mWebView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		mBlankView.setVisibility(View.VISIBLE);
	}


    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // Builds a DownInfo whose url and oldUrl are both the requested URL. It hands the
            // DownInfo to InstallManager together with specialDownload, then registers the dialog
            // listener, so either dialog button finishes this activity.
            InstallManager installManager = InstallManager.createInstallManager();
            DownInfo downInfo = new DownInfo();
            downInfo.url = url;
            downInfo.oldUrl = url;
            downInfo.title = "正在下载";
            installManager.downloadAd(MIGUBrowser.this, downInfo,true,specialDownload);
            InstallManager.setDiaglogListener(mDiaglogConfirmListener);
        }
    }

	private void skip() {
		finish();
	}
	
	private int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	private void initDialNumberView(){
		// Adds the call button only when dial_number is non-empty. The button is pinned to the
		// bottom and is one fifteenth of the screen height tall, for example 128 px on a 1920 px
		// screen.
		if(!TextUtils.isEmpty(dialNumber)){
			callPhone = new Button(this);
			callPhone.setBackgroundColor(0x88000088);
			int height = getScreenHeight();
			LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT , height/15 );
			layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			callPhone.setLayoutParams(layout);
			callPhone.setText("拨打电话");
			callPhone.setOnClickListener(new OnClickListener() {
                @Override
				public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v,this);
					call();
                    NBSActionInstrumentation.onClickEventExit();
				}
			});
			parentLayout.addView(callPhone, layout);
		}
	}
	
	private void call(){
		// Starts the tel: view intent only if some activity can handle it. Otherwise the tap does
		// nothing.
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("tel:"+dialNumber));
		if(DeepLinkUtil.deviceCanHandleIntent(this, intent)){
			startActivity(intent);
		}
	}
}
