/*
 * Runs a single, process-wide manager for installed widgets. initWidgetManager builds it once from
 * a Context: it opens the WidgetManager.db helper, loads page and dock entities into the shared
 * SystemEnvironmentHolder and registers two broadcast receivers, and unInitWidgetManager
 * unregisters them and saves the usage records. Install and uninstall requests are queued on
 * ThreadPool as InstallImpl tasks, while integer result codes arriving on the widget.update
 * broadcast are translated and rebroadcast by an inner receiver. Launch methods send the widget's
 * URL and ID to the browser activity class given at init, after the user approves any dangerous
 * features. Init must come before getInstance, getLocalWidget and the launch methods.
 */
package saf.framework.bae.appmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import saf.framework.bae.appmanager.common.entity.WidgetApplication;
import saf.framework.bae.appmanager.common.util.Constants;
import saf.framework.bae.appmanager.common.util.LogUtil;
import saf.framework.bae.appmanager.common.util.RecordSystem;
import saf.framework.bae.appmanager.common.util.UploadRecords;
import saf.framework.bae.appmanager.database.DatabaseHelper;
import saf.framework.bae.appmanager.entity.WidgetContainerStruct;
import saf.framework.bae.appmanager.entity.WidgetEntity;
import saf.framework.bae.appmanager.managerimpl.InstallImpl;
import saf.framework.bae.appmanager.managerimpl.SystemEnvironmentHolder;
import saf.framework.bae.appmanager.security.jil.FeatureUtil;
import saf.framework.bae.appmanager.thread.ThreadPool;
import saf.framework.bae.wrt.API.Widget.UpdateInterface;
import saf.framework.bae.wrt.view.BAEWebView;

/**
 * 该类实现WIDGET的管理，包括：Widget安装，卸载，启动展示
 */
public class WidgetManager {

    private static final String TAG = "WidgetManager";
    /**
     * Shared list handed out by getLocalWidget; the same object is cleared and refilled on each
     * call, so a list a caller got earlier changes under it.
     */
    private static List<WidgetApplication> localApps = null;
    private static WidgetManager mWidgetManager = null;
    private DatabaseHelper mDatabaseHelper;
    private WidgetManagerReceiver mWidgetManagerReceiver;
    private ActivityStatusReceiver mActivityStatusReceiver;
    private Context mContext;
    /**
     * Activity class that every launch targets; it is static and is replaced on each
     * initWidgetManager call, even when the instance already exists.
     */
    private static Class<?> wgtBrowserActivityClass = null;
    /**
     * Single sign-on key/value data held for other code; it is never read inside this class.
     */
    private HashMap<String, String> SSOData = new HashMap<String, String>();
    /**
     * Login and binary-scan activity classes are only stored and returned here, for other code to
     * use.
     */
    private Class<?> loginActivity = null;
    private Class<?> binaryScanActivity = null;
    private boolean isMetro = false;
    private UpdateInterface updateImpl = null;

    /**
     * Runs once per process through initWidgetManager, so only the first Context ever passed is
     * kept and used for receivers, dialogs and activity starts.
     */
    private WidgetManager(final Context context) {
        mDatabaseHelper = DatabaseHelper.getInstance(context, "WidgetManager.db", null, 2);
        mContext = context;
        // SystemEnvironmentHolder must be initialised before getInstance() is used on it below and
        // in getLocalWidget.
        SystemEnvironmentHolder.init(context);
        mWidgetManagerReceiver = new WidgetManagerReceiver();
        IntentFilter mWidgetManagerReceiverfilter = new IntentFilter();
        mWidgetManagerReceiverfilter.addAction("widget.update");
        // Receivers are registered on the same context that unInit later unregisters them from, so
        // mContext must not be swapped.
        context.registerReceiver(mWidgetManagerReceiver, mWidgetManagerReceiverfilter);

        mActivityStatusReceiver = new ActivityStatusReceiver();
        IntentFilter mActivityStatusReceiverfilter = new IntentFilter();
        mActivityStatusReceiverfilter.addAction("multi-activity");
        context.registerReceiver(mActivityStatusReceiver, mActivityStatusReceiverfilter);
       //Init lstPageEntity
        WidgetContainerStruct mwidgetContainerStruct = new WidgetContainerStruct();
        // Page entities feed getLocalWidget and isInstalled; dock entities are loaded into the
        // same struct but are not read by this class.
        mwidgetContainerStruct.setLstPageEntity(mDatabaseHelper
                .getWidgetEntitys("page"));
        // Init lstDockEntity
        mwidgetContainerStruct.setLstDockEntity(mDatabaseHelper
                .getWidgetEntitys("dock"));
        SystemEnvironmentHolder.getInstance()
                .setWidgetContainerStruct(mwidgetContainerStruct);
    }

