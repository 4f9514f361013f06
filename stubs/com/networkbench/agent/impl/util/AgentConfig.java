/*
 * Stand-in for the NetworkBench (tingyun) APM agent, which no registry serves: the part of the agent
 * that hosts its harvest plug-ins (the cell-info plug-in among them). Only the members the plug-in
 * calls; nothing is uploaded.
 */
package com.networkbench.agent.impl.util;

/** The agent's switches; cell-info collection is on, as the agent's default configuration has it. */
public class AgentConfig {
    private static final AgentConfig INSTANCE = new AgentConfig();
    private boolean cellInfoEnabled = true;

    public static AgentConfig getInstance() {
        return INSTANCE;
    }

    public boolean isCellInfoEnabled() {
        return cellInfoEnabled;
    }
}
