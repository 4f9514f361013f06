/*
 * Abstract WebView that asks an ad server for one ad, shows the returned HTML or URL inside a
 * RelativeLayout, and reports exposure, clicks and download progress to a MIGUAdListener. loadAd
 * posts message 1 to an AdHandler on a private HandlerThread, and the AdHandler calls back into
 * the procMsg* methods. startRequestAd builds and sends the request, and mHttpRequestListener
 * parses the reply into mResponseData and posts message 2 or 5. prepareShowAd loads the content on
 * the UI thread, and the WebView client callbacks schedule the load timeout and mark a finished
 * load. Touches and link loads become clicks in one of two ways: ads flagged by GDTAdUtil send
 * their click URLs with touch coordinates, and all other ads go through clickAd, which branches on
 * mResponseData.adtype. Subclasses supply checkAdSize and setAdLayout and may override the empty
 * hooks such as recycleLoadAd, addDownloadButton and addCloseView.
 */
package com.zendarel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.zendarel.Config;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdKeys;
import com.zendarel.MIGUAdListener;
import com.zendarel.MIGUAdSize;
import com.zendarel.bussiness.AdEnum;
import com.zendarel.bussiness.AdHandler;
import com.zendarel.bussiness.AdUiHandler;
import com.zendarel.bussiness.InternalListener;
import com.zendarel.param.AdParam;
import com.zendarel.param.Constants;
import com.zendarel.param.RequestData;
import com.zendarel.param.ResponseData;
import com.zendarel.utils.CatchLog;
import com.zendarel.utils.ClickUtil;
import com.zendarel.utils.DeepLinkUtil;
import com.zendarel.utils.Encrypter;
import com.zendarel.utils.Logger;
import com.zendarel.utils.MonitorUtil;
import com.zendarel.utils.NetworkUtil;
import com.zendarel.utils.SPUtil;
import com.zendarel.utils.browser.MIGUBrowserCustom;
import com.zendarel.utils.browser.WebViewLoadListener;
import com.zendarel.utils.browser.webclient.AdWebChromeClient;
import com.zendarel.utils.browser.webclient.AdWebViewClient;
import com.zendarel.utils.browser.webclient.WebChromeClientCallback;
import com.zendarel.utils.browser.webclient.WebViewClientCallback;
import com.zendarel.utils.guangdiantong.GDTAdUtil;
import com.zendarel.utils.guangdiantong.GDTClickResponse;
import com.zendarel.utils.installation.DownInfo;
import com.zendarel.utils.installation.InstallManager;
import com.zendarel.utils.installation.InstallPrecent;
import com.zendarel.utils.installation.InstallRequest;
import com.zendarel.utils.net.HttpRequest;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示广告的View，针对广告形式，由实现类子类指定
 * 广告形式：横幅、全屏、插屏
 * 
 */
@NBSInstrumented
public abstract class AdView extends WebView implements AdHandler.AdHandlerListener {
	private static final String TAG = "AdView ";
	protected AdParam mParams;
	protected ResponseData mResponseData;
	protected Context mContext;
	protected Activity mAdActivity;
	protected int mParentVisibility;
	protected AdHandler mAdHandler;

	protected AdUiHandler mUiHandler;
	protected AdWebViewClient mWebViewClient;
	protected AdWebChromeClient mAdWebChromeClient;
	protected HandlerThread handlerThread;
	protected AdEnum.Status mStatus = AdEnum.Status.init;
	/**
	 * Guarded by the synchronized getter and setter because both the UI thread and the handler
	 * thread touch it. prepareShowAd sets it to start, and the first page finish after that sets
	 * it to success.
	 */
	protected AdEnum.LoadStatus mLoadStatus = AdEnum.LoadStatus.init;
	protected MIGUAdListener mOutListener;
	protected AdEnum.AdType mAdType;
	protected RelativeLayout mAdLayout;
	protected TextView mDownloadButton;
	protected GDTClickResponse mGdtClickResponse;
	protected int downloadButtonId = 0x111;

	/**
	 * Counts reloads after a load timeout; it goes to at most 2 and is reset to 0 when the view
	 * gives up.
	 */
	private int mReloadNum = 0;
	/**
	 * JSON of the last request sent, kept only so the latency log and the timeout log can attach
	 * it.
	 */
	private JSONObject requestData = null;
	protected int mVisibility = View.VISIBLE;

	/**
	 * URL of the last direct download that clickAd started; onDownloadPause stops the download by
	 * this URL.
	 */
	private String downloadUrl = null;
	/**
	 * Read from the "shareable" parameter in loadAd. When true, redirect and deeplink clicks are
	 * handed to the listener with landingPageData and are not opened here.
	 */
	protected boolean isBackUrl = false;
	/**
	 * Touch coordinates for flagged ads stay at -999 until a touch records them; all four are sent
	 * in the "s" JSON of the click URL.
	 */
	protected int down_x = -999;
	protected int down_y = -999;
	protected int up_x = -999;
	protected int up_y = -999;
	private boolean isTouch = false;
	private boolean gdtDeeplink = false;
	protected boolean mDownloading = false;
	InstallRequest installRequest;
	/**
	 * HTTP timeout in milliseconds for the next request; it is also reported in the timeout log.
	 */
	public int mTimeOut = 3000;
	private String mAdUnitId = "";
	protected boolean specialDownload = false;
	protected InternalListener mInternalListener;
	/**
	 * Set once the HTTP request has been started; onResult subtracts it to log the request
	 * latency.
	 */
	private long requestStartTime;

	/**
	 * Multi-value parameters from setParameter(String, String...); each entry is sent as a JSON
	 * array under its own key.
	 */
	private ArrayMap<String, String[]> mStrArrayParams = null;
	/**
	 * In debug builds a non-empty value replaces whatever the server returned before it is parsed.
	 */
	public static String testData = "";
	/**
	 * Static, so it is shared by every AdView. RequestData.packData builds it once, and each
	 * request works on a copy of it.
	 */
	private static JSONObject requestJson;

	/**
	 * Progress callback created in loadAd and passed to every install manager and InstallRequest;
	 * it stays null until loadAd has run.
	 */
	private InstallPrecent mInstallPrecent;

	protected AdView(Context context) {
		super(context);
	}

	/**
	 * The context must be an Activity, because it is cast for runOnUiThread and for starting
	 * downloads. The WebView itself is built on the application context, while mContext keeps the
	 * Activity. init runs last because it needs mAdType, mAdUnitId and mInternalListener.
	 */
	protected AdView(Context f_Context, RelativeLayout layout, String p_adUnitId, AdEnum.AdType adType,
			InternalListener f_InternalListener) {
		super(f_Context.getApplicationContext());
		mContext = f_Context;
		mAdActivity = (Activity) f_Context;
		mAdLayout = layout;
		mAdType = adType;
		mInternalListener = f_InternalListener;
		mAdUnitId = p_adUnitId;
		mResponseData = new ResponseData(f_Context);
		mParams = new AdParam(mContext, mAdType, mAdUnitId);

		init();
	}

