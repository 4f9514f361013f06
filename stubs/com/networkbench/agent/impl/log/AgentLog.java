/*
 * Stand-in for the NetworkBench (tingyun) APM agent, which no registry serves: the part of the agent
 * that hosts its harvest plug-ins (the cell-info plug-in among them). Only the members the plug-in
 * calls; nothing is uploaded.
 */
package com.networkbench.agent.impl.log;

import android.util.Log;

/** The agent's log, written to logcat under one tag. */
public class AgentLog {
    private static final String TAG = "NBSAgent";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
