package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

/** Stand-in for the Baidu map SDK (no registry serves it): a route that a search found. */
public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    public static class TransitStep extends RouteStep {

        private VehicleInfo vehicleInfo;

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }
    }
}
