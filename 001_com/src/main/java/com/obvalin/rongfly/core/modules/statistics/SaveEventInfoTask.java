package com.obvalin.rongfly.core.modules.statistics;

import com.obvalin.rongfly.core.modules.statistics.model.RFStatisticsEventInfo;

import java.util.concurrent.Callable;

class SaveEventInfoTask implements Callable<Object> {
    private final RFStatisticsEventInfo eventinfo;

    SaveEventInfoTask(RFStatisticsEventInfo eventinfo) {
        this.eventinfo = eventinfo;
    }

    @Override
    public Object call() {
        CreateStatisticsFileTask.append("event", eventinfo);
        return null;
    }
}
