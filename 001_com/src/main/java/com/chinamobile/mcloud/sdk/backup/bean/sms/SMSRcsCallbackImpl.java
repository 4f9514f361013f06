package com.chinamobile.mcloud.sdk.backup.bean.sms;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.comm.GlobalConfig;
import com.chinamobile.mcloud.sdk.backup.manager.SmsProgressManager;
import com.chinamobile.mcloud.sdk.backup.util.DBSMSFailUtil;
import com.chinamobile.mcloud.sdk.backup.util.DBUploadedSMSUtil;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.backup.util.SMSUtil;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkAppConfig;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.operation.McsOperation;
import com.huawei.mcs.cloud.msg.MsgCallback;
import com.huawei.mcs.cloud.msg.node.MsgNode;

/**
 * Follows an SMS backup (by hand or automatic): its progress goes to the SMS screen
 * (SmsProgressManager), and at its end the messages sent are recorded as backed up, the time of
 * the backup kept and the screens told (-2147483635 done, -2147483613 waiting for the network,
 * -2147483625 failed).
 */
public class SMSRcsCallbackImpl implements MsgCallback {
    private final Context context;
    private final String activity;

    public SMSRcsCallbackImpl(Context context, String activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int msgCallback(Object invoker, McsOperation operation, McsEvent event, McsParam param, MsgNode[] nodes) {
        String account = CloudSdkAccountManager.getUserInfo().getAccount();
        switch (event) {
            case progress:
                int total = param.paramInt[0];
                SmsProgressManager.getInstance().setSmsBackupProgress(total == 0 ? 100 : param.paramInt[1] * 100 / total);
                break;
            case success:
                DBUploadedSMSUtil.saveUploaded(context, account, nodes);
                DBSMSFailUtil.clear(context, 2, account);
                SharePreferencesUtil.putLong("sms_the_lastest_operate_time"
                        + CloudSdkAesCryptUtil.encrypt(CloudSdkAppConfig.AES_KEY_LOGIN, account), System.currentTimeMillis());
                SharePreferencesUtil.putInt(CloudSdkAesCryptUtil.encrypt(CloudSdkAppConfig.AES_KEY_LOGIN, account)
                        + "menu_sms_small_red_num", SMSUtil.getTotalCount(context, 0));
                SmsProgressManager.getInstance().setAllBackupSucced(nodes.length);
                GlobalConfig.getInstance().setSmsBackupStatus(-2147483635);
                MessageCenter.getInstance().sendEmptyMessage(-2147483635);
                break;
            case pendding:
                GlobalConfig.getInstance().setSmsBackupStatus(-2147483613);
                MessageCenter.getInstance().sendEmptyMessage(-2147483613);
                break;
            case error:
                DBSMSFailUtil.saveFailed(context, 2, account, nodes, String.valueOf(operation.result.mcsError));
                GlobalConfig.getInstance().setSmsBackupStatus(-2147483625);
                MessageCenter.getInstance().sendEmptyMessage(-2147483625);
                if (BaseSMSTask.isShowNoticy()) {
                    ToastUtil.showDefaultToast(context, "短信备份失败，请稍后重试");
                }
                break;
            case canceled:
                GlobalConfig.getInstance().setSmsBackupStatus(-2147483611);
                MessageCenter.getInstance().sendEmptyMessage(-2147483611);
                break;
            default:
                break;
        }
        return 0;
    }
}
