/*
 * Wraps the steps of a com.sydedex.mapapi Route for page script: every public method except the
 * constructor carries @JavascriptInterface. getSegmentList must be called first, because it fills
 * the instance field segmentList and every index lookup reads it. Coordinates come from long E6
 * values, which are cast to double and divided by 1e6. Bus-only fields are read from BusSegment
 * steps and driving or walking fields from DriveWalkSegment steps, with "", 0, -1, null or false
 * for any other step, a missing list or a bad index.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.webkit.JavascriptInterface;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.route.BusSegment;
import com.sydedex.mapapi.route.DriveWalkSegment;
import com.sydedex.mapapi.route.Route;
import com.sydedex.mapapi.route.Segment;

import java.util.ArrayList;

import saf.framework.bae.wrt.bridge.JilApiJsBridge;

public class SegmentJS4SydeDex {
	private static JilApiJsBridge m_oJilApiJsBridge = null; 
	/**
	 * Per instance and rebuilt from scratch on each getSegmentList call.
	 */
	ArrayList<Segment> segmentList = null;

	public SegmentJS4SydeDex(Object param) {
		m_oJilApiJsBridge = (JilApiJsBridge) param;
	}
	/**
	 * Copies getStep(0) through getStep(getStepCount()-1). A null route throws after segmentList
	 * has already been reset to an empty list.
	 */
	@JavascriptInterface
	public  ArrayList<Segment> getSegmentList(Object route) {
		Route itemRoute = (Route)route;
		segmentList = new ArrayList<Segment>();
		for (int i = 0; i < itemRoute.getStepCount(); i++) {
			segmentList.add(itemRoute.getStep(i));
		}
		return segmentList;
	}
	@JavascriptInterface
	public  String getConsumeTime(int index) {
		String time = "";
		if(segmentList!=null){
			try{
				time = segmentList.get(index).getConsumeTime();
			}catch(Exception ex){}
		}
		return time;
	}
	@JavascriptInterface
	public  GeoPoint getFirstPoint(int index) {
		GeoPoint point = null;
		if(segmentList!=null){
			try{
				point = segmentList.get(index).getFirstPoint();
			}catch(Exception ex){}
		}
		return point;
	}
	@JavascriptInterface
	public  GeoPoint getLastPoint(int index) {
		GeoPoint point = null;
		if(segmentList!=null){
			try{
				point = segmentList.get(index).getLastPoint();
			}catch(Exception ex){}
		}
		return point;
	}
	@JavascriptInterface
	public  int getLength(int index) {
		int length = 0;
		if(segmentList!=null){
			try{
				length = segmentList.get(index).getLength();
			}catch(Exception ex){}
		}
		return length;
	}

	@JavascriptInterface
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
		GeoPoint[] pointList = itemSeg.getShapes();
		int len = pointList.length;
		// The cast to double comes before the division, e.g. 39915000 becomes 39.915. Latitude and
		// longitude are joined by ',' and points by ';', and the last point is appended after the
		// loop so that no ';' trails.
		for (int i = 0; i < len-1; i++)
		{
			strBuffer.append((double)pointList[i].getlongLatitudeE6()/1e6).append(',').append((double)pointList[i].getlongLongitudeE6()/1e6).append(';');
		}
		strBuffer.append((double)pointList[len-1].getlongLatitudeE6()/1e6).append(',').append((double)pointList[len-1].getlongLongitudeE6()/1e6);
		return strBuffer.toString();
	}
	@JavascriptInterface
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
	@JavascriptInterface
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
		GeoPoint[] pointList =itemSeg.getShapes();
		// pointIndex indexes the shape array of the chosen step directly.
		return bLatitude?(double)pointList[pointIndex].getlongLatitudeE6()/1e6 : (double)pointList[pointIndex].getlongLongitudeE6()/1e6;
	}
	@JavascriptInterface
	public  boolean isBusSegment(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// A failed lookup leaves itemSeg null, and instanceof on null is false, so a bad index
		// yields false; the bus and drive-walk getters below use the same fallback.
		return itemSeg instanceof BusSegment;
	}
	@JavascriptInterface
	public  String getFirstStationName(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return itemSeg instanceof BusSegment ? ((BusSegment)itemSeg).getFirstStationName() : "";
	}
	@JavascriptInterface
	public  String getLastStationName(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return itemSeg instanceof BusSegment ? ((BusSegment)itemSeg).getLastStationName() : "";
	}
	@JavascriptInterface
	public  String getLineName(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return itemSeg instanceof BusSegment ? ((BusSegment)itemSeg).getLineName() : "";
	}
	@JavascriptInterface
	public  String getOffStationName(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return itemSeg instanceof BusSegment ? ((BusSegment)itemSeg).getOffStationName() : "";
	}
	@JavascriptInterface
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
			// Joins stop names with ';', appending the last one after the loop, e.g. {"A","B"}
			// gives "A;B".
			for (int i = 0; i < passNames.length-1; i++)
				strBuffer.append(passNames[i]).append(';');
			if (passNames.length > 0)
				strBuffer.append(passNames[passNames.length-1]);
		}
		return strBuffer.toString();
	}
	@JavascriptInterface
	public  int getStopNumber(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return itemSeg instanceof BusSegment ? ((BusSegment)itemSeg).getStopNumber() : 0;
	}
	@JavascriptInterface
	public  boolean isDriveWalkSegment(Object segment) {
		Segment itemSeg = (Segment)segment;
		return itemSeg instanceof DriveWalkSegment;
	}
	@JavascriptInterface
	public  boolean isDriveWalkSegmentByIndex(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			// Returns false at once instead of logging the failure.
			return false;
		}
		return itemSeg instanceof DriveWalkSegment;
	}
	
	@JavascriptInterface
	public  int getActionCode(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// -1 stands for a step that is missing or is not a DriveWalkSegment.
		return itemSeg instanceof DriveWalkSegment ? ((DriveWalkSegment)itemSeg).getActionCode() : -1;
	}
	@JavascriptInterface
	public  String getActionDescription(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return itemSeg instanceof DriveWalkSegment ? ((DriveWalkSegment)itemSeg).getActionDescription() : "";
	}
	@JavascriptInterface
	public  String getNextActionDescription(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// Uses the step's getNext link, not the list entry at index + 1.
		if (itemSeg instanceof DriveWalkSegment) {
			// A following step that is not a DriveWalkSegment gives an empty string.
			Segment nextSeg = itemSeg.getNext();
			return nextSeg instanceof DriveWalkSegment?((DriveWalkSegment)nextSeg).getActionDescription():"";
		}
		return "";
	}
	@JavascriptInterface
	public  String getRoadName(int index) {
		Segment itemSeg=null;
		try{
			itemSeg = segmentList.get(index);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// Road names are read only from DriveWalkSegment steps; bus steps give the empty string.
		return  itemSeg instanceof DriveWalkSegment?((DriveWalkSegment)itemSeg).getRoadName() : "";
	}
}
