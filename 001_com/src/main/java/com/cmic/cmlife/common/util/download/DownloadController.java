/*
 * Decides whether and how a download is handed to DownloadClient. A single task passes a
 * storage-permission check, a network check and a free-space check. It then goes through a Wi-Fi,
 * free-data and size-limit decision that may ask the user in a dialog before startCurrent starts
 * it. A batch runs the same checks once for the whole list; runBatch then feeds each URL back
 * through startTask with batchMode set, so each item goes straight to startCurrent. The per-task
 * fields are instance state that every startTask call overwrites, so the latest call decides what
 * a still-open dialog starts; rememberedChoice is static and shared by all instances.
 */
package com.cmic.cmlife.common.util.download;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.permission.PermissionListener;
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.model.my.DownloadConfig;
import com.cmic.common.app.ActivityStack;
import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.android.FileUtil;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.SystemUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.filedownloader.DownloadClient;
import com.cmic.filedownloader.DownloadConfiguration;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.util.UrlUtil;
import com.vivo.push.R;

import java.io.File;
import java.util.List;

public class DownloadController {

    /**
     * Static, so it applies to every controller for the life of the process. Only the limit dialog
     * sets it: 1 after btn_negative (mobile data) and 2 after btn_positive (no mobile data). While
     * it is 0, decideMode falls through to the configured size check.
     */
    private static int rememberedChoice;

    /**
     * Only runBatch calls it, once before the first item of a batch is started.
     */
    private Callback2 listener;
    /**
     * The current task's URL and item. startTask overwrites both, and startCurrent and every
     * dialog button read them later, not the arguments of the call that opened the dialog.
     */
    private String url;
    private Item item;
    /**
     * While true, startTask skips the network, storage and Wi-Fi decisions and calls startCurrent
     * at once, and startCurrent no longer shows its own bad-URL toast.
     */
    private boolean batchMode;
    /**
     * Passed to DownloadClient.start. startTask sets it, and decideMode, the batch logic or a
     * dialog button may override it just before the start.
     */
    private boolean useMobileData;
    /**
     * Suppresses the toasts and the permission prompt of the single path, and makes startCurrent
     * use DownloadClient.startSilently.
     */
    private boolean silent;
    /**
     * Set after the first non-silent start, or early by the free-data paths. While true the start
     * toast is not shown again, and runBatch reads it to tell whether any item started.
     */
    private boolean started;
    /**
     * Clears autoStart, so decideMode starts the task at once without the Wi-Fi or data checks; it
     * also suppresses the start toast.
     */
    private boolean resumeOnly;
    /**
     * When a prompt is needed, decideMode shows the continue dialog instead of the limit dialog.
     */
    private boolean continueTask;
    private boolean autoStart;
    /**
     * Prompt threshold in megabytes. decideMode loads it from DownloadConfig and the limit dialog
     * edits it, capping it at 500.
     */
    private int limitMb;

    /**
     * Continuation that ensureNetwork runs only when a network is available.
     */
    private interface ProceedCallback {
        void onProceed();
    }

    /**
     * 初始化下载器配置
     *
     * @param downloadUrl 下载链接
     */
    public static void startFromUrl(final String downloadUrl) {
        // Only configures and initialises DownloadClient: the task size comes from DownloadConfig,
        // with 5 retries, a 25000 timeout and the main HTTP cache. Nothing here starts a task.
        DownloadConfiguration.Builder builder = new DownloadConfiguration.Builder(AppHolder.getApplication());
        builder.setUrl(downloadUrl);
        builder.setTaskSize(DownloadConfig.getInstance().getTaskSize());
        builder.setRetryCount(5);
        builder.setTimeout(25000);
        builder.setHttpCache(HttpCacheManager.getInstance().getMainCache());
        DownloadClient.init(builder.build());
    }

