/*
 * Manages app downloads started from ads and reports tracking URLs at each stage. A request is
 * first confirmed by a dialog, either always or only off wifi, and its link is resolved through
 * RedirectRequest. The result is recorded as a DownInfo in the shared static list and handed to
 * DownloadController. DownloadController calls back into downloadStatusChanged, which marks
 * finished entries with status 1, reports their URLs and schedules the package receiver for
 * removal a minute later. The receiver marks matching status-1 entries as status 2 and reports
 * install-success URLs. mContext is assigned only in setContext, so paths that use it rely on
 * setContext having run first.
 */
package com.zendarel.utils.installation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.zendarel.param.AdParam;
import com.zendarel.param.RequestData;
import com.zendarel.utils.AutoUpdateDialog;
import com.zendarel.utils.CatchLog;
import com.zendarel.utils.DiaglogConfirmListener;
import com.zendarel.utils.FindResource;
import com.zendarel.utils.Logger;
import com.zendarel.utils.MonitorUtil;
import com.zendarel.utils.download.business.impl.DownloadController;
import com.zendarel.utils.download.download.DownloadInfo;
import com.zendarel.utils.guangdiantong.GDTAdUtil;
import com.zendarel.utils.redirect.RedirectListener;
import com.zendarel.utils.redirect.RedirectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A singleton that also acts as a DownloadController state listener once setContext registers it
 * under the key "Ad_Android_SDK".
 */
public class InstallManager implements DownloadController.OnDownloadStateListener {

    private static final String TAG = "InstallManager";

    private Context mContext;

    /**
     * Created lazily by createInstallManager.
     */
    private static InstallManager mInstance;

    private AdParam mParams;

    private InstallPrecent mInstallPrecent;
    /**
     * Tracked downloads, shared through a static field that the constructor assigns. Entries get
     * status 1 when their download finishes and status 2 when their install is seen.
     * containsDownInfo looks entries up by oldUrl, but downloadStatusChanged matches them by url.
     */
    private static ArrayList<DownInfo> mInfo;
    /**
     * Holds the last context passed to setContext, cast to Activity. parseGdtUrl shows its dialogs
     * on this Activity rather than on its own argument.
     */
    private Activity mActivity;
    private HandlerThread mHandlerThread;
    /**
     * Bound to the "download" HandlerThread's looper, so the delayed unregister runs off the main
     * thread.
     */
    private Handler mHandler;
    private final int MESSAGE_EXPIRED = 0;
    /**
     * 60 000 ms. Each finished download restarts this one-minute window before the install
     * receiver is removed.
     */
    private final int EXPIRED_TIME = 1000 * 60; // ms 一分钟
    /**
     * A one-shot listener for the confirmation dialogs. Every button handler calls it once and
     * then sets it to null, so it has to be set again before the next dialog.
     */
    private static DiaglogConfirmListener mDiaglogConfirmListener;

