/*
 * Runs per-process startup for a multi-process Android app. onCreate finds the current process
 * name through ActivityManager and picks a branch. The main process sets up Fresco, binds its
 * proxy, checks a stored version and clears logs, then runs initMainProcessData depending on sdk
 * type and permissions. The :push process creates the protocol manager and announces itself by
 * broadcast, and the :image, :emojiShop, :tools and :circle processes bind RFProxy, two of them
 * after Fresco setup. initMainProcessData is guarded by initFinished, so it runs once per wrapper.
 * Static fields live per process, since each process has its own runtime.
 */
package com.obvalin.rongfly.imlib.sdk;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.obvalin.androidbase.system.ScreenBroadcastReceiver;
import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.FtProtocolMgr;
import com.obvalin.rongfly.application.IRFApplication;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.ICoreBridge;
import com.obvalin.rongfly.core.modules.RFCoreManager;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.provider.RFCommonDatabase;
import com.obvalin.rongfly.core.provider.RFDataBaseManager;
import com.obvalin.rongfly.core.service.RFMainServiceProxy;
import com.obvalin.rongfly.core.service.RFProxy;
import com.obvalin.rongfly.core.service.RFServiceProxy;
import com.obvalin.rongfly.utils.DataCleanUtils;
import com.obvalin.rongfly.utils.PermissionsChecker;
import com.obvalin.rongfly.utils.bitmap.fresco.ImagePipelineConfigFactory;

public class RFApplicationWrapper implements IRFApplication {

    /**
     * Set at the end of the first initMainProcessData pass, after which later calls do nothing.
     */
    private boolean initFinished;
    /**
     * Filled lazily by initPermissions; the list depends on RFConfig.sdkType and is not rebuilt
     * once set.
     */
    private String[] permissions;
    /**
     * Pid of the :push process as known to this process; 0 means no pid has been recorded.
     */
    private static int lastPushProcessId = 0;
    /**
     * Created on first use by asyncHandler and then reused for the life of the process.
     */
    private static Handler backgroundHandler;
    //与业务层的桥接
    private ICoreBridge bridge = new CoreBridge(this);

    private Application application;

    @Override
    public Application getApplication() {
        return application;
    }

    public RFApplicationWrapper(Application application) {
        super();
        this.application = application;
    }

    public void onCreate() {
        // Every process of the app runs this same onCreate, so this name alone decides which
        // branch below executes.
        final String curProcessName = getCurProcessName();
        final String pkg = application.getPackageName();
        //推送进程的名称，用于在AndroidManifest.xml中注册的时候的时候保持一致性
        final String pushProcessName = pkg + ":push";
        //图片处理进程的名称，用于在AndroidManifest.xml中注册的时候的时候保持一致性
        final String imageProcessName = pkg + ":image";
        //表情（及表情选择界面）进程的名称，用于在AndroidManifest.xml中注册的时候的时候保持一致性
        final String emojiProcessName = pkg + ":emojiShop";
        //工具（及二维码等）进程的名称，用于在AndroidManifest.xml中注册的时候的时候保持一致性
        final String toolsProcessName = pkg + ":tools";
        //朋友圈进程的名称，用于在AndroidManifest.xml中注册的时候的时候保持一致性
        final String circleProcessName = pkg + ":circle";

        // These singletons are set before branching, so every process gets them, including one
        // whose name matches no branch.
        SystemUtils.createInstance(application);

        RFCoreUtils.setApp(this);
        RFCoreUtils.setUiMgr(ImLib.instance().uiMgr());

        /*
          本方法在进程启动就会执行，根据当前进程名称做对应的初始化
          主进程初始化依赖包（SDKInitializer.initialize, createInstance 等）
          图片处理进程需要初始化Fresco
         */
        LogObvalin.i("RF_RFApplicationWrapper", "进程启动 " + curProcessName);
        if (curProcessName.equals(pkg)) {
            LogObvalin.i("RF_RFApplicationWrapper", "主进程 启动");
            //先配置Fresco的参数，让当前进程使用指定格式的缓存路径

            initFresco(false);

            bindProcessProxy(curProcessName);
            // Runs before initMainProcessData, so any full data clearing happens before the core
            // manager and databases are created.
            checkAppVersion();
            DataCleanUtils.deleteLogFiles();
            // Must run before the checks below, which pass the permissions field to the checker.
            initPermissions();
            final PermissionsChecker mPermissionsChecker = new PermissionsChecker(application);
            // For HWX and PUBAPP the lacksPermissions result is discarded and data init runs
            // anyway. Other types init here only when nothing is lacking, for example 14 requested
            // and 0 missing; otherwise init is left to a later call of the public
            // initMainProcessData.
            if (RFConfig.sdkType == RFSdkType.HWX || RFConfig.sdkType == RFSdkType.PUBAPP) {
                mPermissionsChecker.lacksPermissions(permissions);
                initMainProcessData();
            } else if (mPermissionsChecker.lacksPermissions(permissions).size() == 0) {
                //除了HWX和PUBAPP之外的其他版本拥有权限的话才在这儿做初始化
                initMainProcessData();
            }
        } else if (curProcessName.equals(pushProcessName)) {
            LogObvalin.i("RF_RFApplicationWrapper", "推送进程 启动");
            initPushProcess();
        } else if (curProcessName.equals(imageProcessName)) {
            LogObvalin.i("RF_RFApplicationWrapper", "图片处理进程 启动");
            // Only the image process passes true, so ImagePipelineConfigFactory builds a different
            // pipeline config for it than for the main and circle processes.
            initFresco(true);
            bindProcessProxy(curProcessName);
        } else if (curProcessName.equals(emojiProcessName)) {
            LogObvalin.i("RF_RFApplicationWrapper", "表情进程 启动");
            bindProcessProxy(curProcessName);
        } else if (curProcessName.equals(toolsProcessName)) { // 二维码所在进程
            LogObvalin.i("RF_RFApplicationWrapper", "工具进程 启动");
            bindProcessProxy(curProcessName);
        } else if (curProcessName.equals(circleProcessName)) { // 朋友圈所在进程
            LogObvalin.i("RF_RFApplicationWrapper", "圈子进程 启动");
            initFresco(false);
            bindProcessProxy(curProcessName);
        }

        // Reached by every process, whichever branch ran or if none matched.
        ScreenBroadcastReceiver.register(application);

    }

