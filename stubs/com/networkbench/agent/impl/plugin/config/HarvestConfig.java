/*
 * Stand-in for the NetworkBench (tingyun) APM agent, which no registry serves: the part of the agent
 * that hosts its harvest plug-ins (the cell-info plug-in among them). Only the members the plug-in
 * calls; nothing is uploaded.
 */
package com.networkbench.agent.impl.plugin.config;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** One plug-in's settings as the agent's server configuration hands them over. */
public class HarvestConfig {
    public JSONObject configJson;
    private final Map<String, Object> params = new HashMap<>();

    public HarvestConfig(JSONObject configJson) {
        this.configJson = configJson;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
