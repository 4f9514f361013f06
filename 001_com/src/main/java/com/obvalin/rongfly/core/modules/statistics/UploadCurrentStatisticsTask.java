package com.obvalin.rongfly.core.modules.statistics;

import java.util.concurrent.Callable;

/** The hourly upload: later records go to a new file, every file of the folder is sent. */
class UploadCurrentStatisticsTask implements Callable<Object> {
    private final RFStatisticsManager manager;

    UploadCurrentStatisticsTask(RFStatisticsManager manager) {
        this.manager = manager;
    }

    @Override
    public Object call() {
        CreateStatisticsFileTask.currentFile = null;
        manager.uploadCurrentStatistics();
        return null;
    }
}
