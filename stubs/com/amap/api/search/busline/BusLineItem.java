/*
 * Stand-in for AMap's old 2D search SDK (package com.amap.api.search), which no registry serves (the served com.amap.api:search is the later com.amap.api.services one): a bus line, its stops and the points of its path.
 */
package com.amap.api.search.busline;

import com.amap.api.search.core.LatLonPoint;

import java.util.ArrayList;

public class BusLineItem {
	private final String mLineId;
	private final ArrayList<BusStationItem> mStations;
	private final ArrayList<LatLonPoint> mXys;

	public BusLineItem(String lineId, ArrayList<BusStationItem> stations, ArrayList<LatLonPoint> xys) {
		this.mLineId = lineId;
		this.mStations = stations;
		this.mXys = xys;
	}

	public String getmLineId() {
		return mLineId;
	}

	public ArrayList<BusStationItem> getmStations() {
		return mStations;
	}

	public ArrayList<LatLonPoint> getmXys() {
		return mXys;
	}
}
