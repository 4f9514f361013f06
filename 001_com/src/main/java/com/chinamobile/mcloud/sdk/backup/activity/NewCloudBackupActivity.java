/*
 * Drives a backup home screen with album, contacts, SMS and backup_wechat_rl rows, each with a
 * status text and a red pending icon that is mirrored into RedDot. onCreate builds the views and
 * logics, computes the first contacts and SMS texts, and registers mHandler with
 * SmsProgressManager, BackupTaskManager and MessageCenter; onDestroy removes it from all three.
 * onResume recomputes the album, wechat and SMS rows from GlobalConfig status codes, network state
 * and stored preferences. handleMessage then keeps the same views current as progress messages
 * arrive. Many stored values are read under an encrypted phone-number key first, and under the
 * plain phone-number key when that read gives 0.
 */
package com.chinamobile.mcloud.sdk.backup.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.backup.comm.component.observer.NetworkObserver;
import com.chinamobile.mcloud.sdk.backup.contacts.IContactsLogic;
import com.chinamobile.mcloud.sdk.backup.contacts.activity.ContactBackupActivity;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ContactUtil;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.DateUtil;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.EasyPermissions;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.PermissionHelper;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.RedDot;
import com.chinamobile.mcloud.sdk.backup.contacts.view.ConfirmDialog;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.ThreadRunner;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.activity.ImageBackupActivity;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.AutoSyncSetting;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.IAutoSyncLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.db.LocalFileTable;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.net.NetMgr;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.FileBase;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil.LocalConfigUtil;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.util.PhotoProgressManager;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.BackupTaskManager;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.ITasksManagerLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskEnum;
import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskItem;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.Preferences;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.chinamobile.mcloud.sdk.backup.manager.SmsProgressManager;
import com.chinamobile.mcloud.sdk.backup.util.BackupUtil;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.backup.util.RecordPackageUtils;
import com.chinamobile.mcloud.sdk.backup.util.SMSUtil;
import com.chinamobile.mcloud.sdk.backup.util.ShowSMSUtil;
import com.chinamobile.mcloud.sdk.backup.wechat.WeChatBackupConfig;
import com.chinamobile.mcloud.sdk.backup.wechat.WeChatBackupStatusManager;
import com.chinamobile.mcloud.sdk.backup.wechat.activity.WeChatBackupActivity;
import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudPermissionUtils;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.StringUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.tep.utils.Logger;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reachable through the router path below; implementing PermissionCallbacks lets EasyPermissions
 * report the result of the storage permission request back to onPermissionsDenied.
 */
@Route(path = "/mcsBackup/cloudSdk/NewCloudBackupActivity")
@NBSInstrumented
public class NewCloudBackupActivity extends CloudSdkBaseActivity implements EasyPermissions.PermissionCallbacks {

    public NBSTraceUnit _nbs_trace;

    /*提示条目*/

    /**
     * 联系人同步进度提示ImageView
     */
    private ImageView contactsImageView;
    /**
     * 联系人同步进度提示text
     */
    private TextView contactsProgressTextOrInformation;
    /**
     * 联系人待备份
     */
    private ImageView contactsIsWithoutBackup;


    /**
     * 短信 备份进度TextView
     */
    private TextView smsProgressTextOrInformation;

    /**
     * 备份内容提示， 短信
     */
    private ImageView smsIsWithoutBackup;

    /**
     * 微信 备份进度/状态提示 textview
     */
    private TextView wechatProgressTextOrInformation;

    /**
     * 备份内容提示， 微信
     */
    private ImageView wechatIsWithoutBackup;

    /**
     * 提示条目一：相册同步进度提示
     */
    private ImageView imageImageView;

    /**
     * 提示条目一：相册备份进度提示
     */
    private TextView imageProgressTextOrInformation;
    /*相册待备份*/
    private ImageView imageIsWithoutBackup;
    /**
     * Literal in-progress text for the SMS row, used by handleMessage and smsBackup in place of a
     * string resource.
     */
    private final String SMS_BACKUP_TIP = "备份中";
    /**
     * Set in initLogics. Its getContactsRunning flag keeps the contacts row from showing pending
     * or time text while a contacts task is active.
     */
    private IContactsLogic mContactsLogic;
    private boolean isOnlyOneActivity = true;
    /**
     * Per-account prefix for most preference keys read and written here, used both as is and
     * encrypted through CloudSdkAesCryptUtil.
     */
    private String phoneNumber = ConfigUtil.initPhoneNumber(this);
    /**
     * Queried for the current PICS task, so the album row can show stopped text while a restore or
     * backup task exists.
     */
    private ITasksManagerLogic taskLogic;
    /**
     * Album directory paths for the fixed sync id. They are reloaded at the start of
     * albumBackupInfo and handed to getBackupCount; an empty list makes the album red icon depend
     * only on the daily click check.
     */
    private List<String> lsPICDirInfo = new ArrayList<>();
    /**
     * Request code passed to PermissionHelper and matched in onPermissionsDenied, so only denials
     * from this storage request close the screen.
     */
    private final int REQUEST_ALL_PERMISSIONS = 1008;
    /**
     * Set in initLogics. Asked for the backup count of lsPICDirInfo after album state is computed
     * and again after message 570425349.
     */
    private IAutoSyncLogic mAutoSyncLogic;
    private Boolean isHandBackupImage = false;

    /**
     * Order matters here. The layout must be set and initView run before smsBackupTime and
     * getLocalContactsNum write into the row views. initLogics must run before
     * getLocalContactsNum, because the contacts callbacks read mContactsLogic.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Stores today's date as an eight-digit year-month-day string each time the screen is
        // created.
        String dateString = com.chinamobile.mcloud.sdk.base.util.DateUtil.format(System.currentTimeMillis(), "yyyyMMdd");
        SharePreferencesUtil.putString("key_card_mobile_backup_date", dateString);
        setContentView(R.layout.activity_new_telephony_backup);
        // Pushes the account token into the platform config before initLogics runs the contacts
        // token exchange.
        initMcsConfig();
        initView();
        smsBackupTime();

        initTitleBar();
        initLogics();
        getLocalContactsNum();
        // A missing last-operation time (stored as 0) forces the pending text and icon,
        // overwriting what getLocalContactsNum set synchronously. Unlike the other contacts paths,
        // this skips the daily click check.
        if (ConfigUtil.LocalConfigUtil.getEncryptionLong(this, phoneNumber + "contacts_the_lastest_operate_time") == 0) {
            contactsProgressTextOrInformation.setText("待备份");
            contactsProgressTextOrInformation.setVisibility(View.VISIBLE);
            contactsIsWithoutBackup.setVisibility(View.VISIBLE);
        }
        // Registers mHandler so SMS progress, task and message-center events reach handleMessage;
        // onDestroy removes it from the same three managers.
        SmsProgressManager.getInstance().setHandler(mHandler);
        BackupTaskManager.getInstance(this).addHandler(mHandler);
        MessageCenter.getInstance().addHandler(mHandler);
        NetMgr.getInstance().init(CloudSdkApplication.getInstance().getGlobalContext());

        MessageCenter.getInstance().addHandler(mHandler);
        // Registers this activity with the network observer and records that registration in
        // Preferences.
        NetworkObserver.getInstance().register(NewCloudBackupActivity.this);
        Preferences.setRegisterNetWork(true);
        // A dialog appears only when read or write storage permission is missing; refusing it
        // finishes the activity.
        showBusinessPermissionDialog();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Sizes the header for a translucent status bar and refreshes the status bar text colour with
     * the true flag.
     */
    public void initTitleBar() {
        SystemUtil.resizeTitleBar(findViewById(R.id.header));
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
    }

    /**
     * Binds every row view that the status methods write to. None of those methods null-check
     * these fields, so this has to run before any status update.
     */
    private void initView() {
        ImageButton ibBack = findViewById(R.id.ib_back);
        // The back button may be absent from the layout, so its listener is set only when the view
        // is found.
        if (ibBack != null) {
            ibBack.setOnClickListener(v -> finish());
        }
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.phone_restore);
        findViewById(R.id.top_bar).setBackgroundColor(getResources().getColor(R.color.background_grey));
        ((TextView) findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#001026"));
        ((TextView) findViewById(R.id.tv_title)).setTypeface(Typeface.DEFAULT_BOLD);

        imageImageView = findViewById(R.id.image_back);
        imageProgressTextOrInformation = findViewById(R.id.image_progress_text);
        smsProgressTextOrInformation = findViewById(R.id.sms_progress_text);
        contactsImageView = findViewById(R.id.contacts_back);
        contactsProgressTextOrInformation = findViewById(R.id.contacts_progress_text);
        wechatProgressTextOrInformation = findViewById(R.id.wechat_progress_text);

        imageIsWithoutBackup = findViewById(R.id.image_withoutback);
        contactsIsWithoutBackup = findViewById(R.id.contacts_withoutback);
        smsIsWithoutBackup = findViewById(R.id.sms_withoutback);
        wechatIsWithoutBackup = findViewById(R.id.wechat_withoutback);

        // The four rows route their clicks through the base class's no-double-click handling into
        // onClickNoDouble.
        setOnNoDoubleClickListener(new int[]{R.id.backupimage, R.id.backupcontacts, R.id.backup_wechat_rl, R.id.backupsms});
    }

