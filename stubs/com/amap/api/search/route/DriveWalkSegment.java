/*
 * Stand-in for AMap's old 2D search SDK (package com.amap.api.search), which no registry serves (the served com.amap.api:search is the later com.amap.api.services one): a leg driven or walked along one road.
 */
package com.amap.api.search.route;

import com.amap.api.search.core.LatLonPoint;

public class DriveWalkSegment extends Segment {
	private final String roadName;
	private final int actionCode;
	private final String actionDescription;

	public DriveWalkSegment(LatLonPoint[] shapes, int length, String consumeTime, String roadName,
			int actionCode, String actionDescription) {
		super(shapes, length, consumeTime);
		this.roadName = roadName;
		this.actionCode = actionCode;
		this.actionDescription = actionDescription;
	}

	public String getRoadName() {
		return roadName;
	}

	/** The turn to take at the leg's start. */
	public int getActionCode() {
		return actionCode;
	}

	public String getActionDescription() {
		return actionDescription;
	}
}
