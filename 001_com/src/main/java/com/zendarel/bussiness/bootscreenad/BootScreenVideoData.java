package com.zendarel.bussiness.bootscreenad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import com.zendarel.MIGUAdBootScreenView;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.zendarel.bussiness.AdEnum;
import com.zendarel.param.AdParam;
import com.zendarel.param.ClickReturnData;
import com.zendarel.param.RequestData;
import com.zendarel.utils.CatchLog;
import com.zendarel.utils.DeepLinkUtil;
import com.zendarel.utils.FileUtil;
import com.zendarel.utils.Logger;
import com.zendarel.utils.MonitorUtil;
import com.zendarel.utils.SPUtil;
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
public class BootScreenVideoData extends MIGUBootScreenVideoAdDataRef {
	private static final String TAG = "VideoAdNativeData";
	protected int ext;//广点通ext字段
	private String duration;
	private String icon = null;
	private String title = null;
	private String sub_title = null;
	private String shareTitle = null;
	private String share_sub_title =null;
	private String share_url= null;
	private String deeplink = null;
	private String image = null;
	private String mime = null;
	private String url;
	private String landing_url;
	private String adtype;
	private String admark;
	private String admarkflag;
	private String adowner;
	private String adownerflag;
	private int playState = 0;
	private int playProgress = 0;
	private ClickReturnData mClickReturnData = null;
	
	private MIGUVideoAdItemEventListener eventListener = null;

	private Context mContext;
	private Context mViewContext;
	protected AdParam mParams;
	private JSONObject mJsonObject = null;
	private String mJsonObjectString;
	private View adView;
	InstallRequest installRequest;

	private boolean isStart = false;
	private String dial_number = null;
	private InstallPrecent mInstallPrecent;
	
	private boolean isBackLandingUrl = true;

	/**
	 * These hold -999 until the first onClicked overwrites them.
	 */
	private int down_x = -999;
	private int down_y = -999;
	private int up_x = -999;
	private int up_y = -999;
	private int lefttop_x = 0;
	private int lefttop_y = 0;
	private int rightbottom_x = 0;
	private int rightbottom_y = 0;
	private int ad_width = 0;
	private int ad_height = 0;
	protected boolean specialDownload = false;
	
	private JSONArray skip_url;
	private JSONArray start_url;
	private JSONArray middle_url;
	private JSONArray over_url;
	private JSONArray click_url;
	private JSONArray firstquartile_url;
	private JSONArray thirdquartile_url;
	private JSONArray mute_url;
	private JSONArray unmute_url;
	private JSONArray pause_url;
	private JSONArray rewind_url;
	private JSONArray resume_url;
	private JSONArray fullscreen_url;
	private JSONArray exitfullscreen_url;
	public  JSONArray custom_time_url;
	private JSONArray deeplinkstart_url;
	private JSONArray deeplinksucc_url;
	
	private JSONArray inst_downstart_url;
	private JSONArray inst_downsucc_url;
	private JSONArray inst_installstart_url;
	private JSONArray inst_installsucc_url;
	public int[] time_points;
	protected String mAdUnitId = "";
	
	private int mMiguViewWidth = 0;
	private int mMiguViewHeight = 0;
	
	private FrameLayout rootLayout;
	
	/**
	 * 广告创建
	 * @param jsonObject
	 */
	protected BootScreenVideoData(JSONObject jsonObject, Context context, AdParam params, String unitId){
		mContext = context;
		mParams = params;
		mJsonObject = jsonObject;
		mAdUnitId = unitId;
		
		// A "shareable" parameter overrides the default of true. Any value other than "true", in
		// any case, gives false.
		String backUrl = params.getParameter("shareable");
		if(!TextUtils.isEmpty(backUrl))	{
			isBackLandingUrl = Boolean.parseBoolean(backUrl);
		}
		
		// The string form is kept so writeToParcel can send the raw ad JSON.
		if(mJsonObject != null){
			mJsonObjectString =
					mJsonObject instanceof JSONObject ?
							NBSJSONObjectInstrumentation.toString(mJsonObject) : mJsonObject.toString();
			parseNativeJsonData(mJsonObject);
		}
	}

