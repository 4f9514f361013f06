/*
 * Wraps one self-rendered image-and-text ad parsed from a JSON object: it builds the ad's view,
 * fires impression, click, download and deeplink monitor URLs, and tells the host listener what
 * happened. The constructor, or the Parcel constructor, parses the JSON into fields and monitor
 * arrays. The host then calls onEventListener, initRenderView and getRenderView; getRenderView
 * sends the impression. A release on the root layout goes through onClickAdType either to
 * onClicked or to a confirmation dialog that calls onDownloaded. Both of those reach
 * onTouchDownGDT, which fires the click URLs and then handleLandingUrl. Download paths need
 * onEventListener to have been called first, and onDownloaded acts only after an impression has
 * been sent.
 */
package com.zendarel.bussiness.render;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendarel.MIGUAdDataRef;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUNativeAdDataRef;
import com.zendarel.MIGURenderAdDataEvent;
import com.zendarel.bussiness.AdEnum;
import com.zendarel.param.AdParam;
import com.zendarel.param.ClickReturnData;
import com.zendarel.utils.CatchLog;
import com.zendarel.utils.ClickUtil;
import com.zendarel.utils.DeepLinkUtil;
import com.zendarel.utils.IdUtil;
import com.zendarel.utils.Logger;
import com.zendarel.utils.MonitorUtil;
import com.zendarel.utils.SPUtil;
import com.zendarel.utils.browser.MIGUBrowserCustom;
import com.zendarel.utils.guangdiantong.GDTAdUtil;
import com.zendarel.utils.installation.DownInfo;
import com.zendarel.utils.installation.InstallManager;
import com.zendarel.utils.installation.InstallPrecent;
import com.zendarel.utils.installation.InstallRequest;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 自渲染图文消息类
 */
@NBSInstrumented
public class RenderImgData implements MIGUAdDataRef, MIGURenderAdDataEvent, MIGUNativeAdDataRef, Parcelable {
    private String TAG = "RenderImgData";
    /**
     * Raw ad JSON; several getters below read keys from it directly instead of from the parsed
     * fields, and handleLandingUrl re-reads landing_url from it on each click.
     */
    private JSONObject mJsonObject;
    /**
     * String form of the JSON, the only ad content written by writeToParcel; the Parcel
     * constructor re-parses it.
     */
    private String mJsonObjectString;
    /**
     * Becomes true only when onExposured finds impr_url; onDownloaded and the click monitoring in
     * onCalled do nothing until then.
     */
    private boolean isExposures = false;//是否已曝光
    /**
     * When true (the default), onExposured sends its impression at most once per instance; when
     * false, every call sends it again.
     */
    private boolean isLimitedTimes = true;//是否进行限制曝光，默认限制曝光

    /**
     * Copied from the JSON "ext" value (0 when missing) and used only to derive specialDownload
     * during parsing.
     */
    protected int ext; //广告转化字段

    /**
     * Drives all click routing; isDownloadAd and isRedirectAd compare it case-sensitively, while
     * handleLandingUrl mostly compares it ignoring case.
     */
    private String adtype = null;// 广告类型
    private String icon = null;// 小图
    private String title = null;//标题
    private String sub_title = null;//副标题
    private String shareTitle = null;// 分享标题
    private String share_sub_title = null;// 分享副标题
    private String share_url = null;// 分享标题url
    private String thumbnail = null;//缩略图
    private String backgroundmap = null;//背景图
    private String duration = null;//播放时长
    private String deeplink = null;// deewplink跳转
    private String landing_url = null;// 落地页
    private String dial_number = null;// 拨打号码
    private JSONArray deeplinkstart_url = null;//deeplink开始监测
    private JSONArray deeplinksucc_url = null;//deeplink成功监测
    protected String mime = null;//素材类型 “jpg”、“png”、“gif”等
    protected JSONArray images = null;//图片url，可以是单图和3小图
    protected String image = null;//图片url,单图
    private JSONArray impr_url;
    /**
     * Each entry has its macros filled in per click by onTouchDownGDT; flagged entries trigger
     * clickGDTAd and the rest are plain monitor requests.
     */
    private JSONArray click_url;
    /**
     * These four install-progress monitor arrays are handed unchanged to InstallRequest in
     * gdtDownload and to DownInfo in handleLandingUrl; any of them may be null when the key is
     * absent.
     */
    private JSONArray inst_downstart_url;//开始下载
    private JSONArray inst_downsucc_url;//下载完成
    private JSONArray inst_installsucc_url;//安装成功
    private JSONArray inst_installstart_url;//安装开始
    protected String js_code = null;//判断该广告是否是js类型
    protected String issetyx = null;//是否设置易效
    /**
     * Set after a confirmed download and cleared by the InstallPrecent callback at 100 percent;
     * while true, onClickAdType shows no new download dialog.
     */
    private boolean isDownLoading = false;//判断是否正在点击下载
    private int material_style = 0;//判断广告创意形式

