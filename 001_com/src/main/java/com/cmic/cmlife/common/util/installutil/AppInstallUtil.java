/*
 * Installs downloaded APK files and tracks each pending install until the system reports the
 * package. installWithCallback and installDownload check a DownloadFileInfo and pass its file to
 * installApk. installApk parses the archive, records the package and version code in
 * installingApps and callbacks under one shared key, then tries a reflective installPackage call
 * and otherwise opens the system installer activity. installAll builds one installer intent per
 * parseable file and starts them together. A receiver registered in the static block matches
 * added-package broadcasts against the pending keys, removes the entry through onInstallTimeout
 * and fires onInstalled; both maps are static and concurrent, so this state is shared across the
 * process.
 */
package com.cmic.cmlife.common.util.installutil;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.cmic.cmlife.common.config2.FileProviderConfig;
import com.cmic.cmlife.model.my.DownloadConfig;
import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.java.ReflectUtil;
import com.cmic.filedownloader.DownloadFileInfo;
import com.cmic.filedownloader.FileDownloader;
import com.cmic.filedownloader.report.DownloadStatusReporter;
import com.cmic.filedownloader.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Desc apk安装
 */
public class AppInstallUtil {

    private final static String TAG = "AppInstallUtil";

    /**
     * Pending installs keyed by taskKey; entries are added in registerInstall and removed only by
     * onInstallTimeout. Because the key carries the version code, another version of the same
     * package gets a separate entry.
     */
    private static Map<String, InstallingAppInfo> installingApps = new ConcurrentHashMap<>();

    /**
     * Stores the pending entry and, when one is given, the callback under the same key, so later
     * lookups by package and version find both. A second call with the same package and version
     * replaces the earlier entry and callback; appName and delete are not stored.
     */
    private static void registerInstall(String packageName, String appName, int vcode, String path, boolean delete, InstallCallback callback) {
        final InstallingAppInfo installingAppInfo = InstallingAppInfo.newInstance(packageName, vcode, path);
        installingApps.put(taskKey(packageName, vcode), installingAppInfo);
        if (callback != null) {
            callbacks.put(taskKey(packageName, vcode), callback);
        }
    }

    /**
     * This is also called on a confirmed install, not only on timeout. The remove calls make the
     * callback come back at most once: a second call for the same key returns null. When an entry
     * existed and that version is installed, its APK path is used to report the finished download.
     */
    public static InstallCallback onInstallTimeout(String packageName, int vcode) {
        final String key = taskKey(packageName, vcode);
        final InstallingAppInfo info = installingApps.remove(key);
        // Reporting runs only when the package manager already has this version installed, so a
        // real timeout with nothing installed just drops the entry and leaves the download record
        // alone.
        if (info != null && isInstalledVersion(packageName, vcode)) {
            watchDownloadCompletion(info.getApkPath());
        }
        LogsUtil.e("install overtime "+packageName+"-"+vcode);
        return callbacks.remove(key);
    }

