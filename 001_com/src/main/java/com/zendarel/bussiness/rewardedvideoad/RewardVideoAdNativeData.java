/*
 * Holds one rewarded video ad parsed from a response JSON object and turns its playback and click
 * events into monitoring requests and listener callbacks. Both constructors pass the JSON to
 * parseData, which fills the text fields, the tracking URL arrays and the ClickReturnData handed
 * to the listener. Playback hooks such as onStart, onFirstQuartile or onPoint send their matching
 * URL array through MonitorUtil and then call the same method on the listener stored by
 * onEventListener. Clicks are acted on only after onStart has set isStart; touch coordinates from
 * the view listener, onClicked or onDownloaded are put into the click and landing URLs before the
 * landing URL is opened, downloaded or handed back. onEventListener must run before a download
 * click, because both download paths need the progress callback it creates.
 */
package com.zendarel.bussiness.rewardedvideoad;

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
import com.zendarel.MIGURewardedVideoAdDataRef;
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

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频广告物料
 */
@NBSInstrumented
public class RewardVideoAdNativeData extends MIGURewardedVideoAdDataRef {
  /**
   * Log tag used by the deeplink, pause and skip-url log lines.
   */
  private static final String TAG = "VideoAdNativeData";
  /**
   * Read from the JSON, or set to 2 by parseData when the key is absent.
   */
  public int material_style_2;
  public String video_url;


  private String icon = null;
  private String videoicon = null;
  private String title = null;
  private String sub_title = null;

  /**
   * Read back from a Parcel; when true, redirect and deeplink clicks pass ClickReturnData to the
   * listener instead of opening anything.
   */
  private boolean isBackLandingUrl = false;// 是否返回落地页url，控制是直接打开落地页，还是返回落地页url自行处理。
  private MIGUVideoAdItemEventListener eventListener = null;

  /**
   * Kept after parsing so adtype and landing_url can be read again at click time, and so the ad
   * can be written to a Parcel.
   */
  private JSONObject mJsonObject = null;// 解析后json对象
  /**
   * Set only by onStart and never cleared; every click path checks it first.
   */
  private boolean isStart = false;// 是否开始播放

  // 点击监测数据
  private Context mContext;
  /**
   * -999 marks that no touch has been recorded yet; onClicked and onDownloaded store values
   * relative to the ad's top-left corner.
   */
  private int down_x = -999, down_y = -999, up_x = -999, up_y = -999;
  /**
   * Filled by setClickViewCoordinateTop and used to offset raw screen coordinates.
   */
  private int lefttop_x = 0, lefttop_y = 0, rightbottom_x = 0, rightbottom_y = 0;
  /**
   * Derived sizes put into click and landing URL macros; zero until setClickViewCoordinateTop
   * runs.
   */
  private int ad_width = 0, ad_height = 0;

  /**
   * Created in parseData; handleLandingUrl overwrites its landing URL on each click.
   */
  private ClickReturnData mClickReturnData;//免插监测所需要的数据

  private String mAdUnitId = "";//广告id

  private View adView = null;

  /**
   * Created by onEventListener; gdtDownload requires it and handleLandingUrl skips the download
   * when it is null.
   */
  private InstallPrecent mInstallPrecent;
  /**
   * A new request is built on every gdtDownload call.
   */
  private InstallRequest installRequest;

  /**
   * Skip-report URLs whose __SKIP_TIME__ placeholder is filled in by onSkipUrl.
   */
  private JSONArray v_skip_url = null;
  private String shareTitle = null, share_sub_title = null, share_url = null;
  /**
   * Read from the JSON with a default of 0; it decides specialDownload through
   * GDTAdUtil.needJsonDownload.
   */
  protected int ext;
  private String deeplink = null, deeplink_download = null;

  private JSONArray deeplinkstart_url = null, deeplinksucc_url = null;


