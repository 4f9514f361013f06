/*
 * Stand-in for the map SDK bundled as com.sydedex.mapapi, which no registry serves: a route found, as its legs.
 */
package com.sydedex.mapapi.route;

import java.util.ArrayList;
import java.util.List;

public class Route {
	private final List<Segment> steps;

	public Route(List<Segment> steps) {
		this.steps = steps == null ? new ArrayList<Segment>() : steps;
	}

	public int getStepCount() {
		return steps.size();
	}

	public Segment getStep(int index) {
		return steps.get(index);
	}
}