    /**
     * A package that is not installed throws NameNotFoundException, which maps to false; otherwise
     * the installed version code must equal vcode exactly.
     */
    private static boolean isInstalledVersion(String packageName, int vcode) {
        try {
            return AppHolder.getApplication().getPackageManager().getPackageInfo(packageName, 0).versionCode == vcode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean isPending(String pkgName, int vcode) {
        return installingApps.containsKey(taskKey(pkgName, vcode));
    }

    /**
     * Builds the key shared by both maps; for example package com.a with version 5 gives
     * "com.a:5".
     */
    private static String taskKey(String packageName, int vcode) {
        return packageName + ":" + vcode;
    }

    private static Map<String, InstallCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * Single receiver instance, registered once on the application context by the static block
     * below.
     */
    private static final PackageReceiver packageReceiver = new PackageReceiver();

    /**
     * 监听应用安装与卸载的广播接收器
     */
    public static class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The version code is read back from the installed package, not from the broadcast, so
            // only the version that is really installed can match a pending key.
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) ||
                    Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                if (intent.getData() != null ) {
                    String packageName = intent.getData().getSchemeSpecificPart();
                    PackageManager pm = c.getPackageManager();
                    LogsUtil.d("安装了 :" + packageName);
                    PackageInfo pkgInfo;
                    try {
                        pkgInfo = pm.getPackageInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        LogsUtil.e("解析不了 :" + packageName);
                        return;
                    }
                    // A package with no pending entry for its installed version, such as one
                    // installed elsewhere or a different version, is only logged.
                    if (isPending(packageName, pkgInfo.versionCode)) {
                        // onInstallTimeout removes both the entry and the callback, so a repeated
                        // broadcast for the same version finds nothing pending and onInstalled is
                        // not called twice.
                        InstallCallback callback = onInstallTimeout(packageName, pkgInfo.versionCode);
                        if (callback != null) {
                            callback.onInstalled();
                        }
                    }
                }

            }else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                // EXTRA_REPLACING is true when the removal is part of an update, so only a real
                // uninstall is logged.
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    if (intent.getData() != null) {
                        String packageName = intent.getData().getSchemeSpecificPart();
                        LogsUtil.d("卸载了 :" + packageName);
                    }
                }
            }
        }

    }

    /**
     * Package broadcasts carry a package: Uri as data, so the filter needs this scheme for any of
     * them to match.
     */
    private static void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        AppHolder.getApplication().registerReceiver(packageReceiver, filter);
    }

    static {
        // Runs when the class is first initialized, so AppHolder must already hold the application
        // before any member of this class is used.
        registerPackageReceiver();
    }

    /** 是否正在安装 */
    private static boolean installing=false;

    /**
     * 安装apk
     */
    public static void installWithCallback(Context context, DownloadFileInfo downloadInfo, InstallCallback callback) {
        // A null info or a null item both end in onFailed, so a caller waiting on the callback
        // still hears back; installDownload takes the same checks without a callback.
        if (downloadInfo == null) {
            LogsUtil.e("installAPK : downloadInfo not allow null");
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        if (downloadInfo.getItem() != null) {
            File apk = new File(downloadInfo.getFilePath());
            dispatchInstall(context, downloadInfo.getItem().packageName, apk, downloadInfo.isDeleteAfterInstall(), callback);
        } else {
            LogsUtil.e("installAPK : downloadInfo item not allow null");
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    /**
     * 安装apk
     */
    public static void installDownload(Context context, DownloadFileInfo downloadInfo) {
        if (downloadInfo == null) {
            LogsUtil.e("installAPK : downloadInfo not allow null");
            return;
        }
        if (downloadInfo.getItem() != null) {
            File apk = new File(downloadInfo.getFilePath());
            dispatchInstall(context, downloadInfo.getItem().packageName, apk, downloadInfo.isDeleteAfterInstall(), null);
        } else {
            LogsUtil.e("installAPK : downloadInfo item not allow null");
        }
    }

    private static void dispatchInstall(Context context, String pkgName, File apk, boolean deleteAfterInstall, InstallCallback callback) {
        installApk(context, pkgName, apk, deleteAfterInstall, callback);
    }

    /**
     * Returns null when the file is missing, is not a regular file, or cannot be parsed; any
     * exception from parsing is swallowed into the null case. Both source dirs are set to the
     * archive path so the returned info can load resources from the file.
     */
    private static PackageInfo resolveApkPackage(Context context,String pkgName, File apk) {
        PackageInfo appInfo = null;
        if (apk != null && apk.isFile() && apk.exists()) {
            PackageManager pm = context.getPackageManager();//获得PackageManager对象
            String apkPath = apk.getAbsolutePath();
            try {
                appInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if  (appInfo != null) {
                appInfo.applicationInfo.sourceDir = apkPath;
                appInfo.applicationInfo.publicSourceDir = apkPath;
            } else {
                LogsUtil.e("handleApkCanBeInstalled package:"+pkgName+" "+apk.getName()+" could not be resolved");
            }
        } else {
            LogsUtil.e("handleApkCanBeInstalled package:"+pkgName +" error file");
        }

        return appInfo;
    }

    private static void installApk(Context context, String pkgName, File apk, boolean deleteAfterInstall, InstallCallback callback) {
        // The parse check comes first so an unreadable file neither registers a pending entry nor
        // opens an installer.
        if (resolveApkPackage(context,pkgName,apk) == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // Registration happens before the install starts, so the pending key exists before any
        // added broadcast for this install.
        saveInstallStatus(context,apk,deleteAfterInstall, callback);
        Class cls = null;
        try {
            // If the observer class cannot be loaded, cls stays null and the reflective lookup
            // below gets a null parameter type.
            cls = Class.forName("android.content.pm.IPackageInstallObserver");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tries the hidden PackageManager.installPackage through reflection with the file Uri and
        // package name; when this does not report success, the installer activity is used instead.
        boolean success = ReflectUtil.callMethodWithReturnResult(context.getPackageManager(), "installPackage"
                , new Class[]{Uri.class, cls, int.class, String.class}
                , new Object[]{Uri.fromFile(apk), null, 0x00000002, pkgName});

        if (success) {
            LogsUtil.e("install By installPackage "+apk.getAbsolutePath());
        } else {
            Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            // From N on, when the app also targets N or higher, the APK is shared as a
            // FileProvider content Uri with read permission instead of a file Uri.
            if (targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(context, FileProviderConfig.authority, apk);//通过FileProvider创建一个content类型的Uri
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                grantInstallerUri(context,install,apkUri);
            } else {
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            }
            // On P and above, a start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
            // the pre-N branch already adds it for every context.
            if (targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (!(context instanceof Activity)) {
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
            context.startActivity(install);
            LogsUtil.e("install By startActivity "+apk.getAbsolutePath());
        }
        // onStarted only means the install was handed off; completion comes later through
        // onInstalled from the receiver.
        if (callback != null) {
            callback.onStarted();
        }
    }

    /**
     * 授予系统安装器对Uri的访问权限
     */
    private static void grantInstallerUri(Context context,Intent intent,Uri uri) {
        // Grants the content Uri to each activity that resolves the install intent, so whichever
        // installer the system picks can read the file; entries without activity info or a package
        // name are skipped.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        if (resInfoList != null && resInfoList.size() > 0) {
            for (ResolveInfo resolveInfo : resInfoList) {
                if (resolveInfo == null || resolveInfo.activityInfo == null) {
                    continue;
                }
                String packageName = resolveInfo.activityInfo.packageName;
                if (packageName != null) {
                    LogsUtil.d(TAG, "系统安装器包名 = " + packageName);
                    context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }
        }
    }

    /**
     * Parses the archive again to take the package name and version code from the APK itself
     * rather than the download record, so the pending key matches what the broadcast will report.
     * Nothing is registered when the file cannot be parsed.
     */
    private static void saveInstallStatus(Context context,File apk,boolean delete, InstallCallback cb) {
        if (apk != null && apk.isFile() && apk.exists()) {
            PackageManager pm = context.getPackageManager();//获得PackageManager对象
            String apkPath = apk.getAbsolutePath();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if  (info != null) {
                info.applicationInfo.sourceDir = apkPath;
                info.applicationInfo.publicSourceDir = apkPath;
                // The label loads from the archive because sourceDir and publicSourceDir were set
                // to its path just above.
                String appName = info.applicationInfo.loadLabel(pm).toString();
                registerInstall(info.packageName, appName, info.versionCode, apkPath, delete, cb);
                LogsUtil.e("saveAppInstallStatus app:"+ appName + " package:" + info.packageName);
            }
        }
    }

    public static boolean isInstalling() {
        return installing;
    }

    public static void markInstalling() {
        installing = true;
    }
    public interface InstallCallback {
        void onInstalled();

        void onStarted();

        void onFailed();
    }

    /**
     * Checks each file like installApk, registers it with no callback and no delete flag, and
     * collects one installer intent per parseable file. Items with no item data, an empty package
     * name or an unreadable archive are skipped; for example, three files with one unreadable
     * start two installers. Since no callback is stored per package, this callback only ever gets
     * onFailed or onStarted, never onInstalled.
     */
    public static void installAll(Context context,List<DownloadFileInfo> infolist,InstallCallback callback) {
        if (infolist == null || infolist.size() < 1) {
            LogsUtil.e("installAPK : downloadInfolist null");
            if (callback != null) {
                callback.onFailed();
            }
            installing=false;
            return;
        }
        List<Intent> installIntentList = new ArrayList<>();
        for (int i = 0; i < infolist.size(); i++) {
            DownloadFileInfo fileInfo = infolist.get(i);
            if (fileInfo.getItem() == null) {
                continue;
            }
            File apk = new File(fileInfo.getFilePath());
            if (TextUtils.isEmpty(fileInfo.getItem().packageName)) {
                continue;
            }
            PackageInfo packageInfo = resolveApkPackage(context, fileInfo.getItem().packageName, apk);
            if (packageInfo != null) {
                saveInstallStatus(context, apk, false, null);

                Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
                if (targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri apkUri = FileProvider.getUriForFile(context, FileProviderConfig.authority, apk);//通过FileProvider创建一个content类型的Uri
                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    grantInstallerUri(context,installIntent,apkUri);
                } else {
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                }
                if (targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (!(context instanceof Activity)) {
                        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
                installIntentList.add(installIntent);
            }
        }
        //拼接
        int installCount=installIntentList.size();
        if (installCount < 1) {
            LogsUtil.e("installAPK : no package can be installed");
            if (callback != null) {
                callback.onFailed();
            }
            installing=false;
            return;
        }
        Intent[] install = new Intent[installCount];
        installIntentList.toArray(install);

        //安装
        try {
            // startActivities launches all intents as one stack; if it throws, each intent is
            // started one at a time instead.
            context.startActivities(install);
        } catch (Exception e) {
            for (int i = 0; i < install.length; i++) {
                context.startActivity(install[i]);
            }
        }
        if (callback != null) {
            callback.onStarted();
        }
        installing=false;
    }

    /**
     * Loads the downloader's records asynchronously and takes the first one whose file path equals
     * apkPath; a null path matches nothing. A hit is reported as installed, with the delete
     * setting from DownloadConfig, and its task is then removed from the downloader.
     */
    private static void watchDownloadCompletion(String apkPath) {
        FileDownloader.queryDownloadFiles(new com.cmic.filedownloader.listener.OnDownloadFilesLoadedListener() {
            @Override
            public void onDownloadFilesLoaded(List<DownloadFileInfo> list) {
                DownloadFileInfo hit = null;
                if (list != null) {
                    Iterator<DownloadFileInfo> it = list.iterator();
                    while (it.hasNext()) {
                        DownloadFileInfo fileInfo = it.next();
                        if (fileInfo != null) {
                            final String path = fileInfo.getFilePath();
                            if (apkPath != null && apkPath.equals(path)) {
                                hit = fileInfo;
                                break;
                            }
                        }
                    }
                }
                final boolean delete = DownloadConfig.getInstance().isDeleteInstalledPkg();
                if (hit != null) {
                    DownloadStatusReporter.getInstance().reportStatusAsync(hit, "installed", DateUtils.getCreateTimeMillis(hit), delete);
                    FileDownloader.deleteTask(hit.getUrl(), false, null);
                }
            }
        });
    }
}
