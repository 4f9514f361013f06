/*
 * Stand-in for the NetworkBench (tingyun) APM agent, which no registry serves: the instrumentation
 * hooks that the agent would weave into the app. Each hook only does the call it wraps, so the app
 * runs as it would without the agent; nothing is measured or reported.
 */
package com.networkbench.agent.impl.background;

public final class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    private NBSApplicationStateMonitor() {
    }

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String className) {
    }

    public void activityStopped(String className) {
    }
}