	/**
	 * Back key handling: a fullscreen ad always consumes it. An interstitial does not consume it
	 * when "back_key_interception" is true. Otherwise the interstitial consumes it and destroys
	 * the ad only when "back_key_enable" is true. Every other key and ad type falls through to the
	 * WebView.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AdParam params = mParams;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (AdEnum.AdType.FULLSCREEN.equals(mAdType)) {
				return true;
			} else if (AdEnum.AdType.INTERSTITIAL.equals(mAdType)) {
				if (Boolean.parseBoolean(params.getParameter("back_key_interception"))) {
					return false;
				}
				if (Boolean.parseBoolean(params.getParameter("back_key_enable"))) {
					mInternalListener.onAdDestroy();
				}
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Records the visibility the framework reports, which can differ from what
		// setAllVisibility last set.
		mVisibility = visibility;
	}

	/**
	 * Enables JavaScript, a transparent background and no caching, then wires the web clients to
	 * the callbacks below. The handler thread must be started before the AdHandler is built,
	 * because the AdHandler runs on that thread's looper.
	 */
	private void init() {

		setScrollContainer(false);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);

		getSettings().setJavaScriptEnabled(true);
		setBackgroundColor(0);

		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		AdView.this.setAllVisibility(View.VISIBLE);
		mWebViewClient = new AdWebViewClient(mWebViewClientCallback);

		setWebViewClient(mWebViewClient);

		this.mAdWebChromeClient = new AdWebChromeClient(mWebChromeClientCallback);

		setWebChromeClient(this.mAdWebChromeClient);

