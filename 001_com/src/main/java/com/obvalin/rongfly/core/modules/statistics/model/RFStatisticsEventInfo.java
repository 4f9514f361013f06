package com.obvalin.rongfly.core.modules.statistics.model;

/**
 * One event of the buried-point table, keyed by tid (the id that callers pass); eid is what is
 * recorded, fid and sid its first and second level, cus its custom value, reason the last reason
 * a caller gave.
 */
public class RFStatisticsEventInfo {
    public String tid;
    public String eid;
    public String fid;
    public String sid;
    public String cus;
    public String reason;
}
