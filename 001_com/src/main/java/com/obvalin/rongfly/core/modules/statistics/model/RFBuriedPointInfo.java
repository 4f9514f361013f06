package com.obvalin.rongfly.core.modules.statistics.model;

import java.util.List;

/**
 * The buried-point table read with Gson from the asset "RFBuriedPointInfo": its modules, each
 * with the events that may be recorded.
 */
public class RFBuriedPointInfo {
    public List<RFStatisticsModuleInfo> module;
}
