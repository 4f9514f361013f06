/*
 * Content home screen: builds a Base64 auth token from the signed-in user, fetches the list of
 * primary columns from the content server, and turns each column into a tab backed by a
 * CloudsContentOpenFragment given the column's rewritten URL. onCreate wires the header buttons
 * and then calls buildRedirectToken before queryListPrimary, since the request header, the
 * provCode parameter and the tab URLs all read values it stores. A failed or rejected request
 * swaps the main layout for an error layout, whose refresh button repeats the request. Lifecycle
 * overrides wrap the base calls in performance-tracing hooks.
 */
package com.chinamobile.mcloud.sdk.opencontent.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.opencontent.R;
import com.chinamobile.mcloud.sdk.opencontent.dialog.NeedToOpenDialog;
import com.chinamobile.mcloud.sdk.opencontent.entity.repsonse.ListPrimaryResponseDataClouds;
import com.chinamobile.mcloud.sdk.opencontent.network.CloudsHttpRestApi;
import com.chinamobile.mcloud.sdk.opencontent.utils.CloudsDialogUtils;
import com.chinamobile.mcloud.sdk.opencontent.utils.CloudsUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.cloud.msg.base.mms.Base64;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import httprequest.Headers;
import httprequest.Request;

import httpcallback.Callback;

import httpresponse.HttpResponse;

import android.text.TextUtils;

/**
 * Description: 内容开放主页，采用viewpager与TabLayout展示分类tab
 */
@Route(path = "/opencontent/ui/CloudsContentOpenActivity")
@NBSInstrumented
public class CloudsContentOpenActivity extends CloudSdkBaseActivity implements View.OnClickListener {

    private static final String TAG = "CloudsDiscoveryActivity";
    public NBSTraceUnit _nbs_trace;
    /**
     * Tab fragments, kept in the same order as the titles handed to the adapter; initViewPager
     * fills this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private Button btFlush;
    /**
     * Province code that buildRedirectToken takes from the user; it is sent as the provCode query
     * parameter.
     */
    private String provCode;
    private Context context;
    private RelativeLayout rlError;
    private LinearLayout llMain;
    private Dialog mLoadingDialog;

