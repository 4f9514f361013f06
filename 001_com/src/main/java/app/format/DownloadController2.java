/*
 * Turns download requests into DownloadManager2 calls after asking for storage permission,
 * checking the network and free space, and settling whether mobile data may be used. A single
 * request enters at prepareDownload, which stores its arguments in fields and moves through
 * startWithStorageCheck, checkNetworkThen, hasEnoughStorage, checkAndStart and chooseDataMode to
 * startDownload. A batch enters at addTasks, which checks the total size once, asks for
 * permission, settles data use in confirmMultiTask and lets enqueueAll feed each item back through
 * prepareDownload with queued set, so per-item checks are skipped. Dialog callbacks resume the
 * flow later and read the shared fields as they are at that moment.
 */
package app.format;

import android.Manifest;
import android.app.Activity;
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

import download.DownloadManager2;
import download.DownloadTaskFactory;

import api.DownloadConfig;

import app.cache.CacheManager2;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.util.DialogUtil;
import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.common.tool.data.android.FileUtil2;
import com.cmic.common.tool.data.android.NetworkUtil2;
import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.common.tool.data.android.SystemUtil2;
import com.cmic.common.tool.data.android.ToastUtil2;
import com.cmic.common.tool.data.android.ViewUtils;
import com.cmic.filedownloader.been.Item;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cylalix.wicity.china.R;

import java.io.File;
import java.util.List;

import prompt.PermissionDialogs;
import util.ContentIdUtil;
import permission.PermissionRequestCallback;
import base.ActivityHolder;
import base.AppContextHolder;
import image.IconUtil;

public class DownloadController2 {

    /**
     * Marks batch mode. It is set by addTasks, requestStorageThenEnqueue and enqueueAll and
     * cleared once enqueueAll has prepared every item.
     */
    private boolean queued;
    /**
     * Deferred step handed to checkNetworkThen, which runs it only while a network is connected.
     */
    private interface Action {
        void execute();
    }
    /**
     * Mobile-data prompt threshold in megabytes. chooseDataMode loads it from DownloadConfig, and
     * the data-limit dialog edits it and caps it at 500.
     */
    private int limitMb;
    /**
     * Request being handled, held as the clone made in prepareDownload and read by startDownload.
     */
    private Item task;
    private String url;
    /**
     * Whether the current download may use mobile data. prepareDownload seeds it, and the
     * free-data check and the confirmation dialogs overwrite it before startDownload runs.
     */
    private boolean mobileDataAllowed;
    /**
     * Set by each prepareDownload call, so only visible requests with toasts go through the
     * mobile-data checks.
     */
    private boolean userInitiated;
    /**
     * When true, startDownload uses downloadSilently, and the no-network and no-storage toasts are
     * not shown.
     */
    private boolean silent;
    /**
     * Keeps the start toast from showing and, with silent, decides userInitiated.
     */
    private boolean suppressToast;
    /**
     * Set once a non-silent download has been handed to DownloadManager2 or free data was
     * confirmed. The start toast appears only while it is false, and enqueueAll shows the
     * wrong-URL toast when a batch ends with it still false.
     */
    private boolean started;
    /**
     * When true, an over-limit download, or a request made after mobile data was chosen earlier,
     * gets the continue-on-mobile-data confirmation instead of the data-limit dialog.
     */
    private boolean resumable;

    /**
     * Notified by enqueueAll before it prepares the batch items.
     */
    private Listener listener;
    public interface Listener {
        void onComplete();
    }

