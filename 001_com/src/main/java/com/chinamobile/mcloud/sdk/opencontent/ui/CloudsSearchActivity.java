/*
 * Runs a keyword search screen made of an input box, a tag list of past searches, a tag list of
 * hot keywords fetched from the server, and a WebView that shows results. onCreate configures the
 * WebView, wires the input listeners, starts the asynchronous hot-word request and loads saved
 * history from preferences. A keyword from the keyboard, a history tag or a hot tag becomes a
 * redirect URL through buildUrl and is loaded with an auth header by webLoadUrl, while the screen
 * swaps the tag panel for the WebView. Typed and hot-tag searches update the shared history lists
 * and save them under SPK. In-page navigation is filtered by handleOverrideUrlLoading.
 */
package com.chinamobile.mcloud.sdk.opencontent.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.flow.FlowLayout;
import com.chinamobile.mcloud.sdk.flow.TagAdapter;
import com.chinamobile.mcloud.sdk.flow.TagFlowLayout;
import com.chinamobile.mcloud.sdk.opencontent.R;
import com.chinamobile.mcloud.sdk.opencontent.entity.repsonse.ListHotSearchResponseDataClouds;
import com.chinamobile.mcloud.sdk.opencontent.network.CloudsHttpRestApi;
import com.chinamobile.mcloud.sdk.opencontent.utils.CloudsSharePreferenceUtil;
import com.chinamobile.mcloud.sdk.opencontent.utils.CloudsUtils;
import com.chinamobile.mcloud.sdk.opencontent.utils.EncodingUtil;
import com.google.gson.Gson;
import com.huawei.CMSdkConfig;
import com.huawei.mcs.base.config.McsConfig;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import httprequest.Headers;
import httprequest.Request;

import httpresponse.HttpResponse;

import httpcallback.Callback;

/**
 * Each search action shows webView and hides rlLayoutSearch, and each return to the input does the
 * reverse, so these two views act as one toggle that the handlers below keep in step.
 */