    /**
     * Joins "mobile", the account and the user token with colons, Base64-encodes the result into
     * the shared CloudsUtils.base64Token, and stores provCode here and prov_code and user_account
     * in McsConfig; initViewPager later reads user_account back.
     */
    private String buildRedirectToken() {
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        String accountHome = userInfo.getToken();
        provCode = userInfo.getProvCode();
        McsConfig.setString("prov_code",provCode);
        Log.i(TAG, "accessToken loaded");
        McsConfig.setString("user_account", userInfo.getAccount());
        String token = "mobile" + ":" + userInfo.getAccount() + ":" + accountHome;
        try {
            // If UnsupportedEncodingException is thrown, the shared token keeps its previous
            // value, possibly null, and later headers and URLs use that value.
            CloudsUtils.base64Token = new String(Base64.encode(token.getBytes(), 2), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "base64Token built");
        return CloudsUtils.base64Token;
    }


    /**
     * 加载viewpager的适配器
     */
    private void initViewPager(final List<ListPrimaryResponseDataClouds.DataBean> dataList) {
        // Titles and fragments are built in the same index order, so tab i, title i and dataList
        // entry i stay aligned for the adapter.
        final List<String> titles = new ArrayList<>();
        for (ListPrimaryResponseDataClouds.DataBean dataBean : dataList) {
            // The server titles serve both as tab labels and as keys for the click-event lookup in
            // topOfHomeTabBuriedPoint.
            titles.add(dataBean.getTitle());
            Log.i(TAG, "title:" + dataBean.getTitle());
        }

        for (int i = 0; i < titles.size(); i++) {
            Fragment fragment = new CloudsContentOpenFragment();
            Bundle bundle = new Bundle();
            //处理tab的url
            String tabUrl = CloudsUtils.ampFilter(dataList.get(i).getLinkUrl());
            if (tabUrl.contains("redirectToken")) {
                tabUrl = CloudsUtils.redirectTokenFilter(CloudsUtils.base64Token, tabUrl);
            }
            if (tabUrl.contains("fromType")){
                // Tabs pass "1" as fromType, while the avatar link in onCreate sends fromType=2.
                tabUrl = CloudsUtils.fromTypeFilter("1",tabUrl);
            }
            if (tabUrl.contains("state")){
                // state is filled with this column's numeric id.
                tabUrl = CloudsUtils.stateFilter(String.valueOf(dataList.get(i).getId()),tabUrl);
            }
            //请求主页后拼上rcsToken给前端
            if (tabUrl.contains("#rcsToken#")){
                // user_token is read from McsConfig but never written in this class; the value is
                // whatever McsConfig already holds.
                tabUrl = CloudsUtils.rcsTokenFilter(McsConfig.get("user_token"),tabUrl);
            }
            //请求主页后拼上source给前端
            if (tabUrl.contains("#source#")){
                tabUrl = CloudsUtils.sourceFilter(tabUrl);
            }
            //请求主页后拼上account给前端
            if (tabUrl.contains("#account#")){
                // user_account was stored by buildRedirectToken, which onCreate runs before the
                // request that leads here.
                tabUrl = CloudsUtils.accountFilter(McsConfig.get("user_account"),tabUrl);
            }
            Log.i(TAG, "tab url ready, index:" + i);
            bundle.putString("url", tabUrl);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        CloudsContentFragmentAdapter adapter = new CloudsContentFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        /*
         * 获取控件
         */
        final ViewPager viewPager = findViewById(R.id.viewPager);
        // The offscreen limit of 4 set next keeps up to four pages on each side alive, so their
        // fragments are not recreated when the user swipes back.
        viewPager.setAdapter(adapter);
        //保留更多离屏页面，避免滑动时重新创建
        viewPager.setOffscreenPageLimit(4);

        /*
         * 存放tab
         */
        TabLayout tabLayout = findViewById(R.id.tablayout);
        // Tabs are created from the ViewPager's adapter pages.
        tabLayout.setupWithViewPager(viewPager);
        /*
         * 设置监听，当当前显示viewpager不一致时，改变Tablayout上显示的item，改变Tablayout用户点击的item
         */
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs with empty text neither switch pages nor record a click; switching skips
                // smooth scrolling, so a distant tab jumps there directly.
                if (!TextUtils.isEmpty(tab.getText())) {
                    viewPager.setCurrentItem(tab.getPosition(), false);
                    //“首页”顶部tab页面点击埋点
                    topOfHomeTabBuriedPoint(tab.getText().toString().trim());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * “首页”顶部tab页面点击埋点
     */
    private void topOfHomeTabBuriedPoint(String tabName) {
        // Records a click event only for titles that match one of these cases; any other title
        // falls to default and records nothing. The match is exact, on the title the caller has
        // already trimmed.
        switch (tabName) {
            case "全球通大讲堂":
                CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.Content.lecture.click");
                break;
            case "推荐":
                CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.Content.recommend.click");
                break;
            case "英语":
                CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.Content.english.click");
                break;
            case "高考":
                CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.Content.CollegeEntrance.click");
                break;
            case "小初高":
                CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.Content.prior.click");
                break;
            case "休闲生活":
                CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.Content.leisure.click");
                break;
            case "全民健身":
                CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.Content.bodybuilding.click");
                break;
            case "咪咕精选":
                CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.Content.MiGu.click");
                break;
            case "商业财经":
                CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.Content.finance.click");
                break;
            case "启蒙教育":
                CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.Content.formative.click");
                break;
            case "模板素材":
                CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.Content.template.click");
                break;
            case "漫画部落":
                CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.Content.cartoon.click");
                break;
            case "职场提升":
                CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.Content.workplace.click");
                break;
            case "考研考证":
                CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.Content.postgraduate.click");
                break;
            default:
                break;
        }
    }

    /**
     * 弹出需要开通的提示框
     */
    public void shToast() {
        // Posting to the UI thread lets background callbacks call this directly. show() throws
        // IllegalStateException once the activity state has been saved; the catch means a late
        // call just skips the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogFragment needToOpenDialog = new NeedToOpenDialog();
                try {
                    needToOpenDialog.show(getSupportFragmentManager(), "needToOpenDialog");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 消失
     */
    public void disDialog() {
        // Runs on the UI thread, and the null check plus the reset mean only the first of repeated
        // calls dismisses anything.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mLoadingDialog) {
                    CloudsDialogUtils.dismissDialog(context, mLoadingDialog);
                    mLoadingDialog = null;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The refresh button on the error layout repeats the column request; the callback then
        // decides which layout to show.
        if (v.getId() == R.id.clouds_bt_net_flush) {
            queryListPrimary();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 点击搜索，跳入搜索页面
     */
    public void onCloudsSearchClick(View v) {
        // Opens search; the search box set up in onCreate does the same and also records an event.
        startActivity(new Intent(CloudsContentOpenActivity.this, CloudsSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.clouds_activity_open_content);
        SystemUtil.resizeTitleBarByMargin(findViewById(R.id.titlebar));
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);

        context = this;
        rlError = findViewById(R.id.clouds_activity_error);
        llMain = findViewById(R.id.clouds_activity_main);
        btFlush = findViewById(R.id.clouds_bt_net_flush);
        btFlush.setOnClickListener(this);

        findViewById(R.id.layout_search_main_discovery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //“首页”搜索入口埋点
                CloudSdkRecordUtil.onRecordEvent(CloudsContentOpenActivity.this, "SDK.Android.Content.searchbox.click");
                Intent intent = new Intent(context, CloudsSearchActivity.class);
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //用户头像点击事件
        findViewById(R.id.iv_discovery_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CloudSdkRecordUtil.onRecordEvent(CloudsContentOpenActivity.this, "SDK.Android.Content.Personal.click");
                Intent intent = new Intent(context, CloudsSecondWebviewActivity.class);
                // The personal-page link is built from the shared Base64 token with fromType=2, so
                // it relies on buildRedirectToken having run earlier in onCreate.
                String url = CloudSdkBaseUrlConfig.BASE_URL_CCOP + "/ccopapi/auth/redirect?redirectToken=" + CloudsUtils.base64Token + "&fromType=2";
                intent.putExtra("url", url);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //顶部退出按钮点击事件监听
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //退出按钮点击埋点
                CloudSdkRecordUtil.onRecordEvent(CloudsContentOpenActivity.this, "SDK.Android.Content.exit.click");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 构建一个token
        buildRedirectToken();
        // The request is asynchronous, so onCreate returns with both layouts in their layout-file
        // visibility until a callback changes them.
        queryListPrimary();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * 请求主页
     */
    public void queryListPrimary() {

        // Sends the Base64 token as Basic authorization; if provCode is unset, string
        // concatenation appends the text "null" to the URL.
        Headers.Builder headers = new Headers.Builder().add("Authorization", "Basic " + CloudsUtils.base64Token)
                .add("Content-Type", "application/json");
        String listUrl = CloudSdkBaseUrlConfig.BASE_URL_CCOP + "/ccopapi/column/listPrimary?provCode=" + provCode;
        Log.i(TAG, "listUrl :" + listUrl);
        Request request = new Request.Builder().url(listUrl).method("GET").headers(headers).build();
        // enqueue sends the request without blocking and answers through onFailure or onResponse.
        CloudsHttpRestApi.getInstance().getHttpNetClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Exception e) {
                // The error layout replaces the main layout and offers the refresh button.
                Log.i("onFailure", "listprimary:" + e.getMessage());
                llMain.setVisibility(View.GONE);
                rlError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(HttpResponse httpResponse) {
                Log.i("cloudsHttp", "listprimary:" + httpResponse.body());
                String content = httpResponse.body();

                Gson gson = new Gson();
                // Parsing goes through the tracing wrapper around Gson; a null result or a code
                // other than 200 shows the error layout.
                ListPrimaryResponseDataClouds listPrimaryResponseDataClouds = NBSGsonInstrumentation.fromJson(gson, content, ListPrimaryResponseDataClouds.class);
                if (listPrimaryResponseDataClouds != null && listPrimaryResponseDataClouds.getCode() == 200) {
                    final List<ListPrimaryResponseDataClouds.DataBean> dataList = listPrimaryResponseDataClouds.getData();
                    // A 200 reply with a null or empty list changes nothing: neither layout is
                    // toggled and no tabs are built.
                    if (dataList != null && dataList.size() != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                llMain.setVisibility(View.VISIBLE);
                                rlError.setVisibility(View.GONE);
                                // Building the tabs inside this runnable keeps fragment and view
                                // work on the UI thread.
                                initViewPager(dataList);
                            }
                        });
                    }
                } else {
                    llMain.setVisibility(View.GONE);
                    rlError.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        //离开页面时关闭仍在显示的弹窗
        disDialog();
        // onDestroy runs on the UI thread, so runOnUiThread runs the dismissal immediately, before
        // super.onDestroy.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This override and the lifecycle overrides below report to the tracing agent around the
        // normal base call and leave its result unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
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
