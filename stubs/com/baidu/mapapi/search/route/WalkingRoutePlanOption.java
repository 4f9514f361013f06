package com.baidu.mapapi.search.route;

/** Stand-in for the Baidu map SDK (no registry serves it): what a walking route search asks for. */
public class WalkingRoutePlanOption {

    public PlanNode from;
    public PlanNode to;

    public WalkingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public WalkingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
