package com.obvalin.rongfly.core.modules.statistics;

import com.obvalin.rongfly.core.modules.statistics.model.RFStatisticsUserEnvironment;

import java.util.concurrent.Callable;

class WriteUserEnvironmentTask implements Callable<Object> {
    private final RFStatisticsUserEnvironment userEnvironment;

    WriteUserEnvironmentTask(RFStatisticsManager manager, RFStatisticsUserEnvironment userEnvironment) {
        this.userEnvironment = userEnvironment;
    }

    @Override
    public Object call() {
        CreateStatisticsFileTask.append("env", userEnvironment);
        return null;
    }
}
