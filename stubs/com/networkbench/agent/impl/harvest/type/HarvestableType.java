/*
 * Stand-in for the NetworkBench (tingyun) APM agent, which no registry serves: the part of the agent
 * that hosts its harvest plug-ins (the cell-info plug-in among them). Only the members the plug-in
 * calls; nothing is uploaded.
 */
package com.networkbench.agent.impl.harvest.type;

/** The shape of the data a harvestable hands to the agent. */
public enum HarvestableType {
    OBJECT
}
