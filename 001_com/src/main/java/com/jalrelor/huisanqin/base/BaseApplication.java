/*
 * Application base that configures app-wide libraries. A static block sets the default
 * pull-to-refresh header. onCreate records the instance, starts the video agent and ring SDKs only
 * in processes whose names match, sets a per-process WebView data directory suffix, and loads a
 * native library. Because onCreate runs in every process of the app, the process-name checks
 * decide which SDKs start where.
 */
package com.jalrelor.huisanqin.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.zendarel.video.components.MGSVSDK;
import com.zendarel.vrbt.helper.MGVrbtInitHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.ColorIds;

import app.util3.DeviceUtil2;
import app.util3.RingBusinessImpl;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import mg.rbt.MGRing;

public class BaseApplication extends Application {

    // 全局默认下拉刷新头
    static {
        // Runs when the class loads, before any refresh layout is created. Each new layout gets
        // the app main color with white and a classic header.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {

                refreshLayout.setPrimaryColorsId(ColorIds.app_main_color,android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
    }

    /**
     * Returns null until onCreate or setInstance has run.
     */
    public static Application getApp() {
        return instance;
    }

    public static Application instance;

    private void initWebViewSuffix() {
        // From API 28, WebView cannot share one data directory across processes, so each process
        // uses its own name as the suffix. This must run before any WebView is created in the
        // process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = BaseApplication.getProcessName();
            WebView.setDataDirectorySuffix(processName);
        }
    }

    public static void setInstance(Application application) {
        instance = application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);


    }

    /**
     * 初始化 MGRing 相关组件: the SDK with the host's listener of its actions and pages (RingBusinessImpl).
     * Static, so that an Application that is not this class (the app's App) starts it too.
     */
    public static void initMGRing(Application app) {
        MGRing.initialize(app, true);
        MGVrbtInitHelper.init(app);
        RingBusinessImpl ring = new RingBusinessImpl();
        MGVrbtInitHelper.setIVrbtViewListener(ring);
        MGRing.setBusinessListener(ring);
        Log.e("MGRing", "MyApplication--->initMGRing");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;


        // A process whose name contains AgentService loads the agent first and then also starts
        // the ring SDK in the next check. Processes whose names contain neither substring start
        // neither.
        if (!TextUtils.isEmpty(DeviceUtil2.getProcessName(this)) && DeviceUtil2.getProcessName(this).contains("AgentService")) {
            MGSVSDK.loadInitAgent(this);
        }
        if (!TextUtils.isEmpty(DeviceUtil2.getProcessName(this))) {
            if (DeviceUtil2.getProcessName(this).contains("AgentService") || DeviceUtil2.getProcessName(this).contains("dynamic")) {
                initMGRing(this);
            }
        }

        initWebViewSuffix();


        // Loaded in every process after the SDK setup. A missing library throws
        // UnsatisfiedLinkError and stops onCreate.
        System.loadLibrary("msaoaidsec");


    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so no cleanup should rely on it.
        super.onTerminate();
    }


}