    /**
     * Runs once, from createInstallManager, and starts the handler thread straight away.
     */
    private InstallManager() {
        mInfo = new ArrayList<DownInfo>();
        createHandler();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized InstallManager createInstallManager() {
        if (mInstance == null) {
            mInstance = new InstallManager();
        }

        return mInstance;
    }

    /**
     * Compares only oldUrl, the address before redirection. Two requests for the same ad link
     * therefore count as one entry even if their resolved URLs differ.
     */
    public boolean containsDownInfo(DownInfo info) {
        for (DownInfo tmp : mInfo) {
            if (tmp.oldUrl.equals(info.oldUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does not create the instance, so it returns null until createInstallManager has been called.
     */
    public static InstallManager getInstance() {
        return mInstance;
    }

    /**
     * 初始化动态广播监听静默安装
     */
    public void registerBroadcast() {
        // The filter pairs the media-mounted and package-added actions with the "package" data
        // scheme, and the receiver acts only on package-added. Any exception here, including a
        // null mContext, is only sent to CatchLog.
        try {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addDataScheme("package");
            mContext.registerReceiver(apkInstallListener, intentFilter);
            Logger.d("Ad_Android_SDK", "注册广播");
            Logger.writeLog(mContext, "注册广播", Log.VERBOSE);
        } catch (Exception e) {
            CatchLog.sendLog(1, TAG + e.getMessage(), null);
        }
    }

    private final BroadcastReceiver apkInstallListener = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only package-added events get past this check; media-mounted broadcasts return here.
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                Logger.d("Ad_Android_SDK", "有应用被add" + intent.getDataString());
            } else {
                return;
            }
            // The receiver unregisters itself on the first package-added event, whatever the
            // package. Later installs are seen only if registerBroadcast runs again.
            unregisterBroadcast();
            for (DownInfo info : mInfo) {
                // Only entries whose download has finished (status 1) are considered, and setting
                // status 2 keeps one install from being reported twice.
                if (info.status == 1) {
                    Logger.d("Ad_Android_SDK", info.package_name);
                    Logger.d("Ad_Android_SDK", intent.getDataString());
                    // A substring test against the whole data string. For example,
                    // "package:com.example.app" contains "com.example.app".
                    if (intent.getDataString().contains(info.package_name)) {

                        info.status = 2;
                        // Install-success URLs that carry the GDT flag are reported after
                        // GDTAdUtil.removeGDTFlags; other URLs are reported as given.
                        if (GDTAdUtil.haveGDTFlag(info.url_install_success)) {
                            report(GDTAdUtil.removeGDTFlags(info.url_install_success));
                        } else {
                            report(info.url_install_success);
                        }
                    } else
                        // 这里要加个else判断，对于不需要静默安装的apk，此处应该判断为安装成功
                        if (info.package_name.equals("noPackage")) {
                            // Entries created without a package_name hold "noPackage", the default
                            // set in startDownloadGdtAd. For these, any package-added event counts
                            // as their install.
                            info.status = 2;
                            if (GDTAdUtil.haveGDTFlag(info.url_install_success)) {
                                report(GDTAdUtil.removeGDTFlags(info.url_install_success));
                            } else {
                                report(info.url_install_success);
                            }
                        }
                    Logger.d("Ad_Android_SDK", "安装监控");
                }
            }

        }
    };

    /**
     * 取消注册动态广播监听
     */
    public void unregisterBroadcast() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException. The
        // catch turns this into a CatchLog entry, which is what happens when both the receiver and
        // the one-minute timer try to remove it.
        try {
            mContext.unregisterReceiver(apkInstallListener);
            Logger.d("Ad_Android_SDK", "注销广播");
        } catch (Exception e) {
            CatchLog.sendLog(1, TAG + e.getMessage(), null);
        }
    }

    /**
     * 开始下载广点通广告，先进行下载地址tinyurl解码
     */
    public synchronized void startDownloadGdtAd(final String content, final boolean redirect) {

        Logger.writeLog(mContext, "start download ad", Log.VERBOSE);
        try {
            // content must parse as a JSON object. Its url field is the link to resolve, and
            // package_name and the four tracking arrays are read later, in the callback. A parse
            // failure is logged and nothing is downloaded.
            JSONObject object = new JSONObject(content);

            final String downloadUrl = object.optString("url");

            if (TextUtils.isEmpty(downloadUrl)) {
                Logger.e_dev("Ad_Android_SDK", "下载地址为空");
                return;
            }
            // Copied into a final local so that the anonymous listener can read it.
            final JSONObject json = object;
            RedirectListener listener = new RedirectListener() {

                // Receives the resolved url and the original oldUrl. The DownInfo is appended only
                // if no entry has the same oldUrl, but the download and the start report go ahead
                // either way.
                @Override
                public void onBack(String url, String oldUrl) {
                    DownInfo downInfo = new DownInfo();
                    downInfo.url = url;
                    downInfo.oldUrl = oldUrl;
                    downInfo.package_name = json.optString("package_name", "noPackage");
                    downInfo.url_download_start = json.optJSONArray("url_download_start");
                    downInfo.url_download_success = json.optJSONArray("url_download_success");
                    downInfo.url_install_success = json.optJSONArray("url_install_success");
                    downInfo.url_install_start = json.optJSONArray("url_install_start");
                    // 以下是DownloadController对应的bean
                    downInfo.title = "正在下载";
                    if (!containsDownInfo(downInfo)) {
                        mInfo.add(downInfo);
                    }
                    // Registered before the download starts, so the package-added broadcast that
                    // follows the install can reach the receiver.
                    registerBroadcast();
                    DownloadController.getController(mContext).startDownloadApp(downInfo);
                    // Reports url_download_start now. A missing array is logged by sendMonitor and
                    // skipped.
                    report(downInfo.url_download_start);
                    Logger.e("Ad_Android_SDK", "下载地址：" + downInfo.url);
                    Logger.d("Ad_Android_SDK", "开始下载监控");
                    Logger.writeLog(mContext, "监控：开始下载", Log.VERBOSE);
                }

                @Override
                public void onError(String url) {
                    Logger.e_dev("Ad_Android_SDK", url);
                }
            };

            // redirect is passed unchanged to RedirectRequest, and the download starts only from
            // its onBack callback.
            new RedirectRequest(listener, downloadUrl, redirect).startRequest();

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e_dev("Ad_Android_SDK", "下载数据异常");
            CatchLog.sendLog(1, TAG + e.getMessage(), null);
        }

    }

    /**
     * ad_url下载广告解析url，下载
     */
    public synchronized void startDownloadAd(final Context context, final DownInfo downInfo, final boolean redirect) {

        // Unlike startDownloadGdtAd, this uses a DownInfo whose tracking arrays the caller has
        // already filled, and it does not register the install receiver.
        RedirectListener listener = new RedirectListener() {

            @Override
            public void onBack(String url, String oldUrl) {
                // The caller's DownInfo is changed in place: url and oldUrl are overwritten with
                // the values RedirectRequest passes back.
                downInfo.url = url;
                downInfo.oldUrl = oldUrl;

                downInfo.title = "正在下载";
                if (!containsDownInfo(downInfo)) {
                    mInfo.add(downInfo);
                }
                // setContext runs before the controller call, so mContext and the state listener
                // are in place when DownloadController reports. It casts context to Activity.
                setContext(context);
                DownloadController.getController(context).startDownloadApp(downInfo);
                report(downInfo.url_download_start);
                Logger.e("Ad_Android_SDK", "下载地址：" + downInfo.url);
                Logger.d("Ad_Android_SDK", "开始下载监控");
            }

            @Override
            public void onError(String url) {
                Logger.e_dev("Ad_Android_SDK", url);
            }
        };

        // The download starts only inside onBack; onError only logs.
        new RedirectRequest(listener, downInfo.url, redirect).startRequest();

    }

    /**
     * 下载广告：needConfirm 为 true 时先弹出下载确认框，否则仅在非wifi环境下提示
     */
    public void downloadAd(final Activity context, final DownInfo downInfo, boolean needConfirm,
                           final boolean specialDownload) {
        // Returns silently on an invalid URL or a null Activity. Both branches post to the UI
        // thread, where the dialogs are built.
        if (!URLUtil.isValidUrl(downInfo.url) || context == null) {
            return;
        }

        // needConfirm always shows createDiag. Otherwise showNetAlert runs, which goes straight to
        // the download on wifi. In both cases specialDownload becomes the redirect flag.
        if (needConfirm) {
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    InstallManager.createDiag(context, new alertCallback() {
                        @Override
                        public void onPositive() {
                            startDownloadAd(context, downInfo, specialDownload);
                        }
                    });
                }
            });
        } else {
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    InstallManager.showNetAlert(context, new WifiAlertCallback() {
                        @Override
                        public void onPositive() {
                            startDownloadAd(context, downInfo, specialDownload);
                        }
                    });
                }
            });
        }
    }

    /** 停止下载 */
    public void stopDownloadAd(String url) {
        // Iterates over an array copy, so removing from mInfo inside the loop does not disturb the
        // iteration. url must not be null.
        Object[] tmpArr = mInfo.toArray();
        for (Object tmp : tmpArr) {
            DownInfo info = (DownInfo) tmp;
            // An entry matches when either its oldUrl or its url equals the argument, and every
            // matching entry is removed and stopped.
            if (info != null && (!TextUtils.isEmpty(info.oldUrl) && url.equals(info.oldUrl)
                    || !TextUtils.isEmpty(info.url) && url.equals(info.url))) {
                // 从mInfo中移除
                mInfo.remove(info);
                // Stops the controller task by the entry's title and resolved url.
                DownloadController.getController(mContext).stopDownloadApp(info.title, info.url);
            }
        }
    }

    private void createHandler() {
        mHandlerThread = new HandlerThread("download");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // downloadStatusChanged posts this message one minute after a download
                    // finishes. It removes the install receiver if no package-added event has
                    // already done so.
                    case MESSAGE_EXPIRED:
                        try {
                            unregisterBroadcast();
                            Logger.d("Ad_Android_SDK", "移除广播 end");
                        } catch (Exception e) {
                            CatchLog.sendLog(1, TAG + e.getMessage(), null);
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * Synchronized on the instance, so reports from the receiver, the redirect callbacks and
     * downloadStatusChanged go out one call at a time.
     */
    private synchronized void report(JSONArray urls) {
        sendMonitor(urls);
    }

    public interface alertCallback {
        public void onPositive();
    }

    /**
     * Uses the AutoUpdateDialog builder when the host app has a miguad_diag_layout resource (id >
     * 0), and a plain AlertDialog with built-in text otherwise. Any exception is sent to CatchLog,
     * and then no dialog appears.
     */
    private static void createDiag(final Activity context, final alertCallback aCallback) {
        try {
            if (context == null) {
                Logger.e("Ad_Android_SDK", "context null");
            }
            int id = FindResource.getIdByName(context.getApplicationContext(), "layout",
                    "miguad_diag_layout");
            if (id > 0) {
                AutoUpdateDialog.Builder builder = new AutoUpdateDialog.Builder(context);
                builder.setMessage(context.getString(FindResource.getIdByName(
                        context.getApplicationContext(), "string", "miguad_updateTitle")))
                        .setNegativeButton(
                                context.getString(FindResource.getIdByName(
                                        context.getApplicationContext(), "string",
                                        "miguad_updateCancelButton")),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel notifies and clears the shared listener; the
                                        // download callback is not run.
                                        if (mDiaglogConfirmListener != null) {
                                            mDiaglogConfirmListener.onCancel();
                                            mDiaglogConfirmListener = null;
                                        }
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton(
                                context.getString(FindResource.getIdByName(
                                        context.getApplicationContext(), "string",
                                        "miguad_updateConfirmButton")),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The id of the pressed button is checked. Only the
                                        // positive button starts the download and then notifies
                                        // and clears the shared listener.
                                        if (i == DialogInterface.BUTTON_POSITIVE) {
                                            aCallback.onPositive();
                                            if (mDiaglogConfirmListener != null) {
                                                mDiaglogConfirmListener.onConfirm();
                                                mDiaglogConfirmListener = null;
                                            }
                                        } else if (i == DialogInterface.BUTTON_NEGATIVE) {
                                            if (mDiaglogConfirmListener != null) {
                                                mDiaglogConfirmListener.onCancel();
                                                mDiaglogConfirmListener = null;
                                            }
                                        }
                                        dialogInterface.dismiss();
                                    }
                                });
                Dialog dialog = builder.create();
                // Touching outside the dialog does not dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                AlertDialog dialog = new AlertDialog.Builder(context).setMessage("确认下载？")
                        .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Runs the download callback before notifying
                                // mDiaglogConfirmListener.
                                aCallback.onPositive();
                                if (mDiaglogConfirmListener != null) {
                                    mDiaglogConfirmListener.onConfirm();
                                    mDiaglogConfirmListener = null;
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mDiaglogConfirmListener != null) {
                                    mDiaglogConfirmListener.onCancel();
                                    mDiaglogConfirmListener = null;
                                }
                            }
                        }).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } catch (Exception e) {
            CatchLog.sendLog(1, TAG + e.getMessage(), null);
        }
    }

    /**
     * 自定义安装进度接口
     *
     * @param callback 安装回调
     */
    public void setInstallPrecent(InstallPrecent callback) {
        // Receives percentages from downloadStatusChanged: running events forward
        // download_percent, and finished events send 100.
        mInstallPrecent = callback;
    }

    /**
     * Static and shared by both dialog kinds. It applies only to the next button press, because
     * every handler clears it.
     */
    public static void setDiaglogListener(DiaglogConfirmListener diaglogListener) {
        mDiaglogConfirmListener = diaglogListener;
    }

    public interface WifiAlertCallback {
        public void onPositive();
    }

    /**
     * Calls aCallback directly, with no dialog, when getNetType returns "2". Any other value shows
     * a confirmation that has the same resource-based and plain fallbacks as createDiag.
     */
    @SuppressWarnings("deprecation")
    public static void showNetAlert(final Activity context, final WifiAlertCallback aCallback) {

        try {
            String netType = RequestData.getNetType(context);
            // 如果在wifi下
            if (netType.equals("2")) {
                aCallback.onPositive();
            } else {
                int id = FindResource.getIdByName(context.getApplicationContext(), "layout",
                        "miguad_diag_layout");
                if (id > 0) {
                    AutoUpdateDialog.Builder builder = new AutoUpdateDialog.Builder(context);
                    builder.setMessage(context.getString(FindResource.getIdByName(
                            context.getApplicationContext(), "string", "miguad_wifiAlertTitle")))
                            .setNegativeButton(
                                    context.getString(FindResource.getIdByName(
                                            context.getApplicationContext(), "string",
                                            "miguad_updateCancelButton")),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (mDiaglogConfirmListener != null) {
                                                mDiaglogConfirmListener.onCancel();
                                                mDiaglogConfirmListener = null;
                                            }
                                            dialog.dismiss();
                                        }
                                    })
                            .setPositiveButton(
                                    context.getString(FindResource.getIdByName(
                                            context.getApplicationContext(), "string",
                                            "miguad_updateConfirmButton")),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // As in createDiag, only the positive button id starts
                                            // the download; a negative id only notifies and clears
                                            // the listener.
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                aCallback.onPositive();
                                                if (mDiaglogConfirmListener != null) {
                                                    mDiaglogConfirmListener.onConfirm();
                                                    mDiaglogConfirmListener = null;
                                                }
                                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                                if (mDiaglogConfirmListener != null) {
                                                    mDiaglogConfirmListener.onCancel();
                                                    mDiaglogConfirmListener = null;
                                                }
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                    Dialog diag = builder.create();
                    diag.setCanceledOnTouchOutside(false);
                    diag.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // This fallback builder shows the dialog first and then turns off
                    // outside-touch cancel on the shown dialog.
                    builder.setMessage("当前为非wifi环境，是否继续下载？")
                            .setPositiveButton("下载", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    aCallback.onPositive();
                                    if (mDiaglogConfirmListener != null) {
                                        mDiaglogConfirmListener.onConfirm();
                                        mDiaglogConfirmListener = null;
                                    }
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mDiaglogConfirmListener != null) {
                                mDiaglogConfirmListener.onCancel();
                                mDiaglogConfirmListener = null;
                            }
                        }
                    }).show().setCanceledOnTouchOutside(false);

                }
            }
        } catch (Exception e) {
            CatchLog.sendLog(1, TAG + e.getMessage(), null);
            e.printStackTrace();
        }
    }

    /**
     * Called by DownloadController for this listener. The action string selects the branch, and
     * the "url" extra identifies the task.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void downloadStatusChanged(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("url");
        String action = intent.getAction();
        // On finish, every mInfo entry whose resolved url equals the extra gets status 1 and has
        // its download-success and install-start URLs reported. The progress callback then gets
        // 100.
        if (!TextUtils.isEmpty(action) && action.equals("com.zendarel.download.finished")) {
            Logger.d("Ad_Android_SDK", "download finished");
            for (DownInfo info : mInfo) {
                // Compares against url, not oldUrl, so a match depends on the controller reporting
                // the resolved address.
                if (url.equals(info.url)) {
                    info.status = 1;

                    report(info.url_download_success);
                    report(info.url_install_start);

                    if (mInstallPrecent != null) {
                        mInstallPrecent.getPrecent(100);
                    }

                    Logger.d("Ad_Android_SDK", "下载完成监控");
                    Logger.writeLog(mContext, "监控：下载完成", Log.VERBOSE);
                }
            }
            Logger.d("Ad_Android_SDK", "移除广播 start");
            // Removing pending messages first restarts the timer. If two downloads finish 30 s
            // apart, the receiver is removed 60 s after the second one, not the first.
            mHandler.removeMessages(MESSAGE_EXPIRED);// 删除队列中之前消息，发送新的
            mHandler.sendEmptyMessageDelayed(MESSAGE_EXPIRED, EXPIRED_TIME);
        }

        if (!TextUtils.isEmpty(action) && action.equals("com.zendarel.download.running")) {
            // Defaults to 0 when the extra is absent. When no progress callback is set, nothing is
            // logged or forwarded.
            int percent = intent.getIntExtra("download_percent", 0);
            if (mInstallPrecent != null) {
                Logger.e_dev("Ad_Android_SDK", "下载进度为：" + percent + "%");
                mInstallPrecent.getPrecent(percent);
            }
        }

    }

    /**
     * Install events from the controller are ignored; install success is detected by the package
     * receiver instead.
     */
    @Override
    public void installStatusChanged(Intent intent) {
    }

    @Override
    public void downloadError(int id, Intent intent) {
        Logger.d("Ad_Android_SDK", "downloadError  errorCode = " + id);
    }

    public void setContext(Context context) {
        // The cast needs an Activity and throws ClassCastException otherwise. mActivity follows
        // each call, while mContext keeps the first application context it was given.
        mActivity = (Activity) context;

        if (mContext == null) {
            mContext = context.getApplicationContext();
        }
        // Registered on every call, always under the same key.
        DownloadController.getController(mContext).addDownloadStateListener(
                "Ad_Android_SDK", this);
    }

    public DownloadInfo getDownloadInfo(String url) {
        // Delegates to DownloadController using the stored application context.
        return DownloadController.getController(mContext).queryDownloadTask(url);
    }

    /**
     * Returns -1 when the controller has no task for url, and otherwise that task's status code.
     */
    public int getDownloadStatus(String url) {
        DownloadInfo info = getDownloadInfo(url);
        if (info != null) {
            return info.getStatus();
        }
        return -1;
    }

    /**
     * Sends one MonitorUtil request per array element. An element that getString rejects is logged
     * and skipped, so the remaining URLs still go out.
     */
    protected void sendMonitor(JSONArray urls) {
        if (urls != null) {
            int length = urls.length();
            for (int i = 0; i < length; i++) {
                try {
                    String requestUrl = urls.getString(i);
                    MonitorUtil.startMonitorRequest(requestUrl, null);
                    Logger.e("Ad_Android_SDK", "report url: " + requestUrl);
                } catch (JSONException e) {
                    CatchLog.sendLog(1, TAG + e.getMessage(), null);
                }
            }
        } else {
            Logger.d("Ad_Android_SDK", "sendMonitor: " + "no valid url");
        }
    }

    /**
     * Needed before parseGdtUrl, which reads download_alert from these parameters.
     */
    public void setParams(AdParam params) {
        mParams = params;
    }

    /**
     * Depends on setParams and setContext having run: mParams supplies download_alert and the
     * dialogs are shown on mActivity. The context argument only supplies the UI thread.
     */
    public synchronized void parseGdtUrl(Activity context, final String content, final boolean redirect) {
        if (TextUtils.isEmpty(content) || context == null) {
            return;
        }

        // parseBoolean gives true only for "true", ignoring case. A missing or null value gives
        // false and leads to the wifi check.
        if (Boolean.parseBoolean(mParams.getParameter("download_alert"))) {
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    InstallManager.createDiag(mActivity, new alertCallback() {
                        @Override
                        public void onPositive() {
                            startDownloadGdtAd(content, redirect);
                        }
                    });
                }
            });
        } else {
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    InstallManager.showNetAlert(mActivity, new WifiAlertCallback() {
                        @Override
                        public void onPositive() {
                            startDownloadGdtAd(content, redirect);
                        }
                    });
                }
            });
        }

    }

}
