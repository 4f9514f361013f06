package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK's indoor route request (no registry serves the SDK): its start
 * and end.
 */
public class IndoorRoutePlanOption {

    IndoorPlanNode from;
    IndoorPlanNode to;

    public IndoorRoutePlanOption from(IndoorPlanNode from) {
        this.from = from;
        return this;
    }

    public IndoorRoutePlanOption to(IndoorPlanNode to) {
        this.to = to;
        return this;
    }
}