    public void enqueueApp(final String downloadUrl, String name, int versionCode) {
        // Describes this app itself as an Item and starts it as resumeOnly with no mobile data.
        // autoStart is therefore false, so after the permission, network and storage checks
        // decideMode starts it at once, and no start toast appears. A length of 0 passes
        // checkStorage whenever the reported free size is not negative.
        Item item = new Item();
        item.name = name;
        if (TextUtils.isEmpty(item.name)) {
            // A null or empty name falls back to the app_name string.
            item.name = AppHolder.getApplication().getString(R.string.app_name);
        }
        item.packageName = AppHolder.getApplication().getPackageName();
        item.iconUrl = com.cmic.common.tool.data.java.ResourceUtil.getDrawableUri(AppHolder.getApplication(), com.cylalix.wicity.china.R.drawable.ic_launcherandlife);
        item.downloadUrl = downloadUrl;
        item.versionCode = versionCode+"";
        // Joins package and version as text, e.g. package "a.b" with version 12 gives "a.b12".
        item.contentId = item.packageName+item.versionCode;
        startTask(downloadUrl, item, false, 0, false,true, false);
    }

    /**
     * 任务下载开始。
     *
     * @param downloadUrl      下载链接
     * @param item             下载条目
     * @param silent           静音模式
     * @param fileLength       下载长度
     * @param withinMobileData 使用移动数据
     * @param resumeOnly       不自动开始
     * @param continueTask     中断任务
     */
    public void startTask(final String downloadUrl,
                          Item item,
                          final boolean silent,
                          final long fileLength,
                          boolean withinMobileData,
                          final boolean resumeOnly,
                          final boolean continueTask) {

        // Every argument is stored in a field first, because the permission callback, the network
        // check and any dialog read the fields later rather than the parameters.
        this.url = downloadUrl;
        // Keeps a clone rather than the caller's instance.
        this.item = (Item) item.clone();
        this.useMobileData = withinMobileData;
        this.silent = silent;
        this.resumeOnly = resumeOnly;
        this.continueTask = continueTask;
        // autoStart is recomputed on every call, so only visible, non-resume calls go through
        // the Wi-Fi and free-data decision.
        autoStart = !this.silent && !this.resumeOnly;

        // 校验程序权限 begin
        String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        Application application = AppHolder.getApplication();
        // Without storage permission the method always returns here. The task continues only if
        // the user grants the permission, through onGranted; a denial does nothing.
        if (!SystemUtil.hasPermissions(application, new String[]{perm})) {
            // A silent call gives up with no prompt and no toast.
            if (!silent) {
                Activity topAct = ActivityStack.getInstance().currentActivity();
                // The rationale prompt needs a BaseActivity on top; otherwise only a toast is
                // shown and the task is dropped.
                if (topAct != null && topAct instanceof BaseActivity) {
                    ((BaseActivity) topAct).requestPermissionsWithRationale(new String[]{perm}, StringUtil.fromHtml(AppHolder.getApplication().getString(com.cylalix.wicity.china.R.string.permission_desc_storage)), new PermissionListener() {
                        @Override
                        public void onGranted() {
                            checkNetworkThen(fileLength);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions, List<String> neverAskAgainPermissions) {
                        }
                    });
                } else {
                    ToastUtil.showShortToast(AppHolder.getApplication().getText(com.cylalix.wicity.china.R.string.download_no_storage_permission_alert_text));
                }
            }
            return;
        }
        // 校验程序权限 end
        checkNetworkThen(fileLength);
    }

    /**
     * 网络与存储校验后开始下载
     *
     * @param fileLength    下载长度
     */
    private void checkNetworkThen(final long fileLength) {
        // In batch mode, startBatch already checked network and storage once for the whole list,
        // so each item starts directly.
        if (batchMode) {
            startCurrent();
        } else {
            ensureNetwork(new ProceedCallback() {
                @Override
                public void onProceed() {
                    if (checkStorage(fileLength)) {
                        // When autoStart is false, decideMode starts the task at once; when true,
                        // it runs the Wi-Fi and free-data decision.
                        handleSingle(autoStart, fileLength);
                    }
                }
            });
        }
    }

    /**
     * 批量下载任务
     *
     * @param downloadList 下载链接列表
     * @param itemList     下载条目列表
     * @param fileLength   下载长度
     */
    public void startBatch(final List<String> downloadList,
                           final List<Item> itemList,
                           final long fileLength) {

        // Set before the checks so that the per-item startTask calls made by runBatch skip
        // straight to startCurrent. runBatch clears it after its loop.
        this.batchMode = true;
        // The toasts in these checks depend on the silent value left by an earlier startTask call
        // on this instance; on a new instance it is false.
        ensureNetwork(new ProceedCallback() {
            @Override
            public void onProceed() {
                if (checkStorage(fileLength)) {
                    handleBatch(downloadList, itemList, fileLength);
                }
            }
        });
    }

