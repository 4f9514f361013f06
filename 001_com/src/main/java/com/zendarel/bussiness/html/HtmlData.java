/*
 * Wraps one parsed HTML ad reply and acts on the ad's exposure and click events. onExposured sends
 * impression monitors unless the app is in the background, and records whether the exposure
 * happened. onClicked has two paths. If any tracking URL carries the GDT flag, it rewrites and
 * replays click URLs through onClickGDT and clickGDTAd. Otherwise it sends click monitors only
 * after a recorded exposure and follows the landing target in handleLandingUrl. The "shareable"
 * parameter, read once in the constructor, decides whether redirect and deeplink targets are
 * opened here or handed back to the listener.
 */
package com.zendarel.bussiness.html;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUHtmlAdDataRef;
import com.zendarel.param.AdParam;
import com.zendarel.param.ResponseData;
import com.zendarel.utils.AppState;
import com.zendarel.utils.DeepLinkUtil;
import com.zendarel.utils.Logger;
import com.zendarel.utils.MonitorUtil;
import com.zendarel.utils.browser.MIGUBrowserCustom;
import com.zendarel.utils.guangdiantong.GDTAdUtil;
import com.zendarel.utils.installation.DownInfo;
import com.zendarel.utils.installation.InstallManager;
import com.zendarel.utils.installation.InstallRequest;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    /**
     * Html广告数据
     * Html ad data
     */
@NBSInstrumented
public class HtmlData extends MIGUHtmlAdDataRef {


    private String TAG = "HtmlData";

    /**
     * 解析数据
     * parse data
     */
    private ResponseData mResponseData;
    private Context mContext;
    protected AdParam mParams;
    /**
     * 是否曝光过
     * is exposured or not
     */
    private boolean isExposures = false;
    /**
     * Passed through to every InstallRequest and downloadAd call; nothing in this class sets it to
     * true.
     */
    protected boolean specialDownload = false;
    /**
     * True means redirect and deeplink targets are returned to the listener as landingPageData
     * instead of being opened here.
     */
    private boolean isBackLandingUrl = true;
    /**
     * Starts as the reply's landing_url and is replaced by the last rewritten GDT click URL in
     * onClickGDT.
     */
    private String mLandingUrl = null;
    private MIGUAdItemNativeEventListener eventListener = null;



    public HtmlData(ResponseData responseData, Context context, AdParam params) {
        mResponseData = responseData;
        mContext = context;
        mParams = params;

        // Boolean.parseBoolean is true only for "true" in any case, so "yes" or "1" turn the
        // handback off. An unset or empty value keeps the default of true.
        String shareable = mParams.getParameter("shareable");
        if (!TextUtils.isEmpty(shareable)) {
            isBackLandingUrl = Boolean.parseBoolean(shareable);
        }

        mLandingUrl = mResponseData.landing_url;

    }
    /**
     * 处理广点通广告点击
     * handle GDT ad click
     * @param adtype
     * @param url
     */
    private void clickGDTAd(String adtype, String url) {
        // Acts on one rewritten GDT click URL according to adtype. Every path except a redirect
        // with handback on and no listener ends in onAdClick.
        Logger.writeLog(mContext,"click GDT ad", 2);
        AdParam params = mParams;
        JSONArray click_url = mResponseData.click_url;
        // With no adtype or no click URLs, nothing is started, but the listener is still told of
        // the click with no data.
        if (TextUtils.isEmpty(adtype) || click_url == null || click_url.length() <= 0) {
            if(eventListener != null){
                eventListener.onAdClick(adtype,null);
            }
            Logger.w_dev("Ad_Android_SDK", "Invalid click url of platform 12 ");
            return;
        }
        // The installation and download branches start the same InstallRequest, carrying the four
        // download and install tracking URLs.
        if ("installation".equalsIgnoreCase(adtype)) {
            InstallRequest request = new InstallRequest(mContext);
            request.setParams(params);
            request.setDownloadStartUrl(mResponseData.inst_downstart_url);
            request.setDownloadSuccessUrl(mResponseData.inst_downsucc_url);
            request.setInstallSuccessUrl(mResponseData.inst_installsucc_url);
            request.setInstinstallStartUrl(mResponseData.inst_installstart_url);
            request.startRequest(url, specialDownload);
            if(eventListener != null){
                eventListener.onAdClick(adtype,null);
            }
            Logger.writeLog(mContext,"GDT installation -- startRequest", 2);
        } else if ("redirect".equalsIgnoreCase(adtype)) {
            if (!isBackLandingUrl) {
                MIGUBrowserCustom.openSystemBrowser(mContext, null, url, mParams, null, null, null, mResponseData.title, mResponseData.sub_title);
                if(eventListener != null){
                    eventListener.onAdClick(adtype,null);
                }
            } else {
                // The rewritten URL is stored in landingPageData before the handoff, so the
                // listener gets the GDT click address rather than the original landing_url.
                if (eventListener != null) {
                    mResponseData.landingPageData.setLandgingUrl(url);
                    eventListener.onAdClick(adtype, mResponseData.landingPageData);
                }
            }
        } else if ("download".equalsIgnoreCase(adtype)) {
            InstallRequest request = new InstallRequest(mContext);
            request.setParams(params);
            request.setDownloadStartUrl(mResponseData.inst_downstart_url);
            request.setDownloadSuccessUrl(mResponseData.inst_downsucc_url);
            request.setInstallSuccessUrl(mResponseData.inst_installsucc_url);
            request.setInstinstallStartUrl(mResponseData.inst_installstart_url);
            request.startRequest(url, specialDownload);
            if(eventListener != null){
                eventListener.onAdClick(adtype,null);
            }
            Logger.writeLog(mContext,"GDT installation -- startRequest", 2);
        } else {
            Logger.w_dev("Ad_Android_SDK", "Invalid adtype of platform 12!");
            if(eventListener != null){
                eventListener.onAdClick(adtype,null);
            }
        }

    }

