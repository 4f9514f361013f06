/*
 * Stand-in for the NetworkBench (tingyun) APM agent, which no registry serves: the instrumentation
 * hooks that the agent would weave into the app. Each hook only does the call it wraps, so the app
 * runs as it would without the agent; nothing is measured or reported. The state monitor counts the
 * started screens and has the agent harvest its plug-ins when the app goes to the background.
 */
package com.networkbench.agent.impl.background;

import com.networkbench.agent.impl.plugin.HarvestPluginManager;

public final class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    private NBSApplicationStateMonitor() {
    }

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    private int started;

    public synchronized void activityStarted(String className) {
        started++;
    }

    /** When the last started screen stops, the app goes to the background: the agent harvests. */
    public synchronized void activityStopped(String className) {
        if (started > 0 && --started == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HarvestPluginManager.harvest();
                }
            }, "NBSHarvest").start();
        }
    }
}