    /**
     * Computes the album row text and red icon in three stages. First comes a branch on the photo
     * status in GlobalConfig: 570425358, 570425351, 570425359 and the pair 570425357/570425349
     * each have one, and any other status is handled as a manual backup. A waiting
     * PhotoProgressManager task can then override that result, and a final check handles the
     * wait-for-Wi-Fi case. hasChange decides whether decideBackupPoint requests a fresh backup
     * count, and only that final check sets it false.
     */
    private void albumBackupInfo() {
        isHandBackupImage = false;
        // The list is reloaded on each call. With no directories, the red icon depends only on
        // whether the album row was clicked before today's zero time.
        lsPICDirInfo = AutoSyncSetting.getInstance().getPICLocalPathList("00019700101000000043");
        if (lsPICDirInfo.isEmpty()) {
            if (isNotReadAlbumInDay()) {
                imageIsWithoutBackup.setVisibility(View.VISIBLE);
                RedDot.setAlbum(true);
            } else {
                imageIsWithoutBackup.setVisibility(View.GONE);
                RedDot.setAlbum(false);
            }
        }
        // isFirstAutoSync becomes true only in the fallback branch and is reset by the wait
        // override below; the final Wi-Fi check needs it to be true.
        boolean isFirstAutoSync = false;
        boolean hasChange = true;
        int status = GlobalConfig.getInstance().getPhotoBackupStatus();
        // Sets the closed text up front when auto backup is off; later branches may overwrite it.
        if (!LocalConfigUtil.getBoolean(NewCloudBackupActivity.this, "image_config_auto")) {
            imageProgressTextOrInformation.setText(R.string.backed_close);
        }

        // With auto backup on, the row shows one of three things. On Wi-Fi with no counted photos
        // it shows the last backup time, and on Wi-Fi with photos it shows in-progress text. Off
        // Wi-Fi it shows the text from startImageBackupText. With auto backup off, a positive
        // count shows closed text plus the daily red icon; otherwise imageBackupTime decides.
        if (status == 570425358) {
            if (LocalConfigUtil.getBoolean(NewCloudBackupActivity.this, "image_config_auto")) {
                LocalConfigUtil.putBoolean(NewCloudBackupActivity.this, "menu_image_the_creat_time", false);
                imageIsWithoutBackup.setVisibility(View.GONE);
                RedDot.setAlbum(false);
                if (NetworkUtil.isWifiConnected(NewCloudBackupActivity.this)) {
                    if (PhotoProgressManager.getInstance().getCount() == 0) {
                        stopImageRotate(imageImageView);
                        // Reads the encrypted key first and falls back to the plain phone-number
                        // key on 0. The text built from DateUtil.formatTime3 below is set only
                        // when some time was stored.
                        Long lastPhotoTime = LocalConfigUtil.getLong(NewCloudBackupActivity.this, CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", phoneNumber) + "last_photo_backup_time");
                        if (lastPhotoTime == 0) {
                            lastPhotoTime = LocalConfigUtil.getLong(NewCloudBackupActivity.this, phoneNumber + "last_photo_backup_time");
                        }
                        if (lastPhotoTime != 0) {
                            lastPhotoTime = LocalConfigUtil.getLong(NewCloudBackupActivity.this, CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", phoneNumber) + "last_photo_backup_time");
                            if (lastPhotoTime == 0) {
                                lastPhotoTime = LocalConfigUtil.getLong(NewCloudBackupActivity.this, phoneNumber + "last_photo_backup_time");
                            }
                            imageProgressTextOrInformation.setText(DateUtil.formatTime3(lastPhotoTime) + "备份");
                            imageProgressTextOrInformation.setVisibility(View.VISIBLE);
                        }

                    } else {
                        int totalCount = PhotoProgressManager.getInstance().getCount();
                        if (totalCount > 9999) {
                            imageProgressTextOrInformation.setText(R.string.backed_ing);
                        } else {
                            imageProgressTextOrInformation.setText(R.string.backed_ing);
                        }
                        imageProgressTextOrInformation.setVisibility(View.VISIBLE);
                    }
                } else {
                    stopImageRotate(imageImageView);
                    startImageBackupText();
                    imageProgressTextOrInformation.setVisibility(View.VISIBLE);
                }
            } else {
                if (PhotoProgressManager.getInstance().getCount() > 0) {
                    stopImageRotate(imageImageView);
                    int totalCount = PhotoProgressManager.getInstance().getCount();
                    if (totalCount > 9999) {
                        imageProgressTextOrInformation.setText(R.string.backed_close);
                    } else {
                        imageProgressTextOrInformation.setText(R.string.backed_close);
                    }
                    imageProgressTextOrInformation.setVisibility(View.VISIBLE);
                    if (isNotReadAlbumInDay()) {
                        imageIsWithoutBackup.setVisibility(View.VISIBLE);
                        RedDot.setAlbum(true);
                    }
                } else {
                    stopImageRotate(imageImageView);
                    imageBackupTime();
                }

            }
            isFirstAutoSync = false;
        } else if (status == 570425351) {
            LocalConfigUtil.putBoolean(NewCloudBackupActivity.this, "menu_image_the_creat_time", false);
            imageIsWithoutBackup.setVisibility(View.GONE);
            RedDot.setAlbum(false);
            if (NetworkUtil.isActiveNetworkAvaliable(NewCloudBackupActivity.this)) {
                int totalCount = PhotoProgressManager.getInstance().getCount();
                if (totalCount > 9999) {
                    imageProgressTextOrInformation.setText(R.string.backed_ing);
                } else {
                    imageProgressTextOrInformation.setText(R.string.backed_ing);
                }
                imageProgressTextOrInformation.setVisibility(View.VISIBLE);
            } else {
                stopImageRotate(imageImageView);
                imageProgressTextOrInformation.setText(R.string.backed_stop);
                imageProgressTextOrInformation.setVisibility(View.VISIBLE);
            }
            isFirstAutoSync = false;
        } else if (status == 570425359) {
            LocalConfigUtil.putBoolean(NewCloudBackupActivity.this, "menu_image_the_creat_time", false);
            imageIsWithoutBackup.setVisibility(View.GONE);
            RedDot.setAlbum(false);

            TaskItem task = taskLogic.hasTask(TaskEnum.TaskActionType.PICS);
            if (LocalConfigUtil.getBoolean(NewCloudBackupActivity.this, "image_config_auto")) {
                stopImageRotate(imageImageView);
                startImageBackupText();
                imageProgressTextOrInformation.setVisibility(View.VISIBLE);
            }

            if (GlobalConfig.getInstance().getPhotoBackupStatus() == 570425347 || GlobalConfig.getInstance().getPhotoBackupStatus() == 570425351) {
                stopImageRotate(imageImageView);
                imageProgressTextOrInformation.setText(R.string.backed_stop);
                imageProgressTextOrInformation.setVisibility(View.VISIBLE);
            }

            if (task != null && (task.getAction() == TaskEnum.TaskAction.RESTORE || task.getAction() == TaskEnum.TaskAction.BACKUP_AUTO)) {
                stopImageRotate(imageImageView);

                imageProgressTextOrInformation.setText(R.string.backed_stop);
                PhotoProgressManager.getInstance().getCount();
            } else {
                stopImageRotate(imageImageView);
                imageProgressTextOrInformation.setText(R.string.backed_stop);
                PhotoProgressManager.getInstance().getCount();
            }
            isFirstAutoSync = false;

        } else if (status == 570425357 || status == 570425349) {
            // 判断是否有上次备份时间
            if (!LocalConfigUtil.getBoolean(NewCloudBackupActivity.this, "image_config_auto")) {
                imageProgressTextOrInformation.setText(R.string.backed_close);
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
                Long lastPhotoTime = LocalConfigUtil.getLong(NewCloudBackupActivity.this, CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", phoneNumber) + "last_photo_backup_time", 0L);
                if (lastPhotoTime == 0) {
                    lastPhotoTime = LocalConfigUtil.getLong(NewCloudBackupActivity.this, phoneNumber + "last_photo_backup_time", 0L);
                }
                if (lastPhotoTime != 0) {
                    String tempTime = "";
                    try {
                        tempTime = formatter.format(lastPhotoTime);
                    } catch (Exception e) {
                    }
                    imageProgressTextOrInformation.setText("最后一次备份:" + tempTime);
                } else {
                    imageProgressTextOrInformation.setText(R.string.backed_up);
                }

            }
            isFirstAutoSync = false;
        } else {
            // Any other status counts as a manual backup. This is the only branch that can reach
            // the Wi-Fi-wait check with isFirstAutoSync set.
            handleManualBackup();
            isFirstAutoSync = true;
        }
        // A waiting PhotoProgressManager task overrides the status branch above. It clears the
        // pending state and sets the text according to the waiting action.
        if (PhotoProgressManager.getInstance().isWait()) {

            //状态 管理
            LocalConfigUtil.putBoolean(NewCloudBackupActivity.this, "menu_image_the_creat_time", false);
            imageIsWithoutBackup.setVisibility(View.GONE);
            RedDot.setAlbum(false);
            // Only checked for being non-empty. A null or empty value leaves the current text in
            // place even when the network allows syncing.
            String dirID = PhotoProgressManager.getInstance().getWaitCount();

            TaskEnum.TaskAction waitTaskAction = PhotoProgressManager.getInstance().getWaitAction();
            if (waitTaskAction == TaskEnum.TaskAction.BACKUP_AUTO) {
                boolean isAutoBackupWifiOnly = com.chinamobile.mcloud.sdk.backup.imagebackup.util.ConfigUtil.getAutoBackupWifiSet(NewCloudBackupActivity.this);
                boolean startAutoSync = false;
                // && binds tighter than ||, so this reads as (Wi-Fi only and on Wi-Fi) or (not
                // Wi-Fi only and any connection). With the Wi-Fi-only setting on and only mobile
                // data available, the result is false and the startImageBackupText text is shown.
                if (isAutoBackupWifiOnly && NetworkUtil.isWifiConnected(NewCloudBackupActivity.this)
                        || !isAutoBackupWifiOnly && NetworkUtil.isActiveNetworkConnected(NewCloudBackupActivity.this)) {
                    startAutoSync = true;
                }
                if (startAutoSync) {
                    if (dirID != null && !"".equals(dirID)) {
                        imageProgressTextOrInformation.setText(R.string.backed_ing);
                        imageProgressTextOrInformation.setVisibility(View.VISIBLE);
                    }
                } else {
                    stopImageRotate(imageImageView);
                    startImageBackupText();
                    imageProgressTextOrInformation.setVisibility(View.VISIBLE);
                }
                // A deleting auto task ends with stopped text, overriding the in-progress text set
                // just above.
                if (PhotoProgressManager.getInstance().isAutoBackTaskDeleteing()) {
                    imageProgressTextOrInformation.setText(R.string.backed_stop);
                }
                PhotoProgressManager.getInstance().getCount();
            }
            // Manual backup and restore waits show in-progress text only when a network is
            // available and the status is not 570425359; that status shows stopped text instead.
            if (waitTaskAction == TaskEnum.TaskAction.BACKUP || waitTaskAction == TaskEnum.TaskAction.RESTORE) {
                if (GlobalConfig.getInstance().getPhotoBackupStatus() != 570425359) {
                    if (NetworkUtil.isActiveNetworkAvaliable(NewCloudBackupActivity.this)) {
                        if (dirID != null && !"".equals(dirID)) {
                            imageProgressTextOrInformation.setText(R.string.backed_ing);
                            imageProgressTextOrInformation.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    stopImageRotate(imageImageView);
                    imageProgressTextOrInformation.setText(R.string.backed_stop);
                    imageProgressTextOrInformation.setVisibility(View.VISIBLE);
                }
                PhotoProgressManager.getInstance().getCount();
            }
            isFirstAutoSync = false;
        }
        // Applies only to the fallback manual case, off Wi-Fi, with auto backup on. A positive
        // wait-for-Wi-Fi count (encrypted key first, then plain key) shows stopped text. hasChange
        // also becomes false, so no backup count is requested.
        if (!NetworkUtil.isWifiConnected(NewCloudBackupActivity.this) && isFirstAutoSync) {
            if (LocalConfigUtil.getBoolean(NewCloudBackupActivity.this, "image_config_auto")) {
                int count = LocalConfigUtil.getInt(NewCloudBackupActivity.this, CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", phoneNumber) + "poto_wait_wifi_add_count");
                if (count == 0) {
                    count = LocalConfigUtil.getInt(NewCloudBackupActivity.this, phoneNumber + "poto_wait_wifi_add_count");
                }
                if (count > 0) {
                    stopImageRotate(imageImageView);
                    imageProgressTextOrInformation.setText(R.string.backed_stop);
                    imageProgressTextOrInformation.setVisibility(View.VISIBLE);
                }
                hasChange = false;
            }
        }

        // Runs on every path, so the SMS and contacts dots and the message-center notice are
        // refreshed after the album row.
        decideBackupPoint(hasChange);
    }

    /**
     * Touches the row only when a last photo backup time is stored (encrypted key, then plain
     * key); with none stored the text stays as it was. When auto sync is enabled for the fixed id,
     * it shows a last-backup label with month and day; otherwise it shows the closed text.
     */
    private void imageBackupTime() {
        Long lastPhotoTime = LocalConfigUtil.getLong(this, CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", phoneNumber) + "last_photo_backup_time");
        if (lastPhotoTime == 0) {
            lastPhotoTime = LocalConfigUtil.getLong(this, phoneNumber + "last_photo_backup_time");
        }

        if (lastPhotoTime != 0) {
            boolean isSetAutosync = AutoSyncSetting.getInstance().isSyncEnabledByID("00019700101000000043");
            if (isSetAutosync) {
                SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
                // Re-reads the same keys with an explicit 0 default before formatting. A 0 result
                // here shows the backed-up string instead of a date.
                lastPhotoTime = LocalConfigUtil.getLong(this, CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", phoneNumber) + "last_photo_backup_time", 0L);
                if (lastPhotoTime == 0) {
                    lastPhotoTime = LocalConfigUtil.getLong(this, phoneNumber + "last_photo_backup_time", 0L);
                }
                if (lastPhotoTime != 0) {
                    String tempTime = "";
                    try {
                        tempTime = formatter.format(lastPhotoTime);
                    } catch (Exception e) {
                    }
                    imageProgressTextOrInformation.setText("最后一次备份:" + tempTime);
                } else {
                    imageProgressTextOrInformation.setText(R.string.backed_up);
                }
            } else {
                imageProgressTextOrInformation.setText(R.string.backed_close);
            }
            imageProgressTextOrInformation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests a new backup count unless the photo status is 570425347 or 570425359, or the caller
     * passed false. albumBackupInfo passes false in the Wi-Fi-wait case. The dot refresh in
     * isHasBackup runs either way.
     */
    private void decideBackupPoint(boolean isFirstAutoSync2) {
        if (GlobalConfig.getInstance().getPhotoBackupStatus() != 570425347 && GlobalConfig.getInstance().getPhotoBackupStatus() != 570425359 && isFirstAutoSync2) {
            mAutoSyncLogic.getBackupCount(lsPICDirInfo);
        }
        isHasBackup();
    }

    /**
     * Handles the album row when no known status applies. It clears the creation flag on a new
     * thread and sets the red icon by the daily click check. With a network, it shows in-progress
     * text only if LocalFileTable has un-uploaded manual files; a null or empty list returns early
     * and leaves earlier text untouched. Offline, it shows stopped text.
     */
    private void handleManualBackup() {
        ThreadRunner.runInNewThread(new Runnable() {
            @Override
            public void run() {
                LocalConfigUtil.putBoolean(NewCloudBackupActivity.this, "menu_image_the_creat_time", false);
            }
        });
        imageIsWithoutBackup.setVisibility(isNotReadAlbumInDay() ? View.VISIBLE : View.GONE);
        RedDot.setAlbum(isNotReadAlbumInDay());
        if (NetworkUtil.isActiveNetworkAvaliable(NewCloudBackupActivity.this)) {
            List<FileBase> list = LocalFileTable.getUnUploadManualBackupFiles(this);
            if (list == null || list.size() < 1) {
                return;
            }
            int totalCount = list.size();
            if (totalCount > 9999) {
                imageProgressTextOrInformation.setText(R.string.backed_ing);
            } else {
                imageProgressTextOrInformation.setText(R.string.backed_ing);
            }
            imageProgressTextOrInformation.setVisibility(View.VISIBLE);
        } else {
            stopImageRotate(imageImageView);
            imageProgressTextOrInformation.setText(R.string.backed_stop);
            imageProgressTextOrInformation.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Refreshes the SMS and contacts dots, then sends message 536871022 through MessageCenter.
     */
    private void isHasBackup() {
        setRedroundVisible();
        MessageCenter.getInstance().sendEmptyMessage(536871022);
    }

    /**
     * Recomputes the SMS and contacts pending states. The SMS part is skipped while an SMS backup,
     * restore or pending state is active. The contacts part is skipped while contacts work is
     * running, and otherwise finishes asynchronously.
     */
    private void setRedroundVisible() {
        if (!ShowSMSUtil.isBackuping() && !ShowSMSUtil.isRestoring() && !ShowSMSUtil.isPendding()) {
            // The SMS count stored at the last check, read from the encrypted key first and the
            // plain key on 0.
            int smsCount = SharePreferencesUtil.getInt(CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", phoneNumber) + "menu_sms_small_red_num", 0);
            if (smsCount == 0) {
                smsCount = SharePreferencesUtil.getInt(phoneNumber + "menu_sms_small_red_num", 0);
            }

            // Without READ_SMS permission the system count stays 0, so any non-zero stored count
            // marks SMS as changed.
            int sysCount = 0;
            if (PermissionHelper.checkPermissions(this, Manifest.permission.READ_SMS)) {
                sysCount = SMSUtil.getTotalCount(this, 0);
            }
            // The checks run in order. Auto sync on clears the dot. A recent last operation
            // (formatTime5 below 1) only clears the flag. Differing counts set the flag and show
            // the dot if SMS was not clicked today; matching counts clear the flag. For example,
            // 120 stored against 125 on the phone sets the flag.
            if (BackupUtil.getSMSAutoSyncSeting()) {
                SharePreferencesUtil.putBoolean("menu_sms_the_creat_time", false);
                smsIsWithoutBackup.setVisibility(View.GONE);
                RedDot.setSMS(false);
            } else if (SharePreferencesUtil.getEncryptionLong("sms_the_lastest_operate_time", phoneNumber, 0L) != 0 && (DateUtil.formatTime5(SharePreferencesUtil.getEncryptionLong("sms_the_lastest_operate_time", phoneNumber, 0L)) < 1)) {
                SharePreferencesUtil.putBoolean("menu_sms_the_creat_time", false);
            } else if (sysCount != smsCount) {
                SharePreferencesUtil.putBoolean("menu_sms_the_creat_time", true);
                if (isNotReadSMSInDay()) {
                    smsIsWithoutBackup.setVisibility(View.VISIBLE);
                    RedDot.setSMS(true);
                }
            } else {
                SharePreferencesUtil.putBoolean("menu_sms_the_creat_time", false);
            }


        }
        if (!ContactUtil.isContactsRunning(this)) {
            // Counts local contacts off the main thread; onPostExecute runs on the main thread,
            // where the views may be changed.
            new AsyncTask<Void, Void, Integer>() {

                @Override
                protected Integer doInBackground(Void... voids) {
                    return ContactUtil.getLocalContactNum(NewCloudBackupActivity.this);
                }

                @Override
                protected void onPostExecute(Integer contactsCount) {
                    super.onPostExecute(contactsCount);
                    int contactsRedNum = ConfigUtil.LocalConfigUtil.getEncryptionInt(NewCloudBackupActivity.this, phoneNumber + "menu_contacts_small_red_num");

                    // A count of -1 clears the flag without touching the icon. The middle
                    // condition groups as (same count and no contacts_change_red) or contacts
                    // running. In every other case the flag is set and the icon follows the daily
                    // click check.
                    if (contactsCount == -1) {
                        ConfigUtil.LocalConfigUtil.putBoolean(NewCloudBackupActivity.this, "menu_contacts_the_creat_time", false);
                    } else if (contactsCount == contactsRedNum && !LocalConfigUtil.getBoolean(NewCloudBackupActivity.this, "contacts_change_red") || mContactsLogic.getContactsRunning()) {
                        ConfigUtil.LocalConfigUtil.putBoolean(NewCloudBackupActivity.this, "menu_contacts_the_creat_time", false);
                    } else {
                        ConfigUtil.LocalConfigUtil.putBoolean(NewCloudBackupActivity.this, "menu_contacts_the_creat_time", true);
                        if (isNotReadContactInDay()) {
                            contactsIsWithoutBackup.setVisibility(View.VISIBLE);
                            RedDot.setContact(true);
                        } else {
                            contactsIsWithoutBackup.setVisibility(View.GONE);
                            RedDot.setContact(false);
                        }
                    }


                }
            }.execute();
        }
    }

    /**
     * True when the stored album click time is below DateUtil.getZeroTime. A click time of 0,
     * meaning none was stored, therefore counts as unread whenever that zero time is positive.
     */
    private boolean isNotReadAlbumInDay() {
        long time = Preferences.getAlbumClickTime();
        long today = DateUtil.getZeroTime();
        if (time < today) {
            return true;
        }
        return false;
    }

    /**
     * Applies the same daily rule to SMS, keyed by the account. The click time is read under the
     * encrypted account key first, which is the only key setSMSCickTime writes.
     */
    private boolean isNotReadSMSInDay() {
        long time = SharePreferencesUtil.getLong("last_click_time_sms" +
                CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", CloudSdkAccountManager.getUserInfo().getAccount()), 0L);
        if (time == 0) {
            time = SharePreferencesUtil.getLong("last_click_time_sms" + CloudSdkAccountManager.getUserInfo().getAccount(), 0L);
        }
        long today = DateUtil.getZeroTime();
        if (time < today) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches the four row clicks. Album and contacts store their click time before opening
     * their screens, which clears their daily red icons on the next check. The backup_wechat_rl
     * row first needs read-storage permission.
     */
    @Override
    public void onClickNoDouble(View v) {
        int id = v.getId();
        if (id == R.id.backupimage) {
            Preferences.setAlbumClickTime();
            Intent intent = new Intent(this, ImageBackupActivity.class);
            startActivity(intent);
            CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.backup.mainpage.click.album");
        } else if (id == R.id.backup_wechat_rl) {
            if (CloudPermissionUtils.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                backupWeChatRlClick();
            } else {
                requestBackupWeChatPermission();
            }
        } else if (id == R.id.backupcontacts) {
            setContactCickTime();
            // onActivityResult branches on the result code 11013 alone, whichever request started
            // the child screen.
            startActivityForResult(new Intent().setClass(this, ContactBackupActivity.class), 1102);
            CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.backup.mainpage.click.address");
        } else if (id == R.id.backupsms) {
            // Stored for setSmsTip, which runs it through DateUtil.formatTime5 to choose between
            // pending and not-enabled text.
            SharePreferencesUtil.putLong("sms_backup_click_time", System.currentTimeMillis());
            isOnlyOneActivity = false;
            Intent mIntent = new Intent(this, MainSMSActivity.class);
            // Tells the SMS screen that the pending icon was showing when the row was clicked.
            if (smsIsWithoutBackup != null && smsIsWithoutBackup.isShown()) {
                mIntent.putExtra("sms_have_diff", true);
            }
            startActivityForResult(mIntent, 1103);

            // The click time that clears the daily SMS dot is written only when the pending icon
            // is visible at click time.
            if (smsIsWithoutBackup.getVisibility() == View.VISIBLE) {
                setSMSCickTime();
            }
            RecordPackageUtils.getInstance().get("30300106").finishSimple(this, true);
            CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.backup.mainpage.click.message");
        }

    }

    /**
     * 微信点击事件
     */
    private void backupWeChatRlClick() {
        // Records both the daily click time and the entered-page flag. While auto backup is on,
        // the entered-page flag is what hides the pending icon in weChatBackupInfo.
        startActivity(new Intent(getBaseActivity(), WeChatBackupActivity.class));
        setWechatCickTime();
        WeChatBackupConfig.setEnterBackupPage(getBaseActivity(), true);
        CloudSdkRecordUtil.onRecordEvent(getContext(), "SDK.Android.backup.mainpage.click.wechat");

    }

    /**
     * 微信
     */
    private void weChatBackupInfo() {
        // Without auto backup, the row shows the not-enabled text with the daily red icon. With
        // it, the icon stays until the backup page has been entered. WeChatBackupStatusManager
        // statuses 2, 3 and 4 then set in-progress, paused, or stop/success text; any other status
        // keeps the current text.
        boolean isOpenAutoBackup = WeChatBackupConfig.hasOpenAutoBackup(getContext());
        if (!isOpenAutoBackup) {
            wechatProgressTextOrInformation.setVisibility(View.VISIBLE);
            wechatProgressTextOrInformation.setText("未开启");
            if (isNotReadWechatInDay()) {
                wechatIsWithoutBackup.setVisibility(View.VISIBLE);
                RedDot.setWechat(true);
            } else {
                wechatIsWithoutBackup.setVisibility(View.GONE);
                RedDot.setWechat(false);
            }
        } else {
            boolean hasEnterBackupPage = WeChatBackupConfig.hasEnterBackupPage(getContext());
            if (hasEnterBackupPage) {
                wechatIsWithoutBackup.setVisibility(View.GONE);
                RedDot.setWechat(false);
            } else {
                wechatIsWithoutBackup.setVisibility(View.VISIBLE);
                RedDot.setWechat(true);
            }
            if (WeChatBackupStatusManager.getInstance().getBackupStatus() == 2) {
                wechatProgressTextOrInformation.setText("备份中");
                wechatIsWithoutBackup.setVisibility(View.GONE);
                RedDot.setWechat(false);
            }

            if (WeChatBackupStatusManager.getInstance().getBackupStatus() == 3) {
                wechatProgressTextOrInformation.setText("备份暂停");
            }

            if (WeChatBackupStatusManager.getInstance().getBackupStatus() == 4) {
                // Shows the stored stop info when no success info exists, and the success date
                // text otherwise.
                if (TextUtils.isEmpty(WeChatBackupConfig.getBackupSucceedInfo(NewCloudBackupActivity.this))) {
                    wechatProgressTextOrInformation.setText(WeChatBackupConfig.getBackupStopInfo(getContext()));
                } else {
                    showWeChatSuccessText();
                }

            }

        }
    }

    /**
     * Daily unread rule for the backup_wechat_rl row, using its stored click time.
     */
    private boolean isNotReadWechatInDay() {
        long time = Preferences.getWechatClickTime();
        long today = DateUtil.getZeroTime();
        if (time < today) {
            return true;
        }
        return false;
    }

    /**
     * The success time is formatted before it is checked. A stored time of 0 shows the backed-up
     * text instead of a date.
     */
    private void showWeChatSuccessText() {
        long backTime = WeChatBackupConfig.getBackupSucceedTime(getContext());
        String tempTime = com.chinamobile.mcloud.sdk.base.util.DateUtil.format(backTime, "MM月dd日");
        String backupSuccessInfo = "最后一次备份:" + tempTime;
        if (backTime == 0) {
            wechatProgressTextOrInformation.setText("已备份");
        } else {
            wechatProgressTextOrInformation.setText(backupSuccessInfo);
        }
    }

    /**
     * Shared text rule for auto backup. With the Wi-Fi-only setting, only a Wi-Fi connection gives
     * in-progress text; without it, any active connection does. Otherwise the stopped text is
     * shown.
     */
    private void startImageBackupText() {
        boolean isAutoBackupWifiOnly = com.chinamobile.mcloud.sdk.backup.imagebackup.util.ConfigUtil.getAutoBackupWifiSet(NewCloudBackupActivity.this);
        if (isAutoBackupWifiOnly) {
            if (NetworkUtil.isWifiConnected(NewCloudBackupActivity.this)) {
                imageProgressTextOrInformation.setText(R.string.backed_ing);
            } else {
                imageProgressTextOrInformation.setText(R.string.backed_stop);
            }
        } else {
            if (NetworkUtil.isActiveNetworkConnected(NewCloudBackupActivity.this)) {
                imageProgressTextOrInformation.setText(R.string.backed_ing);
            } else {
                imageProgressTextOrInformation.setText(R.string.backed_stop);
            }
        }
    }

    /**
     * Clears any running animation on the given image, but only when the animation resource loads.
     * It then always hides the image; callers use it before switching a row to static text.
     */
    private void stopImageRotate(ImageView imageView) {
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.backuping_image);
        LinearInterpolator lin = new LinearInterpolator();
        if (loadAnimation != null) {
            loadAnimation.setInterpolator(lin);
            imageView.clearAnimation();
        }
        imageView.setVisibility(View.GONE);
    }

    /**
     * Recomputes the contacts text from the local contact count, taken off the main thread,
     * against the stored cloud count and last operation time. Outside the first case, a local
     * count above the cloud count leaves the text unchanged.
     */
    private void contactsBackupTime() {
        new AsyncTask<Object, Object, Integer>() {

            @Override
            protected Integer doInBackground(Object... objects) {
                return ContactUtil.getLocalContactNum(NewCloudBackupActivity.this);
            }

            @Override
            protected void onPostExecute(Integer contactsCount) {
                super.onPostExecute(contactsCount);
                int backedCount = ConfigUtil.LocalConfigUtil.getEncryptionInt(NewCloudBackupActivity.this, phoneNumber + "contacts_last_cloud_num");
                long lastFlagTime = ConfigUtil.LocalConfigUtil.getEncryptionLong(NewCloudBackupActivity.this, phoneNumber + "contacts_the_lastest_operate_time");
                String contactTip = "";

                // The first case needs no operation time yet, a local count no higher than the
                // backed-up count, and no contacts_change flag. For example, time 0 with 50 local,
                // 50 backed up, flag false and no running task gives the pending text.
                boolean isFirst = lastFlagTime == 0 && (contactsCount <= backedCount && !ConfigUtil.LocalConfigUtil.getBoolean(NewCloudBackupActivity.this, "contacts_change"));
                if (isFirst) {
                    if (backedCount >= contactsCount && !mContactsLogic.getContactsRunning()) {
                        lastFlagTime = ConfigUtil.LocalConfigUtil.getEncryptionLong(NewCloudBackupActivity.this, phoneNumber + "contacts_the_lastest_operate_time");
                        if (lastFlagTime == 0) {
                            contactsProgressTextOrInformation.setText("待备份");
                            contactsProgressTextOrInformation.setVisibility(View.VISIBLE);
                        }

                    } else if (mContactsLogic.getContactsRunning()) {
                        contactsProgressTextOrInformation.setText(R.string.backed_ing);
                        contactsProgressTextOrInformation.setVisibility(View.VISIBLE);
                    } else {
                        contactsProgressTextOrInformation.setText("");
                    }
                } else if (contactsCount == -1) {
                    contactsProgressTextOrInformation.setText("");
                } else if (contactsCount <= backedCount && !mContactsLogic.getContactsRunning()) {
                    if (!NetworkUtil.isActiveNetworkConnected(CloudSdkApplication.getInstance().getGlobalContext())) {
                        contactsProgressTextOrInformation.setText(R.string.backed_stop);
                    } else if ("上次备份".equals(ConfigUtil.LocalConfigUtil.getEncryptionString(NewCloudBackupActivity.this, phoneNumber + "contacts_last_text"))) {
                        Long lastContactTime = ConfigUtil.LocalConfigUtil.getEncryptionLong(NewCloudBackupActivity.this, phoneNumber + "contacts_the_lastest_operate_time");
                        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
                        if (lastContactTime != 0) {
                            try {
                                contactTip = formatter.format(lastContactTime);
                            } catch (Exception e) {
                            }
                            contactsProgressTextOrInformation.setText("最后一次备份:" + contactTip);
                        } else {
                            contactsProgressTextOrInformation.setText("已备份");
                        }
                    } else if ("上次同步".equals(ConfigUtil.LocalConfigUtil.getEncryptionString(NewCloudBackupActivity.this, phoneNumber + "contacts_last_text"))) {
                        Long lastContactTime = ConfigUtil.LocalConfigUtil.getEncryptionLong(NewCloudBackupActivity.this, phoneNumber + "contacts_the_lastest_operate_time");
                        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
                        if (lastContactTime != 0) {
                            try {
                                contactTip = formatter.format(lastContactTime);
                            } catch (Exception e) {
                            }
                            contactsProgressTextOrInformation.setText("最后一次备份:" + contactTip);
                        } else {
                            contactsProgressTextOrInformation.setText("已备份");
                        }
                    }
                    contactsProgressTextOrInformation.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    /**
     * Uses the account name, not phoneNumber, as the key prefix for the stored local and cloud
     * counts. A negative local count empties the text. A positive difference, such as 30 local
     * minus 25 cloud giving 5, shows waiting text and the daily red icon; otherwise
     * contactsBackupTime decides. The method always ends by asking for a fresh cloud count.
     */
    private void getLocalContactsNum() {
        UserInfo mUserInfo = CloudSdkAccountManager.getUserInfo();
        int localAllNum = ConfigUtil.LocalConfigUtil.getEncryptionInt(NewCloudBackupActivity.this, mUserInfo.getAccount() + "contacts_last_local_num");

        int localBackupNum = ConfigUtil.LocalConfigUtil.getEncryptionInt(NewCloudBackupActivity.this, mUserInfo.getAccount() + "contacts_last_cloud_num");
        if (localAllNum < 0) {
            contactsProgressTextOrInformation.setText("");
        } else {
            int contactWaitNum = localAllNum - localBackupNum;
            if (contactWaitNum > 0) {
                contactsProgressTextOrInformation.setText(R.string.backed_wait);
                contactsProgressTextOrInformation.setVisibility(View.VISIBLE);
                if (isNotReadContactInDay()) {
                    contactsIsWithoutBackup.setVisibility(View.VISIBLE);
                    RedDot.setContact(true);
                }
            } else {
                contactsBackupTime();
            }
        }
        updateCloudNum();
    }

    private void updateCloudNum() {
        // Hands mHandler to ContactUtil.notifyChangeCloudNum; message 1342177291 calls this method
        // again.
        ContactUtil.notifyChangeCloudNum(NewCloudBackupActivity.this, mHandler);

    }

    /**
     * Updates the SMS, contacts and wechat rows by message id. Every message is then passed on to
     * handleMessageImageBackup, whose album ids match none of the cases here.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case -2147483638:
            case -2147483637:
                if (NetworkUtil.isActiveNetworkAvaliable(NewCloudBackupActivity.this)) {
                    // An arg1 of 100 shows the completed time, and any other value shows the
                    // in-progress tip. Without a network, both cases show paused text and hide the
                    // dot.
                    if (msg.arg1 == 100) {
                        smsBackupTime();
                    } else {
                        smsProgressTextOrInformation.setText(SMS_BACKUP_TIP);
                        smsProgressTextOrInformation.setVisibility(View.VISIBLE);
                        smsIsWithoutBackup.setVisibility(View.GONE);
                        RedDot.setSMS(false);
                    }
                } else {
                    smsProgressTextOrInformation.setText(R.string.backup_pause);
                    smsProgressTextOrInformation.setVisibility(View.VISIBLE);
                    smsIsWithoutBackup.setVisibility(View.GONE);
                    RedDot.setSMS(false);
                }
                break;
            case -2147483635:
            case -2147483633:
                // Stores the current time as the last SMS operation time under the encrypted key.
                // smsBackupTime reads that key first, so it shows today's month and day.
                SharePreferencesUtil.putLong("sms_the_lastest_operate_time"
                        + CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", phoneNumber), System.currentTimeMillis());
                smsBackupTime();
                break;
            case -2147483613:
            case -2147483612:
                smsProgressTextOrInformation.setText(R.string.backup_pause);
                smsProgressTextOrInformation.setVisibility(View.VISIBLE);
                smsIsWithoutBackup.setVisibility(View.GONE);
                RedDot.setSMS(false);
                break;
            case 335544326:
                // Pauses the SMS text only while an SMS backup or restore is active; otherwise
                // this message changes nothing.
                if (ShowSMSUtil.isBackuping() || ShowSMSUtil.isRestoring()) {
                    smsProgressTextOrInformation.setText(R.string.backup_pause);
                    smsProgressTextOrInformation.setVisibility(View.VISIBLE);
                }
                break;
            case 536871028:
                Logger.i("TAG", "CONTACTS_CANCEL_TASKS");
                // 延迟刷新联系人备份提示
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contactsBackupTime();
                    }
                }, 3500L);
                break;
            case 1224736768:
                // Each wechat status id maps directly to a text: two in-progress ids, then paused,
                // success date, pending-or-success, and failed.
                wechatProgressTextOrInformation.setText("备份中");
                break;
            case 1224736769:
                wechatProgressTextOrInformation.setText("备份中");
                break;
            case 1224736770:
                wechatProgressTextOrInformation.setText("备份暂停");
                break;
            case 1224736771:
                showWeChatSuccessText();
                break;
            case 1224736773:
                if (TextUtils.isEmpty(WeChatBackupConfig.getBackupSucceedInfo(NewCloudBackupActivity.this))) {
                    wechatProgressTextOrInformation.setText("待备份");
                } else {
                    showWeChatSuccessText();
                }
                break;
            case 1224736774:
                wechatProgressTextOrInformation.setText("备份失败");
                break;
            case 1342177284:
                stopImageRotate(contactsImageView);
                //云端联系人数量
                int contactAllNum = msg.arg1;
                // A non-negative arg1 is stored as the cloud count. The local count is then
                // fetched off the main thread and stored as well before the two are compared.
                if (contactAllNum >= 0) {
                    ConfigUtil.LocalConfigUtil.putEncryptionInt(NewCloudBackupActivity.this, phoneNumber + "contacts_last_cloud_num",
                            msg.arg1);
                    new AsyncTask<Void, Void, Integer>() {
                        @Override
                        protected Integer doInBackground(Void... voids) {
                            return ContactUtil.getLocalContactNum(NewCloudBackupActivity.this);
                        }

                        @Override
                        protected void onPostExecute(Integer cloudALLNum) {
                            super.onPostExecute(cloudALLNum);
                            ConfigUtil.LocalConfigUtil.putEncryptionInt(NewCloudBackupActivity.this, phoneNumber + "contacts_last_local_num"
                                    , cloudALLNum);
                            int localAllNum = cloudALLNum;
                            // More local than cloud contacts, with no contacts task running, shows
                            // waiting text; for example, 45 local against 40 cloud. Both stored
                            // counts are re-read first, and if either is negative the text is
                            // emptied instead.
                            if (localAllNum - contactAllNum > 0) {
                                if (!mContactsLogic.getContactsRunning()) {
                                    int backupContactsNum = ConfigUtil.LocalConfigUtil.getEncryptionInt(NewCloudBackupActivity.this, phoneNumber + "contacts_last_local_num");
                                    int backupedNum = ConfigUtil.LocalConfigUtil.getEncryptionInt(NewCloudBackupActivity.this, phoneNumber + "contacts_last_cloud_num");
                                    if (backupContactsNum < 0 || backupedNum < 0) {
                                        contactsProgressTextOrInformation.setText("");
                                        contactsProgressTextOrInformation.setVisibility(View.VISIBLE);
                                    } else {
                                        contactsProgressTextOrInformation.setText(R.string.backed_wait);
                                        contactsProgressTextOrInformation.setVisibility(View.VISIBLE);
                                        if (isNotReadContactInDay()) {
                                            contactsIsWithoutBackup.setVisibility(View.VISIBLE);
                                            RedDot.setContact(true);
                                        }
                                    }
                                }
                            } else {
                                if (!mContactsLogic.getContactsRunning()) {
                                    contactsBackupTime();
                                }
                            }
                        }
                    }.execute();
                } else {
                    // A negative arg1 skips storing and lets contactsBackupTime recompute the
                    // text.
                    contactsBackupTime();
                }
                break;
            case 1342177291:
                updateCloudNum();
                break;
            case 1342177292:
                // Progress applies only when ContactUtil reports op state 1 or 2. An arg1 of 100
                // recomputes the final text; anything else shows in-progress text.
                if (ContactUtil.getConatctsOpState() == 1 || ContactUtil.getConatctsOpState() == 2) {
                    if (msg.arg1 == 100) {
                        contactsBackupTime();
                    } else {
                        contactsProgressTextOrInformation.setText(R.string.backed_ing);
                        contactsProgressTextOrInformation.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1342177298:
                // These three ids all stop the contacts animation and recompute the text the same
                // way.
                stopImageRotate(contactsImageView);
                contactsBackupTime();
                break;
            case 1342177299:
                stopImageRotate(contactsImageView);
                contactsBackupTime();
                break;
            case 1342177315:
                stopImageRotate(contactsImageView);
                contactsBackupTime();
                break;
            default:
                break;
        }


        handleMessageImageBackup(msg);

    }

    /**
     * Updates the album row by message id. Where a count is used, obj is cast to Integer and arg2
     * is subtracted from it to get the remaining photos; for example, obj 120 and arg2 20 leave
     * 100.
     */
    private void handleMessageImageBackup(Message message) {
        int msgID = message.what;

        //自动备份进度
        if (msgID == 570425351) {
            // For auto backup progress with a network, an arg1 of 100 shows the finished time and
            // other values show in-progress text. Without a network, it shows stopped text.
            if (NetworkUtil.isActiveNetworkAvaliable(this)) {
                if (message.arg1 == 100) {
                    stopImageRotate(imageImageView);
                    imageBackupTime();
                } else {

                    if (((Integer) message.obj - message.arg2) > 9999) {
                        imageProgressTextOrInformation.setText(R.string.backed_ing);
                    } else {
                        imageProgressTextOrInformation.setText(R.string.backed_ing);
                    }
                    imageProgressTextOrInformation.setVisibility(View.VISIBLE);
                }
            } else {
                stopImageRotate(imageImageView);
                imageProgressTextOrInformation.setText(R.string.backed_stop);
                imageProgressTextOrInformation.setVisibility(View.VISIBLE);
                PhotoProgressManager.getInstance().getCount();
            }
        } else if (msgID == 570425358) {
            // With auto backup on and the network rule met, in-progress text needs a non-zero
            // remainder and an arg1 other than 100; otherwise the finished time is shown. When the
            // network rule fails, the startImageBackupText text is shown. With auto backup off, a
            // positive arg1 shows closed text plus the daily icon.
            if (LocalConfigUtil.getBoolean(NewCloudBackupActivity.this, "image_config_auto")) {
                boolean isAutoBackupWifiOnly = com.chinamobile.mcloud.sdk.backup.imagebackup.util.ConfigUtil.getAutoBackupWifiSet(NewCloudBackupActivity.this);
                boolean startAutoSync = false;

                if (isAutoBackupWifiOnly && NetworkUtil.isWifiConnected(NewCloudBackupActivity.this)
                        || !isAutoBackupWifiOnly && NetworkUtil.isActiveNetworkConnected(NewCloudBackupActivity.this)) {
                    startAutoSync = true;
                }

                if (startAutoSync) {
                    if (((Integer) message.obj - message.arg2) != 0 && message.arg1 != 100) {
                        if (((Integer) message.obj - message.arg2) > 9999) {
                            imageProgressTextOrInformation.setText(R.string.backed_ing);
                        } else {
                            imageProgressTextOrInformation.setText(R.string.backed_ing);
                        }
                        imageProgressTextOrInformation.setVisibility(View.VISIBLE);
                    } else {
                        stopImageRotate(imageImageView);
                        imageBackupTime();
                    }
                } else {
                    stopImageRotate(imageImageView);
                    startImageBackupText();
                    imageProgressTextOrInformation.setVisibility(View.VISIBLE);
                    PhotoProgressManager.getInstance().getCount();
                }
            } else {
                if (message.arg1 > 0) {
                    stopImageRotate(imageImageView);
                    int totalCount = (Integer) message.obj - message.arg2;
                    if (totalCount > 9999) {
                        imageProgressTextOrInformation.setText(R.string.backed_close);
                    } else {
                        imageProgressTextOrInformation.setText(R.string.backed_close);
                    }
                    imageProgressTextOrInformation.setVisibility(View.VISIBLE);
                    if (isNotReadAlbumInDay()) {
                        imageIsWithoutBackup.setVisibility(View.VISIBLE);
                        RedDot.setAlbum(true);
                    }
                } else {
                    stopImageRotate(imageImageView);
                    imageBackupTime();
                }
            }
        } else if (msgID == 570425357) {
            stopImageRotate(imageImageView);
            imageBackupTime();
            // Records the current time as the last image backup time, after the row has shown the
            // previously stored time.
            com.chinamobile.mcloud.sdk.backup.imagebackup.util.ConfigUtil.setLastBackupImageTime(NewCloudBackupActivity.this, System.currentTimeMillis());
        } else if (msgID == 570425349) {
            // Marks a hand backup, refreshes the shown time, and asks for a new backup count for
            // the current directory list.
            isHandBackupImage = true;
            stopImageRotate(imageImageView);
            imageBackupTime();
            mAutoSyncLogic.getBackupCount(lsPICDirInfo);
        } else if (msgID == 570425359) {
            TaskItem taskItem = taskLogic.hasTask(TaskEnum.TaskActionType.PICS);

            if (LocalConfigUtil.getBoolean(NewCloudBackupActivity.this, "image_config_auto")) {
                stopImageRotate(imageImageView);
                startImageBackupText();
                imageProgressTextOrInformation.setVisibility(View.VISIBLE);
            }

            boolean isWifi = com.chinamobile.mcloud.sdk.backup.imagebackup.util.ConfigUtil.getAutoBackupWifiSet(NewCloudBackupActivity.this);
            String autoBackupText = isWifi ? getString(R.string.backed_stop) : getString(R.string.backed_stop);

            // Shows stopped text when the global status is 570425347 or 570425351, or when a PICS
            // restore or backup task exists. The && inside the parentheses is evaluated before the
            // ||.
            if (GlobalConfig.getInstance().getPhotoBackupStatus() == 570425347 || GlobalConfig.getInstance().getPhotoBackupStatus() == 570425351
                    || taskItem != null && (taskItem.getAction() == TaskEnum.TaskAction.RESTORE || taskItem.getAction() == TaskEnum.TaskAction.BACKUP)) {
                stopImageRotate(imageImageView);
                imageProgressTextOrInformation.setText(autoBackupText);
                imageProgressTextOrInformation.setVisibility(View.VISIBLE);
            }

            if (taskItem != null && taskItem.getAction() != TaskEnum.TaskAction.RESTORE) {
                PhotoProgressManager.getInstance().getCount();
            }

        } else if (msgID == 570425367) {
            // arg1 (isResume) is compared with the stored red count, read from the encrypted key
            // and then the plain key. Auto backup on hides the icon. A differing count outside
            // statuses 570425358, 570425347 and 570425351 follows the daily click rule. Otherwise
            // the creation flag is set to the inverse of the album-clicked preference.
            int isResume = message.arg1;
            int photoRedCount = LocalConfigUtil.getInt(NewCloudBackupActivity.this,
                    CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", phoneNumber)
                            + "menu_image_small_red_num");
            if (photoRedCount == 0) {
                photoRedCount = LocalConfigUtil.getInt(NewCloudBackupActivity.this, phoneNumber + "menu_image_small_red_num");
            }

            if (LocalConfigUtil.getBoolean(NewCloudBackupActivity.this, "image_config_auto")) {
                imageIsWithoutBackup.setVisibility(View.GONE);
                RedDot.setAlbum(false);
            } else if (isResume != photoRedCount
                    && GlobalConfig.getInstance().getPhotoBackupStatus() != 570425358
                    && GlobalConfig.getInstance().getPhotoBackupStatus() != 570425347
                    && GlobalConfig.getInstance().getPhotoBackupStatus() != 570425351) {
                if (isNotReadAlbumInDay()) {
                    imageIsWithoutBackup.setVisibility(View.VISIBLE);
                    RedDot.setAlbum(true);
                } else {
                    imageIsWithoutBackup.setVisibility(View.GONE);
                    RedDot.setAlbum(false);
                }
            } else {
                LocalConfigUtil.putBoolean(NewCloudBackupActivity.this,
                        "menu_image_the_creat_time", !Preferences.getIsClickAlbum());
            }
            MessageCenter.getInstance().sendEmptyMessage(536871022);

            // Applies only when no photo status is active and nothing is waiting. A non-zero count
            // shows closed text and the daily icon. A zero count returns early if manual files are
            // still waiting for upload, and otherwise shows the stored time.
            if (GlobalConfig.getInstance().getPhotoBackupStatus() != 570425358
                    && GlobalConfig.getInstance().getPhotoBackupStatus() != 570425347
                    && GlobalConfig.getInstance().getPhotoBackupStatus() != 570425351
                    && GlobalConfig.getInstance().getPhotoBackupStatus() != 570425359
                    && !PhotoProgressManager.getInstance().isWait()) {
                if (isResume != 0) {
                    stopImageRotate(imageImageView);
                    int totalCount = isResume;
                    if (totalCount > 9999) {
                        imageProgressTextOrInformation.setText(R.string.backed_close);
                    } else {
                        imageProgressTextOrInformation.setText(R.string.backed_close);
                        imageProgressTextOrInformation.setVisibility(View.VISIBLE);
                    }
                    if (isNotReadAlbumInDay()) {
                        imageIsWithoutBackup.setVisibility(View.VISIBLE);
                        RedDot.setAlbum(true);
                    }
                } else {
                    if (LocalFileTable.getUnUploadManualBackupFilesCount(this) > 0) {
                        return;
                    }
                    imageBackupTime();
                }
            }
        }
    }

    /**
     * Without READ_CONTACTS permission, the SMS tip is set at once. Otherwise the un-backed-up SMS
     * count is fetched in the background and logged. The tip is then set unless an SMS operation,
     * deletion or pending state is active.
     */
    @SuppressLint("StaticFieldLeak")
    private void handleSMSRed() {
        if (!PermissionHelper.checkPermissions(this, Manifest.permission.READ_CONTACTS)) {
            setSmsTip();
        } else {
            new AsyncTask<Object, Object, Integer>() {
                @Override
                protected Integer doInBackground(Object... params) {
                    return SMSUtil.getUnBackupCount();
                }

                @Override
                protected void onPostExecute(Integer count) {
                    super.onPostExecute(count);
                    Logger.i("TAG", "handleSMSRed onPostExecute count: " + count);
                    if (!ShowSMSUtil.isOperateing() && !ShowSMSUtil.isDeling() && !ShowSMSUtil.isPendding()) {
                        setSmsTip();
                    }
                }
            }.execute(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    /**
     * Shows a last-backup label with the month and day of the last SMS operation time (encrypted
     * key, then plain key) and hides the pending icon. With no time stored, the text is hidden; a
     * formatting failure leaves the text empty.
     */
    private void smsBackupTime() {
        long last_time = SharePreferencesUtil.getLong("sms_the_lastest_operate_time"
                + CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", phoneNumber), 0L);
        if (last_time == 0) {
            last_time = SharePreferencesUtil.getLong("sms_the_lastest_operate_time" + phoneNumber, 0L);
        }
        if (last_time == 0) {
            smsProgressTextOrInformation.setVisibility(View.GONE);
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            Date date = new Date(last_time);
            String timeStr;
            try {
                timeStr = "最后一次备份:" + formatter.format(date);
            } catch (Exception e) {
                e.printStackTrace();
                timeStr = "";
            }
            smsProgressTextOrInformation.setText(timeStr);
            smsProgressTextOrInformation.setVisibility(View.VISIBLE);
            smsIsWithoutBackup.setVisibility(View.GONE);
            RedDot.setSMS(false);
        }
    }

    /**
     * Daily unread rule for contacts, using the stored contacts click time.
     */
    private boolean isNotReadContactInDay() {
        long time = Preferences.getContactClickTime();
        long today = DateUtil.getZeroTime();
        if (time < today) {
            return true;
        }
        return false;
    }

    private void setContactCickTime() {
        Preferences.setContactClickTime();
    }



    /**
     * Sets the SMS row from the SMS status in GlobalConfig; each check below is independent.
     * Statuses -2147483609, -2147483636 and -2147483634 clear the pending state and show the
     * in-progress tip, or paused text when offline; the first of these also asks
     * SmsProgressManager for progress. The three pause statuses show paused text. Any status
     * outside the first three, with nothing pending, then runs handleSMSRed.
     */
    private void smsBackup() {
        if (GlobalConfig.getInstance().getSmsBackupStatus() == -2147483609) {
            SharePreferencesUtil.putBoolean("menu_sms_the_creat_time", false);
            smsIsWithoutBackup.setVisibility(View.GONE);
            RedDot.setSMS(false);
            if (NetworkUtil.isActiveNetworkConnected(NewCloudBackupActivity.this)) {
                SmsProgressManager.getInstance().getProgress();
                smsProgressTextOrInformation.setText(SMS_BACKUP_TIP);
                smsProgressTextOrInformation.setVisibility(View.VISIBLE);
            } else {
                smsProgressTextOrInformation.setText(R.string.backup_pause);
                smsProgressTextOrInformation.setVisibility(View.VISIBLE);
                smsIsWithoutBackup.setVisibility(View.GONE);
                RedDot.setSMS(false);
            }
        }
        if (GlobalConfig.getInstance().getSmsBackupStatus() == -2147483636) {
            SharePreferencesUtil.putBoolean("menu_sms_the_creat_time", false);
            smsIsWithoutBackup.setVisibility(View.GONE);
            RedDot.setSMS(false);
            if (NetworkUtil.isActiveNetworkConnected(NewCloudBackupActivity.this)) {
                smsProgressTextOrInformation.setText(SMS_BACKUP_TIP);
                smsProgressTextOrInformation.setVisibility(View.VISIBLE);
            } else {
                smsProgressTextOrInformation.setText(R.string.backup_pause);
                smsProgressTextOrInformation.setVisibility(View.VISIBLE);
            }
            smsIsWithoutBackup.setVisibility(View.GONE);
            RedDot.setSMS(false);
        }
        if (GlobalConfig.getInstance().getSmsBackupStatus() == -2147483634) {
            SharePreferencesUtil.putBoolean("menu_sms_the_creat_time", false);
            smsIsWithoutBackup.setVisibility(View.GONE);
            RedDot.setSMS(false);
            if (NetworkUtil.isActiveNetworkConnected(NewCloudBackupActivity.this)) {
                smsProgressTextOrInformation.setText(SMS_BACKUP_TIP);
                smsProgressTextOrInformation.setVisibility(View.VISIBLE);
            } else {
                smsProgressTextOrInformation.setText(R.string.backup_pause);
                smsProgressTextOrInformation.setVisibility(View.VISIBLE);
            }
            smsIsWithoutBackup.setVisibility(View.GONE);
            RedDot.setSMS(false);
        }
        if (GlobalConfig.getInstance().getSmsBackupStatus() == -2147483613
                || GlobalConfig.getInstance().getSmsBackupStatus() == -2147483608
                || GlobalConfig.getInstance().getSmsBackupStatus() == -2147483612) {
            SharePreferencesUtil.putBoolean("menu_sms_the_creat_time", false);
            smsIsWithoutBackup.setVisibility(View.GONE);
            RedDot.setSMS(false);
            smsProgressTextOrInformation.setText(R.string.backup_pause);
            smsProgressTextOrInformation.setVisibility(View.VISIBLE);
        }
        if (GlobalConfig.getInstance().getSmsBackupStatus() != -2147483609
                && GlobalConfig.getInstance().getSmsBackupStatus() != -2147483636
                && GlobalConfig.getInstance().getSmsBackupStatus() != -2147483634
                && !ShowSMSUtil.isPendding()) {
            handleSMSRed();
        }

    }

    /**
     * Shows the storage explanation dialog. Confirming requests read-storage permission: a grant
     * opens the backup_wechat_rl page, and a denial shows a toast and opens the app settings page.
     */
    private void requestBackupWeChatPermission() {
        //弹窗（存储权限）
        String permissionMessage = getResources().getString(com.chinamobile.mcloud.community.R.string.function_card_backup_permission_tip);
        CloudSdkDialogUtil.showPermissionConfirmDialog(getContext(), permissionMessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CloudPermissionUtils.permission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new CloudPermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                backupWeChatRlClick();
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever,
                                                 List<String> permissionsDenied) {
                                Toast.makeText(getContext(), "需要获取存储权限,以正常使用备份功能。", Toast.LENGTH_SHORT).show();
                                CloudPermissionUtils.launchAppDetailsSettings();
                            }
                        })
                        .request();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Builds the confirm dialog. The negative button finishes the activity unless it is already
     * destroyed, and the positive button starts the storage permission request.
     */
    protected void showPermissionConfirmDlg(String title, String msg, String cancelMsg,
                                            String determineBtnText, final ConfirmDialog.DialogCallback dialogCallback) {
        new CloudSdkConfirmDialog(this).setTitle(title)
                .setMessage(msg)
                .setPositive(determineBtnText)
                .setNegtive(cancelMsg, R.color.black)
                .setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                    @Override
                    public void onNegtiveClick() {
                        if (!isDestroyed()) {
                            finish();
                        }
                    }

                    @Override
                    public void onPositiveClick() {
                        requestPermissions();
                    }
                }).show();
    }

    private void setWechatCickTime() {
        Preferences.setWechatClickTime();
    }

    /**
     * Chooses the SMS tip. A stored last time shows that time. Auto sync on, or a click time for
     * which DateUtil.formatTime5 gives 0 or less, shows pending text without the icon. Otherwise
     * the row shows the not-enabled text with the icon.
     */
    private void setSmsTip() {
        long last_time = SharePreferencesUtil.getLong("sms_the_lastest_operate_time" + CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", phoneNumber), 0L);
        if (last_time == 0) {
            last_time = SharePreferencesUtil.getLong("sms_the_lastest_operate_time" + phoneNumber, 0L);
        }
        // The auto-sync flag is read from the encrypted key first, and from the plain key only
        // when the first read gives false.
        boolean isSmsAutoSync = SharePreferencesUtil.getBoolean(CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", phoneNumber) + "sms_suto_syn_setting", false);
        if (!isSmsAutoSync) {
            isSmsAutoSync = SharePreferencesUtil.getBoolean(phoneNumber + "sms_suto_syn_setting", false);
        }
        long smsBackupClickTime = SharePreferencesUtil.getLong("sms_backup_click_time", 0L);
        if (last_time != 0) {
            smsBackupTime();
        } else if (isSmsAutoSync) {
            smsProgressTextOrInformation.setText("待备份");
            smsProgressTextOrInformation.setVisibility(View.VISIBLE);
            smsIsWithoutBackup.setVisibility(View.GONE);
            RedDot.setSMS(false);
        } else if (DateUtil.formatTime5(smsBackupClickTime) <= 0) {
            smsProgressTextOrInformation.setText("待备份");
            smsProgressTextOrInformation.setVisibility(View.VISIBLE);
            smsIsWithoutBackup.setVisibility(View.GONE);
            RedDot.setSMS(false);
        } else {
            smsProgressTextOrInformation.setText("未开启");
            smsProgressTextOrInformation.setVisibility(View.VISIBLE);
            smsIsWithoutBackup.setVisibility(View.VISIBLE);
            RedDot.setSMS(true);
        }

    }

    /**
     * Writes the SMS click time under the encrypted account key only; isNotReadSMSInDay reads that
     * key first.
     */
    private void setSMSCickTime() {
        SharePreferencesUtil.putLong("last_click_time_sms" + CloudSdkAesCryptUtil.encrypt("YOUR_AES_KEY", CloudSdkAccountManager.getUserInfo().getAccount()), System.currentTimeMillis());
    }

    /**
     * Fetches the three logic objects from LogicBuilder and exchanges the contacts token. onCreate
     * runs this before any contacts callback can read mContactsLogic.
     */
    protected void initLogics() {
        mContactsLogic = (IContactsLogic) LogicBuilder.getInstance((CloudSdkBaseActivity) this)
                .getLogicByInterfaceClass(IContactsLogic.class);

        ContactUtil.exchangeToken(NewCloudBackupActivity.this);
        taskLogic = (ITasksManagerLogic) LogicBuilder.getInstance(this).getLogicByInterfaceClass(ITasksManagerLogic.class);
        mAutoSyncLogic = (IAutoSyncLogic) LogicBuilder.getInstance(this).getLogicByInterfaceClass(IAutoSyncLogic.class);
    }

    /**
     * 用当前用户信息中的 token 初始化平台 token
     */
    private void initMcsConfig() {
        // Does nothing when the token is empty. Otherwise it stores the account and token in the
        // platform config and sets both the success time and the expire time to now.
        UserInfo mUserInfo = CloudSdkAccountManager.getUserInfo();
        if (!StringUtil.isEmpty(mUserInfo.getToken())) {
            McsConfig.setString("user_account", mUserInfo.getAccount());
            McsConfig.setString("user_token", mUserInfo.getToken());
            LocalConfigUtil.putLong(this, "token_success_Time", System.currentTimeMillis());
            LocalConfigUtil.putLong(this, "token_Expire_Time", System.currentTimeMillis());

        }
    }

    // [start] 申请权限
    private void requestPermissions() {
        // Requests read and write storage together under REQUEST_ALL_PERMISSIONS; the results come
        // back through onRequestPermissionsResult.
        String permissionCamera = Manifest.permission.READ_EXTERNAL_STORAGE;
        String permissionstorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        PermissionHelper.requestPermissions(NewCloudBackupActivity.this, "", REQUEST_ALL_PERMISSIONS, permissionCamera, permissionstorage);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Ignores empty lists. For this request code, a denied read or write storage permission
        // shows a toast, opens the app settings and closes the screen unless it is already
        // destroyed.
        if (perms.size() <= 0) {
            return;
        }

        boolean permissionCamera = false;
        if (perms.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionCamera = true;
        }
        if (requestCode == REQUEST_ALL_PERMISSIONS) {
            if (permissionCamera) {
                CloudSdkToast.makeText().setText("需要获取存储空间权限,以正常使用手机备份功能。").show();
                CloudPermissionUtils.launchAppDetailsSettings();
                if (!isDestroyed()) {
                    finish();
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the raw results so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    // [end] 申请权限

    @Override
    protected void onDestroy() {
        // Unregisters mHandler from the three managers it joined in onCreate, before the base
        // teardown runs.
        SmsProgressManager.getInstance().removeHandler(mHandler);
        BackupTaskManager.getInstance(this).removeHandler(mHandler);
        MessageCenter.getInstance().removeHandler(mHandler);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 11013 from any child screen refreshes the SMS row to its time, unless SMS is
        // in one of the three active statuses or pending. The message-center notice is sent for
        // every result.
        if (resultCode == 11013) {
            if (GlobalConfig.getInstance().getSmsBackupStatus() != -2147483609
                    && GlobalConfig.getInstance().getSmsBackupStatus() != -2147483636
                    && GlobalConfig.getInstance().getSmsBackupStatus() != -2147483634
                    && !ShowSMSUtil.isPendding()) {
                LocalConfigUtil.putBoolean(this, "menu_sms_the_creat_time", false);
                smsIsWithoutBackup.setVisibility(View.GONE);
                RedDot.setSMS(false);
                smsBackupTime();
            }
        }

        MessageCenter.getInstance().sendEmptyMessage(536871022);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Recomputes the album, wechat and SMS rows on each return to the screen, then the SMS and
        // contacts dots. albumBackupInfo has already refreshed those dots once through
        // decideBackupPoint.
        albumBackupInfo();
        weChatBackupInfo();
        smsBackup();
        isHasBackup();
        CloudSdkRecordUtil.onPageLoad("SDK.Android.backup.mainpage.load");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    protected CloudSdkBaseDialog permissionConfirmDlg;

    /**
     * Called from onCreate; no dialog appears when both storage permissions are already granted.
     */
    private void showBusinessPermissionDialog() {
        if (!PermissionHelper.checkPermissions(this,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String permissionMessage = getResources().getString(com.chinamobile.mcloud.community.R.string.function_card_backup_permission_tip);
            showPermissionConfirmDlg("权限提示", permissionMessage, "不同意", "同意并授权", new ConfirmDialog.DialogCallback() {

                @Override
                public void submit() {
                    requestPermissions();
                }

                @Override
                public void cancel() {
                    if (!isDestroyed()) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These lifecycle and key overrides only report to the tracing instrumentation around the
        // base call.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
