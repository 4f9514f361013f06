/*
 * Receives transfer events for WeChat backup uploads and forwards them to the WeChatBackupManager
 * singleton, looking only at the first node of the array. A pending event pauses the backup once
 * per run of pending events, and a progress event reports paramLong[0] over paramLong[1] as a
 * fraction. Success and error events pass the node to updateSuccess or updateFail, except for
 * error code 9424, which pauses with reason 3 and does not call updateFail. Every path returns 0,
 * and an exception thrown while handling an event is caught and printed, not passed back to the
 * caller.
 */
package com.chinamobile.mcloud.sdk.backup.wechat;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.imagebackup.util.ConfigUtil;
import com.chinamobile.mcloud.sdk.backup.util.LogUtil;
import com.chinamobile.mcloud.sdk.backup.util.MessageCenter;
import com.chinamobile.mcloud.sdk.base.util.ToastUtil;
import com.chinamobile.mcloud.sdk.base.util.CrashReportUtil;
import com.huawei.mcs.base.constant.McsEvent;
import com.huawei.mcs.base.constant.McsParam;
import com.huawei.mcs.base.constant.McsStatus;
import com.huawei.mcs.base.operation.McsOperation;
import com.huawei.mcs.cloud.trans.TransCallback;
import com.huawei.mcs.cloud.trans.node.TransNode;
import com.huawei.mcs.cloud.trans.util.StringUtils;

/**
 *<p>
 *<li>File Name: WechatBackupCallback.java</li>
 *<li>File description: 微信备份传输回调</li>
 */
public class WechatBackupCallback implements TransCallback {

    private static final String TAG = "WechatBackupCallback";

    private Context context;

    /**
     * Latch that keeps repeated pending events from calling pause more than once. It is set on the
     * first pending event and cleared only in the error branch, when the first node is no longer
     * pending.
     */
    private boolean isPendding = false;

    public WechatBackupCallback(Context context)
    {
        this.context = context;
    }

    private void sendNoSpaceMsg() {
        Message msg = new Message();
        msg.what = 570425372;
        // arg1 carries the same 9424 code that the error branch treats as cloud space full.
        msg.arg1 = 9424;
        MessageCenter.getInstance().sendMessage(msg);
    }

    @Override
    public int transCallback(Object arg0, McsOperation operation, McsEvent event, McsParam param, TransNode[] array) {
        TransNode node;
        node = getCurrentTransNode(array);
        try
        {
            switch(event)
            {

                case pendding:
                    if (!isPendding) {
                        isPendding = true;
                        boolean autoBackupWithWifi = ConfigUtil.getWeChatBackupOnlyWifiSet(context);
                        // The pause reason is 1 when the wifi-only option is on and 2 otherwise.
                        WeChatBackupManager.getInstance().pause(autoBackupWithWifi ? 1 : 2);
                    }
                    break;
                case progress:
                    if(node!=null)
                    {
                        McsStatus status = node.status;
                        // Progress for a paused or canceled node is dropped, so the display keeps
                        // showing that state.
                        if(status==McsStatus.paused||status==McsStatus.canceled)
                        {
                            //skip display update for file transfer status changed.
                        }
                        else
                        {
                            WeChatBackupManager.getInstance().updateProgress(node, this.getProgress(param));
                        }
                    }
                    break;
                case success:
                    LogUtil.i(TAG, "wechat backup transCallback success :" + (node != null && node.localPath != null ? node.localPath : ""));
                    WeChatBackupManager.getInstance().updateSuccess(node);
                    break;
                case error:
                    LogUtil.e(TAG, "wechat backup transCallback Event :" + event + " nodes.result:" + (node!= null && node.result != null ? node.result.toString() : ""));
                    try
                    {
                        // If array is null or empty this access throws; the catch below reports
                        // it, and updateFail still runs with a null node.
                        if(array[0].status!=McsStatus.pendding)
                        {
                            isPendding = false;
                        }

                        if (array[0].result != null) {
                            String mcsCode = array[0].result.mcsCode;
                            if (!StringUtils.isEmpty(mcsCode)) {
                                // A non-numeric mcsCode makes Integer.valueOf throw, which also
                                // falls to the catch below and then to updateFail.
                                if (Integer.valueOf(mcsCode) == 9424) { // 网盘空间不足
                                    ToastUtil.showDefaultToast(context, R.string.activity_display_basic_upload_fail_cloud_space);
                                    WeChatBackupManager.getInstance().pause(3);
                                    CrashReportUtil.postCatchedException(new IllegalStateException("微信备份上传失败，云盘空间不足，请扩容后重试"));
                                    // Returns before updateFail, so a space-full error only pauses
                                    // the backup and leaves the node unmarked.
                                    return 0;
                                }
                            }

                            if (node.result != null && TextUtils.equals(node.result.mcsCode, "9599")) {
                                CrashReportUtil.postCatchedException(new IllegalStateException("微信备份上传失败，9599  mcsDesc：" + node.result.mcsDesc));
                            } else if (node.result != null) {
                                CrashReportUtil.postCatchedException(new IllegalStateException("微信备份上传失败，mcsCode：" + node.result.mcsCode + "  mcsDesc：" + node.result.mcsDesc));
                            }

                        } else {
                            CrashReportUtil.postCatchedException(new IllegalStateException("微信备份上传失败，nodes[0].result == null"));
                        }
                    }
                    catch(Exception e)
                    {
                        LogUtil.e(TAG, "message:" + e.getMessage());
                        CrashReportUtil.postCatchedException(new IllegalStateException("微信备份上传失败，message" + e.getMessage()));
                    }
                    // Reached for every error except the space-full case.
                    WeChatBackupManager.getInstance().updateFail(node);

                    break;
                case paused:
                    LogUtil.i(TAG, "wechat backup transCallback " + event + " " + (node != null && node.localPath != null ? node.localPath : ""));
                    break;

                case canceled:
                    LogUtil.i(TAG, "wechat backup transCallback " + event + " " + (node != null && node.localPath != null ? node.localPath : ""));
                    break;

                case resumed:
                    LogUtil.i(TAG, "wechat backup transCallback " + event + " " + (node != null && node.localPath != null ? node.localPath : ""));
                    break;

                case started:
                case sub_started:
                    LogUtil.i(TAG, "wechat backup transCallback sub_started :" + (node != null && node.localPath != null ? node.localPath : ""));
                    break;
                default:
                    break;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Get currently running node
     *
     * @param array
     * @return TransNode
     */
    protected TransNode getCurrentTransNode(TransNode[] array)
    {
        // Returns the first node, or null when the array is null or empty.
        if((null!=array)&&(array.length>0))
        {
            return array[0];
        }
        return null;
    }

    /**
     * Get current progress
     *
     * @param param
     * @return float
     */
    protected float getProgress(McsParam param)
    {
        float retFloat = 0f;
        try
        {
            long[] num = param.paramLong;

            // Divides paramLong[0] by paramLong[1] as floats, so 512 and 2048 give 0.25. A zero
            // divisor gives Infinity or NaN rather than an exception, while a null param or a
            // too-short array is caught and the method returns 0.
            retFloat = (float)num[0]/Float.valueOf((num[1]));

        }catch(Exception e)
        {
            LogUtil.e(TAG, "message:" + e.getMessage());

        }
        return retFloat;
    }

}
