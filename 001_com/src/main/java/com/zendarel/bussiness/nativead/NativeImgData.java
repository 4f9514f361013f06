/*
 * Parses one native ad's JSON into display fields, share data and monitoring URL arrays. It then
 * turns the host's exposure, click, download, dial and deeplink callbacks into monitor requests,
 * browser or intent launches, downloads and listener events. Exposure gates clicks: onClicked,
 * onDownloaded and the touch listener act only after onExposured has set isExposures. Each click
 * goes through onTouchDownGDT, which fires every click_url, passes flagged URLs to clickGDTAd and
 * otherwise falls back to handleLandingUrl. onEventListener must run before any download path,
 * because it creates the progress callback those paths require. The object is parcelled as its raw
 * JSON string plus the isBackUrl flag and rebuilt by reparsing.
 */
package com.zendarel.bussiness.nativead;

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

import com.zendarel.MIGUAdDataRef;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.bussiness.AdEnum;
import com.zendarel.param.AdParam;
import com.zendarel.param.ClickReturnData;
import com.zendarel.utils.CatchLog;
import com.zendarel.utils.ClickUtil;
import com.zendarel.utils.DeepLinkUtil;
import com.zendarel.utils.Logger;
import com.zendarel.utils.MonitorUtil;
import com.zendarel.utils.SPUtil;
import com.zendarel.utils.browser.MIGUBrowserCustom;
import com.zendarel.utils.guangdiantong.GDTAdUtil;
import com.zendarel.utils.installation.DownInfo;
import com.zendarel.utils.installation.InstallManager;
import com.zendarel.utils.installation.InstallPrecent;
import com.zendarel.utils.installation.InstallRequest;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生数据解析类
 * 
 */
@NBSInstrumented
public class NativeImgData implements MIGUAdDataRef, NativeImgDataEvent, MIGUNativeAdDataRef,Parcelable {

	private String TAG = "NativeData";

	/**
	 * Raw ad JSON. Several getters and handleLandingUrl read it again instead of using the parsed
	 * fields.
	 */
	protected JSONObject mJsonObject;
	
	/**
	 * Text form of mJsonObject, written to the Parcel so the ad can be rebuilt by reparsing it.
	 */
	private String mJsonObjectString;
	
	/**
	 * Set by the first accepted onExposured; click, download and touch handling do nothing while
	 * it is false.
	 */
	private boolean isExposures = false;
	/** 对展示监测进行限制，默认true，仅发送一次展示监测；设置为false则每一次曝光都发送 */
	private boolean isLimitedTimes = true;

	private JSONArray impr_url;//展现的时候采用这种方式来监测
	private JSONArray click_url;

	//应用下载监测地址
	private JSONArray inst_downstart_url;// 点击开始下载
	private JSONArray inst_downsucc_url;// 下载成功
	private JSONArray inst_installstart_url;// 开始安装
	private JSONArray inst_installsucc_url;// 安装成功

	//deeplink监测链接
	private JSONArray  deeplinkstart_url=null;
	private JSONArray  deeplinksucc_url=null;

	/**
	 * -999 marks a coordinate that has not been captured yet. onClicked and onDownloaded store
	 * values relative to the ad's top-left corner, while the touch listener stores whatever
	 * ClickUtil returns.
	 */
	private int down_x = -999, down_y = -999, up_x = -999, up_y = -999;// 记录点击时的位置，用于监测上报使用
	
	private int lefttop_x=0,lefttop_y=0;
	private int rightbottom_x=0,rightbottom_y=0;
	/**
	 * Computed in setClickViewCoordinateTop and substituted into click and landing URL macros;
	 * they stay 0 until that call.
	 */
	private int ad_width=0,ad_height=0;

	private String adtype = null;// 广告类型，根据类型，进行处理打开方式

	// 文本原生素材
	private String icon = null;
	private String title = null;//标题
	private String sub_title = null;//子标题
	//分享的信息
	private String shareTitle = null;
	private String share_sub_title = null;
	private String share_url = null;
	// 一张缩略图
	private String thumbnail = null;
	//背景图
	private String backgroundmap = null;
	// 两张缩略图
	protected JSONArray thumbnails = null;
	// 两张背景图
	protected String bgimgEx1 = null;
	protected String bgimgEx2 = null;

