package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK's indoor route (no registry serves the SDK): its start and end.
 */
public class IndoorRouteLine {

    private final IndoorPlanNode starting;
    private final IndoorPlanNode terminal;

    public IndoorRouteLine(IndoorPlanNode starting, IndoorPlanNode terminal) {
        this.starting = starting;
        this.terminal = terminal;
    }

    public IndoorPlanNode getStarting() {
        return starting;
    }

    public IndoorPlanNode getTerminal() {
        return terminal;
    }
}