  /**
   * Download and install tracking arrays, passed unchanged to both download paths.
   */
  private JSONArray
      inst_downstart_url, inst_downsucc_url, inst_installstart_url, inst_installsucc_url;
  /**
   * Playback tracking arrays, each null when its key is missing; each is sent by the on-method of
   * the same name.
   */
  private JSONArray
      start_url, middle_url, over_url, click_url, firstquartile_url, thirdquartile_url,
      mute_url,
      unmute_url,
      pause_url, rewind_url, resume_url, fullscreen_url, exitfullscreen_url, skip_url;
  //is download start
  private boolean mDownloading = false;
  //gdt special download
  protected boolean specialDownload = false;

  //custom_time_url 自定义监测
  public JSONArray custom_time_url;
  /**
   * Holds, in the order of custom_time_url, each entry's time_point, or 0 when an entry has none.
   */
  public int[] time_points;

  public String skipSec;//可跳过时间
  public String admark;//广告标记
  public String admarkflag;//广告标记区分字段
  public String adownerflag;//广告主区分字段
  public String adowner;//广告主
  public String adtype;//广告类型
  public String landing_url;
  public String duration;//视频时长
  public String md5;
  public String image_url;

  /**
   * May be null after unparceling; setParameter creates it on demand.
   */
  protected AdParam mParams;

  /**
   * Parses at once; params must be non-null because getAdUnitId is called on it.
   */
  public RewardVideoAdNativeData(JSONObject jsonObject, Context context, AdParam params) {
    mContext = context;
    mParams = params;
    mJsonObject = jsonObject;
    mAdUnitId = params.getAdUnitId();
    parseData(mJsonObject);
  }

  /**
   * 点击对外暴露接口处理
   */
  private void click(boolean isDownload, int source) {
    // Source 1 comes from onClicked, so a download-type ad clicked that way sends no click monitor
    // and opens nothing.
    if ("download".equalsIgnoreCase(adtype) && source == 1) {
      //do nothing
    } else {
      if (click_url != null) {
        try {
          final int len = click_url.length();
          for (int i = 0; i < len; i++) {
            final String url = click_url.getString(i);
            if (!TextUtils.isEmpty(url)) {
              // Macros in each click URL are replaced with the ad size and the recorded touch
              // points before the request is sent.
              String monitorUrl = GDTAdUtil
                  .replaceGDTMacros(url, ad_width, ad_height, down_x, down_y, up_x, up_y);
              MonitorUtil.startMonitorRequest(monitorUrl, null);
            }
          }
        } catch (final JSONException e) {
          // A JSON error stops the remaining click URLs, but the landing URL is still handled
          // below.
          CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
        }
      }
      handleLandingUrl(isDownload);
    }
  }

  /**
   * Called for a click URL carrying the GDT flag; landing_url here is that click URL with the flag
   * removed, not the JSON landing_url. The listener is told of the click with null data on every
   * branch except a redirect with isBackLandingUrl set, which passes ClickReturnData.
   */
  private void clickGDTAd(String adtype, String landing_url, boolean isDownload, int source) {
    Logger.writeLog(mContext, "click GDT ad", 2);
    AdParam params = mParams;
    JSONArray clickArray = click_url;
    // With an empty adtype or no click URLs, only the click is reported.
    if (TextUtils.isEmpty(adtype) || clickArray == null || clickArray.length() <= 0) {
      if (eventListener != null) {
        eventListener.onAdClick(adtype, null);
      }
      Logger.w_dev("Ad_Android_SDK", "Invalid click url of platform 12 ");
    } else if ("installation".equalsIgnoreCase(adtype) && isDownload) {// 下载类型
      gdtDownload(landing_url, params);
      if (eventListener != null) {
        eventListener.onAdClick(adtype, null);
      }
      Logger.writeLog(mContext, "GDT installation -- startRequest", 2);
    } else if ("redirect".equalsIgnoreCase(adtype)) {// 浏览器类型
      if (!isBackLandingUrl) {// 是否需要返回落地页
        MIGUBrowserCustom.openSystemBrowser(mContext, null, landing_url, mParams, null, null,
            null, getTitle(), getSubTitle());
        if (eventListener != null) {
          eventListener.onAdClick(adtype, null);
        }
      } else {
        if (eventListener != null) {
          // The returned data carries the de-flagged click URL in place of the parsed landing URL.
          mClickReturnData.setLandgingUrl(landing_url);
          eventListener.onAdClick(adtype, mClickReturnData);
        }
      }
    } else if ("download".equalsIgnoreCase(adtype) && isDownload) {// 下载类型
      gdtDownload(landing_url, params);
      if (eventListener != null) {
        eventListener.onAdClick(adtype, null);
      }
      Logger.writeLog(mContext, "GDT installation -- startRequest", 2);
    } else {
      Logger.w_dev("Ad_Android_SDK", "Invalid adtype of platform 12!");
      if (eventListener != null) {
        eventListener.onAdClick(adtype, null);
      }
    }
  }

