/*
 * Harvest plugin that gathers cell readings through CellInfoCollector and serialises them for
 * upload. The constructor reads the collection types and limit from the harvest configuration;
 * collectData refreshes the list when cell info is enabled and flags hasData, and asJsonObject
 * wraps each reading's toJson output as {"result":{"cellInfos":[...]}}.
 */
package com.networkbench.agent.impl.cellinfo;

import com.networkbench.agent.impl.collect.cell.CellInfoManager;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.plugin.HarvestPlugin;
import com.networkbench.agent.impl.plugin.config.HarvestConfig;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CellInfoPlugin extends HarvestPlugin {
    private List<CellInfoCollect> cellInfos = new ArrayList<>();
    JSONObject config;
    private JSONArray types;
    private int limit;

    public CellInfoPlugin(HarvestConfig harvestConfig, CellInfoManager cellInfoManager) {
        super(HarvestableType.OBJECT, harvestConfig, cellInfoManager);
        readConfig(harvestConfig.getParams());
    }

    @Override
    protected void collectData() {
        try {
            if (AgentConfig.getInstance().isCellInfoEnabled()) {
                // types and limit stay null and 0 when the configuration had no JSON.
                cellInfos = CellInfoCollector.getInstance().collect(types, limit);
            }
            if (cellInfos != null && cellInfos.size() > 0) {
                hasData = true;
            }

        } catch (Throwable e) {
            log.error("CellInfoPlugin error: ", e);

        } finally {
            // Runs on every path, including after an exception, so the callback always learns the
            // collection finished.
            callback.done();
        }
    }

    @Override
    public JsonObject asJsonObject() {
        JsonArray jsonArray = new JsonArray();
        for (CellInfoCollect cellInfoCollect : cellInfos) {
            // Uses toJson, so readings are sent without operator resolution.
            jsonArray.add(cellInfoCollect.toJson());
        }
        JsonObject tmp = new JsonObject();
        tmp.add("cellInfos", jsonArray);
        JsonObject data = new JsonObject();
        data.add("result", tmp);
        return data;
    }

    @Override
    protected void readConfig(Map<String, Object> map) {
        try {
            // Reads harvestConfig.configJson directly; the map argument is not used.
            config = harvestConfig.configJson;
            if (config == null) {
                this.hasData = false;
                return;
            }
            types = config.optJSONArray("type");
            // optInt yields 0 for a missing or non-numeric "limit".
            limit = config.optInt("limit");
        } catch (Throwable throwable) {
        }
    }

    @Override
    public boolean isEnabled() {
        // Always on; gathering is gated in collectData by the AgentConfig switch.
        return true;
    }

}
