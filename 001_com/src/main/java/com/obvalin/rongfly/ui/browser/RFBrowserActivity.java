/*
 * Hosts an in-app WebView for three kinds of pages: ordinary web pages, a public-account history
 * page, and pages that create or view replyable messages. mType, read once from the launch Intent,
 * decides the title-bar layout, gesture handling, which JavaScript bridges are exposed and how the
 * loaded URL is built. The static launchers pack the URL, the type and extra data into an Intent.
 * onCreate reads them back, inflates the layout, configures the WebView, and either loads the page
 * at once or defers it through delayOpenUrl. Pages call back through the rfNativeObj and
 * nativeObject bridges, whose work is posted to the UI thread; the native side answers by running
 * javascript: URLs through callJsCode. Load-state flags kept by RFWebViewClient gate script
 * injection and the share menu, and public-platform navigations get extra HTTP headers from
 * setHttpHeaders.
 */
package com.obvalin.rongfly.ui.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.personal.RFPersonalMgr;
import com.obvalin.rongfly.core.modules.personal.model.PersonalInfo;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.core.service.RFProxy;
import com.obvalin.rongfly.ui.util.ToastUtil;
import com.obvalin.rongfly.ui.publicplatform.activity.RFPublicAccountDetailActivity;
import com.obvalin.rongfly.ui.session.activity.RFForwardChatActivity;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.view.ActionSheetDialog2;
import com.obvalin.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single activity whose behaviour is fixed per launch by the WebViewType extra stored in mType;
 * every click, key, touch and JavaScript callback branches on that value, so a new type must be
 * added to each of those checks.
 */
@SuppressLint("SetJavaScriptEnabled")
public class RFBrowserActivity extends BaseActivity {
    /**
     * Log tag shared by the inner classes and the static launchers.
     */
    static final String TAG = "RF_Browser_" + RFBrowserActivity.class.getSimpleName();

    /**
     * Caller label passed with each getUserInfo request made by getUserThumbs.
     */
    private static final String AS_NAME = "AS_BROWSER";
    /**
     * Appended to the app's private files directory to form the WebView application-cache path in
     * initWebView.
     */
    private static final String APP_CACHE_DIRNAME = "/webcache";

    /// 可回复消息内部浏览页面的行为描述;
    private static final int TypePublicPlatformHistory = 200;
    /**
     * Page types stored in mType; TypeNormal is the default when the intent carries no
     * WebViewType, and openWebView forces TypePublicPlatformHistory when the URL carries a paUuid.
     */
    private static final int TypeReplyableCreate = 100;
    private static final int TypeReplyableView = 101;
    private static final int TypeNormal = 0;

    /**
     * Drop-down menu for the title-bar right button, refilled on every showActionBarMenu call.
     */
    private ActionSheetDialog2 mPopupMenu;

    /**
     * Set once in onCreate before any view is built; initBaseAct, addJavascriptObject and the
     * touch, key and click handlers all read it, so it must hold its final value before they run.
     */
    private int mType;

    ///===== H5集成调用内容 ===== Start =====
    /// JS: 获取Token;
    private static final String sGetSSOToken = "getSSOToken";

    /// JS: 获取当前用户信息;
    private static final String sGetCurrentUserInfo = "getCurrentUserInfo";
    private static final String sGetCurrentUserInfoData = "android_getCurrentUserInfodata";
    private static final String sGetBuddyInfo = "android_getBuddyInfo";
    /// JS: 当前用户电话号码;
    private String mCurrentUserPhoneNumber;
    /// JS: 当前用户标识;
    private String mCurrentUserId;
    /// JS: 当前用户的Uri;
    private String mCurrentUserUri;
    /// JS: 当前用户昵称;
    private String mCurrentUserName;

    /// JS: 获取浏览器回退按键事件处理函数;
    private String mJSKeyCodeBackFun;

    /// JS: 关闭窗口事件通知;
    private static final String sError = "error";
    /**
     * Action names matched in processReplyableMsg's string switch; they must stay compile-time
     * constants for the case labels to compile.
     */
    private static final String sOnFinish = "onFinish";
    private static final String sBack = "back";
    private static final String sOnBrowserClose = "android_onBrowserClose";

    /// JS: app将头像通过数据库返回给js;
    private static final String sGetUsersThumb = "getUsersThumb";
    /// JS: js参数回调 (获取头像用的);
    String mUserThumbsJSCallback;

    /// JS: 隐藏系统导航栏和标题栏
    private static final String sHiddenNavigationBar = "android_hiddenNavigationBar";

    /// JS: 隐藏系统导航栏(标题)
    private static final String sJSIsShowNavigationBar = "JSIsShowNavigationBar";

    /// JS: 设置系统导航栏(标题)
    private static final String sSetNavigationBar = "android_setNavigationBar";

    /// JS: 设置导航条内容;
    private static final String sSetNavHeader = "setNavHeader";
    /// JS: 设置导航条内容参数;
    private String mNavHeaderLeftJSFun;
    /**
     * Page function names registered by setNavHeader; when set, title-bar taps in the reply modes
     * call them instead of the native action.
     */
    private String mNavHeaderRightJSFun;

    /// JS: 设置物理后退按键;
    private static final String sRegHardwareBackListener = "android_regHardwareBackListener";
    ///===== H5集成调用内容 ===== End =====

    /// 切换"如何回复"信息;
    private static final String sSendReplyTopic = "sendReplyTopic";
    ///===== 可回复消息体H5改造内容 ===== Start =====
    /// 如何回复的Host
    private String mRepHost;
    /// 可回复消息体信息
    private ReplyableInfo mReplyableInfo;
    ///===== 可回复消息体H5改造内容 ===== End =====

    ///===== 公众平台改造内容 ===== Start =====
    private static final String PublicPlatfromHistoryPage = "App/H5history/premessages";

    /// 手机号码前缀;
    private final static String HttpHeadMobile = "X-3gpp-Intended-Identity";
    /// 令牌;
    private final static String HttpHeadToken = "Authorization";
    /// 版本;
    private final static String HttpHeadAppversion = "Appversion";
    //// epid
    private final static String HttpHeadAppversionForReply = "x-obvalin-epid";

    /// 公众号消息分发地址前缀;
    private String mPublicNumberPrefix;

    /// 进入公众号历史消息传入的参数;
    private String mPublicPlatformUuid;
    private String mPublicPlatformName;

    /**
     * History-page URL after scheme normalisation, used by isPublicPlatformHistoryPage to
     * recognise that page again.
     */
    private String mPublicPlatFormHistoryUrl;

    /// HTTP扩展参数数据;
    Map<String, String> mAppendHttpHeadParams = new HashMap<String, String>();
    /// 公众号跳转时缓存上一次打开的URL
    String mPreUrl;

    ///===== 公众平台改造内容 ===== End =====

    private boolean mHideTitleRightButton;

    /**
     * Ids for the image context menu; showHtmlImgMenu passes them in display order and
     * onHtmlImgMenuClick switches on them.
     */
    private static final int IMG_MENU_SEND = 1;
    private static final int IMG_MENU_SAVE = 2;
    private static final int IMG_MENU_FAV = 3;

    private static final int MENU_COMPLAIN = 10;
    private static final int MENU_REFRESH = 11;

    /**
     * Ids for the title-bar menu handled by onMenuClick; the values are distinct, which that
     * switch needs.
     */
    private static final int MENU_SEE_PUBLICPLATFORM = 5;
    private static final int MENU_OPEN_IN_EXPLORER = 6;
    private static final int MENU_SHARE_TO_WEIXIN = 7;
    private static final int MENU_SHARE_TO_WEIXIN_CIRCLE = 8;
    private static final int MENU_ADJUST_FONT = 9;
    private static final int MENU_COPY_LINK = 4;
    private static final int MENU_FAVORITE = 3;
    private static final int MENU_SHAER_TO_CIRCLE = 2;
    private static final int MENU_SEND_TO_FRIEND = 1;
    /**
     * Sent to the page as the argument of RFJsObject.fetchWebPageInfo and received back as the
     * type in shareWebContent; only the friend value leads to forwarding there.
     */
    private static final int SHARE_WEB_CONTENT_TO_CIRCLE = 2;
    private static final int SHARE_WEB_CONTENT_TO_FRIEND = 1;

    /**
     * Text shown in place of the WebView when loading fails; tapping it reloads the page through
     * onNoDoubleClick.
     */
    private TextView mWebViewErrorTv;
    WebView mWebView;
    private ProgressBar mProgressBar;
    private ActionSheetDialog2 mImgContextMenu;
    /**
     * Default preferences; they hold the reply host under RF_BROWSER_REPLY_HOST and the text-zoom
     * percentage under WebViewFontSize, default 100.
     */
    SharedPreferences mSharedPreferences;
    private int mWebViewFontSize;

    /// 网页加载状态;
    private boolean mWebFinished;
    /**
     * Cleared by onPageStarted and prepareLoadUrl and set by onPageFinished only when the finished
     * URL is not the one recorded by onReceivedError; it gates script injection and the share and
     * copy menu items.
     */
    private boolean mWebFinishedOK;
    /**
     * Last URL reported by onReceivedError; cleared by prepareLoadUrl before each native load.
     */
    private String mWebFailedUrl;
    /**
     * Set by onReceivedError and cleared by onPageStarted; onPageFinished checks it to show the
     * error text instead of the page.
     */
    private boolean isErrorPage = false;

    /**
     * Opens an ordinary page with the right button visible, through the four-argument overload
     * with false and TypeNormal.
     */
    public static void openWebView(Context context, String url) {
        openWebView(context, url, false, TypeNormal);
    }

    public static void openWebView(Context context, String url, boolean hideTitleRightButton, int webViewType) {
        // The public-number prefix comes from the navigation config when one exists, otherwise an
        // empty string is sent; onCreate keeps an empty prefix, and hostMatches then rejects it,
        // so only the two fixed hosts count as public-platform.
        openWebView(context, url, RFLoginMgr.getInstance().getmNaviConfig() != null ? RFLoginMgr.getInstance().getmNaviConfig().parameters.public_number_prefix : "", hideTitleRightButton, webViewType, null);
    }

    /**
     * Same as the two-argument form but also carries paName, which is only put into the intent
     * when the URL holds a paUuid.
     */
    public static void openWebView(Context context, String url, String paName){
        openWebView(context, url, RFLoginMgr.getInstance().getmNaviConfig() != null ? RFLoginMgr.getInstance().getmNaviConfig().parameters.public_number_prefix : "", false, TypeNormal, paName);
    }

