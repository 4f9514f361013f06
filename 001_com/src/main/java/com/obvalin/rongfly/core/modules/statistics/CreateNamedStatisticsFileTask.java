package com.obvalin.rongfly.core.modules.statistics;

import java.util.concurrent.Callable;

/** Starts a new statistics file named after the event that opens it (a login's success). */
class CreateNamedStatisticsFileTask implements Callable<Object> {
    private final String operationEventId;

    CreateNamedStatisticsFileTask(String operationEventId) {
        this.operationEventId = operationEventId;
    }

    @Override
    public Object call() {
        CreateStatisticsFileTask.newFile(operationEventId);
        return null;
    }
}
