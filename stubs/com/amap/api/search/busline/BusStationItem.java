/*
 * Stand-in for AMap's old 2D search SDK (package com.amap.api.search), which no registry serves (the served com.amap.api:search is the later com.amap.api.services one): a stop of a bus line.
 */
package com.amap.api.search.busline;

import com.amap.api.search.core.LatLonPoint;

public class BusStationItem {
	private final String mCode;
	private final String mName;
	private final LatLonPoint mCoord;

	public BusStationItem(String code, String name, LatLonPoint coord) {
		this.mCode = code;
		this.mName = name;
		this.mCoord = coord;
	}

	public String getmCode() {
		return mCode;
	}

	public String getmName() {
		return mName;
	}

	public LatLonPoint getmCoord() {
		return mCoord;
	}
}