    /**
     * Used to start activities, open the browser and read shared preferences; the download branch
     * of handleLandingUrl casts it to Activity, so it must be one there. It is null on an
     * unparcelled instance until setContext is called.
     */
    private Context mContext;//任务管理上下文
    /**
     * Built during parsing and handed to the listener when the host handles clicks itself; its
     * landing URL is overwritten with the click or landing URL actually used.
     */
    private ClickReturnData mClickReturnData = null;//点击返回的信息
    private MIGUAdItemNativeEventListener eventListener = null;//多个广告监听
    private View adView = null;//自定义view

    private int adWidth;//广告的宽度
    private int adHight;//广告的高度

    /**
     * 广点通跳转获取点击位置
     */
    private int down_x = -999;
    /**
     * These and down_x start at -999 and keep that value until the root layout's touch listener
     * records a press and release; all four go into GDTAdUtil.replaceGDTMacros with the view size.
     */
    private int down_y = -999;
    private int up_x = -999;
    private int up_y = -999;
    /**
     * 是否下载厂商通知
     */
    protected boolean specialDownload = false;
    /**
     * 广告的广告位ID
     */
    private String mAdUnitId = "";
    /**
     * Supplies the "shareable", "download_alert" and "ad_event" parameters; it is null after
     * unparcelling until setParameter creates one.
     */
    protected AdParam mParams;

    /*---------------------------------------自渲染 数据 Start------------------------------------------*/
    private Context mViewContext;
    /**
     * Created only by onEventListener; gdtDownload and the download branch of handleLandingUrl
     * throw a NullPointerException with a Chinese message if it is still null.
     */
    private InstallPrecent mInstallPrecent;
    /**
     * Created once and reused by later initRenderView calls; it is null until initRenderView runs,
     * so getRenderView returns null before that.
     */
    private FrameLayout rootLayout;
    /**
     * Size passed to initRenderView; the layout templates derive every margin and text size from
     * it.
     */
    private int mMiguViewWidth = 0, mMiguViewHeight = 0;
    /**
     * True means the SDK hands landing URLs to the listener through ClickReturnData; false means
     * the SDK opens the browser, dialer or deeplink itself.
     */
    private boolean isBackUrl = true;//是否是回掉判断用户自行处理 默认 true

    /*---------------------------------------自渲染 End------------------------------------------*/

    public RenderImgData(JSONObject jsonObject, Context context, AdParam params, String adUnitId) {
        mJsonObject = jsonObject;
        // The string copy is kept so the object can be parcelled without re-serialising the JSON
        // later.
        mJsonObjectString = jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        mContext = context;
        mAdUnitId = adUnitId;
        mParams = params;
        // Boolean.parseBoolean yields true only for "true" in any case, so any other non-empty
        // value switches to SDK-side handling; a missing or empty value keeps the default true.
        String isBackUrlTag = params.getParameter("shareable");
        if (!TextUtils.isEmpty(isBackUrlTag)) {
            isBackUrl = Boolean.parseBoolean(isBackUrlTag);
        }

        // Parsing runs last, after the context, params and unit ID are set.
        parseNativeJsonData(jsonObject);
    }

    /**
     * 点击广点通广告
     */
    private void clickGDTAd(String adType, String clickUrl, boolean onTouchClick, int clickType) {
        Logger.writeLog(mContext, "click GDT ad", 2);
        AdParam adBuilderParams = mParams;
        if (!TextUtils.isEmpty(adType)) {//不为空处理
            if ("installation".equalsIgnoreCase(adType) && onTouchClick) {
                gdtDownload(clickUrl, adBuilderParams);
                //设置广告状态回调
                if (eventListener != null) {
                    eventListener.onAdClick(adType, null);
                }
                Logger.writeLog(mContext, "GDT installation -- startRequest", 2);
            } else if ("redirect".equalsIgnoreCase(adType)) {
                if (!isBackUrl) {//点击302调到系统浏览器
                    MIGUBrowserCustom.openSystemBrowser(mContext, null, clickUrl, mParams, null, null, null, getTitle(), getSubTitle());
                    //设置广告状态回调
                    if (eventListener != null) {
                        eventListener.onAdClick(adType, null);
                    }
                } else {
                    //设置广告状态回调
                    if (eventListener != null) {
                        // The click URL replaces the parsed landing URL, so the host receives the
                        // URL that was actually clicked.
                        mClickReturnData.setLandgingUrl(clickUrl);
                        eventListener.onAdClick(adType, mClickReturnData);
                    }
                }
            } else if ("download".equalsIgnoreCase(adType) && onTouchClick) {
                gdtDownload(clickUrl, adBuilderParams);
                //设置广告状态回调
                if (eventListener != null) {
                    eventListener.onAdClick(adType, null);
                }
                Logger.writeLog(mContext, "GDT installation -- startRequest", 2);
            } else {
                Logger.w_dev("Ad_Android_SDK", "Invalid adtype of platform 12!");
                //设置广告状态回调
                if (eventListener != null) {
                    eventListener.onAdClick(adType, null);
                }
            }
        } else {
            //设置广告状态回调
            if (eventListener != null) {
                eventListener.onAdClick(adType, null);
            }
            Logger.w_dev("Ad_Android_SDK", "Invalid click url of platform 12 ");
        }

    }


