/*
 * Shows the update title and description, downloads the new package on request and then offers to
 * install it, closing itself when the app's own package is reported added. The constructor sets
 * the force flag, registers a download status listener filtered to this download URL and a package
 * broadcast receiver, then builds the views; dismiss unregisters both. The positive button is
 * ignored until the lookup of any existing download returns, then either installs a finished file
 * or stops other downloads and starts this one after a stop callback or a 5-second timeout.
 */
package com.cmic.cmlife.ui.update;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cmic.cmlife.common.permission.PermissionHelper;
import com.cmic.cmlife.common.permission.PermissionListener;
import com.cmic.cmlife.common.util.PermissionUtils;
import com.cmic.cmlife.common.util.download.DownloadController;
import com.cmic.cmlife.common.util.installutil.AppInstallUtil;
import com.cmic.cmlife.common.widget.RoundTextView;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.cmlife.model.update.CheckUpdateResponse;
import com.cmic.common.app.ActivityStack;
import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.filedownloader.FileDownloader;
import com.cmic.filedownloader.FilterConfig;
import com.cmic.filedownloader.DownloadFileInfo;
import com.cmic.filedownloader.file_download.base.OnStopFileDownloadTaskListener;
import com.cmic.filedownloader.listener.DownloadTaskListener;
import com.cmic.filedownloader.listener.OnFileDownloadStatusListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cylalix.wicity.china.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 版本更新弹窗
 */
public class UpdateDialog extends Dialog {

    private FragmentActivity activity;
    private TextView versionText;
    private TextView contentText;
    private TextView resultText;
    private RoundTextView negativeButton;
    private RoundTextView positiveButton;
    private FrameLayout progressLayout;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * True unless updateflag is "1"; decides whether the negative button exits the app or just
     * dismisses.
     */
    private boolean forceUpdate;
    /**
     * Set once a completed file is known; makes the positive button install instead of download.
     */
    private boolean readyToInstall;
    private CheckUpdateResponse.Body updateInfo;
    private DownloadFileInfo downloadTask;
    private PackageInstalledReceiver receiver;
    /**
     * Tracks whether the listener and receiver are registered, so register and unregister each act
     * only on a change.
     */
    private boolean receiverRegistered;
    /**
     * True from permission grant until the download pauses, fails or completes; blocks a second
     * start.
     */
    private boolean downloading;
    /**
     * False until FileDownloader reports on any existing download for the URL; until then positive
     * clicks are ignored.
     */
    private boolean downloadReady;

    private PermissionHelper permissionHelper;
    /**
     * Fallback timer for the stop-all step; cleared by whichever of the stop callbacks or the
     * timeout runs first.
     */
    private Timer timer;

