/*
 * Wraps one native video ad that is described by a JSON object. The constructor, or the Parcel
 * constructor re-parsing the JSON string written by writeToParcel, fills the fields through
 * parseNativeJsonData. The player reports playback through the on* event methods, and each one
 * fires its tracking URLs with MonitorUtil and then forwards the event to the
 * MIGUVideoAdItemEventListener stored by onEventListener. onStart has to run before any click is
 * reported, because isStart is set only there and the click, download, dial and touch paths all
 * check it. A click reaches click() either from the touch listener installed by onClick/onDownload
 * or from caller coordinates in onClicked/onDownloaded, and click() routes it to the GDT path
 * (clickGDTAd) or to handleLandingUrl.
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

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUVideoAdItemEventListener;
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
import com.zendarel.utils.cache.FileCacheUtil;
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
 * 视频广告数据
 */
@NBSInstrumented
public class NativeVideoData extends MIGUNativeVideoAdDataRef {
	/**
	 * Log tag used only by the deeplink start and success messages.
	 */
	private static final String TAG = "VideoAdNativeData";

	/**
	 * Rebuilds instances through the Parcel constructor, which reads back exactly the one string
	 * and one int that writeToParcel writes, in the same order.
	 */
	public static final Parcelable.Creator<NativeVideoData> CREATOR = new Parcelable.Creator<NativeVideoData>() {
		@Override
		public NativeVideoData createFromParcel(Parcel in) {
			return new NativeVideoData(in);
		}

		@Override
		public NativeVideoData[] newArray(int size) {
			return new NativeVideoData[size];
		}
	};

	private String shareTitle = null;//分享标题
	private String share_sub_title = null;//分享内容
	private String share_url = null;//分享链接
	private String icon = null;//品牌图标 - 适配所有物料样式
	private String title = null;//主标题 - 适配所有物料样式
	private String sub_title = null;//副标题 - 适配所有物料样式
	private String deeplink = null;//deeplink - 适配所有物料样式


	private String image = null;//纯视频类广告时候用到的 image -- 适配所有物料样式

	/**
	 * Download mode from the JSON "ext" key, 0 when absent. parseNativeJsonData turns it into
	 * specialDownload through GDTAdUtil.needJsonDownload.
	 */
	protected int ext;


	private String mime = null;//纯视频类广告时候用到的 mime -- 适配所有物料样式
	/**
	 * Stored by setPlayState and returned by getPlayState only. This class never interprets the
	 * value.
	 */
	private int playState = 0;//当前播放状态 --适配所有物料样式
	private int playProgress = 0;// 播放进度 --适配所有物料样式

	/**
	 * Parsed ad JSON. getImgeTextTemplate, onCalled, clickGDTAd and handleLandingUrl read keys
	 * from it again at call time instead of using the parsed fields, so it must be non-null before
	 * they run.
	 */
	private JSONObject mJsonObject;

	/**
	 * Each tracking array is null when its key is absent (optJSONArray), and the matching event
	 * method then skips the MonitorUtil call.
	 */
	private JSONArray start_url;
	private JSONArray middle_url;
	private JSONArray over_url;
	//点击事件上报链接
	private JSONArray click_url;

    //以下为 video 上报链接
    private JSONArray firstquartile_url;//1/4视频播放完成 --适配所有物料样式
    private JSONArray thirdquartile_url;//3/4视频播放完成 --适配所有物料样式

	private JSONArray skip_url;//跳过播放监控链接  --适配所有物料样式
    private JSONArray mute_url;//静音播放监控链接 --适配所有物料样式
    private JSONArray unmute_url;//开播监控链接 --适配所有物料样式
    private JSONArray pause_url;//暂停监控链接 --适配所有物料样式
    private JSONArray rewind_url;//回退监控链接 --适配所有物料样式
    private JSONArray resume_url;//继续播放监控链接 --适配所有物料样式
    private JSONArray fullscreen_url;//进入全屏 --适配所有物料样式
    private JSONArray exitfullscreen_url;//退出全屏 --适配所有物料样式

    //以下为应用下载类上报链接参数
    //下载应用
    private JSONArray inst_downstart_url;//开始下载
    private JSONArray inst_downsucc_url;//获取文件成功
    //安装应用
    private JSONArray inst_installstart_url;//开始安装
    private JSONArray inst_installsucc_url;//成功安装

