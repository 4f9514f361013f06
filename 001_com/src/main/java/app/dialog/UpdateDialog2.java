/*
 * Shows an app-update prompt that downloads a new APK, reports progress and switches to an install
 * button once the file is ready. The constructor registers a download listener for the update URL
 * and a package-added receiver, then builds the views. It then asks DownloadManager2 for an
 * existing task, so a finished download is offered for install at once. Tapping the positive
 * button stops all downloads, waits for a stop callback or a 5-second timer, then asks for storage
 * permission before DownloadController2 starts. dismiss, or the install of this app's own package,
 * unregisters both hooks.
 */
package app.dialog;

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

import app.format.DownloadController2;

import download.DownloadManager2;
import download.DownloadRequest;
import download.DownloadTask2;

import com.cmic.cmlife.common.permission.PermissionHelper2;
import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.cmlife.common.util.installutil.AppInstallUtil;
import com.cmic.cmlife.common.widget.OnSingleClickListener;
import com.cmic.cmlife.common.widget.RoundTextView;
import com.cmic.cmlife.model.update.CheckUpdateResponse;
import com.cmic.common.tool.data.android.ColorUtil;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.filedownloader.file_download.base.OnStopFileDownloadTaskListener;
import com.cmic.filedownloader.listener.OnFileDownloadStatusListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cylalix.wicity.china.R;

import download.callback.DownloadCallback;

import permission.PermissionDialogs;

import request.PermissionRequestCallback;