    /**
     * 广点通APP下载
     */
    InstallRequest installRequest;

    /**
     * Builds a fresh InstallRequest on each call, wires in the progress callback and the four
     * install monitor arrays, and starts the download with the specialDownload flag derived from
     * "ext".
     */
    private void gdtDownload(String downloadUrl, AdParam adBuilderParams) {
        Objects.requireNonNull(mInstallPrecent, "请调用onEventListener方法，并赋值！");
        installRequest = new InstallRequest(mContext);
        installRequest.setParams(adBuilderParams);
        installRequest.setInstallPrecent(mInstallPrecent);
        installRequest.setDownloadStartUrl(inst_downstart_url);//设置下载回调通知
        installRequest.setDownloadSuccessUrl(inst_downsucc_url);//设置下载完成回调通知
        installRequest.setInstallSuccessUrl(inst_installsucc_url);//设置应用安装完成回调通知
        installRequest.setInstinstallStartUrl(inst_installstart_url);//设置应用安装开始回调通知
        installRequest.startRequest(downloadUrl, specialDownload);
    }


    /**
     * Template "0": one image stretched over the whole layout. Glide loads it asynchronously, so
     * the view may appear empty at first. The method returns the same rootLayout instance, so the
     * assignment in initRenderView keeps the object unchanged.
     */
    private FrameLayout initDefault() {
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(mViewContext);
        imageView.setLayoutParams(imageViewParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Each child gets a generated ID, so repeated renders avoid clashing with fixed IDs.
        int imageViewRandId = IdUtil.generateViewId();
        imageView.setId(imageViewRandId);
        Glide.with(mViewContext)
                .load(image)
                .into(imageView);

        rootLayout.addView(imageView);
        return rootLayout;
    }

    /**
     * Template "1": image on the left third, title and subtitle on the right, all scaled by
     * height/120. For width 720 and height 240, perHeight is 2. The image is 240x172 with 34 px
     * margins on the left, top and bottom. The text block starts at 240+70=310 px, with an 80 px
     * title and a 70 px subtitle.
     */
    private FrameLayout initLeftImgRightText() {
        //图片
        float perHeight = mMiguViewHeight / 120f;
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(
                mMiguViewWidth / 3,
                mMiguViewHeight - (int) (perHeight * 34));
        imageViewParams.setMargins((int) (perHeight * 17),
                (int) (perHeight * 17),
                0,
                (int) (perHeight * 17));
        ImageView imageView = new ImageView(mViewContext);
        imageView.setLayoutParams(imageViewParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int imageViewRandId = IdUtil.generateViewId();
        imageView.setId(imageViewRandId);
        Glide.with(mViewContext)
                .load(image)
                .into(imageView);
        rootLayout.addView(imageView);

        //文案背景
        FrameLayout textParentLayout = new FrameLayout(mViewContext);
        FrameLayout.LayoutParams textParentLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The image width plus its 17-step left margin plus an 18-step gap gives the 35 steps
        // added after the image width.
        textParentLayoutParams.leftMargin = mMiguViewWidth / 3 + (int) (perHeight * 35);
        textParentLayoutParams.topMargin = textParentLayoutParams.bottomMargin = (int) (perHeight * 10);
        textParentLayout.setLayoutParams(textParentLayoutParams);

        //文案 title
        TextView titleTextView = new TextView(mViewContext);
        FrameLayout.LayoutParams titleTextViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(titleTextViewParams);
        int titleTextViewRandId = IdUtil.generateViewId();
        titleTextView.setId(titleTextViewRandId);
        titleTextView.setTextColor(Color.parseColor("#333333"));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (perHeight * 40));
        titleTextView.setText(getTitle());
        // At most about ten ems wide on one line, so a long title cannot push into the subtitle
        // area.
        titleTextView.setMaxEms(10);
        titleTextView.setLines(1);

        //副文案 subtitle
        TextView subtitleTextView = new TextView(mViewContext);
        FrameLayout.LayoutParams subtitleTextViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // FrameLayout stacks children at the top-left, so the title is measured with no constraint
        // and its natural height becomes the subtitle's top margin, placing the subtitle directly
        // beneath it.
        titleTextView.measure(w, h);
        subtitleTextViewParams.topMargin = titleTextView.getMeasuredHeight();
        subtitleTextViewParams.rightMargin = (int) (perHeight * 30);//距离右边宽度
        subtitleTextView.setLayoutParams(subtitleTextViewParams);
        int subtitleTextViewRandId = IdUtil.generateViewId();
        subtitleTextView.setId(subtitleTextViewRandId);

        subtitleTextView.setTextColor(Color.parseColor("#a9a9a9"));
        subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (perHeight * 35));
        subtitleTextView.setText(getSubTitle());

        subtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // The subtitle gets exactly two lines and is cut with an ellipsis at the end.
        subtitleTextView.setLines(2);

        textParentLayout.addView(titleTextView);
        textParentLayout.addView(subtitleTextView);

        rootLayout.addView(textParentLayout);
        return rootLayout;
    }

