/*
 * Drives the screen that backs up phone contacts to the cloud and restores them, keeping the shown
 * local and cloud counts, progress ring, tip text and four action buttons in step with a
 * background contacts task. Counts and the last operation time are cached in encrypted config
 * under keys prefixed with the phone number, so a reopened page shows figures before fresh ones
 * arrive. Results and progress reach handleMessage through the handler that onCreate registers
 * with MessageCenter. The field opType records the current operation: 0 is idle, 1 is backup and 2
 * is recovery. It decides how progress is drawn and is reset to 0 once a result is handled. The
 * permission methods ask for contacts and phone-state access, send the user to system settings
 * when a request can no longer be shown, and close the page when access is refused.
 */
package com.chinamobile.mcloud.sdk.backup.contacts.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.icloud.im.permission.PermissionManage;
import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.contacts.IContactsLogic;
import com.chinamobile.mcloud.sdk.backup.contacts.PushService;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ContactUtil;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.EasyPermissions;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.PermissionHelper;
import com.chinamobile.mcloud.sdk.backup.contacts.utils.ThreadRunner;
import com.chinamobile.mcloud.sdk.backup.contacts.view.ConfirmDialog;
import com.chinamobile.mcloud.sdk.backup.contacts.view.SyncTypeDialog;
import com.chinamobile.mcloud.sdk.backup.logic.LogicBuilder;
import com.chinamobile.mcloud.sdk.backup.manager.CloudSdkBackupManager;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.backup.util.ModelAdaptationUtil;
import com.chinamobile.mcloud.sdk.backup.util.SMSUtil;
import com.chinamobile.mcloud.sdk.backup.widget.sms.BackupProgressBaseView;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.CloudPermissionUtils;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkConfirmDialog;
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

/**
 * Route path under which the router opens this screen.
 */
@Route(path = "/mcsBackup/cloudSdk/ContactBackupActivity")
@NBSInstrumented
public class ContactBackupActivity extends ContactBackupBasicActivity implements BackupProgressBaseView.AnimatorFinishCallback{
    private static final String TAG = ContactBackupActivity.class.getSimpleName();

    /**
     * Preference key that remembers whether a recovery was running when the user left through the
     * back button; initData reads it to restore opType 2.
     */
    private static final String IN_PROGRESS_RECOVER_ING = "in_progress_ing";

    public NBSTraceUnit _nbs_trace;

    /**
     * Resolved by initLogic through LogicBuilder. Click handlers and showOPMsg use it to check for
     * a running task, reset progress and queue work, so initLogic must run before any of them.
     */
    private IContactsLogic mContactsLogic;

    private RelativeLayout mRlCloudContact;

    private Context mContext;

    private TextView mTvCancelBackup;
    private TextView mTvCancelRecover;

    /**
     * 云端联系人数量
     */
    private int cloudContactsNum = -1;

    /**
     * 本机联系人数量
     */
    private int localContactsNum = -2;

    /**
     * Evaluated when the object is constructed. It prefixes almost every cached key, so counts and
     * times are kept separately per number.
     */
    private String phoneNumber = ConfigUtil.getPhoneNumber(this);

    /**
     * 0 idle, 1 backup, 2 recovery. A progress message that arrives while this is 0 switches it to
     * 1, and updateUiBySynType puts it back to 0.
     */
    private int opType = 0;

    /**
     * Loaded from config by initData; the other shown methods do not consult it.
     */
    private int frequencyType;
    private long lastBackupTime;

    /**
     * Percentage from the latest progress message. setLastTime and the failure branch redraw it
     * with a paused label.
     */
    private int progress;

    boolean isReqTrdptyerrpolicy = true;
    /**
     * Set from arg1 of message 1342177314: an arg1 of 1 gives false and any other value gives
     * true.
     */
    boolean contactsIsAvailableServer = false;
    private TextView mTvFrequency;

    protected CloudSdkBaseDialog permissionConfirmDlg;

    private TextView mTvBackup;
    private TextView mTvRecover;


    /**
     * Request code for asking for all three permissions together. onActivityResult reacts to this
     * code by checking permissions again after a return from settings.
     */
    private final static int REQUEST_ALL_PERMISSIONS = 12;
    /**
     * 请求设备识别所需权限的请求码
     */
    private final static int REQUEST_DEVICE_REGISTER_PERMISSION = 229;

    /**
     * The permissions that device registration reported as still missing. onPermissionsGranted
     * compares the grant result with this array before registering again.
     */
    private String[] contactsPermissions;

    /**
     * 3秒后显示手动飘红
     */
    private final int SHOW_BACKUP_CONTACT_NUM = 1000;

    /**
     * When true, showBackupNow shows the cancel-backup button in place of the backup button during
     * a backup.
     */
    private boolean canCancel = false;

    /**
     * Set by progress messages during a recovery and cleared on success or cancel. The backup
     * button's guard and the back button read it.
     */
    private boolean isRecovering = false;

    /**
     * Counterpart of isRecovering for backups. The recover button's guard and the back button read
     * it.
     */
    private boolean isBackups = false;

    /**
     * AppOpsManager mode that requestPermissions compares with checkOp's result for write-contacts
     * access on the one device model it special-cases.
     */
    private static final int MODE_PERMISSION_NEED_TO_BE_ASKED = 4;

    private boolean isFirstLoadLocalContact = true;


    /**
     * Layout resource id handed to the base class through this override.
     */
    @Override
    public int footerViewId() {
        return R.layout.activity_backup_contact;
    }

    /**
     * Passed to MessageCenter and to the ContactUtil refresh calls, so their replies come back
     * through handleMessage.
     */
    protected final Handler getHandler() {
        return mHandler;
    }

