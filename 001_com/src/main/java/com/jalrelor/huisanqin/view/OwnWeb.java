/*
 * Hosts a WebView with a thin progress bar and links a web page to native features of the app.
 * After construction, init(fragment) must be called before any page loads. It sets up the WebView,
 * installs the navigation and chrome clients, exposes a JsBridge named "flutterJsChannel" and
 * registers activity-result launchers on the fragment. A page sends JSON strings through
 * postMessage. Each one moves to the main thread, passes an origin check against loadUrl and
 * whiteUrl, and is dispatched on its "type" field. Replies go back as JSON objects through
 * flutterCallJsMethod or flutterCallJsMethodCommon. The handlers share state held in fields:
 * loadUrl, whiteUrl, the fragment and the pending file-chooser callback valueCall.
 */
package com.jalrelor.huisanqin.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.jalrelor.huisanqin.base.AppInfo;
import com.jalrelor.huisanqin.base.BaseApplication;
import com.jalrelor.huisanqin.base.BaseFragment;
import com.jalrelor.huisanqin.bean.LoginBean;
import com.jalrelor.huisanqin.net.NetClient;
import com.jalrelor.huisanqin.ui.web.WebFragment;
import com.jalrelor.huisanqin.util.ActResultContracts;
import com.jalrelor.huisanqin.util.Constants;
import com.chinamobile.mcloud.community.util.ToastUtil;
import com.chinamobile.ots.mc10086.activity.OTSMCActivity;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import io.reactivex.Observable;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONException;
import org.json.JSONObject;

import app.res.DrawableIds;
import x0.StringIds;
import app.res.ViewIds;

import app.util3.AppUtils;
import app.util3.BitmapUtils;
import app.util3.CookieUtil;
import app.util3.DeviceUtil2;
import app.util3.LocationHelper;
import app.util3.PrefsJson;
import app.util3.ValueHolder;
import app.util3.WeChatShareHelper;

import provider.TokenCallback;
import provider.TokenProvider;

import io.reactivex.schedulers.Schedulers;


import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.launcher.ARouter;

public class OwnWeb extends FrameLayout {

    /**
     * Holds the WebView's file-chooser callback from the moment the camera or picker is launched
     * until a result lambda in registerCallback answers it. Each new chooser request overwrites
     * it, and both launch paths set it just before calling launch.
     */
    public ValueCallback<Uri[]> valueCall;
    private WebView webview;
    /**
     * Set only by init. Many message handlers dereference it without a null check, so init has to
     * run before a page can post messages.
     */
    private BaseFragment fragment;
    HideRefreshCallBack hideRefreshCallBack;
    private ActivityResultLauncher takePic;
    private ActivityResultLauncher selectPic;
    private ActivityResultLauncher jumpActivity;
    private ProgressBar progressBar;
    /**
     * Base URLs the page may navigate to in place. It also counts for the origin check. When it is
     * null, shouldOverrideUrlLoading lets every http or https link load inside this view.
     */
    private String[] whiteUrl;
    /**
     * A prefix check on "http" matches both http: and https: URLs.
     */
    private static String URL_HTTP = "http";
    private static String WX_PAY = "https://wx.tenpay.com";
    /** The module's own keys in its store (the login info among them), which a page neither reads, writes nor deletes. */
    private static final List<String> APP_KEYS = Arrays.asList(Constants.SAVE_CITY, Constants.PER_INFO, Constants.IA_UPDATE,
            Constants.SAVE_PHONE, Constants.FIRST_INSTALL, Constants.AD_INFO, "cacheBean");
    private ReloadFinishListener reloadFinishCallBack;
    private ShowShareListener isShowShareListener;
    private PageFinishedCallBack pageFinishedCallBack;
    private WebCallBack webCallBack;
    /**
     * The last URL passed to loadUrl(). It is the primary origin for isTrustedOrigin and the URL
     * the login-token cookie is set on.
     */
    private String loadUrl;

    /**
     * The array is read again on every navigation and every message, so a new value applies from
     * the next check onward.
     */
    public void setWhiteUrl(String[] whiteUrl) {
        this.whiteUrl = whiteUrl;
    }

