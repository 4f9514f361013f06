/*
 * Reacts to telephony broadcasts by reading the current call state. When idle, it records the
 * system call log and tells the VoWifi module the CS call ended. When ringing, it asks VoWifi to
 * hold its media. Other states are ignored.
 */
package com.obvalin.rongfly.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.calllog.RFCallLogMgr;
import com.obvalin.rongfly.core.modules.vowifi.RFVoWifiMgr;

public class RFSystemPhoneReceiver extends BroadcastReceiver
{
    private static final String TAG = "RF_RFSystemPhoneReceiver";
    private Uri uri = CallLog.Calls.CONTENT_URI; // 获取通话记录的Uri地址
    @Override
    public void onReceive(Context context, Intent intent)
    {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); // 取得TelephonyManager对象
        LogObvalin.w(TAG, "intent = " + intent.getAction());
        LogObvalin.w(TAG, "tManager = " + tManager.getCallState());

        // The state is read from TelephonyManager when the broadcast arrives rather than from the
        // intent. Any broadcast received while idle, whatever its action, therefore runs the idle
        // branch.
        switch (tManager.getCallState())
        {
            case TelephonyManager.CALL_STATE_IDLE: // 挂断，空闲状态
                // 此挂断指的是CS电话挂断
                //RF端去保存的，通过后台去拉取, 系统电话的通话记录
                RFCallLogMgr.getInstance().addSystemCallLog();
                //VoWifi去通知SDK，CS电话已结束
                RFVoWifiMgr.getInstance().mediaCSCallHungUp();
                LogObvalin.i(TAG, "CS 电话挂断");
                break;
            case TelephonyManager.CALL_STATE_RINGING: // 响铃
                //对VoWifi暂停数据接口调用
                RFVoWifiMgr.getInstance().mediaPutOnHold();
                LogObvalin.i(TAG, "CS 电话接入");
                break;
            default:
                break;
        }
    }
}