    /**
     * 网络校验
     */
    private void ensureNetwork(final ProceedCallback proceed) {
        Application application = AppHolder.getApplication();
        // With no network the continuation is dropped, not deferred; nothing here retries it.
        if (NetworkUtil.isNetworkAvailable(application)) {
            if (proceed != null) {
                proceed.onProceed();
            }
        } else if (!silent) {
            ToastUtil.showShortToast(AppHolder.getApplication().getText(com.cylalix.wicity.china.R.string.download_no_network));
        }
    }

    /**
     * 存储空间校验
     *
     * @param fileLength 下载长度
     */
    private boolean checkStorage(long fileLength) {
        // Example: a 200 MB task with 150 MB free fails here, shows a long toast unless silent,
        // and ends the chain.
        if (fileLength > FileUtil.getAvailableSize(DownloadClient.getDownloadDir())) {
            if (!silent) {
                ToastUtil.showToast(AppHolder.getApplication().getText(com.cylalix.wicity.china.R.string.download_no_enough_storage_alert_text), Toast.LENGTH_LONG);
            }

            return false;
        }

        return true;
    }

    /**
     * 单个任务下载
     *
     * @param proceed    继续下载
     * @param fileLength 下载长度
     */
    private void handleSingle(boolean proceed, long fileLength) {
        // Passes storageOk as true because checkStorage has already passed by the time this runs.
        dispatch(false, proceed, null, null, fileLength, true);
    }

    /**
     * 批量任务下载
     *
     * @param downloadList 下载列表
     * @param itemList     下载条目
     * @param fileLength   下载长度
     */
    private void handleBatch(List<String> downloadList, List<Item> itemList, long fileLength) {
        dispatch(true, true, downloadList, itemList, fileLength, true);
    }

    /**
     * @param isBatch      批量下载
     * @param proceed      继续下载
     * @param downloadList 下载列表
     * @param itemList     下载条目
     * @param fileLength   下载长度
     * @param storageOk    存储条件
     */
    private void dispatch(boolean isBatch,
                          boolean proceed,
                          List<String> downloadList,
                          List<Item> itemList,
                          final long fileLength,
                          final boolean storageOk) {
        String downloadDir = DownloadClient.getDownloadDir();
        // Stops without a toast if DownloadClient has no download directory, or if that directory
        // does not exist on disk.
        if (TextUtils.isEmpty(downloadDir)) {
            return;
        }

        File dir = new File(downloadDir);
        boolean canContinue = dir.exists();
        if (canContinue) {
            if (storageOk) {
                // Both callers pass storageOk as true, so this step only routes between the batch
                // path and the single path.
                if (isBatch) {
                    requestBatchPermission(downloadList, itemList, proceed, fileLength);
                } else {
                    decideMode(proceed, fileLength);
                }
            }
        }
    }

    /**
     * 开始当前任务的下载
     */
    private void startCurrent() {
        // Both kinds of start need a valid URL.
        if (UrlUtil.isValidUrl(url)) {
            if (silent) {
                // Silent starts never set started, so they neither count toward a batch's success
                // check nor suppress a later start toast.
                DownloadClient.startSilently(url, item, true, true, null);
            } else {
                DownloadClient.start(url, item, useMobileData, null);
                // The start toast shows only on this controller's first visible start, never for
                // resumeOnly tasks, and, when mobile data was chosen, only while on Wi-Fi.
                if (!started && !resumeOnly) {
                    if (!useMobileData || NetworkUtil.isWifi(AppHolder.getApplication())) {
                        ToastUtil.showShortToast(AppHolder.getApplication().getString(com.cylalix.wicity.china.R.string.download_start_toast));
                    }
                }
                started = true;
            }
        } else {
            // Inside a batch the per-item error is suppressed; runBatch shows a single one if
            // nothing started.
            if (!batchMode) {
                ToastUtil.showShortToast(AppHolder.getApplication().getString(com.cylalix.wicity.china.R.string.download_wrong_download_url));
            }
        }
    }

