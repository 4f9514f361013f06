/*
 * Stand-in for the map SDK bundled as com.sydedex.mapapi, which no registry serves: one leg of a route and the points of its path.
 */
package com.sydedex.mapapi.route;

import com.sydedex.mapapi.core.GeoPoint;

public class Segment {
	private final GeoPoint[] shapes;

	public Segment(GeoPoint[] shapes) {
		this.shapes = shapes == null ? new GeoPoint[0] : shapes;
	}

	public GeoPoint[] getShapes() {
		return shapes;
	}
}
