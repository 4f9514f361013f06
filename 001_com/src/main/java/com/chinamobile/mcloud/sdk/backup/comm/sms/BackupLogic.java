package com.chinamobile.mcloud.sdk.backup.comm.sms;

import android.content.Intent;

import com.chinamobile.mcloud.sdk.backup.activity.BlankSmsActivity;
import com.chinamobile.mcloud.sdk.backup.bean.UploadMultiMMS;
import com.chinamobile.mcloud.sdk.backup.bean.sms.BaseSMSTask;
import com.chinamobile.mcloud.sdk.backup.bean.sms.SMSRcsCallbackImpl;
import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.backup.logic.BasicLogic;
import com.chinamobile.mcloud.sdk.backup.manager.SmsProgressManager;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.backup.util.SMSUtil;
import com.chinamobile.mcloud.sdk.backup.util.ShowSMSUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.cloud.msg.MsgCallback;
import com.huawei.mcs.cloud.msg.node.MsgNode;
import com.huawei.mcs.cloud.msg.operation.DeleteMsg;
import com.huawei.mcs.cloud.msg.operation.RestoreMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * The SMS backup's operations: backups go through UploadMultiMMS (followed by SMSRcsCallbackImpl),
 * restores through RestoreMsg (which waits, and BlankSmsActivity asks, until this app is the
 * default SMS app), deletions through DeleteMsg; the screens hear them through MessageCenter and
 * the SMS status (GlobalConfig).
 */
public class BackupLogic extends BasicLogic implements IBackupLogic {
    private volatile boolean showToast;

    @Override
    public void backupMMSCallback(String[] threadIds, List<SMSModel> messages, boolean auto, String activity) {
        backup(new ArrayList<>(SMSUtil.getAllSmsAsMap(mContext).values()), auto, activity);
    }

    @Override
    public void backupMsgBySession(String[] threadIds, List<SMSModel> messages, List<SMSThreads> threads, String activity) {
        List<SMSModel> chosen = SMSUtil.getMessagesOfThreads(mContext, threadIds == null ? new String[0] : threadIds);
        if (messages != null) {
            chosen.addAll(messages);
        }
        backup(chosen, false, activity);
    }

    private void backup(List<SMSModel> messages, boolean auto, String activity) {
        GlobalConfig.getInstance().setSmsBackupStatus(auto ? -2147483609 : -2147483636);
        SmsProgressManager.getInstance().clearProgress();
        SmsProgressManager.getInstance().setAllBackupToal(messages.size());
        BaseSMSTask.setShowNoticy(showToast);
        new UploadMultiMMS(mContext, messages, ShowSMSUtil.getMsgNodes(mContext, messages, auto), auto,
                new SMSRcsCallbackImpl(mContext, activity), activity).backupMsgMsc();
    }

    @Override
    public void restoreMsg(MsgNode[] messages, String[] sessionIds, String activity) {
        GlobalConfig.getInstance().setSmsBackupStatus(-2147483634);
        SmsProgressManager.getInstance().clearProgress();
        RestoreMsg.init(this, messages, sessionIds, restoreCallback).exec();
    }

    private final MsgCallback restoreCallback = (invoker, operation, event, param, nodes) -> {
        switch (event) {
            case progress:
                int total = param.paramInt[0];
                SmsProgressManager.getInstance().setSmsRecoverProgress(total == 0 ? 100 : param.paramInt[1] * 100 / total);
                break;
            case success:
                SmsProgressManager.getInstance().setAllRestoreSucced(nodes.length);
                GlobalConfig.getInstance().setSmsBackupStatus(-2147483633);
                MessageCenter.getInstance().sendEmptyMessage(-2147483633);
                tell("短信恢复完成，共恢复" + nodes.length + "条");
                break;
            case pendding:
                // Waiting to be the default SMS app (or for the network): ask to become it.
                GlobalConfig.getInstance().setSmsBackupStatus(-2147483612);
                MessageCenter.getInstance().sendEmptyMessage(-2147483612);
                if (SMSUtil.isNotDefaultSmsPackage()) {
                    mContext.startActivity(new Intent(mContext, BlankSmsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case error:
            case canceled:
                GlobalConfig.getInstance().setSmsBackupStatus(-2147483604);
                MessageCenter.getInstance().sendEmptyMessage(-2147483604);
                if (event == McsEvent.error) {
                    tell("短信恢复失败，请稍后重试");
                }
                break;
            default:
                break;
        }
        return 0;
    };

    @Override
    public void deleteMsgCallback(String[] sessionIds, MsgNode[] messages, List<SMSModel> models) {
        DeleteMsg delete = new DeleteMsg();
        delete.init(this, sessionIds, messages, (invoker, operation, event, param, nodes) -> {
            if (event == McsEvent.success) {
                MessageCenter.getInstance().sendEmptyMessage(-2147483622);
            } else if (event == McsEvent.error) {
                MessageCenter.getInstance().sendEmptyMessage(-2147483623);
            }
            return 0;
        });
        delete.exec();
    }

    @Override
    public void showToast(boolean show) {
        showToast = show;
    }

    private void tell(String text) {
        if (showToast) {
            ToastUtil.showDefaultToast(mContext, text);
        }
    }
}
