package com.obvalin.rongfly.core.modules.statistics;

import com.obvalin.rongfly.core.modules.statistics.model.RFStatisticsUserAction;

import java.util.concurrent.Callable;

class SaveUserActionTask implements Callable<Object> {
    private final RFStatisticsUserAction action;

    SaveUserActionTask(RFStatisticsUserAction action) {
        this.action = action;
    }

    @Override
    public Object call() {
        CreateStatisticsFileTask.append("action", action);
        return null;
    }
}