    /**
     * Template "2": a full-width image on top and a white text strip along the bottom holding a
     * one-line title and a one-line subtitle.
     */
    private FrameLayout initTopImgBottomText() {
        // This uses the same fractional step as the left-image layout, on a base of 300. With
        // height 600, perHeight is 2, the text strip is 160 px, and the image fills the top 440
        // px. Smaller heights scale the strip and text size down in proportion.
        float perHeight = mMiguViewHeight / 300f;

        int bottomTextLayoutHeight = (int) (perHeight * 80);

        //图片
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(
                mMiguViewWidth,
                mMiguViewHeight - bottomTextLayoutHeight);
        ImageView imageView = new ImageView(mViewContext);
        imageView.setLayoutParams(imageViewParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        int imageViewRandId = IdUtil.generateViewId();
        imageView.setId(imageViewRandId);
        Glide.with(mViewContext)
                .load(image)
                .into(imageView);

        rootLayout.addView(imageView);

        //文案背景
        FrameLayout textParentLayout = new FrameLayout(mViewContext);
        textParentLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        FrameLayout.LayoutParams textParentLayoutParams =
                new FrameLayout.LayoutParams(mMiguViewWidth, bottomTextLayoutHeight);
        // Pushing the strip down by the image height makes it start exactly where the image ends.
        textParentLayoutParams.topMargin = mMiguViewHeight - bottomTextLayoutHeight;
        textParentLayout.setLayoutParams(textParentLayoutParams);

        //文案 title
        TextView titleTextView = new TextView(mViewContext);
        FrameLayout.LayoutParams titleTextViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Title and subtitle share this margin, so their left edges line up.
        int leftMargin = (int) (perHeight * 22);
        titleTextViewParams.leftMargin = leftMargin;
        titleTextViewParams.topMargin = (int) (perHeight * 8);
        titleTextView.setLayoutParams(titleTextViewParams);

        int titleTextViewRandId = IdUtil.generateViewId();
        titleTextView.setId(titleTextViewRandId);
        titleTextView.setTextColor(Color.parseColor("#333333"));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (perHeight * 18));
        titleTextView.setText(getTitle());

        titleTextView.setLines(1);

        //副文案 subtitle
        TextView subtitleTextView = new TextView(mViewContext);
        FrameLayout.LayoutParams subtitleTextViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        titleTextView.measure(w, h);
        subtitleTextViewParams.leftMargin = leftMargin;
        // With height 600 (perHeight 2), the title sits 16 px into the strip and the subtitle sits
        // 20 px plus the title's measured height, leaving a gap under the title.
        subtitleTextViewParams.topMargin = (int) (perHeight * 10) + titleTextView.getMeasuredHeight();
        subtitleTextView.setLayoutParams(subtitleTextViewParams);

        subtitleTextView.setTextColor(Color.parseColor("#a9a9a9"));
        subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (perHeight * 14));
        subtitleTextView.setText(getSubTitle());

        subtitleTextView.setLines(1);
        subtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        textParentLayout.addView(titleTextView);
        textParentLayout.addView(subtitleTextView);

