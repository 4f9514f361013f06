package com.obvalin.androidbase.system;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obvalin.androidbase.utils.log.LogObvalin;

/** Writes each screen change (on, off, unlocked) to the process's log, which the log upload carries. */
public class ScreenBroadcastReceiver extends BroadcastReceiver {

    public static void register(Application application) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        application.registerReceiver(new ScreenBroadcastReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogObvalin.i("RF_Screen", intent.getAction());
    }
}