@NBSInstrumented
public class CloudsSearchActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "CloudsSearchActivity";
    public NBSTraceUnit _nbs_trace;
    private Activity activity;
    private Context context;
    private ImageView ivSearchDel;
    private TextView titleSearchHot;
    private RelativeLayout llSearchHistory;
    private RelativeLayout rlLayoutSearch;
    private TagFlowLayout flowLayoutOfHistory;
    private TagFlowLayout flowLayoutOfHot;
    private LayoutInflater inflate;
    private EditText searchInput;
    private ImageView ivSearchInputDel;
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Search history in insertion order, oldest first, saved under SPK; the add paths cap it at
     * ten entries and skip keywords already present.
     */
    private List<String> textOfHistory = new ArrayList<>();
    /**
     * Newest-first copy of textOfHistory that backs historyTagAdapter; it is refilled in place
     * with clear, addAll and reverse rather than replaced, because the adapter holds this list
     * instance.
     */
    private List<String> reverseTextOfHistory = new ArrayList<>();
    /**
     * Hot keywords in server response order; hot tag positions index directly into this list.
     */
    private List<String> textOfHot = new ArrayList<>();
    /**
     * Preference key under which the history list is written and read back.
     */
    private final String SPK = "clouds_history";
    private TagAdapter historyTagAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clouds_activity_search);
        SystemUtil.resizeTitleBarByMargin(findViewById(R.id.searchBar));
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this,true);
        context = this;
        activity = this;
        inflate = LayoutInflater.from(this);
        flowLayoutOfHistory = findViewById(R.id.flowlayout_history);
        flowLayoutOfHot = findViewById(R.id.flowlayout_hot);
        rlLayoutSearch = findViewById(R.id.rl_layout_search);
        ivSearchDel = findViewById(R.id.iv_search_del);
        ivSearchDel.setOnClickListener(this);

        llSearchHistory = findViewById(R.id.ll_search_history);
        searchInput = findViewById(R.id.et_serach_discovery);
        // Starts the delayed focus and keyboard sequence for the search box, so searchInput must
        // already be assigned here.
        showSoftInputFromWindow(this,searchInput);
        ivSearchInputDel = findViewById(R.id.iv_search_input_del);
        ivSearchInputDel.setOnClickListener(this);
        progressBar = findViewById(R.id.clouds_search_web_progress);
        webView = findViewById(R.id.web_search);
        titleSearchHot = findViewById(R.id.tv_search_hot);
        findViewById(R.id.tv_search_cancel).setOnClickListener(this);
        // WebView settings and clients are installed before any search can reach webLoadUrl.
        openWeb();
        goSearch();
        //请求网络获取热搜关键字
        queryHotSearchKeyWord();

        //初始化标签布局
        textOfHistory = CloudsSharePreferenceUtil.getStrListValue(this, SPK);
        // With saved history the section is shown and the display list is filled newest first,
        // e.g. stored [a, b, c] is displayed c, b, a; with none the section keeps its layout
        // visibility.
        if (textOfHistory.size() != 0) {
            llSearchHistory.setVisibility(View.VISIBLE);
            reverseTextOfHistory.addAll(textOfHistory);
            Collections.reverse(reverseTextOfHistory);
        }
        // The adapter reads reverseTextOfHistory, so positions passed to the history tag listeners
        // are newest-first indexes.
        historyTagAdapter = new TagAdapter<String>(reverseTextOfHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflate.inflate(R.layout.clouds_flowlayout_tv,
                        flowLayoutOfHistory, false);
                tv.setText(s);
                return tv;
            }
        };
        flowLayoutOfHistory.setAdapter(historyTagAdapter);
        flowLayoutOfHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a history tag runs that search without touching the history lists, so
                // its position does not change.
                webView.setVisibility(View.VISIBLE);
                rlLayoutSearch.setVisibility(View.GONE);
                searchInput.setText(reverseTextOfHistory.get(position));
                searchInput.clearFocus();
                String url = buildUrl(reverseTextOfHistory.get(position));
                webLoadUrl(url);
                Log.i(TAG, "flow history key:" + reverseTextOfHistory.get(position));
                return true;
            }
        });
        // Selecting a tag only dismisses the keyboard; the search itself runs in onTagClick.
        flowLayoutOfHistory.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                hideInputWindow();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 添加热点标签
     */
    private void addHotword(List<ListHotSearchResponseDataClouds.DataBean> data) {
        // Hot words are appended to textOfHot, which the adapter created below then shows in
        // response order.
        for (ListHotSearchResponseDataClouds.DataBean bean : data) {
            textOfHot.add(bean.getHotKeyWork());
        }
        flowLayoutOfHot.setAdapter(new TagAdapter<String>(textOfHot) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {

                TextView tv = (TextView) inflate.inflate(R.layout.clouds_flowlayout_tv,
                        flowLayoutOfHot, false);
                tv.setText(s);
                return tv;
            }

        });
        flowLayoutOfHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                CloudSdkRecordUtil.onRecordEvent(CloudsSearchActivity.this,"SDK.Android.Content.search.HotTop.click");
                webView.setVisibility(View.VISIBLE);
                rlLayoutSearch.setVisibility(View.GONE);
                String key = textOfHot.get(position);
                // The trimmed key picks the per-keyword event, while the untrimmed key is what
                // gets shown, searched and stored in history.
                hotSearchBuriedPoint(key.trim());
                searchInput.setText(key);
                searchInput.clearFocus();
                String url = buildUrl(textOfHot.get(position));
                llSearchHistory.setVisibility(View.VISIBLE);
                // An existing key is left where it is; otherwise at ten entries the oldest, index
                // 0, is dropped before appending, the list is saved, and the newest-first copy is
                // rebuilt. Example: stored a..j plus k gives b..k stored and k, j, ..., b
                // displayed.
                if (!textOfHistory.contains(key)) {
                    if (textOfHistory.size() == 10) {
                        textOfHistory.remove(0);
                    }
                    textOfHistory.add(key);
                    CloudsSharePreferenceUtil.putStrListValue(context, SPK, textOfHistory);
                    reverseTextOfHistory.clear();
                    reverseTextOfHistory.addAll(textOfHistory);
                    Collections.reverse(reverseTextOfHistory);
                    // Setting the same adapter again makes the layout redraw from the refilled
                    // list.
                    flowLayoutOfHistory.setAdapter(historyTagAdapter);
                }
                webLoadUrl(url);
                Log.i(TAG, "flow hot key:" + key);
                return true;
            }
        });
        flowLayoutOfHot.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                hideInputWindow();
            }
        });
    }

    /**
     * 热词点击埋点
     */
    private void hotSearchBuriedPoint(String key) {
        // Each keyword listed here maps to its own click event; any other keyword records nothing
        // beyond the generic hot-tag event already sent by the caller.
        switch (key) {
            case "热点新闻":
                CloudSdkRecordUtil.onRecordEvent(this,"SDK.Android.Content.search.news.click");
                break;
            case "理财":
                CloudSdkRecordUtil.onRecordEvent(this,"SDK.Android.Content.search.finance.click");
                break;
            case "读书":
                CloudSdkRecordUtil.onRecordEvent(this,"SDK.Android.Content.search.workspace.click");
                break;
            case "最美公路":
                CloudSdkRecordUtil.onRecordEvent(this,"SDK.Android.Content.search.highway.click");
                break;
            case "节日":
                CloudSdkRecordUtil.onRecordEvent(this,"SDK.Android.Content.search.festival.click");
                break;
            case "健康":
                CloudSdkRecordUtil.onRecordEvent(this,"SDK.Android.Content.search.health.click");
                break;
            case "健身":
                CloudSdkRecordUtil.onRecordEvent(this,"SDK.Android.Content.search.bodybuilding.click");
                break;
            case "旅行":
                CloudSdkRecordUtil.onRecordEvent(this,"SDK.Android.Content.search.travel.click");
                break;
            case "休闲生活":
                CloudSdkRecordUtil.onRecordEvent(this,"SDK.Android.Content.search.leisure.click");
                break;
            case "养生":
                CloudSdkRecordUtil.onRecordEvent(this,"SDK.Android.Content.search.keepingfit.click");
                break;
        }

    }


    /**
     * 编辑框搜索
     */
    private void goSearch() {
        /**
         * 监听点击事件展示搜索历史页面
         */
        searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                webView.setVisibility(View.GONE);
                rlLayoutSearch.setVisibility(View.VISIBLE);
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "输入文字后的状态");
                ivSearchInputDel.setVisibility(View.VISIBLE);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i(TAG,"id:"+actionId);
                // Only the search and done IME actions are handled and consumed; any other action
                // returns false so the default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH||actionId == EditorInfo.IME_ACTION_DONE) {
                    // The keyboard is hidden only while the activity is still alive.
                    if (activity != null && !activity.isDestroyed()) {
                        CloudsUtils.hideSoftInput(activity);
                    }
                    String keyword = searchInput.getText().toString();
                    // An empty box shows the tag panels again instead of loading a page.
                    if (TextUtils.isEmpty(keyword)) {
                        webView.setVisibility(View.GONE);
                        rlLayoutSearch.setVisibility(View.VISIBLE);
                    } else {
                        CloudSdkRecordUtil.onRecordEvent(CloudsSearchActivity.this,"SDK.Android.Content.search.searchbtn.click");
                        webView.setVisibility(View.VISIBLE);
                        rlLayoutSearch.setVisibility(View.GONE);
                        String url = buildUrl(keyword);
                        webLoadUrl(url);
                        llSearchHistory.setVisibility(View.VISIBLE);
                        // Same capped, duplicate-skipping update as the hot-tag click, so a
                        // repeated keyword keeps its old place in history.
                        if (!textOfHistory.contains(keyword)) {
                            if (textOfHistory.size() == 10) {
                                textOfHistory.remove(0);
                            }
                            textOfHistory.add(keyword);
                            CloudsSharePreferenceUtil.putStrListValue(context, SPK, textOfHistory);
                            reverseTextOfHistory.clear();
                            reverseTextOfHistory.addAll(textOfHistory);
                            Collections.reverse(reverseTextOfHistory);
                            flowLayoutOfHistory.setAdapter(historyTagAdapter);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 拼接搜索URL
     */
    private String buildUrl(String key) {
        // An empty or null key yields an empty string, which callers then pass on to webLoadUrl
        // unchanged.
        if (TextUtils.isEmpty(key)) {
            return "";
        } else {
            String valueKey;
            // For text the helper reports as Chinese, the default-charset bytes are decoded again
            // as UTF-8; other text is used as typed.
            if (CloudsUtils.isChinese(key)) {
                valueKey = new String(key.getBytes(), StandardCharsets.UTF_8);
            } else {
                valueKey = key;
            }
            // The keyword goes, URI-component encoded, into the state parameter of the redirect
            // endpoint, together with the shared base64 token and a fixed fromType.
            return CloudSdkBaseUrlConfig.BASE_URL_CCOP + "/ccopapi/auth/redirect?redirectToken=" + CloudsUtils.base64Token + "&fromType=3&state=" + EncodingUtil.encodeURIComponent(valueKey);
        }
    }

    /**
     * 处理需要拦截的链接，拦截时返回true
     */
    private boolean handleOverrideUrlLoading(String url) {
        // Decoding first lets the placeholder markers match in plain form; the decoded URL, not
        // the original, is what the second screen receives.
        String decodedUrl = EncodingUtil.decodeURIComponent(url);
        Log.i(TAG, "handleOverrideUrlLoading url:" + decodedUrl);
        if (decodedUrl.contains("#linkOther#")) {
            // a link to another host opens with its placeholders unfilled
            boolean ownServer = CloudsUtils.isCloudServerUrl(decodedUrl);
            // Token and account are substituted only for URLs the helper accepts as the cloud
            // server; the token is URI-component encoded before substitution, the account is
            // inserted as is.
            if (ownServer && decodedUrl.contains("#rcsToken#")) {
                decodedUrl = CloudsUtils.rcsTokenFilter(EncodingUtil.encodeURIComponent(McsConfig.get("user_token")), decodedUrl);
            }
            if (ownServer && decodedUrl.contains("#account#")) {
                decodedUrl = CloudsUtils.accountFilter(McsConfig.get("user_account"), decodedUrl);
            }
            Log.i(TAG, " linkOther url");
            // Marked links open in a separate web activity, and returning true keeps this WebView
            // from navigating to them.
            Intent intent = new Intent(context, CloudsSecondWebviewActivity.class);
            intent.putExtra("url", decodedUrl);
            startActivity(intent);
            return true;
        }
        // Links with this launch scheme are swallowed: returning true stops the load and no other
        // action follows.
        if (decodedUrl.contains("hecaiyun://launch")) {
            return true;
        }
        // Everything else falls through to the default client handling.
        return false;
    }

    private void openWeb() {
        WebSettings webSetting = webView.getSettings();
        // These named JavaScript interfaces are removed before JavaScript is enabled below, so
        // page scripts cannot reach them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        //缩放操作
        webSetting.setSupportZoom(true);              //支持缩放

        webSetting.setDefaultTextEncodingName("utf-8");
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100; e.g. 45 shows the bar at 45, and 100 hides it until
                // a later load reports a lower value.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
            }
        };
        // Mixed-content mode exists only from API 21, so older devices keep their default
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The default user agent is kept and extended with an app name, the SDK version name and a
        // content-SDK tag.
        webSetting.setUserAgentString(webView.getSettings().getUserAgentString() + " MCloudApp" + "/" + CMSdkConfig.VERSION_NAME + "/" + "ContentSquareSDK/1.0");
        webView.setWebChromeClient(webChromeClient);

        // The client is installed through the instrumentation wrapper rather than by calling
        // setWebViewClient directly, and onDestroy detaches it the same way.
        NBSWebLoadInstrument.setWebViewClient(webView, new NBSWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
               Log.i(TAG,"search page started");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                Log.e(TAG, "页面加载ssl onReceivedSslError = " + sslError.toString());
                // Cancelling aborts the load on any certificate error, so such pages never render.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url != null && handleOverrideUrlLoading(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                if (webResourceRequest != null && handleOverrideUrlLoading(webResourceRequest.getUrl().toString())) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        });
    }

    /**
     * 加载URL
     *
     * @param linkUrl 链接url
     */
    private void webLoadUrl(String linkUrl) {
        //对URL请求进行鉴权
        Map<String, String> extraHeaders = new HashMap<>();
        // The bare base64 token is the Authorization value here, with no scheme prefix, unlike the
        // Basic prefix on the hot-word request; WebView sends these extra headers only with this
        // initial load.
        extraHeaders.put("Authorization", CloudsUtils.base64Token);
        extraHeaders.put("X-Requested-with", "com.example.clouds");
        webView.loadUrl(linkUrl, extraHeaders);
    }

    private void clearSearch() {
        // Refocuses the box and forces the keyboard through the no-argument overload.
        showSoftInputFromWindow();
    }

    /**
     * 收起输入法
     */
    private void hideInputWindow() {
        CloudsUtils.hideSoftInput(this);
    }

    @Override
    public void finish() {
        // The keyboard is dismissed before the activity closes.
        hideInputWindow();
        super.finish();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.tv_search_cancel) {
            if (!isDestroyed()) {
                // The cancel event depends on which view is showing, so it is recorded before
                // finish runs.
                cancelButtonBuriedPoint();
                finish();
            }
        } else if (id == R.id.iv_search_input_del) {
            CloudSdkRecordUtil.onRecordEvent(this,"SDK.Android.Content.search.result.enter.click");
            // setText fires afterTextChanged, which shows the clear icon, so hiding it has to come
            // after this call.
            searchInput.setText("");
            ivSearchInputDel.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            rlLayoutSearch.setVisibility(View.VISIBLE);
            showSoftInputFromWindow();
        } else if (id == R.id.iv_search_del) {
            showDelDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 取消按钮埋点
     */
    private void cancelButtonBuriedPoint() {
        // VISIBLE means a result page was showing and GONE means the tag panels were; an INVISIBLE
        // WebView records neither event.
        if (webView.getVisibility() == View.VISIBLE) {
            CloudSdkRecordUtil.onRecordEvent(CloudsSearchActivity.this,"SDK.Android.Content.search.result.cancel.click");
        }else if(webView.getVisibility() == View.GONE){
            CloudSdkRecordUtil.onRecordEvent(CloudsSearchActivity.this,"SDK.Android.Content.search.cancel.click");
        }
    }

    private void showDelDialog() {
        // Only the confirm action changes anything: both lists are emptied, the empty list is
        // saved, the layout is re-bound and the history section hidden; the cancel button gets a
        // null action.
        CloudSdkDialogUtil.createCustomDialog(this, 0.7f, 0.18f, true, "是否清除历史搜索记录", 15, 0, "", 0, 0, false, "", "取消", R.color.text_color_content_gray, null, "确定", (view) -> {
            CloudSdkRecordUtil.onRecordEvent(CloudsSearchActivity.this,"SDK.Android.Content.search.cleanhistory.click");
            textOfHistory.clear();
            CloudsSharePreferenceUtil.putStrListValue(context, SPK, textOfHistory);
            reverseTextOfHistory.clear();
            flowLayoutOfHistory.setAdapter(historyTagAdapter);
            llSearchHistory.setVisibility(View.GONE);
        }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clients are detached and JavaScript turned off before destroy, because the WebView may
        // not be used after destroy().
        webView.setWebChromeClient(null);
        NBSWebLoadInstrument.setWebViewClient(webView, null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        webView.destroy();
    }

    @Override
    protected void onPause() {
        hideInputWindow();
        super.onPause();

    }

    /**
     * 查询热搜关键字
     */
    public void queryHotSearchKeyWord() {
        // This request prefixes the token with Basic, unlike the header sent with page loads in
        // webLoadUrl.
        Headers.Builder headers = new Headers.Builder().
                add("Authorization", "Basic " + CloudsUtils.base64Token)
                .add("Content-Type", "application/json; charset=UTF-8");
        Request request = new Request.Builder().url(CloudSdkBaseUrlConfig.BASE_URL_CCOP + "/ccopapi/content/listHotSearchKeyWord").method("GET").headers(headers).build();
        // The call is asynchronous; its results reach the screen only through the two callbacks
        // below.
        CloudsHttpRestApi.getInstance().getHttpNetClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Exception e) {
                //请求失败隐藏热词标题
                titleSearchHot.setVisibility(View.GONE);
                Log.i("onFailure", "listHotSearchKeyWord:" + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponse httpResponse) {
                Log.i(TAG, "queryHotSearchKeyWord:" + httpResponse.body());
                String content = httpResponse.body();

                Gson gson = new Gson();
                // A null parse result or any code other than 200 leaves the hot section as it was.
                ListHotSearchResponseDataClouds listHotSearchWordResponse = NBSGsonInstrumentation.fromJson(gson, content, ListHotSearchResponseDataClouds.class);

                if (null != listHotSearchWordResponse && listHotSearchWordResponse.getCode().intValue() == 200) {
                    final List<ListHotSearchResponseDataClouds.DataBean> dataBeans = listHotSearchWordResponse.getData();
                    // An empty list also returns early, so the hot title is made visible only when
                    // at least one keyword arrived.
                    if (dataBeans == null || dataBeans.size() == 0) {
                        return;
                    }
                    // Views are updated by posting through runOnUiThread, and addHotword builds
                    // the tag adapter there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            titleSearchHot.setVisibility(View.VISIBLE);
                            addHotword(dataBeans);
                        }
                    });
                }
            }
        });
    }

    /**
     * 进入搜索输入框自动弹出输入键盘
     */
    private void showSoftInputFromWindow() {
        // The box is made focusable and given focus before the helper asks for the keyboard with
        // SHOW_FORCED.
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        CloudsUtils.showSoftInput(this, searchInput, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Two independent delays: after 200 ms a timer thread toggles the keyboard, and after 300 ms
     * the box is focused on the UI thread with the cursor at the end of its text. Toggling shows
     * the keyboard if hidden and hides it if shown; the timer cancels itself after its single run.
     */
    public void showSoftInputFromWindow(Activity activity,EditText editText){
        editText.postDelayed(()->{
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setSelection(editText.getText().toString().length());
        },300);
        Timer timer = new Timer();
        TimerTask tTask = new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager)  activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();

            }
        };
        timer.schedule(tTask, 200);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override below brackets its super call with the tracing begin and end
        // hooks.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
