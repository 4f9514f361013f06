/*
 * Stand-in for AMap's old 2D search SDK (package com.amap.api.search), which no registry serves (the served com.amap.api:search is the later com.amap.api.services one): a point in degrees.
 */
package com.amap.api.search.core;

public class LatLonPoint {
	private final double latitude;
	private final double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