  private void gdtDownload(String url, AdParam params) {
    // Throws NullPointerException with this message when onEventListener has not been called.
    Objects.requireNonNull(mInstallPrecent, "请调用onEventListener方法，并赋值！");
    installRequest = new InstallRequest(mContext);
    installRequest.setParams(params);
    installRequest.setInstallPrecent(mInstallPrecent);//安装进度
    installRequest.setDownloadStartUrl(inst_downstart_url);
    installRequest.setDownloadSuccessUrl(inst_downsucc_url);
    installRequest.setInstallSuccessUrl(inst_installsucc_url);
    installRequest.setInstinstallStartUrl(inst_installstart_url);
    // specialDownload, derived from ext, chooses how InstallRequest performs the download.
    installRequest.startRequest(url, specialDownload);
  }

  /**
   * Reads landing_url from the JSON again on every click so macros are filled into the template,
   * not into a URL already filled by an earlier click.
   */
  private void handleLandingUrl(boolean isDownload) {
    landing_url = mJsonObject.optString("landing_url");
    //加上地址中带有的坐标
    landing_url = GDTAdUtil.replaceGDTMacros(landing_url, ad_width, ad_height, down_x, down_y, up_x, up_y);
    mClickReturnData.setLandgingUrl(landing_url);
    Log.v("Ad_Android_SDK", "isBackLandingUrl==========" + isBackLandingUrl);
    // The browser opens only for a valid URL other than about:blank, and only when the URL is not
    // to be handed back.
    if ("redirect".equalsIgnoreCase(adtype) && !isBackLandingUrl && URLUtil.isValidUrl(landing_url) && !landing_url.equals("about:blank")) {//AD_REDIRECT  打开浏览器
      /** 打开浏览器 start **/
      MIGUBrowserCustom.openSystemBrowser(mContext, null, landing_url, mParams, null, null, null, title, sub_title);
      /** 打开浏览器 end**/
    } else if ("download".equalsIgnoreCase(adtype) && URLUtil.isValidUrl(landing_url) && !landing_url.equals("about:blank") && isDownload) {//AD_APK_DOWNLOAD  下载apk
      /** 下载start **/
      //默认不提示
      boolean need_download_alert = false;
      if (null != mParams) {
        String needDownAlert = mParams.getParameter("download_alert");
        // parseBoolean gives false for null or any value other than "true" in any letter case, so
        // the prompt stays off by default.
        need_download_alert = Boolean.parseBoolean(needDownAlert);
      }
      //下载
      if (mInstallPrecent == null) {
        // Returns without telling the listener, since no progress callback exists yet.
        return;
      }
      InstallManager install_manager = InstallManager.createInstallManager();
      install_manager.setInstallPrecent(mInstallPrecent);
      final DownInfo down_info = new DownInfo();
      down_info.url = landing_url;
      down_info.oldUrl = landing_url;
      down_info.url_download_start = inst_downstart_url;
      down_info.url_download_success = inst_downsucc_url;
      down_info.url_install_success = inst_installsucc_url;
      down_info.url_install_start = inst_installstart_url;
      // mContext must be an Activity on this path, since downloadAd receives it cast.
      down_info.title = "正在下载";

      //下载
      install_manager.downloadAd((Activity) mContext, down_info, need_download_alert, specialDownload);
      /** 下载end **/
    } else if ("deeplink".equalsIgnoreCase(adtype) && !isBackLandingUrl) {
      Log.v("Ad_Android_SDK", "AD_DEEPLINK==========" + deeplink);
      /** 跳转App start **/
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
      // The deep link is opened only when it is a deep link and some app can handle it; otherwise
      // a valid landing URL opens in the browser.
      if (DeepLinkUtil.isDeepLink(deeplink) && DeepLinkUtil.deviceCanHandleIntent(mContext, intent)) {
        mContext.startActivity(intent);
      } else {
        if (TextUtils.isEmpty(landing_url) || !URLUtil.isValidUrl(landing_url)) {
          //do nothing
        } else {
          //app没安装，深度链接不可用则备用landinng_url
          MIGUBrowserCustom.openSystemBrowser(mContext, null, landing_url, mParams, null, null, null, title, sub_title);
        }
      }
      /** 跳转App end **/
    } else if (isBackLandingUrl) {
      if (("redirect".equals(adtype)) || ("deeplink".equals(adtype)) && (!TextUtils.isEmpty(landing_url))) {
        if (eventListener != null) {
          eventListener.onAdClick(adtype, mClickReturnData);
        }
        // Returns so the listener is not called a second time with null data below.
        return;
      }
    }

    // Every other outcome is reported with null click data.
    if (eventListener != null) {
      eventListener.onAdClick(adtype, null);
    }
  }