	private String duration = null;

	private String deeplink = null;
	private String landing_url = null;
	private String dial_number = null;
	protected String mime = null;
	
	protected JSONArray images=null;//轮播图
	protected String image = null;//大图
	
	protected String js_code=null;//图片内嵌标签内容
	protected String issetyx=null;
	/**
	 * Derived from ext in parseNativeJsonData and passed to both download paths.
	 */
	protected boolean specialDownload=false;//是否按广点通JSON方式下载
	protected int ext;
	protected String js_zip=null;//内嵌标签压缩包地址

	private boolean isDownLoading = false;

	private int material_style=0;

	/**
	 * Built in parseNativeJsonData and handed to the listener when isBackUrl leaves navigation to
	 * the host; its landing URL is overwritten with the expanded or clicked URL before it is
	 * handed over.
	 */
	private ClickReturnData mClickReturnData=null;
	
	private MIGUAdItemNativeEventListener eventListener=null;
	
	private View adView=null;
	
	/**
	 * When true, the host receives the click data and opens it itself. When false, the SDK opens
	 * the browser, dialler or deeplink directly.
	 */
	private boolean isBackUrl=true;
	
	private String mAdUnitId="";
	private Context mContext = null;
	protected AdParam mParams = null;

	/**
	 * params must be non-null, because getParameter is called on it with no check.
	 */
	public NativeImgData(JSONObject object, Context context, AdParam params,String adunitId) {
		mJsonObject = object;
		mJsonObjectString = mJsonObject instanceof JSONObject?NBSJSONObjectInstrumentation.toString(mJsonObject):mJsonObject.toString();
		mContext = context;
		mAdUnitId=adunitId;
		mParams = params;
		// A missing shareable parameter parses as false, so isBackUrl ends up true only when the
		// parameter equals "true", ignoring case.
		isBackUrl=Boolean.parseBoolean(mParams.getParameter("shareable"));
		String mShareable=mParams.getParameter("shareable");
		if(!TextUtils.isEmpty(mShareable)){
			isBackUrl=Boolean.parseBoolean(mShareable);
		}
		parseNativeJsonData(object);
	}

	/**
	 * optJSONArray leaves a field null when its key is absent or is not an array, which is why the
	 * deeplink senders check for null and length first.
	 */
	private void parseMonitorData(JSONObject object) {
		String strinfo=object instanceof JSONObject? NBSJSONObjectInstrumentation.toString(object):object.toString();
		if (TextUtils.isEmpty(strinfo)) {
			return;
		}

		impr_url = object.optJSONArray("impr_url");
		click_url = object.optJSONArray("click_url");

		inst_downstart_url = object.optJSONArray("inst_downstart_url");
		inst_downsucc_url = object.optJSONArray("inst_downsucc_url");
		inst_installstart_url = object.optJSONArray("inst_installstart_url");
		inst_installsucc_url = object.optJSONArray("inst_installsucc_url");

		//deeplink监测链接
		deeplinkstart_url = object.optJSONArray("deeplinkstart_url");
		deeplinksucc_url = object.optJSONArray("deeplinksucc_url");

	}