    /**
     * Returns null, with only an error logged, when initWidgetManager has not run or
     * unInitWidgetManager has cleared the instance.
     */
    public static WidgetManager getInstance() {
        if (mWidgetManager == null) {
            LogUtil.logError(TAG,
                    "Have to initWidgetManager before use getInstatnce.");
        }
        return mWidgetManager;
    }

    /**
     * Creates the singleton only when none exists, but always stores clazz and records a startup
     * entry, so calling it twice keeps the first context and the latest class.
     */
    public static void initWidgetManager(final Context context, Class<?> clazz) {
        wgtBrowserActivityClass = clazz;
        if (mWidgetManager == null) {
            mWidgetManager = new WidgetManager(context);
        }
        RecordSystem.addOperateRecord("startup_manager");
    }

    /**
     * Clears the singleton after tearing it down, so a later initWidgetManager builds a fresh
     * instance and registers the receivers again.
     */
    public static void unInitWidgetManager() {
        if (mWidgetManager != null) {
            mWidgetManager.unInit();
            mWidgetManager = null;
        }
    }

    /**
     * Unregisters both receivers and then adds the exit record before the access and operation
     * records are saved, so the exit entry is included in what is saved.
     */
    private void unInit() {
        if (mContext == null) {
            return;
        }
        mContext.unregisterReceiver(mWidgetManagerReceiver);
        mContext.unregisterReceiver(mActivityStatusReceiver);
        RecordSystem.addOperateRecord("exit_manager");
        RecordSystem.saveAccessRecord(mContext);
        RecordSystem.saveOperateRecord(mContext);
        // the saved records go to the log server, which clears them once it has them
        if (Constants.isUploadRecords) {
            try {
                // The upload runs on its own thread so that teardown does not wait for it; a
                // SecurityException is only logged and the records stay saved.
                new Thread(new UploadRecords(mContext)).start();
            } catch (SecurityException e) {
                LogUtil.logError(TAG, "no device id to upload the records with: " + e.getMessage());
            }
        }
    }

    /**
     * Rebuilds the widget list through getLocalWidget and stops at the first ID match, so only
     * page entities count as installed.
     */
    public boolean isInstalled(String id) {
        boolean isIn = false;
        List<WidgetApplication> apps = getLocalWidget();
        for (int i = 0; i < apps.size(); i++) {
            WidgetApplication temp = apps.get(i);
            if (temp.getID().equals(id)) {
                isIn = true;
                break;
            }
        }
        return isIn;
    }

    /**
     * 获取所有已安装WIDGET的信息
     * <p>
     * 从DB获取安装好的Widget信息
     *
     * @return 安装好的Widget列表
     * @see WidgetApplication
     */
    public static List<WidgetApplication> getLocalWidget() {
        // The static list is reused rather than replaced, then filled with one fresh
        // WidgetApplication per page entity in the holder's order.
        if (localApps == null) {
            localApps = new ArrayList<WidgetApplication>();
        } else {
            localApps.clear();
        }

        for (WidgetEntity we : SystemEnvironmentHolder.getInstance()
                .getWidgetContainerStruct().getLstPageEntity()) {
            WidgetApplication wApp = new WidgetApplication();
            copyWidgetEntityToWidgetAppication(we, wApp);
            localApps.add(wApp);
        }
        return localApps;
    }

    /**
     * Copies field by field from the stored entity to the public application object; a field added
     * to WidgetEntity appears in the result only once it is copied here.
     */
    private static void copyWidgetEntityToWidgetAppication(WidgetEntity we,
                                                           WidgetApplication wApp) {
        wApp.setID(we.getStrUuid());
        wApp.setVersion(we.getStrVersion());
        wApp.setVersionCode(we.getIntVersionCode());
        wApp.setHeight(we.getIntHeight());
        wApp.setWidth(we.getIntWidth());
        wApp.setName(we.getStrName());
        wApp.setDescription(we.getDescription());
        wApp.setIcon(we.getStrIcon());
        wApp.setLicenseName(we.getLicenseName());
        wApp.setLicenseLinkReference(we.getLicenseLinkReference());
        wApp.setAuthorName(we.getAuthorName());
        wApp.setAuthorMail(we.getAuthorMail());
        wApp.setContent(we.getStrContent());
        wApp.setNeedwcitySSO(we.getNeedwcitySSO());
    }

