/*
 * Runs the SMS/MMS backup screen. onCreate saves today's date, builds the layout and network
 * observation, and closes at once if the user token is empty; otherwise it registers mHandler with
 * MessageCenter and SmsProgressManager, so handleMessage can turn backup and restore events into
 * progress-view states. onResume rebuilds the displayed state from the ShowSMSUtil status flags
 * and the stored progress. Click handlers start manual backup, one-tap restore, cloud browsing or
 * the auto-sync toggle, each guarded by plsWait and the shared "is_waiting_of_autobackup"
 * preference. READ_SMS is asked for through a confirmation dialog, and a denial opens app settings
 * and closes the screen.
 */
package com.chinamobile.mcloud.sdk.backup.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.bean.NetworkUtil;
import com.chinamobile.mcloud.sdk.backup.bean.RecordPackage;
import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.backup.comm.component.observer.NetworkObserver;
import com.chinamobile.mcloud.sdk.backup.comm.sms.IBackupLogic;
import com.chinamobile.mcloud.sdk.backup.comm.sms.NotifySMSDataChange;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.DateUtil;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.EasyPermissions;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.PermissionHelper;
import com.chinamobile.mcloud.sdk.backup.contacts.view.ConfirmDialog;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.net.NetMgr;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.Preferences;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.chinamobile.mcloud.sdk.backup.manager.CloudSdkBackupManager;
import com.chinamobile.mcloud.sdk.backup.manager.SmsProgressManager;
import com.chinamobile.mcloud.sdk.backup.util.BackupUtil;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.ConfigUtil;
import com.chinamobile.mcloud.sdk.backup.util.LogUtil;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.backup.util.RecordPackageUtils;
import com.chinamobile.mcloud.sdk.backup.util.SMSUtil;
import com.chinamobile.mcloud.sdk.backup.util.ShowSMSUtil;
import com.chinamobile.mcloud.sdk.backup.widget.sms.BackupProgressBaseView;
import com.chinamobile.mcloud.sdk.backup.widget.sms.SmsItem;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.data.sms.MarketTaskNotifyOutput;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudPermissionUtils;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.cloud.msg.operation.BackupMsg;
import com.huawei.tep.utils.StringUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 主备份界面
 */
@Route(path = "/mcsBackup/cloudSdk/MainSMSActivity")
@NBSInstrumented
public class MainSMSActivity extends CloudSdkBaseActivity implements BackupProgressBaseView.AnimatorFinishCallback, EasyPermissions.PermissionCallbacks {

    public NBSTraceUnit _nbs_trace;
    protected TextView mTvBackup;
    protected BackupProgressBaseView mProgressView;
    protected LinearLayout llPermission;
    /**
     * Resolved once in initLogics through LogicBuilder; restoreSmsAll calls it to start a restore,
     * so initLogics must run before any restore path.
     */
    public IBackupLogic mBackupLogic;//备份业务
    /**
     * Bound in initView; the auto-sync click reads its checked state before calling toggle(), so
     * the value read is the state before the tap.
     */
    private CheckedTextView backupSyncSMSTextView;//自动同步开关
    /**
     * Manual-sync row, assigned only in initView, which runs only when a login token exists; it is
     * hidden while auto sync is on.
     */
    private RelativeLayout mBackupLayout = null;
    /**
     * Request code passed to PermissionHelper for READ_SMS; onPermissionsDenied reacts only to
     * this code.
     */
    private final int REQUEST_ALL_PERMISSIONS = 1001;  //所有权限
    /**
     * Used by both settings intents in handlePermissionDeny; when either returns, onActivityResult
     * runs showBusinessPermissionDialog again, so the prompt repeats until READ_SMS is granted or
     * declined.
     */
    private final int REQUEST_PERMISSIONS_NOT_ASKING = 1002;  //跳转到设置界面返回
    /**
     * Request code for the default-SMS picker opened from showChangeDefualtSms; onActivityResult
     * acts only on code 1 and REQUEST_PERMISSIONS_NOT_ASKING.
     */
    private static final int REQUEST_PERMISSION_SMS = 10;//从系统界面返回
    /**
     * Last SmsItem delivered with the start message; its isBackup and isAuto flags choose the
     * first progress label.
     */
    private SmsItem smsItem;
    /**
     * Set when the user turns auto sync on; restartBackup consumes it once to register the content
     * observer, and a start message for an auto item clears it first.
     */
    private boolean isAutoOpen = false;


    //权限提示对话框
    private CloudSdkBaseDialog mDialog;
    /**
     * True from onPause until onResume or onRestart; while set, the backup-progress branches in
     * handleMessage skip setProgress, but restore progress still updates.
     */
    private boolean mIsPause = false;
    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so all of creation is measured; the early-return
        // path must also call activityCreateEndIns to close the trace.
        NBSTraceEngine.startTracing(getClass().getName());

