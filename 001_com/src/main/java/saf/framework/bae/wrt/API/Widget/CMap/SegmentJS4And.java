/*
 * Wraps the steps of a com.amap.api.search Route so that callers can query them by index.
 * getSegmentList must run first: it copies each step into the instance field segmentList, and
 * every other index-based method reads that list. Bus fields such as station names, line name and
 * stop count are read only from BusSegment steps. Driving and walking fields such as action code,
 * description and road name are read only from DriveWalkSegment steps. Any other step, a missing
 * list or a bad index gives "", 0, -1, null or false. Unlike the other two wrappers, none of these
 * methods carry @JavascriptInterface.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.route.BusSegment;
import com.amap.api.search.route.DriveWalkSegment;
import com.amap.api.search.route.Route;
import com.amap.api.search.route.Segment;

import java.util.ArrayList;

import saf.framework.bae.wrt.bridge.JilApiJsBridge;

public class SegmentJS4And {
	private static JilApiJsBridge m_oJilApiJsBridge = null; 
	/**
	 * An instance field, unlike the static list in SegmentJS, so each wrapper keeps its own steps.
	 */
	ArrayList<Segment> segmentList = null;

	public SegmentJS4And(Object param) {
		m_oJilApiJsBridge = (JilApiJsBridge) param;
	}
	/**
	 * Builds a fresh list from getStep(0) through getStep(getStepCount()-1). A null route throws a
	 * NullPointerException after segmentList has already been reset to an empty list.
	 */
	public ArrayList<Segment> getSegmentList(Object route) {
		Route itemRoute = (Route)route;
		segmentList = new ArrayList<Segment>();
		for (int i = 0; i < itemRoute.getStepCount(); i++) {
			segmentList.add(itemRoute.getStep(i));
		}
		return segmentList;
	}
	public  String getConsumeTime(int index) {
		String time = "";
		if(segmentList!=null){
			try{
				// Any exception from the lookup, including one from a bad index, is swallowed and
				// leaves the empty string.
				time = segmentList.get(index).getConsumeTime();
			}catch(Exception ex){}
		}
		return time;
	}

	public  LatLonPoint getFirstPoint(int index) {
		LatLonPoint point = null;
		if(segmentList!=null){
			try{
				point = segmentList.get(index).getFirstPoint();
			}catch(Exception ex){}
		}
		return point;
	}

	public  LatLonPoint getLastPoint(int index) {
		LatLonPoint point = null;
		if(segmentList!=null){
			try{
				point = segmentList.get(index).getLastPoint();
			}catch(Exception ex){}
		}
		return point;
	}

	public  int getLength(int index) {
		int length = 0;
		if(segmentList!=null){
			try{
				length = segmentList.get(index).getLength();
			}catch(Exception ex){}
		}
		return length;
	}


	public  String getSegmentPointsToString(int index) {
		if(segmentList==null)
			return "";
		StringBuffer strBuffer = new StringBuffer();
		Segment itemSeg = null;
		try{
			itemSeg = segmentList.get(index);	
		}catch(Exception ex){
			ex.printStackTrace();
		}
		if(itemSeg == null)
			return "";
		LatLonPoint[] pointList = itemSeg.getShapes();
		int len = pointList.length;
		// Latitude and longitude are used as returned, with no 1e6 scaling. They are joined by ','
		// and points are separated by ';', the last point being appended after the loop so that no
		// separator trails, e.g. "30.1,120.2;30.3,120.4".
		for (int i = 0; i < len-1; i++)
		{
			strBuffer.append(pointList[i].getLatitude()).append(',').append(pointList[i].getLongitude()).append(';');
		}
		strBuffer.append(pointList[len-1].getLatitude()).append(',').append(pointList[len-1].getLongitude());
		return strBuffer.toString();
	}

	/**
	 * Returns the number of shape points in the step at index, not the number of steps; 0 when no
	 * list is stored, and a bad index is caught and leaves 0.
	 */
	public  int getSegmentsCount(int index) {
		if(segmentList==null)
			return 0;
		int count = 0;
		try
		{
			count = segmentList.get(index).getShapes().length;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return count;
	}

	public  double getSegmentPoint(int index, int pointIndex, boolean bLatitude) {
		if(segmentList==null)
			return -1;
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		if(itemSeg == null)
			return -1;
		LatLonPoint[] pointList =itemSeg.getShapes();
		// pointIndex indexes the step's shape array directly.
		return bLatitude?pointList[pointIndex].getLatitude():pointList[pointIndex].getLongitude();
	}

	public  boolean isBusSegment(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// A failed lookup leaves itemSeg null, and instanceof is false for null, so a bad index or
		// a missing list gives false; the methods below rely on this same pattern for their
		// defaults.
		return itemSeg instanceof BusSegment;
	}

	public  String getFirstStationName(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return itemSeg instanceof BusSegment ? ((BusSegment)itemSeg).getFirstStationName() : "";
	}

	public  String getLastStationName(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return itemSeg instanceof BusSegment ? ((BusSegment)itemSeg).getLastStationName() : "";
	}

	public  String getLineName(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return itemSeg instanceof BusSegment ? ((BusSegment)itemSeg).getLineName() : "";
	}

	public  String getOffStationName(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return itemSeg instanceof BusSegment ? ((BusSegment)itemSeg).getOffStationName() : "";
	}

	public  String  getPassStopsToString(int index) {
		StringBuffer strBuffer = new StringBuffer();
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// An empty name array gives an empty string.
		if(itemSeg instanceof BusSegment){
			String[] passNames = ((BusSegment)itemSeg).getPassStopName();
			// Names are joined with ';' and the last one is added after the loop so that no
			// separator trails, e.g. {"A","B","C"} gives "A;B;C".
			for (int i = 0; i < passNames.length-1; i++)
				strBuffer.append(passNames[i]).append(';');
			if (passNames.length > 0)
				strBuffer.append(passNames[passNames.length-1]);
		}
		return strBuffer.toString();
	}

	public  int getStopNumber(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return itemSeg instanceof BusSegment ? ((BusSegment)itemSeg).getStopNumber() : 0;
	}

	public  boolean isDriveWalkSegment(Object segment) {
		Segment itemSeg = (Segment)segment;
		return itemSeg instanceof DriveWalkSegment;
	}

	public  boolean isDriveWalkSegmentByIndex(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			// Returns false at once instead of logging, unlike the other lookups.
			return false;
		}
		return itemSeg instanceof DriveWalkSegment;
	}

	public  int getActionCode(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// -1 marks a step that is not a DriveWalkSegment or could not be found.
		return itemSeg instanceof DriveWalkSegment ? ((DriveWalkSegment)itemSeg).getActionCode() : -1;
	}

	public  String getActionDescription(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return itemSeg instanceof DriveWalkSegment ? ((DriveWalkSegment)itemSeg).getActionDescription() : "";
	}

	public  String getNextActionDescription(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// Follows the step's own getNext link rather than reading segmentList at index + 1.
		if (itemSeg instanceof DriveWalkSegment) {
			// If the following step is not a DriveWalkSegment (or is missing), "" is returned.
			Segment nextSeg = itemSeg.getNext();
			return nextSeg instanceof DriveWalkSegment?((DriveWalkSegment)nextSeg).getActionDescription():"";
		}
		return "";
	}

	public  String getRoadName(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return  itemSeg instanceof DriveWalkSegment?((DriveWalkSegment)itemSeg).getRoadName() : "";
	}
}