    /**
     * 执行下载逻辑
     */
    private void enqueueAll(List<String> urls, List<Item> tasks, boolean force) {
        // Batch mode makes each prepareDownload call below skip the permission tip and the network
        // and storage checks, because addTasks already ran them for the whole batch.
        queued = true;
        int n = urls.size();
        if (listener != null) {
            listener.onComplete();
        }
        for (int i = 0; i < n; i++) {
            // Passes the current mobileDataAllowed through, so the decision made in
            // confirmMultiTask applies to every item. Size 0 is harmless because
            // startWithStorageCheck checks no storage in batch mode. Items are paired by index, so
            // tasks must hold at least as many entries as urls.
            prepareDownload(urls.get(i), tasks.get(i), false, 0, mobileDataAllowed, false, true);
        }
        queued = false;
        // A force of false, from the mobile-data listener in confirmMultiTask, skips this toast.
        // Otherwise a batch in which nothing started, for example because isValidUrl rejected
        // every URL, gets one toast instead of one per item.
        if (!started && force) {
            ToastUtil2.showCenterToast(AppContextHolder.getContext().getString(R.string.download_wrong_download_url));
        }
    }

    /**
     * Hands the current request to DownloadManager2 only when ContentIdUtil accepts the URL.
     * Silent requests go to downloadSilently with fixed flags, and the others go to download with
     * mobileDataAllowed.
     */
    private void startDownload() {
        if (ContentIdUtil.isValidUrl(url)) {
            if (silent) {
                DownloadManager2.downloadSilently(url, task, true, true, null);
            } else {
                DownloadManager2.download(url, task, mobileDataAllowed, null);
                // Shows the start toast only while started is false and toasts are not suppressed.
                // When mobile data is allowed, it also requires NetworkUtil2.l to return true.
                // Example: a batch of three valid items shows one toast, because the first item
                // sets started.
                if (!started && !suppressToast && (!mobileDataAllowed || NetworkUtil2.l(AppContextHolder.getContext()))) {
                    ToastUtil2.showCenterToast(AppContextHolder.getContext().getString(R.string.download_start_toast));
                }
                started = true;
            }
        } else {
            // Batch items stay quiet here, and enqueueAll reports once at the end.
            if (!queued) {
                ToastUtil2.showCenterToast(AppContextHolder.getContext().getString(R.string.download_wrong_download_url));
            }
        }
    }

    /**
     * In batch mode the item starts directly. Otherwise the network is checked, then free space,
     * then startSingle runs, with userInitiated deciding whether data prompts apply.
     */
    private void startWithStorageCheck(long size) {
        if (queued) {
            startDownload();
        } else {
            checkNetworkThen(new Action() {
                @Override
                public void execute() {
                    if (hasEnoughStorage(size)) {
                        startSingle(userInitiated, size);
                    }
                }
            });
        }
    }

    /**
     * Compares the requested byte count with the space reported for the download directory. A size
     * of 0 passes unless that figure is negative. Silent requests fail without a toast.
     */
    private boolean hasEnoughStorage(long size) {
        if (size > FileUtil2.getAvailableSize(DownloadManager2.getDownloadDir())) {
            if (!silent) {
                ToastUtil2.showCenterToastWithDuration(AppContextHolder.getContext().getText(R.string.download_no_enough_storage_alert_text), 1);
            }
            return false;
        }
        return true;
    }

    /**
     * A null action is ignored. When offline, a toast appears unless the request is silent.
     */
    private void checkNetworkThen(Action action) {
        if (NetworkUtil2.isConnected(AppContextHolder.getContext())) {
            if (action != null) {
                action.execute();
            }
        } else {
            if (!silent) {
                ToastUtil2.showCenterToast(AppContextHolder.getContext().getText(R.string.download_no_network));
            }
        }
    }

    /**
     * Batch path into checkAndStart, always with multi, toasts and force set.
     */
    private void startMultiple(List<String> urls, List<Item> tasks, long size) {
        checkAndStart(true, true, urls, tasks, size, true);
    }

    private void startSingle(boolean withToast, long size) {
        checkAndStart(false, withToast, null, null, size, true);
    }

    /**
     * Stops quietly when the download directory path is empty or does not exist on disk, so
     * nothing starts and no message is shown. With force set, which both shown callers pass,
     * batches go on to the permission step and single requests to the data-mode choice.
     */
    private void checkAndStart(boolean multi, boolean withToast, List<String> urls, List<Item> tasks, long size, boolean force) {
        String dir = DownloadManager2.getDownloadDir();
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        if (!new File(dir).exists()) {
            return;
        }
        if (force) {
            if (multi) {
                requestStorageThenEnqueue(urls, tasks, withToast, size);
            } else {
                chooseDataMode(withToast, size);
            }
        }
    }

