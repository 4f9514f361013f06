/*
 * Holds one video ad parsed from a JSON object and turns player and click events into monitoring
 * requests and listener callbacks. Both constructors pass the JSON to parseData, which fills the
 * URL arrays, the display strings and the ClickReturnData handed back on clicks. writeToParcel and
 * the Parcel constructor carry the JSON text and the shareable flag across a Parcel. The playback
 * callbacks send their URL arrays through MonitorUtil and then notify the listener set by
 * onEventListener. Clicks come from onClick's touch listener, onClicked or onDownloaded, fire the
 * click URLs with coordinates filled in, and then open, download or return the landing URL in
 * handleLandingUrl; onStart must have run with a start_url present before any click path acts.
 */
package com.zendarel.bussiness.videoad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.zendarel.bussiness.AdEnum;
import com.zendarel.param.AdParam;
import com.zendarel.param.ClickReturnData;
import com.zendarel.utils.CatchLog;
import com.zendarel.utils.ClickUtil;
import com.zendarel.utils.DeepLinkUtil;
import com.zendarel.utils.Logger;
import com.zendarel.utils.MonitorUtil;
import com.zendarel.utils.browser.MIGUBrowserCustom;
import com.zendarel.utils.cache.FileCacheUtil;
import com.zendarel.utils.guangdiantong.GDTAdUtil;
import com.zendarel.utils.installation.DownInfo;
import com.zendarel.utils.installation.InstallManager;
import com.zendarel.utils.installation.InstallPrecent;
import com.zendarel.utils.installation.InstallRequest;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class VideoAdNativeData extends MIGUVideoAdDataRef {
	private static final String TAG = "VideoAdNativeData";
	/**
	 * Raw ext value from the JSON, 0 when absent; parseData derives specialDownload from it, and
	 * both download paths receive that flag.
	 */
	protected int ext;
	protected AdParam mParams;
	private Context mContext;
	private InstallRequest installRequest;
	private InstallPrecent mInstallPrecent;
	/**
	 * Install-monitor URL arrays; they are never sent here, only handed to InstallRequest or
	 * DownInfo by the two download paths.
	 */
	private JSONArray inst_downstart_url;
	private JSONArray inst_downsucc_url;
	private JSONArray inst_installstart_url;
	private JSONArray inst_installsucc_url;

	private String icon = null;
	public String image_url;
	public String video_url;
	public String landing_url;

	public String duration;
	public String adtype;
	private String title = null;
	private String sub_title = null;
	public String skipSec;
	private JSONArray v_skip_url = null;

	private String shareTitle = null;
	private String share_sub_title = null;
	private String share_url = null;

	private String deeplink = null;
	private String deeplink_download = null;

	public int material_style_2;

	/**
	 * Parallel to custom_time_url: entry i holds that entry's time_point, or 0 when the key is
	 * missing.
	 */
	public int[] time_points;
	public JSONArray custom_time_url;
	private JSONArray start_url;
	private JSONArray firstquartile_url;
	private JSONArray middle_url;
	private JSONArray thirdquartile_url;
	private JSONArray over_url;
	private JSONArray click_url;
	private JSONArray mute_url;
	private JSONArray unmute_url;
	private JSONArray pause_url;
	private JSONArray rewind_url;
	private JSONArray resume_url;
	private JSONArray fullscreen_url;
	private JSONArray exitfullscreen_url;
	private JSONArray skip_url;

	/**
	 * Built in parseData; handleLandingUrl and the GDT redirect branch overwrite its landing URL
	 * before passing it to onAdClick, so the listener sees the URL the click path chose rather
	 * than the raw template.
	 */
	private ClickReturnData mClickReturnData = null;
	private MIGUVideoAdItemEventListener eventListener = null;
	private JSONObject mJsonObject = null;
	/**
	 * Set only by onStart when start_url is present and never reset; while false, onClicked,
	 * onDownloaded and the touch listener do nothing.
	 */
	private boolean isStart = false;
	/**
	 * Touch coordinates substituted into click and landing URL macros; they stay -999 until a
	 * touch or onClicked/onDownloaded sets them, and that value is what the macros then receive.
	 */
	private int down_x = -999;
	private int down_y = -999;
	private int up_x = -999;
	private int up_y = -999;
	// 点击区域
	private int lefttop_x = 0;
	private int lefttop_y = 0;
	private int rightbottom_x = 0;
	private int rightbottom_y = 0;
	/**
	 * Derived in setClickViewCoordinateTop and 0 until it is called; both go into the GDT macros
	 * together with the coordinates.
	 */
	private int ad_width = 0;
	private int ad_height = 0;
	/**
	 * True unless the shareable parameter says otherwise; when true, redirect and deeplink clicks
	 * return ClickReturnData to the listener instead of opening a browser or app.
	 * Boolean.parseBoolean turns any value but "true" in any case into false, e.g. "yes".
	 */
	private boolean isBackLandingUrl = true;
	/**
	 * Passed with every monitor request and error log; the Parcel constructor leaves it at its
	 * initial value.
	 */
	private String mAdUnitId = "";

	public String admark;
	public String admarkflag;
	public String adownerflag;
	public String adowner;

	/**
	 * Reads shareable and the ad unit id from param before parsing, so param must not be null;
	 * mJsonObject is set first because parseData reads the install and deeplink arrays from it.
	 */
	public VideoAdNativeData(JSONObject jOb, Context context, AdParam param) {
		mContext = context;
		mParams = param;
		mJsonObject = jOb;
		String shareable = param.getParameter("shareable");
		if (!TextUtils.isEmpty(shareable)) {
			isBackLandingUrl = Boolean.parseBoolean(shareable);
		}
		mAdUnitId = param.getAdUnitId();
		parseData(mJsonObject);
	}

	@Override
	public String getSkipSec() {
		return skipSec;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShare_sub_title() {
		return share_sub_title;
	}

	public String getShare_url() {
		return share_url;
	}

	@Override
	public String getAdType() {
		// Reads the JSON directly, so an absent key gives null, whereas the adtype field holds
		// optString's empty result.
		if (mJsonObject.has("adtype")) {
			return mJsonObject.optString("adtype");
		}
		return null;
	}

	@Override
	public String getAdOwner() {
		return adowner;
	}

	@Override
	public String getAdOwnerFlag() {
		return adownerflag;
	}

	@Override
	public String getAdMarkFlag() {
		return admarkflag;
	}

	@Override
	public String getAdMark() {
		return admark;
	}

	@Override
	public String getDuration() {
		return duration;
	}

	@Override
	public String getIcon() {
		return icon;
	}

	@Override
	public String getImage() {
		// Prefers a cached local file when FileCacheUtil reports a non-empty path for the image
		// URL; otherwise the remote URL is returned.
		final String path = FileCacheUtil.getFilePath(mContext, image_url);
		if (!TextUtils.isEmpty(path)) {
			return path;
		}
		return image_url;
	}

	@Override
	public int getMaterialStyle2() {
		return material_style_2;
	}

	@Override
	public String getSubTitle() {
		return sub_title;
	}

	@Override
	public int[] getTimePoints() {
		return time_points;
	}

	@Override
	public String getVideoUrl() {
		// Same cache lookup as getImage; the logging below has no effect on the returned value.
		final String path = FileCacheUtil.getFilePath(mContext, video_url);
		if (!TextUtils.isEmpty(path)) {
			Logger.w_dev("Ad_Android_SDK", "parameter=="
					+ (mParams != null ? mParams.getParameter("cacheable") : null));
			final boolean isCache = true;
			Logger.w_dev("Ad_Android_SDK", "isCache==" + isCache);
			Logger.w_dev("Ad_Android_SDK", "path==" + path);
			return path;
		}
		return video_url;
	}

	@Override
	public void onClick(View adView) {
		// Only installs the touch listener with isDownload false and flag 1; the click that calls
		// this reports nothing itself, later touch-ups on the view do. For a download ad flag 1
		// makes onTouchDownGDT return at once, so downloads start only through onDownloaded.
		NBSActionInstrumentation.onClickEventEnter(adView, this);
		viewOnTouchListener(adView, false, 1);
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onClicked(int pos_x, int pos_y, int pos_xc, int pos_yc,
			View adView) {
		// Converts screen coordinates into ones relative to the top-left set by
		// setClickViewCoordinateTop, e.g. pos_x 250 with lefttop_x 100 gives down_x 150, then
		// takes the plain click path with flag 1, which skips download ads.
		if (adView == null) {
			return;
		}
		if (!isStart) {
			return;
		}
		down_x = pos_x - lefttop_x;
		down_y = pos_y - lefttop_y;
		up_x = pos_xc - lefttop_x;
		up_y = pos_yc - lefttop_y;

		click(false, 1);
	}

	@Override
	public void onDeeplinkStart() {
		// Both the monitor request and the listener call happen only when the array is non-empty.
		if (deeplinkstart_url != null && deeplinkstart_url.length() > 0) {
			Log.i(TAG, "deeplinkstart_url succ!");
			MonitorUtil.sendMonitor(null, deeplinkstart_url, mAdUnitId);
			if (null != eventListener)
				eventListener.onDeeplinkStart(new MIGUAdError(71012));
		}
	}

	@Override
	public void onDeeplinkSucc() {
		if (deeplinksucc_url != null && deeplinksucc_url.length() > 0) {
			Log.i(TAG, "deeplinksucc_url succ!");
			MonitorUtil.sendMonitor(null, deeplinksucc_url, mAdUnitId);
			if (null != eventListener)
				eventListener.onDeeplinkSucc(new MIGUAdError(71012));
		}
	}

	@Override
	public void onDownloaded(int pos_x, int pos_y, int pos_xc, int pos_yc,
			View adView) {
		// Same relative coordinates as onClicked, but routed through onTouchDownGDT with
		// isDownload true and flag 2, so download ads and GDT-flagged click URLs are acted on.
		if (adView == null) {
			return;
		}
		if (!isStart) {
			return;
		}
		down_x = pos_x - lefttop_x;
		down_y = pos_y - lefttop_y;
		up_x = pos_xc - lefttop_x;
		up_y = pos_yc - lefttop_y;

		onTouchDownGDT(true, 2);

		mDownloading = true;
	}

	@Override
	public void onCalled() {
	}
	private boolean mDownloading = false;
	@Override
	public void onEventListener(MIGUVideoAdItemEventListener listener) {
		// Must run before any download: gdtDownload throws and handleLandingUrl's download branch
		// returns while mInstallPrecent is null. The progress callback reads eventListener when
		// progress arrives, not when it is created.
		eventListener = listener;
		mInstallPrecent = new InstallPrecent() {
			@Override
			public void getPrecent(int precent) {
				if (eventListener != null) {
					eventListener.onAdDownloadPrecent(precent);
				}
			}
		};
	}

	@Override
	public void onExitFullScreen() {
		if (exitfullscreen_url != null) {
			MonitorUtil.sendMonitor(null, exitfullscreen_url, mAdUnitId);
		}
		if (null != eventListener)
			eventListener.onExitFullScreen();

	}

	@Override
	public void onFirstQuartile() {
		if (firstquartile_url != null) {
			MonitorUtil.sendMonitor(null, firstquartile_url, mAdUnitId);
		}
		if (null != eventListener)
			eventListener.onFirstQuartile();
	}

	@Override
	public void onFullScreen() {
		if (fullscreen_url != null) {
			MonitorUtil.sendMonitor(null, fullscreen_url, mAdUnitId);
		}
		if (null != eventListener)
			eventListener.onFullScreen();
	}

	@Override
	public void onMiddle() {
		if (middle_url != null) {
			MonitorUtil.sendMonitor(null, middle_url, mAdUnitId);
		}
		if (null != eventListener)
			eventListener.onMiddle();
	}

	@Override
	public void onMute() {
		if (mute_url != null) {
			MonitorUtil.sendMonitor(null, mute_url, mAdUnitId);
		}
		if (null != eventListener)
			eventListener.onMute();
	}

	@Override
	public void onOver() {
		if (over_url != null) {
			MonitorUtil.sendMonitor(null, over_url, mAdUnitId);
		}
		if (null != eventListener)
			eventListener.onOver();

	}

	@Override
	public void onPause() {
		Log.e(TAG, "onPause");
		if (pause_url != null) {
			Log.e(TAG, "onPause1");
			MonitorUtil.sendMonitor(null, pause_url, mAdUnitId);
		}
		if (null != eventListener)
			eventListener.onPause();
	}

	@Override
	public void onPoint(int pointUrl) {
		// Fires every custom_time_url entry whose time_point equals pointUrl and notifies the
		// listener once per match; matching entries without point_urls are skipped.
		super.onPoint(pointUrl);
		if (custom_time_url != null) {
			for (int i = 0; i < custom_time_url.length(); i++) {
				final JSONObject points = custom_time_url.optJSONObject(i);
				final int point = points.optInt("time_point");
				final JSONArray arr = points.optJSONArray("point_urls");
				if (point == pointUrl && arr != null) {
					MonitorUtil.sendMonitor(null, arr, mAdUnitId);
					if (null != eventListener)
						eventListener.onPoint(point);
				}
			}
		}
	};

	@Override
	public void onResume() {
		if (resume_url != null) {
			MonitorUtil.sendMonitor(null, resume_url, mAdUnitId);
		}
		if (null != eventListener)
			eventListener.onResume();
	}

	@Override
	public void onRewind() {
		if (rewind_url != null) {
			MonitorUtil.sendMonitor(null, rewind_url, mAdUnitId);
		}
		if (null != eventListener)
			eventListener.onRewind();
	}

	@Override
	public void onSkip() {
		if (skip_url != null) {
			MonitorUtil.sendMonitor(null, skip_url, mAdUnitId);
		}
		if (null != eventListener)
			eventListener.onSkip();
	}

	@Override
	public void onSkipUrl(int curTime) {
		// Fills __SKIP_TIME__ with curTime, e.g. curTime 5 turns t=__SKIP_TIME__ into t=5, and
		// requests each URL; a JSONException stops the remaining URLs silently.
		if (v_skip_url != null) {
			try {
				for (int i = 0, len = v_skip_url.length(); i < len; i++) {
					String item = v_skip_url.getString(i);
					item = item.replaceAll("__SKIP_TIME__", curTime + "");
					Log.i(TAG, "onSkipUrl:" + item);
					MonitorUtil.startMonitorRequest(item, null);
				}
			} catch (JSONException e) {
				// ignore
			}
		}
	}

	@Override
	public void onStart() {
		// Runs once: a repeat returns early, and when start_url is missing nothing is sent,
		// isStart stays false and every click path stays disabled.
		if (isStart) {
			return;
		}
		if (start_url != null) {
			MonitorUtil.sendMonitor(null, start_url, mAdUnitId);
			isStart = true;
			if (null != eventListener)
				eventListener.onStart();

		}
	}

	@Override
	public void onThirdQuartile() {
		if (thirdquartile_url != null) {
			MonitorUtil.sendMonitor(null, thirdquartile_url, mAdUnitId);
		}
		if (null != eventListener)
			eventListener.onThirdQuartile();

	}

	@Override
	public void onUnMute() {
		if (unmute_url != null) {
			MonitorUtil.sendMonitor(null, unmute_url, mAdUnitId);
		}
		if (null != eventListener)
			eventListener.onUnMute();

	}

	@Override
	public void setClickViewCoordinateTop(int lefttop_x, int lefttop_y,
			int rightbottom_x, int rightbottom_y) {
		// Stores the click area and derives its size, e.g. left 100 and right 400 give width 300;
		// size and top-left offset both feed the coordinate macros.
		this.lefttop_x = lefttop_x;
		this.lefttop_y = lefttop_y;
		this.rightbottom_x = rightbottom_x;
		this.rightbottom_y = rightbottom_y;
		ad_width = rightbottom_x - lefttop_x;
		ad_height = rightbottom_y - lefttop_y;
	};

	@Override
	public void setContext(Context context) {
		this.mContext = context;
	}

	@Override
	public void setParameter(String key, String param) {
		// Creates a video AdParam on first use when none was given, as after the Parcel
		// constructor.
		if (mParams == null) {
			mParams = new AdParam(mContext, AdEnum.AdType.VIDEO, null);
		}
		mParams.setParameter(key, param);
	}

	private void click(boolean isDownload, int flag) {
		// Fires every non-empty click URL with GDT macros filled from the current size and
		// coordinates, then always continues to handleLandingUrl; a JSONException is logged and
		// does not stop the landing step. Download ads with flag 1 return before either.
		if ("download".equalsIgnoreCase(adtype) && flag == 1) {
			return;
		}
		if (click_url != null) {
			try {
				for (int i = 0, len = click_url.length(); i < len; i++) {
					String item = click_url.getString(i);
					if (!TextUtils.isEmpty(item)) {
						item = GDTAdUtil.replaceGDTMacros(item, ad_width,
								ad_height, down_x, down_y, up_x, up_y);
						MonitorUtil.startMonitorRequest(item, null);
					}
				}
			} catch (JSONException e) {
				CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
			}
		}
		handleLandingUrl(isDownload);
	}

	private void clickGDTAd(final String adType, final String landingUrl,
			boolean isDownload, int flag) {
		// Without an adType or click URLs it only notifies the listener. Installation and download
		// types start gdtDownload only when isDownload is true, otherwise they reach the last
		// branch. Redirect opens landingUrl in the system browser when isBackLandingUrl is false
		// or hands it back in mClickReturnData. Each branch makes at most one onAdClick call, and
		// only with a listener set.
		Logger.writeLog(mContext, "click GDT ad", 2);
		final AdParam params = mParams;
		final JSONArray arr = click_url;
		if (TextUtils.isEmpty(adType) || arr == null || arr.length() <= 0) {
			if (null != eventListener)
				eventListener.onAdClick(adType, null);
			Logger.w_dev("Ad_Android_SDK",
					"Invalid click url of platform 12 ");
			return;
		}

		if ("installation".equalsIgnoreCase(adType) && isDownload) {
			gdtDownload(landingUrl, params);
			if (null != eventListener)
				eventListener.onAdClick(adType, null);
			Logger.writeLog(mContext, "GDT installation -- startRequest",
					2);
		} else if ("redirect".equalsIgnoreCase(adType)) {
			// 如果是广点通的跳转广告 需要根据shareable优先打开相应获取到的锚点数据
			if (!isBackLandingUrl) {
				// 跳转到系统浏览器
				MIGUBrowserCustom.openSystemBrowser(mContext, null, landingUrl,
						mParams, null, null, null, getTitle(), getSubTitle());
				if (null != eventListener)
					eventListener.onAdClick(adType, null);
			} else {
				if (null != eventListener) {
					mClickReturnData.setLandgingUrl(landingUrl);
					eventListener.onAdClick(adType, mClickReturnData);
				}
			}
		} else if ("download".equalsIgnoreCase(adType) && isDownload) {
			gdtDownload(landingUrl, params);
			if (null != eventListener)
				eventListener.onAdClick(adType, null);
			Logger.writeLog(mContext, "GDT installation -- startRequest",
					2);
		} else {
			Logger.w_dev("Ad_Android_SDK",
					"Invalid adtype of platform 12!");
			if (null != eventListener)
				eventListener.onAdClick(adType, null);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the JSON text, then 1 or 0 for isBackLandingUrl; the Parcel constructor reads
		// them in this order, and context, params and ad unit id are not written.
		JSONObject jOb = mJsonObject;
		dest.writeString(!(jOb instanceof JSONObject) ? jOb.toString()
				: NBSJSONObjectInstrumentation.toString(jOb));
		if (isBackLandingUrl) {
			dest.writeInt(1);
		} else {
			dest.writeInt(0);
		}
	}

	private void gdtDownload(final String landingUrl, final AdParam params) {
		// Hands the landing URL to a new InstallRequest together with the four install-monitor
		// arrays, the progress callback and specialDownload.
		if (mInstallPrecent == null)
			throw new NullPointerException("请调用onEventListener方法，并赋值！");
		installRequest = new InstallRequest(mContext);
		installRequest.setParams(params);
		installRequest.setInstallPrecent(mInstallPrecent);
		installRequest.setDownloadStartUrl(inst_downstart_url);
		installRequest.setDownloadSuccessUrl(inst_downsucc_url);
		installRequest.setInstallSuccessUrl(inst_installsucc_url);
		installRequest.setInstinstallStartUrl(inst_installstart_url);
		installRequest.startRequest(landingUrl, specialDownload);
	}

	private void handleLandingUrl(boolean isDownload) {
		// Re-reads landing_url from the JSON on each click so the macros are filled from the raw
		// template rather than from a previous click's values.
		landing_url = mJsonObject.optString("landing_url");
		landing_url = GDTAdUtil.replaceGDTMacros(landing_url, ad_width,
				ad_height, down_x, down_y, up_x, up_y);
		mClickReturnData.setLandgingUrl(landing_url);
		// Only the first matching branch acts: browser for non-shareable redirects, installer for
		// downloads when isDownload is true, app or browser for non-shareable deeplinks, returned
		// data for shareable ones. The installer branch returns without any listener call when
		// onEventListener was never called.
		if ("redirect".equalsIgnoreCase(adtype) && !isBackLandingUrl
				&& URLUtil.isValidUrl(landing_url)
				&& (!landing_url.equals("about:blank"))) {
			// 跳转到系统浏览器
			MIGUBrowserCustom.openSystemBrowser(mContext, null, landing_url,
					mParams, null, null, null, title, sub_title);
		} else if ("download".equalsIgnoreCase(adtype)
				&& URLUtil.isValidUrl(landing_url)
				&& (!landing_url.equals("about:blank")) && isDownload) {
			boolean needAlert = false;
			if (mParams != null) {
				// Parsed like shareable: only "true" in any case sets needAlert.
				needAlert = Boolean.parseBoolean(mParams
						.getParameter("download_alert"));
			}
			if (mInstallPrecent == null) {
				return;
			}
			final InstallManager manager = InstallManager
					.createInstallManager();
			manager.setInstallPrecent(mInstallPrecent);
			DownInfo downInfo = new DownInfo();
			downInfo.url = landing_url;
			downInfo.oldUrl = landing_url;
			downInfo.url_download_start = inst_downstart_url;
			downInfo.url_download_success = inst_downsucc_url;
			downInfo.url_install_success = inst_installsucc_url;
			downInfo.url_install_start = inst_installstart_url;
			downInfo.title = "正在下载";
			// The cast requires mContext to be an Activity; any other Context here throws
			// ClassCastException.
			manager.downloadAd((Activity) mContext, downInfo, needAlert,
					specialDownload);
		} else if ("deeplink".equalsIgnoreCase(adtype) && !isBackLandingUrl) {
			Log.v("Ad_Android_SDK", "AD_DEEPLINK==========" + deeplink);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
			// Falls back to the landing URL in the browser when the deeplink is not recognised or
			// no app can handle it; with neither, nothing opens but the listener is still told.
			if (DeepLinkUtil.isDeepLink(deeplink)
					&& DeepLinkUtil.deviceCanHandleIntent(mContext, intent)) {
				mContext.startActivity(intent);

			} else if (!TextUtils.isEmpty(landing_url)
					&& URLUtil.isValidUrl(landing_url)) {
				MIGUBrowserCustom.openSystemBrowser(mContext, null,
						landing_url, mParams, null, null, null, title,
						sub_title);
			}
		} else if (isBackLandingUrl && ("redirect".equals(adtype)
				|| ("deeplink".equals(adtype) && !TextUtils
						.isEmpty(landing_url)))) {
			// Shareable redirects, and shareable deeplinks with a landing URL, return the prepared
			// data and stop here; without a listener the final call below is skipped as well.
			if (null != eventListener) {
				eventListener.onAdClick(adtype, mClickReturnData);
				return;
			}
		}
		if (null != eventListener)
			eventListener.onAdClick(adtype, null);
	}

	private void onTouchDownGDT(boolean isDownload, int flag) {

		// Unlike click, replaces only the IT_CLK_PNT_* coordinate macros and routes GDT-flagged
		// URLs to clickGDTAd instead of requesting them.
		if ("download".equalsIgnoreCase(adtype) && flag == 1) {
			return;
		}
		boolean gdtHandled = false;
		if (click_url != null) {
			try {
				for (int i = 0, len = click_url.length(); i < len; i++) {
					String item = click_url.getString(i);
					item = item.replaceAll("IT_CLK_PNT_DOWN_X", "" + down_x);
					item = item.replaceAll("IT_CLK_PNT_DOWN_Y", "" + down_y);
					item = item.replaceAll("IT_CLK_PNT_UP_X", "" + up_x);
					item = item.replaceAll("IT_CLK_PNT_UP_Y", "" + up_y);
					// A flagged click URL is not requested. The stripped URL becomes the landing
					// URL for the GDT path, and handleLandingUrl still runs after the loop unless
					// the GDT path already opened or downloaded it.
					if (GDTAdUtil.haveGDTFlag(item)) {
						item = GDTAdUtil.removeGDTFlag(item);
						clickGDTAd(mJsonObject.optString("adtype"), item,
								isDownload, flag);
						gdtHandled = true;
					} else {
						MonitorUtil.startMonitorRequest(item, null);
					}
				}
			} catch (JSONException e) {
				CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
			}
		}

		// Skips handleLandingUrl only when a flagged URL was handled and clickGDTAd already opened
		// or downloaded it: a non-shareable redirect, or a download with isDownload true. A
		// shareable redirect with a flagged URL still continues to handleLandingUrl.
		if (!gdtHandled || !(("redirect".equalsIgnoreCase(adtype) && !isBackLandingUrl)
				|| ("download".equalsIgnoreCase(adtype) && isDownload))) {
			handleLandingUrl(isDownload);
		}
	}

	public VideoAdNativeData(Parcel source) {
		// Reads in writeToParcel's order; context and params stay null until setContext and
		// setParameter supply them. An empty string or unparsable JSON leaves every parsed field
		// at its default.
		String strJson = source.readString();
		int isBackUrl = source.readInt();
		if (isBackUrl == 1) {
			isBackLandingUrl = true;
		} else {
			isBackLandingUrl = false;
		}
		if (!TextUtils.isEmpty(strJson)) {
			try {
				mJsonObject = new JSONObject(strJson);
				parseData(mJsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
				CatchLog.sendLog(1, e.getMessage(), null);
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<VideoAdNativeData> CREATOR = new Parcelable.Creator<VideoAdNativeData>() {

		@Override
		public VideoAdNativeData createFromParcel(Parcel source) {
			return new VideoAdNativeData(source);
		}

		@Override
		public VideoAdNativeData[] newArray(int size) {
			return new VideoAdNativeData[size];
		}
	};

	private void parseData(JSONObject jOb) {
		// Missing strings become empty through optString and missing arrays null through
		// optJSONArray, which is why each event callback null-checks its array.
		if (jOb == null) {
			return;
		}
		adtype = jOb.optString("adtype");
		video_url = jOb.optString("url");

		image_url = jOb.optString("image");
		landing_url = jOb.optString("landing_url");

		duration = jOb.optString("duration");
		icon = jOb.optString("icon");
		title = jOb.optString("title");
		sub_title = jOb.optString("sub_title");
		v_skip_url = jOb.optJSONArray("v_skip_url");

		shareTitle = jOb.optString("sharetitle");
		share_sub_title = jOb.optString("sharedesc");
		share_url = jOb.optString("shareurl");

		deeplink = jOb.optString("deep_link");
		deeplink_download = jOb.optString("deep_link_download");
		start_url = jOb.optJSONArray("start_url");
		middle_url = jOb.optJSONArray("middle_url");
		over_url = jOb.optJSONArray("over_url");
		click_url = jOb.optJSONArray("click_url");
		firstquartile_url = jOb.optJSONArray("firstquartile_url");
		thirdquartile_url = jOb.optJSONArray("thirdquartile_url");
		mute_url = jOb.optJSONArray("mute_url");
		unmute_url = jOb.optJSONArray("unmute_url");
		pause_url = jOb.optJSONArray("pause_url");
		rewind_url = jOb.optJSONArray("rewind_url");
		resume_url = jOb.optJSONArray("resume_url");
		fullscreen_url = jOb.optJSONArray("fullscreen_url");
		exitfullscreen_url = jOb.optJSONArray("exitfullscreen_url");
		skip_url = jOb.optJSONArray("skip_url");
		ext = jOb.optInt("ext", 0);
		specialDownload = GDTAdUtil.needJsonDownload(ext);
		// 安装监控
		inst_downstart_url = mJsonObject.optJSONArray("inst_downstart_url");
		inst_downsucc_url = mJsonObject.optJSONArray("inst_downsucc_url");
		inst_installstart_url = mJsonObject
				.optJSONArray("inst_installstart_url");
		inst_installsucc_url = mJsonObject.optJSONArray("inst_installsucc_url");
		deeplinkstart_url = mJsonObject.optJSONArray("deeplinkstart_url");
		deeplinksucc_url = mJsonObject.optJSONArray("deeplinksucc_url");
		admark = jOb.optString("admark");
		admarkflag = jOb.optString("admarkflag");
		adownerflag = jOb.optString("adownerflag");
		adowner = jOb.optString("adowner");
		skipSec = jOb.optString("skipSec");
		// 视频的固定打点
		custom_time_url = jOb.optJSONArray("custom_time_url");
		if (custom_time_url != null) {
			time_points = new int[custom_time_url.length()];
			if (custom_time_url != null) {
				for (int i = 0; i < custom_time_url.length(); i++) {
					final JSONObject points = custom_time_url.optJSONObject(i);
					final int point = points.optInt("time_point");
					time_points[i] = point;
				}

			}
		}
		// Defaults to 2 only when the key is absent; a present non-numeric value gives optInt's 0.
		if (jOb.has("material_style_2")) {
			material_style_2 = jOb.optInt("material_style_2");
		} else {
			material_style_2 = 2;
		}
		// 将一些信息封装在returndata中
		mClickReturnData = new ClickReturnData();
		mClickReturnData.setIconUrl(icon);
		mClickReturnData.setLandgingUrl(landing_url);
		mClickReturnData.setSubTitle(sub_title);
		mClickReturnData.setTitle(title);
		mClickReturnData.setShareTitle(shareTitle);
		mClickReturnData.setShare_sub_title(share_sub_title);
		mClickReturnData.setShare_url(share_url);
		mClickReturnData.setDeeplink(deeplink);
	}

	private View adView = null;
	/**
	 * Deeplink monitor arrays, sent by onDeeplinkStart and onDeeplinkSucc only when non-empty.
	 */
	private JSONArray deeplinkstart_url = null;
	private JSONArray deeplinksucc_url = null;
	protected boolean specialDownload = false;

	private void viewOnTouchListener(final View view, final boolean isDownload,
			final int flag) {
		// Replaces any touch listener on the view and consumes every event by returning true.
		// Coordinates come from ClickUtil without the lefttop offset that onClicked subtracts;
		// only ACTION_UP, and only after onStart, reaches onTouchDownGDT.
		if (view == null) {
			return;
		}
		adView = view;
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				switch (e.getAction()) {
				case MotionEvent.ACTION_DOWN:
					down_x = ClickUtil.getX(e);
					down_y = ClickUtil.getY(e);
					break;
				case MotionEvent.ACTION_UP:
					up_x = ClickUtil.getX(e);
					up_y = ClickUtil.getY(e);
					if (isStart) {
						onTouchDownGDT(isDownload, flag);
					}
					break;
				}

				return true;
			}
		});
	}

}
