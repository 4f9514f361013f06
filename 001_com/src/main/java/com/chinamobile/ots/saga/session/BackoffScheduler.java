/*
 * Schedules retries of SessionManager.refresh with growing delays; each pending retry runs a
 * BackoffTimerTask on this scheduler's single Timer.
 */
package com.chinamobile.ots.saga.session;

import java.util.Timer;

public final class BackoffScheduler {

    public static boolean sessionActive = false;
    SessionManager owner = null;
    private Timer timer = null;
    private int failureCount = 0;
    private boolean backoffEnabled = true;

    public BackoffScheduler(SessionManager manager) {
        owner = manager;
    }

    /**
     * Cancels any pending timer first, so at most one retry is pending at a time.
     */
    private void scheduleDelayed(long delayMillis) {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        timer = new Timer();
        timer.schedule(new BackoffTimerTask(this, (byte) 0), delayMillis);
    }

    public final void scheduleNext() {
        if (!backoffEnabled) {
            if (timer == null) {
                timer = new Timer();
                // This branch repeats every 15 s after 30 ms and creates a timer only when none
                // exists.
                timer.schedule(new BackoffTimerTask(this, (byte) 0), 30, 15000L);
            }
        } else {
            failureCount++;

            // failureCount counts calls since the last reset: the first call waits 30 s, the
            // second 60 s, the third and later 300 s, each a one-shot.
            switch (failureCount) {
                case 1:
                    scheduleDelayed(30000L);
                    break;
                case 2:
                    scheduleDelayed(60000L);
                    break;
                default:
                    scheduleDelayed(300000L);
                    break;
            }
        }
    }

    public final void resetFailures() {
        failureCount = 0;
        cancelTimer();
    }

    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