    public void initMainProcessData() {
        // Makes repeated calls harmless, for example one from onCreate and another later from
        // elsewhere.
        if (!initFinished) {
            //启动级 尽早连接对应服务
            RFServiceProxy.getInstance().bindService(application);
            LogObvalin.e("RF_RFApplicationWrapper", "SDKInitializer start");
            SDKInitializer.initialize(application);
            LogObvalin.e("RF_RFApplicationWrapper", "SDKInitializer end");

            // Order matters here: the core manager gets its bridge and both database singletons
            // exist before init() is called.
            RFCoreManager.createInstance(application);
            RFCoreManager.getInstance().setBridge(bridge);
            //把数据库操作接口加入管理类
            RFCommonDatabase.createInstance(application);
            //数据库操作管理类
            RFDataBaseManager.createInstance(application);

            RFCoreManager.getInstance().init();

            // Looks up the running :push process by name. A found pid such as 4321 is stored,
            // while 0 (not running) leaves the previous value in place.
            final int progressId = getProcessId(application.getPackageName() + ":push");
            LogObvalin.e("RF_RFApplicationWrapper", "RFApplication onCreate,pushid is " + progressId);
            if (progressId > 0) {
                lastPushProcessId = progressId;
            }
            ImLib.instance().uiMgr().initMainProcessData(application);

            // Set before the login check and the finish event, so code reached from them already
            // sees isInitFinish() as true.
            initFinished = true;
            if (!RFLoginMgr.getInstance().getLoginBean().isFirstLogin()) {
                //避免第一次登录提示
                RFLoginMgr.getInstance().ensureLogin();
            }

            //发送SDK初始化完成的事件
            if (RFConfig.sdkType == RFSdkType.HWX || RFConfig.sdkType == RFSdkType.PUBAPP) {
                ImLib.instance().sdkInitFinish();
            }
        }
    }

    /**
     * 初始化推送进程
     */
    private void initPushProcess() {
        // Captured up front so the StartPushProcess broadcast can carry this process's pid.
        final int curProcessId = getCurProcessId();
        //推送进程需要创建FtProtocolMgr
        FtProtocolMgr.createInstance(application, null);
        RFMainServiceProxy.createInstance(application);
        RFMainServiceProxy.getInstance().bindService(application);

        //默认是主进程未启动
        boolean mainProcessStarted = false;
        // The main process counts as started when a running process has exactly the package name.
        if (isProcessExits(application.getPackageName())) {
            mainProcessStarted = true;
        }

        // 如果主进程没启动则启动主进程
        if (!mainProcessStarted) {
            final Intent broadcast = new Intent();
            broadcast.setAction("com.obvalin.androidprotocol.StartMainProcess");
            application.sendBroadcast(broadcast);
        }
        //发送广播时携带本进程编号
        final Intent intent = new Intent();
        intent.setAction("com.obvalin.androidprotocol.StartPushProcess");
        intent.putExtra("Extra_StartPushProcess_PushProcessId", curProcessId);
        application.sendBroadcast(intent);
    }

    /**
     * 绑定当前进程对应的服务，并且添加绑定后的监听器
     */
    private void bindProcessProxy(String curProcessName) {
        // Each bound process uses the same RFProxy; the listener is given this wrapper and the
        // process name.
        RFProxy.getInstance(application).bindService(new MediaScanCompletedListener(this, curProcessName));
    }