    /**
     * onDeeplinkStart and onDeeplinkSucc return early when these are null or empty, so in that
     * case the listener is not told either.
     */
    private JSONArray deeplinkstart_url = null;//deeplink拉起开始事件
    private JSONArray deeplinksucc_url = null;//deeplink拉起成功事件

    //定义对应各个点击的坐标值
    private int down_x = -999;
    /**
     * Coordinates stay at -999 until a touch, onClicked or onDownloaded sets them. click()
     * substitutes whatever values are current into the click and landing URL macros.
     */
    private int down_y = -999;
    private int up_x = -999;
    private int up_y = -999;
    /**
     * Ad top-left corner set by setClickViewCoordinateTop. onClicked and onDownloaded subtract it
     * so that reported points are relative to the ad: a tap at (150, 420) on an ad starting at
     * (100, 400) becomes (50, 20).
     */
    private int lefttop_x = 0;
    private int lefttop_y = 0;
    private int rightbottom_x = 0;
    private int rightbottom_y = 0;
    /**
     * Derived in setClickViewCoordinateTop and passed with the coordinates to
     * GDTAdUtil.replaceGDTMacros.
     */
    private int ad_width = 0;
    private int ad_height = 0;
    /**
     * Set to true by onDownload right away and by onDownloaded only after start. Nothing in this
     * class sets it back to false.
     */
    private boolean mDownloading = false;


    /**
     * Result of GDTAdUtil.needJsonDownload(ext). It is handed to both download paths,
     * InstallRequest.startRequest and InstallManager.downloadAd.
     */
    protected boolean specialDownload = false;
    //重定向地址对象
    private String landing_url;

    /**
     * Built at the end of parseNativeJsonData. Its landing URL is overwritten on each click by
     * handleLandingUrl or clickGDTAd before it is passed to the listener.
     */
    private ClickReturnData mClickReturnData = null;

    private MIGUVideoAdItemEventListener eventListener = null;

	/**
	 * Created only by onEventListener(MIGUVideoAdItemEventListener). If that was never called,
	 * gdtDownload throws NullPointerException and handleLandingUrl's download branch returns
	 * silently.
	 */
	private InstallPrecent mInstallPrecent;
	/**
	 * Replaced by a new request on every GDT download.
	 */
	InstallRequest installRequest;

	/**
	 * Becomes true only inside onStart, and only when start_url is present. While it is false,
	 * clicks, downloads and the dial report are not sent.
	 */
	private boolean isStart = false;
	private String dial_number = null;

	private String admark; // 广告标志
	private String admarkflag; // 广告标志展示规则
	private String adownerflag;
	private String adowner; // 广告主标志

	private String adtype;// 交互方式
	private String duration; // 时长

	// for custom time point
    public JSONArray custom_time_url;
    public int [] time_points;

	/**
	 * true表示点击后将落地页数据回传给监听器
	 * false表示由SDK直接打开落地页
	 */
	private boolean isBackLandingUrl = true;

	private String url; // 视频地址

	/**
	 * Both this and mContext are left null by the Parcel constructor. setParameter creates an
	 * AdParam lazily and setContext fills the context.
	 */
	protected AdParam mParams;//广告参数
	private Context mContext;

	/**
	 * Empty for unparcelled instances. It is passed to every MonitorUtil and CatchLog call as the
	 * unit id.
	 */
	private String mAdUnitId = "";
	/**
	 * The only ad data written to a Parcel; everything else is rebuilt by parsing it.
	 */
	private String mJsonObjectString;

	private View adView = null;

	protected NativeVideoData(JSONObject jsonObject, Context context, AdParam adParam) {
		mContext = context;
		mParams = adParam;

		mJsonObject = jsonObject;
		mAdUnitId = adParam.getAdUnitId();

		//默认为true
		String shareableString = this.mParams.getParameter("shareable");
		if (!TextUtils.isEmpty(shareableString)) {
			isBackLandingUrl = Boolean.parseBoolean(shareableString);
		}

		// The string form is captured before parsing so that writeToParcel can send it. The NBS
		// wrapper produces it in place of a direct toString call.
		if(mJsonObject != null){
			if(mJsonObject instanceof JSONObject){
				mJsonObjectString = NBSJSONObjectInstrumentation.toString(mJsonObject);
			}else{
				mJsonObjectString = mJsonObject.toString();
			}
			parseNativeJsonData(mJsonObject);
		}
	}