    /**
     * Dispatches on msg.what. arg1 carries the numeric payload: a result type, a count or a
     * progress percentage.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // The task is stopped and arg1 goes to updateUiBySynType as the result type; that
            // method handles 1, 2 and 5.
            case 1342177291:
                ContactUtil.stopContactsTask(this);
                updateUiBySynType(msg.arg1);
                break;
            case 1342177284:
                int num = msg.arg1;
                // Negative cloud counts are ignored. A valid one is cached so the next opening of
                // the page can show it before a refresh arrives.
                if (num >= 0) {
                    cloudContactsNum = num;
                    ConfigUtil.LocalConfigUtil.putEncryptionInt(this,  phoneNumber + "contacts_last_cloud_num", cloudContactsNum);
                    setBackupedCount(cloudContactsNum);
                }
                break;
            case 1342177292:
                // Progress is dropped when no task is running or the network is down, so a late
                // message after a cancel does not redraw the ring.
                if (!ContactUtil.isContactsRunning(this) || !NetworkUtil.isActiveNetworkAvaliable(this)) {
                    return;
                }
                progress = msg.arg1;
                StringBuilder tips = new StringBuilder();
                // Progress that arrives while idle is treated as a backup, and cancelling is
                // allowed.
                if (opType == 0) {
                    opType = 1;
                    canCancel = true;
                }
                if (opType == 1) {
                    isBackups = true;
                    Logger.i(TAG, "opType：1");
                    setProgress(progress,getString(R.string.contact_backup_now_state));
                    // Estimated from the percentage. For example, 200 local contacts at 35 percent
                    // gives round(70.0) = 70 backed up and 130 remaining.
                    int backupedNum = (int) (Math.round(localContactsNum * (progress * 1.0 / 100)));
                    tips.append("已备份");
                    tips.append(backupedNum);
                    tips.append("个，");
                    tips.append("剩余");
                    int surplusNum = localContactsNum - backupedNum;
                    tips.append(surplusNum);
                    tips.append("个未备份");
                    // The same estimate is computed again and shown as the backed-up count.
                    int backupCount = (int) (Math.round(localContactsNum * (progress * 1.0 / 100)));
                    setBackupedCount(backupCount);
                    showBackupNow(opType);
                } else if (opType == 2) {
                    isRecovering = true;
                    Logger.i(TAG, "opType：2");
                    Logger.i(TAG, "备份中......");
                    setProgress(progress,getString(R.string.contact_recover_now_prompt));

                    // For example, 80 cloud contacts at 50 percent gives 40 restored and 40
                    // remaining.
                    int recoverNum = (int) (Math.round(cloudContactsNum * (progress * 1.0 / 100)));
                    tips.append("已恢复");
                    tips.append(recoverNum);
                    tips.append("个，");
                    tips.append("剩余");
                    int surplusNum = cloudContactsNum - recoverNum;
                    tips.append(surplusNum);
                    tips.append("个未恢复");
                    int notRecoverCount = (int) (Math.round(cloudContactsNum * (progress * 1.0 / 100)));
                    // During recovery the restored estimate goes into the unbacked-count slot.
                    setUnBackupCount(notRecoverCount);
                    showBackupNow(opType);
                }
                setTips(tips.toString());
                break;

            case 1342177285:
                localContactsNum = msg.arg1;
                // A zero local count on devices matched by isChuizi or isMeiZu shows the
                // permission tips. Every other count hides them.
                if(localContactsNum == 0 && (ModelAdaptationUtil.isChuizi() || ModelAdaptationUtil.isMeiZu())){
                    showPermissionTips(true);
                }else{
                    showPermissionTips(false);
                }
                // An arg1 of -1 shows zero unbacked contacts and skips both cache writes below.
                if(localContactsNum == -1){
                    setUnBackupCount(0);
                }else{
                    setUnBackupCount(localContactsNum);
                    // The pending count is drawn only while the progress view is not animating, so
                    // an ongoing animation is not overwritten. For example, 120 local and 100
                    // cloud draws "20".
                    if (!mProgressView.isIsAnimating()) {
                        int unBackupCount = localContactsNum - cloudContactsNum;
                        if (localContactsNum - cloudContactsNum > 0) {
                            setProgress(String.valueOf(unBackupCount), getString(R.string.contact_backup_unbackup_state));
                            setTips(getString(R.string.contact_backup_without_backup_tips));
                        }
                        if (unBackupCount > 0) {
                            setProgress(String.valueOf(unBackupCount), "未备份");
                            setTips(getString(R.string.contact_backup_without_backup_tips));
                        }
                    }
                    // Other negative values, such as -2, are not cached as the last local count,
                    // but they are still written to the red-number key below.
                    if(localContactsNum >= 0){
                        ConfigUtil.LocalConfigUtil.putEncryptionInt(this, phoneNumber+"contacts_last_local_num",localContactsNum);
                    }
                    ConfigUtil.LocalConfigUtil.putEncryptionInt(this, ConfigUtil.getPhoneNumber(this) + "menu_contacts_small_red_num", localContactsNum);
                }
                break;

            case 1342177299:
                ContactUtil.stopContactsTask(this);
                break;
            // Only clears the flag. The buttons change at the next showBackupNow call.
            case 536871029:
                canCancel = false;
                break;
            case 335544327:
                Logger.i(TAG, "NET_STATUS_TYPE_CONNECTED");
                // Lets ContactUtil decide whether an interrupted operation should be retried now
                // that this message has arrived.
                ContactUtil.checkIfNeedRetryOpr(this, mContactsLogic);
                break;

            case 1342177314:
                contactsIsAvailableServer = (msg.arg1==1?false:true);
            	// The tip is replaced only when the server is marked available and a text object
            	// came with the message.
            	if(contactsIsAvailableServer && msg.obj!=null){
            		String sTip =(String)msg.obj;
            		mTvTip.setText(sTip);
            	}
                break;
            // Sends a new message with code 1342177314 through MessageCenter, where this
            // activity's handler is registered in onCreate.
            case 1073741825:
                Message request = new Message();
                request.what = 1342177314;
                MessageCenter.getInstance().sendMessage(request);
                break;

            // Posted three seconds after a successful recovery. It recomputes from the counts at
            // delivery time and draws nothing when the difference is not positive.
            case SHOW_BACKUP_CONTACT_NUM:
                int unBackupCount = localContactsNum - cloudContactsNum;
                if (localContactsNum - cloudContactsNum > 0) {
                    setProgress(String.valueOf(unBackupCount), "未备份");
                    setTips(getString(R.string.contact_backup_without_backup_tips));
                }
                break;
            default:
                break;
        }
    }



    /**
     * PushService calls back with any permissions registration still needs. They are stored and
     * requested under REQUEST_DEVICE_REGISTER_PERMISSION, so onPermissionsGranted can run
     * registration again once they are granted.
     */
    private void contactsDeviceRegister() {

        PushService.deviceRegister(getApplicationContext(), new PermissionManage.ICheckPermission() {
            @Override
            public void result(String[] required) throws Exception {
                if(required != null && required.length > 0) {
                    contactsPermissions = required;
                    PermissionHelper.requestPermissions(ContactBackupActivity.this, "",
                            REQUEST_DEVICE_REGISTER_PERMISSION, required);
                }
            }
        });

    }