    public OwnWeb(Context context) {
        this(context, null);
    }

    public OwnWeb(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so initView has created webview and progressBar before init or
     * any setter can run.
     */
    public OwnWeb(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setHideRefreshCallBack(HideRefreshCallBack hideRefreshCallBack) {
        this.hideRefreshCallBack = hideRefreshCallBack;
    }

    public void setReloadFinishListener(ReloadFinishListener reloadFinishCallBack) {
        this.reloadFinishCallBack = reloadFinishCallBack;
    }

    public void setPageFinishedCallBack(PageFinishedCallBack pageFinishedCallBack) {
        this.pageFinishedCallBack = pageFinishedCallBack;
    }

    public void setShowShareListener(ShowShareListener isShowShareListener) {
        this.isShowShareListener = isShowShareListener;
    }

    public void setWebCallBack(WebCallBack webCallBack) {
        this.webCallBack = webCallBack;
    }

    /**
     * Fires when progress reaches Constants.DOWN_LOAD_FINISH, right after PageFinishedCallBack.
     */
    public interface ReloadFinishListener {
        void onReloadFinish();
    }

    /**
     * Receives true only when the page's "isShowShare" data is exactly "true".
     */
    public interface ShowShareListener {
        void onShowShareChanged(boolean canShare);
    }

    public interface HideRefreshCallBack {
        void onHideRefresh(boolean isHide);
    }

    public interface PageFinishedCallBack {
        void onPageFinished();
    }

    /**
     * onNavigationBarChanged gets false only for the data "0". onTitleReceived gets each title the
     * WebView reports.
     */
    public interface WebCallBack {
        void onNavigationBarChanged(boolean isShow);

        void onTitleReceived(String title);
    }

    /**
     * The WebView is added first and fills the frame. The progress bar is added second, so it is
     * drawn over the top edge, 1dp tall after dpToPx converts it to pixels.
     */
    public void initView() {
        webview = new WebView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(webview, layoutParams);
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(getResources().getDrawable(DrawableIds.pg, null));
        LayoutParams pgParms = new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getContext(), 1f));
        addView(progressBar, pgParms);
    }