	/**
	 * Returns a fixed style code whatever the JSON contains.
	 */
	@Override
	public int getMaterialStyle() {
		return 7;
	}

	/**
	 * 解析广告JSON数据
	 */
	private void parseNativeJsonData(JSONObject jsonObject) {

		// optString gives "" for absent keys, so after parsing these string fields are empty
		// strings, never null.
		adtype = mJsonObject.optString("adtype");

		url = mJsonObject.optString("url");
		landing_url  = mJsonObject.optString("landing_url");
		duration = mJsonObject.optString("duration");

		icon = mJsonObject.optString("icon");//品牌图标
		title = mJsonObject.optString("title");//主标题
		sub_title = mJsonObject.optString("sub_title");//副标题

		shareTitle = jsonObject.optString("sharetitle");
		share_sub_title = jsonObject.optString("sharedesc");
		share_url = jsonObject.optString("shareurl");

		deeplink = mJsonObject.optString("deep_link");
		dial_number = mJsonObject.optString("dial_number");

		image = mJsonObject.optString("image");

		mime = mJsonObject.optString("mime");


		// 监控链接
		start_url  = mJsonObject.optJSONArray("start_url");
		middle_url = mJsonObject.optJSONArray("middle_url");
		over_url = mJsonObject.optJSONArray("over_url");
		click_url = mJsonObject.optJSONArray("click_url");


		//以下为 video 上报链接
        firstquartile_url = jsonObject.optJSONArray("firstquartile_url");
        thirdquartile_url = jsonObject.optJSONArray("thirdquartile_url");

        mute_url = jsonObject.optJSONArray("mute_url");
        unmute_url = jsonObject.optJSONArray("unmute_url");

        pause_url = jsonObject.optJSONArray("pause_url");
        rewind_url = jsonObject.optJSONArray("rewind_url");
        resume_url = jsonObject.optJSONArray("resume_url");

        fullscreen_url = jsonObject.optJSONArray("fullscreen_url");
        exitfullscreen_url = jsonObject.optJSONArray("exitfullscreen_url");

        skip_url = jsonObject.optJSONArray("skip_url");



        //以下为应用下载类上报链接参数
        //下载应用
        inst_downstart_url = mJsonObject.optJSONArray("inst_downstart_url");
        inst_downsucc_url = mJsonObject.optJSONArray("inst_downsucc_url");
        //安装应用
        inst_installstart_url = mJsonObject.optJSONArray("inst_installstart_url");
        inst_installsucc_url = mJsonObject.optJSONArray("inst_installsucc_url");

        //deeplink拉起事件
        deeplinkstart_url = mJsonObject.optJSONArray("deeplinkstart_url");
        deeplinksucc_url = mJsonObject.optJSONArray("deeplinksucc_url");

		// 下载模式
		ext = mJsonObject.optInt(
						"ext", 0);

		// Computed here and not in the constructor, so the Parcel path gets it too.
		specialDownload = GDTAdUtil.needJsonDownload(this.ext);

		// 样式也需要的参数设置
		admark = mJsonObject.optString("admark");
		admarkflag = mJsonObject.optString("admarkflag");
		adownerflag = mJsonObject.optString("adownerflag");
		adowner = mJsonObject.optString("adowner");

		custom_time_url = jsonObject.optJSONArray("custom_time_url");

		// Example: [{"time_point":5,...},{"time_point":15,...}] gives time_points {5, 15}. An
		// entry without "time_point" contributes 0.
		if(custom_time_url != null){
		    time_points = new int[custom_time_url.length()];
		    if(custom_time_url != null){
		        for(int i = 0;i < custom_time_url.length();i ++){
		            JSONObject data = custom_time_url.optJSONObject(i);
		            int time_point = data.optInt("time_point");
		            time_points [i] = time_point;
                }
            }
		 }

		// Snapshot of the display and share fields that is handed to the listener when landing
		// data goes back to the app instead of being opened by the SDK.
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

	/**
	 * Only the JSON string and isBackLandingUrl (as 1 or 0) are written. Play state, coordinates,
	 * listener and download state are not carried across.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {

		out.writeString(this.mJsonObjectString);
		if(isBackLandingUrl){
			out.writeInt(1);
		}else{
			out.writeInt(0);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads in writeToParcel order. Context and AdParam are not restored, so setContext must be
	 * called before methods that use mContext.
	 */
	public NativeVideoData(Parcel in){
		mJsonObjectString = in.readString();

		int backTrueOrFalse = in.readInt();
		if(backTrueOrFalse == 1){
			isBackLandingUrl = true;
		}else{
			isBackLandingUrl = false;
		}


		// With an empty string, parsing is skipped and the fields keep their defaults. A
		// JSONException is logged through CatchLog and leaves the fields unparsed as well.
		if(!TextUtils.isEmpty(mJsonObjectString)){
			try {
				mJsonObject = new JSONObject(mJsonObjectString);
				parseNativeJsonData(mJsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
				CatchLog.sendLog(1,e.getMessage(),null);
			}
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
	public String getImgeTextTemplate() {
		// Returns null when the key is absent, unlike the other getters, which return "" after
		// parsing.
		if(mJsonObject.has("imge_text_template")){
			return mJsonObject.optString("imge_text_template");
		}
		return null;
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

    /**
     * Prefers a locally cached copy of url. Caching is on unless the "cacheable" parameter is
     * non-empty and not "true": with a cached file and cacheable="false", the remote url is
     * returned.
     */
    @Override
	public String getVideoUrl() {
		String filePath = FileCacheUtil.getFilePath(mContext, url);
		if (!TextUtils.isEmpty(filePath)) {
			String boolString = mParams.getParameter("cacheable");
			boolean cacheablebo = true;
			if (!TextUtils.isEmpty(boolString)) {
				cacheablebo = Boolean.parseBoolean(boolString);
			}

			if (cacheablebo) {
				return filePath;
			}
		}
		return url;
	}

	@Override
	public boolean isDownLoading() {
		return mDownloading;
	}

	@Override
    public void onCalled() {
        // Opens the dialer only if some activity can handle the tel: intent. The click URLs are
        // still reported after start even if none could, and they are sent raw, without macro
        // substitution.
        if(!TextUtils.isEmpty(dial_number)){
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"+dial_number));
            if (DeepLinkUtil.deviceCanHandleIntent(mContext, myIntent)) {
                mContext.startActivity(myIntent);
            }
            if(isStart){
                if(mJsonObject.has("click_url")){
                    JSONArray click_url = mJsonObject.optJSONArray("click_url");
                    MonitorUtil.sendMonitor(null,click_url,mAdUnitId);
                }
            }
        }
    }

	/**
	 * Reports nothing by itself. It installs the touch listener, and the report happens on the
	 * next ACTION_UP.
	 */
	@Override
	public void onClick(View v) {
	    NBSActionInstrumentation.onClickEventEnter(v, this);
	    viewOnTouchListener(v, false,1);
	    NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * 第三方广告点击上报
	 */
    @Override
    public void onClicked(int downx, int downy, int upx, int upy, View view) {
        if (view == null) {
            return;
        }

        //坐标值的上报
        if (isStart == true) {
            // With the corner fields still at their defaults of 0, the raw coordinates pass
            // through unchanged.
            down_x = (downx - lefttop_x);
            down_y = (downy - lefttop_y);

            up_x = (upx - lefttop_x);
            up_y = (upy - lefttop_y);

            // Item type 1 with isDownload false. click() drops it at once for "download" ads.
            click(false,1);
        }
    }

	@Override
    public void onDeeplinkStart() {
	    if(deeplinkstart_url == null || deeplinkstart_url.length() <= 0){
	        return;
        }else{
	        Log.i(TAG,"deeplinkstart_url succ!");
			// The listener is notified only after a successful early-return check, so with no URLs
			// configured the app gets no deeplink start event.
			MonitorUtil.sendMonitor(null,deeplinkstart_url,mAdUnitId);

			if(eventListener != null){
				eventListener.onDeeplinkStart(new MIGUAdError(71012));
			}
        }
    }

    @Override
    public void onDeeplinkSucc() {

		if(deeplinksucc_url == null || deeplinksucc_url.length() <= 0){
			return;
		}else{
			Log.i(TAG,"deeplinksucc_url succ!");
			MonitorUtil.sendMonitor(null,deeplinksucc_url,mAdUnitId);

			if(eventListener != null){
				eventListener.onDeeplinkSucc(new MIGUAdError(71012));
			}
		}
    }

    @Override
	public void onDownload(View v) {
	    // Item type 2 with isDownload true. mDownloading is set even before any touch or start.
	    viewOnTouchListener(v, true,2);
	    mDownloading = true;
	}

	/**
	 * 第三方广告下载上报
	 */
    @Override
    public void onDownloaded(int downx, int downy, int upx, int upy, View view) {
        //坐标值的上报
        if (isStart == true) {
            down_x = (downx - lefttop_x);
            down_y = (downy - lefttop_y);

            up_x = (upx - lefttop_x);
            up_y = (upy - lefttop_y);

            // Item type 2 passes click()'s download guard, and its isDownload=true is what lets
            // the installation and download branches start a download.
            click(true,2);
            mDownloading = true;
        }
    }

    /**
     * The native-item listener overload is ignored; only the video listener is stored.
     */
    @Override
	public void onEventListener(MIGUAdItemNativeEventListener nativeEventListener) {}

	@Override
	public void onEventListener(final MIGUVideoAdItemEventListener eventListener) {
		this.eventListener = eventListener;
		// The callback reads the listener field each time progress arrives, so a later
		// onEventListener call redirects progress. A null listener leaves the callback in place
		// but silent.
		mInstallPrecent = new InstallPrecent() {

			@Override
			public void getPrecent(final int precent) {
				if (NativeVideoData.this.eventListener != null) {
					NativeVideoData.this.eventListener.onAdDownloadPrecent(precent);
				}
			}
		};
	}

	@Override
	public void onExitFullScreen() {
		// Each playback event below reports its URLs when present and notifies the listener even
		// when they are absent.
		if(exitfullscreen_url != null){
			MonitorUtil.sendMonitor(null, exitfullscreen_url, mAdUnitId);
		}

		if(eventListener != null){
			eventListener.onExitFullScreen();
		}
	}

	@Override
	public void onFirstQuartile() {
		if(firstquartile_url != null){
			MonitorUtil.sendMonitor(null, firstquartile_url, mAdUnitId);
		}

		if(eventListener != null){
			eventListener.onFirstQuartile();
		}
	}

	@Override
	public void onFullScreen() {
		if(fullscreen_url != null){
			MonitorUtil.sendMonitor(null, fullscreen_url, mAdUnitId);
		}

		if(eventListener != null){
			eventListener.onFullScreen();
		}
	}

	@Override
	public void onMiddle() {
		// Unlike the other playback events, the listener hears onMiddle only when middle_url is
		// present.
		if(middle_url != null){
			MonitorUtil.sendMonitor(null, middle_url, mAdUnitId);
			if (eventListener != null) {
				eventListener.onMiddle();
			}
		}
	}

	@Override
	public void onMute() {
		if(mute_url != null){
			MonitorUtil.sendMonitor(null, mute_url, mAdUnitId);
		}

		if(eventListener != null){
			eventListener.onMute();
		}
	}

	@Override
	public void onOver() {
		if(over_url != null){
			MonitorUtil.sendMonitor(null, over_url, mAdUnitId);
		}

		if(eventListener != null){
			eventListener.onOver();
		}
	}

	@Override
	public void onPause() {
		if(pause_url != null){
			MonitorUtil.sendMonitor(null, pause_url, mAdUnitId);
		}

		if(eventListener != null){
			eventListener.onPause();
		}
	}

	@Override
	public void onPoint(int timePoint) {
        // The superclass handler runs before the URL matching.
        super.onPoint(timePoint);

        if(custom_time_url != null){
            // Every entry is checked, so two entries with the same time_point each fire their
            // point_urls and each notify the listener.
            for(int i = 0;i < custom_time_url.length();i ++){
                JSONObject data = custom_time_url.optJSONObject(i);

                int timePoint1 = data.optInt("time_point");

                JSONArray point_urls = data.optJSONArray("point_urls");

                if(timePoint1 == timePoint && point_urls != null){
                    MonitorUtil.sendMonitor(null,point_urls,mAdUnitId);

                    if(eventListener != null){
                        eventListener.onPoint(timePoint1);
                    }
                }
            }
        }

	}

	@Override
	public void onResume() {
		if(resume_url != null){
			MonitorUtil.sendMonitor(null, resume_url, mAdUnitId);
		}

		if(eventListener != null){
			eventListener.onResume();
		}
	}

	@Override
	public void onRewind() {
		if(rewind_url != null){
			MonitorUtil.sendMonitor(null, rewind_url, mAdUnitId);
		}

		if(eventListener != null){
			eventListener.onRewind();
		}
	}

	@Override
	public void onSkip() {
		if(skip_url != null){
			MonitorUtil.sendMonitor(null, skip_url, mAdUnitId);
		}

		if(eventListener != null){
			eventListener.onSkip();
		}
	}

	@Override
	public void onStart() {
		// Guard that makes the start report fire at most once per instance.
		if(isStart){
			return;
		}

		// With no start_url, nothing happens and isStart stays false, so later clicks on this ad
		// are not reported.
		if (start_url != null) {
			MonitorUtil.sendMonitor(null, start_url, mAdUnitId);
			isStart = true;

			if (mParams != null) {
				// When "ad_event" is set, a per-unit counter in SPUtil under
				// "<unit>_<value>_current_num" is decremented and never goes below zero: 3 becomes
				// 2, and 0 stays 0.
				String national_day_key = mParams.getParameter("ad_event");
				if (!TextUtils.isEmpty(national_day_key)) {
					String current_num_key = mAdUnitId + "_" + national_day_key + "_current_num";
					int i = (Integer) SPUtil.get(mContext, current_num_key, 0);
					if (i > 0) {
						SPUtil.put(mContext, current_num_key, (i - 1));
					}
				}
			}
			if(eventListener != null){
				eventListener.onStart();
			}
		}
	}

	@Override
	public void onThirdQuartile() {
		if(thirdquartile_url != null){
			MonitorUtil.sendMonitor(null, thirdquartile_url, mAdUnitId);
		}

		if(eventListener != null){
			eventListener.onThirdQuartile();
		}
	}

	@Override
	public void onUnMute() {
		if(unmute_url != null){
			MonitorUtil.sendMonitor(null, unmute_url, mAdUnitId);
		}

		if(eventListener != null){
			eventListener.onUnMute();
		}
	}

    @Override
    public void setClickViewCoordinateTop(int x1, int y1, int x2, int y2) {
        lefttop_x = x1;
        lefttop_y = y1;
        rightbottom_x = x2;
        rightbottom_y = y2;

        // Example: (100, 400, 500, 700) gives a 400 by 300 ad.
        ad_width = x2 - lefttop_x;
        ad_height = y2 - lefttop_y;
    }

	@Override
	public void setContext(Context context) {
		mContext = context;
	}

	@Override
	public void setParameter(String key, String value) {
		if (null == mParams) {
			// Created lazily so that parameters can be set on unparcelled instances, with type
			// NATIVE.
			mParams = new AdParam(mContext, AdEnum.AdType.NATIVE, null);
		}

		mParams.setParameter(key, value);
	}

	@Override
	public void setPlayProgress(int playprogress) {
		// 视频播放进度
		playProgress = playprogress;
		// Logs every progress update through the development logger.
		Logger.e_dev("Ad_Android_SDK", "当前进度：" +playProgress);
	}

	@Override
	public void setPlayState(int playstate) {
		playState = playstate;
	}

	/**
	 * 统一点击上报方法
	 */
    private void click(boolean isDownload, int adItemType) {
        String ad_type = adtype;

        //下载类的设置
        if ("download".equalsIgnoreCase(ad_type) && adItemType == 1) {
            return;
        }

        boolean gdtClicked = false;
        if (click_url != null) {
            try {
                // Each non-empty click URL gets its coordinate macros filled in. Flagged URLs lose
                // the flag and go to clickGDTAd, and the others are requested directly.
                for (int i = 0; i < click_url.length(); i++) {
					// A JSONException here is caught outside the loop, so the remaining URLs in
					// the array are skipped.
					String click_url_string = click_url.getString(i);
					if(!TextUtils.isEmpty(click_url_string)){
						String replacedUrl = GDTAdUtil.replaceGDTMacros(click_url_string, ad_width, ad_height, down_x, down_y, up_x, up_y);
						if(GDTAdUtil.haveGDTFlag(replacedUrl)){
							String removedUrl = GDTAdUtil.removeGDTFlag(replacedUrl);
							// Runs once per flagged URL, so several flagged entries each notify
							// the listener.
							clickGDTAd(mJsonObject.optString("adtype"),removedUrl,isDownload,adItemType);
							gdtClicked = true;
						}else{
							MonitorUtil.startMonitorRequest(replacedUrl, null);
						}
					}
                }
            } catch (JSONException e) {
			    CatchLog.sendLog(1,e.getMessage(),mAdUnitId);
            }
        }

        // Landing handling runs whether or not click URLs exist, unless the GDT path already
        // handled the click (deeplink ads still launch their deeplink).
        if (!gdtClicked || "deeplink".equalsIgnoreCase(ad_type)) {
            handleLandingUrl(isDownload);
        }
    }

    /**
     * 处理GDT的点击回调上报
     */
    private void clickGDTAd(String adType,String clickUrl, boolean isDownload, int adItemType) {
		Logger.writeLog(mContext, "click GDT ad", 2);

		// Local copies of the parameters and click URL array used by the branch checks and the
		// download call below.
		AdParam adParam = this.mParams;
		JSONArray clickArray = this.click_url;

		// adType comes from the raw JSON "adtype", the same value parsed into adtype. The else
		// branch covers an empty type or an empty click_url and still notifies the listener.
		if (!TextUtils.isEmpty(adType) && (clickArray != null) && (clickArray.length() > 0)) {
			// "installation" and "download" start a download only for isDownload; with isDownload
			// false they fall to the invalid-type branch.
			if ("installation".equalsIgnoreCase(adType) && isDownload) {
				gdtDownload(clickUrl,adParam);

				if (eventListener != null) {
					eventListener.onAdClick(adType, null);
				}
				Logger.writeLog(mContext, "GDT installation -- startRequest", 2);

			} else if ("redirect".equalsIgnoreCase(adType)) {
				// When the SDK owns the landing page, the unflagged click URL opens in the
				// browser. Otherwise the URL goes back to the app inside mClickReturnData.
				if (!isBackLandingUrl) {
					MIGUBrowserCustom.openSystemBrowser(mContext, null, clickUrl, mParams, null, null, null, getTitle(),
							getSubTitle());
					if (eventListener != null) {
						eventListener.onAdClick(adType, null);
					}
				} else {
					if (eventListener != null) {
                        mClickReturnData.setLandgingUrl(clickUrl);
						eventListener.onAdClick(adType, mClickReturnData);
					}
				}
			} else if ("download".equalsIgnoreCase(adType) && isDownload) {
				gdtDownload(clickUrl,adParam);

                if (eventListener != null) {
                    eventListener.onAdClick(adType, null);
                }
                Logger.writeLog(mContext, "GDT installation -- startRequest", 2);

            } else {
                Logger.w_dev("Ad_Android_SDK","Invalid adtype of platform 12!");

                if (eventListener != null) {
                    eventListener.onAdClick(adType, null);
                }
			}

		} else {
			if (eventListener != null) {
				eventListener.onAdClick(adType, null);
			}
			Logger.w_dev("Ad_Android_SDK", "Invalid click url of platform 12 ");
		}
    }

    private void gdtDownload(String clickUrl,AdParam adParam){
		// Throws NullPointerException with this message when
		// onEventListener(MIGUVideoAdItemEventListener) was never called.
		Objects.requireNonNull(this.mInstallPrecent, "请调用onEventListener方法，并赋值！");

		installRequest = new InstallRequest(mContext);

		installRequest.setParams(adParam);

		installRequest.setInstallPrecent(mInstallPrecent);

		// The four download and install tracking arrays are handed to the request, which reports
		// them as the download proceeds.
		installRequest.setDownloadStartUrl(this.inst_downstart_url);
		installRequest.setDownloadSuccessUrl(this.inst_downsucc_url);
		installRequest.setInstallSuccessUrl(this.inst_installsucc_url);
		installRequest.setInstinstallStartUrl(this.inst_installstart_url);

		installRequest.startRequest(clickUrl, specialDownload);
	}


    private void handleLandingUrl(boolean isDownload){
        // Re-read from the JSON template on every click so that macros are filled into fresh text,
        // not into the coordinates of an earlier click.
        landing_url = mJsonObject.optString("landing_url");

		landing_url = GDTAdUtil.replaceGDTMacros(landing_url, ad_width, ad_height, down_x, down_y, up_x, up_y);

        mClickReturnData.setLandgingUrl(landing_url);

        //下载类的设置
        String ad_type = adtype;
        // Redirect ads open a valid, non-blank landing URL in the browser when the SDK owns the
        // landing page. The listener still gets onAdClick with null data at the end.
        if ("redirect".equalsIgnoreCase(ad_type) && !isBackLandingUrl && URLUtil.isValidUrl(landing_url)  && !landing_url.equals("about:blank")) {
        MIGUBrowserCustom.openSystemBrowser(mContext, null,
                landing_url, this.mParams, null, null, null,getTitle(),getSubTitle());
        } else if ("download".equalsIgnoreCase(ad_type) && URLUtil.isValidUrl(landing_url) && !landing_url.equals("about:blank") && isDownload) {
            boolean alertDialogBo = false;
            if(mParams != null){
                // parseBoolean(null) is false, so a missing "download_alert" means no alert
                // dialog.
                String alertDialog = mParams.getParameter("download_alert");
                alertDialogBo = Boolean.parseBoolean(alertDialog);
            }

            // Without a progress callback, the method returns before the final listener
            // notification.
            if (mInstallPrecent == null) {
                return;
            }

            InstallManager installManager = InstallManager.createInstallManager();
            installManager.setInstallPrecent(mInstallPrecent);

            DownInfo downInfo = new DownInfo();
            downInfo.oldUrl = landing_url;
            downInfo.url = landing_url;
            downInfo.url_download_start = inst_downstart_url;
            downInfo.url_download_success = inst_downsucc_url;
            downInfo.url_install_success = inst_installsucc_url;
            downInfo.url_install_start = inst_installstart_url;

            downInfo.title = "正在下载";
            // The cast requires mContext to be an Activity; any other context throws
            // ClassCastException here.
            installManager.downloadAd((Activity)mContext, downInfo,alertDialogBo,specialDownload);
        } else if ("deeplink".equalsIgnoreCase(ad_type) && !isBackLandingUrl) {
			// 唤起应用
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
			// Launches the app only for a recognised deeplink that some activity can handle.
			// Otherwise it falls back to a valid landing URL in the browser, and does nothing if
			// there is none.
			if (DeepLinkUtil.isDeepLink(deeplink) && DeepLinkUtil.deviceCanHandleIntent(mContext, intent)) {
				mContext.startActivity(intent);
			} else {
				// 处理deep link为空/应用无法响应 和deep link打开失败两种情况
				if (!TextUtils.isEmpty(landing_url) && URLUtil.isValidUrl(landing_url)) {
					MIGUBrowserCustom.openSystemBrowser(mContext, null, landing_url, this.mParams, null, null, null, getTitle(), getSubTitle());
				}
			}
		} else {
            if (isBackLandingUrl) {
                // These comparisons are case-sensitive, unlike the equalsIgnoreCase checks above.
                // When landing data goes back to the app, the listener gets mClickReturnData and
                // the method returns before the null-data call below.
                if ("redirect".equals(ad_type) || ("deeplink".equals(ad_type) && !TextUtils.isEmpty(landing_url))) {
                    if (eventListener != null) {
						eventListener.onAdClick(adtype, mClickReturnData);
                        return;
                    }
                }
            }
        }
		// Reached by every branch except the early returns, so the app hears of the click even
		// when the SDK handled it.
		if (eventListener != null) {
			eventListener.onAdClick(adtype, null);
		}
    }

	/**
	 * 点击事件的类型
	 * @param v
	 * @param adItemViewType 1表示是点击事件 2表示是下载事件
	 */
	private void viewOnTouchListener(View v,final boolean isDownload,final int adItemViewType){
		if (v == null) {
			return;
		}
		adView = v;
		v.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch(action)
				{
				case MotionEvent.ACTION_DOWN:
					// ClickUtil extracts the coordinates, and ACTION_DOWN only records them; the
					// report waits for ACTION_UP.
					down_x = (ClickUtil.getX(event));
					down_y = (ClickUtil.getY(event));
					break;

				case MotionEvent.ACTION_UP:
					up_x = (ClickUtil.getX(event));
					up_y = (ClickUtil.getY(event));

					// Each lift after start reports again, so repeated taps each fire the click
					// URLs.
					if (isStart == true) {
						click(isDownload, adItemViewType);
					}

					break;
				}
				return true;
			}
		});
	}

}