    /**
     * Requests without toasts start at once. Otherwise the download starts directly when
     * NetworkUtil2.l returns true, and starts without mobile data when the free-data quota covers
     * url and size. Failing both, the remembered dialog answer or the configured threshold
     * decides.
     */
    private void chooseDataMode(boolean withToast, long size) {
        if (withToast) {
            if (NetworkUtil2.l(AppContextHolder.getContext())) {
                startDownload();
            } else {
                FreeDataManager.getInstance().queryFreeDataStatus();
                if (FreeDataManager.getInstance().canFreeDownload(url, size)) {
                    ToastUtil2.showCenterToastWithDuration(AppContextHolder.getContext().getText(R.string.download_free_data_download_alert_text), 1);
                    // Setting started keeps startDownload from adding its start toast after the
                    // free-data toast.
                    started = true;
                    mobileDataAllowed = false;
                    startDownload();
                } else {
                    // Because choice is static, an answer given in the data-limit dialog holds for
                    // later requests in any instance, and that dialog is not reached again.
                    if (choice == 1) {
                        if (resumable) {
                            confirmResumeTask();
                        } else {
                            mobileDataAllowed = true;
                            startDownload();
                        }
                    } else if (choice == 2) {
                        mobileDataAllowed = false;
                        startDownload();
                    } else {
                        // The no-alert setting is the one saved by the dialog checkbox.
                        if (DownloadConfig.getInstance().isNoAlertOnData()) {
                            mobileDataAllowed = false;
                            startDownload();
                        } else {
                            limitMb = DownloadConfig.getInstance().getConfirmSize();
                            // Converts the megabyte threshold to bytes. For example, 50 gives
                            // 52,428,800, so a 60 MB file of 62,914,560 bytes triggers a prompt,
                            // while a 40 MB file starts without mobile data.
                            final int limitBytes = limitMb * 1024 * 1024;
                            // Resumable requests over the limit get the continue confirmation
                            // rather than the adjustable limit dialog.
                            if (resumable) {
                                if (size > limitBytes) {
                                    confirmResumeTask();
                                } else {
                                    mobileDataAllowed = false;
                                    startDownload();
                                }
                            } else {
                                if (size > limitBytes) {
                                    showDataLimitDialog();
                                } else {
                                    mobileDataAllowed = false;
                                    startDownload();
                                }
                            }
                        }

                    }
                }
            }
        } else {
            startDownload();
        }
    }

    /**
     * Sets batch mode, then asks for storage permission through the top activity. Only a
     * BaseActivity can show the dialog; otherwise nothing further happens. A denial ends the batch
     * without a message.
     */
    private void requestStorageThenEnqueue(final List<String> urls, final List<Item> tasks, final boolean withToast, final long size) {
        queued = true;
        Activity topActivity = ActivityHolder.getInstance().getTopActivity();
        if (null != topActivity && topActivity instanceof BaseActivity) {
            ((BaseActivity) topActivity).showPermissionDialog("perStorageForSceneDownload",
                    StringUtils2.htmlToSpanned(AppContextHolder.getContext().getString(R.string.permission_desc_storage_for_download)),
                    new PermissionRequestCallback() {
                        @Override
                        public void onDenied(final List<String> requests, final List<String> denies) {

                        }

                        @Override
                        public void onGranted() {
                            // Once permission is granted, mobile-data use is decided for the whole
                            // batch.
                            confirmMultiTask(urls, tasks, size);
                        }
                    });
        }
    }

