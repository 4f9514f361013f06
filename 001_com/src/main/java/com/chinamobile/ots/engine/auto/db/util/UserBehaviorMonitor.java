package com.chinamobile.ots.engine.auto.db.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the KPI rows that a monitor reports, each with the start time of its monitoring.
 */
public class UserBehaviorMonitor {
    private final List<String> rows = new ArrayList<String>();

    public synchronized void insertKpiToDB(String kpi, long startTime) {
        rows.add(startTime + "," + kpi);
    }
}