    /**
     * 界面跳转的处理
     * processing of interface redirection
     */
    private void handleLandingUrl() {
        // Each branch acts first and reports the click afterwards. Only the handback branch
        // returns early with landingPageData; every other path reaches the final onAdClick with
        // null.
        String adtype = mResponseData.adtype;
        // The browser opens only when handback is off. With handback on, a redirect falls through
        // to the handback branch below.
        if ("redirect".equalsIgnoreCase(adtype) && !isBackLandingUrl) {
            // 浏览器打开
            // Browser open
            MIGUBrowserCustom.openSystemBrowser(mContext, null, mResponseData.landing_url, mParams, null, null, null, mResponseData.title, mResponseData.sub_title);
        } else if ("download".equalsIgnoreCase(adtype)) {
            boolean alert = false;
            if (mParams != null) {
                // alert follows the "download_alert" parameter and is false when that parameter is
                // unset or not "true".
                alert = Boolean.parseBoolean(mParams.getParameter("download_alert"));
            }
            InstallManager installManger = InstallManager.createInstallManager();
            DownInfo downInfo = new DownInfo();
            downInfo.url = mResponseData.landing_url;
            downInfo.oldUrl = mResponseData.landing_url;
            downInfo.url_download_start = mResponseData.inst_downstart_url;
            downInfo.url_download_success = mResponseData.inst_downsucc_url;
            downInfo.url_install_success = mResponseData.inst_installsucc_url;
            downInfo.url_install_start = mResponseData.inst_installstart_url;
            downInfo.title="正在下载";
            // The cast means this branch expects the constructor's Context to be an Activity.
            installManger.downloadAd((Activity) mContext, downInfo, alert, specialDownload);
        } else if ("deeplink".equalsIgnoreCase(adtype) && !isBackLandingUrl) {
            Intent intentDeeplink = new Intent(
                    android.content.Intent.ACTION_VIEW, Uri
                    .parse(mResponseData.deeplink));
            // The deeplink is launched only if it looks like one and some app can resolve it.
            // Otherwise landing_url is tried in the browser, then a valid deeplink_download URL as
            // a download; with neither, nothing opens.
            if (DeepLinkUtil.isDeepLink(mResponseData.deeplink) && DeepLinkUtil.deviceCanHandleIntent(mContext, intentDeeplink)) {
                mContext.startActivity(intentDeeplink);
            } else {
                if (!TextUtils.isEmpty(mResponseData.landing_url)) {
                    MIGUBrowserCustom.openSystemBrowser(mContext, null, mResponseData.landing_url, mParams, null, null, null, mResponseData.title, mResponseData.sub_title);
                } else if (!TextUtils.isEmpty(mResponseData.deeplink_download) && URLUtil.isValidUrl(mResponseData.deeplink_download)) {

                    boolean alert = false;
                    if (mParams != null) {
                        alert = Boolean.parseBoolean(mParams.getParameter("download_alert"));
                    }
                    InstallManager installManger = InstallManager.createInstallManager();
                    DownInfo downInfo = new DownInfo();
                    downInfo.url = mResponseData.deeplink_download;
                    downInfo.oldUrl = mResponseData.deeplink_download;
                    downInfo.url_download_start = mResponseData.inst_downstart_url;
                    downInfo.url_download_success = mResponseData.inst_downsucc_url;
                    downInfo.url_install_success = mResponseData.inst_installsucc_url;
                    downInfo.url_install_start = mResponseData.inst_installstart_url;
                    downInfo.title="正在下载";
                    installManger.downloadAd((Activity) mContext, downInfo, alert, specialDownload);
                }
            }
        }else if(isBackLandingUrl && ("redirect".equals(adtype) || ("deeplink".equals(adtype)&& !TextUtils.isEmpty(mResponseData.landing_url)))){
            // Reached only with handback on. The adtype match is case-sensitive: "redirect"
            // qualifies, while "Redirect" ends in the null callback below.
            if(eventListener != null){
                eventListener.onAdClick(adtype, mResponseData.landingPageData);
                return;
            }
        }
        if(eventListener != null){
            eventListener.onAdClick(adtype,null);
        }

    }

