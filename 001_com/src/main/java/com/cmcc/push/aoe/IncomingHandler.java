package com.cmcc.push.aoe;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Takes the messages of the SDKs bound to the AOE service and of its engine, on the main thread,
 * and hands them to AOEService.handleMessage.
 */
class IncomingHandler extends Handler {
    private final WeakReference<AOEService> service;

    IncomingHandler(AOEService service) {
        super(Looper.getMainLooper());
        this.service = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        AOEService target = service.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }
}
