/*
 * Runs one background pass that finds the device's SMS and MMS messages not yet recorded as
 * uploaded for the current account and starts uploading them. The pass runs only when auto-sync is
 * on and no other transfer or restore is active. startAutoUploadSMS guards the pass with the
 * isBackuping flag, reads all local messages on a new thread, compares them with the
 * uploaded-message database, and hands the difference to UploadMultiMMS. Outcomes go out as
 * GlobalConfig status codes and MessageCenter messages, and the last operation's count and time
 * are kept in shared preferences under account-derived keys.
 */
package com.chinamobile.mcloud.sdk.backup.widget.sms;

import android.content.Context;
import android.os.Process;

import com.chinamobile.mcloud.sdk.backup.bean.UploadMultiMMS;
import com.chinamobile.mcloud.sdk.backup.bean.UrlTaskManager;
import com.chinamobile.mcloud.sdk.backup.bean.sms.BaseSMSTask;
import com.chinamobile.mcloud.sdk.backup.bean.sms.SMSRcsCallbackImpl;
import com.chinamobile.mcloud.sdk.backup.bean.sms.TransferTaskManager;
import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.backup.comm.sms.NotifySMSDataChange;
import com.chinamobile.mcloud.sdk.backup.comm.sms.SMSModel;
import com.chinamobile.mcloud.sdk.backup.manager.SmsProgressManager;
import com.chinamobile.mcloud.sdk.backup.util.BackupUtil;
import com.chinamobile.mcloud.sdk.backup.util.DBUploadedSMSUtil;
import com.chinamobile.mcloud.sdk.backup.util.LogUtil;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.backup.util.SMSUtil;
import com.chinamobile.mcloud.sdk.backup.util.ShowSMSUtil;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;

import java.util.List;
import java.util.Map;

public class AutoUploadSMSTask {
    private static final String TAG = "AutoUploadSMSTask";

    /**
     * Set when a pass starts and cleared in the worker thread's finally block, so a call made
     * while a pass is running returns without starting another thread.
     */
    private boolean isBackuping = false;
    /**
     * Holds the unuploaded messages found by the latest pass.
     */
    private List<SMSModel> smsLists;
    private Context mContext;
    private String curActivity;
    /**
     * Created on the first upload and reused by later passes of the same instance.
     */
    private SMSRcsCallbackImpl autoCallBack;
    /**
     * Assigned only when an upload starts, so cancelTask does nothing before then.
     */
    private UploadMultiMMS uploadMultiMMs;
    
    public AutoUploadSMSTask(Context context, String curActivity) {
        mContext = context;
        this.curActivity = curActivity;
    }

    public void cancelTask() {
        if (uploadMultiMMs != null) {
            UploadMultiMMS.cancelTask();
        }
    }
    