    /**
     * Initializes DownloadManager2 with a task built from url, the configured task size, 5
     * retries, a timeout of 25000 and the main cache. It returns at once if the manager is already
     * initialized, so later calls do not replace the first setup.
     */
    public static void startFreeDownload(final String url) {
        if (DownloadManager2.isInitialized()) {
            return;
        }
        DownloadTaskFactory.DownloadTaskBuilder builder = new DownloadTaskFactory.DownloadTaskBuilder(AppContextHolder.getContext());
        builder.setUrl(url);
        builder.setTaskSize(DownloadConfig.getInstance().getTaskSize());
        builder.setRetryCount(5);
        builder.setTimeout(25000);
        builder.setCache(CacheManager2.getInstance().getMainCache());
        DownloadManager2.init(builder.build());
    }

    /**
     * The first listener starts the download with mobile data allowed and the second without it.
     * Each dismisses the dialog after starting.
     */
    private void confirmResumeTask() {
        final Activity topActivity = ActivityHolder.getInstance().getTopActivity();
        DialogUtil.createTwoButtonDialog(topActivity, AppContextHolder.getContext().getString(R.string.download_continued_task_confirm_alert_title),
                AppContextHolder.getContext().getString(R.string.download_continued_task_confirm_alert),
                null,
                AppContextHolder.getContext().getString(R.string.download_confirm_left_button_text),
                AppContextHolder.getContext().getString(R.string.download_confirm_right_button_text),
                new DialogUtil.DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        mobileDataAllowed = true;
                        startDownload();

                        DialogUtil.dismissDialog(topActivity, dialog);
                    }
                }, new DialogUtil.DialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        mobileDataAllowed = false;
                        startDownload();

