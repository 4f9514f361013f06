package com.cmcc.push.aoe;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handles the AOE service's start intents one by one on its worker thread.
 */
class WorkerHandler extends Handler {
    private final AOEService service;

    WorkerHandler(Looper looper, AOEService service) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        service.handleIntent((Intent) msg.obj);
    }
}