	/**
	 * optString yields an empty string, not null, for absent keys, so fields such as dial_number
	 * and deeplink are empty when missing, while array fields stay null.
	 */
	private void parseNativeJsonData(JSONObject object) {
		if (object == null) {
			return;
		}
		//广点通内嵌标签使用的字段
		js_code =object.optString("code");
		issetyx=object.optString("issetyx");
		js_zip=object.optString("zip");
		
		landing_url = object.optString("landing_url");
		adtype = object.optString("adtype");
		icon = object.optString("icon");
		title = object.optString("title");
		sub_title = object.optString("sub_title");
		
		shareTitle = object.optString("sharetitle");
		share_sub_title = object.optString("sharedesc");
		share_url = object.optString("shareurl");
		
		thumbnail = object.optString("thumbnail");
		thumbnails = object.optJSONArray("thumbnails");
		bgimgEx1 = object.optString("bg_img_ex1");
		bgimgEx2 = object.optString("bg_img_ex2");
		backgroundmap=object.optString("backgroundmap");

		deeplink = object.optString("deep_link");
		dial_number = object.optString("dial_number");
		duration = object.optString("duration");

		image = object.optString("image");
		images=object.optJSONArray("images");

		mime = object.optString("mime");
		//素材样式
		material_style=object.optInt("material_style");
		
		//是否按广点通JSON方式下载
		ext=object.optInt("ext",0);
		// Decides whether both download paths use the JSON download mode.
		specialDownload=GDTAdUtil.needJsonDownload(ext);
		
		mClickReturnData=new ClickReturnData();
		
		mClickReturnData.setIconUrl(icon);
		mClickReturnData.setLandgingUrl(landing_url);
		mClickReturnData.setSubTitle(sub_title);
		mClickReturnData.setTitle(title);
		mClickReturnData.setShareTitle(shareTitle);
		mClickReturnData.setShare_sub_title(share_sub_title);
		mClickReturnData.setShare_url(share_url);
		mClickReturnData.setDeeplink(deeplink);
		
		// Monitoring arrays are parsed last, from the same object.
		parseMonitorData(object);
	}

	/**
	 * Converts screen coordinates into ad-relative ones by subtracting the top-left corner. For
	 * example, a tap at (350, 820) on an ad whose corner is (50, 800) records (300, 20). Source 1
	 * makes onTouchDownGDT ignore download-type ads.
	 */
	@Override
	public void onClicked(int downX, int downY, int upX, int upY, View view) {
		if(view!=null){
			if(isExposures){
				down_x = downX-lefttop_x;
				down_y = downY-lefttop_y;
				up_x = upX-lefttop_x;
				up_y = upY-lefttop_y;
				onTouchDownGDT(false,1);
			}
		}
		
	}

	/**
	 * With isLimitedTimes on, only the first call gets past this point; with it off, every call
	 * resends the impression. An ad without impr_url is never marked exposed, which also blocks
	 * all click handling.
	 */
	@Override
	public void onExposured(View view) {
		if(isLimitedTimes && isExposures){
			return;
		}
		if (!mJsonObject.has("impr_url")) {
			return;
		}

		isExposures = true;
		
		Log.i(TAG, "曝光成功");
		MonitorUtil.sendMonitor(null, GDTAdUtil.removeGDTFlags(mJsonObject.optJSONArray("impr_url")), mAdUnitId);
		
		//展现的时候，减少库存数
		if(mParams!=null){
			String adEvent=mParams.getParameter("ad_event");
			if(!TextUtils.isEmpty(adEvent)){
				// Per-unit, per-event counter kept through SPUtil. For example, unit "u1" and
				// event "open" use the key u1_open_current_num. Each counted exposure lowers it by
				// one, and it never goes below 0.
				String modelName=mAdUnitId+"_"+adEvent+"_current_num";
				int num=(Integer) SPUtil.get(mContext, modelName, 0);
				if(num>0){
					SPUtil.put(mContext, modelName, num-1);
				}
			}
		}
		
		if(eventListener!=null){
			eventListener.onAdExposure(new MIGUAdError(71012));
		}
	}

	/**
	 * The dialler opens only if some app can handle the tel: intent. Click monitoring is still
	 * sent after exposure whenever a dial number exists, whether or not the dialler opened.
	 */
	@Override
	public void onCalled() {
		if (!TextUtils.isEmpty(dial_number)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + dial_number));
			if(DeepLinkUtil.deviceCanHandleIntent(mContext, intent)){
				mContext.startActivity(intent);
			}
			