    public UpdateDialog(@NonNull FragmentActivity activity, CheckUpdateResponse.Body updateInfo) {
        super(activity, R.style.UserinfoSelectCityDialog);
        this.activity = activity;
        this.updateInfo = updateInfo;
        permissionHelper = new PermissionHelper(activity);
        // initData must run before initView because the negative button label depends on
        // forceUpdate.
        initData();
        initView();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @SuppressLint("DefaultLocale")
    private void initView() {
        setContentView(R.layout.layout_update_dialog);

        versionText = findViewById(R.id.tv_version);
        versionText.setText(updateInfo.title);
        contentText = findViewById(R.id.tv_content);
        contentText.setText(updateInfo.desc);
        resultText = findViewById(R.id.tv_result);
        resultText.setVisibility(View.GONE);
        negativeButton = findViewById(R.id.btn_negative);
        if (forceUpdate) {
            negativeButton.setText("退出APP");
        } else {
            negativeButton.setText("暂不升级");
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A forced update cannot be skipped: the negative button exits the app instead of
                // dismissing.
                if (forceUpdate) {
                    ActivityStack.getInstance().exitApp();
                } else {
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        positiveButton = findViewById(R.id.btn_positive);
        positiveButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Clicks before the download lookup finishes are dropped, so a download is not
                // started before it is known whether a finished file already exists.
                if (!downloadReady) {
                    return;
                }
                if (readyToInstall) {
                    AppInstallUtil.installDownload(activity, downloadTask);
                } else {
                    // 直接开始下载时，需要检测有没有其他下载任务在下载，有的话先暂停
                    if (downloading) {
                        return;
                    }
                    // Other downloads are stopped first; both stop callbacks hop to the UI thread,
                    // cancel the fallback timer and start this download.
                    FileDownloader.stopAllDownloads(new OnStopFileDownloadTaskListener() {
                        @Override
                        public void onStopSucceed(String url) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    startDownload();
                                }
                            });
                        }

                        @Override
                        public void onStopFailed(String url, StopDownloadFileTaskFailReason reason) {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    startDownload();
                                }
                            });
                        }
                    });
                    // 兜底，超时逻辑
                    timer = new Timer();
                    // If no stop callback arrives within 5000 ms the timer starts the download
                    // itself; the null check makes it do nothing when a callback has already
                    // cleared the timer.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                        startDownload();
                                    }
                                }
                            });
                        }
                    }, 5000L);
                }
            }
        });
        progressLayout = findViewById(R.id.layout_progress);
        // Tapping the progress area retries after a pause or failure; startDownload returns at
        // once while downloading is true.
        progressLayout.setOnClickListener(new ThrottledClickListener() {

            @Override
            public void onThrottledClick(View v) {
                startDownload();
            }
        });
        progressLayout.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.tv_progress);
        // Looks up any existing download for this URL; a completed one goes straight to the
        // install button, and in every case the positive button is enabled afterwards.
        FileDownloader.getDownloadFile(updateInfo.downurl, new DownloadTaskListener() {
            @Override
            public void onResult(DownloadFileInfo task) {
                // 状态5：已下载完成
                if (task != null && task.getStatus() == 5) {
                    showInstallButton(task);
                }
                downloadReady = true;
            }
        });
    }

    private void initData() {
        // updateflag为"1"时非强制更新
        if ("1".equals(updateInfo.updateflag)) {
            forceUpdate = false;
        } else {
            forceUpdate = true;
        }
        readyToInstall = false;
        // The listener and receiver are registered here, at construction, and removed only in
        // dismiss.
        registerReceiver2();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering in the dismiss override removes the listener and receiver whichever path
        // calls dismiss.
        unregisterReceiver2();
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        if (downloading) {
            return;
        }
        // Storage write permission is requested first; on denial nothing happens and downloading
        // stays false, so the user can tap again.
        PermissionUtils.requestPermissions(permissionHelper, activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                StringUtil.fromHtml(activity.getString(R.string.permission_desc_storage)),
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        positiveButton.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.VISIBLE);

                        // downloading is set before enqueueing so that a second tap cannot enqueue
                        // the same file again.
                        downloading = true;
                        // Status for this download comes back through statusListener, which is
                        // registered with this URL as its filter tag.
                        new DownloadController().enqueueApp(updateInfo.downurl, updateInfo.title, updateInfo.newversion);
                    }

                    @Override
                    public void onDenied(List<String> permissionsGranted, List<String> permissionsDenied) {

                    }
                });
    }

    /**
     * 显示安装按钮
     *
     * @param task 下载的实体类
     */
    private void showInstallButton(DownloadFileInfo task) {
        // The fields are set on the calling thread while the view changes are posted to the UI
        // thread, since callers include download callbacks.
        downloadTask = task;
        readyToInstall = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(View.GONE);
                positiveButton.setText("马上安装");
                positiveButton.setBackground_fillcolor(ColorUtil.parseColor("#ff4bc677"));
                positiveButton.setVisibility(View.VISIBLE);
                // resultText, hidden since initView, is shown alongside the install button.
                resultText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Receives status only for this URL through the tag filter set in registerReceiver2;
     * preparing, prepared and waiting derive a percentage from bytes, while downloading uses the
     * percent it is given.
     */
    private OnFileDownloadStatusListener statusListener = new OnFileDownloadStatusListener() {

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
            float progress = calculateProgress(downloadFileInfo);
            progressBar.setProgress((int) progress);
            // Formats one decimal followed by a percent sign, e.g. 25.0%.
            @SuppressLint("DefaultLocale") String display = String.format("下载中 %.1f%s", progress, "%");
            progressText.setText(display);
        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
            float progress = calculateProgress(downloadFileInfo);
            progressBar.setProgress((int) progress);
            progressText.setText("排队中");
        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
            float progress = calculateProgress(downloadFileInfo);
            progressBar.setProgress((int) progress);
            @SuppressLint("DefaultLocale") String display = String.format("下载中 %.1f%s", progress, "%");
            progressText.setText(display);
        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onFileDownloadStatusCanceled(DownloadFileInfo downloadFileInfo) {

        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float percent, float downloadSpeed, long remainingTime) {
            // percent is truncated for the bar, e.g. 42.7 sets 42, while the text keeps one
            // decimal.
            progressBar.setProgress((int) percent);
            String display = String.format("下载中 %.1f%s", percent, "%");
            progressText.setText(display);
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
            // Paused and failed both reset downloading and show a resume prompt, so the next tap
            // on the progress area restarts through startDownload.
            progressText.setText("继续升级");
            downloading = false;
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            // Completion clears downloading and switches the dialog to install mode with the
            // finished file.
            downloading = false;
            showInstallButton(downloadFileInfo);
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
            progressText.setText("继续升级");
            downloading = false;
        }
    };

    /**
     * Called from initData; the flag stops a second call from registering the listener and
     * receiver twice.
     */
    private void registerReceiver2() {
        if (!receiverRegistered) {
            FilterConfig filterConfig = new FilterConfig.Builder()
                    .addTag(updateInfo.downurl)
                    .build();
            FileDownloader.registerStatusListener(statusListener, filterConfig);
            receiver = new PackageInstalledReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            // The receiver is registered on the application, not the activity, and stays until
            // unregisterReceiver2 removes it.
            AppHolder.getApplication().registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    private void unregisterReceiver2() {
        if (receiverRegistered) {
            FileDownloader.unregisterListener(statusListener);
            AppHolder.getApplication().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    /**
     * Returns downloaded bytes as a percentage of file size clamped to 0–100, e.g. 2,500,000 of
     * 10,000,000 bytes gives 25.0; a null info or a size of zero or less gives 0.
     */
    private float calculateProgress(DownloadFileInfo info) {
        float progress = 0;
        if (info != null && info.getFileSize() > 0L) {
            progress = info.getDownloadedBytes() * 100f / info.getFileSize();
            if (progress > 100) {
                progress = 100;
            } else if (progress < 0) {
                progress = 0;
            }
        }
        return progress;
    }

    /**
     * Dismisses the dialog when a package broadcast names this app's own package, e.g. after the
     * downloaded update has been installed.
     */
    class PackageInstalledReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                //应用安装/替换后
                if (intent.getData() == null) {
                    return;
                }
                // The package name is the scheme-specific part of the package: data URI.
                String packageName = intent.getData().getSchemeSpecificPart();
                if (AppHolder.getApplication().getPackageName().equals(packageName)) {
                    dismiss();
                }
            }
        }
    }
}
