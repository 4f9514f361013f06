package com.baidu.mapapi.search.route;

/** Stand-in for the Baidu map SDK (no registry serves it): what a search asks for. */
public class TransitRoutePlanOption {

    public String city;

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }

    public PlanNode from;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public PlanNode to;

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public TransitPolicy policy;

    public TransitRoutePlanOption policy(TransitPolicy policy) {
        this.policy = policy;
        return this;
    }


    public enum TransitPolicy {
        EBUS_TIME_FIRST(3), EBUS_TRANSFER_FIRST(4), EBUS_WALK_FIRST(5);

        private final int value;

        TransitPolicy(int value) {
            this.value = value;
        }

        public int getInt() {
            return value;
        }
    }
}