  /**
   * Fills the coordinate placeholders into each click URL, sends flagged URLs to clickGDTAd and
   * plain ones to MonitorUtil. Example: with two click URLs, one flagged, clickGDTAd runs once,
   * one monitor is sent, and handleLandingUrl is skipped unless the adtype is deeplink.
   */
  private void onTouchDownGDT(boolean isDownload, int source) {
    boolean gdtClicked = false;
    if ("download".equalsIgnoreCase(adtype) && source == 1) {
      //do nothing
    } else {
      if (click_url != null) {
        try {
          final int len = click_url.length();
          for (int i = 0; i < len; i++) {
            String url = click_url.getString(i);
            // The placeholders contain no regex metacharacters, so replaceAll works on them as
            // plain text; with down_x 120, IT_CLK_PNT_DOWN_X becomes 120.
            url = url.replaceAll("IT_CLK_PNT_DOWN_X", "" + down_x);
            url = url.replaceAll("IT_CLK_PNT_DOWN_Y", "" + down_y);
            url = url.replaceAll("IT_CLK_PNT_UP_X", "" + up_x);
            url = url.replaceAll("IT_CLK_PNT_UP_Y", "" + up_y);
            if (GDTAdUtil.haveGDTFlag(url)) {
              String returnUrl = GDTAdUtil.removeGDTFlag(url);
              clickGDTAd(mJsonObject.optString("adtype"), returnUrl, isDownload, source);
              gdtClicked = true;
            } else {
              MonitorUtil.startMonitorRequest(url, null);
            }
          }
        } catch (final JSONException e) {
          CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
        }
      }
      if (!gdtClicked || "deeplink".equalsIgnoreCase(adtype)) {
        handleLandingUrl(isDownload);
      }
    }
  }

