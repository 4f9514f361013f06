/*
 * Stand-in for AMap's old 2D search SDK (package com.amap.api.search), which no registry serves (the served com.amap.api:search is the later com.amap.api.services one): one leg of a route, the points of its path and the leg after it.
 */
package com.amap.api.search.route;

import com.amap.api.search.core.LatLonPoint;

public class Segment {
	private final LatLonPoint[] shapes;
	private final int length;
	private final String consumeTime;
	private Segment next;

	public Segment(LatLonPoint[] shapes, int length, String consumeTime) {
		this.shapes = shapes == null ? new LatLonPoint[0] : shapes;
		this.length = length;
		this.consumeTime = consumeTime;
	}

	public LatLonPoint[] getShapes() {
		return shapes;
	}

	/** The first point of the path, null for a leg without points. */
	public LatLonPoint getFirstPoint() {
		return shapes.length == 0 ? null : shapes[0];
	}

	/** The last point of the path, null for a leg without points. */
	public LatLonPoint getLastPoint() {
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
