package com.chinamobile.ots.engine.auto.executor.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import phone.PhoneStateCallback;

/**
 * Passes the phone's call states to the callback while it is registered.
 */
public class PhoneStateReceiver extends BroadcastReceiver {
    private final Context context;
    private PhoneStateCallback callback;
    private boolean registered;

    public PhoneStateReceiver(Context context) {
        this.context = context;
    }

    public void setCallback(PhoneStateCallback callback) {
        this.callback = callback;
    }

    public void register() {
        if (context != null && !registered) {
            context.registerReceiver(this, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        PhoneStateCallback cb = callback;
        if (cb == null || state == null) {
            return;
        }
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            cb.onRinging();
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            cb.onOffhook();
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            cb.onIdle();
        }
    }
}