    /**
     * 静态执行后台任务
     */
    public static synchronized Handler asyncHandler() {
        // Being synchronized, the lazy creation happens only once even under concurrent calls. The
        // thread is started before getLooper is called, because a Looper exists only on a running
        // thread.
        if (null == backgroundHandler) {
            HandlerThread handlerThreadWorker = new HandlerThread("Mms/BackgroundThread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
            handlerThreadWorker.start();
            backgroundHandler = new Handler(handlerThreadWorker.getLooper());
        }

        return backgroundHandler;
    }

    /**
     * 获取当前进程pid
     */
    public static int getCurProcessId() {
        return android.os.Process.myPid();
    }

    @Override
    public int getLastPushProcessId() {
        return lastPushProcessId;
    }

    @Override
    public void setLastPushProcessId(int id) {
        lastPushProcessId = id;
    }

    public boolean isInitFinish() {
        return initFinished;
    }

    /**
     * Scans running app processes and returns the first match or null. With a non-null name it
     * matches by name and ignores pid; with a null name it matches by pid.
     */
    private ActivityManager.RunningAppProcessInfo findRunningProcess(String processName, int pid) {
        final ActivityManager activityMgr = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo app : activityMgr.getRunningAppProcesses()) {
            if (processName != null) {
                if (processName.equals(app.processName)) {
                    return app;
                }
            } else if (app.pid == pid) {
                return app;
            }
        }
        return null;
    }

    /**
     * 获取当前进程名称
     */
    public String getCurProcessName() {
        // Returns null when the own pid is not found among the listed running processes.
        final int currentProcessId = android.os.Process.myPid();
        final ActivityManager.RunningAppProcessInfo process = findRunningProcess(null, currentProcessId);
        return process != null ? process.processName : null;
    }

    public int getProcessId(String processName) {
        // A pid of 0 is passed but ignored, since a name is given; the result is 0 when no process
        // has that name.
        final ActivityManager.RunningAppProcessInfo process = findRunningProcess(processName, 0);
        return process != null ? process.pid : 0;
    }

    public boolean isProcessExits(String processName) {
        // True when any running process has exactly this name.
        final ActivityManager.RunningAppProcessInfo process = findRunningProcess(processName, 0);
        if (process != null) {
            return true;
        }
        return false;
    }

    private void initFresco(boolean isImageProcess) {

        // The flag picks which pipeline config Fresco is given for this process.
        Fresco.initialize(application, ImagePipelineConfigFactory.getImagePipelineConfig(application, isImageProcess));

        LogObvalin.e("RF_RFApplicationWrapper", "====fresco初始化完成===");
    }

    public String getPackageName() {
        return application.getPackageName();
    }

    public void sendBroadcast(Intent broadcast) {
        application.sendBroadcast(broadcast);
    }

    @Override
    public String resStr(int resId) {
        try {
            // If the resource is missing, the error is logged and the fixed text
            // NotFoundStringResource is returned instead of an exception being thrown.
            return application.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            LogObvalin.e("RF_RFApplicationWrapper", "没找到指定的字符串资源", e);
            return "NotFoundStringResource";
        }
    }

    @Override
    public String resStr(int resId, Object... obj) {
        try {
            // Same fallback as above, with obj used as format arguments for the string resource.
            return application.getResources().getString(resId, obj);
        } catch (Resources.NotFoundException e) {
            LogObvalin.e("RF_RFApplicationWrapper", "没找到指定的字符串资源", e);
            return "NotFoundStringResource";
        }
    }

    private void checkAppVersion() {
        // An empty or missing stored value skips the whole check, so nothing is cleared and
        // nothing is written.
        String version = FileUtil.ReadTextFromDataDir(application, "versionConfig");
        String currentVersion = "6000";
        LogObvalin.e("RF_RFApplicationWrapper", "currentversion:" + currentVersion);
        if (!TextUtils.isEmpty(version)) {
            // Compared as an integer, so a stored 5200 clears all data while 6000 keeps it; a
            // non-numeric value makes parseInt throw NumberFormatException.
            if (Integer.parseInt(version) < 6000) { // 低版本更新到高版本时需要清除所有的缓存
                DataCleanUtils.cleanAllData(application);
            }
            LogObvalin.e("RF_RFApplicationWrapper", "version:" + version);
            // The file is rewritten only when its value differs, for example 5200 is replaced with
            // 6000.
            if (!version.equals(currentVersion)) {
                FileUtil.WriteTextToDataDir(application, currentVersion, "versionConfig");
            }
        }
    }

    public String[] initPermissions() {
        // Only the first call chooses the list, three permissions for HWX and PUBAPP and fourteen
        // otherwise. The null checks keep later calls returning that same array.
        if (RFConfig.sdkType == RFSdkType.HWX || RFConfig.sdkType == RFSdkType.PUBAPP) {
            if (permissions == null) {
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
            }
        } else {
            if (permissions == null) {
                permissions = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.ADD_VOICEMAIL, Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
            }
        }
        return permissions;
    }
}
