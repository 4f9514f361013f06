/*
 * Singleton front end for app downloads: it works out where a file goes, looks up any earlier task
 * for the same URL through DownloadManager, and then resumes, restarts, reinstalls, reports an
 * error or starts a new task. DownloadManager hands the real work to a service through intents.
 * Progress comes back as broadcasts, which the registered receiver routes through filterIntent to
 * every listener in the shared key-to-listener map. Listeners hear only events that arrive while
 * they are registered, since nothing is queued. The map is guarded by the instance lock shared by
 * the add, remove and notify methods.
 */
package com.zendarel.utils.download.business.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zendarel.utils.CatchLog;
import com.zendarel.utils.Logger;
import com.zendarel.utils.download.business.entity.InstallConstants;
import com.zendarel.utils.download.download.DownloadInfo;
import com.zendarel.utils.download.util.system.SDCardHelper;
import com.zendarel.utils.installation.DownInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownloadController {
    private static final String TAG = "DownloadController ";

    /**
     * Built by the first getController call; later calls reuse it.
     */
    private static DownloadController mInstance = null;

    /**
     * Listeners keyed by a caller-chosen string; adding with an existing key replaces the earlier
     * listener, and each notify call reaches every entry.
     */
    private HashMap<String, OnDownloadStateListener> mDownloadStateListenerMap;
    private Context mContext;
    private DownloadBroadcastReceiver mDownloadReceiver;
    /**
     * The shared DownloadManager singleton from the constructor; the public query methods fall
     * back to null or 0 when it is absent.
     */
    private DownloadManager mDownloadManager;

    private boolean mRegistFlag = false;

    /**
     * Callbacks run on the thread that calls notify or delivers the broadcast; downloadError gets
     * codes such as 901, 906 and 907 from startDownloadFile, or the error_code extra of an error
     * broadcast.
     */
    public interface OnDownloadStateListener {
        void downloadStatusChanged(Intent intent);

        void downloadError(int reason, Intent intent);

        void installStatusChanged(Intent intent);
    }

    /**
     * Forwards every matching broadcast to filterIntent, including the finished broadcast this
     * class sends itself.
     */
    private class DownloadBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            filterIntent(intent);
        }
    }

    private DownloadController(Context context) {
        // Keeps only the application context, because the singleton outlives any caller's
        // activity.
        mContext = context.getApplicationContext();

        // 初始化下载数据库管理器
        mDownloadManager = DownloadManager.newInstance(context, true);

        // 动态注册广播,接收下载状态信息
        registerDownloadReceiver();
        // The map is created after the receiver is registered; the notify methods check it for
        // null, so an early event is dropped rather than failing.
        mDownloadStateListenerMap = new HashMap<>();
    }

    // 下载文件
    private void download(int type, String url, byte[] postData, String filePath, String appName, long id, boolean checkFlag) {
        // Only type 1 (apps) is handled, and any other type neither resumes nor adds a task. With
        // checkFlag set, the existing id is resumed; otherwise a new task is queued that is
        // visible, not foreground, ranged, not covering, and overwriting.
        if (type == 1) {
            if (checkFlag) { // 当之前下载过，重新续传
                mDownloadManager.resume(id);
            } else {
                mDownloadManager.add(appName, url, postData, filePath, true, false, type, true, false, true);
            }
        }
    }

    // 分析收到的广播内容
    private void filterIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Error broadcasts carry their code in error_code, and a missing extra is reported as 0.
        if (action.equals("com.zendarel.download.error")) {
            int error = intent.getIntExtra("error_code", 0);
            notifyDownloadError(error, intent);
        } else if (action.equals(InstallConstants.ACTION_INSTALL_START)
                || action.equals(InstallConstants.ACTION_INSTALL_COMPLETE)) {
            notifyInstallStatusChanged(intent);
        } else {
            // Every other registered action, such as waiting, running, finished or removed, counts
            // as a status change.
            notifyDownloadStatusChanged(intent);
        }
    }

    public static DownloadController getController(Context context) {
        // The first call's context builds the instance; later calls return it and ignore their
        // argument.
        if (mInstance == null) {
            mInstance = new DownloadController(context);
        }
        return mInstance;
    }

    /**
     * A given directory is created if absent, and an empty one falls back to mkDownloadDir. A
     * trailing separator is then ensured and fsName appended when non-null. Example:
     * ("/sdcard/apps", "game.apk") gives "/sdcard/apps/game.apk", while (null, null) gives the
     * default directory ending in a separator.
     */
    private String getFilePath(String filePath, String fsName) {
        String downloadPath = filePath;
        try {
            //1. 动态创建下载目录
            if (!TextUtils.isEmpty(downloadPath)) {
                File folder = new File(downloadPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            } else {
                //在SD卡可用或不可移除的内部储存
                downloadPath = mkDownloadDir();
            }
            //2. 完整下载路径
            if (!downloadPath.endsWith(File.separator)) {
                downloadPath = downloadPath + File.separator;
            }
            if (null != fsName) {
                downloadPath = downloadPath + fsName;
            }
        } catch (Exception ex) {
            CatchLog.sendLog(1, TAG + ex.getMessage(), null);
        }
        return downloadPath;
    }

    // 获取下载文件名称
    private String getFsName(String url) {
        String fsName = "";
        try {
            Uri urlUri = Uri.parse(url);
            fsName = urlUri.getQueryParameter("fsname");
        } catch (Exception ex) {
            CatchLog.sendLog(1, TAG + ex.getMessage(), null);
        }
        return fsName;
    }

    // 设置下载文件路径
    private String mkDownloadDir() {
        // Picks external storage when SDCardHelper reports it usable, else the app's private files
        // directory, and uses the same fixed subfolder in both cases.
        String downloadPath = null;
        try {
            //在SD卡可用或不可移除的内部储存
            if (SDCardHelper.checkSDCardStatus()) {
                downloadPath = SDCardHelper.getExternalStorageDirectory() + "/migudownload";
            } else {
                String basePath = mContext.getFilesDir().getAbsolutePath();
                downloadPath = basePath + "/migudownload";
            }
            File file = new File(downloadPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception ex) {
            CatchLog.sendLog(1, TAG + ex.getMessage(), null);
            ex.printStackTrace();
        }
        return downloadPath;
    }

    //注册下载监听广播
    private void registerDownloadReceiver() {
        // Subscribes to every download state action plus the two install actions, and keeps a
        // reference to the receiver it registers.
        if (!mRegistFlag) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zendarel.download.waiting");
            filter.addAction("com.zendarel.download.pendding");
            filter.addAction("com.zendarel.download.running");
            filter.addAction("com.zendarel.download.stopped");
            filter.addAction("com.zendarel.download.error");
            filter.addAction("com.zendarel.download.finished");
            filter.addAction("com.zendarel.download.removed");
            filter.addAction("com.zendarel.download.allstopped");
            filter.addAction("com.zendarel.download.allremoved");
            // The install start and complete actions are sent by DownloadPostprocessor and are
            // routed to installStatusChanged.
            filter.addAction(InstallConstants.ACTION_INSTALL_START);
            filter.addAction(InstallConstants.ACTION_INSTALL_COMPLETE);
            mDownloadReceiver = new DownloadBroadcastReceiver();
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, such as those
            // sent by this class and DownloadPostprocessor.
            mContext.registerReceiver(mDownloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    /*************** 开放的接口*********************/

    public void setMaxDownloadTaskNumber(int maxTaskNumber) {
        // DownloadManager stores a non-positive value as its default of 20.
        if (mDownloadManager != null) {
            mDownloadManager.setMaxTotalTaskNumber(maxTaskNumber);
        }
    }

    // 获取所有的下载任务
    public ArrayList<DownloadInfo> queryAllDownloadTask() {
        if (mDownloadManager != null) {
            return mDownloadManager.queryAll();
        }
        return null;
    }

    // 查询所有的下载任务数
    public int getAllDownloadTaskNumber() {
        // Counts by loading the whole task list from the database.
        if (mDownloadManager != null) {
            return mDownloadManager.queryAll().size();
        }
        return 0;
    }

    // 获取最大同时下载任务数
    public int getMaxDownloadTaskNumber() {
        if (mDownloadManager != null) {
            return mDownloadManager.getMaxTotalTaskNumber();
        }
        return 0;
    }

    public DownloadInfo queryDownloadInfo(long id) {
        if (mDownloadManager != null) {
            return mDownloadManager.query(id);
        }
        return null;
    }

    // 根据URl查询某一个下载文件的信息，如果查询不到，则返回null
    public DownloadInfo queryDownloadTask(String url) {
        // A null URL returns null without touching the database.
        if (url == null) {
            return null;
        }
        if (mDownloadManager != null) {
            return mDownloadManager.query(url);
        }
        return null;
    }

    /**
     * Null keys are ignored, and an existing key is overwritten.
     */
    public synchronized void addDownloadStateListener(String key, OnDownloadStateListener listener) {
        if (key != null) {
            mDownloadStateListenerMap.put(key, listener);
        }
    }

    public synchronized void removeDownloadStateListener(String key) {
        if (key != null && mDownloadStateListenerMap.containsKey(key)) {
            mDownloadStateListenerMap.remove(key);
        }
    }

    /**
     * Asks the service to reload its tasks, but only when the database holds at least one.
     */
    public void updateDownloadTasks() {
        if (mDownloadManager != null) {
            mDownloadManager.updateDownloadTasks();
        }
    }

    // 开始下载文件，根据已有任务的状态决定续传、重新下载或报错
    private void startDownloadFile(int type, String url, byte[] postData, String filePath, String fsName, String appName) {
        // Looks up an earlier task first by the fsname query parameter, then by the full URL, and
        // acts on its status. Status 0 reports error 906 and status 1 reports 901. Status 2 and
        // any unlisted status resume the same id, status 3 checks the finished file, and no record
        // starts a new download.
        DownloadInfo info = null;
        String downPath = getFilePath(filePath, fsName);
        String taskUrl = getFsName(url);
        if (!TextUtils.isEmpty(taskUrl)) {
            info = mDownloadManager.queryFsName(taskUrl);
            if (info == null) {
                info = mDownloadManager.query(url);
            }
        } else {
            info = mDownloadManager.query(url);
        }

        Intent intent = new Intent();
        if (info != null) {
            int status = info.getStatus();
            switch (status) {
                case 0:
                    intent.putExtra("url", url);
                    notifyDownloadError(906, intent);
                    break;
                case 1:
                    intent.putExtra("url", url);
                    notifyDownloadError(901, intent);
                    break;
                case 2: {
                    long id = info.getId();
                    info.setUrl(url);
                    download(type, url, postData, downPath, appName, id, true);
                    break;
                }
                case 3:
                    // A finished record with no file path does nothing at all.
                    if (!TextUtils.isEmpty(info.getFilePath())) {
                        File file = new File(info.getFilePath());
                        // A finished task counts as complete only when the file on disk has
                        // exactly the recorded total length. For example, 4,096 of 4,096 bytes
                        // installs again, while 3,000 of 4,096 restarts the task. Non-app types
                        // with a complete file get error 907.
                        if (file.exists() && file.length() == info.getTotleBytes()) {
                            if (type == 1) {
                                installDownloadApp(mContext, info.getFilePath());
                                info.setUrl(url);
                                // Rebroadcasts completion so that listeners hear about it again
                                // through the receiver as a status change.
                                sendFinishedBroadcast(info);
                            } else {
                                intent.putExtra("url", url);
                                notifyDownloadError(907, intent);
                            }
                        } else {
                            long id = info.getId();
                            mDownloadManager.restart(id);
                        }
                    }
                    break;
                default:
                    download(type, url, postData, downPath, appName, info.getId(), true);
                    break;
            }
        } else {
            // With checkFlag false, the -1 id is not used, and a new task is added.
            download(type, url, postData, downPath, appName, -1, false);
        }
    }

    // 停止下载APP
    private void stopDownloadFile(String url, String filePath) {
        // Finds the task with the same fsname-then-URL lookup as startDownloadFile and pauses it;
        // an unknown URL is ignored.
        DownloadInfo info = null;
        String taskUrl = getFsName(url);
        if (!TextUtils.isEmpty(taskUrl)) {
            info = mDownloadManager.queryFsName(taskUrl);
            if (info == null) {
                info = mDownloadManager.query(url);
            }
        } else {
            info = mDownloadManager.query(url);
        }
        if (info != null) {
            long id = info.getId();
            mDownloadManager.pause(id);
        }
    }

    // 通知下载错误
    public synchronized void notifyDownloadError(int error, Intent intent) {
        // Listeners run while the instance lock is held, so a listener that blocks also blocks add
        // and remove calls from other threads.
        if (mDownloadStateListenerMap != null && mDownloadStateListenerMap.size() > 0) {
            for (Map.Entry<String, OnDownloadStateListener> entry : mDownloadStateListenerMap.entrySet()) {
                entry.getValue().downloadError(error, intent);
            }
        }
    }

    // 通知下载状态改变
    public synchronized void notifyDownloadStatusChanged(Intent intent) {
        if (mDownloadStateListenerMap != null && mDownloadStateListenerMap.size() > 0) {
            for (Map.Entry<String, OnDownloadStateListener> entry : mDownloadStateListenerMap.entrySet()) {
                entry.getValue().downloadStatusChanged(intent);
            }
        }
    }

    // 通知应用安装状态改变
    public synchronized void notifyInstallStatusChanged(Intent intent) {
        if (mDownloadStateListenerMap != null && mDownloadStateListenerMap.size() > 0) {
            for (Map.Entry<String, OnDownloadStateListener> entry : mDownloadStateListenerMap.entrySet()) {
                entry.getValue().installStatusChanged(intent);
            }
        }
    }

    // 发送完成通知
    public void sendFinishedBroadcast(DownloadInfo info) {
        // Uses the same finished action the receiver listens for, so this comes back through
        // filterIntent as a status change; additional_info carries the redirect URL.
        Intent intent = new Intent();
        intent.setAction("com.zendarel.download.finished");
        intent.putExtra("id", info.getId());
        intent.putExtra("url", info.getUrl());
        intent.putExtra("type", info.getType());
        intent.putExtra("additional_info", info.getRedirectUrl());
        intent.putExtra("status", info.getStatus());
        intent.putExtra("file_path", info.getFilePath());
        intent.putExtra("visibility", info.isVisibility());
        mContext.sendBroadcast(intent);
    }

    /**
     * Install the specified apk File.
     *
     * @param filePath path of the apk file
     */
    public void installDownloadApp(Context context, String filePath) {
        // An empty path launches nothing.
        if (!TextUtils.isEmpty(filePath)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0以上
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The authority is the package name plus ".fileProvider", and it must match a
                // declared FileProvider, or getUriForFile throws IllegalArgumentException.
                Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", new File(filePath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            }
            // The context may be a non-activity context, which is why FLAG_ACTIVITY_NEW_TASK is
            // set in both branches.
            context.startActivity(intent);
        }
    }

    public void startDownloadApp(DownInfo downInfo) {

        String url = downInfo.url;
        if (url == null) {
            Logger.e_dev("Ad_Android_SDK", "startDownloadApp | download url is null");
            return;
        }
        // Apps always use type 1 with no post data, directory or file name, so the path passed on
        // is the default directory with a trailing separator.
        startDownloadFile(1, url, null, null, null, downInfo.title);
    }

    // 停止下载APP
    public void stopDownloadApp(String filePath, String url) {
        if (url == null) {
            Logger.e_dev("Ad_Android_SDK", "startDownloadApp | download url is null");
            return;
        }
        // Only the URL selects the task to pause.
        stopDownloadFile(url, null);
    }

}
