/*
 * Stand-in for the map SDK bundled as com.sydedex.mapapi, which no registry serves: one leg of a route, the points of its path and the leg after it.
 */
package com.sydedex.mapapi.route;

import com.sydedex.mapapi.core.GeoPoint;

public class Segment {
	private final GeoPoint[] shapes;
	private final int length;
	private final String consumeTime;
	private Segment next;

	public Segment(GeoPoint[] shapes, int length, String consumeTime) {
		this.shapes = shapes == null ? new GeoPoint[0] : shapes;
		this.length = length;
		this.consumeTime = consumeTime;
	}

	public GeoPoint[] getShapes() {
		return shapes;
	}

	/** The first point of the path, null for a leg without points. */
	public GeoPoint getFirstPoint() {
		return shapes.length == 0 ? null : shapes[0];
	}

	/** The last point of the path, null for a leg without points. */
	public GeoPoint getLastPoint() {
		return shapes.length == 0 ? null : shapes[shapes.length - 1];
	}

	/** In metres. */
	public int getLength() {
		return length;
	}

	public String getConsumeTime() {
		return consumeTime;
	}

	/** The leg after this one in its route, null for the last. */
	public Segment getNext() {
		return next;
	}

	void setNext(Segment next) {
		this.next = next;
	}
}
