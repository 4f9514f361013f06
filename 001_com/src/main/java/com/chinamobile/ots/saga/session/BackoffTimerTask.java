/*
 * Timer job that calls the scheduler owner's SessionManager.refresh, which re-sends the login
 * request only while one is in progress.
 */
package com.chinamobile.ots.saga.session;

import java.util.TimerTask;

final class BackoffTimerTask extends TimerTask {

    private BackoffScheduler scheduler = null;

    private BackoffTimerTask(BackoffScheduler schd) {
        super();
        scheduler = schd;
    }

    BackoffTimerTask(BackoffScheduler schd, byte unused) {
        this(schd);
    }

    @Override
    public final void run() {
        scheduler.owner.refresh();
    }
}