                        DialogUtil.dismissDialog(topActivity, dialog);
                    }
                });
    }

    private void confirmMultiTask(final List<String> urls, final List<Item> tasks, final long size) {
        // Reset so enqueueAll can tell whether any item of this batch started.
        started = false;
        // Same order of decisions as chooseDataMode, applied to the whole batch: start everything
        // when NetworkUtil2.l returns true, then try the free-data quota over all URLs and the
        // total size, then show a confirmation dialog.
        if (NetworkUtil2.l(AppContextHolder.getContext())) {
            mobileDataAllowed = true;
            enqueueAll(urls, tasks, true);
        } else {
            FreeDataManager.getInstance().queryFreeDataStatus();
            if (FreeDataManager.getInstance().canFreeDownloadAll(urls, size)) {
                ToastUtil2.showCenterToastWithDuration(AppContextHolder.getContext().getText(R.string.download_free_data_download_alert_text), 1);
                // Setting started here suppresses both the per-item start toast and the
                // end-of-batch wrong-URL toast.
                started = true;
                mobileDataAllowed = false;
                enqueueAll(urls, tasks, true);
            } else {
                final Activity topActivity = ActivityHolder.getInstance().getTopActivity();
                DialogUtil.createTwoButtonDialog(topActivity, AppContextHolder.getContext().getString(R.string.download_multi_task_confirm_alert_title),
                        AppContextHolder.getContext().getString(R.string.download_continued_task_confirm_alert),
                        null,
                        AppContextHolder.getContext().getString(R.string.download_confirm_left_button_text),
                        AppContextHolder.getContext().getString(R.string.download_confirm_right_button_text),
                        new DialogUtil.DialogButtonListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                // The first listener allows mobile data and passes force false, so
                                // no wrong-URL toast follows the batch.
                                mobileDataAllowed = true;
                                enqueueAll(urls, tasks, false);
                                DialogUtil.dismissDialog(topActivity, dialog);
                            }
                        }, new DialogUtil.DialogButtonListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                // The second listener disallows mobile data and passes force true.
                                mobileDataAllowed = false;
                                enqueueAll(urls, tasks, true);
                                DialogUtil.dismissDialog(topActivity, dialog);
                            }
                        });
            }
        }
    }

    /**
     * Static, so it is shared by every instance and kept for the life of the process.
     */
    private static int choice; // 流量弹窗的选择：0 未选择，1 negative 按钮，2 positive 按钮

    /**
     * Without a top activity, the download starts at once without mobile data. The threshold
     * edited in this dialog is saved to DownloadConfig as it changes, so later requests compare
     * against it.
     */
    private void showDataLimitDialog() {
        final Activity topActivity = ActivityHolder.getInstance().getTopActivity();
        if (topActivity == null) {
            mobileDataAllowed = false;
            startDownload();
            return;
        }
        final Dialog dialog = new Dialog(topActivity, R.style.UserinfoSelectCityDialog);
        dialog.setContentView(R.layout.dialog_download_confirm_layout);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int screenWidth = ViewUtils.getScreenWidth();
            // Dialog width is 82.7% of the screen, truncated. For example, 1080 pixels give 893.
            lp.width = (int) (0.827 * screenWidth);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);

            // Renders the dialog in grayscale when the isGray preference is set.
            boolean isBlask = PreferenceUtil.getBoolean("isGray", Boolean.FALSE);
            if (isBlask) {
                ViewUtils.setGrayscale(dialog.getWindow().getDecorView());
            }

        }

        final EditText valueInput = (EditText) dialog.findViewById(R.id.tv_download_value);
        final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.downloadseekbar);
        if (null != seekBar) {
            // The seek bar and the text field both start at the threshold loaded by chooseDataMode
            // and mirror each other: dragging writes the number into the field, and typing moves
            // the bar.
            seekBar.setProgress(limitMb);
            seekBar.setEnabled(true);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                    valueInput.setText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(final SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(final SeekBar seekBar) {

                }
            });
        }
        if (null != valueInput) {
            valueInput.setText(String.valueOf(limitMb));
            valueInput.setSelection(valueInput.getText().length());
            valueInput.setEnabled(true);
            valueInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {

                }

                @Override
                public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {

                }

                @Override
                public void afterTextChanged(final Editable e) {
                    if (e != null) {
                        try {
                            // Text that does not parse, such as an empty field, leaves limitMb at
                            // its last value.
                            limitMb = Integer.valueOf(e.toString());
                        } catch (Exception e2) {
                        }
                        // For example, typing 600 sets limitMb to 500 and rewrites the field. That
                        // runs this watcher again with 500, which is not over the cap, so it stops
                        // there.
                        if (limitMb > 500) {
                            limitMb = 500;
                            valueInput.setText(String.valueOf(limitMb));
                        }
                        // Keeps the cursor after the last digit, including after the field was
                        // rewritten.
                        valueInput.setSelection(valueInput.getText().length());
                        if (null != seekBar) {
                            seekBar.setProgress(limitMb);
                        }

                        // Each edit is saved at once as the configured confirm size that later
                        // requests use.
                        DownloadConfig.getInstance().setConfirmSize(limitMb);
                    }
                }
            });
            valueInput.setTextColor(topActivity.getResources().getColor(R.color.download_confirm_value_text_color));
        }

        final LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.ll_check);
        final CheckBox box = (CheckBox) dialog.findViewById(R.id.cb_check);
        final TextView checkLabel = (TextView) dialog.findViewById(com.zendarel.vrbt.R.id.tv_check);

        if (layout != null && box != null && checkLabel != null) {
            // The box starts unchecked. Checking it disables the threshold controls, dims the
            // value color and saves the no-alert setting, which makes chooseDataMode skip this
            // dialog afterwards.
            box.setChecked(false);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The NBSActionInstrumentation enter and exit calls bracket the click
                    // handling.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (null != seekBar) {
                        seekBar.setEnabled(!box.isChecked());
                    }
                    if (null != valueInput) {
                        valueInput.setEnabled(!box.isChecked());
                        if (!box.isChecked()) {
                            valueInput.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.download_confirm_value_text_color));
                        } else {
                            valueInput.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.download_confirm_value_disable_text_color));
                        }
                    }

                    DownloadConfig.getInstance().setNoAlertOnData(box.isChecked());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        final Button negativeButton = (Button) dialog.findViewById(R.id.btn_negative);
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Negative button: mobile data is allowed, and the answer is remembered as
                    // choice 1 for later requests.
                    mobileDataAllowed = true;
                    choice = 1;
                    startDownload();
                    DialogUtil.dismissDialog(topActivity, dialog);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        final Button positiveButton = (Button) dialog.findViewById(R.id.btn_positive);
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Positive button: mobile data is not allowed, and the answer is remembered as
                    // choice 2.
                    mobileDataAllowed = false;
                    choice = 2;
                    startDownload();
                    DialogUtil.dismissDialog(topActivity, dialog);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        DialogUtil.showDialog(topActivity, dialog);
    }

    /**
     * Public batch entry. It sets batch mode, checks the network and that the combined size fits,
     * then continues through startMultiple to the permission request and confirmMultiTask.
     */
    public void addTasks(final List<String> urls, final List<Item> tasks, final long size) {
        queued = true;
        checkNetworkThen(new Action() {
            @Override
            public void execute() {
                if (hasEnoughStorage(size)) {
                    startMultiple(urls, tasks, size);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 下载逻辑入口
     */
    public void prepareDownload(String url, Item item, boolean silent, long size, boolean mobileDataAllowed, boolean suppressToast, boolean resumable) {
        // Every call overwrites the request fields. Pending dialog and permission callbacks read
        // those fields when they run, so they act on the latest call's values.
        this.url = url;
        // Holds the result of item.clone() instead of the caller's reference. A null item throws
        // here.
        this.task = (Item) item.clone();
        this.mobileDataAllowed = mobileDataAllowed;
        this.silent = silent;
        this.suppressToast = suppressToast;
        this.resumable = resumable;
        this.userInitiated = !silent && !suppressToast;
        Activity topActivity = ActivityHolder.getInstance().getTopActivity();

        // Without the storage permission, silent requests stop here with no message. Others ask
        // through a BaseActivity on top, resuming at startWithStorageCheck when granted, or get a
        // toast when no such activity is on top.
        if (!SystemUtil2.hasPermissions(AppContextHolder.getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            if (!silent) {
                if (topActivity != null && topActivity instanceof BaseActivity) {
                    ((BaseActivity) topActivity).showPermissionDialog("perStorageForSceneDownload",
                            StringUtils2.htmlToSpanned(AppContextHolder.getContext().getString(R.string.permission_desc_storage_for_download)),
                            new PermissionRequestCallback() {
                                @Override
                                public void onDenied(final List<String> requests, final List<String> denies) {

                                }

                                @Override
                                public void onGranted() {
                                    startWithStorageCheck(size);
                                }
                            });
                } else {
                    ToastUtil2.showCenterToast(AppContextHolder.getContext().getText(R.string.download_no_storage_permission_alert_text));
                }
            }
        } else {
            // With permission already granted, a tip is still shown when an activity is on top
            // outside batch mode, and the start waits for its callback.
            if (topActivity != null && !queued) {
                PermissionDialogs.showPermissionTip(topActivity, "perStorageForSceneDownload",
                        StringUtils2.htmlToSpanned(AppContextHolder.getContext().getString(R.string.permission_desc_storage_for_download)),
                    new PermissionDialogs.GrantCallback() {
                    @Override
                    public void onGranted() {
                        startWithStorageCheck(size);
                    }
                });
            } else {
                startWithStorageCheck(size);
            }
        }
    }

    /**
     * Builds an Item for this app's own package, named after the given name or the app_name
     * string. contentId joins the package name and version; for example, com.example.app and 12
     * give com.example.app12.
     */
    public void downloadApk(String url, String name, int versionCode) {
        Item item = new Item();
        item.name = name;
        if (TextUtils.isEmpty(name)) {
            item.name = AppContextHolder.getContext().getString(com.vivo.push.R.string.app_name);
        }
        item.packageName = AppContextHolder.getContext().getPackageName();
        item.iconUrl = IconUtil.toIconUrl(AppContextHolder.getContext(), R.drawable.ic_launcherandlife);
        item.downloadUrl = url;
        item.versionCode = "" + versionCode;
        item.contentId = item.packageName + item.versionCode;
        // Non-silent, size 0, no mobile data, toast suppressed and not resumable. Since
        // userInitiated is then false, chooseDataMode starts the download directly once
        // permission, network and storage pass.
        prepareDownload(url, item, false, 0, false, true, false);
    }
}