    /**
     * 批量启动下载任务
     *
     * @param downloadList 下载列表
     * @param itemList     下载条目
     * @param warnOnFail   错误警报
     */
    private void runBatch(final List<String> downloadList,
                          final List<Item> itemList,
                          boolean warnOnFail) {

        // Set here because startTask checks it for each item. It is cleared after the loop so
        // later single tasks go through the full checks again.
        batchMode = true;
        int size = downloadList.size();

        if (listener != null) {
            listener.onReady();
        }

        // Pairs URL i with item i, so itemList must be at least as long as downloadList. Each call
        // overwrites url, item and the other task fields. If permission is present, it starts the
        // item at once using the batch's useMobileData choice.
        for (int i = 0; i < size; i++) {
            startTask(downloadList.get(i), itemList.get(i), false, 0,
                    useMobileData, false, true);
        }
        batchMode = false;

        // startBatchWithDialog reset started, so it is still false only if no item started. For
        // example, three invalid URLs give this one toast instead of three.
        if (!started && warnOnFail) {
            ToastUtil.showShortToast(AppHolder.getApplication().getString(com.cylalix.wicity.china.R.string.download_wrong_download_url));
        }
    }

    /**
     * 批量下载权限申请
     *
     * @param downloadList 下载列表
     * @param itemList     下载条目
     * @param proceed      继续下载
     * @param fileLength   下载长度
     */
    private void requestBatchPermission(final List<String> downloadList,
                                        final List<Item> itemList,
                                        final boolean proceed,
                                        final long fileLength) {

        // Kept true so it is still set when onGranted continues the batch.
        batchMode = true;
        String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        Application application = AppHolder.getApplication();
        // Unlike startTask, this path prompts whatever the silent field holds.
        if (!SystemUtil.hasPermissions(application, new String[]{perm})) {
            Activity topAct = ActivityStack.getInstance().currentActivity();
            if (topAct != null && topAct instanceof BaseActivity) {
                ((BaseActivity) topAct).requestPermissionsWithRationale(new String[]{perm}, StringUtil.fromHtml(AppHolder.getApplication().getString(com.cylalix.wicity.china.R.string.permission_desc_storage)), new PermissionListener() {
                    @Override
                    public void onGranted() {
                        startBatchWithDialog(downloadList, itemList, fileLength);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions, List<String> neverAskAgainPermissions) {
                    }
                });
            } else {
                ToastUtil.showShortToast(AppHolder.getApplication().getText(com.cylalix.wicity.china.R.string.download_no_storage_permission_alert_text));
            }

            return;
        }

        startBatchWithDialog(downloadList, itemList, fileLength);
    }

    /**
     * 根据网络和流量条件决定下载方式
     *
     * @param proceed    继续下载
     * @param fileLength 下载长度
     */
    private void decideMode(boolean proceed, long fileLength) {
        // proceed is false for silent or resumeOnly calls, which skip every network decision.
        if (proceed) {
            // On Wi-Fi the task starts with the useMobileData value that was passed to startTask.
            if (NetworkUtil.isWifi(AppHolder.getApplication())) {
                startCurrent();
                return;
            }

            // queryFreeData runs first; isFreeUrl then decides whether this URL and length count
            // as free data.
            DownloadManager.getInstance().queryFreeData();
            if(DownloadManager.getInstance().isFreeUrl(url, fileLength)) {
                ToastUtil.showToast(AppHolder.getApplication().getText(com.cylalix.wicity.china.R.string.download_free_data_download_alert_text), Toast.LENGTH_LONG);
                // started is set before startCurrent so that the free-data toast replaces the
                // generic start toast.
                started = true;
                useMobileData = false;
                startCurrent();
            } else {
                // A remembered choice from the limit dialog skips the size prompt. Choice 1 still
                // asks through the continue dialog when the task is an interrupted one.
                if (rememberedChoice == 1) {
                    if (continueTask) {
                        showContinueDialog();
                    } else {
                        useMobileData = true;
                        startCurrent();
                    }
                } else if(rememberedChoice == 2) {
                    useMobileData = false;
                    startCurrent();
                } else if (DownloadConfig.getInstance().isDownloadConfirmNoAlert()) {
                    useMobileData = false;
                    startCurrent();
                } else {
                    limitMb = DownloadConfig.getInstance().getDownloadConfirmSize();
                    // Example: limitMb 50 gives 52,428,800 bytes. A 60,000,000-byte task then
                    // prompts, while a 40,000,000-byte task starts without mobile data.
                    int limitBytes = limitMb * 1024 * 1024;
                    if (continueTask) {
                        if (fileLength > limitBytes) {
                            showContinueDialog();
                        } else {
                            useMobileData = false;
                            startCurrent();
                        }
                    } else if (fileLength > limitBytes) {
                        showLimitDialog();
                    } else {
                        useMobileData = false;
                        startCurrent();
                    }
                }
            }
        } else {
            startCurrent();
        }
    }

