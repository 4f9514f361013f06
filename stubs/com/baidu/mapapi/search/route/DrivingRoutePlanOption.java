package com.baidu.mapapi.search.route;

/** Stand-in for the Baidu map SDK (no registry serves it): what a search asks for. */
public class DrivingRoutePlanOption {

    public PlanNode from;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public PlanNode to;

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingPolicy policy;

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        this.policy = policy;
        return this;
    }


    public enum DrivingPolicy {
        ECAR_TIME_FIRST(0), ECAR_DIS_FIRST(1), ECAR_FEE_FIRST(2);

        private final int value;

        DrivingPolicy(int value) {
            this.value = value;
        }

        public int getInt() {
            return value;
        }
    }
}
