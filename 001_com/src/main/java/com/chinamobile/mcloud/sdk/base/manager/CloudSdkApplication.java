/*
 * Process-wide singleton that sets up the SDK once the host app hands over its Application. init
 * stores that object as both the global context and the application, then runs setup in a fixed
 * order: device headers into Constant, resources, crash reporting, lifecycle tracking, record
 * reporting, the optional feature modules loaded by class name, toasts, and finally ARouter on a
 * background thread. It also registers itself as an app-state watcher. On each move to the
 * background or foreground, it asks for a token refresh when the stored login stamp is at least 15
 * days old.
 */
package com.chinamobile.mcloud.sdk.base.manager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkDeviceInfoRecordUtil;
import com.chinamobile.mcloud.sdk.base.record.core.CloudSdkRecordPackageUtils;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkResourcesUtil;
import com.chinamobile.mcloud.sdk.base.util.CrashReportUtil;
import com.chinamobile.mcloud.sdk.base.util.DeviceUtils;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.alibaba.android.arouter.launcher.ARouter;

import android.text.TextUtils;

public class CloudSdkApplication {

    private final String LOG_TAG = getClass().getSimpleName();
    @SuppressLint("StaticFieldLeak")
    private static CloudSdkApplication INSTANCE;
    private Application mApplication;
    private Context mGlobalContext;

    //判断app是否在后台
    public static boolean isAppRun = true;

    /**
     * Class names of optional feature modules, loaded by reflection. A name whose class is not in
     * the build is logged and skipped.
     */
    private final String[] modules = {
            "com.chinamobile.mcloud.sdk.backup.manager.BackupApplication",
            "com.chinamobile.mcloud.sdk.trans.TransApplication",
            "com.chinamobile.mcloud.sdk.family.movie.MovieApplication"
    };

    /**
     * Each listed module class must implement this, with a public no-arg constructor, to be set up
     * by init and torn down by signOutModule.
     */
    public interface IApplication {
        void init(Application application);

        void signOut(Application application);
    }

    private CloudSdkApplication() {

    }


    /**
     * Runs ARouter setup off the calling thread. It reads mApplication, so it must start only
     * after init has assigned that field, which is why init calls it last.
     */
    private void asyncInit(){
        //异步初始化
        new Thread(() -> {
            initARouter(getApplication());
        }).start();
    }


