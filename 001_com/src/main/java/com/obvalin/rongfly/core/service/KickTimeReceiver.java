package com.obvalin.rongfly.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Gets RFMQTTServiceProxy's 45 s alarm ("com.obvalin.rongfly.kickTime") and has the proxy fail
 * the requests that waited too long; checkTimeout sets the next alarm.
 */
public class KickTimeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.obvalin.rongfly.kickTime".equals(intent.getAction())) {
            RFServiceProxy.getInstance().checkTimeout();
        }
    }
}
