/*
 * Turns one step of a com.baidu.mapapi route line (transit, driving or walking) into a segment of
 * E6-scaled points, a line name and instruction text, and exposes these to page JavaScript through
 * annotated getters. The constructor picks a branch by the step's runtime type, converts the
 * entrance, exit and way points, and passes them to init, which fills the shared fields in one
 * place. A step of any other type, or the no-argument constructor, leaves every field null and
 * stopNumber at 0. convert2Array is a separate helper that flattens nested point lists without
 * touching the segment's fields.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.webkit.JavascriptInterface;

import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;

import saf.framework.bae.wrt.view.fitview.BAEGeoPoint;

public class Segment {

	private BAEGeoPoint firstPoint;

	private BAEGeoPoint lastPoint;

	/**
	 * Way points in the order the step lists them. After the step constructor runs for a known
	 * step type, the list is empty rather than null.
	 */
	private ArrayList<BAEGeoPoint> arrayPoint;//包含了折角点

	/**
	 * Only the transit branch sets this. Driving and walking segments keep 0, whatever number is
	 * passed.
	 */
	private int stopNumber;

	private String lineName;

	/**
	 * No constructor path sets this, so it stays null until setOffStationName is called.
	 */
	private String offStationName;

	private String actionDescription;

	public Segment() {

	}

	/**
	 * The entrance and the exit must both be present, because their getLocation results are read
	 * without a check.
	 */
	public Segment(Object step, int stopNumber) {

		if (step instanceof TransitRouteLine.TransitStep) {
			// Degrees are scaled by a million, so latitude 39.915 becomes 39915000.0 before it
			// reaches BAEGeoPoint.
			int latE6 = 1000000;
			BAEGeoPoint first = new BAEGeoPoint(((TransitRouteLine.TransitStep) step).getEntrance().getLocation().latitude * latE6, ((TransitRouteLine.TransitStep) step)
					.getEntrance().getLocation().longitude * latE6);
			BAEGeoPoint last = new BAEGeoPoint(((TransitRouteLine.TransitStep) step).getExit().getLocation().latitude * latE6, ((TransitRouteLine.TransitStep) step).getExit()
					.getLocation().longitude * latE6);

			ArrayList<BAEGeoPoint> array = new ArrayList<BAEGeoPoint>();
			// A null or empty way point list leaves array empty, not null.
			if (((TransitRouteLine.TransitStep) step).getWayPoints() != null && ((TransitRouteLine.TransitStep) step).getWayPoints().size() > 0) {
				for (int i = 0; i < ((TransitRouteLine.TransitStep) step).getWayPoints().size(); i++) {
					BAEGeoPoint waypoint = new BAEGeoPoint(((TransitRouteLine.TransitStep) step).getWayPoints().get(i).latitude * latE6, ((TransitRouteLine.TransitStep) step)
							.getWayPoints().get(i).longitude * latE6);
					array.add(waypoint);
				}
			}

			// A step without vehicle info gets the same label as the walking branch; otherwise the
			// vehicle title is used.
			String lineName = ((TransitRouteLine.TransitStep) step).getVehicleInfo() != null ? ((TransitRouteLine.TransitStep) step).getVehicleInfo().getTitle() : "步行";
			String actionDescription = ((TransitRouteLine.TransitStep) step).getInstructions();
			init(first, last, array, lineName, actionDescription);
			// This is the only branch that records the stop number.
			setStopNumber(stopNumber);
		} else if (step instanceof DrivingRouteLine.DrivingStep) {
			int latE6 = 1000000;
			
			BAEGeoPoint first = new BAEGeoPoint(((DrivingRouteLine.DrivingStep) step).getEntrance().getLocation().latitude * latE6, ((DrivingRouteLine.DrivingStep) step)
					.getEntrance().getLocation().longitude * latE6);
			BAEGeoPoint last = new BAEGeoPoint(((DrivingRouteLine.DrivingStep) step).getExit().getLocation().latitude * latE6, ((DrivingRouteLine.DrivingStep) step).getExit()
					.getLocation().longitude * latE6);
			
			ArrayList<BAEGeoPoint> array = new ArrayList<BAEGeoPoint>(); 
			if (((DrivingRouteLine.DrivingStep) step).getWayPoints() != null && ((DrivingRouteLine.DrivingStep) step).getWayPoints().size() > 0) {
				for (int i = 0; i < ((DrivingRouteLine.DrivingStep) step).getWayPoints().size(); i++) {
					BAEGeoPoint waypoint = new BAEGeoPoint((((DrivingRouteLine.DrivingStep) step).getWayPoints().get(i)).latitude * latE6, ((DrivingRouteLine.DrivingStep) step)
							.getWayPoints().get(i).longitude * latE6);
					array.add(waypoint);
				}
			}
			

			// Driving segments always get this fixed label, never a road or vehicle name.
			String lineName = "驾车";
			String actionDescription = ((DrivingRouteLine.DrivingStep) step).getInstructions();
			init(first, last, array, lineName, actionDescription);
		} else if (step instanceof WalkingRouteLine.WalkingStep) {
			int latE6 = 1000000;
			BAEGeoPoint first = new BAEGeoPoint(((WalkingRouteLine.WalkingStep) step).getEntrance().getLocation().latitude * latE6, ((WalkingRouteLine.WalkingStep) step)
					.getEntrance().getLocation().longitude * latE6);
			BAEGeoPoint last = new BAEGeoPoint(((WalkingRouteLine.WalkingStep) step).getExit().getLocation().latitude * latE6, ((WalkingRouteLine.WalkingStep) step).getExit()
					.getLocation().longitude * latE6);

			ArrayList<BAEGeoPoint> array = new ArrayList<BAEGeoPoint>();
			if (((WalkingRouteLine.WalkingStep) step).getWayPoints() != null && ((WalkingRouteLine.WalkingStep) step).getWayPoints().size() > 0) {
				for (int i = 0; i < ((WalkingRouteLine.WalkingStep) step).getWayPoints().size(); i++) {
					BAEGeoPoint waypoint = new BAEGeoPoint(((WalkingRouteLine.WalkingStep) step).getWayPoints().get(i).latitude * latE6,
							((WalkingRouteLine.WalkingStep) step).getWayPoints().get(i).longitude * latE6);
					array.add(waypoint);
				}
			}

			String lineName = "步行";
			String actionDescription = ((WalkingRouteLine.WalkingStep) step).getInstructions();
			init(first, last, array, lineName, actionDescription);
		}

	}

	/**
	 * Sets the five shared fields together so that every branch fills them the same way.
	 * stopNumber is left out and is set by the caller.
	 */
	private void init(BAEGeoPoint firstPoint, BAEGeoPoint lastPoint, ArrayList<BAEGeoPoint> arrayPoint, String lineName, String actionDescription) {
		setFirstPoint(firstPoint);
		setLastPoint(lastPoint);
		setArrayPoint(arrayPoint);
		setLineName(lineName);
		setActionDescription(actionDescription);
	}

	/**
	 * Concatenates the inner lists in order, so [[a, b], [c]] gives [a, b, c]. A null input
	 * returns null, an empty outer list returns an empty list, and a null inner list throws
	 * NullPointerException.
	 */
	public ArrayList<GeoPoint> convert2Array(ArrayList<ArrayList<GeoPoint>> arrayListOfRoad) {
		ArrayList<GeoPoint> array = null;
		if (arrayListOfRoad != null) {
			array = new ArrayList<GeoPoint>();
			for (ArrayList<GeoPoint> segArray : arrayListOfRoad) {
				for (GeoPoint geo : segArray) {
					array.add(geo);
				}
			}

		}
		return array;
	}

	@JavascriptInterface
	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	@JavascriptInterface
	public int getStopNumber() {
		return stopNumber;
	}

	public void setStopNumber(int stopNumber) {
		this.stopNumber = stopNumber;
	}

	@JavascriptInterface
	public BAEGeoPoint getFirstPoint() {
		return firstPoint;
	}

	public void setFirstPoint(BAEGeoPoint firstPoint) {
		this.firstPoint = firstPoint;
	}

	@JavascriptInterface
	public BAEGeoPoint getLastPoint() {
		return lastPoint;
	}

	public void setLastPoint(BAEGeoPoint lastPoint) {
		this.lastPoint = lastPoint;
	}

	@JavascriptInterface
	public ArrayList<BAEGeoPoint> getArrayPoint() {
		return arrayPoint;
	}

	public void setArrayPoint(ArrayList<BAEGeoPoint> arrayPoint) {
		this.arrayPoint = arrayPoint;
	}

	@JavascriptInterface
	public String getOffStationName() {
		return offStationName;
	}

	public void setOffStationName(String offStationName) {
		this.offStationName = offStationName;
	}

	@JavascriptInterface
	public String getActionDescription() {
		return actionDescription;
	}

	public void setActionDescription(String actionDescription) {
		this.actionDescription = actionDescription;
	}
}