    /**
     * 批量下载弹窗
     *
     * @param downloadList 下载列表
     * @param itemList     下载条目
     * @param fileLength   下载长度
     */
    private void startBatchWithDialog(final List<String> downloadList,
                                      final List<Item> itemList,
                                      long fileLength) {

        // Cleared so runBatch can tell whether any item of this batch started.
        started = false;
        if (NetworkUtil.isWifi(AppHolder.getApplication())) {
            // On Wi-Fi the batch runs with useMobileData true and warns if nothing started.
            useMobileData = true;
            runBatch(downloadList, itemList, true);
        } else {
            DownloadManager.getInstance().queryFreeData();
            if(DownloadManager.getInstance().isFreeUrls(downloadList, fileLength)) {
                ToastUtil.showToast(AppHolder.getApplication().getText(com.cylalix.wicity.china.R.string.download_free_data_download_alert_text), Toast.LENGTH_LONG);
                // Setting started early means runBatch's failure toast cannot appear on this path.
                started = true;
                useMobileData = false;
                runBatch(downloadList, itemList, true);
            } else {
                final Activity activity = ActivityStack.getInstance().currentActivity();
                // The left button uses mobile data and turns off runBatch's failure toast; the
                // right button uses no mobile data and keeps the toast. Each button runs the batch
                // before dismissing the dialog.
                CommonDialogs.OnDialogClickListener leftListener = p1 -> {
                    useMobileData = true;
                    runBatch(downloadList, itemList, false);
                    CommonDialogs.dismissDialogIfSafe(activity, p1);
                };
                CommonDialogs.OnDialogClickListener rightListener = p1 -> {
                    useMobileData = false;
                    runBatch(downloadList, itemList, true);
                    CommonDialogs.dismissDialogIfSafe(activity, p1);
                };

                CommonDialogs.showTwoButtonDialogWithLabels(activity,
                        AppHolder.getApplication().getString(com.cylalix.wicity.china.R.string.download_multi_task_confirm_alert_title),
                        AppHolder.getApplication().getString(com.cylalix.wicity.china.R.string.download_continued_task_confirm_alert),
                        null,
                        AppHolder.getApplication().getString(com.cylalix.wicity.china.R.string.download_confirm_left_button_text),
                        AppHolder.getApplication().getString(com.cylalix.wicity.china.R.string.download_confirm_right_button_text), leftListener, rightListener);
            }
        }
    }

    /**
     * 断点续传弹窗
     */
    private void showContinueDialog() {
        // Leaves rememberedChoice unchanged, so the question is asked again for the next
        // interrupted task.
        final Activity activity = ActivityStack.getInstance().currentActivity();
        CommonDialogs.OnDialogClickListener leftListener = p1 -> {
            useMobileData = true;
            startCurrent();
            CommonDialogs.dismissDialogIfSafe(activity, p1);
        };
        CommonDialogs.OnDialogClickListener rightListener = p1 -> {
            useMobileData = false;
            startCurrent();
            CommonDialogs.dismissDialogIfSafe(activity, p1);
        };

        CommonDialogs.showTwoButtonDialogWithLabels(activity,
                AppHolder.getApplication().getString(com.cylalix.wicity.china.R.string.download_continued_task_confirm_alert_title),
                AppHolder.getApplication().getString(com.cylalix.wicity.china.R.string.download_continued_task_confirm_alert),
                null,
                AppHolder.getApplication().getString(com.cylalix.wicity.china.R.string.download_confirm_left_button_text),
                AppHolder.getApplication().getString(com.cylalix.wicity.china.R.string.download_confirm_right_button_text), leftListener, rightListener);
    }