    /**
     * Does nothing when ContactUtil reports the token as effective. Otherwise the exchange runs on
     * a new thread, so onCreate does not wait for it.
     */
    private void exchangeToken() {
        if (ContactUtil.isEffectiveToken(this)) {
            return;
        }
        ThreadRunner.runInNewThread(new Runnable() {
            @Override
            public void run() {
                ContactUtil.checkAndExchangeToken(ContactBackupActivity.this);
            }
        });
    }

    /**
     * <p>Title: checkIsRunning</p>
     * <p>Description: 检查任务是否在运行</p>
     *
     * @return
     **/
    private boolean checkIsRunning() {
        // showOPMsg is consulted only when the logic reports a running task. It returns false only
        // for a manually cancelled task, which lets a new operation start.
        if (mContactsLogic.getContactsRunning()) {
            return showOPMsg();
        }

        return false;
    }

    /**
     * <p>Title: clearProgress</p>
     * <p>Description:清除进度信息 </p>
     **/
    private void clearProgress() {
        // Both this page's progress and the logic's progress go back to 0. The view is reset and
        // the last-time text refreshed only when a task runs or the view is idle; otherwise only
        // the buttons are reset, so a finishing animation can play out.
        progress = 0;
        mContactsLogic.setProgress(0);
        if (mContactsLogic.getContactsRunning() || !mProgressView.isIsAnimating()) {
            mProgressView.setProgressAndState("0", "");
            setLastTime();
            showNormal();
        } else {
            showNormal();
        }
    }