    @SuppressLint("JavascriptInterface")
    public void init(BaseFragment fragment) {
        Objects.requireNonNull(fragment, "please use fragment extends BaseFragment ");
        this.fragment = fragment;
        WebSettings settings = webview.getSettings();
        // JavaScript is needed for the bridge. DOM storage lets pages use localStorage.
        // Compatibility mode lets some http content load inside https pages.
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        // ua设置
        String userAgentString = settings.getUserAgentString();
        // Appends the " sxhsq" token to the default user agent, so a server or page can match
        // requests made from this view.
        settings.setUserAgentString(userAgentString + " sxhsq");
        webview.setHorizontalScrollBarEnabled(false);// 水平不显示
        webview.setVerticalScrollBarEnabled(false); // 垂直不显示
        // The navigation client is installed through the instrumentation helper rather than
        // directly with setWebViewClient.
        NBSWebLoadInstrument.setWebViewClient(webview, new OwnWebViewClient());
        webview.setWebChromeClient(new OwnWebChromeClient());
        WebView.setWebContentsDebuggingEnabled(true);
        // 添加通讯
        webview.addJavascriptInterface(new JsBridge(), "flutterJsChannel");
        registerCallback();
        // Only a WebFragment offers a share callback. A native share action is forwarded to the
        // page as {"type":"shareToWx","data":...} through flutterCallJsMethod.
        if (fragment instanceof WebFragment) {
            WebFragment web = (WebFragment) fragment;
            web.setShareCallback(new WebFragment.ShareCallback() {
                @Override
                public void onShare(String data) {
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "shareToWx");
                    map.put("data", data);
                    evaluateJavascript(map);
                }
            });
        }
        // When the login flag turns true and login info exists, the token is written as a cookie
        // for loadUrl before the reload, so the reloaded page carries it.
        fragment.appVm.loadingFlag.observe(fragment, isLogin -> {
            if (isLogin) {
                LoginBean loginBean = AppInfo.getInstance().getLoginInfo();
                if (loginBean != null) {
                    CookieUtil.setCookie(loadUrl, Constants.COOKIE_TOKEN, loginBean.getTOKEN());
                    webview.reload();
                }
            }
        });
    }

    public void reload() {
        if (webview != null) {
            webview.reload();
        }
    }

    /**
     * The cast holds because initView added the WebView with FrameLayout.LayoutParams. Only the
     * height changes; the width stays MATCH_PARENT.
     */
    public void setWebWrap() {
        LayoutParams layoutParams = (LayoutParams) webview.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        webview.setLayoutParams(layoutParams);
    }

    public void setMatchParent() {
        LayoutParams layoutParams = (LayoutParams) webview.getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        webview.setLayoutParams(layoutParams);
    }

    /**
     * loadUrl is stored before loading, so the origin check already uses the new base while the
     * page loads.
     */
    public void loadUrl(String url) {
        this.loadUrl = url;
        webview.loadUrl(loadUrl);
    }

    public void clearCache() {
        webview.clearCache(true);
    }

    public boolean canBack() {
        return webview.canGoBack();
    }

    public void goBack() {
        webview.goBack();
    }

    public float getScollY() {
        return webview.getScrollY();
    }

    private static boolean isSameOrigin(String url, String base) {
        if (url == null || base == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri origin = Uri.parse(base);
        return origin.getHost() != null && origin.getHost().equalsIgnoreCase(target.getHost())
                && TextUtils.equals(origin.getScheme(), target.getScheme())
                && origin.getPort() == target.getPort();
    }

    /**
     * Checks loadUrl first, then each whiteUrl entry in order. A null loadUrl or a null whiteUrl
     * just skips that part, and the result is false if nothing matches.
     */
    private boolean isTrustedOrigin(String url) {
        if (isSameOrigin(url, loadUrl)) {
            return true;
        }
        if (whiteUrl != null) {
            for (String data : whiteUrl) {
                if (isSameOrigin(url, data)) {
                    return true;
                }
            }
        }
        return false;
    }

    class OwnWebViewClient extends NBSWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url.startsWith(URL_HTTP)) {
                if (whiteUrl != null) {
                    for (String data : whiteUrl) {
                        if (url.startsWith(data) && isSameOrigin(url, data)) {
                            return false;
                        }
                    }
                    fragment.jumpWithOutType(url, true);
                    return true;
                } else {
                    return false;
                }
            } else {
                // Non-http schemes such as tel: or app links are handed to the system with
                // ACTION_VIEW. If no activity accepts the intent, startActivity throws and a toast
                // appears. Either way the method returns true, so the WebView never tries to load
                // such a URL.
                Intent intents = new Intent();
                intents.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intents.setData(uri);
                try {
                    getContext().startActivity(intents);
                } catch (Exception e) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), StringIds.no_find, Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        }
    }

    class OwnWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress equal to Constants.DOWN_LOAD_FINISH hides the bar and fires the
            // page-finished listener, then the reload listener. Any other value shows the bar at
            // that progress.
            if (newProgress == Constants.DOWN_LOAD_FINISH) {
                progressBar.setVisibility(INVISIBLE);
                if (pageFinishedCallBack != null) {
                    pageFinishedCallBack.onPageFinished();
                }
                if (reloadFinishCallBack != null) {
                    reloadFinishCallBack.onReloadFinish();
                }
            } else {
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert is confirmed at once and true is returned, so alert() shows no dialog and
            // the page's script continues immediately.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (webCallBack != null) {
                webCallBack.onTitleReceived(title);
            }
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            String origin = request.getOrigin().toString();
            if (isTrustedOrigin(origin)) {
                request.grant(request.getResources());//授权web端请求的全部资源
            } else {
                request.deny();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // With no fragment, the default handling is used. Returning true below means this code
            // owns filePathCallback and must answer it exactly once. Otherwise the WebView will
            // not open another chooser.
            if (fragment == null) {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            // A capture request asks for the camera permission first and then goes through
            // openCamera. Any other request opens the picture picker directly.
            if (fileChooserParams.isCaptureEnabled()) {
                fragment.showPermisson(Manifest.permission.CAMERA, getContext().getString(StringIds.camera_txt), getContext().getString(StringIds.camera_txt), isGrant -> openCamera(filePathCallback, isGrant));
            } else {
                valueCall = filePathCallback;
                selectPic.launch(null);
            }
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The page's location request is tied to the app's runtime location permission. The
            // answer is then passed to the WebView in grantGeolocation.
            if (fragment != null) {
                fragment.showPermisson(Manifest.permission.ACCESS_FINE_LOCATION, getContext().getString(StringIds.loc_txt), getContext().getString(StringIds.loc_txt), grant -> grantGeolocation(callback, origin, grant));
            } else {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        }

        private void grantGeolocation(GeolocationPermissions.Callback callback, String origin, Boolean grant) {
            // retain=true asks the WebView to keep this decision for the origin beyond the current
            // page.
            callback.invoke(origin, grant, true);
        }

        /**
         * On denial, null completes the chooser with no file, so the page can open a new chooser
         * later.
         */
        private void openCamera(ValueCallback<Uri[]> filePathCallback, Boolean isGrant) {
            if (isGrant) {
                valueCall = filePathCallback;
                takePic.launch(null);
            } else {
                filePathCallback.onReceiveValue(null);
            }
        }
    }

    private void registerCallback() {
        // Both picker launchers answer valueCall the same way: a one-element array with the chosen
        // URI, or null when the user cancels.
        takePic = fragment.registerForActivityResult(new ActResultContracts.TakePicture(), uri -> {
            if (uri != null) {
                Uri[] result = new Uri[]{uri};
                valueCall.onReceiveValue(result);
            } else {
                valueCall.onReceiveValue(null);
            }
        });
        selectPic = fragment.registerForActivityResult(new ActResultContracts.SelectPicture(), uri -> {
            if (uri != null) {
                Uri[] result = new Uri[]{uri};
                valueCall.onReceiveValue(result);
            } else {
                valueCall.onReceiveValue(null);
            }
        });
        // Whatever result comes back, this screen navigates up when the launched activity
        // finishes. jumpActivity is only launched for OTSMCActivity.
        jumpActivity = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Navigation.findNavController(webview).navigateUp();
        });
    }

    /**
     * Its methods run on the WebView's JavaScript thread, not the main thread, so postMessage only
     * hands the data off.
     */
    private class JsBridge {

        @JavascriptInterface
        public void postMessage(String data) {
            JsToMainThread(data);
        }
    }

    /**
     * WebView and UI calls must happen on the main thread, so the message is re-emitted there. The
     * empty error handler drops any error without crashing.
     */
    private void JsToMainThread(String data) {
        Observable.just(data).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleJs, tips -> {
                });
    }

    /**
     * The origin check uses the URL current when the message is handled. When getUrl returns null,
     * no check is made and the message is processed. A missing "type", a missing key or malformed
     * JSON throws, and the catch at the end turns the message into a no-op.
     */
    private void handleJs(String data) {
        String current = webview.getUrl();
        if (current != null && !isTrustedOrigin(current)) {
            return;
        }
        try {
            JSONObject jsb = new JSONObject(data);
            String type = jsb.getString("type");
            Log.e("ownWeb", type);
            switch (type) {
                case "toLoginPage":
                    if (fragment != null) {
                        fragment.toLogin(null);
                    }
                    break;
                case "toSettingPage":
                    //跳转到其他设置页面
                    ARouter.getInstance().build("/me/SettingActivity").navigation();
                    break;
                case "useBiometricVerify":
                    break;
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                case "callPhoneNum":
                    //跳转到拨号盘
                    String phoneNum = jsb.getString("data");
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data2 = Uri.parse("tel:" + phoneNum);
                    intent.setData(data2);
                    getContext().startActivity(intent);
                    break;
                case "clearCache":
                    webview.clearCache(true);
                    break;
                // The reply carries isInstalled as the string "true" or "false", not as a boolean.
                case "isPackageAvailable":
                    JSONObject data3 = jsb.getJSONObject("data");
                    String packageName = data3.getString("packageName");
                    //检查app是否安装
                    boolean isInstalled = AppUtils.isPackageInstalled(getContext(), packageName);
                    Map<String, String> installData = new HashMap<>(2);
                    installData.put("type", "isPackageAvailable");
                    installData.put("isInstalled", String.valueOf(isInstalled));
                    evaluateJavascript(installData);
                    break;
                case "getSafeHeight":
                    // The map holds Object values, so Gson writes height as a JSON number. The
                    // reply goes to flutterCallJsMethodCommon, not flutterCallJsMethod.
                    Map<String, Object> height = new HashMap<>(2);
                    height.put("type", "getSafeHeight");
                    height.put("height", AppInfo.getInstance().getBarHeight());
                    evaluateCommonJavascript(height);
                    break;
                case "showVideoHistoryPage":
                    //显示视频历史记录
                    NavController controller2 = Navigation.findNavController(webview);
                    controller2.navigate(ViewIds.video_history, null);
                    break;
                // Fields from the page are combined with the device id from DeviceUtil2. Launching
                // through jumpActivity means this screen navigates up when that activity returns.
                case "openOTSMCActivity":
                    JSONObject otsmcData = jsb.getJSONObject("data");
                    String phoneNum2 = otsmcData.getString("phoneNum");
                    String ln = otsmcData.getString("longitude");
                    String lat = otsmcData.getString("latitude");
                    String city = otsmcData.getString("city");
                    String province = otsmcData.getString("province");
                    String imei = DeviceUtil2.getDeviceId2(getContext());

                    Intent openMCActivity = new Intent(getContext(), OTSMCActivity.class);
                    openMCActivity.putExtra("probeid", "1072");
                    openMCActivity.putExtra("packagename", "com.test.h");
                    openMCActivity.putExtra("phoneNum", phoneNum2);
                    openMCActivity.putExtra("imei", imei);
                    openMCActivity.putExtra("province", province);
                    openMCActivity.putExtra("city", city);
                    openMCActivity.putExtra("longitude", ln);
                    openMCActivity.putExtra("latitude", lat);
                    jumpActivity.launch(openMCActivity);
                    break;
                case "shareToWx":
                    //分享
                    JSONObject shareJson = jsb.getJSONObject("data");
                    String sceneStr = shareJson.getString("type");
                    // The scene comes from the "type" field: "timeLine" gives 1, "favorite" gives
                    // 2, and any other value, such as "session", stays 0.
                    int scene = 0;
                    switch (sceneStr) {
                        case "timeLine":
                            scene = 1;
                            break;
                        case "favorite":
                            scene = 2;
                            break;
                        default:
                            break;
                    }
                    String url = shareJson.getString("url");
                    String title = shareJson.getString("title");
                    String desc = shareJson.getString("subTitle");
                    String value = shareJson.getString("thumbnail");
                    WeChatShareHelper.getInstance().shareWebpage(getContext(), title, desc, url, value, scene);
                    break;
                case "isSupportFingerprintOrFace":
                    BiometricManager manager = BiometricManager.from(getContext());
                    manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
                    break;
                case "getAPPInfo":
                    // The reply type is "getAppInfo", not the request's "getAPPInfo". Its data is
                    // the inner map already serialized to a JSON string, so the page receives a
                    // string to parse, and the reply goes out on both channels.
                    Map<String, String> map = new HashMap<>();
                    map.put("version", AppInfo.getInstance().getVersion());
                    map.put("os", AppInfo.getInstance().getOs());
                    map.put("ostype", "android");
                    map.put("clientseq", AppInfo.getInstance().getClientseq());
                    map.put("androiddeviceid", AppInfo.getInstance().getTikId());
                    Map<String, String> target = new HashMap<>();
                    target.put("type", "getAppInfo");
                    target.put("data", new Gson().toJson(map));
                    evaluateJavascript(target);
                    evaluateCommonJavascript(target);
                    break;
                case "isShowShare":
                    String isShow = jsb.getString("data");
                    if (isShowShareListener != null) {
                        isShowShareListener.onShowShareChanged(isShow.equals("true"));
                    }
                    break;
                case "downloadPic":
                    // Below Android 10 (API 29), the storage permission is requested before
                    // saving. From Q on, saveBitmap runs directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        fragment.showPermisson(Manifest.permission.WRITE_EXTERNAL_STORAGE, getContext().getString(StringIds.storage_txt), getContext().getString(StringIds.storage_txt), grant -> {
                            if (grant) {
                                saveBitmap(jsb);
                            } else {
                                fragment.showToast("没有存储权限，无法保存到手机");
                            }
                        });
                    } else {
                        saveBitmap(jsb);
                    }
                    break;
                case "isForbiddenScreenCapture":
                    //防止截屏
                    if (fragment == null || fragment.getActivity() == null || fragment.getActivity().getWindow() == null) {
                        return;
                    }
                    String isForbidden = jsb.getString("data");
                    if (isForbidden.equals("true")) {
                        fragment.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                                WindowManager.LayoutParams.FLAG_SECURE);
                    } else {
                        fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                    break;
                case "hideRefresh":
                    if (hideRefreshCallBack != null) {
                        String hide = jsb.getString("data");
                        hideRefreshCallBack.onHideRefresh(hide.equals("true"));
                    }
                    break;
                case "getLocation":
                    // On grant, the location callback's fields are sent back as a JSON string
                    // under type "getLocation". The area value is received but not sent. On
                    // denial, no reply is sent.
                    fragment.showPermisson(Manifest.permission.ACCESS_FINE_LOCATION, getContext().getString(StringIds.loc_txt), getContext().getString(StringIds.loc_txt), grant -> {
                        if (grant) {
                            LocationHelper.getInstance().requestLocation((ln1, lat1, address, cityTxt, pa, area, code, errorInfo) -> {
                                Map<String, String> mapLocation = new HashMap<>();
                                //经度
                                mapLocation.put("longitude", ln1);
                                //纬度
                                mapLocation.put("latitude", lat1);
                                //地址
                                mapLocation.put("addres", address);
                                //城市
                                mapLocation.put("city", cityTxt);
                                //省份
                                mapLocation.put("province", pa);
                                //返回码
                                mapLocation.put("code", code);
                                //错误信息
                                mapLocation.put("errInfo", errorInfo);

                                Map<String, String> target1 = new HashMap<>();
                                target1.put("type", "getLocation");
                                target1.put("data", new Gson().toJson(mapLocation));
                                evaluateJavascript(target1);
                            });
                        }
                    });
                    break;
                case "openMiniProgram":
                    JSONObject data1 = jsb.getJSONObject("data");
                    WeChatShareHelper.getInstance().launchMiniProgram(data1);
                    break;
                case "openNewUrl":
                    JSONObject newUrlData = jsb.getJSONObject("data");
                    String show = newUrlData.getString("showNativeTitle");
                    String url1 = newUrlData.getString("url");
                    // A showNativeTitle of "0" opens the URL without a native title. Any other
                    // value, such as "1", shows one.
                    fragment.jumpWebWithType(url1, !"0".equals(show));
                    break;
                case "openNewUrlWithOutLogin":
                    JSONObject data4 = jsb.getJSONObject("data");
                    String show2 = data4.getString("showNativeTitle");
                    String url2 = data4.getString("url");
                    fragment.jumpWebWithTypeWithOutLogin(url2, !"0".equals(show2));
                    break;
                // Both types run the same steps: a ValueHolder with value 10001 is posted on the
                // default EventBus for its subscribers, the home flag is set, and then the
                // fragment's web logout runs.
                case "otherLogOut":
                case "logOut":
                    ValueHolder event = new ValueHolder();
                    event.setValue(10001);
                    EventBus.getDefault().post(event);
                    AppInfo.getInstance().setToHome(true);
                    fragment.loginOutFromWeb();
                    break;
                case "goBack":
                    // Navigates up the navigation graph, leaving the screen. Page history would go
                    // through goBack() on this view.
                    NavController controller = Navigation.findNavController(webview);
                    controller.navigateUp();
                    break;
                case "navigationBarShow":
                    String navigation = jsb.getString("data");
                    if (webCallBack != null) {
                        // Only "0" hides the bar. Any other value, including an empty string,
                        // shows it.
                        if ("0".equals(navigation)) {
                            webCallBack.onNavigationBarChanged(false);
                        } else {
                            webCallBack.onNavigationBarChanged(true);
                        }
                    }
                    break;
                case "showLoginPage":
                    fragment.toLogin(null);
                    break;
                case "tokenInvalid": //token失效
                    tokenInvalid();
                    break;
                case "saveData":  //本地储存
                    JSONObject saveData = jsb.getJSONObject("data");
                    // Each key in the data object is stored as a secure string unless it is in
                    // APP_KEYS, in which case it is skipped. getString turns non-string values
                    // into text, for example 5 into "5".
                    Iterator<String> keys = saveData.keys();
                    while (keys.hasNext()) {
                        String key = String.valueOf(keys.next());
                        String v = saveData.getString(key);
                        if (!APP_KEYS.contains(key)) PrefsJson.putSecureString(getContext(), key, v);
                    }
                    break;
                case "getData":  //获取本地储存
                    String dataKey = jsb.getString("data");
                    // A key in APP_KEYS is answered with an empty string instead of the stored
                    // value.
                    String getData = APP_KEYS.contains(dataKey) ? "" : PrefsJson.getSecureString(getContext(), dataKey);
                    Map<String, String> clear = new HashMap<>(2);
                    clear.put("type", "getData");
                    clear.put("data", getData);
                    evaluateJavascript(clear);
                    break;
                case "delData":  //删除本地储存
                    String deleteKey = jsb.getString("data");
                    // Deleting writes an empty string rather than removing the key.
                    if (!APP_KEYS.contains(deleteKey)) PrefsJson.putSecureString(getContext(), deleteKey, "");
                    break;
                case "getUMToken":
                    // Each of the three paths below ends with exactly one reply of type
                    // "getUMToken". The data is a token, or "" on failure or with no login. The
                    // "token" login method uses AuthnHelper; other methods ask the server for a
                    // token for targetSourceID.
                    JSONObject umData = jsb.getJSONObject("data");
                    String targetId = umData.getString("targetSourceID");
                    LoginBean info = AppInfo.getInstance().getLoginInfo();
                    final Map<String, String> um = new HashMap<>();
                    um.put("type", "getUMToken");
                    if (info != null) {
                        String loginMethod = info.getLoginMethod();
                        if ("token".equals(loginMethod)) {
                            AuthnHelper.getInstance(getContext()).getTokenImp("3", jsb1 -> {
                                try {
                                    String resultCode = jsb1.getString("resultCode");
                                    if (Constants.AUTH_SUS.equals(resultCode)) {
                                        String token = jsb1.getString("token");
                                        um.put("data", token);
                                    } else {
                                        um.put("data", "");
                                    }
                                } catch (JSONException e) {
                                    um.put("data", "");
                                }
                                evaluateJavascript(um);
                            }, true);
                        } else {
                            // No observeOn is needed here because evaluateJavascript moves to the
                            // main thread itself.
                            NetClient.getInstance().getToken(targetId).subscribe(token -> {
                                        um.put("data", token);
                                        evaluateJavascript(um);
                                    },
                                    tips -> {
                                        um.put("data", "");
                                        evaluateJavascript(um);
                                    });
                        }
                    } else {
                        um.put("data", "");
                        evaluateJavascript(um);
                    }
                    break;
                case "gotoNativePage":
                    // The item is stored in AppInfo, then the back stack is popped to
                    // ViewIds.main. inclusive=false keeps main as the visible destination.
                    String item = jsb.getString("data");
                    AppInfo.getInstance().setNp(item);
                    NavController navController = Navigation.findNavController(webview);
                    navController.popBackStack(ViewIds.main, false);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveBitmap(JSONObject jsb) {
        // Decoding and writing run on an IO thread. The file name comes from the current time in
        // milliseconds plus ".jpg", and any file with that name is replaced. Inserting into
        // MediaStore and the toast run on the main thread, and any error's message is shown as a
        // toast.
        Observable.<File>create(emitter -> {
            try {
                JSONObject data1 = jsb.getJSONObject("data");
                String base64 = data1.getString("base64");
                Bitmap decode = BitmapUtils.decodeBase64(base64);
                File file = new File(BaseApplication.getApp().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                BitmapUtils.saveToFile(file.getPath(), decode);
                emitter.onNext(file);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tips -> {
                    String url = MediaStore.Images.Media.insertImage(BaseApplication.getApp().getContentResolver(),
                            tips.getAbsolutePath(), "", null);
                    // 通知图库更新
                    BaseApplication.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url)));
                    ToastUtil.showShort("保存成功，请到相册查看");
                }, tips -> {
                    ToastUtil.showShort(tips.getMessage());
                });
    }

    /**
     * Login info is cleared before the refresh starts, so a second "tokenInvalid" during the
     * refresh goes to the else branch (logout and login page). The login method maps as follows:
     * "simLogin" to "sim", "smsLogin" to "sms", and "oneKeyLogin" or any unknown value to "token".
     * An empty token logs out, and an empty method just stops.
     */
    private void tokenInvalid() {
        //有登录信息再
        LoginBean loginInfo = AppInfo.getInstance().getLoginInfo();
        if (loginInfo != null) {
            AppInfo.getInstance().setLoginInfo(null);
            TokenProvider provider = (TokenProvider) ARouter.getInstance().build("/token/TokenProvider").navigation();
            provider.requestToken(new TokenCallback() {
                @Override
                public void onResponse(String token, String loginMethod) {
                    if (token.isEmpty()) {
                        fragment.showToast("登录失败");
                        fragment.loginOut();
                    } else {
                        if (TextUtils.isEmpty(loginMethod)) {
                            return;
                        }
                        String type = "token";
                        switch (loginMethod) {
                            case "simLogin":
                                type = "sim";
                                break;
                            case "smsLogin":
                                type = "sms";
                                break;
                            case "oneKeyLogin":
                                type = "token";
                                break;
                        }
                        NetClient.getInstance().validToken(type, token)
                                .subscribe(info -> {
                                            PrefsJson.putSecureString(getContext(), Constants.PER_INFO, new Gson().toJson(info));
                                            AppInfo.getInstance().setLoginInfo(info);
                                            fragment.appVm.loadingFlag.postValue(true);
                                            CookieUtil.setCookie(loadUrl, Constants.COOKIE_TOKEN, info.getTOKEN());
                                            webview.reload();
                                        },
                                        tip -> {
                                            fragment.loginOut();
                                            fragment.toLogin(null);
                                        });
                    }
                }
            });
        } else {
            fragment.loginOut();
            fragment.toLogin(null);
        }
    }


    /**
     * The object is serialized with Gson and inserted as an object literal. For example, a map
     * {type=getData, data=x} runs javascript:flutterCallJsMethod({"type":"getData","data":"x"}).
     * Gson escapes the string contents, the script's return value is ignored, and HashMap gives no
     * fixed key order.
     */
    public void evaluateJavascript(Object object) {
        Observable.just(new Gson().toJson(object)).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            if (webview != null) {
                webview.evaluateJavascript("javascript:" + "flutterCallJsMethod(" + data + ")", value -> {

                });
            }
        }, tips -> {

        });
    }

    /**
     * Same path as evaluateJavascript, but calls flutterCallJsMethodCommon.
     */
    public void evaluateCommonJavascript(Object object) {
        Observable.just(new Gson().toJson(object)).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            if (webview != null) {
                webview.evaluateJavascript("javascript:" + "flutterCallJsMethodCommon(" + data + ")", value -> {

                });
            }
        }, tips -> {

        });
    }
}
