/*
 * Stand-in for the NetworkBench (tingyun) APM agent, which no registry serves: the part of the agent
 * that hosts its harvest plug-ins (the cell-info plug-in among them). The registered plug-ins are run
 * at each harvest, which the agent makes when the app goes to the background; what they collect is
 * kept as the last harvest, and nothing is uploaded.
 */
package com.networkbench.agent.impl.plugin;

import com.networkbench.com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HarvestPluginManager {
    private static final List<HarvestPlugin> plugins = new CopyOnWriteArrayList<>();
    private static volatile JsonObject lastHarvest;

    private HarvestPluginManager() {
    }

    public static void register(HarvestPlugin plugin) {
        plugins.add(plugin);
    }

    /**
     * Runs each enabled plug-in's collection and waits (up to 10 s) for it to tell its manager that it
     * is done; the harvest holds, by plug-in, the data of those that have some.
     */
    public static JsonObject harvest() {
        JsonObject harvest = new JsonObject();
        for (HarvestPlugin plugin : plugins) {
            if (!plugin.isEnabled()) {
                continue;
            }
            int done = plugin.callback.finishedCount();
            plugin.collectData();
            plugin.callback.awaitDone(done + 1, 10000);
            if (plugin.hasData) {
                harvest.add(plugin.getClass().getSimpleName(), plugin.asJsonObject());
            }
        }
        lastHarvest = harvest;
        return harvest;
    }

    /** The data of the last harvest; null before the first. */
    public static JsonObject lastHarvest() {
        return lastHarvest;
    }
}
