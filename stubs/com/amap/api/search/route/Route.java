/*
 * Stand-in for AMap's old 2D search SDK (package com.amap.api.search), which no registry serves (the served com.amap.api:search is the later com.amap.api.services one): a route found, as its legs in order.
 */
package com.amap.api.search.route;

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
