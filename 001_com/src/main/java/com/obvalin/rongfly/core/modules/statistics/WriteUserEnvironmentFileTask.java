package com.obvalin.rongfly.core.modules.statistics;

import java.util.concurrent.Callable;

/** Records this device's environment (model, system, channel, network) in the current file. */
class WriteUserEnvironmentFileTask implements Callable<Object> {
    WriteUserEnvironmentFileTask(RFStatisticsManager manager) {
    }

    @Override
    public Object call() {
        CreateStatisticsFileTask.append("env", CreateStatisticsFileTask.environment());
        return null;
    }
}
