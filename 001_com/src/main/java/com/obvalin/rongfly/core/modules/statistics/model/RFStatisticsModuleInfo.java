package com.obvalin.rongfly.core.modules.statistics.model;

import java.util.List;

/** One module of the buried-point table: its two-digit code (see EventType) and its events. */
public class RFStatisticsModuleInfo {
    public String code;
    public List<RFStatisticsEventInfo> event;
}
