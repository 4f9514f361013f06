package com.chinamobile.mcloud.sdk.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The home's battery receiver. The home's registerBattery registers nothing, and no caller reads
 * the battery state, so a received broadcast changes nothing.
 */
public class BatteryBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