	/**
	 * 发送点击监测
	 * @param isNaturalAnalysis 是否为自然解析
	 */
	private void click(boolean isNaturalAnalysis, int clickType){//clickType:1 为点击
		//下载类广告的点击不处理
		if("download".equalsIgnoreCase(adtype) && clickType == 1) {
			return;
		}
		JSONArray clickurl = mJsonObject.optJSONArray("click_url");
		if(clickurl != null) {
			try {
				int length = clickurl.length();
				for (int i = 0; i < length; i++) {
					String url = clickurl.getString(i);
					// Each click URL gets its macros filled with the current ad size and relative
					// touch points before it is sent.
					url = GDTAdUtil.replaceGDTMacros(url,ad_width,ad_height,down_x,down_y,up_x,up_y);
					MonitorUtil.startMonitorRequest(url, null);
				}
			} catch (JSONException e) {
				CatchLog.sendLog(1, e.getMessage(), mParams.getAdUnitId());
			}
		}
		
		// Re-read from the raw JSON on each click, so the macros are replaced from the template,
		// not from an earlier click's substituted URL.
		landing_url = mJsonObject.optString("landing_url");
		landing_url = GDTAdUtil.replaceGDTMacros(landing_url,ad_width,ad_height,down_x,down_y,up_x,up_y);
		mClickReturnData.setLandgingUrl(landing_url);
		// isBackLandingUrl false means the SDK opens the landing page or deeplink itself. True
		// means the host gets the data through onAdClick instead.
		if ("redirect".equalsIgnoreCase(adtype) && !isBackLandingUrl)//跳转落地页
		{
			if (URLUtil.isValidUrl(landing_url) && !landing_url.equals("about:blank")) 
			{
				MIGUBrowserCustom.openSystemBrowser(mContext, null, landing_url, mParams, null, null, null, title, sub_title);
			}
		}
		else if ("download".equalsIgnoreCase(adtype) && URLUtil.isValidUrl(landing_url) && !landing_url.equals("about:blank") && isNaturalAnalysis)//下载
		{
			boolean isNeedAlert = false;
			if(mParams != null)
			{
				isNeedAlert = Boolean.parseBoolean(mParams.getParameter("download_alert"));
			}
			// mInstallPrecent is only set in onEventListener. Without a listener, a download click
			// does nothing.
			if(mInstallPrecent == null) {
				return;
			}
			InstallManager installManager = InstallManager.createInstallManager();
			installManager.setInstallPrecent(mInstallPrecent);
			DownInfo data = new DownInfo();
			data.url = landing_url;
			data.oldUrl = landing_url;
			data.url_download_start = inst_downstart_url;
			data.url_download_success = inst_downsucc_url;
			data.url_install_success = inst_installsucc_url;
			data.url_install_start = inst_installstart_url;
			data.title = "正在下载";
			// Needs mContext to be an Activity. Any other context fails the cast.
			installManager.downloadAd((Activity) mContext, data, isNeedAlert, specialDownload);
		}
		else if ("deeplink".equalsIgnoreCase(adtype) && !isBackLandingUrl)//deeplink
		{

			Uri uri = Uri.parse(deeplink);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			boolean isDeepLink = DeepLinkUtil.isDeepLink(deeplink);
			// Opens the app directly only when the link is a deeplink and some activity can handle
			// it. Otherwise it falls back to the landing page in a browser.
			boolean isHasHandler = isDeepLink && DeepLinkUtil.deviceCanHandleIntent(mContext, intent);
			//如果设备安装有deeplink，则直接能够跳转至apk
			if(isDeepLink && isHasHandler ) {
				mContext.startActivity(intent);
			}
			//用浏览器打开落地页
			else {
				if(!TextUtils.isEmpty(landing_url) && URLUtil.isValidUrl(landing_url)) {
					MIGUBrowserCustom.openSystemBrowser(mContext, null, landing_url, mParams, null, null, null, title, sub_title);
				}
			}
			
		}
		else if (isBackLandingUrl && ("redirect".equals(adtype) || "deeplink".equals(adtype) && !TextUtils.isEmpty(landing_url)))
		{
			if (eventListener != null) {
				eventListener.onAdClick(adtype, mClickReturnData);
				// The return keeps onAdClick from firing a second time with null data. If no
				// listener is set, control falls through and nothing is reported.
				return;
			}
		}
		
		// Every other path reports the click with null data.
		if(eventListener!=null){
			eventListener.onAdClick(adtype, null);
		}
	}
	
	
	/**
	 * 是否为跳转广告
	 */
	private boolean isRedirectAd(){
		boolean redirectAd = false;
		// adtype comes from optString, which yields "" rather than null when the field is missing,
		// so equals is called on a non-null value.
		if(adtype.equals("redirect") || adtype.equals("deeplink")){
			redirectAd = true;
		}
		return redirectAd;
	}

	
	/**
	 * 点击事件
	 */
	private void onClickAdType()
	{
		//如果是跳转广告，在点击时再做一次点击坐标
		int down_x = (int) ((Math.random() * mMiguViewWidth) + 1);
		int down_y = (int) ((Math.random() * mMiguViewHeight) + 1);
		int up_x = (int) (down_x + (Math.random() * 5) + 1);
	    int up_y = (int) (down_y + (Math.random() * 5) + 1);
	    
	    if(isRedirectAd())
		{
	    	if(rootLayout != null){
	    		onClicked(down_x, down_y, up_x, up_y, rootLayout);
	    	}
		}
	}
	