    private static void openWebView(Context context, String url, String publicNumberPrefix, boolean hideTitleRightButton,
                                    int webViewType, String paName) {
        // onCreate reads these extras back: PublicNumberPrefix, WebViewUrl, WebViewType and
        // HideTitleRightButton.
        Intent intent = new Intent(context, RFBrowserActivity.class);
        intent.putExtra("PublicNumberPrefix", publicNumberPrefix);
        intent.putExtra("WebViewUrl", url);
        /// 如果URL后带有 "?paUuid=公众号UUID", 则直接跳转到公众号内容界面;
        if(url.contains("?paUuid=")){
            // Takes everything after the first '=' anywhere in the URL; for 'host/page?paUuid=abc'
            // this gives 'abc', and an empty remainder leaves the caller's type unchanged.
            int start = url.indexOf('=') + 1;
            String paUuid = url.substring(start);
            if(paUuid.length() > 0){
                intent.putExtra("Extra_WebView_Public_Platform_Uuid", paUuid);
                intent.putExtra("Extra_WebView_Public_Platform_Name", paName);
                // Overrides the caller's type so that onCreate treats the page as the history view
                // and keeps the uuid and name.
                webViewType = TypePublicPlatformHistory;
            }
        }
        intent.putExtra("WebViewType", webViewType);
        intent.putExtra("HideTitleRightButton", hideTitleRightButton);
        context.startActivity(intent);
    }

    /// 点击消息体打开;
    public static void openReplyableMsg(Activity activity, String authorName, String content, String groupId){
        // Parses the message JSON into ReplyableInfo; a non-empty link is used as the URL as is,
        // otherwise a view URL is built here. Any exception, including malformed JSON, is logged,
        // a statistics entry is written, and nothing opens.
        try {
            Gson gson = new Gson();
            ReplyableInfo info = gson.fromJson(content, ReplyableInfo.class);
            String url = info.link;
            if (TextUtils.isEmpty(info.link)) {
                String host = RFConfig.REPLYABLE_DOMAIN;
                // Formatted from a long, so it is never null and the mobile check further down
                // always passes.
                String mobile = Long.toString(RFAccountMgr.getInstance().getLastAccountMobilenum());

                info.groupId = groupId;
                info.authorName = authorName;
                // Overwrites any author URI from the message JSON with the current user's URI, its
                // tel field set to the last account mobile number.
                RFUriInfo uriInfo = RFUriInfo.parse(RFPersonalMgr.getInstance().getPersonalInfo().getUri());
                uriInfo.setTel(mobile);
                info.authorUri = RFUriInfo.parseUri(uriInfo);

                // Validation runs after the fields are filled; a null field or a null groupId
                // shows a toast, writes a statistics entry and returns without opening.
                if (info.authorName == null || info.authorUri == null ||
                        info.mediaUuid == null || groupId == null) {
                    ToastUtil.show("参数不对");
                    RFStatisticsManager.writeReplyActionToFile("00057", "" + info.type + "$参数不对");
                    return;
                }

                // The scheme is added only when missing, matching onCreate and getReplyableHost.
                if (!host.startsWith("http://") && !host.startsWith("https://")) {
                    host = "http://" + host;
                }
                host += "/replyable/v6/topics/";

                try {
                    // Path is
                    // /replyable/v6/topics/<authorUri>/<mediaUuid>?visitorNickName=..&mobile=..;
                    // after URL encoding, every '+' in the author part is rewritten as %2b. If
                    // encoding throws, the partly built host is used as the URL.
                    host += URLEncoder.encode(info.authorUri, "utf-8").replace("+", "%2b") +
                            "/";
                    host += URLEncoder.encode(info.mediaUuid, "utf-8") + "?";

                    host += "visitorNickName=" + URLEncoder.encode(info.authorName, "utf-8") + "&";
                    if (mobile != null)
                        host += "mobile=" + URLEncoder.encode(mobile, "utf-8");

                } catch (Exception e) {
                    LogObvalin.e(TAG, "构建可回复消息查看链接时异常", e);
                }
                url = host;
            }
            // The host extra holds the raw REPLYABLE_DOMAIN without an added scheme;
            // isReplyablePage and getReplyableHost read it back from the intent.
            Intent intent = new Intent(activity, RFBrowserActivity.class);
            intent.putExtra("WebViewUrl", url);
            intent.putExtra("WebViewType", TypeReplyableView);
            // The amended info travels as JSON; combineUrl parses it again in the new activity.
            intent.putExtra("Extra_WebView_ReplyableInfo", gson.toJson(info));
            intent.putExtra("Extra_WebView_Replyable_Host", RFConfig.REPLYABLE_DOMAIN);
            activity.startActivity(intent);
        }catch(Exception e){
            LogObvalin.e(TAG, "查看可回复消息时异常", e);
            RFStatisticsManager.writeReplyActionToFile("00057");
        }
    }

    public static void openPublicPlatformHistory(Activity activity, String paUuid, String paName){
        // Fallback URL and prefix, kept when no navigation config exists or its prefix is empty.
        String url = "http://gz.platform.example/App/H5history/premessages";
        String prefix = "gz.platform.example";
        if(RFLoginMgr.getInstance().getmNaviConfig() != null){
            // With a config present its prefix is taken even when null or empty; the URL then
            // stays at the fallback, and a null prefix extra is later replaced by the default in
            // onCreate.
            prefix = RFLoginMgr.getInstance().getmNaviConfig().parameters.public_number_prefix;
            if(prefix != null && prefix.length() > 0){
                String base = prefix;
                // Adds a slash only when the prefix does not already end in one, so prefixes 'p'
                // and 'p/' both give 'p/App/H5history/premessages'; a missing scheme is added by
                // onCreate.
                if(base.lastIndexOf('/') != base.length()-1){
                    base += '/';
                }
                url = base + RFBrowserActivity.PublicPlatfromHistoryPage;
            }
        }
        Intent intent = new Intent(activity, RFBrowserActivity.class);
        intent.putExtra("WebViewUrl", url);
        intent.putExtra("WebViewType", TypePublicPlatformHistory);
        intent.putExtra("Extra_WebView_Public_Platform_Uuid", paUuid);
        intent.putExtra("Extra_WebView_Public_Platform_Name", paName);
        // Same entry value 3 that this class passes when it opens RFPublicAccountDetailActivity.
        intent.putExtra("session_chat_entry", 3);

        intent.putExtra("PublicNumberPrefix", prefix);

        activity.startActivity(intent);
    }

    /// 创建可回复消息;
    public static void createReplyableMsg(Activity activity, final String userName, final String anotherUri,
                                          final String groupName, final int type){
        // Server time offset from the login manager; it goes into the URL as repserverTime and is
        // also sent as WebViewDiffTime for combineCreateReplyableUrl.
        final long diffTime = RFLoginMgr.getInstance().getDiffTime();
        ReplyableInfo info = new ReplyableInfo();
        info.authorName = userName;
        info.authorUri = RFPersonalMgr.getInstance().getPersonalInfo().getUri();
        info.groupId = anotherUri;
        info.groupSubject = groupName;
        // Formatted from a long, so it is never null.
        final String mobile = Long.toString(RFAccountMgr.getInstance().getLastAccountMobilenum());
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Reply host saved in preferences; an empty value means no host is known yet, and creation
        // is refused below.
        final String host = sharedPreferences.getString("RF_BROWSER_REPLY_HOST", "");

        // Starts a background host fetch; the host was already read above, so nothing that thread
        // does can change it for this call.
        getH5NavForRep(activity, RFConfig.H5_NAVI_DOMAIN);

        // Any missing author, group, subject or host aborts with a toast and a statistics entry.
        if(info.authorName == null || info.authorUri == null || info.groupId == null || info.groupSubject == null ||
                mobile == null || TextUtils.isEmpty(host)){
            ToastUtil.show("参数不对");
            RFStatisticsManager.writeReplyActionToFile("00003");
            return;
        }

        // Parameters are appended directly after the stored host, so that stored value decides
        // where the query string begins.
        String url = host;

        try{
            // Same encoding rule as the view URL: every '+' left after URL encoding becomes %2b.
            url += "autherUri=" + URLEncoder.encode(info.authorUri, "utf-8").replace("+", "%2b") + "&";
            RFUriInfo uriInfo = RFUriInfo.parse(info.authorUri);
            url += "repuid=" + uriInfo.getUid() + "&";
            url += "repsid=" + uriInfo.getSid() + "&";
            if(info.authorName != null)
                url += "autherName=" + URLEncoder.encode(info.authorName, "utf-8") + "&";
            if(info.groupId != null) {
                url += "referUri=" + URLEncoder.encode(info.groupId, "utf-8") + "&";
                // repgroupId is groupId without its first six characters; a shorter groupId throws
                // here, and the catch turns that into a statistics entry and an early return.
                url += "repgroupId=" + info.groupId.substring(6) + "&";
            }
            if(info.groupSubject != null)
                url += "referSubject=" + URLEncoder.encode(info.groupSubject, "utf-8") + "&";

            url += "mobile=" + URLEncoder.encode(mobile, "utf-8") + "&";

            // 添加兼容参数;
            url += "repmobile=" + URLEncoder.encode(mobile, "utf-8") + "&";

            // Last parameter, so the URL ends without a trailing '&'.
            url += "repserverTime=" + diffTime;
        } catch (Exception e){
            LogObvalin.e(TAG, "合成可回复消息失败", e);
            RFStatisticsManager.writeReplyActionToFile("00003");
            return;
        }

        // For TypeReplyableCreate, combineUrl replaces the URL with one built from mRepHost and
        // the info extra, so both extras must describe the same message.
        Intent intent = new Intent(activity, RFBrowserActivity.class);
        intent.putExtra("WebViewUrl", url);
        intent.putExtra("WebViewType", TypeReplyableCreate);
        intent.putExtra("WebViewDiffTime", diffTime);
        intent.putExtra("Extra_WebView_ReplyableInfo", new Gson().toJson(info));
        activity.startActivity(intent);
    }