  /**
   * 从响应json解析数据
   *
   * @param json json对象
   */
  private void parseData(JSONObject json) {
    // A null json leaves every field at its default, including a null mClickReturnData.
    if (json != null) {
      // optString returns "" for a missing key, so these fields end up empty rather than null.
      adtype = json.optString("adtype");
      video_url = json.optString("url");
      md5 = json.optString("videomd5");
      image_url = json.optString("image");
      landing_url = json.optString("landing_url");
      duration = json.optString("duration");

      videoicon = json.optString("videoicon");
      icon = json.optString("icon");
      title = json.optString("title");
      sub_title = json.optString("sub_title");
      // optJSONArray returns null for a missing or non-array value, which the tracking methods
      // check for.
      v_skip_url = json.optJSONArray("v_skip_url");
      shareTitle = json.optString("sharetitle");
      share_sub_title = json.optString("sharedesc");
      share_url = json.optString("shareurl");
      deeplink = json.optString("deep_link");
      deeplink_download = json.optString("deep_link_download");

      start_url = json.optJSONArray("start_url");
      middle_url = json.optJSONArray("middle_url");
      over_url = json.optJSONArray("over_url");
      click_url = json.optJSONArray("click_url");//点击监测
      firstquartile_url = json.optJSONArray("firstquartile_url");
      thirdquartile_url = json.optJSONArray("thirdquartile_url");
      mute_url = json.optJSONArray("mute_url");
      unmute_url = json.optJSONArray("unmute_url");
      pause_url = json.optJSONArray("pause_url");
      rewind_url = json.optJSONArray("rewind_url");
      resume_url = json.optJSONArray("resume_url");
      fullscreen_url = json.optJSONArray("fullscreen_url");//全面广告全屏监测
      exitfullscreen_url = json.optJSONArray("exitfullscreen_url");
      skip_url = json.optJSONArray("skip_url");

      //check support gdt
      ext = json.optInt("ext", 0);
      specialDownload = GDTAdUtil.needJsonDownload(ext);

      // Read from mJsonObject rather than json; both constructors assign mJsonObject before
      // calling parseData, so they are the same object.
      inst_downstart_url = mJsonObject.optJSONArray("inst_downstart_url");
      inst_downsucc_url = mJsonObject.optJSONArray("inst_downsucc_url");
      inst_installstart_url = mJsonObject.optJSONArray("inst_installstart_url");
      inst_installsucc_url = mJsonObject.optJSONArray("inst_installsucc_url");
      deeplinkstart_url = mJsonObject.optJSONArray("deeplinkstart_url");
      deeplinksucc_url = mJsonObject.optJSONArray("deeplinksucc_url");
      //深度链接监测end

      admark = json.optString("admark");
      admarkflag = json.optString("admarkflag");//广告标记区分字段
      adownerflag = json.optString("adownerflag");//广告主区分字段
      adowner = json.optString("adowner");//广告主
      skipSec = json.optString("skipSec");//可跳过时间
      //custom_time_url start
      custom_time_url = json.optJSONArray("custom_time_url");
      if (custom_time_url != null) {
        // Sized to the entry count; an entry without time_point stores 0.
        time_points = new int[custom_time_url.length()];
        if (custom_time_url != null) {
          for (int i = 0; i < custom_time_url.length(); i++) {
            JSONObject jsobj = custom_time_url.optJSONObject(i);
            int time_point = jsobj.optInt("time_point");
            time_points[i] = time_point;
          }
        }
      }
      //custom_time_url end
      if (json.has("material_style_2")) {
        // Uses the key when present, so a present but non-numeric value gives 0 rather than the
        // default 2.
        material_style_2 = json.optInt("material_style_2");
      } else {
        material_style_2 = 2;
      }

      //免插监测所需要的数据
      mClickReturnData = new ClickReturnData();
      // Copies the parsed values that are given to the listener when the landing URL is handed
      // back.
      mClickReturnData.setIconUrl(icon);
      mClickReturnData.setLandgingUrl(landing_url);
      mClickReturnData.setSubTitle(sub_title);
      mClickReturnData.setTitle(title);
      mClickReturnData.setShareTitle(shareTitle);
      mClickReturnData.setShare_sub_title(share_sub_title);
      mClickReturnData.setShare_url(share_url);
      mClickReturnData.setDeeplink(deeplink);
    }
  }