        rootLayout.addView(textParentLayout);
        return rootLayout;
    }

    @Override
    public int getMaterialStyle() {
        return material_style;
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

    /**
     * Reads the raw JSON, so it returns null when the key is absent, whereas the parsed adtype
     * field holds "" in that case.
     */
    @Override
    public String getAdType() {
        if (mJsonObject.has("adtype")) {
            return mJsonObject.optString("adtype");
        } else {
            return null;
        }
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public String getDuration() {
        return duration;
    }

    /**
     * Missing key yields "0", which makes initRenderView use the single-image template.
     */
    @Override
    public String getImgeTextTemplate() {
        if (mJsonObject.has("imge_text_template")) {
            return mJsonObject.optString("imge_text_template");
        } else {
            return "0";
        }
    }

    @Override
    public String getAdOwner() {
        if (mJsonObject.has("adowner")) {
            return mJsonObject.optString("adowner");
        } else {
            return null;
        }
    }

    /**
     * This and getAdMarkFlag return "0" when the key is absent, while getAdOwner and getAdMark
     * return null.
     */
    @Override
    public String getAdOwnerFlag() {
        if (mJsonObject.has("adownerflag")) {
            return mJsonObject.optString("adownerflag");
        } else {
            return "0";
        }
    }

    @Override
    public String getAdMark() {
        if (mJsonObject.has("admark")) {
            return mJsonObject.optString("admark");
        } else {
            return null;
        }
    }

    @Override
    public String getAdMarkFlag() {
        if (mJsonObject.has("admarkflag")) {
            return mJsonObject.optString("admarkflag");
        } else {
            return "0";
        }
    }

    /**
     * Null when the key is absent or its value is not an array.
     */
    public JSONArray getValidTime() {
        if (mJsonObject.has("validTime")) {
            return mJsonObject.optJSONArray("validTime");
        } else {
            return null;
        }
    }

    public int getPosition() {
        if (mJsonObject.has("position")) {
            return mJsonObject.optInt("position");
        } else {
            return 0;
        }
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getBackgroundmap() {
        return backgroundmap;
    }

    /**
     * Exact, case-sensitive match; "Download" would not count as a download ad here, though
     * handleLandingUrl would accept it.
     */
    private boolean isDownloadAd() {
        if (adtype.equals("download")) {
            return true;
        }
        return false;
    }

    /**
     * Deeplink ads are routed through the same onClicked path as redirect ads; any other type is
     * ignored by onClickAdType.
     */
    private boolean isRedirectAd() {
        return adtype.equals("redirect") || adtype.equals("deeplink");
    }

    /**
     * 触摸按下广点通
     */
    private void onTouchDownGDT(boolean onTouchClick, int clickType) {
        if ("download".equalsIgnoreCase(adtype) && clickType == 1) {
            return;
        }

        //大部分需要替换广点通参数的地方
        if (click_url != null) {
            try {
                int clickUrlLength = click_url.length();
                String clickUrlString;
                for (int index = 0; index < clickUrlLength; index++) {
                    clickUrlString = click_url.getString(index);
                    clickUrlString = GDTAdUtil.replaceGDTMacros(clickUrlString, mMiguViewWidth, mMiguViewHeight, down_x, down_y, up_x, up_y);
                    if (GDTAdUtil.haveGDTFlag(clickUrlString)) {//说明是广点通特殊处理，走客户端下载
                        clickUrlString = GDTAdUtil.removeGDTFlag(clickUrlString);
                        clickGDTAd(mJsonObject.optString("adtype"), clickUrlString, onTouchClick, clickType);
                    } else {//数据采集
                        MonitorUtil.startMonitorRequest(clickUrlString, null);
                    }
                }
            } catch (JSONException e) {
                CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
            }
        }
        handleLandingUrl(onTouchClick);
    }

    /**
     * 点击后落地页状态处理
     */
    private void handleLandingUrl(boolean onTouchClick) {
        // landing_url is rebuilt from the raw JSON on every click, so its macros always carry the
        // latest touch coordinates rather than the ones from a previous click.
        String gdtLandingUrl = mJsonObject.optString("landing_url");
        landing_url = GDTAdUtil.replaceGDTMacros(gdtLandingUrl, mMiguViewWidth, mMiguViewHeight, down_x, down_y, up_x, up_y);
        // A redirect opens the browser only when the SDK handles clicks itself and the URL is
        // valid and not about:blank; otherwise the checks continue below.
        if ("redirect".equalsIgnoreCase(adtype) && !isBackUrl && URLUtil.isValidUrl(landing_url) && !landing_url.equals("about:blank")) {//重定向需要判断
            Log.i(TAG, "handleLandingUrl: " + (!URLUtil.isValidUrl(landing_url)) + "," + (landing_url.equals("about:blank")));
            MIGUBrowserCustom.openSystemBrowser(mContext, null, landing_url, mParams, null, null, null, getTitle(), getSubTitle());
        } else if (onTouchClick && "download".equalsIgnoreCase(adtype) && URLUtil.isValidUrl(landing_url) && !landing_url.equals("about:blank")) {
            boolean downLoadTag = false;
            if (mParams != null) {
                // Boolean.parseBoolean returns false for a null or missing parameter, so the alert
                // flag is off unless it is set to "true".
                downLoadTag = Boolean.parseBoolean(mParams.getParameter("download_alert"));
            }
            String infoTitle = "正在下载";
            Objects.requireNonNull(mInstallPrecent, "请调用onEventListener方法，并赋非空值！");
            InstallManager installManager = InstallManager.createInstallManager();
            installManager.setInstallPrecent(mInstallPrecent);
            DownInfo downInfo = new DownInfo();
            downInfo.oldUrl = downInfo.url = landing_url;
            downInfo.url_download_start = inst_downstart_url;//设置下载回调通知
            downInfo.url_download_success = inst_downsucc_url;//设置下载完成回调通知
            downInfo.url_install_success = inst_installsucc_url;//设置应用安装完成回调通知
            downInfo.url_install_start = inst_installstart_url;//设置应用安装开始回调通知
            downInfo.title = infoTitle;
            // The context is cast to Activity here, so this branch needs mContext to be an
            // Activity.
            installManager.downloadAd((Activity) mContext, downInfo, downLoadTag, specialDownload);
        } else if ("dialnumber".equals(adtype) && !isBackUrl) {
            MIGUBrowserCustom.openSystemBrowser(mContext, null, landing_url, mParams, null, null, null, getTitle(), getSubTitle(), dial_number);
        } else if ("deeplink".equalsIgnoreCase(adtype) && !isBackUrl) {
            // The app that can handle the deeplink is tried first; if no app can, a non-empty
            // landing URL is opened in the browser instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            if (DeepLinkUtil.isDeepLink(deeplink) && DeepLinkUtil.deviceCanHandleIntent(mContext, intent)) {
                mContext.startActivity(intent);
            } else if (!TextUtils.isEmpty(landing_url)) {
                MIGUBrowserCustom.openSystemBrowser(mContext, null, landing_url, mParams, null, null, null, getTitle(), getSubTitle());
            }
        } else if (isBackUrl && (("redirect").equals(adtype) || ("deeplink").equals(adtype) &&
                !TextUtils.isEmpty(landing_url) || ("dialnumber").equals(adtype)) && eventListener != null) {//回调ClickReturnData
            mClickReturnData.setLandgingUrl(landing_url);
            eventListener.onAdClick(adtype, mClickReturnData);
            // Returning here keeps the listener from receiving a second onAdClick with null data
            // below.
            return;
        }
        // Every path that does not return above, including the browser, download and dial
        // branches, ends with this null-data click callback.
        if (eventListener != null) {
            eventListener.onAdClick(adtype, null);
        }
    }

    /*------------------------------------初始化--------------------------------------*/

    /**
     * 解析返回JsonData
     *
     * @param jsonData -- Data
     */
    private void parseNativeJsonData(JSONObject jsonData) {
        // A null object leaves every field at its initial value, mostly null.
        if (jsonData == null) {
            return;
        }
        // optString returns "" and optInt returns 0 for missing keys, so after a successful parse
        // these string fields are empty rather than null.
        js_code = jsonData.optString("code");
        issetyx = jsonData.optString("issetyx");
        landing_url = jsonData.optString("landing_url");
        adtype = jsonData.optString("adtype");
        icon = jsonData.optString("icon");
        title = jsonData.optString("title");
        sub_title = jsonData.optString("sub_title");
        shareTitle = jsonData.optString("sharetitle");
        share_sub_title = jsonData.optString("sharedesc");
        share_url = jsonData.optString("shareurl");
        thumbnail = jsonData.optString("thumbnail");
        backgroundmap = jsonData.optString("backgroundmap");
        deeplink = jsonData.optString("deep_link");
        dial_number = jsonData.optString("dial_number");
        duration = jsonData.optString("duration");
        int ext = jsonData.optInt("ext", 0);
        this.ext = ext;
        // specialDownload is passed on to InstallRequest.startRequest and
        // InstallManager.downloadAd.
        specialDownload = GDTAdUtil.needJsonDownload(ext);

        image = jsonData.optString("image");
        images = jsonData.optJSONArray("images");
        mime = jsonData.optString("mime");
        material_style = jsonData.optInt("material_style");
        // A new ClickReturnData is built on every parse, holding the ad's display and share data
        // for the host's own click handling.
        mClickReturnData = new ClickReturnData();
        mClickReturnData.setIconUrl(icon);
        mClickReturnData.setLandgingUrl(landing_url);
        mClickReturnData.setSubTitle(sub_title);
        mClickReturnData.setTitle(title);
        mClickReturnData.setShareTitle(shareTitle);
        mClickReturnData.setShare_sub_title(share_sub_title);
        mClickReturnData.setShare_url(share_url);
        mClickReturnData.setDeeplink(deeplink);
        parseMonitorData(jsonData);
    }

    /**
     * 数据监测类 【解析数据】
     *
     * @param jsonData -- Data
     */
    private void parseMonitorData(JSONObject jsonData) {
        // The string is only used for the emptiness test; optJSONArray leaves each field null when
        // its key is missing or is not an array.
        String jsonValue = jsonData instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonData) : jsonData.toString();
        if (!TextUtils.isEmpty(jsonValue)) {
            impr_url = jsonData.optJSONArray("impr_url");
            click_url = jsonData.optJSONArray("click_url");

            inst_downstart_url = jsonData.optJSONArray("inst_downstart_url");
            inst_downsucc_url = jsonData.optJSONArray("inst_downsucc_url");
            inst_installstart_url = jsonData.optJSONArray("inst_installstart_url");
            inst_installsucc_url = jsonData.optJSONArray("inst_installsucc_url");

            deeplinkstart_url = jsonData.optJSONArray("deeplinkstart_url");
            deeplinksucc_url = jsonData.optJSONArray("deeplinksucc_url");
        }
    }

    //整个Layout点击，无需对广告内容自己做事件处理，点击逻辑由广告SDK来实现。
    public void onClicked(View parent) {
        // A tap always uses onTouchClick false and clickType 1, so it never starts a download
        // directly.
        if (parent != null) {
            onTouchDownGDT(false, 1);
        }
    }

    public FrameLayout getRenderView() {
        // Every call attempts an impression; with the default limit only the first call sends it.
        if (rootLayout != null) {
            onExposured(rootLayout);
        }
        return rootLayout;
    }

    /**
     * 初始化View， 注意使用，如果设置了 ，则需要注意容器的 是否给够
     */
    public void initRenderView(Context context, int width, int height) {
        mMiguViewWidth = width;
        mMiguViewHeight = height;
        mViewContext = context;
        if (rootLayout == null) {
            rootLayout = new FrameLayout(mViewContext);
        }

        // Returning true consumes every event, so child views never receive touches. A release
        // counts as a click wherever the finger lifted.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        down_x = ClickUtil.getX(event, false);
                        down_y = ClickUtil.getY(event, false);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        up_x = ClickUtil.getX(event, false);
                        up_y = ClickUtil.getY(event, false);
                        onClickAdType(v);
                        break;
                    }
                    default:
                        break;
                }
                return true;
            }
        });
        // Clearing first keeps repeated initRenderView calls from stacking old children.
        rootLayout.removeAllViews();
        rootLayout.setBackgroundColor(Color.parseColor("#eeeeee"));

        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(mMiguViewWidth, mMiguViewHeight);
        rootLayout.setLayoutParams(rootLayoutParams);

        String imgeTextTemplate = getImgeTextTemplate();
        Logger.i("Ad_Android_SDK", "getImgeTextTemplate() ===" + getImgeTextTemplate());
        switch (imgeTextTemplate) {
            case "0":// 0 : 默认图片起始坐标 0，0
                rootLayout = initDefault();
                break;
            case "1":// 1：左图右文（图片起始坐标 0.0，文案默认设置距离）标题、副标题、默认左右间距一致，上下间距可以区分
                rootLayout = initLeftImgRightText();
                break;

            case "2":// 2 ：上图下文
                rootLayout = initTopImgBottomText();
                break;
            // An unknown template value adds no content, leaving only the grey background and the
            // optional owner badge.
            default:
                break;
        }

        //角标
        FrameLayout.LayoutParams otherViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The owner badge is measured, then placed 17 px from the top and right. With width 720
        // and a 60 px badge, its left margin is 720-60-17=643.
        if (!TextUtils.isEmpty(getAdOwner())) {//广告来源标识
            TextView adOwnerText = new TextView(mViewContext);
            adOwnerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            adOwnerText.setTextColor(Color.WHITE);
            adOwnerText.setBackgroundColor(Color.parseColor("#bcbcbc"));
            adOwnerText.getBackground().setAlpha(100);
            adOwnerText.setText(getAdOwner());
            adOwnerText.setPadding(8, 3, 8, 3);
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            adOwnerText.measure(w, h);
            otherViewParams.setMargins(mMiguViewWidth - adOwnerText.getMeasuredWidth() - 17, 17, 17, 0);
            rootLayout.addView(adOwnerText, otherViewParams);
        }
    }

    /**
     * 设置上下文
     */
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void isLimitedTimes(boolean isTimes) {
        isLimitedTimes = isTimes;
    }

    /**
     * 曝光 -- 由外部控制
     */
    public void onExposured(View p) {
        // With limiting on, only the first call after an impression does anything.
        if (isLimitedTimes && isExposures) {//限制曝光,
            return;
        }

        // Without impr_url in the JSON, nothing is sent and isExposures stays false, which keeps
        // onDownloaded inactive for this ad.
        if (mJsonObject.has("impr_url")) {
            isExposures = true;
            Log.i(TAG, "曝光成功");
            MonitorUtil.sendMonitor(null, GDTAdUtil.removeGDTFlags(mJsonObject.optJSONArray("impr_url")), mAdUnitId);
            if (mParams != null) {
                // 对ad_id和ad_event进行判断，按照id和event分别存储
                String eventTag = mParams.getParameter("ad_event");
                if (!TextUtils.isEmpty(eventTag)) {
                    // The stored counter is keyed by unit ID and event, for example
                    // "unit_evt_current_num", and is lowered by one per impression but never below
                    // zero: 3 becomes 2, and 0 stays 0.
                    String keyString = mAdUnitId + "_" + eventTag + "_" + "current_num";
                    int currentCount = (Integer) SPUtil.get(mContext, keyString, 0);
                    if (currentCount > 0) {
                        currentCount -= 1;
                        SPUtil.put(mContext, keyString, currentCount);
                    }
                }
            }
            if (eventListener != null) {
                eventListener.onAdExposure(new MIGUAdError(71012));
            }
        }
    }

    /**
     * 点击 -- 由外部控制 --
     */
    public void onClickAdType(View view) {
        // Redirect and deeplink ads go straight to onClicked; download ads first ask for
        // confirmation and are ignored while a download is running. Any other type does nothing
        // here.
        if (isRedirectAd()) {
            onClicked(rootLayout);
        } else if (isDownloadAd() && !isDownLoading) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage("是否下载？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onDownloaded(rootLayout);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setCancelable(false).create().show();
        }
    }

    /**
     * 拨打电话
     */
    public void onCalled() {
        // Without a dial number nothing happens; the dial intent is launched only if some app can
        // handle it.
        if (!TextUtils.isEmpty(dial_number)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + dial_number));
            if (DeepLinkUtil.deviceCanHandleIntent(mContext, intent)) {
                mContext.startActivity(intent);
            }
            // Click monitoring goes out only after an impression, and only if the JSON has
            // click_url.
            if (isExposures && mJsonObject.has("click_url")) {//保证曝光之后才能点击有数据
                //点击监控
                MonitorUtil.sendMonitor(null, click_url, mAdUnitId);
            }
        }
    }

    /**
     * 下载
     */
    public void onDownloaded(View p) {
        // Before an impression, or with a null view, a confirmed download does nothing. The
        // downloading flag is set after the click handling has started.
        if (p != null && isExposures) {//保证曝光之后才能点击有数据
            onTouchDownGDT(true, 2);
            isDownLoading = true;
        }
    }

    public String getImage() {
        return image;
    }

    /**
     * 事件监听回调
     *
     * @param eventListener --回调
     */
    @Override
    public void onEventListener(MIGUAdItemNativeEventListener eventListener) {
        // Call this before any download can happen: it creates the progress callback that the
        // download paths require. Progress is forwarded, and the downloading flag is cleared at
        // 100, only while a listener is set.
        this.eventListener = eventListener;
        mInstallPrecent = new InstallPrecent() {
            @Override
            public void getPrecent(int precent) {
                if (RenderImgData.this.eventListener != null) {
                    RenderImgData.this.eventListener.onAdDownloadPrecent(precent);
                    if (isDownLoading && precent == 100) {
                        isDownLoading = false;
                    }
                }
            }
        };
    }

    @Override
    public void onDeeplinkStart() {
        //deeplink start
        if (deeplinkstart_url != null && deeplinkstart_url.length() > 0) {
            Log.i(TAG, "deeplinkstart_url succ!");
            MonitorUtil.sendMonitor(null, deeplinkstart_url, mAdUnitId);
            //回调成功
            if (eventListener != null) {
                eventListener.onDeeplinkStart(new MIGUAdError(71012));
            }
        }
    }

    @Override
    public void onDeeplinkSucc() {
        //deeplink succ
        if (deeplinksucc_url != null && deeplinksucc_url.length() > 0) {
            Log.i(TAG, "deeplinksucc_url succ!");
            MonitorUtil.sendMonitor(null, deeplinksucc_url, mAdUnitId);
            //回调成功
            if (eventListener != null) {
                eventListener.onDeeplinkSucc(new MIGUAdError(71012));
            }
        }
    }

    /*
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /*
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     *
     * 封装接口不对外部调用开放【内部操作】
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(mJsonObjectString);
        if (isBackUrl) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
        }
    }

    /**
     * Rebuilds instances through the Parcel constructor, which re-parses the stored JSON.
     */
    public static final Parcelable.Creator<RenderImgData> CREATOR = new Parcelable.Creator<RenderImgData>() {

        @Override
        public RenderImgData createFromParcel(Parcel source) {
            return new RenderImgData(source);
        }

        @Override
        public RenderImgData[] newArray(int size) {
            return new RenderImgData[size];
        }
    };

    /*
     * @see json string format Parcelable
     *
     * 封装接口不对外部调用开放【内部操作】
     */
    public RenderImgData(Parcel parcel) {
        mJsonObjectString = parcel.readString();
        int isBackWordTag = parcel.readInt();
        if (isBackWordTag == 1) {
            isBackUrl = true;
        } else {
            isBackUrl = false;
        }
        if (!TextUtils.isEmpty(mJsonObjectString)) {
            try {
                mJsonObject = new JSONObject(mJsonObjectString);
                parseNativeJsonData(mJsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                CatchLog.sendLog(1, e.getMessage(), mAdUnitId);
            }
        }
    }

    /**
     * 设置特定参数,自定义渲染广告特殊参数可以在这传
     */
    public void setParameter(String key, String value) {
        if (mParams == null) {
            mParams = new AdParam(mContext, AdEnum.AdType.NATIVE, null);
        }
        mParams.setParameter(key, value);
    }
}