    public static synchronized CloudSdkApplication getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CloudSdkApplication();
        }
        return INSTANCE;
    }

    /**
     * 初始化ARouter
     */
    private void initARouter(Application application){
        ARouter.init(application);
    }


    public Application getApplication() {
        return mApplication;
    }

    /**
     * 获取全局的 context
     *
     * @return context
     */
    public Context getGlobalContext() {
        return mGlobalContext;
    }

    /**
     * 初始化
     *
     * @param application
     */
    public void init(Application application) {
        // A null application leaves every field unset and skips every step, so later calls to
        // getApplication and getGlobalContext return null.
        if (application == null) {
            Logger.e(LOG_TAG, "application is null");
            return;
        }
        this.mGlobalContext = application;
        this.mApplication = application;

        initConfig();
        CloudSdkResourcesUtil.getInstance().init(getGlobalContext());
        initCrashReport(getApplication());
        // Registers the activity callbacks and this object's state watcher. The watcher only hears
        // about SDK activities counted by CloudSdkLifeCycleManager.
        initLifeCycleManager(application);
        initCrashHandlerUtils(getGlobalContext());
        initThirdDataManager();
        initRecordReport();
        initModule();
        ToastUtil.init(mGlobalContext);

        asyncInit();

    }

    /**
     * 初始化配置文件
     */
    private void initConfig() {
        Constant.xDeviceInfo = DeviceUtils.getxDeviceInfo(getGlobalContext());
        Constant.xUserAgent = DeviceUtils.getXUserAgent(getGlobalContext());
        Constant.xSvcType = "1";
        // Reads the channel saved in shared preferences, or an empty string when none was saved.
        Constant.xhuaweichannedSrc = SharePreferencesUtil.getString("channel", "");
    }

    private void initThirdDataManager() {
    }

    /**
     * 崩溃监听器
     */
    private void initCrashHandlerUtils(Context context) {
    }


    /**
     * 初始化 crash report
     */
    private void initCrashReport(Context appContext) {
        CrashReportUtil.initCrashReport(appContext, "0c51055dfb", true);
    }

    /**
     * 初始化记录上报
     */
    private void initRecordReport() {
        CloudSdkRecordPackageUtils.getInstance().init(getGlobalContext());
        CloudSdkDeviceInfoRecordUtil.getInstance().init();
    }


    /**
     * 初始化 生命周期管理
     *
     * @param application
     */
    private void initLifeCycleManager(Application application) {
        CloudSdkLifeCycleManager.getInstance().init(application);
        CloudSdkLifeCycleManager.getInstance().registerAppStateWatcher(this,
                new CloudSdkLifeCycleManager.AppStateWatcher() {
                    @Override
                    public void onApplicationPause() {
                        // Set before the refresh check, so code reading isAppRun sees the new
                        // state even when no refresh is due.
                        isAppRun = false;
                        Logger.i(LOG_TAG,"app 进入后台运行");
                        // When compareTime returns true it also resets the stored stamp to now, so
                        // a pause and the resume after it do not both trigger a refresh.
                        if(compareTime()){
                            // Passes the token cached right now; refreshToken returns at once when
                            // it is empty, so a logged-out user causes no request.
                            CloudSdkTokenManager.getInstance().refreshToken(application,
                                    CloudSdkAccountManager.getUserInfo().getToken());
                        }
                    }

                    @Override
                    public void onApplicationResume() {
                        isAppRun = true;
                        Logger.i(LOG_TAG,"app 进入前台运行");
                        if(compareTime()){
                            CloudSdkTokenManager.getInstance().refreshToken(application,
                                    CloudSdkAccountManager.getUserInfo().getToken());
                        }
                    }
                });
    }

    /**
     * Returns true when the stamp stored under mcs_login_fist_time is at least 15 whole days old,
     * and in that case writes the current time back. A missing or empty stamp returns false and
     * writes nothing, so this method never starts the cycle on its own.
     */
    private boolean compareTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String last = SharePreferencesUtil.getString("mcs_login_fist_time", null);
        boolean needFeath = false;
        if(!TextUtils.isEmpty(last)){
            long now = new Date().getTime();
            int past = 0;
            try{
                // Counts whole days by integer division. 15 days 2 hours is 1,303,200,000 ms /
                // 86,400,000 = 15, which passes; 14 days 23 hours gives 14, which does not. A
                // parse failure leaves past at 0, so a malformed stamp never triggers a refresh.
                past = (int) ((now - sdf.parse(last).getTime()) / (24 * 60 * 60 * 1000));
            }catch (Exception e){
                e.printStackTrace();
            }
            if(past >= 15){
                needFeath = true;
                // Written in the same pattern it is parsed with, so the next call can read it.
                SharePreferencesUtil.putString("mcs_login_fist_time", sdf.format(now));
            }
        }
        return needFeath;
    }

    /**
     * 初始化模块
     */
    private void initModule() {
        // Each name gets a fresh instance. A class that loads but does not implement IApplication
        // is created and then dropped without init.
        if (modules != null && modules.length != 0) {
            IApplication iApplication;
            for (String appName : modules) {
                try {
                    Class c = Class.forName(appName);
                    Object o = c.newInstance();
                    if (o instanceof IApplication) {
                        iApplication = (IApplication) o;
                        iApplication.init(mApplication);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 注销
     */
    public void signOutModule(){
        // Builds new instances of each module class instead of reusing the ones init made. A
        // module's signOut therefore cannot reach instance state set by its init.
        if (modules != null && modules.length != 0) {
            IApplication iApplication;
            for (String appName : modules) {
                try {
                    Class c = Class.forName(appName);
                    Object o = c.newInstance();
                    if (o instanceof IApplication) {
                        iApplication = (IApplication) o;
                        iApplication.signOut(mApplication);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
