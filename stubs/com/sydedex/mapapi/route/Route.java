/*
 * Stand-in for the map SDK bundled as com.sydedex.mapapi, which no registry serves: a route found, as its legs in order.
 */
package com.sydedex.mapapi.route;

import java.util.ArrayList;
import java.util.List;

public class Route {
	private final List<Segment> steps;

	public Route(List<Segment> steps) {
		this.steps = steps == null ? new ArrayList<Segment>() : steps;
		for (int i = 0; i + 1 < this.steps.size(); i++) {
			this.steps.get(i).setNext(this.steps.get(i + 1));
		}
	}

	public int getStepCount() {
		return steps.size();
	}

	public Segment getStep(int index) {
		return steps.get(index);
	}
}