import global.ActivityHolder;
import global.AppContextHolder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateDialog2 extends Dialog {

    /**
     * Non-null only while waiting after stopAll. Whichever path ends the wait nulls it, so the
     * timer task then skips its own permission request.
     */
    private Timer countdownTimer;
    private CheckUpdateResponse.Body updateInfo;
    /**
     * True unless updateflag is "1". It picks the negative button's label and whether that button
     * exits the app or just dismisses.
     */
    private boolean forceUpdate;

    private ProgressBar progressBar;
    private TextView progressText;
    private FragmentActivity activity;

    /**
     * Set on permission grant and cleared by listener bodies e, j and i. While it is true,
     * requestStoragePermission returns at once, so taps cannot start a second download.
     */
    private boolean downloading;
    /**
     * Set by onDownloadComplete. When it is true, the positive button installs downloadTask
     * instead of downloading.
     */
    private boolean downloaded;
    private DownloadTask2 downloadTask;
    /**
     * Stays false until the findTask callback runs, and the positive button ignores taps until
     * then. This way an already finished download is not fetched again.
     */
    private boolean downloadReady;

    private PackageInstallReceiver installReceiver;
    /**
     * Pairs registerDownload with unregisterDownload so each one acts only once per registered
     * state.
     */
    private boolean receiverRegistered;

    private PermissionHelper2 permissionHelper;

    private TextView versionText;
    private TextView contentText;
    private RoundTextView negativeButton;
    private RoundTextView positiveButton;
    private FrameLayout progressLayout;

    public UpdateDialog2(@NonNull FragmentActivity context, CheckUpdateResponse.Body updateInfo) {
        super(context, R.style.UserinfoSelectCityDialog);
        activity = context;
        this.updateInfo = updateInfo;
        permissionHelper = new PermissionHelper2(context);
        // Must run before initViews, because initViews reads forceUpdate to label the negative
        // button.
        initState();
        // When the "isGray" preference is true, the whole window is drawn in grayscale.
        if (PreferenceUtil.getBoolean("isGray", Boolean.FALSE)) {
            ViewUtils.setGrayscale(getWindow().getDecorView());
        }
        initViews();
        // Back presses and outside taps cannot close the update prompt.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void requestStoragePermission() {
        // Guards against a second download while one is running, for example a tap on the progress
        // layout during download.
        if (downloading) {
            return;
        }

        PermissionDialogs.request(permissionHelper, activity,
                "perStorageForSceneDownload",
                StringUtils2.htmlToSpanned(activity.getString(R.string.permission_desc_storage_for_download)),
                new PermissionRequestCallback() {
                    @Override
                    public void onGranted() {
                        // The positive button is swapped for the progress layout, and downloading
                        // is set before the download starts.
                        positiveButton.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.VISIBLE);
                        downloading = true;
                        // This dialog sees progress only through downloadListener, which
                        // registerDownload attached for the same URL.
                        new DownloadController2().downloadApk(updateInfo.downurl, updateInfo.title, updateInfo.newversion);
                    }

                    // Denial changes nothing, so the positive button stays visible and can be
                    // tapped again.
                    @Override
                    public void onDenied(List<String> successPermissions, List<String> failureablePermissions) {

                    }
                });
    }

    private void onDownloadComplete(DownloadTask2 task) {
        // The task is kept so a later positive tap can pass it to AppInstallUtil.
        downloadTask = task;
        downloaded = true;
        // View changes go through runOnUiThread, so they run on the main thread whichever thread
        // delivered the callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(View.GONE);
                positiveButton.setText("马上安装");
                positiveButton.setBackground_fillcolor(ColorUtil.parseColor("#ff4bc677"));
                positiveButton.setVisibility(View.VISIBLE);
            }
        });
    }

    private OnFileDownloadStatusListener downloadListener = new OnFileDownloadStatusListener() {

        @Override
        public void f(DownloadTask2 task) {
            // Computed from the task's sizes, for example 512 of 2048 bytes gives 25.0 and the
            // text "下载中 25.0%".
            float progress = calcProgress(task);
            progressBar.setProgress((int) progress);
            progressText.setText(String.format("下载中 %.1f%s", progress, "%"));
        }

        @Override
        public void e(DownloadTask2 task) {
            // Clears downloading before onDownloadComplete switches the button to install mode.
            downloading = false;
            onDownloadComplete(task);
        }

        @Override
        public void c(DownloadTask2 task) {
        }

        @Override
        public void j(String url, DownloadTask2 task, FileDownloadStatusFailReason type) {
            // Resetting the text and clearing downloading lets a tap on the progress layout
            // request permission and start again. Body i does the same.
            progressText.setText("继续升级");
            downloading = false;
        }

        @Override
        public void g(DownloadTask2 task) {
            float progress = calcProgress(task);
            progressBar.setProgress((int) progress);
            // Shows the queued text while the bar keeps the task's current progress.
            progressText.setText("排队中");
        }

        @Override
        public void i(DownloadTask2 task) {
            progressText.setText("继续升级");
            downloading = false;
        }

        @Override
        public void k(DownloadTask2 task) {

        }

        @Override
        public void m(DownloadTask2 task) {
            float progress = calcProgress(task);
            progressBar.setProgress((int) progress);
            progressText.setText(String.format("下载中 %.1f%s", progress, "%"));
        }

        @Override
        public void o(DownloadTask2 task, float progressRate, float downloadedSize, long downloadSize) {
            // The bar takes the truncated rate, so 42.7 fills to 42 while the text reads 42.7%.
            progressBar.setProgress((int) progressRate);
            progressText.setText(String.format("下载中 %.1f%s", progressRate, "%"));
        }
    };

    private float calcProgress(DownloadTask2 task) {
        // A null task or a size of zero or less returns 0, which avoids dividing by zero.
        if (task == null || task.getFileSize() <= 0) {
            return 0;
        }

        // Float math keeps a fractional percent. The clamp below keeps the result within 0 to 100
        // when sizes disagree.
        float progress = task.getDownloadedSize() * 100.f / task.getFileSize();
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    private void initState() {
        // The equals call on the literal also covers a null flag. Thus "1" makes the update
        // optional, while "0" or null forces it.
        if ("1".equals(updateInfo.updateflag)) {
            forceUpdate = false;
        } else {
            forceUpdate = true;
        }
        downloaded = false;

        // Registration happens here, during construction, so events for this URL are heard before
        // the views exist.
        registerDownload();
    }

    private void initViews() {
        setContentView(R.layout.layout_update_dialog);
        versionText = findViewById(com.zendarel.vrbt.R.id.tv_version);
        versionText.setText(updateInfo.title);

        contentText = findViewById(com.zendarel.vrbt.R.id.tv_content);
        contentText.setText(updateInfo.desc);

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
                if (forceUpdate) {
                    // A forced update leaves no way to skip it, so declining exits the app.
                    ActivityHolder.getInstance().exitApp();
                } else {
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        positiveButton = findViewById(R.id.btn_positive);
        positiveButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Taps are ignored until findTask has reported whether a finished download already
                // exists.
                if (!downloadReady) {
                    return;
                }

                if (downloaded) {
                    AppInstallUtil.installDownload(activity, downloadTask);
                } else if (!downloading) {
                    // The bodies of a and b are the same: each cancels the timer and then requests
                    // permission. So the request goes ahead whether stopping succeeded or failed.
                    DownloadManager2.stopAll(new OnStopFileDownloadTaskListener() {
                        @Override
                        public void a(final String url) {
                            ThreadUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (countdownTimer != null) {
                                        countdownTimer.cancel();
                                        countdownTimer = null;
                                    }
                                    requestStoragePermission();
                                }
                            });
                        }

                        @Override
                        public void b(final String url, StopDownloadFileTaskFailReason type) {
                            ThreadUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (countdownTimer != null) {
                                        countdownTimer.cancel();
                                        countdownTimer = null;
                                    }
                                    requestStoragePermission();
                                }
                            });
                        }
                    });
                    // A 5000 ms fallback in case neither stop callback arrives. The task requests
                    // permission only if a or b has not already cleared the timer.
                    countdownTimer = new Timer();
                    countdownTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            ThreadUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (countdownTimer != null) {
                                        countdownTimer.cancel();
                                        countdownTimer = null;
                                        requestStoragePermission();
                                    }
                                }
                            });
                        }
                    }, 5000);
                }
            }
        });

        progressLayout = (FrameLayout) findViewById(R.id.layout_progress);
        // A tap here retries the permission request, which returns at once while downloading.
        progressLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                requestStoragePermission();
            }
        });
        progressLayout.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.tv_progress);

        // Only a found task whose status equals 5 goes to onDownloadComplete. downloadReady
        // becomes true in every case, including a null task.
        DownloadManager2.findTask(updateInfo.downurl, new DownloadCallback() {
            @Override
            public void onResult(DownloadTask2 task) {
                if (task != null && task.getStatus() == 5) {
                    onDownloadComplete(task);
                }
                downloadReady = true;
            }
        });
    }

    private void registerDownload() {
        if (!receiverRegistered) {
            // The listener is tied to a request built from the update URL only.
            DownloadRequest request = new DownloadRequest.Builder().setUrl(updateInfo.downurl).build();
            DownloadManager2.registerListener(downloadListener, request);

            //注册安装包变动广播
            installReceiver = new PackageInstallReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            // Package broadcasts carry "package:" data URIs, so without this scheme the filter
            // would match none of them.
            filter.addDataScheme("package");
            // It is registered on the application context, so it stays until unregisterDownload
            // removes it.
            AppContextHolder.get().registerReceiver(installReceiver, filter);

            receiverRegistered = true;
        }
    }

    private void unregisterDownload() {
        if (receiverRegistered) {
            DownloadManager2.unregisterListener(downloadListener);
            AppContextHolder.get().unregisterReceiver(installReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void dismiss() {
        // The window is closed first, then the hooks are removed. A repeated dismiss skips
        // unregistering because the flag is already false.
        super.dismiss();

        unregisterDownload();
    }

    class PackageInstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                if (intent.getData() != null) {
                    // For a data URI such as "package:x.y", getSchemeSpecificPart returns "x.y".
                    String packageName = intent.getData().getSchemeSpecificPart();

                    // Only the install of this app's own package closes the prompt. Other packages
                    // are ignored.
                    if (AppContextHolder.get().getPackageName().equals(packageName)) {
                        dismiss();
                    }
                }
            }
        }
    }
}