  //点击监测
  private void viewOnTouchListener(final View view, final boolean isDownload, final int source) {
    // Stores raw ClickUtil coordinates, without the top-left offset, and on finger up runs
    // onTouchDownGDT once playback has started. It returns true, so the view consumes every touch
    // event.
    if (view != null) {
      this.adView = view;
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
              down_x = ClickUtil.getX(event);
              down_y = ClickUtil.getY(event);
              break;
            case MotionEvent.ACTION_UP:
              up_x = ClickUtil.getX(event);
              up_y = ClickUtil.getY(event);
              if (isStart) {
                onTouchDownGDT(isDownload, source);
              }
              break;
          }
          return true;
        }
      });
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes only the JSON text and the isBackLandingUrl flag, in the order the Parcel constructor
    // reads them; the listener, context, params and touch data are not carried over.
    dest.writeString(mJsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(mJsonObject) : mJsonObject.toString());
    if (isBackLandingUrl) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
    }
  }

  /**
   * After unparceling, mContext and mParams are null and mAdUnitId is "" until setContext or
   * setParameter is called. An empty or malformed JSON string leaves every parsed field unset.
   */
  public RewardVideoAdNativeData(Parcel in) {
    String jsonData = in.readString();
    if (in.readInt() == 1) {
      isBackLandingUrl = true;
    } else {
      isBackLandingUrl = false;
    }
    if (!TextUtils.isEmpty(jsonData)) {
      try {
        mJsonObject = new JSONObject(jsonData);
        parseData(mJsonObject);
      } catch (JSONException e) {
        e.printStackTrace();
        CatchLog.sendLog(1, e.getMessage(), null);
      }
    }
  }

  /**
   * Lets the platform rebuild the ad from a Parcel through the Parcel constructor.
   */
  public static final Parcelable.Creator<RewardVideoAdNativeData> CREATOR = new Parcelable.Creator<RewardVideoAdNativeData>() {
    @Override
    public RewardVideoAdNativeData createFromParcel(Parcel in) {
      return new RewardVideoAdNativeData(in);
    }

    @Override
    public RewardVideoAdNativeData[] newArray(int size) {
      return new RewardVideoAdNativeData[size];
    }
  };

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
    // Returns null when the key is absent, whereas the adtype field holds "" in that case.
    return mJsonObject.has("adtype") ? mJsonObject.optString("adtype") : null;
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
    return image_url;
  }

  @Override
  public int getMaterialStyle2() {
    return material_style_2;
  }

  public String getMd5() {
    return md5;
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
  public String getSkipSec() {
    return skipSec;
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
  public String getVideoIcon() {
    return videoicon;
  }

  @Override
  public String getVideoUrl() {
    // Prefers a locally cached copy: when FileCacheUtil gives a non-empty path it is returned,
    // otherwise the remote URL.
    String url = FileCacheUtil.getFilePath(mContext, video_url);
    return TextUtils.isEmpty(url) ? video_url : url;
  }

  @Override
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    // Only installs a touch listener with source 1; the click itself is handled on a later
    // finger-up.
    viewOnTouchListener(view, false, 1);
    NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  public void onClicked(int downX, int downY, int upX, int upY, View view) {
    // Coordinates are made relative to the top-left set by setClickViewCoordinateTop; with downX
    // 250 and lefttop_x 100, down_x becomes 150.
    Log.v("Ad_Android_SDK", "触发点击,onClicked");
    if (view != null && isStart) {
      down_x = downX - lefttop_x;
      down_y = downY - lefttop_y;
      up_x = upX - lefttop_x;
      up_y = upY - lefttop_y;
      click(false, 1);
    }
  }

  @Override
  public void onDeeplinkStart() {
    // Both monitoring and the listener callback happen only when the start-tracking array has
    // entries.
    if (deeplinkstart_url != null && deeplinkstart_url.length() > 0) {
      Log.i(TAG, "deeplinkstart_url succ!");
      MonitorUtil.sendMonitor(null, deeplinkstart_url, mAdUnitId);
      if (eventListener != null) {
        eventListener.onDeeplinkStart(new MIGUAdError(71012));
      }
    }
  }

  @Override
  public void onDeeplinkSucc() {
    // Same rule as onDeeplinkStart, for the success-tracking array.
    if (deeplinksucc_url != null && deeplinksucc_url.length() > 0) {
      Log.i(TAG, "deeplinksucc_url succ!");
      MonitorUtil.sendMonitor(null, deeplinksucc_url, mAdUnitId);
      if (eventListener != null) {
        eventListener.onDeeplinkSucc(new MIGUAdError(71012));
      }
    }
  }

  @Override
  public void onDownload(View view) {
    // Marks the download as started at once, although the click itself waits for the next
    // finger-up.
    viewOnTouchListener(view, true, 2);
    mDownloading = true;
  }

  @Override
  public void onDownloaded(int downX, int downY, int upX, int upY, View view) {
    if (view != null && isStart) {
      down_x = downX - lefttop_x;
      down_y = downY - lefttop_y;
      up_x = upX - lefttop_x;
      up_y = upY - lefttop_y;
      // Download clicks go through the flagged-URL path with isDownload true and source 2.
      onTouchDownGDT(true, 2);
      mDownloading = true;
    }
  }

  @Override
  public void onEventListener(MIGUVideoAdItemEventListener eventListener) {
    this.eventListener = eventListener;
    // The callback reads the listener through the outer field, so progress goes to whichever
    // listener was set last.
    mInstallPrecent = new InstallPrecent() {
      @Override
      public void getPrecent(int percent) {
        if (RewardVideoAdNativeData.this.eventListener != null) {
          RewardVideoAdNativeData.this.eventListener.onAdDownloadPrecent(percent);
        }
      }
    };
  }

  @Override
  public void onExitFullScreen() {
    // Each playback hook sends its URLs when present and notifies the listener even when no URLs
    // exist.
    if (exitfullscreen_url != null) {
      MonitorUtil.sendMonitor(null, exitfullscreen_url, mAdUnitId);
    }
    if (eventListener != null) {
      eventListener.onExitFullScreen();
    }
  }

  @Override
  public void onFirstQuartile() {
    if (firstquartile_url != null) {
      MonitorUtil.sendMonitor(null, firstquartile_url, mAdUnitId);
    }
    if (eventListener != null) {
      eventListener.onFirstQuartile();
    }
  }

  @Override
  public void onFullScreen() {
    if (fullscreen_url != null) {
      MonitorUtil.sendMonitor(null, fullscreen_url, mAdUnitId);
    }
    if (eventListener != null) {
      eventListener.onFullScreen();
    }
  }

  @Override
  public void onMiddle() {
    if (middle_url != null) {
      MonitorUtil.sendMonitor(null, middle_url, mAdUnitId);
    }
    if (eventListener != null) {
      eventListener.onMiddle();
    }
  }

  @Override
  public void onMute() {
    if (mute_url != null) {
      MonitorUtil.sendMonitor(null, mute_url, mAdUnitId);
    }
    if (eventListener != null) {
      eventListener.onMute();
    }
  }

  @Override
  public void onOver() {
    if (over_url != null) {
      MonitorUtil.sendMonitor(null, over_url, mAdUnitId);
    }
    if (eventListener != null) {
      eventListener.onOver();
    }
  }

  @Override
  public void onPause() {
    // Logs each call, and again when pause URLs exist.
    Log.e(TAG, "onPause");
    if (pause_url != null) {
      Log.e(TAG, "onPause1");
      MonitorUtil.sendMonitor(null, pause_url, mAdUnitId);
    }
    if (eventListener != null) {
      eventListener.onPause();
    }
  }

  @Override
  public void onPoint(int point) {
    // Every custom entry whose time_point equals point fires, so with two entries at 15,
    // onPoint(15) sends both lists and notifies the listener twice.
    super.onPoint(point);
    if (custom_time_url != null) {
      for (int i = 0; i < custom_time_url.length(); i++) {
        JSONObject jsobj = custom_time_url.optJSONObject(i);
        int time_point = jsobj.optInt("time_point");
        JSONArray point_urls = jsobj.optJSONArray("point_urls");
        if (time_point == point && point_urls != null) {
          MonitorUtil.sendMonitor(null, point_urls, mAdUnitId);
          if (eventListener != null) {
            eventListener.onPoint(time_point);
          }
        }
      }
    }
  }

  @Override
  public void onResume() {
    if (resume_url != null) {
      MonitorUtil.sendMonitor(null, resume_url, mAdUnitId);
    }
    if (eventListener != null) {
      eventListener.onResume();
    }
  }

  @Override
  public void onRewind() {
    if (rewind_url != null) {
      MonitorUtil.sendMonitor(null, rewind_url, mAdUnitId);
    }
    if (eventListener != null) {
      eventListener.onRewind();
    }
  }

  @Override
  public void onSkip() {
    if (skip_url != null) {
      MonitorUtil.sendMonitor(null, skip_url, mAdUnitId);
    }
    if (eventListener != null) {
      eventListener.onSkip();
    }
  }

  @Override
  public void onSkipUrl(int time) {
    if (v_skip_url != null) {
      try {
        final int len = v_skip_url.length();
        for (int i = 0; i < len; i++) {
          // Each skip URL gets the skip time in place of __SKIP_TIME__; time 5 yields 5 in the
          // URL. A JSON error stops the loop without a report.
          final String url = v_skip_url.getString(i).
              replaceAll("__SKIP_TIME__", time + "");
          Log.i(TAG, "onSkipUrl:" + url);
          MonitorUtil.startMonitorRequest(url, null);
        }
      } catch (final JSONException e) {
      }
    }
  }

  @Override
  public void onStart() {
    // Runs once; a second call returns here.
    if (isStart) {
      return;
    }
    // With no start_url, isStart stays false, the listener is not told, and clicks remain ignored.
    if (start_url != null) {
      MonitorUtil.sendMonitor(null, start_url, mAdUnitId);
      isStart = true;
      if (eventListener != null) {
        eventListener.onStart();
      }
    }
  }

  @Override
  public void onThirdQuartile() {
    if (thirdquartile_url != null) {
      MonitorUtil.sendMonitor(null, thirdquartile_url, mAdUnitId);
    }
    if (eventListener != null) {
      eventListener.onThirdQuartile();
    }
  }

  @Override
  public void onUnMute() {
    if (unmute_url != null) {
      MonitorUtil.sendMonitor(null, unmute_url, mAdUnitId);
    }
    if (eventListener != null) {
      eventListener.onUnMute();
    }
  }

  @Override
  public void setClickViewCoordinateTop(int lefttopx, int lefttopy, int rightbottomx, int rightbottomy) {
    lefttop_x = lefttopx;
    lefttop_y = lefttopy;
    rightbottom_x = rightbottomx;
    rightbottom_y = rightbottomy;
    // Example: corners (100,200) and (500,400) give a 400 by 200 ad.
    ad_width = rightbottom_x - lefttop_x;
    ad_height = rightbottom_y - lefttop_y;
  }

  @Override
  public void setContext(Context context) {
    mContext = context;
  }

  @Override
  public void setParameter(String key, String value) {
    // Creates a video-type AdParam when none exists, as after unparceling.
    if (mParams == null) {
      mParams = new AdParam(mContext, AdEnum.AdType.VIDEO, null);
    }
    mParams.setParameter(key, value);
  }

  @Override
  public void onCalled() {

  }

}