		handlerThread = getHandlerThread();
		mAdHandler = new AdHandler(handlerThread.getLooper(), this, mAdUnitId);
		mUiHandler = new AdUiHandler();
		mUiHandler.setInternalListener(mInternalListener);
		attachToActivity();
	}

	/**
	 * The thread is named after the ad type and started here, so getLooper returns a live looper.
	 */
	private HandlerThread getHandlerThread() {
		handlerThread = new HandlerThread(mAdType + "");
		handlerThread.start();
		return handlerThread;
	}

	/**
	 * Current time in whole seconds as a string; for example, 12345678 ms gives "12345".
	 */
	private String getTS() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * Every touch marks the page as clicked. For flagged ads, ACTION_DOWN records the start point,
	 * and ACTION_UP records the end point, fires the click and returns false, so the WebView never
	 * handles the up event. For other ads, a down on a "brand" ad returns false before the WebView
	 * sees it, so the WebView gets no gesture on that ad.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent f_Evt) {
		mWebViewClient.setIsClicked(true);
		if (isGDTAd()) {
			switch (f_Evt.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				down_x = ClickUtil.getX(f_Evt);
				down_y = ClickUtil.getY(f_Evt);
				break;
			}
			case MotionEvent.ACTION_UP: {
				up_x = ClickUtil.getX(f_Evt);
				up_y = ClickUtil.getY(f_Evt);
				onTouchDownGDT(false, 1);
				return false;
			}
			default:
				break;
			}
		} else {
			if (f_Evt.getAction() == MotionEvent.ACTION_DOWN) {
				Logger.d("Ad_Android_SDK", "onTouchEvent:ACTION_DOWN");

				if (mResponseData.adtype.equals("brand")) { // 品牌展示广告默认为不可点击
					return false;
				}
				mWebViewClient.setIsClicked(true);

			}

		}
		return super.onTouchEvent(f_Evt);

	}

	/**
	 * Converts the server's dur (in seconds) to milliseconds only when it lies in 15..40; any
	 * other value gives 15000. For example, dur 20 gives 20000, while dur 10 or dur 60 gives
	 * 15000.
	 */
	protected int getRecycleInterval() {
		int recycleInterval = 15000;
		int interval = mResponseData.dur;
		if (interval >= 15 && interval <= 40) {
			recycleInterval = interval * 1000;
		}
		return recycleInterval;
	}

	/**
	 * Only dur == -1 turns recycling off; any other value, including 0, leaves it on.
	 */
	protected boolean isBannerRecycle() {
		boolean canRecycle = true;
		if (mResponseData.dur == -1) {
			canRecycle = false;
		}
		return canRecycle;
	}

	/**
	 * True when any of the six monitor URL arrays holds an entry that GDTAdUtil.haveGDTFlag
	 * accepts.
	 */
	private boolean isGDTAd() {
		return GDTAdUtil.haveGDTFlag(mResponseData.impr_url) || GDTAdUtil.haveGDTFlag(mResponseData.click_url)
				|| GDTAdUtil.haveGDTFlag(mResponseData.inst_downstart_url)
				|| GDTAdUtil.haveGDTFlag(mResponseData.inst_downsucc_url)
				|| GDTAdUtil.haveGDTFlag(mResponseData.inst_installsucc_url)
				|| GDTAdUtil.haveGDTFlag(mResponseData.inst_installstart_url);
	}

	/**
	 * Needs at least two click URLs, or it only logs. "installation" and "download" both start an
	 * InstallRequest, but only when f_isDownload is set, so a plain tap on these types ends in the
	 * log branch. "redirect" opens the browser only when the ad is not shareable.
	 */
	private void clickGDTAd(String p_adType, String p_url, boolean f_isDownload) {
		Logger.writeLog(mContext, "click GDT ad", Log.VERBOSE);
		AdParam params = mParams;
		JSONArray jsArry = mResponseData.click_url;
		if (jsArry == null || jsArry.length() < 2) {
			Logger.w_dev("Ad_Android_SDK", "Invalid click url of platform 12!");
			return;
		}

		if ("installation".equalsIgnoreCase(p_adType) && f_isDownload) {
			installRequest = new InstallRequest(mContext);
			installRequest.setInstallPrecent(mInstallPrecent);
			installRequest.setParams(params);
			installRequest.setDownloadStartUrl(mResponseData.inst_downstart_url);
			installRequest.setDownloadSuccessUrl(mResponseData.inst_downsucc_url);
			installRequest.setInstallSuccessUrl(mResponseData.inst_installsucc_url);
			installRequest.setInstinstallStartUrl(mResponseData.inst_installstart_url);
			installRequest.startRequest(p_url, specialDownload);
			Logger.writeLog(mContext, "GDT installation -- startRequest", Log.VERBOSE);
		} else if ("redirect".equalsIgnoreCase(p_adType) && !isBackUrl) {
			MIGUBrowserCustom.openSystemBrowser(mContext, mOutListener, p_url, params, mLoadListener, null, null, null,
					null);
		} else if ("download".equalsIgnoreCase(p_adType) && f_isDownload) {

			installRequest = new InstallRequest(mContext);
			installRequest.setInstallPrecent(mInstallPrecent);
			installRequest.setParams(params);
			installRequest.setDownloadStartUrl(mResponseData.inst_downstart_url);
			installRequest.setDownloadSuccessUrl(mResponseData.inst_downsucc_url);
			installRequest.setInstallSuccessUrl(mResponseData.inst_installsucc_url);
			installRequest.setInstinstallStartUrl(mResponseData.inst_installstart_url);
			installRequest.startRequest(p_url, specialDownload);
			Logger.writeLog(mContext, "GDT installation -- startRequest", Log.VERBOSE);
		} else {
			Logger.w_dev("Ad_Android_SDK", "Invalid adtype of platform 12!");
		}

	}

	/**
	 * Entry point for onDownload, which passes type 2. A type-1 click on a "download" ad is
	 * ignored. Unflagged ads go to clickAd with landing_url. For flagged ads, each flagged click
	 * URL has its flag removed and the coordinates JSON appended as "s" (after "&" when the URL
	 * already has "?", otherwise after "?"), and is then sent through clickAd. Unflagged entries
	 * are only pinged.
	 */
	private void onClicked(boolean isDownload, int p_type) {
		if ("download".equalsIgnoreCase(mResponseData.adtype) && p_type == 1) {
			return;
		}
		// 点击的监测
		if (!isGDTAd()) {
			clickAd(mResponseData.landing_url, isDownload, p_type);
		} else {
			JSONArray jsArry = mResponseData.click_url;
			if (jsArry == null) {
				return;
			}
			try {
				int len = jsArry.length();
				for (int i = 0; i < len; i++) {
					String clickUrl = mResponseData.click_url.getString(i);
					if (isGDTAd() && GDTAdUtil.haveGDTFlag(clickUrl)) {

						JSONObject jb = new JSONObject();
						jb.put("down_x", down_x);
						jb.put("down_y", down_y);
						jb.put("up_x", up_x);
						jb.put("up_y", up_y);
						clickUrl = GDTAdUtil.removeGDTFlag(clickUrl);
						String reqUrl = clickUrl.contains("?") ? clickUrl + "&s=" + jb.toString()
								: clickUrl + "?s=" + jb.toString();
						clickAd(reqUrl, isDownload, p_type);
					} else {
						MonitorUtil.startMonitorRequest(clickUrl, null);
					}
				}

			} catch (JSONException e) {
				CatchLog.sendLog(1, TAG + e.getMessage(), mAdUnitId);
			}

		}
	}

	/**
	 * Same URL rewriting as the flagged branch of onClicked, but driven by ACTION_UP. It does
	 * nothing until the web client reports that the page has finished loading, and it ignores
	 * type-1 touches on "download" ads.
	 */
	private void onTouchDownGDT(boolean isDownload, int p_type) {
		if ("download".equalsIgnoreCase(mResponseData.adtype) && p_type == 1) {
			return;
		}

		if (!isGDTAd() || !mWebViewClient.isLoadFinished()) {
			return;
		}
		JSONArray jsArry = mResponseData.click_url;
		if (jsArry == null) {
			return;
		}
		try {
			int len = jsArry.length();
			for (int i = 0; i < len; i++) {
				String clickUrl = mResponseData.click_url.getString(i);
				if (GDTAdUtil.haveGDTFlag(clickUrl)) {
					JSONObject jb = new JSONObject();
					jb.put("down_x", down_x);
					jb.put("down_y", down_y);
					jb.put("up_x", up_x);
					jb.put("up_y", up_y);
					clickUrl = GDTAdUtil.removeGDTFlag(clickUrl);

					String reqUrl = clickUrl.contains("?") ? clickUrl + "&s=" + jb.toString()
							: clickUrl + "?s=" + jb.toString();
					clickAd(reqUrl, isDownload, p_type);
				} else {
					MonitorUtil.startMonitorRequest(clickUrl, null);
				}
			}
		} catch (JSONException e) {
			CatchLog.sendLog(1, TAG + e.getMessage(), mAdUnitId);
		}
	}

	/**
	 * Runs after clickAd for clicks that are not downloads, and decides what the listener
	 * receives. For a shareable redirect, a URL equal to landing_url, with or without a trailing
	 * "/", gives the listener landingPageData; any other URL is opened in the browser. A shareable
	 * deeplink always gives landingPageData, and every other case gives null. Flagged ads use
	 * sharedGDTLandingPage instead.
	 */
	private void sharedLandingPage(String p_url) {
		String adtype = mResponseData.adtype;
		String platformId = mResponseData.platform_id;
		AdParam params = mParams;

		if (!isGDTAd()) {
			if ("redirect".equalsIgnoreCase(adtype) && isBackUrl) {
				if (!mResponseData.landing_url.equals(p_url) && !p_url.equals(mResponseData.landing_url + "/")) {
					MIGUBrowserCustom.openSystemBrowser(mContext, mOutListener, p_url, params, mLoadListener, null,
							null, null, null);
				} else {
					mOutListener.onAdClick(adtype, mResponseData.landingPageData);
				}

			} else if ("deeplink".equals(adtype) && isBackUrl) {
				mOutListener.onAdClick(adtype, mResponseData.landingPageData);
			} else {
				mOutListener.onAdClick(adtype, null);
			}

		} else {
			sharedGDTLandingPage(p_url);
		}
	}

	/**
	 * For a shareable redirect, the flag is stripped from the URL and the URL is stored in
	 * landingPageData before that data goes to the listener; every other case gives the listener
	 * null.
	 */
	private void sharedGDTLandingPage(String p_url) {
		String adtype = mResponseData.adtype;
		String platformId = mResponseData.platform_id;
		if (isBackUrl && "redirect".equalsIgnoreCase(adtype)) {
			p_url = GDTAdUtil.removeGDTFlag(p_url);
			mResponseData.landingPageData.setLandgingUrl(p_url);
			mOutListener.onAdClick(adtype, mResponseData.landingPageData);
		} else {
			mOutListener.onAdClick(adtype, null);
		}
	}

	/**
	 * Rejects URLs that URLUtil finds invalid, that equal "about:blank" or that are blank, and
	 * ignores type-1 clicks (from page navigation or touch) on "download" ads. Unflagged ads
	 * branch on adtype and then always send every click_url monitor, whichever branch ran. Flagged
	 * ads go to clickGDTAd, whose monitors are sent by the caller. Only clicks that are not
	 * downloads reach sharedLandingPage.
	 */
	protected void clickAd(String p_ad_url, boolean f_isDownload, int p_type) {

		String adtype = mResponseData.adtype;
		String platformId = mResponseData.platform_id;
		AdParam params = mParams;
		Logger.writeLog(mContext, "clickAd: platform_id=" + platformId + ", adtype=" + adtype, Log.VERBOSE);
		Logger.d("Ad_Android_SDK", "clickAd: platform_id=" + platformId + ", adtype=" + adtype);
		Logger.d("Ad_Android_SDK", "clickAd: isdownload=" + f_isDownload);
		if (!URLUtil.isValidUrl(p_ad_url) || p_ad_url.equals("about:blank") || TextUtils.isEmpty(p_ad_url.trim())) {
			Logger.w_dev("Ad_Android_SDK", "Invalid click url: " + p_ad_url);
			return;
		}
		if ("download".equalsIgnoreCase(mResponseData.adtype) && p_type == 1) {
			return;
		}

		if (!isGDTAd()) {

			if ("redirect".equalsIgnoreCase(adtype) && !isBackUrl) {
				MIGUBrowserCustom.openSystemBrowser(mContext, mOutListener, p_ad_url, params, mLoadListener, null, null,
						null, null);
			} else if ("download".equalsIgnoreCase(adtype) && f_isDownload) {

				// The "download_alert" parameter becomes the alert flag passed to downloadAd;
				// without params it stays false.
				boolean isAlert = false;
				String isalert = "";
				if (params != null) {
					isalert = params.getParameter("download_alert");
					isAlert = Boolean.parseBoolean(isalert);
				}
				InstallManager installManager = InstallManager.createInstallManager();
				installManager.setInstallPrecent(mInstallPrecent);
				DownInfo downInfo = new DownInfo();
				downInfo.url = p_ad_url;
				downInfo.oldUrl = p_ad_url;
				downInfo.url_download_start = mResponseData.inst_downstart_url;
				downInfo.url_download_success = mResponseData.inst_downsucc_url;
				downInfo.url_install_success = mResponseData.inst_installsucc_url;
				downInfo.url_install_start = mResponseData.inst_installstart_url;
				downInfo.title = "正在下载";
				installManager.downloadAd((Activity) mContext, downInfo, isAlert, specialDownload);
				// Remembered so that onDownloadPause can stop this download.
				downloadUrl = p_ad_url;
				Logger.d("Ad_Android_SDK", "clickAd: directDownload()");
				Logger.writeLog(mContext, "start download by html url: " + p_ad_url, Log.VERBOSE);
			} else if ("installation".equalsIgnoreCase(adtype) && f_isDownload) {
				Logger.d("Ad_Android_SDK", "clickAd: AD_INSTALL()");
				try {
					// Packs the download URL and monitor arrays into JSON for parseGdtUrl; an
					// empty package_name is sent as "noPackage".
					JSONObject gdt = new JSONObject();
					gdt.put("url", p_ad_url);
					gdt.put("url_download_start", mResponseData.inst_downstart_url);
					gdt.put("url_download_success", mResponseData.inst_downsucc_url);
					gdt.put("url_install_success", mResponseData.inst_installsucc_url);
					if (mResponseData.package_name.length() > 0) {
						gdt.put("package_name", mResponseData.package_name);
					} else {
						gdt.put("package_name", "noPackage");
					}
					InstallManager installManager = InstallManager.createInstallManager();
					installManager.setInstallPrecent(mInstallPrecent);
					installManager.setContext(mContext);
					installManager.setParams(mParams);
					installManager.parseGdtUrl((Activity) mContext, gdt.toString(), specialDownload);
					Logger.writeLog(mContext, "Installation -- startRequest", Log.VERBOSE);
				} catch (Exception f_E) {
					f_E.printStackTrace();
					CatchLog.sendLog(1, TAG + f_E.getMessage(), mAdUnitId);
				}
			} else if ("deeplink".equals(adtype) && !isBackUrl) {
				// Launches the deeplink only when DeepLinkUtil accepts it and some activity can
				// handle it. Otherwise it falls back to the browser with p_ad_url, but only when
				// both that URL and landing_url are non-empty.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mResponseData.deeplink));
				if (DeepLinkUtil.isDeepLink(mResponseData.deeplink)
						&& DeepLinkUtil.deviceCanHandleIntent(mContext, intent)) {
					mContext.startActivity(intent);
				} else {
					if (!TextUtils.isEmpty(p_ad_url) && !TextUtils.isEmpty(mResponseData.landing_url)) {
						MIGUBrowserCustom.openSystemBrowser(mContext, mOutListener, p_ad_url, params, mLoadListener,
								null, null, null, null);
					}
				}
			}
			Logger.e("Ad_Android_SDK", "点击监控");
			MonitorUtil.sendMonitor(mContext, mResponseData.click_url, mAdUnitId);

		} else {
			clickGDTAd(adtype, p_ad_url, f_isDownload);
		}
		// Download clicks skip the listener notification, so onAdClick fires only for clicks that
		// are not downloads.
		if (!f_isDownload) {
			sharedLandingPage(p_ad_url);
		}

	}

	/**
	 * 下载时对应的处理
	 */
	protected void onDownload() {
		// Type 2 gets past the type-1 "download" guard in onClicked and clickAd, and isDownload
		// selects the download branches. For unflagged ads, landing_url is the URL that gets
		// downloaded.
		onClicked(true, 2);
		mDownloading = true;
	}

	/**
	 * 下载暂停时对应的处理
	 */
	protected void onDownloadPause() {
		// Flagged ads stop the InstallRequest saved by clickGDTAd. Other ads stop the download by
		// the remembered URL, and only when a direct download was started.
		if (isGDTAd() && installRequest != null) {
			installRequest.stopDownLoad();
		} else {
			InstallManager installManager = InstallManager.createInstallManager();
			// 停止下载逻辑
			if (!TextUtils.isEmpty(downloadUrl) && installManager != null) {
				installManager.stopDownloadAd(downloadUrl);
			}
		}
		mDownloading = false;
	}

	/**
	 * 回收资源
	 */
	public void destroyAd() {
		// Notifies onAdClose, drops every pending handler message and quits the handler thread.
		procMsgExit();
	}

	/**
	 * Synchronized so that two callers cannot both pass the status check. A null listener is
	 * rejected, an exited handler returns silently, and only the init and end states allow a new
	 * request. Boolean.valueOf is true only for "true" (ignoring case), so a missing "shareable"
	 * parameter means not shareable. The progress callback updates the download button, and at 100
	 * it disables the button and starts the next load cycle.
	 */
	public synchronized void loadAd(MIGUAdListener f_OutListener) {
		AdParam params = mParams;

		Logger.writeLog(mContext, "====>" + mAdType + "," + params.getAdUnitId() + "<=====", Log.VERBOSE);
		if (null == f_OutListener) {
			Logger.e_dev("Ad_Android_SDK", "invalid MIGUAdListener!");
			return;
		}

		if (AdEnum.Status.exit == mAdHandler.getStatus()) {
			return;
		} else if (AdEnum.Status.init != mAdHandler.getStatus() && AdEnum.Status.end != mAdHandler.getStatus()) {
			Logger.w_dev("Ad_Android_SDK", "ad is requesting, please retry a little later!");
			return;
		}
		if (Boolean.parseBoolean(params.getParameter("debug_mode"))) {
			Logger.setDebugLogging(true);
		} else {
			Logger.setDebugLogging(false);
		}
		isBackUrl = Boolean.valueOf(params.getParameter("shareable"));
		mOutListener = f_OutListener;
		mUiHandler.setOutListener(f_OutListener);
		mAdHandler.sendMsg(1);

		mInstallPrecent = new InstallPrecent() {
			@Override
			public void getPrecent(int precent) {
				if (mDownloadButton != null) {
					mDownloadButton.setText("下载进度：" + precent + "%");
					if (precent == 100) {
						mDownloadButton.setClickable(false);
						mDownloadButton.setText("下载完成");
						startRecycleLoadAd();
					}
				}

			}
		};
	}

	/**
	 * Only the first page finish after a load starts changes the status to success and fires
	 * onAdReceive, and returns true. Later finishes from redirects or further navigation return
	 * false and fire nothing.
	 */
	protected boolean onAdPageFinished() {
		if (this.getLoadStatus() != AdEnum.LoadStatus.success) {
			Logger.d("Ad_Android_SDK", "onAdPageFinished:" + getVisibility());
			Logger.writeLog(mContext, "onAdPageFinished:" + getVisibility(), Log.VERBOSE);
			this.setLoadStatus(AdEnum.LoadStatus.success);
			mOutListener.onAdReceive();
			return true;
		}

		return false;
	}

	/**
	 * Turns every failure while building or sending the request into message 5. A MIGUAdError
	 * keeps its own code, for example 71005 when no appid is found, and any other exception
	 * becomes 71003.
	 */
	@Override
	public void procMsgRequest(Message f_Msg) {
		try {
			this.startRequestAd(f_Msg);
		} catch (MIGUAdError f_MiguError) {
			mAdHandler.sendMsg(5, f_MiguError.getErrorCode());
			CatchLog.sendLog(2, TAG + f_MiguError.getMessage(), mAdUnitId);
		} catch (Exception f_E) {
			mAdHandler.sendMsg(5, 71003);
			f_E.printStackTrace();
			CatchLog.sendLog(1, TAG + f_E.getMessage(), mAdUnitId);
		}
	}

	@Override
	public void procMsgResponse() {
		prepareShowAd();
	}

	/**
	 * Checks on the UI thread, and only when the page has no content height and has not reached
	 * success. The first and second timeouts reload the content (mReloadNum goes 0→1, then 1→2),
	 * and the third resets the counter and posts error 71008.
	 */
	@Override
	public void procMsgTimeout(Message f_Msg) {
		this.mAdActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.d("Ad_Android_SDK",
						"procMsgPageTimeout:" + AdView.this.getProgress() + "% , " + AdView.this.getContentHeight());
				if (AdView.this.getContentHeight() <= 0
						&& AdView.this.getLoadStatus() != AdEnum.LoadStatus.success) {
					if (mReloadNum < 2) {
						mReloadNum++;
						Logger.w_dev("Ad_Android_SDK", "Loading ad timeout, reload again!");
						Logger.w("Ad_Android_SDK", "加载超时，重试第" + mReloadNum + "次");
						Logger.writeLog(mContext, "加载超时，重试第" + mReloadNum + "次", Log.VERBOSE);
						AdView.this.prepareShowAd();
					} else {
						mReloadNum = 0;
						AdView.this.mAdHandler.sendMsg(5, 71008);
					}
				}
			}
		});

	}

	/**
	 * Empty hook that is called after a visible exposure, after a failure other than 70403 and
	 * when a download reaches 100%; subclasses can override it to schedule the next load.
	 */
	protected synchronized void recycleLoadAd() {
	}

	/**
	 * The visibility check runs later on the UI thread: a visible parent layout gives exposure and
	 * recycling, anything else gives onAdFailed with 71002. The status change, closeFullscreen and
	 * the impression monitors below run on the calling thread without waiting for that check.
	 * Flags are stripped from the impression URLs before they are sent.
	 */
	@Override
	public void procMsgShow() {
		this.mAdActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				requestClickFocus();
				AdView.this.addCloseView();
				ViewGroup parent = (ViewGroup) AdView.this.mAdLayout.getParent();
				if (null != parent && parent.getVisibility() == View.VISIBLE) {
					recycleLoadAd();
					mOutListener.onAdExposure();
				} else {
					mOutListener.onAdFailed(new MIGUAdError(71002));
					Logger.e_dev("Ad_Android_SDK", "Ad is invisible, invalid exposure!");
				}

			}
		});
		mAdHandler.setStatus(AdEnum.Status.end);
		closeFullscreen();

		// 用于曝光监控发送
		MonitorUtil.sendMonitor(mContext, GDTAdUtil.removeGDTFlags(mResponseData.impr_url), mAdUnitId);
		Logger.i_dev("Ad_Android_SDK", "request " + mAdType + " successfully!");
		Logger.writeLog(mContext, "request " + mAdType + " successfully!", Log.VERBOSE);
	}

	/**
	 * Banners do not take focus, but every ad type is made focusable, including in touch mode.
	 */
	protected void requestClickFocus() {
		if (AdEnum.AdType.BANNER != mAdType) {
			requestFocus();
		}
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Returns whether a subclass accepts the size; setAdSize reports a rejected size as error
	 * 71002 and leaves the previous size in place.
	 */
	protected abstract boolean checkAdSize(MIGUAdSize adSize);

	public void setAdSize(MIGUAdSize adSize) {
		if (!checkAdSize(adSize)) {
			mAdHandler.sendMsg(5, 71002);
			Logger.e_dev("Ad_Android_SDK", "Incorrect ad size, please reset！");
		} else {
			mParams.setAdWidth(adSize.getWidth());
			mParams.setAdHeight(adSize.getHeight());
		}
	}

	/**
	 * A null obj means the cycle ended without an error, so errorCode stays 0 and recycling goes
	 * ahead. Otherwise the Integer becomes a MIGUAdError and is posted to the UI handler as
	 * message 1. The code that this error reports is the one checked against 70403, which is the
	 * only code that stops recycling.
	 */
	@Override
	public void procMsgEnd(Message mssage) {
		Logger.d("Ad_Android_SDK", "procMsgEnd:" + mssage.obj);
		int errorCode = 0;
		if (null != mssage.obj) {
			errorCode = (Integer) (mssage.obj);
			MIGUAdError migu = new MIGUAdError(errorCode);
			errorCode = migu.getErrorCode();
			mUiHandler.sendMsg(1, migu);
			Logger.e_dev("Ad_Android_SDK", "request " + mAdType + " failed!");
			Logger.e_dev("Ad_Android_SDK", "error: " + migu.getErrorCode() + "," + migu.getErrorDescription());

			Logger.writeLog(mContext, "end :" + migu.getErrorCode() + "," + migu.getErrorDescription(), Log.VERBOSE);
		}
		if (70403 != errorCode) {
			recycleLoadAd();
		}
	}

	@Override
	public void procMsgExit() {
		// The listener is null until loadAd has run, so only a view that has been loaded reports
		// onAdClose.
		if (this.mOutListener != null) {
			this.mOutListener.onAdClose();
		}
		clearAllMsg();
	}

	private synchronized void setLoadStatus(AdEnum.LoadStatus loadStatus) {
		this.mLoadStatus = loadStatus;
	}

	protected synchronized AdEnum.LoadStatus getLoadStatus() {
		return this.mLoadStatus;
	}

	/**
	 * Invokes a boolean WebSettings setter, found by name, with true, on API 16 and later; a
	 * missing method or a failed call is only logged.
	 */
	private void setSettingsByReflect(String mSettingName) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			java.lang.Class<?> webSettingsClass = this.getSettings().getClass();
			try {
				Method mSetAllowUniversalAccessFromFileURLs = webSettingsClass.getMethod(mSettingName, boolean.class);
				if (mSetAllowUniversalAccessFromFileURLs != null) {
					mSetAllowUniversalAccessFromFileURLs.invoke(this.getSettings(), true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				CatchLog.sendLog(1, TAG + e.getMessage(), mAdUnitId);
			}
		}
	}

	/**
	 * Synchronized, and throws 71003 before any work when there is no network. The shared template
	 * is copied through a toString round trip, so packAdData's per-ad fields never reach the
	 * static requestJson. The body is encoded with Encrypter.zip5xEncode and sent either to the
	 * preview server or to Config.URL_SERVER with the unit id as cid. The reply arrives in
	 * mHttpRequestListener.
	 */
	protected synchronized void startRequestAd(final Message f_Msg) throws Exception {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			throw new MIGUAdError(71003);
		}
		Logger.i_dev("Ad_Android_SDK", mAdType + ", " + mParams.getAdUnitId());
		Logger.i_dev("Ad_Android_SDK", mAdType + " is requesting" + this.toString());

		JSONObject baseJson;
		synchronized (AdView.class) {
			if (requestJson == null) {
				requestJson = RequestData.packData();
			}
			baseJson = new JSONObject(requestJson.toString());
		}

		JSONObject jsObjData = packAdData(baseJson);

		Logger.i_dev("Ad_Android_SDK", "send:" + jsObjData);
		Logger.writeLog(mContext, jsObjData + "", Log.VERBOSE);
		byte[] content = null;

		content = Encrypter.zip5xEncode(jsObjData.toString().getBytes());

		// 请求广告服务器
		HttpRequest http = new HttpRequest();

		http.setConnectType(1);
		http.setTimeOut(mTimeOut);
		if (MIGUAdKeys.IS_PREVIEW) {
			http.setRequest(Constants.PREVIEW_URL_SERVER, null, content);
		} else {
			http.setRequest(Config.URL_SERVER, "cid=" + mAdUnitId, content);
		}

		http.startRequest(mHttpRequestListener);

		requestStartTime = System.currentTimeMillis();
		requestData = jsObjData;
	}

	/**
	 * Optional fields are added only when they are non-empty, and playersource is always present,
	 * as "" when unset. Because "keyword" is written after packStrArrayParams, a single "keyword"
	 * parameter replaces a multi-value "keyword" array. A missing appid, with no local fallback
	 * either, throws 71005, which procMsgRequest posts as message 5.
	 */
	private JSONObject packAdData(JSONObject jsDataItem) throws Exception {
		AdParam params = mParams;
		jsDataItem.put("adunitid", params.getAdUnitId());
		jsDataItem.put("adw", String.valueOf(params.getAdWidth()));
		jsDataItem.put("adh", String.valueOf(params.getAdHeight()));
		jsDataItem.put("isboot", params.getIsBoot());
		packExtInfo(jsDataItem);
		String param = params.getParameter("context");
		if (!TextUtils.isEmpty(param)) {
			jsDataItem.put("context", param);
		}
		param = params.getParameter("stbid");
		if (!TextUtils.isEmpty(param)) {
			jsDataItem.put("stbid", param);
		}
		param = params.getParameter("usergroup");
		if (!TextUtils.isEmpty(param)) {
			jsDataItem.put("usergroup", param);
		}
		// 增加多关键词发送
		packStrArrayParams(jsDataItem);

		param = params.getParameter("keyword");
		if (!TextUtils.isEmpty(param)) {
			JSONArray jsArray = new JSONArray();
			jsArray.put(param);
			jsDataItem.put("keyword", jsArray);
		}

		param = params.getParameter("geo");
		if (!TextUtils.isEmpty(param)) {
			jsDataItem.put("geo", param);
		}
		param = params.getParameter("playersource");
		if (!TextUtils.isEmpty(param)) {
			jsDataItem.put("playersource", param);
		} else {
			jsDataItem.put("playersource", "");
		}

		String appid = params.getParameter("appid");
		// 如果没有相应的设置接口，则默认从本地获取
		if (TextUtils.isEmpty(appid)) {
			appid = RequestData.getAppid(mContext);
		}

		if (!TextUtils.isEmpty(appid)) {
			jsDataItem.put("appid", appid);
		} else {
			Logger.e_dev("Ad_Android_SDK", "invalid appid!");
			throw new MIGUAdError(71005);
		}

		return jsDataItem;
	}

	/**
	 * 新增一个拓展字段ext
	 */
	private void packExtInfo(JSONObject jsDataItem) {

		// The "ext" parameter must be JSON object text; if it is not, the JSONException skips the
		// put, so the request carries no "ext" at all. The value is sent as a string, not as a
		// nested object.
		JSONObject jsExt;
		try {
			if (mParams != null && mParams.getParameter("ext") != null) {
				jsExt = new JSONObject(mParams.getParameter("ext"));
			} else {
				jsExt = new JSONObject();
			}

			String pnumber = (String) SPUtil.get(mContext, "pnumber", "");
			// The stored pnumber is replaced only while it is empty; optString gives "" when ext
			// has no pnumber, so an empty value can be stored.
			if (TextUtils.isEmpty(pnumber)) { // 为空才重新设置

				pnumber = jsExt.optString("pnumber");

				SPUtil.put(mContext, "pnumber", pnumber);

			}

			jsDataItem.put("ext", jsExt.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.e_dev("Ad_Android_SDK", e.getMessage());
			CatchLog.sendLog(1, TAG + e.getMessage(), mAdUnitId);
		}

	}

	/**
	 * 多关键词发送
	 * 
	 * @param jsDataItem
	 */
	private void packStrArrayParams(JSONObject jsDataItem) {

		// Each key with a non-empty array becomes a JSON array under that key. JSONObject.put
		// replaces any field of the same name that was already packed, such as adunitid.
		if (mStrArrayParams != null && mStrArrayParams.size() > 0) {

			for (String key : mStrArrayParams.keySet()) {

				String[] mStrParam = mStrArrayParams.get(key);

				if (mStrParam == null || mStrParam.length <= 0) {

					continue;
				}

				int len = mStrParam.length;

				JSONArray jsArray = new JSONArray();

				for (int i = 0; i < len; i++) {

					jsArray.put(mStrParam[i]);
				}

				try {
					jsDataItem.put(key, jsArray);
				} catch (JSONException e) {

					e.printStackTrace();
					Logger.e_dev("Ad_Android_SDK", e.getMessage());
					CatchLog.sendLog(1, TAG + e.getMessage(), mAdUnitId);
				}

			}

		}

	}

	HttpRequest.HttpRequestListener mHttpRequestListener = new HttpRequest.HttpRequestListener() {
		@Override
		public void onBufferReceive(byte[] buf) {
		}

		@Override
		public void onResult(byte[] data) {
			try {

				// Logs the time elapsed since startRequestAd before any parsing, so the latency is
				// recorded even when parsing fails.
				CatchLog.sendRequestLog(System.currentTimeMillis() - requestStartTime, requestData);

				// A null body is only logged; no message is posted for it.
				if (null != data) {
					String adResponse = EncodingUtils.getString(data, "utf-8");
					if (MIGUAdKeys.IS_DEBUG && !TextUtils.isEmpty(testData)) {
						adResponse = testData;
					}
					parseResponseData(adResponse);
				} else {
					Logger.e_dev("Ad_Android_SDK", "Invalid response data!");
				}

			} catch (MIGUAdError f_Result) {
				mAdHandler.sendMsg(5, f_Result.getErrorCode());
				CatchLog.sendLog(2, TAG + f_Result.getMessage(), mAdUnitId);
			} catch (Exception f_E) {
				mAdHandler.sendMsg(5, 71003);
				f_E.printStackTrace();
				CatchLog.sendLog(1, TAG + f_E.getMessage(), mAdUnitId);
			}
		}

		@Override
		public void onError(Exception e, int code) {
			// The transport's code is posted unchanged as the error code.
			mAdHandler.sendMsg(5, code);
			CatchLog.sendTimeoutLog(mTimeOut, requestData, e.getMessage());
		}
	};

	/**
	 * parseData fills mResponseData (and may throw MIGUAdError); then rc 70200 posts message 2
	 * with rc, and any other rc posts message 5 with rc.
	 */
	private void parseResponseData(String adResponse) throws MIGUAdError {
		mResponseData.parseData(adResponse, mAdUnitId);
		int rc = mResponseData.rc;
		if (70200 == rc) {
			mAdHandler.sendMsg(2, rc);
		} else {
			mAdHandler.sendMsg(5, rc);
		}
	}

	/**
	 * The status is set to start before anything is loaded, so onAdPageFinished can fire again for
	 * this content and the timeout check treats it as unfinished. "content" loads ma as HTML,
	 * "hyperlink" loads it as a URL, and any other mat posts 70500 and returns before the layout
	 * is set. Timeout reloads call this again.
	 */
	private synchronized void prepareShowAd() {
		try {
			this.setLoadStatus(AdEnum.LoadStatus.start);
			final String ad_content = this.mResponseData.ma;
			final String ad_type = this.mResponseData.mat;

			mAdActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (TextUtils.isEmpty(ad_content)) {
							Logger.e_dev("Ad_Android_SDK", "invalid ad content");
							CatchLog.sendLog(1, TAG + "invalid ad content！  ", mAdUnitId);
							mAdHandler.sendMsg(5, 71002);
						} else {
							Logger.writeLog(mContext, ad_content, Log.VERBOSE);
							if ("content".equals(ad_type)) {
								try {
									loadDataWithBaseURL(null, ad_content, "text/html", "utf-8", null);
								} catch (Exception e) {
									CatchLog.sendLog(1, TAG + e.getMessage(), mAdUnitId);
									mAdHandler.sendMsg(5, 71009);
									mInternalListener.onAdDestroy();
								}
							} else if ("hyperlink".equals(ad_type)) {
								loadUrl(ad_content);
							} else {
								Logger.e_dev("Ad_Android_SDK", "ad type is neither content nor hyperlink!");
								mAdHandler.sendMsg(5, 70500);
								return;
							}
							setAdLayout();
							// An existing download button is hidden in both branches; only
							// "download" ads then ask the subclass to add one.
							if (mResponseData != null && !TextUtils.isEmpty(mResponseData.adtype)
									&& mResponseData.adtype.equals("download")) {
								if (mDownloadButton != null) {
									mDownloadButton.setVisibility(View.GONE);
								}
								addDownloadButton();
							} else {
								if (mDownloadButton != null) {
									mDownloadButton.setVisibility(View.GONE);
								}
							}
						}
					} catch (Exception e) {
						mAdHandler.sendMsg(5, 71009);
						e.printStackTrace();
						CatchLog.sendLog(1, TAG + e.getMessage(), mAdUnitId);
					}
				}
			});
		} catch (Exception e) {
			mAdHandler.sendMsg(5, 71009);
			e.printStackTrace();
			CatchLog.sendLog(1, TAG + e.getMessage(), mAdUnitId);
		}
	}

	/**
	 * Joins lines without separators, so "a\nb" becomes "ab". On a read failure it returns what
	 * was read so far, or "" when the file could not be opened.
	 */
	public String getFromAssets(String fileName) {
		String result = "";
		BufferedReader bufReader = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
			bufReader = new BufferedReader(inputReader);
			String line;
			while ((line = bufReader.readLine()) != null) {
				result = result + line;
			}
		} catch (Exception e) {
			e.printStackTrace();
			CatchLog.sendLog(1, TAG + e.getMessage(), mAdUnitId);
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public String getAdType() {
		if (null != mResponseData) {
			return mResponseData.adtype;
		}
		return null;
	}

	/**
	 * No-op load listener passed to each browser opened from a click.
	 */
	WebViewLoadListener mLoadListener = new WebViewLoadListener() {
		@Override
		public void loadData(String url, int ret) {
		}
	};

	// web 加载的附加回调.
	WebViewClientCallback mWebViewClientCallback = new WebViewClientCallback() {

		// Every web error is posted as 71008, whatever errorCode and description the WebView
		// reported.
		@Override
		public void onLoadError(int errorCode, String description) {
			Logger.d("Ad_Android_SDK", "WebViewClientCallback onLoadError");
			AdView.this.mAdHandler.sendMsg(5, 71008);
		}

		@Override
		public void onPageFinished() {

			Logger.d("Ad_Android_SDK",
					"onPageFinished：" + " height:" + AdView.this.getContentHeight() + ", progress:"
							+ mAdWebChromeClient.getProgress());
			Logger.writeLog(mContext,
					"onPageFinished：" + " height:" + AdView.this.getContentHeight() + ", progress:"
							+ mAdWebChromeClient.getProgress(),
					Log.VERBOSE);
			AdView.this.onAdPageFinished(); // 通知加载完成
		}

		@Override
		public void onPageStarted() {
			Logger.d("Ad_Android_SDK", "onPageStarted");
			Logger.writeLog(mContext, "onPageStarted", Log.VERBOSE);
			// 加载超时检测
			Message msg = AdView.this.mAdHandler.obtainMessage(4);
			// Each page start schedules another timeout check (message 4) in 20000 ms.
			AdView.this.mAdHandler.sendMsg(msg, 20000);

		}

		@Override
		public void shouldOverrideUrlLoading(WebView view, String url) {
			Logger.d("Ad_Android_SDK",
					"shouldOverrideUrlLoading：" + " height:" + AdView.this.getContentHeight() + ", progress:"
							+ mAdWebChromeClient.getProgress());
			// Navigation on an unflagged ad counts as a type-1 click that is not a download;
			// flagged ads are clicked from onTouchEvent instead.
			if (!isGDTAd()) {
				AdView.this.clickAd(url, false, 1);
			}
		}

	};

	// 一些js回调执行方法的定义
	WebChromeClientCallback mWebChromeClientCallback = new WebChromeClientCallback() {

		@Override
		public void onProgressChanged(int newProgress) {
		}

		@Override
		public boolean onJsPrompt(String arg0, String arg1, String arg2, JsPromptResult arg3) {
			return false;
		}

	};

	protected void clearAllMsg() {

		// Passing null removes every pending message and callback. After the quit, the thread's
		// looper stops, so later sends to mAdHandler are not handled.
		mAdHandler.removeCallbacksAndMessages(null);
		handlerThread.quit();
	}

	/**
	 * 对不同的广告进行布局的调整
	 */
	protected abstract void setAdLayout();

	/**
	 * 添加下载的按钮
	 */

	protected void addDownloadButton() {
	}

	/**
	 * 关闭的按钮
	 */
	protected void addCloseView() {
	}

	/**
	 * 插屏的适当处理
	 */
	protected void intersitialAdAdept() {
	}

	/**
	 * 横幅的适当处理
	 */
	protected void bannerAdAdept() {
	}

	/**
	 * 全屏的对应处理
	 */
	protected void fullScreenAdAdept() {
	}

	/**
	 * 添加广告对应的消息handler 以及初始化的handler的内容
	 */
	protected void attachToActivity() {
	}

	/**
	 * 广告唤起全屏时连同的一些按钮的关闭
	 */
	protected void closeFullscreen() {
	};

	/**
	 * 设置单个参数值
	 * 
	 * @param key
	 * @param params
	 */
	public void setParameter(String key, String... params) {
		// Null or empty arrays are ignored, the map is created on first use, and a repeated key
		// replaces the earlier array. A call with exactly two Strings binds to the non-varargs
		// overload below, not to this one.
		if (params == null || params.length <= 0) {
			return;
		}

		if (mStrArrayParams == null) {

			mStrArrayParams = new ArrayMap<String, String[]>();
		}

		mStrArrayParams.put(key, params);

	}

	/**
	 * Single values go to AdParam and are read back through getParameter when the request is
	 * packed.
	 */
	public void setParameter(String key, String value) {
		mParams.setParameter(key, value);
	}

	protected void setLayoutParams(int width, int height) {
		Logger.d("Ad_Android_SDK", "AdView setLayoutParam()");
		Logger.writeLog(mContext, "AdView setLayoutParam()", Log.VERBOSE);

		// The local name hides the mParams field. The view is attached only when it has no parent
		// yet, and the layout's other children are removed first.
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(width, height);
		if (getParent() == null) {
			mAdLayout.removeAllViews();
			mAdLayout.addView(this, mParams);
		}
	}

	public void pauseRecycleLoadAd() {
		// Drops a pending message 1 and sets the status to end, so the next loadAd passes its
		// status check.
		mAdHandler.removeMessages(1);
		mAdHandler.setStatus(AdEnum.Status.end);
	}

	public void startRecycleLoadAd() {
		recycleLoadAd();
	}

	public synchronized void showAd() {
		// Posts message 3 with 70200 to the handler thread.
		mAdHandler.sendMsg(3, 70200);
	}

	/**
	 * 设置当前View、广告布局及其子View的可见性
	 * 
	 * @param visibility
	 */
	public void setAllVisibility(int visibility) {

		// Does nothing before a layout exists, and reaches only the layout's direct children, not
		// deeper descendants.
		if (mAdLayout == null) {
			return;
		}

		this.setVisibility(visibility);
		mAdLayout.setVisibility(visibility);
		for (int i = 0; i < mAdLayout.getChildCount(); i++) {
			mAdLayout.getChildAt(i).setVisibility(visibility);
		}
	}

	public void setTimeOut(int time) {
		// Takes effect from the next startRequestAd; a request already sent keeps its old timeout.
		mTimeOut = time;
		if (MIGUAdKeys.IS_DEBUG) {
			Toast.makeText(mContext, "请求超时时间：" + mTimeOut, Toast.LENGTH_SHORT).show();
		}

	}

	public void gdtDownload(String url, AdParam param) {
		// Sets up the same kind of InstallRequest as clickGDTAd, but with the caller's params and
		// no progress callback. It is kept in a local variable, so the installRequest field that
		// onDownloadPause stops is left unchanged.
		InstallRequest installRequest = new InstallRequest(mContext);
		installRequest.setParams(param);
		installRequest.setDownloadStartUrl(mResponseData.inst_downstart_url);
		installRequest.setDownloadSuccessUrl(mResponseData.inst_downsucc_url);
		installRequest.setInstallSuccessUrl(mResponseData.inst_installsucc_url);
		installRequest.setInstinstallStartUrl(mResponseData.inst_installstart_url);
		installRequest.startRequest(url, specialDownload);
	}

}