        // Window features must be requested before setContentView adds content, so this stays
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // 保存备份日期  精确到每天
        SharePreferencesUtil.putString("key_card_sms_backup_date", com.chinamobile.mcloud.sdk.base.util.DateUtil.format(System.currentTimeMillis(), "yyyyMMdd"));

        CloudSdkBackupManager.getInstance().initMcsConfig(this);
        setContentView(R.layout.backup_sms_base);
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, true);
        SystemUtil.resizeTitleBar(findViewById(R.id.backup_tab));

        // Builds the backup logic and registers mHandler with MessageCenter; onDestroy removes
        // that registration.
        initLogics();
        mTvBackup = findViewById(R.id.tv_backup);
        mProgressView = findViewById(R.id.progressView);
        llPermission = findViewById(R.id.ll_permission);

        FrameLayout viewGroup = findViewById(R.id.footerLayout);
        // Inflated with a null parent and then added to footerLayout, so the container supplies
        // default layout params instead of the root's own layout attributes.
        View layoutView = LayoutInflater.from(this).inflate(R.layout.layout_actvity_main_sms, null);
        viewGroup.addView(layoutView);

        NetMgr.getInstance().init(CloudSdkApplication.getInstance().getGlobalContext());
        // Registers this activity for network changes; the Preferences flag records that the
        // registration was made.
        NetworkObserver.getInstance().register(this);
        Preferences.setRegisterNetWork(true);

        // Runs before the login check, so a non-empty "sms_body" extra is handled even for a user
        // who is about to be sent away.
        initIntent();

        // 没有登录直接退出
        if (TextUtils.isEmpty(CloudSdkAccountManager.getUserInfo().getToken())) {
            // With an empty token the screen closes at once: initView, the SmsProgressManager
            // handler, the permission prompt and the token copy below are all skipped.
            showToast(getResources().getString(R.string.is_not_login));
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        initView();

        // When the progress view's finish animation ends it calls onFinish, which resets the view
        // to the last-backup display.
        mProgressView.setmAnimatorFinishCallback(this);

        // Progress messages from SmsProgressManager now reach mHandler; finish() removes this
        // registration.
        SmsProgressManager.getInstance().setHandler(mHandler);

        SMSUtil.getContactAllForCloud(this);

        //检测权限
        showBusinessPermissionDialog();

        // The permission prompt above is a dialog, so this token copy runs before the user answers
        // it.
        McsConfig.setString("user_token", CloudSdkAccountManager.getUserInfo().getToken());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 如果短信来自点击短信，显示update默认短信应用弹窗
     */

    private void initIntent() {
        // Null and empty extras both skip the dialog, since TextUtils.isEmpty treats them the
        // same.
        String smsBody = getIntent().getStringExtra("sms_body");
        if (!TextUtils.isEmpty(smsBody)) {
            showChangeDefualtSms();
        }
    }

    protected void setOnlyState(String state) {
        // Shows a label with no progress number, at text size 12f in the main_black_text_color_70
        // colour; smsLastTime uses it for the last-backup line.
        mProgressView.setOnlyState(state, 12f, R.color.main_black_text_color_70);

    }

    /**
     * Every message and resume path goes through here, so the number and the label always change
     * together.
     */
    protected void setProgress(int progress, String state) {
        LogUtil.i("TAG", "setProgress  progress, " + " state : " + state);
        mProgressView.setProgressAndState(progress, state);
    }

    protected void setTips(String tips) {
        mTvBackup.setText(tips);
    }

    protected void setFinishWithAnimate(String state) {
        LogUtil.i("TAG", "setFinishWithAnimate state: " + state);
        // If the view finishes its animation, the callback set in onCreate calls onFinish, which
        // runs reset.
        mProgressView.setFinishWithAnimate(state);
    }

    protected void initLogics() {
        // Looked up by interface class; the cast assumes LogicBuilder returns an IBackupLogic for
        // that key.
        mBackupLogic = (IBackupLogic) LogicBuilder.getInstance(this).getLogicByInterfaceClass(IBackupLogic.class);
        MessageCenter.getInstance().addHandler(mHandler);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Codes that are not listed below leave the screen unchanged.
        switch (msg.what) {

            case -2147483607:
                // Start of an operation: a backup item shows 0% with the backing-up label unless
                // paused, and an auto item also clears isAutoOpen so restartBackup will not
                // register the observer again; any other item shows 0% with the restoring label.
                smsItem = (SmsItem) msg.obj;
                if (smsItem != null) {
                    if (smsItem.isBackup()) {
                        if (!mIsPause) {
                            setProgress(0, getString(R.string.sms_status_backuping));
                        }
                        if (smsItem.isAuto()) {
                            isAutoOpen = false;
                        }
                    } else {
                        setProgress(0, getString(R.string.sms_status_restoring));
                    }
                }
                break;
            case -2147483638:
                int progress = msg.arg1;
                //修改进度条的时候判断是自动备份的删除提示的sp
                if (progress > 1) {
                    SharePreferencesUtil.putBoolean("is_waiting_of_autobackup", false);
                }
                // Offline, progress is shown with the waiting-for-network label even while paused;
                // online, the backing-up label is shown only when not paused.
                if (!NetworkUtil.checkNetwork(this)) {
                    setProgress(progress, getString(R.string.sms_waiting_net));
                } else {
                    if (!mIsPause) {
                        setProgress(progress, getString(R.string.sms_status_backuping));
                    }
                }
                break;
            case -2147483637:
                //如果再次选择手动恢复，则隐藏权限盖板
                if (null != llPermission) {
                    llPermission.setVisibility(View.GONE);
                }
                int progress_restor = msg.arg1;
                if (NetworkUtil.checkNetwork(this)) {
                    // Restore progress below 100 is shown; 100 is left to the completion message,
                    // which animates the finish. Offline, any value, 100 included, is shown with
                    // the waiting label.
                    if (progress_restor < 100) {
                        setProgress(progress_restor, getString(R.string.sms_status_restoring));
                    }

                } else {
                    setProgress(progress_restor, getString(R.string.sms_waiting_net));
                }
                break;
            case -2147483635:
                // Backup success clears the waiting flag, then animates only if ShowSMSUtil also
                // reports success.
                SharePreferencesUtil.putBoolean("is_waiting_of_autobackup", false);
                callHideProgress("备份成功");
                break;
            case -2147483633:
                // The restore completion animates only when callHideProgress finds a success
                // state.
                callHideProgress("恢复完成");
                break;
            case -2147483606:
                // 显示权限控制盖板
                if (null != llPermission) {
                    // Shows the cover that blocks the screen until the default-SMS question is
                    // settled; the tv_open click and dealSMSPrivilege can hide it again.
                    llPermission.setVisibility(View.VISIBLE);
                }
                break;
            case -2147483605:
                // 隐藏权限控制盖板
                if (null != llPermission) {
                    llPermission.setVisibility(View.GONE);
                }
                break;

            case -2147483625:
            case -2147483617:
            case -2147483611:
            case -2147483604:
                // All four codes return to idle: 0% with an empty label, then the last backup time
                // from smsLastTime, with stored progress cleared.
                reset();
                break;
            case -2147483613:
                // Both codes show the stored progress again with the waiting-for-network label.
                setProgress(SmsProgressManager.getInstance().getProgress(), getString(R.string.sms_waiting_net));
                break;
            case -2147483612:
                setProgress(SmsProgressManager.getInstance().getProgress(), getString(R.string.sms_waiting_net));
                break;
            case 1107296257:
                LogUtil.i("TAG", "prize sms showWinningPrizeDialog");
                MarketTaskNotifyOutput notifyOutput = (MarketTaskNotifyOutput) msg.obj;
                break;
            case 335544326:
                int progressValue = SmsProgressManager.getInstance().getProgress();
                // For this code, if any backup or restore is running or pending, or the stored
                // progress is exactly 1, that progress is shown with the waiting-for-network
                // label.
                if (ShowSMSUtil.isBackuping() || ShowSMSUtil.isBackupPendding() || ShowSMSUtil.isRestoring()
                        || ShowSMSUtil.isRestorePendding() || progressValue == 1) {
                    setProgress(progressValue, getString(R.string.sms_waiting_net));
                    if (!NetworkUtil.checkNetwork(this)) {
                        setProgress(progressValue, getString(R.string.sms_waiting_net));
                    }
                }
                break;
            case 335544327:
                int smsBackupRestoreProgress = SmsProgressManager.getInstance().getProgress();
                // For this code, a running or pending backup, or stored progress of 1, shows the
                // backing-up label and calls restartBackup; a running or pending restore shows the
                // restoring label instead.
                if (ShowSMSUtil.isBackuping() || ShowSMSUtil.isBackupPendding() || smsBackupRestoreProgress == 1) {
                    setProgress(smsBackupRestoreProgress, getString(R.string.sms_status_backuping));
                    restartBackup();
                } else if (ShowSMSUtil.isRestoring() || ShowSMSUtil.isRestorePendding()) {
                    setProgress(smsBackupRestoreProgress, getString(R.string.sms_status_restoring));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 恢复备份
     */
    private void restartBackup() {
        // Cleared right after registering, so the observer is registered at most once each time
        // auto sync is switched on.
        if (isAutoOpen) {
            // The string tag names this screen to NotifySMSDataChange; autoBackup registers with
            // the same tag, and restoreSmsAll passes it to restoreMsg.
            NotifySMSDataChange.registerContentObserver(getApplicationContext(), true, "com.chinamobile.mcloud.sdk.backup.activity.mainsmsactivity");
            isAutoOpen = false;
        }
    }

    /**
     * 隐藏进度条
     */
    private void callHideProgress(String state) {
        // If neither success check holds, the completion message leaves the view as it is, and no
        // onFinish reset follows.
        if (ShowSMSUtil.isBackupSuccess() || ShowSMSUtil.isRestoreSuccess()) {
            setFinishWithAnimate(state);
        }
    }

    /**
     * 备份完成恢复初始状态
     */
    private void callBackOver() {
        // Draws the last-operation time, then clears the stored progress so onResume and later
        // messages start from zero.
        smsLastTime();
        SmsProgressManager.getInstance().clearProgress();
    }

    private void reset() {
        // Clears number and label first; smsLastTime then replaces the label with the last backup
        // time or the never-backed-up text.
        setProgress(0, "");
        callBackOver();
    }

    private void autoBackup() {
        // The content observer is registered whatever the auto-sync setting; only the record event
        // depends on that setting.
        NotifySMSDataChange.registerContentObserver(getApplicationContext(), true, "com.chinamobile.mcloud.sdk.backup.activity.mainsmsactivity");
        if (ConfigUtil.getSMSAutoSyncSeting(this)) {
            RecordPackage recordPackage = RecordPackageUtils.getInstance().get("30300301");
            recordPackage.finishSimple(this, true);
        }
    }

    private void showFirstPermissionDialog() {
        // Reached through checkPermission. The dialog cannot be closed by back or an outside
        // touch: OK dismisses it and requests READ_SMS, and close finishes the activity.
        View contentView = View.inflate(getContext(), R.layout.dialog_sms_backup_permission_tip, null);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText("权限提示");
        ((TextView) contentView.findViewById(R.id.tv_content)).setText(getResources().getString(R.string.sms_backup_permission_dialog_content_tip));
        ((TextView) contentView.findViewById(R.id.btn_ok)).setText("知道了");
        contentView.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // Both handlers act only while mDialog is still added; they set it to null afterwards,
            // so a second tap does nothing.
            if (mDialog != null && mDialog.isAdded()) {
                mDialog.dismiss();
                requestPermissions();
                mDialog = null;
            }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (mDialog != null && mDialog.isAdded()) {
                finish();
                mDialog.dismiss();
                mDialog = null;
            }
        });
        mDialog = new CloudSdkBaseDialog.Builder(getContext()).setWidthScale(0.8f).canBack(false).setTouchOutside(false).setCustomView(contentView).create();

        mDialog.show();
    }

    protected void showPermissionConfirmDlg(String title, String content, String negtive, String positive, final ConfirmDialog.DialogCallback callback) {
        // Positive always requests READ_SMS, and negative finishes the activity unless it is
        // already destroyed; these fixed actions come from the dialog's own listener.
        new CloudSdkConfirmDialog(this).setTitle(title).setMessage(content).setPositive(positive).setNegtive(negtive, R.color.black).setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                MainSMSActivity.this.requestPermissions();
            }

            @Override
            public void onNegtiveClick() {
                if (!isDestroyed()) {
                    MainSMSActivity.this.finish();
                }
            }
        }).show();
    }

    private void handlePermissionDeny() {
        // The rationale text comes from PermissionHelper for READ_SMS.
        showPermissionConfirmDlg("获取操作权限", PermissionHelper.getPermissionRetionale(this, Manifest.permission.READ_SMS), "取消", "去设置", new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                //跳转到应用详情设置界面
                try {
                    // Opens this package's app-details settings page; if no activity handles that,
                    // falls back to the general application list. Both use
                    // REQUEST_PERMISSIONS_NOT_ASKING, so returning checks the permission again.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            .setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, REQUEST_PERMISSIONS_NOT_ASKING);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                    startActivityForResult(intent, REQUEST_PERMISSIONS_NOT_ASKING);
                }
            }

            @Override
            public void cancel() {
                MainSMSActivity.this.finish();
            }
        });
    }

    private void showBusinessPermissionDialog() {
        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        // Checked against the application context; if READ_SMS is already granted nothing happens,
        // so it can run again on return from settings.
        if (!PermissionHelper.checkPermissions(context, Manifest.permission.READ_SMS)) {
            showPermissionConfirmDlg("权限提示", getResources().getString(R.string.sms_backup_permission_dialog_content_tip), "不同意", "同意并授权", new ConfirmDialog.DialogCallback() {
                @Override
                public void submit() {
                    requestPermissions();
                }

                @Override
                public void cancel() {
                    if (!isDestroyed()) {
                        MainSMSActivity.this.finish();
                    }
                }
            });
        }
    }

    private void requestPermissions() {
        // Empty rationale; the result comes back through onRequestPermissionsResult, which
        // forwards to EasyPermissions and then to onPermissionsGranted or onPermissionsDenied with
        // REQUEST_ALL_PERMISSIONS.
        PermissionHelper.requestPermissions(this, "", REQUEST_ALL_PERMISSIONS, Manifest.permission.READ_SMS);
    }

    private void checkPermission() {
        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        if (!PermissionHelper.checkPermissions(context, Manifest.permission.READ_SMS)) {
            showFirstPermissionDialog();
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        // Cleared first so messages handled from here on update backup progress again.
        mIsPause = false;
        // While auto backup is waiting to start, shows 0% backing-up and resets the stored
        // progress to 0. The flag itself is cleared once progress passes 1, on backup success, or
        // when auto sync is turned off.
        if (SharePreferencesUtil.getBoolean("is_waiting_of_autobackup", false)) {
            setProgress(0, getString(R.string.sms_status_backuping));
            SmsProgressManager.getInstance().setSmsBackupProgress(0);
        }
        // Manual sync is hidden whenever auto sync is on; only turning auto sync off in the click
        // handler shows it again.
        if (ConfigUtil.getSMSAutoSyncSeting(this)) {
            mBackupLayout.setVisibility(View.GONE);
        }
        // Checked in order: running backup, pending backup, running restore, pending restore, else
        // idle. Running states pick the label by network state, pending states always show
        // waiting-for-network, and idle shows the last backup time and clears the stored progress.
        if (ShowSMSUtil.isBackuping()) {
            if (!NetworkUtil.checkNetwork(MainSMSActivity.this)) {
                setProgress(SmsProgressManager.getInstance().getProgress(), getString(R.string.sms_waiting_net));
            } else {
                setProgress(SmsProgressManager.getInstance().getProgress(), getString(R.string.sms_status_backuping));
            }
        } else if (ShowSMSUtil.isBackupPendding()) {
            setProgress(SmsProgressManager.getInstance().getProgress(), getString(R.string.sms_waiting_net));
        } else if (ShowSMSUtil.isRestoring()) {
            if (!NetworkUtil.checkNetwork(MainSMSActivity.this)) {
                setProgress(SmsProgressManager.getInstance().getProgress(), getString(R.string.sms_waiting_net));
            } else {
                setProgress(SmsProgressManager.getInstance().getProgress(), getString(R.string.sms_status_restoring));
            }
        } else if (ShowSMSUtil.isRestorePendding()) {
            setProgress(SmsProgressManager.getInstance().getProgress(), getString(R.string.sms_waiting_net));
        } else {
            callBackOver();
        }
        SMSUtil.packageSMSAndMMS(this);
        // The message count and the default-SMS cover are recomputed each time the screen comes
        // back.
        preferenceswithout();
        dealSMSPrivilege();
        super.onResume();
        CloudSdkRecordUtil.onPageLoad("SDK.Android.backup.message.mainpage.load");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void preferenceswithout() {
        // Only when nothing is running or pending, stores the total message count under a key
        // built from the encrypted phone number plus a fixed suffix.
        if (!ShowSMSUtil.isBackuping() && !ShowSMSUtil.isRestoring() && !ShowSMSUtil.isPendding()) {
            String account = ConfigUtil.getPhoneNumber(this);
            int totalCount = SMSUtil.getTotalCount(this, 0);
            SharePreferencesUtil.putInt(CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", account) + "menu_sms_small_red_num", totalCount);
        }
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        // Also cleared here, because onRestart runs before onResume when the screen comes back
        // from being stopped.
        mIsPause = false;
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onPause() {
        // Set before super.onPause, so progress messages from this point on skip backup updates.
        mIsPause = true;
        super.onPause();
        CloudSdkRecordUtil.onPagePauseSimple(this, "SDK.Android.backup.message.mainpage.load");
    }

    @Override
    protected void onDestroy() {
        // The contact list and the ShowSMSUtil flag are static, so they outlive this activity
        // unless reset here.
        if (SMSUtil.allContacts != null) {
            SMSUtil.allContacts = null;
        }
        ShowSMSUtil.mhasDeleted = false;
        SMSUtil.release();
        // Pairs with addHandler in initLogics; the SmsProgressManager handler is removed in finish
        // instead.
        MessageCenter.getInstance().removeHandler(mHandler);
        super.onDestroy();
    }


    @Override
    public void finish() {
        // Removing it here rather than in onDestroy stops progress messages as soon as the screen
        // starts closing.
        SmsProgressManager.getInstance().removeHandler(mHandler);
        super.finish();
    }


    private boolean plsWait() {
        // Returns true with a toast while a backup or restore is running or pending, and callers
        // return early on true. Backup is checked first, so if both were set the backup message
        // would be shown.
        if (ShowSMSUtil.isBackuping() || ShowSMSUtil.isBackupPendding()) {
            showToast(getResources().getString(R.string.sms_backuping_please_wait));
            return true;
        } else if (ShowSMSUtil.isRestoring() || ShowSMSUtil.isRestorePendding()) {
            showToast(getResources().getString(R.string.sms_restoring_please_wait));
            return true;
        }
        return false;
    }

    //默认短信应用权限检查
    private void dealSMSPrivilege() {
        // 获取系统默认短信应用
        String packageName = "";
        // Below Lollipop the default package stays empty, so the condition below fails and the
        // cover is hidden.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            packageName = Telephony.Sms.getDefaultSmsPackage(this);
        }
        String smsPackageName = SharePreferencesUtil.getString("default_sms_app", "");
        // 获取本应用包名
        String mAPackageName = this.getPackageName();
        // The cover is considered only when this app is the current default SMS app and differs
        // from the saved "default_sms_app". Example: with the saved value empty and this app as
        // default, the cover shows unless a restore is active; with the saved value equal to this
        // package, it is hidden.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && !StringUtil.isNullOrEmpty(mAPackageName) && !mAPackageName.equals(smsPackageName) && mAPackageName.equals(packageName)) {
            // 本应用是默认短信APP，恢复中隐藏权限管理盖板，否则显示
            if (ShowSMSUtil.isRestoring() || ShowSMSUtil.isRestorePendding()) {
                llPermission.setVisibility(View.GONE);
            } else {
                llPermission.setVisibility(View.VISIBLE);
            }

        } else {
            // 权限页面，会隐藏掉
            llPermission.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickNoDouble(View v) {
        super.onClickNoDouble(v);
        //是否正在等待自动备份
        boolean isWaitingOfAutoBackup = SharePreferencesUtil.getBoolean("is_waiting_of_autobackup", false);
        int id = v.getId();
        if (id == R.id.check_auto_sync) {   //设置自动同步的开关
            CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.msgbackup.mainpage.click.auto");
            // The record event finishes on every tap, before the restore check, so a refused tap
            // is recorded too.
            RecordPackage rp = RecordPackageUtils.getInstance().get("30300301");
            rp.builder().setDefault(getBaseContext());
            rp.finish(true);
            // A running or pending restore blocks the toggle; a running backup does not.
            if (ShowSMSUtil.isRestoring() || ShowSMSUtil.isRestorePendding()) {
                showToast(getResources().getString(R.string.sms_restoring_please_wait));
                return;
            }
            // Read before toggle(), so false means the user is switching auto sync on.
            boolean isChecked = backupSyncSMSTextView.isChecked();
            //自动同步静默开启
            if (!isChecked) {
                LogUtil.d("TAG", "open backup");
                // Shows 0% backing-up at once and sets the waiting flag, which blocks restore and
                // cloud viewing until progress passes 1 or the backup succeeds.
                setProgress(0, getString(R.string.sms_status_backuping));
                SmsProgressManager.getInstance().setSmsBackupProgress(0);
                SharePreferencesUtil.putBoolean("is_waiting_of_autobackup", true);
                isAutoOpen = true;
                //设置toast提示，打开了自动同步
                showToast(getResources().getString(R.string.sms_auto_backup_opened));
                //隐藏手动同步入口
                mBackupLayout.setVisibility(View.GONE);
                backupSyncSMSTextView.toggle();
                //保存自动同步的设置--成功
                SharePreferencesUtil.putBoolean(CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", CloudSdkAccountManager.getUserInfo().getAccount()) + "sms_suto_syn_setting", true);
                // The observer is registered here only when BackupUtil reports success; otherwise
                // isAutoOpen stays true and restartBackup registers it later on its message.
                if (BackupUtil.isOperateSucess()) {
                    autoBackup();
                }
                LogUtil.d("TAG", "ShowSMSUtil.isOperateSucess():" + ShowSMSUtil.isOperateSucess());
            } else {
                LogUtil.d("TAG", "close autoBackup");
                //复位状态
                reset();
                SharePreferencesUtil.putBoolean("is_waiting_of_autobackup", false);
                isAutoOpen = false;
                //设置toast提示是否关闭自动同步
                showToast(getResources().getString(R.string.sms_auto_backup_closed));
                mBackupLayout.setVisibility(View.VISIBLE);
                //记录自动同步的开启状态
                SharePreferencesUtil.putBoolean(CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", CloudSdkAccountManager.getUserInfo().getAccount()) + "sms_suto_syn_setting", false);
                backupSyncSMSTextView.toggle();
                // The observer is unregistered if the last operation succeeded or an auto backup
                // is running, and a running auto backup is also cancelled.
                if (BackupUtil.isOperateSucess() || BackupUtil.isAutoDoing()) {
                    NotifySMSDataChange.unregisterContentObserver(getApplicationContext());
                    if (BackupUtil.isAutoDoing()) {
                        BackupMsg.getInstance().cancel();
                    }
                }
            }
        } else if (id == R.id.btn_back) {// 后退事件
            // The same result code is returned on the hardware back key.
            setResult(11013);
            finish();
        } else if (id == R.id.rl_manual_sync) {//手动同步
            CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.msgbackup.mainpage.click.manual");
            if (plsWait()) return;
            Intent intent = new Intent(getContext(), ShowLocThreadActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_recovery) {// 一键恢复
            CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.msgbackup.mainpage.click.recover");
            if (plsWait()) return;
            // Restore is also refused while auto backup is waiting to start.
            if (isWaitingOfAutoBackup) {
                showToast(getResources().getString(R.string.sms_backuping_please_wait));
            } else {
                restoreAkey();
            }
        } else if (id == R.id.rl_cloud_sms) {//查看云端短信
            CloudSdkRecordUtil.onRecordEvent(this, "SDK.Android.msgbackup.mainpage.click.check");
            // This record event is sent before the busy checks, so it is logged even when opening
            // is refused.
            RecordPackage record = RecordPackageUtils.getInstance().get("AC.BU.MMS.CloudMessage");
            record.finishSimple(this, true);
            if (plsWait()) return;
            if (isWaitingOfAutoBackup) {
                showToast(getResources().getString(R.string.sms_backuping_please_wait));
            } else {
                Intent in = new Intent(getContext(), ShowCloudThreadActivity.class);
                startActivity(in);
            }
        } else if (id == R.id.tv_open) {
            // When SMSUtil reports the default-SMS condition, opens the picker with request code
            // 2; otherwise only hides the cover.
            if (SMSUtil.isDefaultSmsPackage()) {
                SMSUtil.jumpSelectDefaultSmsPackage(this, 2, false);

            } else {
                if (null != llPermission) {
                    llPermission.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 一键恢复的点击事件操作
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void restoreAkey() {
        // On confirm: if this app is not the default SMS app, asks to become it with request code
        // 1, and onActivityResult starts the restore on RESULT_OK; otherwise it sets the restore
        // status and starts at once.
        new CloudSdkConfirmDialog(this).setTitle(getResources().getString(R.string.sms_restore_dialog_title)).setMessage(getResources().getString(R.string.sms_restore_dialog_info_select)).setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                CloudSdkRecordUtil.onRecordEvent(MainSMSActivity.this, "SDK.Android.msgbackup.mainpage.click.recoverY");
                if (SMSUtil.isNotDefaultSmsPackage()) {
                    SMSUtil.jumpSelectDefaultSmsPackage(MainSMSActivity.this, 1, true);
                } else {
                    // The same three steps as the RESULT_OK branch of onActivityResult: set
                    // status, start the restore, show 0% restoring.
                    GlobalConfig.getInstance().setSmsBackupStatus(-2147483634);
                    restoreSmsAll();
                    setProgress(0, getString(R.string.sms_status_restoring));
                }
            }

            @Override
            public void onNegtiveClick() {
                CloudSdkRecordUtil.onRecordEvent(MainSMSActivity.this, "SDK.Android.msgbackup.mainpage.click.recoverN");
            }
        }).show();
    }

    private void restoreSmsAll() {
        // Cleared so the restore starts from 0 rather than from a leftover backup value.
        SmsProgressManager.getInstance().clearProgress();
        //开始恢复短信
        mBackupLogic.restoreMsg(null, null, "com.chinamobile.mcloud.sdk.backup.activity.mainsmsactivity");
        //显示Toast
        mBackupLogic.showToast(true);
    }

    private void smsLastTime() {
        //获取最近一次操作时间
        long allTimeAutobackup = SharePreferencesUtil.getLong("sms_the_lastest_operate_time" + CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", ConfigUtil.getPhoneNumber(this)), 0L);
        if (allTimeAutobackup == 0l) {
            allTimeAutobackup = SharePreferencesUtil.getLong("sms_the_lastest_operate_time" + ConfigUtil.getPhoneNumber(this), 0L);
        }
        if (allTimeAutobackup != 0l) {
            // The progress view gets DateUtil.formatTime3's text plus a suffix, while the tip line
            // gets the full "yyyy-MM-dd  HH:mm" time in the China locale.
            setOnlyState(DateUtil.formatTime3(allTimeAutobackup) + "备份");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.CHINA);
            // Read with the same keys and fallback as above, so autosmsTime equals
            // allTimeAutobackup here.
            long autosmsTime = SharePreferencesUtil.getLong("sms_the_lastest_operate_time" + CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", ConfigUtil.getPhoneNumber(this)), 0L);
            if (autosmsTime == 0l) {
                autosmsTime = SharePreferencesUtil.getLong("sms_the_lastest_operate_time" + ConfigUtil.getPhoneNumber(this), 0L);
            }
            String timesValuetwo = "";
            if (autosmsTime != 0l) {
                // A format error is caught and leaves the tip empty.
                try {
                    timesValuetwo = sdf.format(autosmsTime);
                } catch (Exception e) {
                }
                setTips(timesValuetwo);
            } else {
                setTips("");
            }
        } else {
            // Neither key holds a time, so the view shows the never-backed-up text and the tip is
            // cleared.
            setOnlyState("短彩信\n" + "还未备份过");
            setTips("");
        }
    }

    @Override
    public void onStart() {
        // Reports the start to the app-state instrumentation before the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public void initView() {
        // Runs first, so the progress view shows the last backup state before the switch is set.
        smsLastTime();
        mBackupLayout = (RelativeLayout) findViewById(R.id.rl_manual_sync);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.top_bar).setBackgroundColor(ContextCompat.getColor(this, R.color.background_grey));
        tvTitle.setText(getString(R.string.sms_backup));
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        //自动同步开关
        backupSyncSMSTextView = (CheckedTextView) findViewById(R.id.check_auto_sync);
        // Read from the encrypted-account key first, then from the plain-account key; a true value
        // in either turns the switch on.
        boolean smsData = SharePreferencesUtil.getBoolean(CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", CloudSdkAccountManager.getUserInfo().getAccount()) + "sms_suto_syn_setting", false);
        if (!smsData) {
            smsData = SharePreferencesUtil.getBoolean(CloudSdkAccountManager.getUserInfo().getAccount() + "sms_suto_syn_setting", false);
        }
        backupSyncSMSTextView.setChecked(smsData);
        //设置点监听
        setOnNoDoubleClickListener(new int[]{R.id.rl_manual_sync, R.id.rl_recovery, R.id.btn_back, R.id.check_auto_sync, R.id.rl_cloud_sms, R.id.tv_open});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from restoreAkey's picker; the restore starts only on RESULT_OK with
        // SMSUtil confirming the default app, otherwise a toast asks for the default-app change.
        if (requestCode == 1) {
            LogUtil.d("TAG", "resultCode = " + resultCode);
            if (resultCode == Activity.RESULT_OK && SMSUtil.isDefaultSmsPackage()) {
                GlobalConfig.getInstance().setSmsBackupStatus(-2147483634);
                restoreSmsAll();
                setProgress(0, getString(R.string.sms_status_restoring));
            } else {
                showToast(getResources().getString(R.string.sms_restore_defaultapp));
            }
        } else if (requestCode == REQUEST_PERMISSIONS_NOT_ASKING) {
            //系统权限设置界面返回处理
            showBusinessPermissionDialog();
        }
    }

    /**
     * 返回键处理
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back returns the same result code as btn_back and consumes the key, so the base handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(11013);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFinish() {
        // Called when the progress view's finish animation ends; returns to the idle last-backup
        // display.
        reset();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case REQUEST_ALL_PERMISSIONS:
                // 授权成功无需额外处理
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case REQUEST_ALL_PERMISSIONS:
                // Only a denial that includes READ_SMS shows the toast, opens the app settings
                // page and closes the screen.
                if (perms.size() > 0) {
                    if (perms.contains(Manifest.permission.READ_SMS)) {
                        CloudSdkToast.makeText().setText("需要获取短彩信权限，以正常使用短彩信业务的短信备份、一键恢复功能。").show();
                        //被拒绝弹出应用设置页面并退出
                        CloudPermissionUtils.launchAppDetailsSettings();
                        if (!isDestroyed()) {
                            finish();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void showChangeDefualtSms() {
        // Shown only if SMSUtil.isDefaultSmsPackage() holds and the activity is not finishing;
        // confirming opens the default-SMS picker with REQUEST_PERMISSION_SMS.
        if (SMSUtil.isDefaultSmsPackage() && !isFinishing()) {
            ConfirmDialog confirmDlg = new ConfirmDialog(this, R.style.dialog);
            confirmDlg.setSureCallback(new ConfirmDialog.DialogSureCallback() {
                @Override
                public void submit() {
                    SMSUtil.jumpSelectDefaultSmsPackage(MainSMSActivity.this, REQUEST_PERMISSION_SMS, false);
                }
            });
            confirmDlg.setNoTitleMode(false);
            confirmDlg.setTitle(getString(R.string.cloud_migrate_sms_privilege_title));
            confirmDlg.setText(getString(R.string.cloud_migrate_sms_privilege_tips));
            confirmDlg.setLeftBtn("知道了");
            confirmDlg.show();
        }
    }
}