			if(isExposures && mJsonObject.has("click_url")){
				MonitorUtil.sendMonitor(null,click_url, mAdUnitId);
			}
		}
	}

	/**
	 * Source 1 is a plain click and source 2 a download entry, so a plain click on a download ad
	 * is ignored. Each click_url has its macros filled with the ad size and click coordinates.
	 * Flagged URLs go to clickGDTAd with the flag removed; the rest are fired as monitor requests.
	 * A JSONException stops the loop partway through and is logged.
	 */
	private void onTouchDownGDT(boolean isDownload,int source) {
		// 下载类型的广告由下载入口触发时不处理
		if ("download".equalsIgnoreCase(adtype) && source == 1) {
			return;
		}
		boolean gdtClicked = false;
		if (click_url != null) {
			try {
				int len = click_url.length();
				for (int i = 0; i < len; i++) {
					String url = click_url.getString(i);
					url = GDTAdUtil.replaceGDTMacros(url, ad_width, ad_height, down_x, down_y, up_x, up_y);
					if (GDTAdUtil.haveGDTFlag(url)) {
						url = GDTAdUtil.removeGDTFlag(url);
						clickGDTAd(mJsonObject.optString("adtype"), url, isDownload,source);
						gdtClicked = true;
					} else {
						MonitorUtil.startMonitorRequest(url, null);
					}
				}
			} catch (JSONException e) {
				CatchLog.sendLog(1,e.getMessage(), mAdUnitId);
			}
		}

		// Skipped when the GDT path already handled the click (deeplink ads still launch their
		// deeplink).
		if (!gdtClicked || "deeplink".equalsIgnoreCase(adtype)) {
			handleLandingUrl(isDownload);
		}
	}

	/**
	 * Dispatches a flagged click URL by ad type. Installation or download with isDownLoad starts
	 * gdtDownload, and redirect either opens the URL or hands it to the host. Every other case
	 * only notifies the listener.
	 */
	private void clickGDTAd(String adType, String url, boolean isDownLoad,int source) {
		Logger.writeLog(mContext, "click GDT ad", Log.VERBOSE);

		AdParam params = mParams;
		JSONArray ja = click_url;
		// 检查click_url是否有效
		if (TextUtils.isEmpty(adType) || ja == null || ja.length() <= 0) {
			if (eventListener != null) {
				eventListener.onAdClick(adType, null);
			}
			Logger.w_dev("Ad_Android_SDK", "Invalid click url of platform " + 12 + " ");
			return;
		}
		if ("installation".equalsIgnoreCase(adType) && isDownLoad) {
			gdtDownload(url, params);
			if(eventListener!=null){
				eventListener.onAdClick(adType, null);
			}
			Logger.writeLog(mContext, "GDT installation -- startRequest", Log.VERBOSE);
		}else if ("redirect".equalsIgnoreCase(adType)) {
			// If isBackUrl is true and no listener is set, the redirect has no effect.
			if (!isBackUrl) {
				MIGUBrowserCustom.openSystemBrowser(mContext, null, url,mParams, null, null, null,getTitle(),getSubTitle());
				
				if (eventListener != null) {
					eventListener.onAdClick(adType, null);
				}
			} else if (eventListener != null) {
				mClickReturnData.setLandgingUrl(url);
				eventListener.onAdClick(adType, mClickReturnData);
			}
		} else if ("download".equalsIgnoreCase(adType) && isDownLoad) {
				gdtDownload(url, params);//直接下载
				
				if(eventListener!=null){
					eventListener.onAdClick(adType, null);
				}
				Logger.writeLog(mContext, "GDT installation -- startRequest", Log.VERBOSE);
			
		} else {
            Logger.w_dev("Ad_Android_SDK",
                    "Invalid adtype of platform " + 12 + "!");
            if (eventListener != null) {
                eventListener.onAdClick(adType, null);
            }
        }
	}

	/**
	 * Replaced with a new request on each gdtDownload call.
	 */
	InstallRequest installRequest;// 下载安装请求器
	private InstallPrecent mInstallPrecent;
	private void gdtDownload(String url, AdParam params) {
		// mInstallPrecent exists only after onEventListener has run, so a download before that
		// throws NullPointerException with this message.
		Objects.requireNonNull(mInstallPrecent, "请调用onEventListener方法，并赋值！");
		installRequest = new InstallRequest(mContext);
		installRequest.setParams(params);
		installRequest.setInstallPrecent(mInstallPrecent);
		
		installRequest.setDownloadStartUrl(inst_downstart_url);
		installRequest.setDownloadSuccessUrl(inst_downsucc_url);
		installRequest.setInstallSuccessUrl(inst_installsucc_url);
		installRequest.setInstinstallStartUrl(inst_installstart_url);
		installRequest.startRequest(url,specialDownload);
	}


	/**
	 * 处理落地地址
	 */
	private void handleLandingUrl(boolean isDownload) {
		// Read again from the raw JSON on every click, so the macros are filled from the
		// unexpanded template with the latest coordinates instead of a previously expanded value.
		landing_url = mJsonObject.optString("landing_url");
		landing_url = GDTAdUtil.replaceGDTMacros(landing_url, ad_width, ad_height, down_x, down_y, up_x, up_y);
		mClickReturnData.setLandgingUrl(landing_url);
		// Branches are tried in order. Redirect, dialnumber and deeplink open directly only when
		// isBackUrl is false, while download runs in either case. Redirect and download both need
		// a valid URL other than about:blank.
		if ("redirect".equalsIgnoreCase(adtype) && !isBackUrl && URLUtil.isValidUrl(landing_url) && !landing_url.equals("about:blank")) {
			//如果是跳转类型，则直接打开对应的URL
			Log.i(TAG,"handleLandingUrl: "+ !URLUtil.isValidUrl(landing_url)+","+landing_url.equals("about:blank"));
			MIGUBrowserCustom.openSystemBrowser(mContext, null, landing_url,mParams, null, null, null,getTitle(),getSubTitle());
			
		}else if(isDownload && "download".equalsIgnoreCase(adtype) && URLUtil.isValidUrl(landing_url) && !landing_url.equals("about:blank")){
			// 如果是下载类型，则开始下载监测;
			boolean isDownAlert = false;
			if (mParams != null) {
				isDownAlert = Boolean.parseBoolean(mParams.getParameter("download_alert"));	
			}
			Objects.requireNonNull(mInstallPrecent, "请调用onEventListener方法，并赋非空值！");
			InstallManager instMan = InstallManager.createInstallManager();
			instMan.setInstallPrecent(mInstallPrecent);
			DownInfo info = new DownInfo();
			info.oldUrl = landing_url;
			info.url = landing_url;
			info.url_download_start = inst_downstart_url;
			info.url_download_success = inst_downsucc_url;
			info.url_install_success = inst_installsucc_url;
			info.url_install_start = inst_installstart_url;
			info.title = "正在下载";
			// The cast needs mContext to be an Activity at this point; setContext can replace it.
			instMan.downloadAd((Activity) mContext, info, isDownAlert, specialDownload);
			
		}else if("dialnumber".equals(adtype) && !isBackUrl){
			MIGUBrowserCustom.openSystemBrowser(mContext, null, landing_url,mParams, null, null, null,getTitle(),getSubTitle(),dial_number);
		}else if("deeplink".equalsIgnoreCase(adtype) && !isBackUrl){//deeplink链接的处理
			//DeepLink无法打开时，进行网页跳转
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
			if(DeepLinkUtil.isDeepLink(deeplink) && DeepLinkUtil.deviceCanHandleIntent(mContext, intent)){
				mContext.startActivity(intent);
			}else{
				if(!TextUtils.isEmpty(landing_url)){
					MIGUBrowserCustom.openSystemBrowser(mContext, null, landing_url,mParams, null, null, null,getTitle(),getSubTitle());
				}
			}
		}
		else if(isBackUrl && ("redirect".equals(adtype) || ("deeplink".equals(adtype) && !TextUtils.isEmpty(landing_url)) || "dialnumber".equals(adtype) )){
			if(eventListener!=null){
				eventListener.onAdClick(adtype, mClickReturnData);
				return;
			}
		}

		// Every path except the hand-back above reaches this point, so the listener hears about
		// each click handled here, with null data.
		if(eventListener!=null){
			eventListener.onAdClick(adtype,null);
		}
	}

	@Override
	public String getAdType() {
		// Unlike the adtype field, which is empty when the key is missing, this returns null.
		if (mJsonObject.has("adtype")) {
			return mJsonObject.optString("adtype");
		}
		return null;
	}

	@Override
	public String getAdOwner() {
		if (mJsonObject.has("adowner")) {
			return mJsonObject.optString("adowner");
		}
		return null;
	}

	@Override
	public String getAdOwnerFlag() {
		if (mJsonObject.has("adownerflag")) {
			return mJsonObject.optString("adownerflag");
		}

		// Defaults to "0" rather than null when the key is missing.
		return "0";
	}

	@Override
	public String getAdMark() {
		if (mJsonObject.has("admark")) {
			return mJsonObject.optString("admark");
		}
		return null;
	}

	@Override
	public String getAdMarkFlag() {
		if (mJsonObject.has("admarkflag")) {
			return mJsonObject.optString("admarkflag");
		}

		return "0";
	}

	@Override
	public String getImgeTextTemplate() {
		if (mJsonObject.has("imge_text_template")) {
			return mJsonObject.optString("imge_text_template");
		}
		return null;
	}

	@Override
	public int getMaterialStyle() {
		return material_style;
	}
	
	@Override
	public String getIcon() {
		return icon;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getSubTitle() {
		return sub_title;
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
	public String getDuration() {
		return duration;
	}

	@Override
	public boolean isDownLoading() {
		return isDownLoading;
	}

	public String getBackgroundmap() {
		return backgroundmap;
	}
	
	public String getImage() {
		return image;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public JSONArray getThumbnails() {
		return thumbnails;
	}
	
	public JSONArray getValidTime(){
		if (mJsonObject.has("validTime")) {
			return mJsonObject.optJSONArray("validTime");
		}
		return null;
	}
	
	public int getPosition(){
		if(mJsonObject.has("position")){
			// Defaults to 0 when the key is missing.
			return mJsonObject.optInt("position");
		}else{
			return 0;
		}
	}

	/**
	 * Only installs the touch listener. That listener returns true and consumes touches, so later
	 * taps are handled on ACTION_UP instead of here.
	 */
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		viewOnTouchListener(v, false,1);
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onDownload(View v) {
		// Source 2 lets download ads past the download-entry filter in onTouchDownGDT.
		viewOnTouchListener(v, true,2);
		isDownLoading=true;
	}

	/**
	 * Same coordinate conversion as onClicked, but with no view check. isDownLoading is set only
	 * after exposure.
	 */
	@Override
	public void onDownloaded(int downX, int downY, int upX, int upY, View view) {
		if(isExposures){
			down_x = downX-lefttop_x;
			down_y = downY-lefttop_y;
			up_x = upX-lefttop_x;
			up_y = upY-lefttop_y;
			onTouchDownGDT(true,2);
			isDownLoading=true;
		}
	}

	/**
	 * Replaces any touch listener already set on v. Coordinates come straight from ClickUtil,
	 * without subtracting the top-left corner as onClicked does.
	 */
	private void viewOnTouchListener(View v,final boolean isDownload,final int source){
		if(v ==null){
			return;
		}
		
		adView = v;
		adView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					
					down_x = ClickUtil.getX(event);
					down_y= ClickUtil.getY(event);
					break;
				case MotionEvent.ACTION_UP:
					up_x = ClickUtil.getX(event);
					up_y = ClickUtil.getY(event);
					// Touches before exposure record coordinates but trigger nothing.
					if(isExposures){
						onTouchDownGDT(isDownload,source);
					}
					break;
				default:
					break;
				}
				
				return true;
			}
		});
	}

	/**
	 * Reports only when the ad supplied deeplinkstart_url entries; without them, the listener is
	 * not notified either.
	 */
	@Override
	public void onDeeplinkStart() {
		if (deeplinkstart_url != null && deeplinkstart_url.length() > 0) {
			Log.i(TAG, "deeplinkstart_url succ!");
			MonitorUtil.sendMonitor(null, deeplinkstart_url, mAdUnitId);
			if(eventListener!=null){
				eventListener.onDeeplinkStart(new MIGUAdError(71012));
			}
		}
	}

	@Override
	public void onDeeplinkSucc() {
		if (deeplinksucc_url != null && deeplinksucc_url.length() > 0) {
			Log.i(TAG, "deeplinksucc_url succ!");
			MonitorUtil.sendMonitor(null, deeplinksucc_url, mAdUnitId);
			
			if(eventListener!=null){
				eventListener.onDeeplinkSucc(new MIGUAdError(71012));
			}
		}
	}

	//-----------------------------------------------
	//对外对界面点击事件监测处理
	//-----------------------------------------------

	@Override
	public void setClickViewCoordinateTop(int lt_x,int lt_y,int rb_x,int rb_y) {
		// Stores the ad's on-screen bounds. For example, (50, 800) to (770, 1200) gives a 720 by
		// 400 ad. Call this before any click so the offsets and size macros are not computed from
		// zeros.
		lefttop_x=lt_x;
		lefttop_y=lt_y;
		rightbottom_x=rb_x;
		rightbottom_y=rb_y;
		ad_width = rb_x - lt_x;
		ad_height = rb_y - lt_y;
	}
	
	@Override
	public void isLimitedTimes(boolean isLimitedTimes) {
		this.isLimitedTimes=isLimitedTimes;
	}

	@Override
	public void onEventListener(MIGUAdItemNativeEventListener  eventListener) {
		this.eventListener=eventListener;
		// Progress goes through NativeImgData.this.eventListener, so a later onEventListener call
		// redirects it. Reaching 100 clears isDownLoading.
		mInstallPrecent = new InstallPrecent() {
			@Override
			public void getPrecent(int precent) {
				if(NativeImgData.this.eventListener!=null){
					NativeImgData.this.eventListener.onAdDownloadPrecent(precent);
					if(isDownLoading && precent == 100) {
						isDownLoading = false;
					}
				}
			}
		};
	}
	
	
	public void setContext(Context context) {
		mContext=context;
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Creates a native AdParam on first use, which is the case after unparcelling.
	 */
	public void setParameter(String key, String value) {
		if (mParams == null) {
			mParams = new AdParam(mContext, AdEnum.AdType.NATIVE, null);
		}

		mParams.setParameter(key, value);
	}
	
	/** 把值写进PARCEL */
	   public void writeToParcel(Parcel dest, int flags) {
		   // Only the JSON string and isBackUrl are written. Context, params, listener, ad unit
		   // id, coordinates and exposure state are lost, so a rebuilt object needs setContext and
		   // onEventListener again.
		   dest.writeString(mJsonObjectString);
		   if(isBackUrl){
			   dest.writeInt(1);
		   }else{
			   dest.writeInt(0);
		   }
	    }
	    
	   /**  实现接口的CREATOR */
	    public static final Parcelable.Creator<NativeImgData> CREATOR = new Creator<NativeImgData>() {

			@Override
			public NativeImgData createFromParcel(Parcel source) {
				 return new NativeImgData(source);
			}

			@Override
			public NativeImgData[] newArray(int size) {
				return new NativeImgData[size];
			}
	    };
	    /**
	     * Reads values in the order writeToParcel wrote them; unparsable JSON leaves mJsonObject
	     * null.
	     */
	    public NativeImgData(Parcel dest) {
	    	mJsonObjectString =dest.readString();
	    	int index = dest.readInt();
	    	if(index ==1){
	    		isBackUrl=true;
	    	}else{
	    		isBackUrl=false;
	    	}
	    	if (!TextUtils.isEmpty(mJsonObjectString)) {
				try {
					mJsonObject = new JSONObject(mJsonObjectString);
					parseNativeJsonData(mJsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
					CatchLog.sendLog(1,e.getMessage(), mAdUnitId);
				}
			}
	    }
	
}