    /**
     * 限制下载提示弹窗
     */
    private void showLimitDialog() {

        final Activity activity = ActivityStack.getInstance().currentActivity();
        // Lets the user set the prompt threshold, turn the prompt off, and choose how this task
        // starts. Both buttons also store the choice in the static rememberedChoice for later
        // tasks.
        final Dialog dialog = new Dialog(activity, com.cylalix.wicity.china.R.style.UserinfoSelectCityDialog);
        dialog.setContentView(com.cylalix.wicity.china.R.layout.dialog_download_confirm_layout);
        Window dialogWindow = dialog.getWindow();

        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is 83.3% of the screen, e.g. 1080 px gives 899 after the int cast.
            lp.width = (int) (ViewUtils.getScreenWidth() * 0.833d);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
        }

        final SeekBar seekBar = dialog.findViewById(com.cylalix.wicity.china.R.id.downloadseekbar);
        final EditText editText = dialog.findViewById(com.cylalix.wicity.china.R.id.tv_download_value);
        if (seekBar != null) {
            seekBar.setProgress(limitMb);
            seekBar.setEnabled(true);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Moving the seek bar rewrites the text, so the TextWatcher below parses, caps
                    // and saves the value.
                    editText.setText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        if (editText != null) {
            editText.setText(String.valueOf(limitMb));
            editText.setSelection(editText.getText().length());
            editText.setEnabled(true);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        try {
                            // Unparseable text, such as an empty field, keeps the previous
                            // limitMb, and that value is still saved below.
                            limitMb = Integer.valueOf(s.toString());
                        } catch (Exception e) {
                        }

                        // Example: typing 800 sets 500 and rewrites the text. That fires this
                        // watcher again with 500, which is not over the cap, so it stops.
                        if (limitMb > 500) {
                            limitMb = 500;
                            editText.setText(String.valueOf(limitMb));
                        }
                        editText.setSelection(editText.getText().length());
                        if (seekBar != null) {
                            seekBar.setProgress(limitMb);
                        }

                        // The value is saved on every edit, before either button is pressed.
                        DownloadConfig.getInstance().setDownloadConfirmSize(limitMb);
                    }
                }
            });

            editText.setTextColor(activity.getResources().getColor(com.cylalix.wicity.china.R.color.download_confirm_value_text_color));
        }

        LinearLayout checkboxLayout = dialog.findViewById(com.cylalix.wicity.china.R.id.ll_check);
        final CheckBox checkBox = dialog.findViewById(com.cylalix.wicity.china.R.id.cb_check);
        TextView textView = dialog.findViewById(com.cylalix.wicity.china.R.id.tv_check);

        if (checkboxLayout != null && checkBox != null && textView != null) {
            // Starts unchecked. Checking it disables both editors, greys the value and saves the
            // no-alert flag that lets decideMode skip this dialog.
            checkBox.setChecked(false);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (seekBar != null) {
                        seekBar.setEnabled(!checkBox.isChecked());
                    }

                    if (editText != null) {
                        editText.setEnabled(!checkBox.isChecked());
                        if (!checkBox.isChecked()) {
                            editText.setTextColor(AppHolder.getApplication().getResources().getColor(com.cylalix.wicity.china.R.color.download_confirm_value_text_color));
                        } else {
                            editText.setTextColor(AppHolder.getApplication().getResources().getColor(com.cylalix.wicity.china.R.color.download_confirm_value_disable_text_color));
                        }
                    }

                    DownloadConfig.getInstance().setDownloadConfirmNoAlert(checkBox.isChecked());
                }
            });
        }

        Button btnFree = dialog.findViewById(com.cylalix.wicity.china.R.id.btn_negative);
        if (btnFree != null) {
            // btn_negative starts the task with mobile data and remembers choice 1 for every later
            // controller.
            btnFree.setOnClickListener(p1 -> {
                useMobileData = true;
                rememberedChoice = 1;
                startCurrent();
                CommonDialogs.dismissDialogIfSafe(activity, dialog);
            });
        }

        Button btnPay = dialog.findViewById(com.cylalix.wicity.china.R.id.btn_positive);
        if (btnPay != null) {
            // btn_positive starts the task without mobile data and remembers choice 2.
            btnPay.setOnClickListener(p1 -> {
                useMobileData = false;
                rememberedChoice = 2;
                startCurrent();
                CommonDialogs.dismissDialogIfSafe(activity, dialog);
            });
        }

        CommonDialogs.showDialogIfSafe(activity, dialog);
    }

    /**
     * Replaces any earlier listener; null turns off the onReady notification.
     */
    public void setCallback(Callback2 callback) {
        this.listener = callback;
    }

    public interface Callback2 {
        void onReady();
    }

}
