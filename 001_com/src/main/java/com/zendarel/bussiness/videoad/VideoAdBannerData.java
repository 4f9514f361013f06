/*
 * Holds one video or banner ad parsed from a JSON object and turns the user's touches into click
 * handling, monitor reports and app downloads. Either constructor runs parseData, which fills the
 * display fields, a ClickReturnData and the monitor URL arrays. onExposured must succeed first: it
 * sends impression monitors and sets isExposures, and until then the touch listener, onClicked,
 * onDownloaded and the monitor part of onCalled do nothing. Clicks go through onTouchDownGDT,
 * which fills click URL macros with the stored ad size and touch coordinates, sends flagged URLs
 * to clickGDTAd and otherwise falls back to handleLandingUrl. onEventListener must run before any
 * download path, because both download paths require the InstallPrecent it creates.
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
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUVideoAdDataRef;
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

@NBSInstrumented
public class VideoAdBannerData extends MIGUVideoAdDataRef {
    /**
     * Rebuilds instances through the Parcel constructor, which parses the JSON again; a rebuilt
     * instance has no Context or AdParam until setContext or setParameter supplies one.
     */
    public static final Parcelable.Creator<VideoAdBannerData> CREATOR = new Parcelable.Creator<VideoAdBannerData>() {

        @Override
        public VideoAdBannerData createFromParcel(Parcel source) {
            return new VideoAdBannerData(source);
        }

        @Override
        public VideoAdBannerData[] newArray(int size) {
            return new VideoAdBannerData[size];
        }
    };
    /**
     * Used as the log tag for the exposure and deep link messages below.
     */
    private static final String TAG = "VideoAdNativeData";
    /**
     * Read from "ext" with a default of 0 and passed to GDTAdUtil.needJsonDownload; the resulting
     * specialDownload flag is forwarded to both download start calls.
     */
    protected int ext;
    protected boolean specialDownload = false;
    public String adtype;
    public String duration;
    public String image_url;
    public String video_url;
    public String landing_url;
    public String admark;
    public String admarkflag;
    public String adownerflag;
    public String adowner;
    public int material_style_2;
    private String icon = null;
    private String title = null;
    private String sub_title = null;
    private String shareTitle = null;
    private String share_sub_title = null;
    private String share_url = null;
    private String deeplink = null;
    private String deeplink_download = null;
    private ClickReturnData mClickReturnData = null;
    private MIGUAdItemNativeEventListener eventListener = null;
    private JSONObject mJsonObject = null;
    private boolean isStart = false;
    /**
     * -999 marks a coordinate no touch has set yet; these four values fill the click and landing
     * URL macros.
     */
    private int down_x = -999;
    private int down_y = -999;
    private int up_x = -999;
    private int up_y = -999;
    /**
     * Set by setClickViewCoordinateTop and subtracted from raw coordinates in onClicked and
     * onDownloaded, so macros get positions relative to the ad.
     */
    private int lefttop_x = 0;
    private int lefttop_y = 0;
    private int rightbottom_x = 0;
    private int rightbottom_y = 0;
    /**
     * Derived in setClickViewCoordinateTop as the difference of the stored corner values and
     * passed to every macro replacement.
     */
    private int ad_width = 0;
    private int ad_height = 0;
    /**
     * Starts true and is overridden by the "shareable" parameter; while true, redirect, deeplink
     * and dialnumber clicks hand ClickReturnData to the listener instead of opening anything. It
     * is also written into the Parcel.
     */
    private boolean isBackLandingUrl = true;
    private String dial_number;
    /**
     * Attached to every monitor send and error log so reports can be tied to this ad unit.
     */
    private String mAdUnitId = "";
    private View adView = null;
    private Context mContext;
    protected AdParam mParams;
    /**
     * Monitor URL lists from the ad JSON; each stays null when its key is missing or is not an
     * array.
     */
    private JSONArray start_url, middle_url, over_url, click_url, impr_url, firstquartile_url,
            thirdquartile_url, mute_url, unmute_url, pause_url, rewind_url, resume_url,
            fullscreen_url, exitfullscreen_url, skip_url, deeplinkstart_url, deeplinksucc_url;
    /**
     * Install-stage monitor lists, copied into an InstallRequest or DownInfo whenever a download
     * starts.
     */
    private JSONArray inst_downstart_url;
    private JSONArray inst_downsucc_url;
    private JSONArray inst_installstart_url;
    private JSONArray inst_installsucc_url;

    private InstallPrecent mInstallPrecent;
    private InstallRequest installRequest;
    /**
     * Set after onDownloaded handles a touch and cleared when the progress callback reports 100.
     */
    private boolean isDownLoading;
    /**
     * Exposure gate: set once by onExposured, and checked before any click is handled or click
     * monitors are sent.
     */
    private boolean isExposures;

    /**
     * params must be non-null because it is read directly. The "shareable" value goes through
     * Boolean.parseBoolean, so only "true" in any letter case keeps the flag true, while an empty
     * or missing value leaves the default true.
     */
    public VideoAdBannerData(JSONObject jsonObject, Context context,
                             AdParam params) {
        super();
        mContext = context;
        mParams = params;
        mJsonObject = jsonObject;

        String backLandPageUrl = params.getParameter("shareable");

        if (!TextUtils.isEmpty(backLandPageUrl)) {
            isBackLandingUrl = Boolean.parseBoolean(backLandPageUrl);
        }
        mAdUnitId = mParams.getAdUnitId();
        // Runs last so that mContext, mParams and mAdUnitId are already set when parsing begins.
        parseData(mJsonObject);
    }

    /**
     * GDTAd广告处理
     *
     * @param adtype
     * @param url
     */
    private void clickGDTAd(String adtype, String url, boolean mustDownload, int clickAdType) {
        Logger.writeLog(mContext, "click GDT ad", 2);
        AdParam mParams = this.mParams;
        JSONArray click_urls = this.click_url;
        // When adtype is empty or no click URLs exist, the listener is still told of the click,
        // only without data.
        if (TextUtils.isEmpty(adtype) || click_urls == null || click_urls.length() <= 0) {
            if (null != eventListener) {
                eventListener.onAdClick(adtype, null);
            }
            Logger.w_dev("Ad_Android_SDK", "Invalid click url of platform 12 ");
        } else if ("installation".equalsIgnoreCase(adtype) && mustDownload) {
            gdtDownload(url, mParams);
            if (null != eventListener) {
                eventListener.onAdClick(adtype, null);
            }
            Logger.writeLog(mContext, "GDT installation -- startRequest", 2);
        } else if ("redirect".equalsIgnoreCase(adtype)) {
            // A redirect opens the browser when back-landing is off. Otherwise this macro-filled
            // URL replaces the landing URL in ClickReturnData, which goes to the listener; with no
            // listener nothing happens.
            if (!isBackLandingUrl) {
                com.zendarel.utils.browser.MIGUBrowserCustom.openSystemBrowser(mContext, null, url,
                        mParams, null, null, null, getTitle(), getSubTitle());
                if (null != eventListener) {
                    eventListener.onAdClick(adtype, null);
                }
            } else if (null != eventListener) {
                mClickReturnData.setLandgingUrl(url);
                eventListener.onAdClick(adtype, mClickReturnData);
            }
        } else if ("download".equalsIgnoreCase(adtype) && mustDownload) {
            gdtDownload(url, mParams);
            if (null != eventListener) {
                eventListener.onAdClick(adtype, null);
            }
            Logger.writeLog(mContext, "GDT installation -- startRequest", 2);
        } else {
            Logger.w_dev("Ad_Android_SDK", "Invalid adtype of platform 12!");
            if (null != eventListener) {
                eventListener.onAdClick(adtype, null);
            }
        }
    }

    /**
     * 广点通下载处理
     *
     * @param url
     * @param params
     */
    private void gdtDownload(String url, AdParam params) {
        // Throws NullPointerException with this message if onEventListener was never called.
        Objects.requireNonNull(mInstallPrecent, "请调用onEventListener方法，并赋值！");
        // Each download builds a new InstallRequest and replaces the previous one held in the
        // field.
        installRequest = new InstallRequest(mContext);
        installRequest.setParams(params);
        installRequest.setInstallPrecent(mInstallPrecent);
        installRequest.setDownloadStartUrl(inst_downstart_url);
        installRequest.setDownloadSuccessUrl(inst_downsucc_url);
        installRequest.setInstallSuccessUrl(inst_installsucc_url);
        installRequest.setInstinstallStartUrl(inst_installstart_url);
        installRequest.startRequest(url, specialDownload);
    }

    private void handleLandingUrl(boolean isDownloadClick) {
        // The raw template is read again from the JSON each time, so the macros are filled with
        // the current coordinates rather than on top of an earlier substituted URL.
        landing_url = mJsonObject.optString("landing_url");
        landing_url = GDTAdUtil.replaceGDTMacros(landing_url, ad_width, ad_height, down_x, down_y,
                up_x, up_y);
        mClickReturnData.setLandgingUrl(landing_url);
        // The branches are tested in order and the first match wins; redirect and download also
        // need a valid URL other than about:blank.
        if ("redirect".equalsIgnoreCase(adtype) && !isBackLandingUrl && URLUtil.isValidUrl
                (landing_url) && !landing_url.equals("about:blank")) {
            com.zendarel.utils.browser.MIGUBrowserCustom.openSystemBrowser(mContext, null, landing_url,
                    mParams, null, null, null, getTitle(), getSubTitle());
        } else if (isDownloadClick && "download".equalsIgnoreCase(adtype) && URLUtil.isValidUrl
                (landing_url) && !landing_url.equals("about:blank")) {
            // The download confirmation prompt shows only when the "download_alert" parameter
            // parses as true, and stays off when mParams is null.
            boolean prompt = false;
            AdParam params2 = mParams;
            if (params2 != null) {
                String dialog = mParams.getParameter("download_alert");
                prompt = Boolean.parseBoolean(dialog);
            }
            // Besides needing onEventListener, this path casts mContext to Activity, so the
            // context must be an Activity or a ClassCastException follows.
            Objects.requireNonNull(mInstallPrecent, "请调用onEventListener方法，并赋值非空值！");
            InstallManager installManager = InstallManager.createInstallManager();
            installManager.setInstallPrecent(mInstallPrecent);
            final DownInfo info = new DownInfo();
            info.url = landing_url;
            info.oldUrl = landing_url;
            info.url_download_start = inst_downstart_url;
            info.url_download_success = inst_downsucc_url;
            info.url_install_success = inst_installsucc_url;
            info.url_install_start = inst_installstart_url;
            info.title = "正在下载";
            installManager.downloadAd((Activity) mContext, info, prompt, specialDownload);
        } else if ("dialnumber".equals(adtype) && !isBackLandingUrl) {
            com.zendarel.utils.browser.MIGUBrowserCustom.openSystemBrowser(mContext, null, landing_url,
                    mParams, null, null, null, getTitle(), getSubTitle(), dial_number);
        } else if ("deeplink".equalsIgnoreCase(adtype) && !isBackLandingUrl) {
            // The deep link is launched only if it looks like one and some activity can handle it;
            // otherwise a non-empty landing URL opens in the browser.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            if (DeepLinkUtil.isDeepLink(deeplink) && DeepLinkUtil.deviceCanHandleIntent(mContext, intent)) {
                mContext.startActivity(intent);
            } else if (!TextUtils.isEmpty(landing_url)) {
                com.zendarel.utils.browser.MIGUBrowserCustom.openSystemBrowser(mContext, null,
                        landing_url, mParams, null, null, null, getTitle(), getSubTitle());
            }
        } else if (isBackLandingUrl && ("redirect".equals(adtype) || ("deeplink".equals(adtype)
                && !TextUtils.isEmpty(landing_url)) || "dialnumber".equals(adtype))) {
            if (null != eventListener) {
                eventListener.onAdClick(adtype, mClickReturnData);
                return;
            }
        }
        // Every other path, including a started download, ends with a data-less click event.
        if (null != eventListener) {
            eventListener.onAdClick(adtype, null);
        }
    }

    /**
     * True when any impression, click or install monitor list carries the GDT flag.
     */
    private boolean isGDTAd() {
        return GDTAdUtil.haveGDTFlag(impr_url) || GDTAdUtil.haveGDTFlag(click_url)
                || GDTAdUtil.haveGDTFlag(inst_downstart_url) || GDTAdUtil.haveGDTFlag(inst_downsucc_url) ||
                GDTAdUtil.haveGDTFlag(inst_installsucc_url) || GDTAdUtil.haveGDTFlag(inst_installstart_url);
    }

    private void onTouchDownGDT(boolean isDownload, int clickAdType) {
        // Download ads touched as a plain click (type 1, from onClicked or the touch listener) are
        // dropped with no monitors sent; only onDownloaded, which passes 2, handles them.
        if ("download".equalsIgnoreCase(adtype)) {
            if (clickAdType == 1) {
                return;
            }
        }
        // Records whether any flagged click URL went through clickGDTAd, which decides the landing
        // fallback below.
        boolean gdtHandled = false;
        if (null != click_url) {
            try {
                int length = click_url.length();
                // Each click URL is macro-filled. Flagged ones are unflagged and handled by
                // clickGDTAd, so the listener can get onAdClick once per flagged URL and, unless
                // clickGDTAd already opened or downloaded it, again from handleLandingUrl. Others
                // are just sent as monitors.
                for (int i = 0; i < length; i++) {
                    String url = click_url.getString(i);
                    url = GDTAdUtil.replaceGDTMacros(url, ad_width, ad_height, down_x, down_y, up_x,
                            up_y);
                    if (GDTAdUtil.haveGDTFlag(url)) {
                        url = GDTAdUtil.removeGDTFlag(url);

                        clickGDTAd(mJsonObject.optString("adtype"), url, isDownload, clickAdType);
                        gdtHandled = true;
                    } else {
                        MonitorUtil.startMonitorRequest(url, null);
                    }
                }
            } catch (JSONException e) {
                // A JSONException stops the loop, so the remaining click URLs are neither sent nor
                // handled.
                CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
            }
        }
        // handleLandingUrl is skipped only when clickGDTAd already opened a redirect in the
        // browser or started a download. For example, a download ad from onClicked with isDownload
        // false still gets handleLandingUrl(false), whose download branch needs a download click,
        // so only the listener is notified.
        if (!gdtHandled || !(("redirect".equalsIgnoreCase(adtype) && !isBackLandingUrl)
                || ("download".equalsIgnoreCase(adtype) && isDownload))) {
            handleLandingUrl(isDownload);
        }
    }

    private void parseData(JSONObject object) {
        if (object != null) {
            // optString returns an empty string for missing keys, so these text fields are empty
            // rather than null after parsing.
            adtype = object.optString("adtype");
            video_url = object.optString("url");
            image_url = object.optString("image");
            landing_url = object.optString("landing_url");
            duration = object.optString("duration");
            icon = object.optString("icon");
            title = object.optString("title");
            sub_title = object.optString("sub_title");
            shareTitle = object.optString("sharetitle");
            share_sub_title = object.optString("sharedesc");
            share_url = object.optString("shareurl");
            deeplink = object.optString("deep_link");
            deeplink_download = object.optString("deep_link_download");
            dial_number = object.optString("dial_number");
            start_url = object.optJSONArray("start_url");
            middle_url = object.optJSONArray("middle_url");
            over_url = object.optJSONArray("over_url");
            // click_url is read again in parseMonitorData, which leaves the same value.
            click_url = object.optJSONArray("click_url");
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
            admark = object.optString("admark");
            admarkflag = object.optString("admarkflag");
            adownerflag = object.optString("adownerflag");
            adowner = object.optString("adowner");
            // material_style_2 and ext become 0 when their keys are missing.
            material_style_2 = object.optInt("material_style_2");
            ext = object.optInt("ext", 0);
            specialDownload = GDTAdUtil.needJsonDownload(ext);
            // Each parse creates a new ClickReturnData seeded with the display and share fields;
            // handleLandingUrl later overwrites its landing URL with the macro-filled one.
            mClickReturnData = new ClickReturnData();
            mClickReturnData.setIconUrl(icon);
            mClickReturnData.setLandgingUrl(landing_url);
            mClickReturnData.setSubTitle(sub_title);
            mClickReturnData.setTitle(title);
            mClickReturnData.setShareTitle(shareTitle);
            mClickReturnData.setShare_sub_title(share_sub_title);
            mClickReturnData.setShare_url(share_url);
            mClickReturnData.setDeeplink(deeplink);
            parseMonitorData(object);
        }
    }

    /**
     * 解析监播数据
     *
     * @param object
     */
    private void parseMonitorData(JSONObject object) {
        // The JSON is turned into text first, and the method returns early when that text is
        // empty, leaving the monitor lists as they were.
        String obj = null;
        if (!(object instanceof JSONObject)) {
            obj = object.toString();
        } else {
            obj = NBSJSONObjectInstrumentation.toString(object);
        }
        if (TextUtils.isEmpty(obj)) {
            return;
        }
        impr_url = object.optJSONArray("impr_url");
        click_url = object.optJSONArray("click_url");
        inst_downstart_url = object.optJSONArray("inst_downstart_url");
        inst_downsucc_url = object.optJSONArray("inst_downsucc_url");
        inst_installstart_url = object.optJSONArray("inst_installstart_url");
        inst_installsucc_url = object.optJSONArray("inst_installsucc_url");
        // These two lists are sent only by onDeeplinkStart and onDeeplinkSucc.
        deeplinkstart_url = object.optJSONArray("deeplinkstart_url");//deeplink 唤起参数
        deeplinksucc_url = object.optJSONArray("deeplinksucc_url");//deeplink 唤起成功monitor
    }

    /**
     * view的事件监听
     *
     * @param targetView
     * @param isDownload
     */
    private void viewOnTouchListener(View targetView, final boolean isDownload, final int clickAdType) {
        // Does nothing for a null view; otherwise it keeps the view and replaces any touch
        // listener on it.
        if (targetView != null) {
            adView = targetView;
            targetView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Coordinates from ClickUtil are stored as they are, without the
                            // lefttop offset that onClicked subtracts.
                            down_x = ClickUtil.getX(event);
                            down_y = ClickUtil.getY(event);
                            break;
                        case MotionEvent.ACTION_UP:
                            up_x = ClickUtil.getX(event);
                            up_y = ClickUtil.getY(event);
                            // A touch-up counts as a click only after exposure; it always passes
                            // the isDownload and type captured when the listener was installed.
                            if (isExposures) {
                                onTouchDownGDT(isDownload, clickAdType);
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning true consumes every touch event, so the view's own click handling
                    // no longer receives them.
                    return true;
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
        // Returns null when the key is absent, while the adtype field would hold an empty string
        // in that case.
        if (mJsonObject.has("adtype")) {
            return mJsonObject.optString("adtype");
        } else {
            return null;
        }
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
        // A locally cached copy of the image takes precedence; the remote URL is returned only
        // when the cache has no path for it.
        String imageFilePath = FileCacheUtil.getFilePath(mContext, image_url);
        if (!TextUtils.isEmpty(imageFilePath)) {
            return imageFilePath;
        }
        return image_url;
    }

    @Override
    public int getMaterialStyle2() {
        return material_style_2;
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
    public String getTitle() {
        return title;
    }

    @Override
    public String getVideoUrl() {
        // Same cache-first lookup as getImage, applied to the video URL.
        String videoFilePath = FileCacheUtil.getFilePath(mContext, video_url);
        if (!TextUtils.isEmpty(videoFilePath)) {
            return videoFilePath;
        }
        return video_url;
    }

    @Override
    public boolean isDownLoading() {
        return isDownLoading;
    }

    @Override
    public void onCalled() {
        // Acts only when a dial number exists; the tel: intent starts only if some activity can
        // handle it.
        if (!TextUtils.isEmpty(dial_number)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"
                    + dial_number));
            if (DeepLinkUtil.deviceCanHandleIntent(mContext, intent)) {
                mContext.startActivity(intent);
            }
            // Click monitors are sent after exposure whenever the JSON has click_url, whether or
            // not the dial intent started.
            if (isExposures) {
                if (mJsonObject.has("click_url")) {
                    MonitorUtil.sendMonitor(null, click_url, mAdUnitId);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The click itself reports nothing; it installs a touch listener as a plain, non-download
        // click, so later touches on v are processed.
        viewOnTouchListener(v, false, 1);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onClicked(int downX, int downY, int upX, int upY, View targetView) {
        if (targetView != null && isExposures) {
            // Screen coordinates become ad-relative: a touch at 150 with the left edge at 100 is
            // stored as 50.
            this.down_x = downX - lefttop_x;
            this.down_y = downY - lefttop_y;
            this.up_x = upX - lefttop_x;
            this.up_y = upY - lefttop_y;
            onTouchDownGDT(false, 1);
        }
    }

    @Override
    public void onDeeplinkStart() {
        // The monitors are sent and the listener told only when deeplinkstart_url has entries;
        // otherwise the call is silent.
        if (null != deeplinkstart_url && deeplinkstart_url.length() > 0) {
            Log.i(TAG, "deeplinkstart_url succ!");
            MonitorUtil.sendMonitor(null, deeplinkstart_url, mAdUnitId);
            if (null != eventListener)
                eventListener.onDeeplinkStart(new MIGUAdError(71012));
        }
    }

    @Override
    public void onDeeplinkSucc() {
        // Same pattern as onDeeplinkStart, using the success monitor list.
        if (null != deeplinksucc_url && deeplinksucc_url.length() > 0) {
            Log.i(TAG, "deeplinksucc_url succ!");
            MonitorUtil.sendMonitor(null, deeplinksucc_url, mAdUnitId);
            if (null != eventListener)
                eventListener.onDeeplinkSucc(new MIGUAdError(71012));
        }
    }

    @Override
    public void onDownloaded(int downX, int downY, int upX, int upY, View targetView) {
        if (targetView != null && isExposures) {
            this.down_x = downX - lefttop_x;
            this.down_y = downY - lefttop_y;
            this.up_x = upX - lefttop_x;
            this.up_y = upY - lefttop_y;
            // Type 2 lets download ads pass the early return in onTouchDownGDT. isDownLoading is
            // set afterwards, whether or not a download actually began.
            onTouchDownGDT(true, 2);
            isDownLoading = true;
        }
    }

    @Override
    public void onEventListener(MIGUAdItemNativeEventListener eventListener) {
        this.eventListener = eventListener;
        // The progress callback forwards each percentage to the current listener and clears
        // isDownLoading at 100; with no listener the flag stays set.
        mInstallPrecent = new InstallPrecent() {
            @Override
            public void getPrecent(int arg0) {
                if (null != VideoAdBannerData.this.eventListener) {
                    VideoAdBannerData.this.eventListener.onAdDownloadPrecent(arg0);
                    if (isDownLoading && arg0 == 100)
                        isDownLoading = false;
                }
            }

        };
    }

    @Override
    public void onExposured(View targetView) {
        // Exposure is reported at most once per instance.
        if (isExposures) {
            return;
        }
        // Without an impr_url key, isExposures stays false, so clicks stay ignored and a later
        // call will check again.
        if (mJsonObject.has("impr_url")) {
            isExposures = true;
            Log.i(TAG, "曝光成功");

            // Flags are stripped from a copy read straight from the JSON before sending, while
            // impr_url keeps its flags for isGDTAd.
            JSONArray impr_urls = GDTAdUtil.removeGDTFlags(mJsonObject.optJSONArray("impr_url"));
            MonitorUtil.sendMonitor(null, impr_urls, mAdUnitId);
            if (null != eventListener) {
                eventListener.onAdExposure(new MIGUAdError(71012));
            }
        }
    }

    @Override
    public void setClickViewCoordinateTop(int x, int y, int width, int height) {
        this.lefttop_x = x;
        this.lefttop_y = y;
        // The width and height arguments are stored as right and bottom, and the size is their
        // difference: x 20 with width 340 gives ad_width 320.
        this.rightbottom_x = width;
        this.rightbottom_y = height;
        this.ad_width = rightbottom_x - lefttop_x;
        this.ad_height = rightbottom_y - lefttop_y;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void setParameter(String key, String value) {
        // Creates a NATIVE AdParam lazily using the current mContext, so setContext should run
        // first on an instance rebuilt from a Parcel.
        if (mParams == null) {
            mParams = new AdParam(mContext, AdEnum.AdType.NATIVE, null);
        }
        mParams.setParameter(key, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the JSON text and the back-landing flag are written; the Parcel constructor must
        // read them in this same order.
        JSONObject object = mJsonObject;
        String obj = null;
        if (!(object instanceof JSONObject)) {
            obj = mJsonObject.toString();
        } else {
            obj = NBSJSONObjectInstrumentation.toString(object);
        }
        dest.writeString(obj);
        if (isBackLandingUrl) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
    }

    public VideoAdBannerData(Parcel source) {
        // Reads the JSON text and then the flag, in the order writeToParcel wrote them; any value
        // other than 1 turns back-landing off.
        String jsonStr = source.readString();
        int isBackLandingUrl = source.readInt();
        if (isBackLandingUrl == 1) {
            this.isBackLandingUrl = true;
        } else {
            this.isBackLandingUrl = false;
        }
        // An empty string leaves mJsonObject null and parses no fields.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                mJsonObject = new JSONObject(jsonStr);
                parseData(mJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                CatchLog.sendLog(1, e.getMessage(), null);
            }
        }
    }
}