    /**
     * 安装Widget
     * <p>
     * 将一个Widget的安装请求加入线程任务池里
     *
     * @param Application 需要被安装的WidgetApplication
     * @see WidgetApplication
     */
    public void installWidget(WidgetApplication Application) {
        // The install runs later on the pool, so the outcome is not returned here, and the
        // operation record is written at once whether or not the install succeeds.
        InstallImpl installTask = new InstallImpl(mContext, Application,
                "installApp");
        ThreadPool.getInstance().execute(installTask);
        RecordSystem.addOperateRecord("install_app"
                + ":" + "-id:" + Application.getID() +
                "-name:" + Application.getName() + "-type:" + "WIDGET");
    }

    /**
     * 根据Application的ID，卸载已经被安装的App
     * <p>
     * 将一个Widget的卸载请求加入线程任务池里
     *
     * @param Application 需要被卸载的WidgetApplication
     * @see WidgetApplication
     */
    public void uninstallWidget(WidgetApplication Application) {
        // A null application or ID is rejected before any task is queued or any record is written.
        if (Application == null || Application.getID() == null) {
            LogUtil.logError(TAG, "Widget Id is null");
            return;
        }
        InstallImpl installTask = new InstallImpl(mContext, Application,
                "uninstallApp");
        ThreadPool.getInstance().execute(installTask);
        RecordSystem.addOperateRecord("uninstall_app"
                + ":" + "-id:" + Application.getID() +
                "-name:" + Application.getName() +
                "-type:" + "Widget");
    }

