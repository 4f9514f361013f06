package com.cmcc.push.aoe;

import android.content.Intent;

import java.util.TimerTask;

/**
 * Handles the boot intent once the 30 seconds after boot have passed.
 */
class BootTimerTask extends TimerTask {
    private final AOEService service;
    private final Intent intent;

    BootTimerTask(AOEService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        service.handleIntent(intent);
    }
}
