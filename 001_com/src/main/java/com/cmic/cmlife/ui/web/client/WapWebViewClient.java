/*
 * Routes the navigation and resource loading of an in-app WebView. Each URL the page tries to open
 * is checked in order: phone dialing, the linkOther marker, in-app schemes, new-window flags and
 * then external scheme handlers. Only a URL that none of these take, and that UrlUtil accepts as
 * valid, loads in place. Resource requests go to WebResourceInterceptor first and fall back to the
 * default loader. When a page finishes, the client reports a visit and tells the shared
 * WebPageHost whether to show or recycle the WebView, while lastUrl carries the previous finished
 * URL into the next report.
 */
package com.cmic.cmlife.ui.web.client;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.scheme.SchemeManager;
import com.cmic.cmlife.common.scheme.bean.SchemeBean;
import com.cmic.cmlife.common.util.reportutil.ReportHelper;
import com.cmic.cmlife.ui.web.WebPageHost;
import com.cmic.cmlife.ui.web.WebResourceInterceptor;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.java.TimeUtil;
import com.cmic.filedownloader.util.UrlUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.net.URISyntaxException;
import java.util.List;
import java.util.regex.Pattern;

@NBSInstrumented
public class WapWebViewClient extends NBSWebViewClient {

    private static final Pattern schemePattern = Pattern.compile("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)");

    private final String tag = "WapWebViewClient";
    private WebPageHost callback;
    private boolean pageLoaded = false;
    private Context context;
    /**
     * URL of the previously finished page with single quotes removed, passed as the last argument
     * of each visit report; it starts empty, so the first report after creation gets "".
     */
    private String lastUrl = "";