    /**
     * 获取需备份的短彩信并自动备份
     * */
    public void startAutoUploadSMS(final boolean isFirstOpen) {
        // The flag is checked and set on the caller's thread, before the worker thread exists.
        if (isBackuping) {
            return;
        } else {
            isBackuping = true;
        }

        new Thread() {
            @Override
            public synchronized void run() {
                // Lowers the worker thread's priority so reading and comparing every local message
                // competes less with foreground work.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                try {
                    LogUtil.i(TAG, "ConfigUtil.getSMSAutoSyncSeting(mContext)："+BackupUtil.getSMSAutoSyncSeting()+
                        "     ShowSMSUtil.isOperateSucess()："+ShowSMSUtil.isOperateSucess()+"     TransferTaskManager.getInstance(mContext).hasTaskAndNoPause():"+TransferTaskManager.getInstance(mContext).hasTaskAndNoPause()
                            +"   UrlTaskManager.getInstance(mContext).hasTaskAndNoPause():"+UrlTaskManager.getInstance(mContext).hasTaskAndNoPause());
                    // All four checks must pass: the auto-sync setting is on, ShowSMSUtil reports
                    // no operation in progress, and both task managers answer hasTaskAndNoPause.
                    // Otherwise the else branch asks for another auto attempt through
                    // NotifySMSDataChange while auto-sync is still on.
                    if (BackupUtil.getSMSAutoSyncSeting() && ShowSMSUtil.isOperateSucess() && TransferTaskManager.getInstance(mContext).hasTaskAndNoPause()  && UrlTaskManager.getInstance(mContext).hasTaskAndNoPause()) {
                    	LogUtil.i(TAG, "no task in transferlist or all status is failed or pause, so sms auto backup");
						long startTime = System.currentTimeMillis();
						Map<String, SMSModel> smsMap = SMSUtil.getAllSmsAsMap(mContext);
						// The current message count is the default, so a missing key reads back as
						// unchanged.
						int theLastestOperateCount = SharePreferencesUtil.getInt("sms_the_lastest_operate_count" +
								CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", CloudSdkAccountManager.getUserInfo().getAccount()), smsMap.size());
						// Example: with 120 local messages and no entry under the encrypted key,
						// the read returns 120. The count is then read again under the
						// plain-account key, which also defaults to 120.
						if (theLastestOperateCount == smsMap.size()) {
							// 条数与上次相同时，改用未加密账号的key读取上次操作数量
							theLastestOperateCount = SharePreferencesUtil.getInt("sms_the_lastest_operate_count" +
									CloudSdkAccountManager.getUserInfo().getAccount(), smsMap.size());
						}
						// The current count is stored before any upload, so the next pass compares
						// against this pass.
						SharePreferencesUtil.putInt("sms_the_lastest_operate_count" +
								CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", CloudSdkAccountManager.getUserInfo().getAccount()), smsMap.size());
						if (smsMap.size() > 0) {
							LogUtil.i(TAG, "本地所有smsMap.size ：" + smsMap.size());
						} else {
							LogUtil.i(TAG, "本地所有smsMap  is  null");
						}
						// With no local messages, the pass clears the waiting flag, reports the
						// status and records the operation time. The finally block still clears
						// isBackuping after the return.
						if (smsMap.isEmpty()) {
							LogUtil.i(TAG, "没有短彩信需要自动备份");
							SharePreferencesUtil.putBoolean("is_waiting_of_autobackup", false);
							GlobalConfig.getInstance().setSmsBackupStatus(-2147483635);
							MessageCenter.getInstance().sendEmptyMessage(-2147483635);
							SharePreferencesUtil.putLong("sms_the_lastest_operate_time" +
									CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", CloudSdkAccountManager.getUserInfo().getAccount()), System.currentTimeMillis());
							return;
						}

						// 从已上传库获取已上传短彩信
                        Map<String,SMSModel> uploadedSmsMap = DBUploadedSMSUtil.getUploadedSMSLists(mContext, CloudSdkAccountManager.getUserInfo().getAccount());
                        if (uploadedSmsMap != null && uploadedSmsMap.size() > 0) {
                            LogUtil.i(TAG, "已经上传的 uploadedSmsMap.size ：" + uploadedSmsMap.size());
                        } else {
                            LogUtil.i(TAG, "已经上传的  uploadedSmsMap is  null");
                        }
						// The uploaded map may be null here, as the logging above allows.
						smsLists = SMSUtil.getUnUploadSMS(mContext, smsMap, uploadedSmsMap);
						if (smsLists != null && smsLists.size() > 0) {
							LogUtil.i(TAG, "存在差异的.size ：" + smsLists.size());
						} else {
							LogUtil.i(TAG, "存在差异的.size is null  ");
						}

						// The auto-sync setting and the operation state are checked again because
						// reading and comparing messages can take a while.
						if (!isEmpty(smsLists) && BackupUtil.getSMSAutoSyncSeting()) {
							if (ShowSMSUtil.isOperateSucess()) {
								// 没有备份/还原过程正在操作，开始备份未上传的短彩信
								if (autoCallBack == null) {
									autoCallBack = new SMSRcsCallbackImpl(mContext, curActivity);
								}
								SmsItem item = new SmsItem();
								item.setBackup(true);
								item.setAuto(true);
								SharePreferencesUtil.putLong("sms_the_lastest_operate_time" +
										CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", CloudSdkAccountManager.getUserInfo().getAccount()), System.currentTimeMillis());
								// Progress is cleared before the new UploadMultiMMS is created, so
								// this upload's progress starts from empty.
								SmsProgressManager.getInstance().clearProgress();
								uploadMultiMMs = new UploadMultiMMS(mContext, null,
										ShowSMSUtil.getMsgNodes(mContext, smsLists, true), true, autoCallBack, curActivity);
								uploadMultiMMs.backupMsgMsc();
								LogUtil.i(TAG, "UploadMultiMMS  backupMsgMsc");
								BaseSMSTask.setShowNoticy(true);

								GlobalConfig.getInstance().setSmsBackupStatus(-2147483609);
								if (LogUtil.isDebugEnabled()) {
									LogUtil.i(TAG, "开始短彩信自动备份");
								}

								// The UI message carrying the SmsItem is sent only while the app
								// is not in the background.
								if (!ShowSMSUtil.isBackground(mContext))
									MessageCenter.getInstance().sendMessage(-2147483607, item);

							} else {
								LogUtil.i(TAG, "there is restoring, pls wait ...");
								if (BackupUtil.getSMSAutoSyncSeting()) {
										NotifySMSDataChange.sentToAuto();
								}
							}
						} else {
							LogUtil.i(TAG, "没有短彩信需要自动备份");
							// Example: if the last stored count was 118, the device now has 120
							// and nothing is left to upload, the operation time is refreshed. If
							// both counts are 120, the time stays as it was.
							if(smsMap.size()!=theLastestOperateCount){
								SharePreferencesUtil.putLong("sms_the_lastest_operate_time" +
										CloudSdkAesCryptUtil.encrypt("AES_KEY_PLACEHOLDER", CloudSdkAccountManager.getUserInfo().getAccount()), System.currentTimeMillis());
							}
							SharePreferencesUtil.putBoolean("is_waiting_of_autobackup", false);
							GlobalConfig.getInstance().setSmsBackupStatus(-2147483635);
							MessageCenter.getInstance().sendEmptyMessage(-2147483635);
						}
					} else {
						LogUtil.i(TAG, "there is restoring, pls wait ...");
						if (BackupUtil.getSMSAutoSyncSeting()) {
							NotifySMSDataChange.sentToAuto();
						}
					}
				} catch (Exception e) {
					// Any exception during the pass is logged and reported as a failure message,
					// and the finally block still clears isBackuping.
					LogUtil.e(TAG, "Class:AutoUploadSMSTask-----Method:run\n获取需备份短彩信失败", e);
					MessageCenter.getInstance().sendEmptyMessage(-2147483610);
				} finally {
					isBackuping = false;
				}
            };
        }.start();
    }
    
    /**
     * A null list and a list of size zero both count as empty.
     */
    private boolean isEmpty(List<SMSModel> smsLists) {
        return smsLists == null || smsLists.size() < 1;
    }
    
}
