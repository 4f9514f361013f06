/*
 * Stand-in for the map SDK bundled as com.sydedex.mapapi, which no registry serves: a point in millionths of a degree.
 */
package com.sydedex.mapapi.core;

public class GeoPoint {
	private final long latitudeE6;
	private final long longitudeE6;

	public GeoPoint(long latitudeE6, long longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return (int) latitudeE6;
	}

	public int getLongitudeE6() {
		return (int) longitudeE6;
	}

	public long getlongLatitudeE6() {
		return latitudeE6;
	}

	public long getlongLongitudeE6() {
		return longitudeE6;
	}
}
