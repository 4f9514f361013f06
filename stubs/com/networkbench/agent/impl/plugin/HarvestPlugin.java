/*
 * Stand-in for the NetworkBench (tingyun) APM agent, which no registry serves: the part of the agent
 * that hosts its harvest plug-ins (the cell-info plug-in among them). Only the members the plug-in
 * calls; nothing is uploaded.
 */
package com.networkbench.agent.impl.plugin;

import com.networkbench.agent.impl.collect.cell.CellInfoManager;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.plugin.config.HarvestConfig;

import java.util.Map;

/** A plug-in the agent runs at each harvest: it collects its data, then tells its manager. */
public abstract class HarvestPlugin extends HarvestableObject {
    protected static final AgentLog log = new AgentLog();
    protected final HarvestableType harvestableType;
    protected final HarvestConfig harvestConfig;
    protected final CellInfoManager callback;
    protected boolean hasData;

    public HarvestPlugin(HarvestableType type, HarvestConfig harvestConfig, CellInfoManager callback) {
        this.harvestableType = type;
        this.harvestConfig = harvestConfig;
        this.callback = callback;
    }

    protected abstract void collectData();

    protected abstract void readConfig(Map<String, Object> map);

    public abstract boolean isEnabled();
}
