/*
 * Exposes the segments of a route to page script through methods marked @JavascriptInterface,
 * reading each segment by index from the static segmentList. getSegmentList must be called first:
 * it stores the route's segments, and every index-based getter reads that stored list. Until a
 * list is stored, the getters return null, -1, 0 or an empty string. Coordinates come back in
 * degrees, computed by dividing the integer E6 values by 1e6.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.webkit.JavascriptInterface;

import com.baidu.mapapi.model.inner.GeoPoint;

import java.util.ArrayList;

import saf.framework.bae.wrt.bridge.JilApiJsBridge;
import saf.framework.bae.wrt.view.fitview.BAEArrayList;
import saf.framework.bae.wrt.view.fitview.BAEGeoPoint;

public class SegmentJS {
	private static JilApiJsBridge m_oJilApiJsBridge = null; 
	/**
	 * Static, so the list stored through any instance is the one every instance reads; only
	 * getSegmentList with a non-null route replaces it.
	 */
	public static BAEArrayList<Segment> segmentList = null;

	public SegmentJS(Object param) {
		m_oJilApiJsBridge = (JilApiJsBridge) param;
	}
	/**
	 * A null route keeps the previously stored list and returns it, so the result can belong to an
	 * earlier route.
	 */
	@JavascriptInterface
	public  BAEArrayList<Segment> getSegmentList(Object route) {
		Route itemRoute = (Route)route;
		if(itemRoute != null)
			segmentList = itemRoute.getSegments();	
		return segmentList;
	}
	@JavascriptInterface
	public  ArrayList<BAEGeoPoint> getSegmentArrayPoint(int index) {
		ArrayList<BAEGeoPoint> pointList = null;
		try
		{
			// A bad index throws inside the try and is swallowed, leaving null.
			if (segmentList != null)
			{
				Segment itemSegment = segmentList.get(index);
				pointList = itemSegment.getArrayPoint();
			}
		}
		catch(Exception e)
		{}
		return pointList;
	}
	@JavascriptInterface
	public  Segment getSegment(int index) {
		Segment itemSegment = null;
		try
		{
			if (segmentList != null)
				itemSegment = segmentList.get(index);
		}
		catch(Exception e)
		{}
		return itemSegment;
	}
	@JavascriptInterface
	public  String getConsumeTime(int index) {
		return "";
	}
	/**
	 * Each of the two getSegment calls repeats the lookup; a bad index gives null rather than an
	 * exception.
	 */
	@JavascriptInterface
	public  GeoPoint getFirstPoint(int index) {
		return getSegment(index)!=null? getSegment(index).getFirstPoint() : null;
	}
	@JavascriptInterface
	public  GeoPoint getLastPoint(int index) {
		return getSegment(index)!=null? getSegment(index).getLastPoint() : null;
	}
	@JavascriptInterface
	public  int getLength(int index) {
		return 0;
	}
	/**
	 * The index argument is not used; the result is the size of the stored list, or 0 when no list
	 * is stored.
	 */
	@JavascriptInterface
	public  int getSegmentsCount(int index) {
		return segmentList!=null?segmentList.size():0;
	}
	@JavascriptInterface
	public  double getSegmentPoint(int index, int pointIndex, boolean bLatitude){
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
		ArrayList<BAEGeoPoint> pointList = itemSeg.getArrayPoint();
		// Integer E6 values are divided by 1e6 to give degrees, e.g. 31230000 becomes 31.23.
		return bLatitude?(pointList.get(pointIndex).getLatitudeE6()/1e6) : (pointList.get(pointIndex).getLongitudeE6()/1e6);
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
		ArrayList<BAEGeoPoint> pointList = itemSeg.getArrayPoint();
		int len = pointList.size();
		// Every value is followed by a comma and the last point is appended after the loop, so
		// points run on as lat,lng,lat,lng with no trailing comma, e.g. "1.5,2.5,3.5,4.5" for two
		// points.
		for (int i = 0; i < len-1; i++)
		{
			strBuffer.append(pointList.get(i).getLatitudeE6()/1e6).append(',').append(pointList.get(i).getLongitudeE6()/1e6).append(',');
		}
		strBuffer.append(pointList.get(len-1).getLatitudeE6()/1e6).append(',').append(pointList.get(len-1).getLongitudeE6()/1e6);
		return strBuffer.toString();
	}
	@JavascriptInterface
	public  boolean isBusSegment(int index) {
		return false;
	}
	@JavascriptInterface
	public  String getFirstStationName(int index) {
		return "";
	}
	@JavascriptInterface
	public  String getLastStationName(int index) {
		return "";
	}
	@JavascriptInterface
	public  String getLineName(int index) {
		return getSegment(index)!=null?getSegment(index).getLineName():"";
	}
	@JavascriptInterface
	public  String getOffStationName(int index) {
		String name = "";
		try{
			// With no stored list itemSeg is null and the call on the next line throws; that
			// exception, like one from a bad index, is caught and leaves the empty string.
			Segment itemSeg = segmentList!=null?segmentList.get(index):null;
			name = itemSeg.getOffStationName();
		}catch(Exception ex){}
		return name;
	}
	@JavascriptInterface
	public  String  getPassStopsToString(int index) {
		//TODO 获取乘坐公交路线经过的站点信息
		return "";
	}
	@JavascriptInterface
	public  int getStopNumber(int index) {
		return getSegment(index)!=null?getSegment(index).getStopNumber():0;
	}
	@JavascriptInterface
	public  boolean isDriveWalkSegment(Object segment) {
		Segment itemSeg = (Segment)segment;
		return false;
	}
	@JavascriptInterface
	public  boolean isDriveWalkSegmentByIndex(int index) {
		return false;
	}
	
	public  int getActionCode(int index) {
		return -1;
	}
	@JavascriptInterface
	public  String getActionDescription(int index) {
		return getSegment(index)!=null?getSegment(index).getActionDescription():"";
	}
	@JavascriptInterface
	public  String getNextActionDescription(int index) {
		String description = "";
		try{
			// Reads the step after index, so the last index falls out of range, is caught, and
			// gives the empty string.
			Segment itemSeg = segmentList!=null?segmentList.get(index + 1):null;
			description = itemSeg.getActionDescription();
		}catch(Exception ex){}
		return description;
	}
	public  String getRoadName(int index) {
		return "";
	}
}
