/*
 * On each timer tick, starts a new ExtInfoRunner round only when no runner exists or the current
 * one reports finished.
 */
package app.scan;

import android.content.Context;

import java.util.TimerTask;

class ScanTimerTask extends TimerTask {

    private final Context context;

    ScanTimerTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (ExtInfoManager.runner == null || (ExtInfoManager.runner != null && ExtInfoManager.runner.isFinished()))
            startTask();
    }

    private void startTask(){
        ExtInfoManager.runner = new ExtInfoRunner();
        ExtInfoManager.runner.start(context);
    }
}