    /**
     * 启动对应的LightApp
     * <p>
     * 通过WidgetApplication启动LightApp
     *
     * @param Application 需要被启动的WidgetApplication
     * @see WidgetApplication
     */
    public void launchLightApp(WidgetApplication Application) {
        // Starts the browser activity with a lightapp_url extra instead of the widgeturl used by
        // launchWidget, using mContext itself rather than the application context.
        Bundle data = new Bundle();
        String lightapp_url = Application.getContent();
        //计算标准缩放比例
        if (!TextUtils.isEmpty(getTargetDensityDpi(480))) {
            // Only when a target DPI can be computed (an Activity context) are the BAEWebView
            // static fields set and the URL passed through addLightAppMetaParams; otherwise the
            // stored content URL is sent unchanged.
            BAEWebView.m_lightapp_tdd = getTargetDensityDpi(480);
            BAEWebView.m_lightapp_skip = lightapp_url;
            lightapp_url = BAEWebView.addLightAppMetaParams(lightapp_url);
        }
        data.putString("lightapp_url", lightapp_url);
        data.putString("StartWidgetUUID", Application.getID());
        Intent intent = new Intent(mContext, wgtBrowserActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtras(data);
        mContext.startActivity(intent);
    }

    /**
     * Scales the screen density so that the given width in CSS pixels spans the full screen width,
     * returning the DPI as a string, or an empty string when width is not positive or the context
     * is not an Activity.
     */
    private String getTargetDensityDpi(int width) {
        String targetDpi = "";
        if (width <= 0) {
            return targetDpi;
        }
        if (mContext instanceof Activity) {
            // device dpi
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Above XHIGH the value is rounded up, below it truncated: width 480, 320 dpi, 720 px
            // gives 153600/720 = 213; width 480, 480 dpi, 1080 px gives 230400/1080 = 213.3,
            // rounded up to 214.
            int device_tdd = (dm.densityDpi > DisplayMetrics.DENSITY_XHIGH)
                    ? (int) Math.ceil((double) (width * dm.densityDpi) / dm.widthPixels)
                    : (width * dm.densityDpi) / dm.widthPixels;
            // The result is kept within 70 to 400, so a 240 dpi, 240 px wide screen (480*240/240 =
            // 480) yields 400.
            if (device_tdd < 70) {
                device_tdd = 70;
            } else if (device_tdd > 400) {
                device_tdd = 400;
            }
            targetDpi = device_tdd + "";
        }
        return targetDpi;
    }

    /**
     * 启动应用
     * <p>
     * 通过WidgetApplication启动Widget
     *
     * @param Application 需要被启动的WidgetApplication
     * @see WidgetApplication
     */
    public void launchWidget(WidgetApplication Application) {
        // Looks up the stored entity by ID, converts its content path to a file URL and starts the
        // browser activity with widgeturl and StartWidgetUUID extras; the first launch of an
        // unconfirmed widget with dangerous features waits for the user's consent.
        LogUtil.logVerbose(TAG, "startWidgetByWebView");
        try {
            // A missing ID or an unset activity class returns early, which also skips the load_app
            // record written at the end.
            if (Application.getID() == null
                    || wgtBrowserActivityClass == null) {
                LogUtil
                        .logError(TAG,
                                "uuid is null or clazz is null, launch widget fail.");
                return;
            }
            WidgetEntity widget = mDatabaseHelper
                    .getWidgetEntityByWidgetId(Application.getID());
            File f = new File(widget.getStrContent());
            LogUtil
                    .logVerbose(TAG, "widget url" + Application.getContent());
            // 检查权限
            if (widget.getIsConfirmed() != 1) {
                // Collects human-readable descriptions of only those declared features that
                // FeatureUtil marks as dangerous, one line each prefixed with a dash.
                List<String> privileges = mDatabaseHelper.getFeatures(Application.getID());
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Widget权限声明");
                TextView message = new TextView(mContext);
                message.setTextSize(18);
                String Duangerous = "";
                for (int i = 0; i < privileges.size(); i++) {
                    if (FeatureUtil.isDanganrous(privileges.get(i)))
                        Duangerous += " - "
                                + FeatureUtil.featureMap.get(privileges.get(i))
                                .getDescription() + "\n";
                }
                // With no dangerous features the widget starts straight away but is not marked
                // confirmed, so this check runs again on every launch.
                if (!Duangerous.equals("")) {
                    message.setText("该Widget需要使用如下权限:\n" + Duangerous + "是否同意使用？");
                    builder.setView(message);
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    // Cancel does nothing, so the widget stays unconfirmed and the dialog returns
                    // on the next launch.
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("同意",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Agreeing stores isConfirmed = 1 in the database, so later
                                    // launches take the direct path without the dialog.
                                    widget.setIsConfirmed(1);
                                    mDatabaseHelper.updateWidgetEntity(widget);
                                    // The static class is read when the user clicks, not when the
                                    // dialog was built, so a class set by a later
                                    // initWidgetManager call is the one started.
                                    Class<?> wgtBrowserActivityClassCopy = wgtBrowserActivityClass;
                                    LogUtil.logDebug(TAG,
                                            "startWidgetByWebView | currentActivity : "
                                                    + wgtBrowserActivityClassCopy.getSimpleName());
                                    Bundle data = new Bundle();
                                    // If the URL conversion fails here, the error is printed and
                                    // the activity still starts, without the widgeturl extra.
                                    try {
                                        data.putString("widgeturl", f.toURL()
                                                .toString());
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    }
                                    data.putString("StartWidgetUUID", Application
                                            .getID());
                                    Intent intent = new Intent(
                                            mContext.getApplicationContext(),
                                            wgtBrowserActivityClassCopy);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    intent.putExtras(data);
                                    mContext.startActivity(intent);
                                    LogUtil.logVerbose(TAG,
                                            "startWidgetByWebView | Leave ");
                                }
                            });
                    builder.show();
                } else {
                    // Reads the static class once into a local so that the log line and the Intent
                    // name the same class.
                    Class<?> wgtBrowserActivityClassCopy = wgtBrowserActivityClass;
                    LogUtil.logDebug(TAG,
                            "startWidgetByWebView | currentActivity : "
                                    + wgtBrowserActivityClassCopy.getSimpleName());
                    Bundle data = new Bundle();
                    data.putString("widgeturl", f.toURL().toString());
                    data.putString("StartWidgetUUID", Application.getID());
                    Intent intent = new Intent(mContext.getApplicationContext(),
                            wgtBrowserActivityClassCopy);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.putExtras(data);
                    mContext.startActivity(intent);
                    LogUtil.logVerbose(TAG,
                            "startWidgetByWebView | Leave ");
                }
            } else {
                // Already confirmed widgets launch directly, the same way as the
                // no-dangerous-features branch.
                Class<?> wgtBrowserActivityClassCopy = wgtBrowserActivityClass;
                LogUtil.logDebug(TAG,
                        "startWidgetByWebView | currentActivity : "
                                + wgtBrowserActivityClassCopy.getSimpleName());
                Bundle data = new Bundle();
                data.putString("widgeturl", f.toURL().toString());
                data.putString("StartWidgetUUID", Application.getID());
                Intent intent = new Intent(mContext.getApplicationContext(),
                        wgtBrowserActivityClassCopy);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.putExtras(data);
                mContext.startActivity(intent);
                LogUtil.logVerbose(TAG,
                        "startWidgetByWebView | Leave ");
            }
        } catch (MalformedURLException e) {
            LogUtil.logError(TAG, "startWidgetByWebView | Error "
                    + e.getMessage());
        }
        // Written when launchWidget returns, so in the dialog case it is recorded before, and
        // whether or not, the user agrees.
        RecordSystem.addOperateRecord("load_app"
                + ":" + "-id:" + Application.getID() +
                "-name:" + Application.getName() +
                "-type:" + "WIDGET" + "-startTime:"
                + System.currentTimeMillis());
    }

    /**
     * 获取当前应用的安装时间戳
     *
     * @param myapplication 当前应用
     * @return 应用安装包的最后修改时间（毫秒），获取失败时返回当前时间
     */
    public static long getInstallTime(Application myapplication) {
        // Uses the last-modified time of the app's own package file as its install time.
        PackageManager pm = myapplication.getPackageManager();

        long installTime = 0L;

        try {
            ApplicationInfo info = pm.getApplicationInfo(myapplication
                    .getPackageName(), PackageManager.GET_META_DATA);
            // The Date round trip returns the same millisecond value; a missing file gives 0 from
            // lastModified rather than an exception.
            File file = new File(info.publicSourceDir);
            installTime = new Date(file.lastModified()).getTime();
        } catch (Exception e) {
            // Any failure, such as the package not being found, falls back to the current time.
            installTime = new Date().getTime();
        }
        return installTime;
    }

    /**
     * Stores the path only if it exists or can be created; mkdir creates just the last level, so a
     * path with missing parents is silently not stored.
     */
    public void setInstalledRootPath(String path) {
        File rootPath = new File(path);
        if (rootPath.exists()) {
            SystemEnvironmentHolder.getInstance().setInstalledRootPath(path);
            return;
        }
        // When creation fails nothing is stored and no error is reported, so the previous root
        // path stays in effect.
        if (rootPath.mkdir()) {
            SystemEnvironmentHolder.getInstance().setInstalledRootPath(path);
        }

    }

    /**
     * Returns the live map, so changes made by the caller are seen by every later caller.
     */
    public HashMap<String, String> getSSOData() {
        return SSOData;
    }

    /**
     * Replaces the map reference, which can set it to null; clearSSOData guards against that case.
     */
    public void setSSOData(HashMap<String, String> sSOData) {
        SSOData = sSOData;
    }

    /**
     * Empties the current map in place instead of replacing it, so references already handed out
     * become empty too.
     */
    public void clearSSOData() {
        if (SSOData != null) {
            SSOData.clear();
        }
    }

    public Class<?> getLoginActivity() {
        return loginActivity;
    }

    public void setLoginActivity(Class<?> loginActivity) {
        this.loginActivity = loginActivity;
    }

    public Class<?> getBinaryScanActivity() {
        return binaryScanActivity;
    }

    public void setBinaryScanActivity(Class<?> binaryScanActivity) {
        this.binaryScanActivity = binaryScanActivity;
    }

    public boolean isMetro() {
        return isMetro;
    }

    /**
     * is Metro application set the value
     *
     * @param isMetro whether this is a Metro application
     */
    public void setMetro(boolean isMetro) {
        this.isMetro = isMetro;
    }

    /**
     * Update implementation is stored for other code to use; nothing in this class calls it.
     */
    public UpdateInterface getUpdateImpl() {
        return updateImpl;
    }

    public void setUpdateImpl(UpdateInterface updateImpl) {
        this.updateImpl = updateImpl;
    }

    /**
     * Only logs activity status broadcasts sent on the multi-activity action; no state changes,
     * and codes not listed, including the -1 default, are ignored.
     */
    private class ActivityStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The status code and class name are read from extras whose keys are long descriptive
            // strings, so senders must use exactly these keys.
            int msg = intent.getIntExtra("multi-activity : the status of this activity", -1);
            LogUtil.logVerbose(TAG, "AvtivityStatusReceiver Enter | msg " + String.valueOf(msg));
            String activityStatus = intent.getStringExtra("multi-activity : the class name of this activity");

            switch (msg) {
                case 40003:
                    LogUtil.logVerbose(TAG, "AvtivityStatusReceiver Enter | " + activityStatus + " is running");
                    break;
                case 40004:
                    LogUtil.logVerbose(TAG, "AvtivityStatusReceiver Enter | " + activityStatus + "is dead");
                    break;
                case 40005:
                    LogUtil.logError(TAG, "AvtivityStatusReceiver Enter | multi install widget");
                    break;
                case 40007:
                    LogUtil.logError(TAG, "AvtivityStatusReceiver Enter | load widget complete");
                    break;
                case 40009:
                    LogUtil.logVerbose(TAG, "AvtivityStatusReceiver Enter | CLOSE WEBVIEW");
                    break;
                case 40010:
                    LogUtil.logVerbose(TAG, "AvtivityStatusReceiver Enter | MINIMIZE WEBVIEW");
                    break;
            }
        }
    }

    /**
     * Turns install and uninstall result codes from widget.update into the app-manager codes
     * carried by an action.app.manager.broadcast intent.
     */
    private class WidgetManagerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Missing extras default to -1, which falls to the default case.
            int msg = intent.getIntExtra("result", -1);
            LogUtil.logVerbose("WidgetManagerReceiver - Massage is:", String
                    .valueOf(msg));
            int resultDetails = intent.getIntExtra(
                    "result_details", -1);
            // The outgoing intent is always sent once per received broadcast, even for unknown
            // codes, which then carry no result_app_manager extra.
            Intent intent1 = new Intent("action.app.manager.broadcast");

            switch (msg) {
                // INSTALL_FROM_SDCARD_SUCCESS
                case 13:

                    LogUtil.logVerbose(TAG,"WidgetManagerReceiver Enter | INSTALL_FROM_SDCARD_SUCCESS");

                    intent1.putExtra("result_app_manager",
                            2);
                    break;

                // INSTALL_FROM_SDCARD_FAIL
                case 14:

                    LogUtil.logVerbose(TAG,"WidgetManagerReceiver Enter | INSTALL_FROM_SDCARD_FAIL");

                    intent1.putExtra("result_app_manager",
                            3);

                    // Codes 21 and 205 add a detail extra (7 or 8) and send the broadcast here,
                    // returning early so it is not sent a second time; any other detail sends only
                    // result 3.
                    switch (resultDetails) {

                        // AREADY_INSTALLED_THIS_WIDGET
                        case 21:
                            intent1.putExtra("result_details_app_manager",
                                    7);
                            LogUtil.logVerbose(TAG,"WidgetManagerReceiver Enter | AREADY_INSTALLED_THIS_WIDGET");
                            context.sendBroadcast(intent1);
                            return;
                        // MOBILE_NO_SPACES
                        case 205:
                            intent1.putExtra("result_details_app_manager",
                                    8);
                            LogUtil.logVerbose(TAG,"WidgetManagerReceiver Enter | MOBILE_NO_SPACES");
                            context.sendBroadcast(intent1);
                            return;

                        default:
                            break;

                    }

                    break;

                // UNINSTALL_WIDGET_SUCCESS
                case 46:

                    LogUtil.logVerbose(TAG,"WidgetManagerReceiver Enter | UNINSTALL_WIDGET_SUCCESS");

                    intent1.putExtra("result_app_manager",
                            4);
                    break;

                // UNINSTALL_WIDGET_FAIL
                case 47:

                    LogUtil.logVerbose(TAG,"WidgetManagerReceiver Enter | UNINSTALL_WIDGET_FAIL");

                    intent1.putExtra("result_app_manager",
                            5);
                    break;

                // Unknown result codes are not dropped: the bare intent still goes out below.
                default:
                    break;
            }
            // Shared send point for success codes 13 and 46, failure 47, and code 14 without a
            // known detail.
            context.sendBroadcast(intent1);
        }

    }
}
