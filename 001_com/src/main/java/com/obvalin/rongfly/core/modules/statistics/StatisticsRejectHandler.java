package com.obvalin.rongfly.core.modules.statistics;

import com.obvalin.androidbase.utils.log.LogObvalin;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/** Reached only after the statistics worker has shut down: the task is dropped. */
class StatisticsRejectHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        LogObvalin.e("RF_Statistics_RFStatisticsManager", "statistics task rejected: " + r);
    }
}