    /**
     * The receiver is registered in onCreate only for the two reply types, so unregistering is
     * limited to the same types; unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        /// 如果是在可回复消息模式, 才注销广播接收器;
        if (mType == TypeReplyableView || mType == TypeReplyableCreate)
            unregisterReceiver(mOnUserInfo);

        super.onDestroy();
    }

    @Override
    public void finish() {
        // Detaches every view from the window and destroys the WebView before finishing; the
        // WebView must not be used afterwards, so callers make finish their last step.
        ViewGroup vg = (ViewGroup) this.getWindow().getDecorView();
        vg.removeAllViews();

        this.mWebView.removeAllViews();
        this.mWebView.destroy();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setSwipeBackEnable();

        mPopupMenu = new ActionSheetDialog2(this);
        mImgContextMenu = new ActionSheetDialog2(this);

        // Preferences are read before the intent so that mRepHost and mWebViewFontSize are ready
        // for combineCreateReplyableUrl and initWebView.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mRepHost = mSharedPreferences.getString("RF_BROWSER_REPLY_HOST", "");
        mWebViewFontSize = mSharedPreferences.getInt("WebViewFontSize", 100);

        Intent intent = getIntent();

        mHideTitleRightButton = intent.getBooleanExtra("HideTitleRightButton", false);

        String webViewUrl = intent.getStringExtra("WebViewUrl");
        if(!TextUtils.isEmpty(webViewUrl)){
            if(!webViewUrl.startsWith("http://") && !webViewUrl.startsWith("https://")) {
                webViewUrl = "http://" + webViewUrl;
            }
        }

        mPublicNumberPrefix = intent.getStringExtra("PublicNumberPrefix");
        // Only null is replaced by the default prefix; an empty string from the launchers stays
        // empty.
        if(mPublicNumberPrefix == null){
            // 默认值;
            mPublicNumberPrefix = "gz.platform.example";
        }

        Log.i(TAG, "公众号前缀 " + mPublicNumberPrefix);

        // mType must be fixed before initBaseAct and initWebView, which pick the title-bar layout
        // and the JavaScript bridges from it.
        mType = intent.getIntExtra("WebViewType", TypeNormal);
        if(mType == TypePublicPlatformHistory){
            // History page: remember its URL and the account uuid and name that the page later
            // asks for through getUserInfo.
            mPublicPlatFormHistoryUrl = webViewUrl;
            mPublicPlatformUuid = intent.getStringExtra("Extra_WebView_Public_Platform_Uuid");
            mPublicPlatformName = intent.getStringExtra("Extra_WebView_Public_Platform_Name");
            LogObvalin.i(TAG, "进入公众号历史消息: 公众号 " + mPublicPlatformUuid + "; 公众号名字 " + mPublicPlatformName);
        } else if (mType == TypeReplyableView || mType == TypeReplyableCreate){
            IntentFilter iFilter = new IntentFilter("com.obvalin.rongfly.core.service.action.USER_INFO_FOR3TH");
            // The receiver is registered with an app-specific permission in the reply modes only;
            // onDestroy mirrors this check.
            registerReceiver(mOnUserInfo, iFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        // initBaseAct sets the content view, so it must run before initWebView looks up its views.
        initBaseAct();

        initWebView();
        // Horizontal flings move through WebView history; dispatchTouchEvent feeds this detector
        // only for normal and history pages.
        mGestureDetector = new GestureDetector(this, new LongPressGestureListener(this) {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Threshold in pixels and pixels per second: with a touch slop of 8 it is 8*2+100
                // = 116, so a swipe must cover more than 116 px at more than 116 px/s.
                int minVelocity = ViewConfiguration.get(RFBrowserActivity.this).getScaledTouchSlop() * 2 + 100;
                // A right-to-left swipe starting more than 50 px from the left edge goes back, a
                // left-to-right swipe goes forward, each only when the history allows it.
                if(mWebView.canGoBack() && e1.getX() > 50 && e1.getX() - e2.getX() > minVelocity && Math.abs(velocityX) > minVelocity){
                    mWebView.goBack();
                } else if(mWebView.canGoForward() && e1.getX() - 50 < mWebView.getWidth() && e2.getX() - e1.getX() > minVelocity && Math.abs(velocityX) > minVelocity){
                    mWebView.goForward();
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        // 普通网页直接打开, 其他类型延时打开;
        boolean foundUrl = false;
        // Only plain pages that are not public-platform URLs load here at once, without extra
        // headers; every other case goes through delayOpenUrl.
        if(mType == TypeNormal && !isPublicPlatformUri(webViewUrl)){
            foundUrl = true;
            mPreUrl = webViewUrl;
            // Clears the failure state so that an earlier error cannot mark the new page as
            // failed.
            prepareLoadUrl();
            mWebView.loadUrl(webViewUrl);
            LogObvalin.i(TAG, "打开普通网页： " + webViewUrl);
        }

        if(!foundUrl){
            delayOpenUrl(webViewUrl);
        }

        // Checked after loading has been started: no network shows the offline message, and an
        // empty URL with network shows the generic error.
        if (SystemUtils.getInstance().isNetworkConnected()) {
            if (TextUtils.isEmpty(webViewUrl))
                showErrorUI(true, R.string.rf_str_team_error);
        } else {
            showErrorUI(true, R.string.rf_str_team_error_no_network);
        }
    }

    @Override
    protected void onTitleBackPressed() {
        // The base class's title back action runs the same logic as the left title button.
        onTitleLeftButtonClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /// 重写物理按键事件
        if (keyCode == KeyEvent.KEYCODE_BACK && (mType == TypeReplyableCreate || mType == TypeReplyableView)
                && mJSKeyCodeBackFun != null && mJSKeyCodeBackFun.length() > 0) {
            // In the reply modes a page that registered a hardware-back function receives the key
            // instead of native navigation; the empty param turns the call into
            // 'javascript:<fn>();'.
            callJsCode("javascript:" + mJSKeyCodeBackFun, "", false);
            return true;
        }else if((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {//表示按返回键 时的操作
            // Otherwise the WebView steps back in its history; only when there is none does the
            // key fall through to the base handling.
            mWebView.goBack();//后退
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onPause() {
        // Pairs with onResume: scripts are turned off while the activity is paused and turned back
        // on when it returns to the foreground.
        mWebView.getSettings().setJavaScriptEnabled(false);
        super.onPause();
    }

    ///===== UI接口 ===== Start =====
    @Override
    public void onNoDoubleClick(View view) {
        int id = view.getId();
        // The right text and the right layout share one handler; the error text reloads the page.
        if(id == R.id.layout_base_titlebar_right || id == R.id.tv_base_titlebar_right_title){
            onTitleRightButtonClick();
        } else if(id == R.id.tv_base_titlebar_left_title){
            onTitleLeftButtonClick();
        } else if (id == R.id.rf_webView_error_tv) {
            mWebView.reload();
        }
    }

    /**
     * Swaps the WebView and the error text; errorMsg is a string resource id and is not read when
     * hiding, where callers pass -1.
     */
    private void showErrorUI(boolean isShow, int errorMsg) {
        if (isShow) {
            // INVISIBLE rather than GONE keeps the layout size of both views unchanged.
            mWebView.setVisibility(View.INVISIBLE);
            mWebViewErrorTv.setVisibility(View.VISIBLE);
            mWebViewErrorTv.setText(errorMsg);
        } else {
            mWebViewErrorTv.setVisibility(View.INVISIBLE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the page, except in the reply modes when the page has registered a left-button
     * function, which is called instead.
     */
    private void onTitleLeftButtonClick(){
        // 1) 如果当前是回复模式（包括创建模式和查看模式), 则考虑是否需要回调网页处理;
        if (mType == TypeReplyableCreate || mType == TypeReplyableView) {
            if (mNavHeaderLeftJSFun != null && mNavHeaderLeftJSFun.length() > 0) {
                callJsCode("javascript:" + mNavHeaderLeftJSFun, "", false);
                return;
            }
        }
        // 如果没有回调, 直接关闭网页;
        if (mType == TypeNormal || mType == TypeReplyableCreate ||
                mType == TypeReplyableView || mType == TypePublicPlatformHistory){
            // An mType outside the four known types leaves the button without effect.
            finish();
        }
    }

    /**
     * Normal and history pages open the native menu; reply pages call the registered right-button
     * function, and without one the tap does nothing.
     */
    private void onTitleRightButtonClick(){
        if(mType == TypeNormal || mType == TypePublicPlatformHistory){
            showActionBarMenu(getApplicationContext());
            return;
        }

        if(mType == TypeReplyableCreate || mType == TypeReplyableView){
            if(mNavHeaderRightJSFun != null && mNavHeaderRightJSFun.length() > 0){
                callJsCode("javascript:" + mNavHeaderRightJSFun, "", false);
                return;
            }
        }
    }
    ///===== UI接口 ===== End =====

    private void initBaseAct(){
        // Inflates the layout and wires the title bar; normal and history pages get the more icon
        // unless HideTitleRightButton was set, plus a close icon on the left, and create mode
        // shows a cancel text on the left.
        setContentView(R.layout.rf_activity_webview);

        mTitleRightTextView.setOnClickListener(this);
        mTitleRightView.setOnClickListener(this);
        mTitleLeftTitle.setOnClickListener(this);
        if(mType == TypeNormal || mType == TypePublicPlatformHistory){
            if(!mHideTitleRightButton) {
                showWindowRightImageView();
                setBackgroundRightView(R.drawable.rf_img_base_title_right_more);
            }
            setBackgroundLeftView(R.drawable.rf_img_base_title_left_close);
        }
        if (mType == TypeReplyableCreate) {
            showWindowLeftTitle("取消");
        } else if (mType == TypeReplyableView) {
        }
    }

    private void initWebView(){
        // Configures the WebView once per activity: wide viewport with overview zoom, zoom
        // controls, JavaScript and DOM storage on, and LOAD_NO_CACHE so pages are fetched from the
        // network; the clients, bridges and stored text zoom follow.
        mWebView = findViewById(R.id.rf_webView);
        mWebViewErrorTv = findViewById(R.id.rf_webView_error_tv);
        mWebViewErrorTv.setOnClickListener(this);
        // Starts with the WebView visible; the -1 message id is not read when hiding.
        showErrorUI(false, -1);
        mProgressBar = findViewById(R.id.rf_webview_progressBar);
        mProgressBar.setInterpolator(new AccelerateDecelerateInterpolator());

        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDatabaseEnabled(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            WebView.setWebContentsDebuggingEnabled(true);
        }

        //每个应用拥有独立的路径，因此这里使用绝对路径，
        String cacheDirPath = getFilesDir().getAbsolutePath()+APP_CACHE_DIRNAME;
        LogObvalin.i(TAG, "缓存路径: " + cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        //开启 Application Caches 功能
        mWebView.getSettings().setAppCacheEnabled(true);

        mWebView.setWebViewClient(new RFWebViewClient());
        mWebView.setWebChromeClient(new RFChromeWebClient());

        // Must come after the client setup and relies on mType, which onCreate has already fixed.
        addJavascriptObject();

        // Applies the stored text-zoom percentage, 100 when none was saved.
        changeBodyFontSize(mWebViewFontSize);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Gesture navigation only for normal and history pages; the event always continues to
        // super, so the WebView still receives it.
        if(mType == TypeNormal || mType == TypePublicPlatformHistory){
            mGestureDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Keeps the load-state fields current and intercepts public-platform navigations so they are
     * loaded with extra HTTP headers.
     */
    class RFWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogObvalin.i(TAG, "跳转URL " + url);

            // 特殊需求; 公众平台调用;
            if(isPublicPlatformUri(url)){
                // Public-platform links are loaded by hand so headers can be attached; returning
                // true stops the WebView's own load.
                setHttpHeaders(url);
                // A repeat of the last intercepted URL is loaded without the header map; a new URL
                // is remembered in mPreUrl and loaded with the headers just built.
                if(mPreUrl.equals(url)) {
                    prepareLoadUrl();
                    mWebView.loadUrl(url);
                }else{
                    mPreUrl = url;
                    prepareLoadUrl();
                    mWebView.loadUrl(url, mAppendHttpHeadParams);
                }
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Reset at every start so state from the previous page never carries into this one.
            mWebFinished = false;
            mWebFinishedOK = false;
            isErrorPage = false;
            LogObvalin.i(TAG, "网页开始加载: " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // A failed load shows the error text chosen by current connectivity and skips script
            // injection.
            if (isErrorPage) {
                if (SystemUtils.getInstance().isNetworkConnected()) {
                    showErrorUI(true, R.string.rf_str_team_error);
                } else {
                    showErrorUI(true, R.string.rf_str_team_error_no_network);
                }
                return;
            }

            showErrorUI(false, -1);
            mWebFinished = true;

            // A finish for the URL that onReceivedError recorded does not count as success; any
            // other URL does.
            if (mWebFailedUrl == null || !mWebFailedUrl.equals(url)) {
                mWebFinishedOK = true;
            }

            LogObvalin.i(TAG, "网页加载完成: " + url);

            if ((mWebFinishedOK) && (mType == TypeNormal || mType == TypePublicPlatformHistory ) ) {
                // 注入JS;
                String js = assetFile2Str(view.getContext(), "RFBrowserUtils.js");
                callJsCode("javascript:" + js, null, true);
                callJsCode("javascript:RFJsObject.updateBrowserTitle();", null, true);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only records the failure; the display is decided in onPageFinished.
            LogObvalin.i(TAG, "网页加载失败 网址： " + failingUrl + "; 错误信息：" + description + "; 错误代码: " + errorCode);
            isErrorPage = true;
            mWebFailedUrl = failingUrl;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    }

    /**
     * Drives the title bar and the progress bar from WebView callbacks.
     */
    class RFChromeWebClient extends WebChromeClient{

        /**
         * Last progress value that started a fade, reset to 0 at or below 80; it stops the same
         * fade restarting for a repeated value.
         */
        private int oldProgress;
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if(mType == TypeNormal || mType == TypePublicPlatformHistory) {
                // A title contained in the URL is blanked; otherwise a title longer than ten
                // characters is cut, so 'Search results page' becomes 'Search res...'.
                if (view.getUrl().contains(title)) {
                    // 如果标题等于URL, 则不设置标题
                    title = "";
                }else{
                    //限制最长10个自符
                    if(title.length() > 10) {
                        title = title.substring(0, 10) + "...";
                    }
                }
                showWindowMiddleTitle(title);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Sends page console output to logcat; returning true marks the message as handled.
            Log.i(TAG, consoleMessage.message() + " -- From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId());
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Below 100 the bar is made visible; at 100 it is hidden.
            if(newProgress != 100) {
                if(View.GONE == mProgressBar.getVisibility()){
                    mProgressBar.setVisibility(View.VISIBLE);
                }

                if(oldProgress != newProgress) {
                    LogObvalin.v(TAG, "网页加载进度: " + newProgress);
                    // Past 80 the bar fades from full to 0.6 opacity and past 90 from 0.6 to 0.3,
                    // each over 500 ms; a value of 85 then 95 runs both fades in turn, while a
                    // drop to 50 resets opacity to 1.
                    if (newProgress > 90 ){
                        Animation alphaAnimation = new AlphaAnimation(0.6f, 0.3f);
                        alphaAnimation.setDuration(500);
                        mProgressBar.setAnimation(alphaAnimation);
                        oldProgress = newProgress;
                    } else if (newProgress > 80){
                        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.6f);
                        alphaAnimation.setDuration(500);
                        mProgressBar.setAnimation(alphaAnimation);
                        oldProgress = newProgress;
                    }else{
                        oldProgress = 0;
                        mProgressBar.setAlpha(1.0f);
                    }
                }
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
            // The value is set on every callback, including 100 after the bar is hidden.
            mProgressBar.setProgress(newProgress);
            mProgressBar.postInvalidate();
        }
    }

    /**
     * Normal and history pages get rfNativeObj and download handling; reply and history pages get
     * nativeObject, so a history page carries both bridges.
     */
    @SuppressLint("AddJavascriptInterface")
    private void addJavascriptObject() {
        if(mType == TypeNormal || mType == TypePublicPlatformHistory) {
            mWebView.addJavascriptInterface(new RFJSInterface(), "rfNativeObj");

            mWebView.setDownloadListener(new DownloadStartListener(this));
        }

        if(mType == TypeReplyableCreate || mType == TypeReplyableView ||
                mType == TypePublicPlatformHistory){
            mWebView.addJavascriptInterface(new NativeObject(), "nativeObject");
        }
    }

    private final static String PREFIX_BASE64 = "data:image/png;base64,";

    /**
     * Reads an asset as text, dropping lines that hold only a // comment and joining the others
     * with no line breaks, so the script must not rely on newlines or carry trailing // comments
     * after code. Returns null when the asset cannot be read.
     */
    public static String assetFile2Str(Context c, String urlStr) {
        InputStream in = null;
        try {
            in = c.getAssets().open(urlStr);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line;
            do {
                line = reader.readLine();
                // Matches whole lines such as '   // note'; a line with code before // is kept in
                // full.
                if(line != null && !line.matches("^\\s*\\/\\/.*")) {
                    sb.append(line);
                }
            } while (line != null);

            reader.close();
            in.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The finally closes the stream also on the failure path.
            try {
                if(in != null)
                    in.close();
            } catch (IOException e) {
                LogObvalin.e(TAG, "assetFile2Str: " + urlStr, e);
            }
        }
        return null;
    }

    /**
     * Shape of each JSON message from nativeObject: action selects the handler, script names the
     * page function to call back, and data carries action-specific JSON.
     */
    class JSCallParam{
        String action;
        String script;
        JsonElement data;
    }

    /**
     * Answer to the history page's getUserInfo action, serialized with Gson.
     */
    class PublicPlatformUserInfo {
        public String userId;
        public String token;
        public String type;
        ///公众号标识
        public String paUuid;
    }

    /**
     * Exposed to pages as rfNativeObj; bridge methods run on a background thread, so UI work is
     * posted with runOnUiThread.
     */
    class RFJSInterface{
        final RFBrowserActivity activity = RFBrowserActivity.this;

        @JavascriptInterface
        public void onWebPageInfo(final String json, final int type){
            LogObvalin.i(TAG, "[from js: 网页分享]" + json);
            // type is the SHARE_WEB_CONTENT value that was passed into fetchWebPageInfo.
            RFBrowserActivity.this.runOnUiThread(new ShareWebContentRunnable(this, json, type));
        }

        @JavascriptInterface
        public void onUpdateBrowserTitle(final String title){
            LogObvalin.i(TAG, "[from js: 更新浏览器标题]" + title);
            // Null or empty titles are ignored; the ten-character cut matches onReceivedTitle.
            if(title != null && title.length() != 0) {
                String newTitle = title;
                if(newTitle.length() > 10)
                    newTitle = newTitle.substring(0, 10) + "...";
                final String finalNewTitle = newTitle;
                RFBrowserActivity.this.runOnUiThread(new ShowMiddleTitleRunnable(this, finalNewTitle));

            }
        }

        @JavascriptInterface
        public void onShowPublicPlatform(final String paUuid){
            LogObvalin.i(TAG, "[from js: 公众号]" + paUuid);
            // An empty uuid only shows a toast.
            if(paUuid == null || paUuid.length() == 0) {
                ToastUtil.show("没有找到公众号");
                return;
            }

            // Opens the account detail screen with the same entry value 3 used elsewhere in this
            // class.
            Intent intent = new Intent(RFBrowserActivity.this, RFPublicAccountDetailActivity.class);
            intent.putExtra("PaUid", paUuid);
            intent.putExtra("session_chat_entry", 3);
            RFBrowserActivity.this.startActivity(intent);
        }
    }

    /**
     * Posts LoadUrlRunnable to the main thread after 500 ms; onCreate uses it for every page
     * except plain non-public-platform ones.
     */
    private void delayOpenUrl(final String webViewUrl){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new LoadUrlRunnable(this, webViewUrl), 500);
    }

    /**
     * Builds and runs a javascript: URL: a null param leaves the code as given, an empty param
     * appends '();', otherwise the param is wrapped as ('p'); or (p);, so ('javascript:f', '1',
     * false) runs 'javascript:f(1);'. Code not starting with javascript:, or a missing WebView, is
     * only logged.
     */
    final void callJsCode(final String _jsCode, final String param, final boolean needQouteParam) {

        if (mWebView != null && _jsCode != null
                && _jsCode.startsWith("javascript:")) {
            String jsCode = _jsCode;
            if (param != null) {
                if (param.length() == 0) {
                    jsCode += "();";
                } else {
                    if (needQouteParam)
                        jsCode += "('" + param + "');";
                    else
                        jsCode += "(" + param + ");";
                }
            }

            LogObvalin.d(TAG, "call js code: " + jsCode);
            mWebView.loadUrl(jsCode);
        } else {
            LogObvalin.e(TAG, "call js code fail");
        }
    }

    /// 对相同资源的网址进行缓存
    Map<String, String> mUriCache = new HashMap<>();
    /**
     * Registered in onCreate for the reply modes only.
     */
    BroadcastReceiver mOnUserInfo = new UserInfoReceiver(this);

    /// 判断是否为公众号网址;
    private boolean isPublicPlatformUri(String uri){
        // A null uri means the WebView's current URL.
        if(uri == null){
            uri = mWebView.getUrl();
        }

        if(mPublicNumberPrefix == null || uri == null){
            return false;
        }

        // True when the URL contains the prefix text and its host equals the prefix's host or is a
        // subdomain of it, or when the host is one of two fixed literal hosts; a URL on another
        // host that only mentions the prefix in its query fails the host test.
        String host = hostOf(uri);
        return (uri.contains(mPublicNumberPrefix) && hostMatches(host, hostOf(mPublicNumberPrefix))) ||
                "203.0.113.25".equalsIgnoreCase(host) || "10.10.206.182".equalsIgnoreCase(host);
    }

    /**
     * Only in history mode: the URL must contain the stored history URL and have the same host or
     * a subdomain of it.
     */
    private boolean isPublicPlatformHistoryPage(String uri){
        return mType == TypePublicPlatformHistory && uri != null &&
                uri.contains(mPublicPlatFormHistoryUrl) &&
                hostMatches(hostOf(uri), hostOf(mPublicPlatFormHistoryUrl));
    }

    /// 判断是否为可回复消息页面;
    private boolean isReplyablePage(String uri){
        // The expected host depends on the mode: the stored reply host when creating, otherwise
        // the message link, otherwise the host extra from the launcher.
        String expected;
        if(mType == TypeReplyableCreate){
            expected = mRepHost;
        } else if(mReplyableInfo != null && !TextUtils.isEmpty(mReplyableInfo.link)){
            expected = mReplyableInfo.link;
        } else {
            expected = getIntent().getStringExtra("Extra_WebView_Replyable_Host");
        }
        return hostMatches(hostOf(uri), hostOf(expected));
    }

    /// 取网址中的主机名, 没有协议时按http处理;
    private static String hostOf(String url){
        if(url == null){
            return null;
        }
        String full = url.contains("://") ? url : "http://" + url;
        return Uri.parse(full).getHost();
    }

    /// 主机名相同或为其子域名;
    private static boolean hostMatches(String host, String expected){
        // Case-insensitive; a host matches itself or a subdomain, so 'a.b' matches 'b' but 'xb'
        // does not, because the dot is required. A null or empty expected host never matches.
        if(host == null || expected == null || expected.length() == 0){
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String e = expected.toLowerCase(Locale.ROOT);
        return h.equals(e) || h.endsWith("." + e);
    }

    ///<!-- sso功能 -->
    private String getToken(){
        return RFProxy.getInstance(RFBrowserActivity.this).getToken("内置浏览器");
    }

    private String getSsoToken() {
        // The SSO token is what setHttpHeaders, onJSCall and the token action send to pages.
        return RFProxy.getInstance(RFBrowserActivity.this).getSsoToken("内置浏览器");
    }

    private String getEpid() {
        return RFProxy.getInstance(RFBrowserActivity.this).getEpid();
    }

    ///获取当前用户信息
    final void getCurrentUserInfo(){
        // Parses the proxy's account JSON into the phone number and uid used by headers, URLs and
        // user-info answers; optString gives an empty string for a missing key, and after a parse
        // failure the fields keep their old values.
        String accountInfo = RFProxy.getInstance(RFBrowserActivity.this).getAccountInfo();
        LogObvalin.i(TAG, "获取当前用户信息 " + accountInfo);

        try {
            JSONObject jsonObject = new JSONObject(accountInfo);
            mCurrentUserPhoneNumber = jsonObject.optString("mobile");
            mCurrentUserId = jsonObject.optString("uid");
        }catch (Exception e){
            LogObvalin.e(TAG, "获取当前用户信息失败", e);
        }

    }

    /// 设置附加的HTTP头;
    final void setHttpHeaders(String uri){
        // Cleared first so headers from an earlier URL or mode never carry over.
        mAppendHttpHeadParams.clear();

        // 可回复消息要取的参数是SSO的Token;
        if(mType == TypeReplyableCreate || mType == TypeReplyableView){
            // Reply modes always get the SSO token and the epid, whatever the URL.
            mAppendHttpHeadParams.put(HttpHeadToken, getSsoToken());
            mAppendHttpHeadParams.put(HttpHeadAppversionForReply, getEpid());
            return;
        }

        if(isPublicPlatformUri(uri)){
            // Public-platform URLs get the user as a tel URI, the SSO token and a fixed app
            // version; the number comes from mCurrentUserPhoneNumber, so getCurrentUserInfo must
            // have filled it first.
            mAppendHttpHeadParams.put(HttpHeadMobile, "tel:+86" + mCurrentUserPhoneNumber);
            mAppendHttpHeadParams.put(HttpHeadToken, getSsoToken());
            mAppendHttpHeadParams.put(HttpHeadAppversion, "Android;RCS-1.X");
        }
    }

    ///===== 可回复消息的内容 ===== Start =====

    private String getReplyableHost(){
        String host = getIntent().getStringExtra("Extra_WebView_Replyable_Host");
        if(!host.startsWith("http://") && !host.startsWith("https://")){
            host = "http://" + host;
        }
        return host;
    }

    /// 合成创建可回复消息的网址;
    private String combineCreateReplyableUrl(){
        // Built from mReplyableInfo, which combineUrl sets just before; returns an empty string
        // when no reply host is stored. Null fields are skipped, and repserverTime comes last so
        // there is no trailing '&'.
        long diffTime = getIntent().getLongExtra("WebViewDiffTime", 0L);
        if(TextUtils.isEmpty(mRepHost)){
            return "";
        }
        String url = mRepHost + "?";
        try{
            if(mReplyableInfo.authorUri != null) {
                url += "autherUri=" + URLEncoder.encode(mReplyableInfo.authorUri, "utf-8").replace("+", "%2b") + "&";
                RFUriInfo uriInfo = RFUriInfo.parse(mReplyableInfo.authorUri);
                url += "repuid=" + uriInfo.getUid() + "&";
                url += "repsid=" + uriInfo.getSid() + "&";
            }
            if(mReplyableInfo.authorName != null)
                url += "autherName=" + URLEncoder.encode(mReplyableInfo.authorName, "utf-8") + "&";
            if(mReplyableInfo.groupId != null) {
                url += "referUri=" + URLEncoder.encode(mReplyableInfo.groupId, "utf-8") + "&";
                // Drops the first six characters of groupId; a shorter value throws, and the catch
                // below returns the URL built so far.
                url += "repgroupId=" + mReplyableInfo.groupId.substring(6) + "&";
            }
            if(mReplyableInfo.groupSubject != null)
                url += "referSubject=" + URLEncoder.encode(mReplyableInfo.groupSubject, "utf-8") + "&";
            // Uses the number from getCurrentUserInfo, where the static launcher uses the account
            // mobile number.
            if(mCurrentUserPhoneNumber != null) {
                url += "mobile=" + URLEncoder.encode(mCurrentUserPhoneNumber, "utf-8") + "&";
                url += "repmobile=" + URLEncoder.encode(mCurrentUserPhoneNumber, "utf-8") + "&";
            }
            url += "repserverTime=" + diffTime;
        } catch (Exception e){
            LogObvalin.e(TAG, "构建可回复消息入口链接时异常", e);
        }
        return url;
    }

    /// 合成查看可回复消息的网址;
    private String combineViewReplyableUrl(String host){
        // host already carries a scheme from getReplyableHost; the layout matches the URL built in
        // openReplyableMsg, and null fields are skipped.
        String url = host + "/replyable/v6/topics/";
        try {
            if(mReplyableInfo.authorUri != null)
                url += URLEncoder.encode(mReplyableInfo.authorUri, "utf-8").replace("+", "%2b") + "/";
            if(mReplyableInfo.mediaUuid != null)
                url += URLEncoder.encode(mReplyableInfo.mediaUuid, "utf-8") + "?";
            if(mReplyableInfo.authorName != null)
                url += "visitorNickName=" + URLEncoder.encode(mReplyableInfo.authorName, "utf-8") + "&";
            if(mCurrentUserPhoneNumber != null)
                url += "mobile=" + URLEncoder.encode(mCurrentUserPhoneNumber, "utf-8");
        } catch (Exception e) {
            LogObvalin.e(TAG, "构建可回复消息查看链接时异常", e);
        }
        return url;
    }

    /// 根据类型合成实际打开的网址;
    final String combineUrl(String url){
        // Only the reply modes rewrite the URL: the info extra becomes mReplyableInfo and supplies
        // the current user's name and URI; create mode builds from mRepHost, view mode uses the
        // message link or, when empty, builds from the launcher host. Other types return url
        // unchanged.
        if(mType == TypeReplyableCreate || mType == TypeReplyableView){
            String content = getIntent().getStringExtra("Extra_WebView_ReplyableInfo");
            // sendReplyTopic, getUserThumbs and isReplyablePage read the mReplyableInfo set here.
            mReplyableInfo = new Gson().fromJson(content, ReplyableInfo.class);
            mCurrentUserName = mReplyableInfo.authorName;
            mCurrentUserUri = mReplyableInfo.authorUri;
            LogObvalin.i(TAG, "可回复消息体的信息 " + mReplyableInfo);
            if(mType == TypeReplyableCreate){
                url = combineCreateReplyableUrl();
            } else if(!TextUtils.isEmpty(mReplyableInfo.link)){
                url = mReplyableInfo.link;
            } else {
                url = combineViewReplyableUrl(getReplyableHost());
            }
        }
        return url;
    }

    /**
     * Call before each native loadUrl of a page so onPageFinished judges that load afresh.
     */
    final void prepareLoadUrl(){
        mWebFinishedOK = false;
        mWebFailedUrl = null;
    }

    /// 可回复消息信息
    public static class ReplyableInfo {
        /**
         * Moved as Gson JSON between the launchers, this activity and the broadcast in
         * sendReplyTopic; fields with initial values stay empty rather than null when the JSON
         * lacks them, while groupId, groupSubject, title and type stay null.
         */
        public String groupId;
        public String groupSubject;
        public String title;
        public String type;
        public String authorName = "";
        public String authorUri = "";
        public String thumbLink = "";
        public String mainText = "";
        public String mediaUuid = "";
        public String link = "";

        @Override
        public String toString(){
            // Log text only; groupId, groupSubject and link are left out.
            return "消息体类型 " + type + ";消息体标题 " + title + ";发起方昵称 " + authorName +
                    ";发起方Uri " + authorUri + ";缩略图连接 " + thumbLink + ";详情文字 " + mainText +
                    ";唯一标识 " + mediaUuid;
        }
    }

    /// 如何回复用的参数信息
    class JSReplyMsgInfo{
        /**
         * Field names must match the page's JSON keys, spelling included, because Gson maps by
         * name; sendReplyTopic copies them into mReplyableInfo.
         */
        String reptypeName; // 类型名称
        int repType;        // 类型
        int optionType;     // 操作类型
        String autherName;  // 作者名字
        String autherUri;   // IM号
        String title;       // 消息体标题
        String repthumbLink;    // 缩略图链接
        String mainText;    // 详情文字
        String rephtmlLink;     // 跳转链接
        String mediaUuid;   // 唯一标识
    }

    /// 设置标题
    private void setNavHeader(JsonElement json, String jsFuncName){
        // Older title format: pos picks the slot and jsFuncName becomes the tap callback for left
        // or right. On the left a non-empty name wins over the code icon; on the right status
        // picks the text color. Any exception, such as a missing code or status, is logged and
        // ends the update.
        try {
            NavHeaderData data = new Gson().fromJson(json, NavHeaderData.class);
            switch (data.pos){
                case "left":
                    mNavHeaderLeftJSFun = jsFuncName;
                    if (data.name != null && data.name.length() != 0) {
                        showWindowLeftTitle(data.name);
                    } else if(data.code.equals("back")){
                        setBackgroundLeftView(R.drawable.rf_img_nav_return_black);
                        showWindowLeftImageView();
                    } else if (data.code.equals("cancel")) {
                        setBackgroundLeftView(R.drawable.rf_img_base_title_left_close);
                        showWindowLeftImageView();
                    }
                    break;
                case "middle":
                    // The middle slot only sets the title; its callback name is not stored.
                    showWindowMiddleTitle(data.name);
                    break;
                case "right":
                    mNavHeaderRightJSFun = jsFuncName;
                    if (data.name != null && data.name.length() != 0){
                        showWindowRightTextView(data.name);
                        if(data.status.equals("enable")){
                            mTitleRightTextView.setTextColor(ContextCompat.getColor(this, R.color.rf_base_titlebar_right_text_color));
                        }else if(data.status.equals("disable")){
                            mTitleRightTextView.setTextColor(ContextCompat.getColor(this, R.color.rf_base_titlebar_text_disable_color));
                        }
                    }
                    break;
                default:
                    LogObvalin.e(TAG, "设置未定义标题栏按钮 " + data.pos);
                    break;
            }
        } catch (Exception e){
            LogObvalin.e(TAG, "更新标题栏异常", e);
        }
    }

    /**
     * 设置导航条
     * @param json
     */
    private void setNavHeader(JsonElement json) {
        // Newer title format: an optional bar color, then title, left and right, each of which
        // hides its views when absent from the JSON.
        RFH5NavigationBarData data = new Gson().fromJson(json, RFH5NavigationBarData.class);
        if (data.color != null)
            setTitleBackgroundByColor(data.color);
        setNavHeaderTitle(data.title);
        setNavHeaderLeft(data.left);
        setNavHeaderRight(data.right);
    }

    private void setNavHeaderTitle(RFH5NavigationBarData.CommonData data) {
        if (data == null) {
            mTitleMiddleTextView.setVisibility(View.INVISIBLE);
            return;
        }
        // Type 1 shows key with an optional color, type 2 clears the title, other values change
        // nothing.
        switch (data.type) {
            case 1:
                showWindowMiddleTitle(data.key);
                if (!StringUtils.isNullOrEmpty(data.color))
                    setWindowMiddleTitleColor(data.color);
                break;
            case 2:
                showWindowMiddleTitle("");
                break;
        }
    }

    private void setNavHeaderLeft(RFH5NavigationBarData.CommonData data) {
        if (data == null) {
            mTitleLeftImageView.setVisibility(View.INVISIBLE);
            mTitleLeftTitle.setVisibility(View.INVISIBLE);
            return;
        }
        if (!StringUtils.isNullOrEmpty(data.color))
            setWindowLeftTitleColor(data.color);
        // Stored before the switch, so it becomes the left-tap callback for every type, unknown
        // ones included.
        mNavHeaderLeftJSFun = data.script;
        // Types: 1 back icon, 2 back icon with text, 3 close icon, 4 close icon with text, 5 text
        // only, 6 empty text.
        switch (data.type) {
            case 1:
                setBackgroundLeftView(R.drawable.rf_img_nav_return_black);
                showWindowLeftImageView();
                break;
            case 2:
                showWindowLeftImageView();
                showWindowLeftTitle(data.key);
                mTitleLeftImageView.setVisibility(View.VISIBLE);
                setBackgroundLeftView(R.drawable.rf_img_nav_return_black);
                break;
            case 3:
                setBackgroundLeftView(R.drawable.rf_img_base_title_left_close);
                showWindowLeftImageView();
                break;
            case 4:
                showWindowLeftImageView();
                showWindowLeftTitle(data.key);
                setBackgroundLeftView(R.drawable.rf_img_base_title_left_close);
                mTitleLeftImageView.setVisibility(View.VISIBLE);
                break;
            case 5:
                showWindowLeftTitle(data.key);
                break;
            case 6:
                showWindowLeftTitle("");
                break;
        }
    }

    private void setNavHeaderRight(RFH5NavigationBarData.CommonData data) {
        if (data == null) {
            mTitleRightTextView.setVisibility(View.INVISIBLE);
            mTitleRightImageView.setVisibility(View.INVISIBLE);
            return;
        }
        // Stored first and cleared again for a disabled type 1 or an unknown type; with no
        // callback, reply-mode taps on the right then do nothing.
        mNavHeaderRightJSFun = data.script;
        mTitleRightTextView.setOnClickListener(this);
        if (!StringUtils.isNullOrEmpty(data.color))
            mTitleRightTextView.setTextColor(Color.parseColor(data.color));
        switch (data.type) {
            case 1:
                showWindowRightTextView(data.key);
                // status must be present for type 1; disabling also removes the click listener.
                if (data.status.equals("disable")) {
                    mTitleRightTextView.setOnClickListener(null);
                    mNavHeaderRightJSFun = null;
                }
                break;
            case 2:
                showWindowRightTextView(data.key);
                break;
            case 3:
            // These types keep the callback but change no view.
            case 10:
            case 999:
                //ignore this button
                break;
            case 4:
                showWindowRightImageView();
                mTitleRightImageView.setImageResource(R.drawable.rf_team_img_create);
                break;
            case 5:
                showWindowRightImageView();
                break;
            case 6:
                showWindowRightImageView();
                mTitleRightImageView.setImageResource(R.drawable.rf_img_mass_helper_setting);
                break;
            case 7:
                showWindowRightTextView(data.key);
                break;
            case 8:
                showWindowRightImageView();
                mTitleRightImageView.setImageResource(R.drawable.rf_team_img_barrage);
                break;
            case 9:
                showWindowRightImageView();
                mTitleRightImageView.setImageResource(R.drawable.rf_team_img_barrage_close);
                break;
            case 11:
                showWindowRightImageView();
                mTitleRightImageView.setImageResource(R.drawable.rf_img_common_add);
                break;
            case 12:
                showWindowRightImageView();
                mTitleRightImageView.setImageResource(R.drawable.rf_team_img_more);
                break;
            case 13:
                mTitleRightTextView.setVisibility(View.INVISIBLE);
                mTitleRightImageView.setVisibility(View.INVISIBLE);
                break;
            default:
                mNavHeaderRightJSFun = null;
                break;
        }
    }

    ///===== H5回调内容 ===== Start =====

    /// 根据数据格式来构建回调;
    class NavHeaderData {
        /**
         * Keys read by the older setNavHeader: pos, name, code and status.
         */
        String code;
        String status;
        String name;
        String pos;
    }

    /**
     * Name and thumbnail pair for one user.
     */
    class H5UserInfo{
        String name;
        String thumb;

        H5UserInfo(String thumb, String name){
            this.thumb = thumb;
            this.name = name;
        }
    }

    /**
     * Holds a message text and a map of H5UserInfo entries.
     */
    class H5UserThumbResult{
        String msg;
        Map<String, H5UserInfo> data = new HashMap<>();
    }

    private void h5GetCurrentUserInfo(String jsFuncName){
        // Answers the page with uri, id, phone and name; org.json drops a key whose value is null,
        // and the JSON is passed quoted, so the page receives it as one string argument.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userUri", mCurrentUserUri)
                    .put("userId", mCurrentUserId)
                    .put("userPhoneNumber", mCurrentUserPhoneNumber)
                    .put("userName", mCurrentUserName);
        } catch (JSONException e) {
            LogObvalin.e(TAG, "H5获取当前用户失败", e);
        }
        callJsCode(jsFuncName, jsonObject.toString(), true);
    }

    private void getUserThumbs(JsonElement json, String jsFuncName){
        // Stores the page callback for later thumbnail answers, then asks the service proxy for
        // each user's info.
        mUserThumbsJSCallback = "javascript:" + jsFuncName;
        Gson gson = new Gson();
        // data must be a JSON array of strings.
        String[] uris = gson.fromJson(json, String[].class);

        // Requests are scoped to the loaded message's group, or to no group when none is loaded.
        String groupId = mReplyableInfo == null ? null : mReplyableInfo.groupId;

        for(String uri : uris){
            // Each URI has its own try, so one bad entry does not stop the others.
            try{
                String tel;
                // A URI containing tel: is reduced to its number; other values are used as given.
                if(uri.contains("tel:")) {
                    RFUriInfo info = RFUriInfo.parse(uri);
                    tel = info.getTel();
                }else{
                    tel = uri;
                }
                // 缓存记录, 用于根据通知找回原来请求的URI;
                mUriCache.put(tel, uri);
                RFProxy.getInstance(RFBrowserActivity.this).getUserInfo(0, tel, groupId, AS_NAME);
            } catch (Exception e){
                LogObvalin.e(TAG, "获取头像异常", e);
            }
        }
    }

    /**
     * Unboxes a list into an int array of the same size and order; a null element throws
     * NullPointerException.
     */
    public static int[] convertIntegers(List<Integer> integers)
    {
        int[] ret = new int[integers.size()];
        Iterator<Integer> iterator = integers.iterator();
        for (int i = 0; i < ret.length; i++)
        {
            ret[i] = iterator.next().intValue();
        }
        return ret;
    }

    final void showHtmlImgMenu(final String imgUrl){
        // Three parallel lists where the same index gives text, icon and menu id, so items must be
        // added to all three together; the click listener gets the id array and the image URL.
        List<Integer> imgRecIdList = new ArrayList<>();
        List<Integer> imgMenuIdList = new ArrayList<>();
        List<String> textList = new ArrayList<>();

        imgRecIdList.add(R.drawable.rf_img_web_share);
        imgMenuIdList.add(IMG_MENU_SEND);
        textList.add("发送给朋友");

        imgRecIdList.add(R.drawable.rf_img_web_share_to_circle);
        imgMenuIdList.add(IMG_MENU_SAVE);
        textList.add("保存到手机");

        imgRecIdList.add(R.drawable.rf_img_web_favorite);
        imgMenuIdList.add(IMG_MENU_FAV);
        textList.add("收藏");

        final int menuCount = imgMenuIdList.size();
        final int[] imgMenuIds = convertIntegers(imgMenuIdList);
        mImgContextMenu.setItems(textList.toArray(new String[textList.size()]), convertIntegers(imgRecIdList), new HtmlImgMenuClickListener(this, imgMenuIds, imgUrl));
        mImgContextMenu.show();
    }

    /**
     * Send and save both download the image first and hand the file path to a listener; favorite
     * only shows a toast.
     */
    final void onHtmlImgMenuClick(int id, final String imgUrl){
        switch (id){
            case IMG_MENU_SEND:
                DownloadImageTask sendTask = new DownloadImageTask(new ForwardImageListener(this));
                sendTask.execute(imgUrl);
                break;
            case IMG_MENU_SAVE:
                DownloadImageTask downloadTask = new DownloadImageTask(new SaveImageListener(this));
                downloadTask.execute(imgUrl);
                break;
            case IMG_MENU_FAV:
                ToastUtil.show("收藏 " + imgUrl);
                break;
        }
    }

    /**
     * Downloads one image URL to external storage on a worker thread and, on the UI thread,
     * reports the saved path or shows a failure toast.
     */
    private class DownloadImageTask extends AsyncTask<String , Void, String> {
        /**
         * Shown in the failure toast when the URL could not be read from the arguments.
         */
        private String imgUrl = "未知的图片网址";
        private String imgPath = "";
        private OnDownloadImageListener mListener;

        DownloadImageTask(OnDownloadImageListener listener){
            super();
            mListener = listener;
        }

        /**
         * The system calls this to perform work in a worker thread and delivers it the parameters given to AsyncTask.execute()
         */
        @Override
        protected String doInBackground(String... urls) {
            try {
                imgUrl = urls[0];
                URL url = new URL(imgUrl);
                final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try {
                    // Redirects are not followed, so a 3xx answer is not HTTP_OK and ends as a
                    // failure.
                    conn.setInstanceFollowRedirects(false);
                    conn.connect();

                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        String dirPath = Environment.getExternalStorageDirectory() + "/PrinofenX/PrinofenX/pictures/";
                        // The file is named by the current time in milliseconds with a .png
                        // suffix, whatever the image format.
                        String fileName = System.currentTimeMillis() + ".png";
                        imgPath = dirPath + fileName;
                        File directory = new File(dirPath);
                        // The mkdirs result is ignored; when the folder cannot be made, opening
                        // the FileOutputStream throws and the task ends in the catch.
                        directory.mkdirs();
                        File file = new File(dirPath, fileName);
                        BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                        try {
                            BufferedOutputStream bos = new BufferedOutputStream(
                                    new FileOutputStream(file));
                            try {
                                // Copies in 1 KB chunks until read returns no more data.
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = bis.read(buf)) > 0) {
                                    bos.write(buf, 0, len);
                                }
                            } finally {
                                bos.close();
                            }
                        } finally {
                            bis.close();
                        }
                        // The URL is returned only as a success marker; onPostExecute gives the
                        // listener imgPath instead.
                        return urls[0];
                    } else {
                        return null;
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                // Any exception, such as a malformed URL or a missing argument, yields null and
                // the failure toast.
                Log.e(TAG, e.getMessage());
                return null;
            }
        }

        /**
         * The system calls this to perform work in the UI thread and delivers the result from doInBackground().
         * This method won't be invoked if the AsyncTask was cancelled.
         */
        @Override
        protected void onPostExecute(String path) {
            if(path == null){
                ToastUtil.show("下载图片失败 " + imgUrl);
            } else{
                mListener.onFinish(imgPath);
            }
        }
    }

    /**
     * Receives the local file path of a downloaded image.
     */
    interface OnDownloadImageListener{
        void onFinish(String imgPath);
    }

    /**
     * Exposed as nativeObject to reply and history pages; both methods post their work to the UI
     * thread, since bridge calls arrive on a background thread.
     */
    class NativeObject {
        final RFBrowserActivity activity = RFBrowserActivity.this;
        /// 网页通过此接口调用原生功能
        @JavascriptInterface
        public void jsToNative(final String json){
            LogObvalin.i(TAG, "[from js: NativeObject]" + json);
            RFBrowserActivity.this.runOnUiThread(new NativeJsCallRunnable(this, json));
        }

        // 隐藏系统导航栏和标题栏
        @JavascriptInterface
        public void hideNavigationBar(){
            LogObvalin.i(TAG, "[from js: hideNavigationBar]");
            RFBrowserActivity.this.runOnUiThread(new HideTitleBarRunnable(this));
        }

    }

    /// 将H5回传的消息体信息广播出去;
    private void sendReplyTopic(final JsonElement json, String jsFuncName){
        // Copies the page's message fields into mReplyableInfo, broadcasts it as JSON with the
        // reply message type, then calls the page's function with no arguments when one was given.
        // Any failure, including mReplyableInfo not yet set, cancels the result and closes the
        // activity.
        try {
            JSReplyMsgInfo data = new Gson().fromJson(json, JSReplyMsgInfo.class);
            mReplyableInfo.type = data.reptypeName;
            mReplyableInfo.title = data.title;
            mReplyableInfo.mainText = data.mainText;
            mReplyableInfo.thumbLink = data.repthumbLink;
            mReplyableInfo.mediaUuid = data.mediaUuid;
            mReplyableInfo.authorUri = data.autherUri;
            mReplyableInfo.authorName = data.autherName;
            // rephtmlLink becomes link, which isReplyablePage and a later view of this message
            // prefer over a built URL.
            mReplyableInfo.link = data.rephtmlLink;

            Intent intent = new Intent();
            intent.setAction("com.obvalin.rongfly.record.video");
            intent.putExtra("Extra_Session_Msg_Type", "Extra_Session_Msg_Type_Reply");
            intent.putExtra("Extra_WebView_ReplyableInfo", new Gson().toJson(mReplyableInfo));
            sendBroadcast(intent);

            if(jsFuncName != null){
                callJsCode("javascript:" + jsFuncName, "", false);
            }

        } catch (Exception e) {
            LogObvalin.e(TAG, "发送可回复消息异常", e);
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }
    ///===== H5回调内容 ===== End =====
    ///===== 可回复消息的内容 ===== End =====

    ///===== 公众平台 ===== Start =====

    final void onJSCall(final String json){
        // Parses one bridge message and routes it by the current page: the history page handles
        // only getUserInfo, and reply modes pass everything to processReplyableMsg when the
        // current host matches the expected reply host. Messages from any other page are dropped.
        try {
            Gson gson = new Gson();
            JSCallParam jsParam = gson.fromJson(json, JSCallParam.class);
            // Uses the WebView's current URL, so a message arriving after navigation to another
            // host is ignored.
            if(isPublicPlatformHistoryPage(mWebView.getUrl())){
                if(jsParam.action.equals("getUserInfo")){
                    PublicPlatformUserInfo info = new PublicPlatformUserInfo();
                    info.paUuid = mPublicPlatformUuid;
                    info.type = "Android-1.X";
                    // userId is the stored phone number written as a tel URI.
                    info.userId = "tel:+86" + mCurrentUserPhoneNumber;
                    // Double quotes in the token are backslash-escaped before serialization.
                    info.token = getSsoToken().replace("\"", "\\\"");
                    // 设置禁用转义字符, 防止token中的字符被多次转义
                    gson = new GsonBuilder().disableHtmlEscaping().create();
                    callJsCode("javascript:" + jsParam.script, gson.toJson(info), true);
                } else {
                    LogObvalin.i(TAG, "js调用了未定义的方法 " + jsParam.action);
                }
            }else if((mType == TypeReplyableCreate || mType == TypeReplyableView) && isReplyablePage(mWebView.getUrl())) {
                processReplyableMsg(jsParam);
            }
        }catch (Exception e){
            LogObvalin.e(TAG, "解析js参数时异常", e);
        }
    }

    /**
     * Two steps: the action string is mapped to a numeric id, then the id picks the handler. An
     * unknown action keeps -1 and is only logged; a null action throws in the string switch and is
     * logged by the outer catch.
     */
    private void processReplyableMsg(JSCallParam param) {
        try {
            int actionId = -1;
            switch (param.action) {
                case sOnFinish:
                    actionId = 2;
                    break;
                case sBack:
                    actionId = 1;
                    break;
                case sError:
                    actionId = 5;
                    break;
                case sSendReplyTopic:
                    actionId = 0;
                    break;
                case sGetCurrentUserInfo:
                    actionId = 10;
                    break;
                case sGetUsersThumb:
                    actionId = 3;
                    break;
                case sGetSSOToken:
                    actionId = 4;
                    break;
                case sSetNavHeader:
                    actionId = 6;
                    break;
                case sRegHardwareBackListener:
                    actionId = 7;
                    break;
                case sSetNavigationBar:
                    actionId = 8;
                    break;
                case sHiddenNavigationBar:
                    actionId = 11;
                    break;
                case sJSIsShowNavigationBar:
                    actionId = 9;
                    break;
                case sOnBrowserClose:
                    actionId = 12;
                    break;
            }

            // Ids 1, 2 and 12 cancel and finish; 5 does the same after a load-failure toast.
            switch (actionId){
                case 0:
                    LogObvalin.i(TAG, "接收到发送数据");
                    sendReplyTopic(param.data, param.script);
                    break;
                case 1:
                    LogObvalin.i(TAG, "关闭窗口 back");
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    break;
                case 2:
                    LogObvalin.i(TAG, "关闭窗口 onFinish");
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    break;
                case 3:
                    LogObvalin.i(TAG, "H5查询头像");
                    getUserThumbs(param.data, param.script);
                    break;
                case 5:
                    LogObvalin.i(TAG, "js call error 网页加载失败");
                    setResult(Activity.RESULT_CANCELED);
                    ToastUtil.show("网页加载失败");
                    finish();
                    break;
                case 4:
                    // The token is passed quoted as the single argument of the page's callback.
                    String ssoToken = getSsoToken();
                    LogObvalin.i(TAG, "查询 token");
                    callJsCode("javascript:" + param.script, ssoToken, true);
                    break;
                case 6:
                    LogObvalin.i(TAG, "更新标题栏");
                    setNavHeader(param.data, param.script);
                    break;
                case 7:
                    LogObvalin.i(TAG, "设置物理后退键事件");
                    // Read by onKeyDown; a null or empty script leaves native back handling in
                    // place.
                    mJSKeyCodeBackFun = param.script;
                    break;
                case 8:
                    LogObvalin.i(TAG, "更新标题栏-V2");
                    setNavHeader(param.data);
                    break;
                case 9:
                    // data must be a JSON primitive: '1' hides the title bar, '2' shows it,
                    // anything else does nothing; id 11 below behaves the same.
                    if (param.data != null) {
                        String content = param.data.getAsString();
                        if (content.equals("1")) {
                            showOrHideTitleBar(View.GONE);
                        } else if (content.equals("2")) {
                            showOrHideTitleBar(View.VISIBLE);
                        }
                    }
                    break;
                case 10:
                    if (param.script != null)
                        h5GetCurrentUserInfo("javascript:" + param.script);     // added "javascript:" to jsFuncName to adapt this function invoke callJsCode
                    break;
                case 12:
                    LogObvalin.i(TAG, "关闭窗口 onFinish");
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    break;
                case 11:
                    if(param.data != null){
                        String content = param.data.getAsString();
                        if(content.equals("1")){
                            showOrHideTitleBar(View.GONE);
                        }else if(content.equals("2")){
                            showOrHideTitleBar(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    LogObvalin.i(TAG, "js调用了未定义的方法 " + param.action);
                    break;
            }
        } catch (Exception e) {
            LogObvalin.e(TAG, "处理可回复消息页面的JS调用时异常", e);
        }
    }

    /**
     * Created in onCreate after initWebView and fed by dispatchTouchEvent.
     */
    private GestureDetector mGestureDetector;

    ///===== 分享 ===== Start =====
    public class WebContent{
        ///"标题"
        public String title;
        ///"静态封面图url"
        public String thumbLink;
        ///"链接"
        public String bodyLink;
        ///"描述"
        public String description;
        ///"名称" 公众号名字
        public String author;
        public int cardType;
    }

    /**
     * Fills gaps in the page's share data from the WebView: an empty link and title come from the
     * current page, an empty description becomes the URL, and a missing author uses the account
     * name. bodyLink and title must be present in the JSON, since only their length is checked.
     */
    final void shareWebContent(final String json, final int type){
        Gson gson = new Gson();
        WebContent content = gson.fromJson(json, WebContent.class);

        if(content.bodyLink.length() == 0){
            String url = mWebView.getUrl();
            // On the history page without a query, the link gets ?paUuid=, which openWebView
            // recognises later to reopen the account history; a uuid with '@' contributes only
            // characters 8 to 17, so it must be at least 18 characters long.
            if(isPublicPlatformHistoryPage(url) && mPublicPlatformUuid != null && !url.contains("?")){
                String subUuid = mPublicPlatformUuid.contains("@") ? mPublicPlatformUuid.substring(8, 18) : mPublicPlatformUuid;
                url += "?paUuid=" + subUuid;
            }
        	content.bodyLink = url;
        }
        if(content.title.length() == 0){
            content.title = mWebView.getTitle();
        }
        if(content.description == null || content.description.length() == 0){
            content.description = mWebView.getUrl();
        }

        if(TextUtils.isEmpty(content.author) && mPublicPlatformName != null){
            content.author = mPublicPlatformName;
        }

        // cardType为1是网页小卡片 为2是公众号小卡片
        content.cardType = 1;

        // The null argument makes isPublicPlatformUri check the current WebView URL.
        if(isPublicPlatformUri(null)){
            content.cardType = 2;
        }

        if(type == SHARE_WEB_CONTENT_TO_FRIEND){
            shareToFriend(content);
        }
    }

    /**
     * Starts the forward chat screen with the content as JSON and message type 7, marked as not an
     * existing message.
     */
    private void shareToFriend(WebContent content) {
        Intent forwardIntent = new Intent(this, RFForwardChatActivity.class);
        forwardIntent.putExtra("ForwardIsMessage", false);
        forwardIntent.putExtra("ForwardMessageType", 7);
        forwardIntent.putExtra("ForwardMessageContent", new Gson().toJson(content));
        startActivity(forwardIntent);
    }
    ///===== 页面分享 ===== End =====

    ///===== 设置字号 ====== Start ======
    private void showPopuMenu(){

        // Maps the stored zoom to a seek-bar position: 75 to 0, 120 to 65, 150 to 100, and any
        // other value, the default 100 included, to 32.
        mWebViewFontSize = mSharedPreferences.getInt("WebViewFontSize", 100);
        int progress = 100;
        if(mWebViewFontSize == 75){
            progress = 0;
        } else if (mWebViewFontSize == 120){
            progress = 65;
        } else if(mWebViewFontSize != 150){
            progress = 32;
        }

        final WebViewTextSizeSettingDialog dialog = new WebViewTextSizeSettingDialog(RFBrowserActivity.this, progress);
        dialog.setSeekBarChangeListener(new FontSizeSeekBarListener(this));

        dialog.show();
    }
    ///===== 设置字号 ===== End =====

    final void changeBodyFontSize(int zoomPercent){
        // setTextZoom takes a percentage, so 100 is the normal size and 150 makes text half again
        // as large.
        mWebView.getSettings().setTextZoom(zoomPercent);
    }

    private void showActionBarMenu(Context context){
        // Builds the title-bar menu from parallel text, icon and id lists. Share, circle and copy
        // appear only after a successful load, the account item also needs a public-platform URL,
        // and open-in-browser, font and refresh are always present, so a failed load leaves just
        // those three.
        List<Integer> imgRecIdList = new ArrayList<>();
        List<Integer> imgMenuIdList = new ArrayList<>();
        List<String> textList = new ArrayList<>();

        if(mWebFinishedOK) {
            imgRecIdList.add(R.drawable.rf_img_web_share);
            imgMenuIdList.add(MENU_SEND_TO_FRIEND);
            textList.add(context.getResources().getString(R.string.rf_str_webview_sendtofriend));
        }

        if(mWebFinishedOK) {
            imgRecIdList.add(R.drawable.rf_img_web_share_to_circle);
            imgMenuIdList.add(MENU_SHAER_TO_CIRCLE);
            textList.add(context.getResources().getString(R.string.rf_str_webview_sharetocircle));
        }

        if(mWebFinishedOK) {
            imgRecIdList.add(R.drawable.rf_img_web_copy_url);
            imgMenuIdList.add(MENU_COPY_LINK);
            textList.add(context.getResources().getString(R.string.rf_str_webview_copylink));
        }

        if(mWebFinishedOK && isPublicPlatformUri(null)) {
            imgRecIdList.add(R.drawable.rf_img_web_show_public_platform_account);
            imgMenuIdList.add(MENU_SEE_PUBLICPLATFORM);
            textList.add(context.getResources().getString(R.string.rf_str_webview_see_publicplatform));
        }

        imgRecIdList.add(R.drawable.rf_img_web_open_with_browser);
        imgMenuIdList.add(MENU_OPEN_IN_EXPLORER);
        textList.add(context.getResources().getString(R.string.rf_str_webview_openinexplorer));

        imgRecIdList.add(R.drawable.rf_img_web_adjust_font);
        imgMenuIdList.add(MENU_ADJUST_FONT);
        textList.add(context.getResources().getString(R.string.rf_str_webview_adjustfont));

        imgRecIdList.add(R.drawable.rf_img_web_refresh);
        imgMenuIdList.add(MENU_REFRESH);
        textList.add(context.getResources().getString(R.string.rf_str_webview_refresh));

        final int menuCount = imgMenuIdList.size();
        final int[] imgMenuIds = convertIntegers(imgMenuIdList);
        mPopupMenu.setItems(textList.toArray(new String[textList.size()]), convertIntegers(imgRecIdList), new MenuClickListener(this, imgMenuIds));
        mPopupMenu.showAsDropDown(mTitleBarView);
    }

    final void onMenuClick(int id){
        switch (id){
            case MENU_REFRESH:
                if(mWebView != null){
                    mWebView.reload();
                }
                break;
            case MENU_SEE_PUBLICPLATFORM:
                // On the history page the account uuid is known and the detail screen opens
                // directly; on other pages the injected helper is asked for the account number.
                if(isPublicPlatformHistoryPage(mWebView.getUrl())){
                    if(mPublicPlatformUuid != null) {
                        Intent intent = new Intent(this, RFPublicAccountDetailActivity.class);
                        intent.putExtra("session_chat_entry", 3);
                        intent.putExtra("PaUid", mPublicPlatformUuid);
                        startActivity(intent);
                    }
                } else {
                    String jsCode = "javascript:RFJsObject.fetchPublicPlatformNumber();";
                    callJsCode(jsCode, null, true);
                }
                break;
            case MENU_OPEN_IN_EXPLORER:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Hands the current URL to any app that handles ACTION_VIEW; an empty URL does
                // nothing.
                String url = mWebView.getUrl();
                if(!TextUtils.isEmpty(url)) {
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                break;
            case MENU_ADJUST_FONT:
                showPopuMenu();
                break;
            case MENU_COPY_LINK:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the current URL as plain text.
                cmb.setText(mWebView.getUrl());
                showToast("已复制到剪切板");
                break;
            case MENU_SEND_TO_FRIEND:
                // Asks the page helper for share data with an unquoted argument, so this runs
                // 'javascript:RFJsObject.fetchWebPageInfo(1);'.
                callJsCode("javascript:RFJsObject.fetchWebPageInfo", String.valueOf(SHARE_WEB_CONTENT_TO_FRIEND), false);
                break;
            case MENU_SHAER_TO_CIRCLE:
                callJsCode("javascript:RFJsObject.fetchWebPageInfo", String.valueOf(SHARE_WEB_CONTENT_TO_CIRCLE), false);
                break;
            default:
                break;
        }
    }
    ///===== 分享 ===== End =====

    public static void getH5NavForRep(final Context context, final String domain){
        // Runs ReplyHostFetcher on a new plain thread and returns at once, so callers cannot wait
        // for its result.
        new Thread(new ReplyHostFetcher(domain, context)).start();
    }

}