    /**
     * After confirmation, a running task is stopped and the page returns to its idle layout.
     * opType is left for updateUiBySynType to clear.
     */
    private void cancelBackup() {
        new CloudSdkConfirmDialog(this).setTitle("提示").setMessage("当前正在备份通讯录，是否确定取消备份").setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {

                if (ContactUtil.isContactsRunning(ContactBackupActivity.this)) {
                    ContactUtil.stopContactsTask(ContactBackupActivity.this);
                }
                clearProgress();
                isBackups = false;
            }

            @Override
            public void onNegtiveClick() {
                if (!ContactUtil.isContactsRunning(CloudSdkApplication.getInstance().getGlobalContext())
                        && mProgressView.isIsAnimating()) {
                }
            }
        }).show();

    }

    /**
     * Same flow as cancelBackup, but it clears isRecovering.
     */
    private void cancelRecover() {
        new CloudSdkConfirmDialog(this).setTitle("提示").setMessage("当前正在恢复通讯录，是否确定取消恢复").setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {

                if (ContactUtil.isContactsRunning(ContactBackupActivity.this)) {
                    ContactUtil.stopContactsTask(ContactBackupActivity.this);
                }
                clearProgress();
                isRecovering = false;
            }

            @Override
            public void onNegtiveClick() {
                if (!ContactUtil.isContactsRunning(ContactBackupActivity.this)
                        && mProgressView.isIsAnimating()) {

                }
            }
        }).show();

    }

    private void recover() {
        // Refuses without a network or while a task is running, and also when the logic refuses to
        // start. Only a cloud count of exactly 0 blocks recovery, so an unknown count of -1
        // passes.
        if (checkForFactor()) {
            if (!mContactsLogic.preStartContactsAutoSync()) {
                return;
            }
            if (cloudContactsNum == 0) {
                Toast.makeText(this, getString(R.string.contacts_cloud_none), Toast.LENGTH_SHORT).show();
                return;
            }
            opType = 2;
            showBackupNow(opType);
            clearProgress();
            // Queues task code 1122335, sized by the larger of the two counts.
            mContactsLogic.addToTaskMgr(1122335, getMaxNum());
        }
    }

    /**
     * In backup mode, recover stays visible and cancel-recover is hidden, while canCancel picks
     * between backup and cancel-backup. In recovery mode, only cancel-recover and backup show. Any
     * other code leaves the buttons unchanged.
     */
    private void showBackupNow(int optCode) {
        if (optCode == 1) {
            mTvRecover.setVisibility(View.VISIBLE);
            mTvCancelRecover.setVisibility(View.GONE);
            if (canCancel) {
                mTvBackup.setVisibility(View.GONE);
                mTvCancelBackup.setVisibility(View.VISIBLE);
            } else {
                mTvBackup.setVisibility(View.VISIBLE);
                mTvCancelBackup.setVisibility(View.GONE);
            }
        } else if (optCode == 2) {
            mTvCancelRecover.setVisibility(View.VISIBLE);
            mTvBackup.setVisibility(View.VISIBLE);
            mTvRecover.setVisibility(View.GONE);
            mTvCancelBackup.setVisibility(View.GONE);
        }
    }

    /**
     * <p>Title: showOPMsg</p>
     * <p>Description:检查当前任务进行状态</p>
     **/
    private boolean showOPMsg() {
        // Returns true, meaning busy, on every path except state 0 with listener action 0. State 5
        // stops the task but still returns true, so the click that found it does nothing.
        Logger.d(TAG, "action:" + ContactUtil.getConatctsOpState());
        int action = 0;
        switch (ContactUtil.getConatctsOpState()) {
            case 1:
                Toast.makeText(this, getString(R.string.contacts_backuping), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, getString(R.string.contacts_recovering), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this, getString(R.string.contacts_syncing), Toast.LENGTH_SHORT).show();
                break;
            case 5:
                ContactUtil.stopContactsTask(mContext);
                break;
            case 0:
                // With no operation state set, the listener's action decides which toast appears.
                action = mContactsLogic.getListener().getAction();
                Logger.i(TAG, "doingType:" + action);
                switch (action) {
                    case 0:
                        Logger.i(TAG, "（手动取消）备份取消，重新开始备份");
                        return false;
                    //正在取消
                    case 4:
                    case 5:
                        Toast.makeText(this, getString(R.string.contacts_is_canceling), Toast.LENGTH_SHORT).show();
                        break;
                    //自动同步在等待中
                    case 3:
                        Toast.makeText(this, getString(R.string.contacts_auto_sync_waiting), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        if (mContactsLogic.getServiceRunning()) {
                            Logger.d(TAG, "和通讯录正在后台同步，请稍后重试");
                            Toast.makeText(this, getString(R.string.contacts_running_backupground_service), Toast.LENGTH_SHORT).show();
                        } else {
                            Logger.d(TAG, "任务正在后台运行，请稍后重试");
                        }
                        break;
                }

                break;
            default:
                break;
        }
        return true;
    }

    /**
     * <p>Title: checkForFactor</p>
     * <p>Description:检查网络和是否存在同步任务 </p>
     *
     * @return boolean
     **/
    private boolean checkForFactor() {
        // The network is checked first, so an offline click shows only the offline toast and never
        // reaches the running check.
        if (!NetworkUtil.isActiveNetworkConnected(this)) {
            Toast.makeText(this, getString(R.string.transfer_offline_no_operate), Toast.LENGTH_SHORT).show();
            return false;
        }

        return !checkIsRunning();
    }

    /**
     * <p>Title: initData</p>
     * <p>Description: 初始化数据</p>
     **/
    private void initData() {
        // The saved flag only decides opType here. The isRecovering field keeps its default value.
        boolean isRecovering = SharePreferencesUtil.getBoolean(IN_PROGRESS_RECOVER_ING, false);
        if (isRecovering) {
            opType = 2;
        } else {
            opType = 0;
        }
        // A negative cached value, meaning nothing was stored, leads to a direct count of local
        // contacts. A cached value is used as it is, and a refresh is requested through the
        // handler.
        localContactsNum = ConfigUtil.LocalConfigUtil.getEncryptionInt(this,
                phoneNumber + "contacts_last_local_num");
        if (localContactsNum < 0) {
            localContactsNum = ContactUtil.getLocalContactNum(this);
        } else {
            ContactUtil.notifyChangeLocalNum(this, getHandler());
        }

        // The cloud count follows the same rule: a cached non-negative value is used, and
        // otherwise a refresh is requested.
        int savedCloudNum = ConfigUtil.LocalConfigUtil.getEncryptionInt(this,
                phoneNumber + "contacts_last_cloud_num");
        if (savedCloudNum >= 0) {
            cloudContactsNum = savedCloudNum;
        } else {
            ContactUtil.notifyChangeCloudNum(this, getHandler());
        }

        // Zero here means no operation time was saved; setLastTime relies on that.
        lastBackupTime = ConfigUtil.LocalConfigUtil.getEncryptionLong(this,
                phoneNumber + "contacts_the_lastest_operate_time");
        frequencyType = ConfigUtil.LocalConfigUtil.getInt(this,
                phoneNumber + "contacts_backup_frequency_type");
    }

    /**
     * <p>Title: initLogic</p>
     * <p>Description: 初始化联系人逻辑类</p>
     **/
    private void initLogic() {
        // Looks up the shared contacts logic by interface; the result is cast without a check.
        mContactsLogic = (IContactsLogic) LogicBuilder.getInstance(this)
                .getLogicByInterfaceClass(IContactsLogic.class);
    }

    /**
     * Must run after initData, because setLastTime draws from the counts that initData loads.
     */
    private void initUiState() {
        setLastTime();
    }

    /**
     * <p>Title: initView</p>
     * <p>Description: 初始化页面view</p>
     **/
    private void initView() {

        // All four buttons are looked up before any listener is attached, because showBackupNow
        // and showNormal use them without null checks.
        mTvBackup = (TextView) findViewById(R.id.tv_backup_contact);
        mTvCancelBackup = (TextView) findViewById(R.id.tv_cancel_backup_contact);
        mTvRecover = (TextView) findViewById(R.id.tv_recover_contact);
        mTvCancelRecover = (TextView) findViewById(R.id.tv_cancel_recover_contact);
        mRlCloudContact = (RelativeLayout) findViewById(R.id.rl_view_cloud_contact);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.contact_backup_title);
        findViewById(R.id.top_bar).setBackgroundColor(getResources().getColor(R.color.background_grey));
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

        ImageButton imageButton = (ImageButton) findViewById(R.id.ib_back);
        if (imageButton != null) {
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Saves the recovery flag for the next visit. When both flags are set, the
                    // second write stores false. When neither is set, the stored value stays as it
                    // was.
                    if (isRecovering) {
                        SharePreferencesUtil.putBoolean(IN_PROGRESS_RECOVER_ING, true);
                    }
                    if (isBackups) {
                        SharePreferencesUtil.putBoolean(IN_PROGRESS_RECOVER_ING, false);
                    }
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (null != mRlCloudContact) {
            mRlCloudContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    CloudSdkRecordUtil.onRecordEvent(mContext, "SDK.Android.addbackup.mainpage.click.check");
                    startActivity(new Intent(ContactBackupActivity.this, CloudContactsActivity.class));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (null != mTvBackup) {
            mTvBackup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    CloudSdkRecordUtil.onRecordEvent(mContext, "SDK.Android.addbackup.mainpage.click.backup");

                    // Parsed as (idle and not animating) or not recovering. The choice dialog
                    // therefore opens whenever no recovery is marked, and the toast shows only
                    // while recovering with a task running or an animation playing.
                    if (!mContactsLogic.getContactsRunning() && !mProgressView.isIsAnimating() ||
                            !isRecovering) {
                        final SyncTypeDialog dialog = new SyncTypeDialog(ContactBackupActivity.this);
                        // Dismissing the dialog only records an analytics event.
                        dialog.setCancelListener(new SyncTypeDialog.SyncListener() {
                            @Override
                            public void onSync(int syncType) {
                                CloudSdkRecordUtil.onRecordEvent(mContext, "SDK.Android.addbackup.mainpage.click.backupN");
                            }
                        });
                        dialog.setListener(new SyncTypeDialog.SyncListener() {
                            @Override
                            public void onSync(int syncType) {
                                // -1 means no mode was chosen, so the dialog stays open and a
                                // prompt toast appears. Any other value starts the backup.
                                if (syncType != -1) {
                                    if (syncType == 1122331) {
                                        CloudSdkRecordUtil.onRecordEvent(ContactBackupActivity.this,
                                                "SDK.Android.backup.address.mainpage.click.cover");
                                    } else if (syncType == 1122334) {
                                        CloudSdkRecordUtil.onRecordEvent(ContactBackupActivity.this,
                                                "SDK.Android.backup.address.mainpage.click.merge");
                                    }
                                    // Set before backup, so the showBackupNow call inside it shows
                                    // the cancel-backup button.
                                    canCancel = true;
                                    backup(syncType);
                                    dialog.dismiss();
                                } else {
                                    showToast("\u8bf7\u9009\u62e9\u5907\u4efd\u65b9\u5f0f");
                                }
                            }
                        });

                        dialog.show();
                    } else if (isRecovering) {
                        Toast.makeText(ContactBackupActivity.this,
                                "正在恢复中\u2026",
                                Toast.LENGTH_SHORT).show();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (null != mTvRecover) {
            mTvRecover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    CloudSdkRecordUtil.onRecordEvent(mContext, "SDK.Android.addbackup.mainpage.click.recover");
                    // Same parsing as the backup guard, with isBackups in place of isRecovering.
                    if (!ContactUtil.isContactsRunning(ContactBackupActivity.this)
                            && !mProgressView.isIsAnimating() ||
                            !isBackups) {

                        // Recovery starts only from the dialog's positive button; the negative
                        // button just records an event.
                        new CloudSdkConfirmDialog(ContactBackupActivity.this).setTitle("温馨提示").
                                setMessage("恢复通讯录默认合并操作，当云端和本地存在相同联系人，会删除本地数据使用云端数据覆盖，但不影响实际联系人数据。").setPositive("继续恢复").
                                setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        CloudSdkRecordUtil.onRecordEvent(mContext,
                                                "SDK.Android.addbackup.mainpage.click.recoverY");
                                        recover();
                                    }

                                    @Override
                                    public void onNegtiveClick() {
                                        CloudSdkRecordUtil.onRecordEvent(mContext, "SDK.Android.addbackup.mainpage.click.recoverN");

                                    }
                                }).show();
                    } else if (isBackups) {
                        Toast.makeText(ContactBackupActivity.this,
                                "正在备份中\u2026",
                                Toast.LENGTH_SHORT).show();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (null != mTvCancelBackup) {
            mTvCancelBackup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    cancelBackup();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (null != mTvCancelRecover) {
            mTvCancelRecover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    cancelRecover();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    /**
     * <p>Title: loadCloudLocNum</p>
     * <p>Description: 加载云空间和本机的联系人数</p>
     **/
    private void loadCloudLocNum() {
        // Both values are read from cache. The cloud count is clamped to 0 for display and the
        // local count is left as it is. Refreshes for both are then requested through the handler,
        // so fresh counts arrive through handleMessage.
        cloudContactsNum = ConfigUtil.LocalConfigUtil
                .getEncryptionInt(this, phoneNumber + "contacts_last_cloud_num");
        localContactsNum = ConfigUtil.LocalConfigUtil
                .getEncryptionInt(this, phoneNumber + "contacts_last_local_num");
        if (cloudContactsNum < 0) {
            cloudContactsNum = 0;
        }
        setBackupedCount(cloudContactsNum);
        setUnBackupCount(localContactsNum);
        Logger.d(TAG, "---cloudContactsNum="+cloudContactsNum+"---localContactsNum"+localContactsNum);

        ContactUtil.notifyChangeLocalNum(this, getHandler());
        ContactUtil.notifyChangeCloudNum(this,getHandler());

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the page pause with the same event name that onResume loads.
        CloudSdkRecordUtil.onPagePauseSimple(this, "SDK.Android.backup.address.mainpage.load");
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        // Cached counts are loaded before super.onResume, and the last-time text is refreshed only
        // when no task is both running and animating.
        loadCloudLocNum();
        super.onResume();
        if (!ContactUtil.isContactsRunning(this)
                || !mProgressView.isIsAnimating()) {
            setLastTime();
        }
        ContactUtil.checkIfNeedRetryOpr(this, mContactsLogic);

        CloudSdkRecordUtil.onPageLoad("SDK.Android.backup.address.mainpage.load");

        NBSAppInstrumentation.activityResumeEndIns();

    }

    /**
     * <p>Title: setLastTime</p>
     * <p>Description: 刷新上次备份时间</p>
     **/
    private void setLastTime() {
        // When offline, the current progress is shown with a paused label and nothing is read from
        // cache.
        if (!NetworkUtil.isActiveNetworkConnected(this)) {
            setTips(getString(R.string.contact_backup_waiting_net));
            setProgress(progress, "已暂停");
        } else {
            long lastBackupDate = ConfigUtil.LocalConfigUtil
                    .getEncryptionLong(this, phoneNumber + "contacts_the_lastest_operate_time");

            // Without a saved operation time, a positive difference is shown as unbacked;
            // otherwise "0" is shown.
            if (lastBackupDate == 0) {
                int unBackupNum = localContactsNum - cloudContactsNum;// 未备份
                if (unBackupNum > 0) {
                    setProgress(String.valueOf(unBackupNum), getString(R.string.contact_backup_unbackup_state));
                    setTips(getString(R.string.contact_backup_without_backup_tips));
                } else {
                    setProgress("0", "未备份");
                }

            } else {
                // A missing local cache falls back to a live count. A missing cloud cache keeps
                // the value already in the field.
                localContactsNum = ConfigUtil.LocalConfigUtil
                        .getEncryptionInt(this, phoneNumber + "contacts_last_local_num");
                if(localContactsNum < 0){
                    localContactsNum = ContactUtil.getLocalContactNum(this);
                }
                int savedCloudNum = ConfigUtil.LocalConfigUtil.getEncryptionInt(this,
                        phoneNumber + "contacts_last_cloud_num");
                if (savedCloudNum >= 0) {
                    cloudContactsNum = savedCloudNum;
                }
                // The count shown by setFinishWithStatus when nothing is left to back up.
                int backupNumTemp = ConfigUtil.LocalConfigUtil.getInt(this, "contacts_last_backup_num");
                // The difference uses the current cloud count. For example, 10 local and 8
                // cached gives "2" unbacked.
                int unBackupNum = localContactsNum - cloudContactsNum;// 未备份
                if (localContactsNum - cloudContactsNum > 0) {
                    setProgress(String.valueOf(unBackupNum), getString(R.string.contact_backup_unbackup_state));
                    setTips(getString(R.string.contact_backup_without_backup_tips));
                } else {
                    setFinishWithStatus(backupNumTemp + "");
                    // The pattern has two spaces between date and time. A formatting failure
                    // leaves timeStr empty, so the tip shows only its prefix.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
                    Long time = ConfigUtil.LocalConfigUtil.getEncryptionLong(this,
                            phoneNumber + "contacts_the_lastest_operate_time");
                    String timeStr = "";
                    if (time != 0) {
                        try {
                            timeStr = format.format(time);
                        } catch (Exception e) {
                        }
                        setTips(getString(R.string.contact_backup_last_backup_success_time_prompt) + timeStr);
                    } else {
                        setTips(getString(R.string.contact_backup_without_backup_tips));
                    }
                }
            }
        }

    }

    /**
     * <p>Title: updateUiBySynType</p>
     * <p>Description: 判断操作类型，刷新备份/同步界面</p>
     **/
    private void updateUiBySynType(int synType) {
        // The counts are reloaded first, so every branch draws cached figures. With opType 0 the
        // result is ignored and the idle layout is drawn.
        loadCloudLocNum();
        if (opType == 0) {
            Logger.d(TAG, "canceled return");
            setLastTime();
            showNormal();
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        Long time = ConfigUtil.LocalConfigUtil.getEncryptionLong(this,
                phoneNumber + "contacts_the_lastest_operate_time");
        // A missing operation time is replaced by the current time, so the success tip always has
        // a time to print.
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        switch (synType) {
            // Task failure: the task is stopped, progress is frozen with a paused label, and
            // cancelling is turned off.
            case 5:
                Logger.d(TAG, "---操作失败CONTACTS_TASK_FAIL");
                ContactUtil.stopContactsTask(this);
                if (opType == 1) {
                    setProgress(progress,"已暂停");
                } else if (opType == 2) {
                    setProgress(progress,"已暂停");
                }
                canCancel = false;
                showBackupNow(opType);

                break;
            case 1:
                ConfigUtil.setContactBackupRemindDate(this, new Date());
                setFinishWithAnimate(getString(R.string.contact_backup_success_state));
                setTips(getString(R.string.contact_backup_success_time_prompt) + format.format(time));
                showNormal();
                canCancel = false;
                isBackups = false;

                break;
            case 2:
                setFinishWithAnimate(getString(R.string.contact_recover_success_state));
                showNormal();
                setTips(getString(R.string.contact_recover_success_time_prompt) + format.format(time));
                ConfigUtil.LocalConfigUtil.getInt(this, phoneNumber + "contacts_last_backup_num");
                int recoverAddNum = ConfigUtil.LocalConfigUtil.getInt(this,  phoneNumber + "contacts_last_recover_add_num");
                // For example, 50 local, 10 added by the recovery and 55 in the cloud gives 5, so
                // the unbacked count is shown three seconds later.
                int unBackupNum = localContactsNum + recoverAddNum - cloudContactsNum;// 未备份
                if (unBackupNum > 0) {
                    getHandler().sendEmptyMessageDelayed(SHOW_BACKUP_CONTACT_NUM, 3000);
                }
                isRecovering = false;
                break;
            default:
                break;
        }
        setUnBackupCount(localContactsNum);// 未备份
        // Reset to 0, so a later progress message is taken as a new backup.
        opType = 0;
    }

    /**
     * Idle layout: backup and recover are visible, both cancel buttons are hidden, and the count
     * slots are refreshed from the fields.
     */
    private void showNormal() {
        mTvBackup.setVisibility(View.VISIBLE);
        mTvRecover.setVisibility(View.VISIBLE);
        mTvCancelBackup.setVisibility(View.GONE);
        mTvCancelRecover.setVisibility(View.GONE);
        setBackupedCount(cloudContactsNum);
        setUnBackupCount(localContactsNum);
    }

    private void backup(int syncType) {
        // Same checks as recover. If the logic refuses to start, the toast says there are no local
        // contacts. A local count of zero or below also blocks the backup, which includes the
        // unknown values -1 and -2.
        if (checkForFactor()) {
            if (!mContactsLogic.preStartContactsAutoSync()) {
                Toast.makeText(this, getString(R.string.contacts_local_none), Toast.LENGTH_SHORT).show();
                return;
            }
            if (localContactsNum <= 0) {
                Toast.makeText(this, getString(R.string.contacts_local_none), Toast.LENGTH_SHORT).show();
                return;
            }
            opType = 1;
            showBackupNow(opType);
            clearProgress();
            // syncType comes from the choice dialog and is passed on unchanged.
            mContactsLogic.addToTaskMgr(syncType, getMaxNum());

        }

    }

    /**
     * The larger count sizes the task. For example, 120 local and 150 cloud gives 150.
     */
    private int getMaxNum() {
        return localContactsNum > cloudContactsNum ? localContactsNum : cloudContactsNum;
    }



    /**
     * An empty list returns at once. For the combined request, refusing any of the three
     * permissions shows a toast, opens app settings and closes the page. For device registration,
     * each refused permission goes to handlePermissionDeny.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        Logger.d(TAG,"被拒绝的权限： "+perms.toString());
        if(perms.size()<=0){
            return;
        }
        if (requestCode == REQUEST_ALL_PERMISSIONS) {
            if (perms.contains(Manifest.permission.READ_CONTACTS) || perms.contains(Manifest.permission.WRITE_CONTACTS) ||
                    perms.contains(Manifest.permission.READ_PHONE_STATE)) {
                CloudSdkToast.makeText().setText("需要获取通讯录权限，以正常使用通讯录备份、一键恢复功能。").show();
                CloudPermissionUtils.launchAppDetailsSettings();
                if (!isDestroyed()) {
                    finish();
                }
            }
        }else if(requestCode == REQUEST_DEVICE_REGISTER_PERMISSION){
            for(String per : perms){
                handlePermissionDeny(ContactBackupActivity.this, REQUEST_DEVICE_REGISTER_PERMISSION, per);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        Logger.d(TAG,"被允许的权限： "+perms.toString());

        // Read access to contacts makes the counts reload, and phone-state access starts device
        // registration.
        if (perms.contains(Manifest.permission.READ_CONTACTS)) {
            loadCloudLocNum();
        }
        if(perms.contains(Manifest.permission.READ_PHONE_STATE)){
            contactsDeviceRegister();
        }
        if (REQUEST_DEVICE_REGISTER_PERMISSION == requestCode && perms.size() > 0){
            boolean allDeviceRegisterPermissionAllow = true;
            // Relies on contactsPermissions having been filled by the registration callback before
            // this request code was used. Registration runs again only if every stored permission
            // is in the granted list.
            for (String per : contactsPermissions  ){
                if (!perms.contains(per)){
                    allDeviceRegisterPermissionAllow = false;
                    break;
                }
            }
            if (allDeviceRegisterPermissionAllow){
                contactsDeviceRegister();
            }
        }
    }
    /**
     * 显示权限使用说明对话框
     *
     * @param title         对话框标题
     * @param content       对话框内容
     * @param negativeTitle 取消按钮文字
     * @param positiveTitle 确定按钮文字
     * @param callback      点击响应函数
     */
    protected void showPermissionConfirmDlg(String title, String content, String negativeTitle, String positiveTitle, final ConfirmDialog.DialogCallback callback) {
        // The positive button runs the callback's submit, or re-requests the three permissions
        // when no callback is given, and the negative button closes the page unless it is already
        // destroyed.
        new CloudSdkConfirmDialog(this).setTitle(title)
                .setMessage(content).setPositive(positiveTitle)
                .setNegtive(negativeTitle,R.color.black).setOnClickBottomListener(new CloudSdkConfirmDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                if (callback != null) {
                    callback.submit();
                } else {
                    requestPermissions();
                }
            }

            @Override
            public void onNegtiveClick() {
                if (!isDestroyed()) {
                    finish();
                }
            }
        }).show();

    }

    /**
     * 处理权限拒绝
     */
    protected void handlePermissionDeny(final Activity activity, final int requestCode, final String permission) {
        // When no rationale should be shown, a settings dialog opens. Otherwise the activity
        // closes if EasyPermissions.isCancelFinish allows it.
        if (!PermissionHelper.shouldShowRequestPermissionRationale(activity, permission)){
            String title = PermissionHelper.getPermissionRetionaleTitle(activity,"");
            String content = PermissionHelper.getPermissionRetionale(activity, permission);
            showPermissionConfirmDlg(title, content, "取消", "去设置", new ConfirmDialog.DialogCallback() {
                @Override
                public void submit() {
                    try {
                        // Opens this app's details page. If no activity handles that screen, it
                        // falls back to the general application list under the same request code.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, requestCode);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivityForResult(intent, requestCode);
                    }
                }

                @Override
                public void cancel() {
                    if (EasyPermissions.isCancelFinish(activity)) {
                        activity.finish();
                    }
                }
            });
        }else {
            if (EasyPermissions.isCancelFinish(activity)) {
                activity.finish();
            }
        }
    }

    /**
     * 检查权限，存在不再询问的权限时弹出去设置的对话框，否则关闭页面
     */
    public void requestPermissions(final Activity activity, final int requestCode, String[] perms, String[] permissionNames, boolean cancelFinish) {
        // Throws when there are fewer names than permissions. Only permissions not yet granted are
        // collected, and neverAskAgain becomes true if any of them may not show a rationale.
        if (perms != null && perms.length > 0) {
            if (permissionNames == null || permissionNames.length <= 0 || permissionNames.length < perms.length) {
                throw new RuntimeException("permissionName not mach perms");
            }
            ArrayList<String> deniedPerms = new ArrayList<>(perms.length);
            StringBuilder names = new StringBuilder();
            boolean neverAskAgain = false;
            for (int i = 0; i < perms.length; i++) {
                String perm = perms[i];
                String name = permissionNames[i];
                if (!PermissionHelper.checkPermissions(this, perm)) {
                    deniedPerms.add(perm);
                    // Skips a name already in the text. With the names used by
                    // requestPermissionsForContact, the contacts name appears once, followed by
                    // the device name with no separator.
                    if (!names.toString().contains(name)) {
                        names.append(name);
                    }
                    if (!PermissionHelper.shouldShowRequestPermissionRationale(this, perm)) {
                        neverAskAgain = true;
                    }
                }
            }
            if (deniedPerms.size() > 0) {
                // If any denied permission can no longer be requested, the settings dialog opens;
                // otherwise the activity closes.
                if (neverAskAgain) {
                    showPermissionConfirmDlg(PermissionHelper.getPermissionRetionaleTitle(activity, ""),
                            activity.getString(R.string.dlg_content_request_reason, SystemUtil.getAppName(), names.toString()),
                            "取消", "去设置", new ConfirmDialog.DialogCallback() {
                        @Override
                        public void cancel() {
                            activity.finish();
                        }

                        @Override
                        public void submit() {
                            try {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + activity.getPackageName()));
                                startActivityForResult(intent, requestCode);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                startActivityForResult(intent, requestCode);
                            }
                        }
                    });
                } else {
                    activity.finish();
                }
            }
        }
    }


    private void requestPermissionsForContact() {
        // Names line up with the permissions by index; the two contacts permissions share one
        // name.
        requestPermissions(this, REQUEST_ALL_PERMISSIONS,
                new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE},
                new String[]{"通讯录", "通讯录", "设备信息"}, true);
    }

    private void requestPermissions() {
        // On the Redmi Note 4X, the request is made only on API 23 or later and only when checkOp
        // returns mode 4 for write-contacts access. Other devices always request.
        if (SMSUtil.isRedmiNote4X()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager != null && MODE_PERMISSION_NEED_TO_BE_ASKED == appOpsManager.checkOp(AppOpsManager.OPSTR_WRITE_CONTACTS,
                        Process.myUid(), getPackageName())) {
                    PermissionHelper.requestPermissions(this, "",
                            REQUEST_ALL_PERMISSIONS,
                            Manifest.permission.WRITE_CONTACTS,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.READ_PHONE_STATE);
                }
            }
        } else {
            PermissionHelper.requestPermissions(this, "",
                    REQUEST_ALL_PERMISSIONS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_PHONE_STATE);
        }
    }

    /* 是否显示权限弹窗 */
    private void showBusinessPermissionDialog() {
        // The consent dialog opens only while at least one of the three permissions is missing.
        // Agreeing starts the request, and refusing closes the page.
        if (!PermissionHelper.checkPermissions(this,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE)) {
            showPermissionConfirmDlg("权限提示",
                    getResources().getString(R.string.contacts_backup_permission_dialog_content_tip), "不同意", "同意并授权",new ConfirmDialog.DialogCallback() {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings under this code, the check runs again, so the dialog reappears
        // while access is still missing.
        if (requestCode == REQUEST_ALL_PERMISSIONS) {
            showBusinessPermissionDialog();
        }
    }

    /**
     * Callback for the end of the progress animation; it does nothing.
     */
    @Override
    public void onFinish() {

    }


    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(arg0);
        // Stores today's date as yyyyMMdd under a preference key each time the page is created.
        mContext = this;
        SharePreferencesUtil.putString("key_card_contact_backup_date", DateUtil.format(System.currentTimeMillis(), "yyyyMMdd"));

        // Logic must exist before initView sets listeners that use it, and initData must load
        // counts before initUiState draws them. The handler joins MessageCenter only after that
        // setup, so earlier messages do not reach handleMessage.
        CloudSdkBackupManager.getInstance().initMcsConfig(this);
        exchangeToken();
        initLogic();
        initView();
        initData();
        initUiState();
        MessageCenter.getInstance().addHandler(getHandler());


        // Registration starts here only if phone-state access is already granted; otherwise
        // onPermissionsGranted starts it.
        if (PermissionHelper.checkPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            contactsDeviceRegister();
        }

        showBusinessPermissionDialog();

        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the instrumentation, then keeps the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The restart callback is wrapped in instrumentation begin and end calls only.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }



    @Override
    public void onStart() {
        // Reports the start to the application-state monitor before the normal start.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the application-state monitor before the normal stop.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
