package com.obvalin.rongfly.core.modules.statistics;

import java.util.concurrent.Callable;

/** After a failed first login: later records go to a new file, every file of the folder is sent. */
class UploadLoginStatisticsTask implements Callable<Object> {
    @Override
    public Object call() {
        CreateStatisticsFileTask.currentFile = null;
        RFStatisticsManager.getInstance().uploadCurrentStatistics();
        return null;
    }
}
