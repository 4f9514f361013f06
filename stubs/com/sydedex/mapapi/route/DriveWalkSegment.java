/*
 * Stand-in for the map SDK bundled as com.sydedex.mapapi, which no registry serves: a leg driven or walked along one road.
 */
package com.sydedex.mapapi.route;

import com.sydedex.mapapi.core.GeoPoint;

public class DriveWalkSegment extends Segment {
	private final String roadName;
	private final int actionCode;
	private final String actionDescription;

	public DriveWalkSegment(GeoPoint[] shapes, int length, String consumeTime, String roadName,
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