    public WapWebViewClient(Context context, WebPageHost callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Returning true stops the WebView from loading the URL itself. handleUrl runs first; after
     * that, app_info_forward links open the detail screen, and anything UrlUtil does not accept as
     * valid is also blocked rather than loaded.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogsUtil.i(tag, "shouldOverrideUrlLoading url=" + url);

        if (handleUrl(view, url)) {
            // handleUrl has sent the URL elsewhere (dialer, another screen or an external app), so
            // the host drops this WebView.
            callback.removeWebView(view);

            return true;
        }

        if(UrlUtil.isValidUrl(url) && url.contains("app_info_forward")) {
            ARouter.getInstance()
                    .build("/appdetail/AppDetailActivity")
                    .withString("detailUrl", url)
                    .navigation();
            return true;
        }

        return !UrlUtil.isValidUrl(url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = null;
        // Only API 21+ GET requests with a URL go to the header-aware interceptor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && request != null
                && "GET".equalsIgnoreCase(request.getMethod())
                && request.getUrl() != null) {
            response = WebResourceInterceptor.interceptRequest(request.getUrl().toString(), request.getRequestHeaders());
        }
        // Interceptor misses, non-GET requests and older platforms fall back to the superclass
        // string overload, which gets no headers; a null request or URL returns null.
        if (response == null && request != null && request.getUrl() != null) {
            response = super.shouldInterceptRequest(view, request.getUrl().toString());
        }
        return response;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = WebResourceInterceptor.interceptRequest(url);
        if (response == null) {
            response = super.shouldInterceptRequest(view, url);
        }
        return response;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogsUtil.i(tag, "onPageStarted url=" + url);
        super.onPageStarted(view, url, favicon);

        // Restarts the cookie sync timer each time a page begins loading.
        CookieSyncManager.getInstance().resetSync();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogsUtil.i(tag, "onPageFinished url=" + url);
        super.onPageFinished(view, url);

        // Without a host there is nowhere to report, show or title the page, so nothing further
        // runs.
        if (callback ==null) {
            return;
        }

        String webUrl = "";
        if (url != null) {
            webUrl = url.replace("'", "");
        }

        // Visits are reported only when the host has a column resource with a non-empty resId.
        if(callback.getColumnResource() != null && !StringUtil.isEmpty(callback.getColumnResource().resId)) {
            ReportHelper.reportAppVisit(callback.getColumnResource().resId,
                    callback.getColumnResource().resType,
                    webUrl, TimeUtil.getCurrentTime(), lastUrl);
        }

        lastUrl = webUrl;

        // With pageLoaded false, the host's isLastWebView alone decides between showing this
        // WebView and recycling it.
        if (!pageLoaded && callback.isLastWebView(view)) {
            callback.showWebView(view);
        } else {
            callback.recycleWebView(view);
        }

        if (view != null) {
            String title = view.getTitle();
            // An empty title leaves the host's current title unchanged.
            if (!StringUtil.isEmpty(title)) {
                callback.updateTitle(title);
            }
        }
        callback.hideLoading(3);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        LogsUtil.i(tag, "loadResource url=" + url);
        super.onLoadResource(view, url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        LogsUtil.i(tag, "doUpdateVisitedHistory url=" + url + ",isReload=" + isReload);
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load, so a page with a certificate problem is never shown.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Returns true when the URL has been dispatched away from this WebView, and false to let
     * shouldOverrideUrlLoading apply its own checks. The order matters: tel:, the linkOther
     * marker, in-app schemes, the needNewActivity flag and then external apps.
     */
    private boolean handleUrl(WebView view, String url) {
        if (url != null && url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The context may not be an Activity, so the dialer intent needs its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        if (url != null && url.contains("&linkOther=" + "#linkOther#")) {
            ARouter.getInstance().build("/web/WebActivity").withString("mWebUrl", url).navigation();
            return true;
        }

        //打开端内界面
        SchemeBean schemeBean = SchemeManager.getInstance().parseString(url);
        // Any URL that SchemeManager recognises and opens as an in-app page stops here.
        if( SchemeManager.getInstance().handleScheme(context, schemeBean)){
            LogsUtil.d(tag,  "端内scheme uri，启动端内页面：" + url);
            return true;
        }

        boolean needNewActivity;
        // A URI that getQueryParameter cannot read (for example an opaque "mailto:x", which
        // throws) lands in the catch and counts as not needing a new activity.
        try{
            Uri uri = Uri.parse(url);
            String webNewActivity = uri.getQueryParameter("needNewActivity");
            if(!TextUtils.isEmpty(webNewActivity)
                && "true".equalsIgnoreCase(webNewActivity)){
                needNewActivity = true;
            }else{
                needNewActivity = false;
            }

            if(!needNewActivity){
                String dispatchUrl = uri.getQueryParameter("dispatchUrl");
                if(!TextUtils.isEmpty(dispatchUrl)) {
                    String dispatchNewActivity =  Uri.parse(dispatchUrl).getQueryParameter("needNewActivity");
                    needNewActivity = "true".equalsIgnoreCase(dispatchNewActivity);
                }
            }
        }catch (Exception e){
            LogsUtil.e(tag,  "Uri parse uri=" + url + " fail");
            needNewActivity = false;
        }
        if (needNewActivity) {
            ARouter.getInstance().build("/web/WebActivity").withString("mWebUrl", url).navigation();
            return true;
        }

        Intent intent;

        try {
            // "intent:" URIs become the intent they describe; other URLs become a view intent with
            // the URL as data.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException ex) {
            LogsUtil.w(tag, "Bad URI " + url + ": " + ex.getMessage());
            return false;
        }

        // When no installed activity resolves the intent, false hands the URL back to the validity
        // check in shouldOverrideUrlLoading.
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            LogsUtil.d(tag,  "客户端无支持打开该schema应用的应用，uri = " + url);
            return false;
        }

        LogsUtil.d(tag,  "schema url = " + url);

        // Web-like URLs pass on only when some handler names a specific data authority or path,
        // not just a bare scheme.
        if (schemePattern.matcher(url).matches() && !hasDataHandler(intent)) {
            LogsUtil.d(tag,  "客户端不存在打开该schema的应用，schema url = " + url);
            return false;
        }

        // Valid web URLs and app schemes stay with the WebView path, so handleUrl reports them as
        // not handled.
        if(UrlUtil.isValidUrl(url) || UrlUtil.isAppScheme(url)){
            return false;
        }else{
            //不属于客户端应用
            LogsUtil.d(tag,  "客户端存在打开该schema的应用，schema url = " + url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // With component and selector cleared and BROWSABLE added, the launch resolves by
            // category and data only, not by a component named inside the parsed URI.
            intent.setComponent(null);
            intent.setSelector(null);

            try {
                // Launches only from a BaseActivity. startActivityIfNeeded returns false when the
                // current activity is itself the best match, and that also yields false here.
                if(context instanceof BaseActivity){
                    if(!((BaseActivity)context).startActivityIfNeeded(intent, -1)) {
                        return false;
                    }
                }else{
                    return false;
                }
            } catch (Exception ex){
                LogsUtil.e(tag, "startActivity fatal,reason=" +  ex);
                return false;
            }
        }

        return true;
    }

    /**
     * True when at least one resolved handler's intent filter declares a data authority or a data
     * path. An empty or null result, or filters with neither, give false.
     */
    private boolean hasDataHandler(final Intent intent) {
        final List<ResolveInfo> handlers;

        handlers = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (handlers == null || handlers.size() == 0) {
            return false;
        }

        for (ResolveInfo resolveInfo : handlers) {
            IntentFilter filter = resolveInfo.filter;
            if (filter == null) {
                continue;
            }

            final int authorities = filter.countDataAuthorities();
            final int paths = filter.countDataPaths();

            // No data authorities or paths; skip.
            if (authorities == 0 && paths == 0) {
                continue;
            }

            return true;
        }

        return false;
    }
}