    /**
     * 是否是广点通广告
     * whether is gdt ad
     * @return boolean
     */
    private boolean isGDTAd() {
        // True if any of the impression, click or four install tracking URL sets carries the GDT
        // flag. One flagged URL is enough to send every click through onClickGDT.
        return GDTAdUtil.haveGDTFlag(mResponseData.impr_url) ||GDTAdUtil.haveGDTFlag(mResponseData.click_url)
                ||GDTAdUtil.haveGDTFlag(mResponseData.inst_downstart_url)|| GDTAdUtil.haveGDTFlag(mResponseData.inst_downsucc_url)
                || GDTAdUtil.haveGDTFlag(mResponseData.inst_installsucc_url)|| GDTAdUtil.haveGDTFlag(mResponseData.inst_installstart_url);
    }

    /**
     * gdt点击
     * gdt click
     */
    private void onClickGDT() {
        // Walks the click URLs in order. Each flagged URL is rewritten and clicked, and each
        // unflagged one is sent as a plain monitor request, so two flagged URLs start two
        // clickGDTAd actions.
        JSONArray click_url =mResponseData.click_url;
        if (click_url != null) {
            try {
                int l =click_url.length();
                for (int i = 0; i < l; i++) {
                    // A JSONException from getString ends the loop at that index.
                    String url = mResponseData.click_url.getString(i);
                    if (GDTAdUtil.haveGDTFlag(url)) {
                        JSONObject data = new JSONObject();
                        data.put("down_x", -999);
                        data.put("down_y", -999);
                        data.put("up_x", -999);
                        data.put("up_y", -999);
                        url = GDTAdUtil.removeGDTFlag(url);
                        // The all -999 coordinates are appended as JSON in the s parameter:
                        // "a?x=1" becomes "a?x=1&s={...}" and "a" becomes "a?s={...}".
                        if (url.contains("?")) {
                            url = url + "&s=" + NBSJSONObjectInstrumentation.toString(data);
                        } else {
                            url = url + "?s=" + NBSJSONObjectInstrumentation.toString(data);
                        }
                        mLandingUrl = url;
                        clickGDTAd(mResponseData.adtype, url);
                    } else {
                        MonitorUtil.startMonitorRequest(url, null);
                    }

                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * gdt广告下载
     * gdt download
     * @param url
     * @param params
     */
    public void gdtDownload(String url,AdParam params){
        // Uses the same InstallRequest setup as the installation branch of clickGDTAd, for a URL
        // and parameters given by the caller.
        InstallRequest request = new InstallRequest(mContext);
        request.setParams(params);
        request.setDownloadStartUrl(mResponseData.inst_downstart_url);
        request.setDownloadSuccessUrl(mResponseData.inst_downsucc_url);
        request.setInstallSuccessUrl(mResponseData.inst_installsucc_url);
        request.setInstinstallStartUrl(mResponseData.inst_installstart_url);
        request.startRequest(url, specialDownload);
    }
    @Override
    public String getAdUnitId() {
        // An empty ad unit id is returned as null.
        String adUnitId = null;
        if (!TextUtils.isEmpty(mParams.getAdUnitId()))
            adUnitId = mParams.getAdUnitId();
        return adUnitId;
    }

    @Override
    public String getMa() {
        // An empty ma is returned as null, never as an empty string.
        String ma = null;
        if (!TextUtils.isEmpty(mResponseData.ma))
            ma = mResponseData.ma;
        return ma;
    }

    @Override
    public void onClicked() {
        // GDT ads skip the exposure check; their click URLs are handled in onClickGDT whether or
        // not onExposured succeeded.
        if(!isGDTAd())
        {
            //非广点通广告才有曝光的判断
            if (isExposures) {
                // Click monitors for non-GDT ads go out only after a successful onExposured. The
                // landing action below runs either way.
                JSONArray click_url = mResponseData.click_url;
                if (click_url != null) {
                    MonitorUtil.sendMonitor(null, click_url, mParams.getAdUnitId());
                }
            }
            handleLandingUrl();
        }else
        {
            onClickGDT();
        }



    }

    @Override
    public void onEventListener(MIGUAdItemNativeEventListener eventListener) {
       this.eventListener  = eventListener;
    }

    @Override
    public void onExposured() {
        // A background app counts as a failed exposure. isExposures is reset, which also blocks
        // click monitors in onClicked, and the listener gets 71013.
        if (AppState.isAppBackground(mContext)) {
            Log.i(TAG,"曝光失败");
            isExposures = false;
            if (eventListener != null) {
                eventListener.onAdExposure(new MIGUAdError(71013));
            }
            return;
        }
        // With no impression URLs, nothing is sent, no callback is made and isExposures keeps its
        // previous value.
        if (mResponseData.impr_url != null) {
            isExposures = true;
            Log.i(TAG,"曝光成功");

            MonitorUtil.sendMonitor(null, mResponseData.impr_url, mParams.getAdUnitId());
            if (eventListener != null) {
                eventListener.onAdExposure(new MIGUAdError(71012));
            }
        }
    }
}
