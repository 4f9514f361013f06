package com.cmic.cmlife;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import cn.evledex.richpush.Constant;
import cn.evledex.richpush.RichPushListener;
import cn.evledex.richpush.RichPushManager;
import cn.evledex.richpush.util.RichPrefs;

import com.cmic.cmlife.common.config.ServerConfig;
import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.notification.AppInitializer;
import com.cmic.cmlife.common.scheme.SchemeManager;
import com.cmic.cmlife.common.util.CacheDirs;
import com.cmic.cmlife.common.util.download.DownloadController;
import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.android.AppInfoUtil;
import com.cmic.common.tool.data.android.ProcessUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.filedownloader.report.DownloadStatusReporter;
import com.cylalix.WicityApplication;
import com.cylalix.wicity.china.R;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

/**
 * 应用系统
 */
@NBSInstrumented
public class App extends MultiDexApplication {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * The instance is stored in the constructor, so getInstance() already works in
     * attachBaseContext, before onCreate().
     */
    public App() {
        instance = this;
    }

    @Override
    public void onCreate() {
        // The begin and end calls bracket super.onCreate() and all startup work, so keep new init
        // steps between them.
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();
        initComponents();
        NBSAppInstrumentation.applicationCreateEndIns();
    }

    /**
     * 初始化组件
     */
    private void initComponents() {
        //初始化App环境信息，日志等
        AppHolder.init(this, createLogBundle());
        WicityApplication.init(this);
        com.jalrelor.huisanqin.base.BaseApplication.setInstance(this);
        // The IM core, in every process: the wrapper starts what the current process runs.
        com.obvalin.rongfly.ui.sdk.ImSDK.getInstance().init(this);
        //应用级初始化参数
        AppInitializer.getInstance().init(this);
        // Runs before the main-process check because it only acts in other processes, and it must
        // come before that process first uses a WebView.
        setWebViewDataSuffix();
        RichPushManager.getInstance().initialize2(this);
        // The video SDK starts in every process (it keeps its CDN domains only in the main one); a
        // null number lets it take the one saved under MEMBER_NUMBER.
        com.zendarel.video.components.MGSVSDK.loadInit(this, null, getString(R.string.mgsv_client_id),
                getString(R.string.mgsv_encrypt_id), getString(R.string.mgsv_channel_id),
                getString(R.string.mgsv_terminal_id), getString(R.string.mgsv_pwid),
                String.valueOf(AppInfoUtil.getVersionCode()), "");
        //只在主进程中做些初始化
        if (!ProcessUtil.isMainProcess()) {
            // Secondary processes stop here, so routing, server config and downloads start only in
            // the main process.
            return;
        }
        //初始化路由：开发版本开始调试模式
        if (AppInfoUtil.isDebuggable()) {
            com.alibaba.android.arouter.launcher.ARouter.openLog();
            com.alibaba.android.arouter.launcher.ARouter.openDebug();
        }
        com.alibaba.android.arouter.launcher.ARouter.init(this);
        // The ring SDK, whose pages the module's video tab shows, with the app's listener (as BaseApplication starts it).
        com.jalrelor.huisanqin.base.BaseApplication.initMGRing(this);
        com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication.getInstance().init(this);
        startRichPush();
        // Must run before the reporter below, which reads getPpsUrl() and getMainCache() from what
        // this sets up.
        initServers();
        DownloadController.startFromUrl(CacheDirs.getDownloadDir());
        analytics.TaskExecutor.getInstance().submit(new analytics.DirInitTask(getFilesDir()));
        DownloadStatusReporter.getInstance().init(this, ServerConfig.getInstance().getPpsUrl(),
                HttpCacheManager.getInstance().getMainCache(), true);
    }

    /**
     * RichPush's privacy grant, stored when the user agrees to the terms (the splash's terms dialog);
     * RichPush starts at once, as it does at each later start of the app.
     */
    public void grantPushPolicy() {
        RichPrefs.putString2(this, Constant.IS_GRANT, "true");
        RichPushManager.getInstance().initialize2(this);
        startRichPush();
    }

    /** RichPush's listener and start, in the main process once the user has granted its policy. */
    private void startRichPush() {
        if ("true".equals(RichPrefs.getString2(this, Constant.IS_GRANT, ""))) {
            RichPushManager.getInstance().setListener(new RichPushListener() {
                @Override
                public void OnReceiveMessage(Context context, String msgId, String ext, String channel) {
                }

                @Override
                public void OnReceiveToken(String channel) {
                }

                @Override
                public void OnReceiveTokenErr(int code, String err) {
                }

                // A tapped push opens the page that its link names.
                @Override
                public void onClickCallBack(Context context, String ext) {
                    SchemeManager.getInstance().handleScheme(context, SchemeManager.getInstance().parseString(ext));
                }
            });
            RichPushManager.getInstance().init(new JSONObject());
        }
    }

    private static Bundle createLogBundle() {
        Bundle logBundle = new Bundle();
        logBundle.putString("KEY_DISK_ROOT_NAME", "5glife");
        logBundle.putString("KEY_LOG_SUB_DIR_NAME", "log");
        logBundle.putBoolean("KEY_OPEN_LOG", false);
        logBundle.putInt("KEY_LOG_TYPE", 0);
        return logBundle;
    }

    /**
     * 初始化服务
     */
    private void initServers() {
        ServerConfig.getInstance().init(this, "server_config.properties", true,
                "online", "online");
        HttpCacheManager.getInstance().init(this, false);
    }

    /**
     * 设置Web Date目录隔离，这个设置作用于最初访问的WebView
     */
    private void setWebViewDataSuffix() {
        // setDataDirectorySuffix exists only from API 28 (P); the main process keeps the default
        // data directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !ProcessUtil.isMainProcess()) {
            //Android默认的WebView数据文件加是固定的，如果不是主进程中访问，这儿要设置一下后缀，因为同一段时间内只能一个进程访问
            String suffix = getProcessName();
            // An empty process name falls back to one fixed suffix, so all such processes would
            // share that directory.
            WebView.setDataDirectorySuffix(StringUtil.isEmpty(suffix) ? "cmccweb" : suffix);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        super.attachBaseContext(base);
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

}