	/**
	 * 解析MIGUView广告数据
	 * @param object
	 */
	private void parseNativeJsonData(JSONObject object){
		//保存关联广告信息
		Context context = mContext;
		JSONArray linksJsonArr = object.optJSONArray("links"); 
		String adXunitId = null;
		// Only the first entry of links is kept, stored under the unit id key. A missing or empty
		// links array clears it, as does a first entry without adUnitShowId.
		String sp_key = mAdUnitId+"_link_ma";
		if(linksJsonArr != null && linksJsonArr.length() > 0) {
			JSONObject linkad_json;
			try {
				linkad_json = linksJsonArr.getJSONObject(0);
				if(linkad_json != null)
				{
					adXunitId = linkad_json.optString("adUnitShowId");
					if(!TextUtils.isEmpty(adXunitId))
					{
						adXunitId = adXunitId + "_link_ma";
						SPUtil.put(context, sp_key, adXunitId);
						FileUtil.saveDataToFile(context, adXunitId, NBSJSONObjectInstrumentation.toString(linkad_json));
					}
					else
					{
						FileUtil.cleanData(context, sp_key);
					}
				}
				else
				{
			     	FileUtil.cleanData(context, sp_key);
				}
				
			} catch (JSONException e) {
				FileUtil.cleanData(context, sp_key);
				e.printStackTrace();
			}
		}else{
	     	FileUtil.cleanData(context, sp_key);
		}
				
		//获取所有字段值
		adtype = mJsonObject.optString("adtype");
		url=mJsonObject.optString("url");
		landing_url = mJsonObject.optString("landing_url");
		duration = mJsonObject.optString("duration");
		icon = mJsonObject.optString("icon");
		title = mJsonObject.optString("title");
		sub_title = mJsonObject.optString("sub_title");
		deeplink = mJsonObject.optString("deep_link");
		ext = object.optInt("ext",0);
	    specialDownload = GDTAdUtil.needJsonDownload(ext);
		
		shareTitle = object.optString("sharetitle");
		share_sub_title = object.optString("sharedesc");
		share_url = object.optString("shareurl");
		
		dial_number = mJsonObject.optString("dial_number");
		image = mJsonObject.optString("image");
		mime = mJsonObject.optString("mime");
		start_url = mJsonObject.optJSONArray("start_url");
		middle_url = mJsonObject.optJSONArray("middle_url");
		over_url = mJsonObject.optJSONArray("over_url");
		click_url = mJsonObject.optJSONArray("click_url");
		firstquartile_url = object.optJSONArray("firstquartile_url");
		thirdquartile_url = object.optJSONArray("thirdquartile_url");
		mute_url = object.optJSONArray("mute_url");
		unmute_url = object.optJSONArray("unmute_url");
		pause_url = object.optJSONArray("pause_url");
		rewind_url = object.optJSONArray("rewind_url");
		resume_url = object.optJSONArray("resume_url");
		fullscreen_url = object.optJSONArray("fullscreen_url");
		exitfullscreen_url = object.optJSONArray("exitfullscreen_url");
		skip_url = object.optJSONArray("skip_url");
		inst_downstart_url = mJsonObject.optJSONArray("inst_downstart_url");
		inst_downsucc_url = mJsonObject.optJSONArray("inst_downsucc_url");
		inst_installstart_url = mJsonObject.optJSONArray("inst_installstart_url");
		inst_installsucc_url = mJsonObject.optJSONArray("inst_installsucc_url");	
		
		deeplinkstart_url = mJsonObject.optJSONArray("deeplinkstart_url");
		deeplinksucc_url = mJsonObject.optJSONArray("deeplinksucc_url");		

		admark=mJsonObject.optString("admark");//广告标志字段
		admarkflag=mJsonObject.optString("admarkflag");//广告标志
		adownerflag=mJsonObject.optString("adownerflag");
		adowner=mJsonObject.optString("adowner");
		
		custom_time_url = object.optJSONArray("custom_time_url");
		if(custom_time_url != null) {
			// time_points runs parallel to custom_time_url. An entry without time_point gives 0.
			time_points = new int[custom_time_url.length()];
			if(custom_time_url != null) {
				for(int i = 0; i < custom_time_url.length(); i++) {
					int timePoint = custom_time_url.optJSONObject(i).optInt("time_point");
					time_points[i] = timePoint;
				}
			}
		}
		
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
	  
	
	@Override
	public void bindVideoView(MIGUAdBootScreenView view) {
    	// Synthetic clicks use the device display size, not the bound view's size.
    	mMiguViewWidth = RequestData.getDVW(mContext);
    	mMiguViewHeight = RequestData.getDVH(mContext);
        rootLayout = view;
		if(view != null){
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					onClickAdType();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
	}
	
	@Override
	public String getAdMark() {
		return admark;
	}
	
	@Override
	public String getAdMarkFlag() {
		return admarkflag;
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
	public String getAdType() {
		return adtype;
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
		return image;
	}
	
	@Override
	public String getLinkAd() {
		String adid = "";
		if(!TextUtils.isEmpty(mAdUnitId)) {
			String sp_key = mAdUnitId+"_link_ma";
			adid = (String)SPUtil.get(mContext, sp_key, "");
		}
		
		return adid;
	}
	
	@Override
	public String getMime() {
		return mime;
	}
	
	@Override
	public int getPlayProgress() {
		return playProgress;
	}
	
	@Override
	public int getPlayState() {
		return playState;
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
	public String getSubTitle() {
		return sub_title;
	}

	@Override
	public int[] getTimePoints() {
		return time_points;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getVideoUrl() {
		// The cached file is preferred unless "cacheable" is explicitly false. When the parameter
		// is absent, caching counts as enabled.
		String videoUrl = FileCacheUtil.getFilePath(mContext,url);
		if(!TextUtils.isEmpty(videoUrl))
		{
			String cacheStr = mParams != null ? mParams.getParameter("cacheable") : null;
			boolean isCacheEnable = true;
			if(!TextUtils.isEmpty(cacheStr))
			{
				isCacheEnable = Boolean.parseBoolean(cacheStr);
			}
			if(isCacheEnable)
				return videoUrl;
		}
		return url;
	}

	@Override
	public void onClicked(int downX, int downY, int upX, int upY, View view) {
		if(view != null && isStart){
			// Touch points are made relative to the top-left corner given to
			// setClickViewCoordinateTop. Until that is called the offsets are 0 and the raw
			// coordinates pass through.
			down_x=downX-lefttop_x;
			down_y=downY-lefttop_y;
			up_x=upX-lefttop_x;
			up_y=upY-lefttop_y;
			click(false,1);
		}
	}
	@Override
	public void onDeeplinkStart(){
		if(deeplinkstart_url != null && deeplinkstart_url.length() > 0){
			Log.i(TAG,"deeplinkstart_url succ!");
			MonitorUtil.sendMonitor(null, deeplinkstart_url,mAdUnitId);
			if(eventListener!=null){
				eventListener.onDeeplinkStart(new MIGUAdError(71014));  
			}
		}
	}
	@Override
	public void onDeeplinkSucc(){
		if(deeplinksucc_url != null && deeplinksucc_url.length() > 0){
			Log.i(TAG,"deeplinkstart_url succ!");
			MonitorUtil.sendMonitor(null, deeplinksucc_url,mAdUnitId);
			if(eventListener!=null){
				eventListener.onDeeplinkSucc(new MIGUAdError(71014)); 
			}
		}
	}
	
	
	@Override
	public void onEventListener(MIGUVideoAdItemEventListener listener) {
		eventListener = listener;
		// The callback reads eventListener at call time, so progress goes to the latest listener.
		mInstallPrecent = new InstallPrecent() {
			@Override
			public void getPrecent(int value) {
				if(eventListener!=null)  eventListener.onAdDownloadPrecent(value);
			}
		};
	}
	
	@Override
	public void onExitFullScreen() {
		if(exitfullscreen_url != null){
			MonitorUtil.sendMonitor(null, exitfullscreen_url,mAdUnitId);
		}
		if(eventListener!=null){
			eventListener.onExitFullScreen(); 
		}
	}
	
	@Override
	public void onFirstQuartile() {
		if(firstquartile_url != null){
			MonitorUtil.sendMonitor(null, firstquartile_url,mAdUnitId);
		}
		if(eventListener!=null){
			eventListener.onFirstQuartile(); 
		}
	}
	
	@Override
	public void onFullScreen() {
		if(fullscreen_url != null){
			MonitorUtil.sendMonitor(null, fullscreen_url,mAdUnitId);
		}
		if(eventListener!=null){
			eventListener.onFullScreen(); 
		}
	}
	
	@Override
	public void onMiddle() {
		if(middle_url != null){
			MonitorUtil.sendMonitor(null, middle_url,mAdUnitId);
		}
		if(eventListener!=null){
			eventListener.onMiddle(); 
		}
	}
	
	@Override
	public void onMute() {
		if(mute_url != null){
			MonitorUtil.sendMonitor(null, mute_url,mAdUnitId);
		}
		if(eventListener!=null){
			eventListener.onMute(); 
		}
	}
	
	
	@Override
	public void onOver() {
		if(over_url != null){
			MonitorUtil.sendMonitor(null, over_url,mAdUnitId);
		}
		if(eventListener!=null){
			eventListener.onOver(); 
		}
	}
	
	@Override
	public void onPause() {
		if(pause_url != null){
			MonitorUtil.sendMonitor(null, pause_url,mAdUnitId);
		}
		if(eventListener!=null){
			eventListener.onPause(); 
		}
	}
	
	
	@Override
	public void onPoint(int time) 
	{
		super.onPoint(time);
		
		if(custom_time_url != null) {
			int timePoint = 0;
			JSONArray point_urls = null;
			for(int i = 0; i < custom_time_url.length(); i++) {
				JSONObject timeItem = custom_time_url.optJSONObject(i);
				timePoint = timeItem.optInt("time_point");
				point_urls = timeItem.optJSONArray("point_urls");
				// Every entry whose time equals the reported time fires, so duplicate points send
				// each of their URL lists.
				if(timePoint == time && point_urls != null) {
					MonitorUtil.sendMonitor(null, point_urls, mAdUnitId);
					if(eventListener != null) {
						eventListener.onPoint(timePoint); 
					}
				}
			}	
		}
	}
	
	
	@Override
	public void onResume() {
		if(resume_url != null){
			MonitorUtil.sendMonitor(null, resume_url,mAdUnitId);
		}
		if(eventListener!=null){
			eventListener.onResume(); 
		}
	}
	
	
	@Override
	public void onRewind() {
		if(rewind_url != null){
			MonitorUtil.sendMonitor(null, rewind_url,mAdUnitId);
		}
		if(eventListener!=null){
			eventListener.onRewind(); 
		}
	}
	
	@Override
	public void onSkip() {
		if(skip_url != null){
			MonitorUtil.sendMonitor(null, skip_url,mAdUnitId);
		}
		if(eventListener!=null){
			eventListener.onSkip(); 
		}
	}
	
	@Override
	public void onStart() {
		if(isStart){
			return;
		}
		if(start_url != null){
			MonitorUtil.sendMonitor(null, start_url,mAdUnitId);
			// The ad counts as started only when start_url exists. isStart gates onClicked, so
			// clicks are ignored until such a start. Repeat calls return early and send no second
			// start monitor.
			isStart = true;
			if(eventListener!=null){
				eventListener.onStart();
			}
		}
	}
	
	
	@Override
	public void onThirdQuartile() {
		if(thirdquartile_url != null){
			MonitorUtil.sendMonitor(null, thirdquartile_url,mAdUnitId);
		}
		if(eventListener!=null){
			eventListener.onThirdQuartile(); 
		}
	}
	
	@Override
	public void onUnMute() {
		if(unmute_url != null){
			MonitorUtil.sendMonitor(null, unmute_url,mAdUnitId);
		}
		if(eventListener!=null){
			eventListener.onUnMute(); 
		}
	}
	

	
	@Override
	public void play() {
		new MyThread().start(); 
	}
	
	private class MyThread extends Thread
	{   
		@Override
		public void run() {      
	         try {
	         	// Gives this worker thread a Looper, since Looper.loop below needs one.
	         	Looper.prepare();
	         	// If duration is empty or not a number, parseInt throws, the catch swallows it,
	         	// and no start, middle or over events are sent.
	         	int dur = Integer.parseInt(duration);
	            if(dur > 0){
	            	// Ticks once per second from 0 to dur inclusive. For dur=10, onStart fires at
	            	// 0, onMiddle at 5 and onOver at 10, with eleven sleeps in all. For dur=1,
	            	// dur/2 is 0, so the i==0 branch wins and onMiddle never fires.
	            	for(int i=0;i<=dur;i++)
	            	{
	            		if(i==0)
	            		{
	            			BootScreenVideoData.this.onStart();
	            		}
	            		else if(i==dur/2)
	            		{
	            			BootScreenVideoData.this.onMiddle();
	            		}
	            		if(i==dur)
	            		{
	            			BootScreenVideoData.this.onOver();
	            		}
	                  sleep(1000);    
	            	}
	         	}
	         } catch (Exception e) {    
	         }
	         // Reached on success or failure alike. The Looper is quit first, so the loop returns
	         // at once and the thread ends.
	         Looper.myLooper().quit();
	         Looper.loop();
	
	    }    
	}   
	
	
	@Override
	public void setClickViewCoordinateTop(int lefttop_x, int lefttop_y,int rightbottom_x, int rightbottom_y) {
		this.lefttop_x=lefttop_x;
		this.lefttop_y=lefttop_y;
		this.rightbottom_x=rightbottom_x;
		this.rightbottom_y=rightbottom_y;
		// Width and height come from the two corners. For example, (100,200) to (500,800) gives
		// 400x600. These values feed the GDT macro replacement in click().
		this.ad_width=rightbottom_x-lefttop_x;
		this.ad_height=rightbottom_y-lefttop_y;
	}
	
	@Override
	public void setContext(Context context) {
		mContext = context;
	}
	
	@Override
	public void setParameter(String key, String value) {
		if(mParams == null)
		{
			// Parameters are created on first use if the ad has none.
			mParams = new AdParam(mContext, AdEnum.AdType.NATIVE, null);	
		}
		mParams.setParameter(key, value);
	}

	
	@Override
	public void setPlayProgress(int progress) {
		playProgress = progress;
		Logger.e_dev("Ad_Android_SDK", "当前进度："+playProgress);
	}


	@Override
	public void setPlayState(int state) {
		playState = state;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public int getMaterialStyle() {
		return 9;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout is the JSON string, then 1 or 0 for isBackLandingUrl. The Parcel
        // constructor reads them back in the same order. Context, params and unit id are not
        // written.
        dest.writeString(mJsonObjectString);
        if(isBackLandingUrl) {
        	dest.writeInt(1);
        }else {
        	dest.writeInt(0);
        }
	}
	
	 public static final Parcelable.Creator<BootScreenVideoData> CREATOR 
	   = new Parcelable.Creator<BootScreenVideoData>() {  
		    @Override
		    public BootScreenVideoData createFromParcel(Parcel in) {    
		        return new BootScreenVideoData(in);   
		     }   
		    
		     @Override
		     public BootScreenVideoData[] newArray(int size) {   
		    	 return new BootScreenVideoData[size];  
		     }   
	 }; 
	 
	 public BootScreenVideoData(Parcel in) {
		 mJsonObjectString = in.readString();
		 if(in.readInt() == 1) {
			 isBackLandingUrl = true;
		 }else {
			 isBackLandingUrl = false;
		 }
		 
		 // An empty string leaves every parsed field at its default.
		 if(TextUtils.isEmpty(mJsonObjectString)) return;
		 try {
			// The ad is rebuilt by parsing the JSON again, the same as with the normal
			// constructor.
			mJsonObject = new JSONObject(mJsonObjectString);
			parseNativeJsonData(mJsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
			CatchLog.sendLog(1, e.getMessage(), null);
		}
	}
}
