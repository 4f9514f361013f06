package com.chinamobile.mcloud.sdk.backup.widget.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.chinamobile.mcloud.sdk.backup.comm.sms.NotifySMSDataChange;
import com.chinamobile.mcloud.sdk.backup.util.BackupUtil;

/** Hears a message sent or delivered (on phones whose SMS changes are not notified otherwise): the automatic backup looks again. */
public class MyServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (BackupUtil.getSMSAutoSyncSeting()) {
            NotifySMSDataChange.sentToAuto();
        }
    }
}
