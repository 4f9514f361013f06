package com.cmcc.push.aoe;

import android.content.Intent;

import java.util.TimerTask;

/**
 * Handles a connectivity change once the network has been steady for 10 seconds; a newer change
 * cancels the wait.
 */
class ConnectivityTimerTask extends TimerTask {
    private final AOEService service;
    private final Intent intent;

    ConnectivityTimerTask(AOEService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        service.handleIntent(intent);
    }
}
