package com.obvalin.rongfly.core.modules.statistics.model;

/** One user action as recorded: when (t, ms since boot) and which event. */
public class RFStatisticsUserAction {
    public long t;
    public String eid;
    public String fid;
    public String sid;
    public String cus;
}
