/*
 * Stand-in for the map SDK bundled as com.sydedex.mapapi, which no registry serves: a leg taken by bus.
 */
package com.sydedex.mapapi.route;

import com.sydedex.mapapi.core.GeoPoint;

public class BusSegment extends Segment {
	private final String lineName;
	private final String firstStationName;
	private final String lastStationName;
	private final String offStationName;
	private final String[] passStopName;

	/** firstStationName and lastStationName are the line's ends; offStationName is where the leg leaves it. */
	public BusSegment(GeoPoint[] shapes, int length, String consumeTime, String lineName,
			String firstStationName, String lastStationName, String offStationName, String[] passStopName) {
		super(shapes, length, consumeTime);
		this.lineName = lineName;
		this.firstStationName = firstStationName;
		this.lastStationName = lastStationName;
		this.offStationName = offStationName;
		this.passStopName = passStopName == null ? new String[0] : passStopName;
	}

	public String getLineName() {
		return lineName;
	}

	public String getFirstStationName() {
		return firstStationName;
	}

	public String getLastStationName() {
		return lastStationName;
	}

	public String getOffStationName() {
		return offStationName;
	}

	public String[] getPassStopName() {
		return passStopName;
	}

	/** The stops passed. */
	public int getStopNumber() {
		return passStopName.length;
	}
}
