/*
 * Flattens one bus line into a plain record. It takes a Baidu BusLineResult and its RouteLine, and
 * the constructor hands them to setProperty. setProperty copies the line name, terminal names,
 * stations, path points, service times, length, company and month-ticket flag into fields read
 * through getters. Stations are wrapped as BusStation with the given city name. Path points are
 * gathered from every route step's way points. The public setters let callers overwrite any copied
 * value afterwards.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class BusLineItem  {
    private String lineId;
    private int type;
    private String name;
    private String terminalName;
    private String frontName;
    private ArrayList<BusStation> stations;
    private ArrayList<GeoPoint> points;
    private String startTime;
    private String endTime;
    private double length;
    private String company;
    private boolean commutationTicket;
    private String description;
    /**
     * Each instance has its own formatter. Start and end times are stored as text in
     * year-month-day hour:minute form under the default locale.
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
    private RouteLine<RouteStep> busRoute;
    private BusLineResult busLineResult;
    
    
    public BusLineItem(String cityName,int type,String lineId, 
    		RouteLine<RouteStep> busRoute,BusLineResult busLineResult){
    	// Both sources must be stored before setProperty runs, because it reads from each of them.
    	this.busRoute = busRoute;
    	this.busLineResult = busLineResult;
    	setProperty( type,lineId,cityName);
    }
    
    private void setProperty( int type, String lineId,String cityName){
        // Maps the incoming type code: 2 becomes 0, 4 becomes 1, and any other value becomes -1.
        int busType = -1;
        if( type == 2){
            busType = 0;
        }else if( type == 4){
            busType = 1;
        }
        setType(busType);
        setLineId(lineId);
        setName(busLineResult.getBusLineName());
        // The count is read once. getStations() is then called again on each pass of the loop.
        int stationSize = busLineResult.getStations().size();
        // Terminal and front names come from the route's end and start nodes, not from the station
        // list.
        setTerminalName(busRoute.getTerminal().getTitle());
        setFrontName(busRoute.getStarting().getTitle());
        ArrayList<BusStation> busStations = new ArrayList<BusStation>();
        for (int i=0;i<stationSize;i++){
        	RouteNode node =busLineResult.getStations().get(i);
        	BusStation busStation = new BusStation(node, cityName);
        	busStations.add( busStation );
        }
        setStations(busStations);
        List<RouteStep> busStep = busRoute.getAllStep();
        // With no steps, pointList stays null, so getPoints returns null rather than an empty
        // list. Steps without way points are skipped: steps holding 3 and 0 way points yield 3
        // points.
        ArrayList<GeoPoint> pointList = null;
        if(busStep!= null&&busStep.size()>0){
        	pointList = new ArrayList<GeoPoint>();
        	for(RouteStep step:busStep){
        		List<LatLng> normalPoints = step.getWayPoints();
        		if(normalPoints==null||normalPoints.size()<=0){
        			continue;
        		}
        		for(LatLng latlon:normalPoints){
        			// Copies latitude and longitude as doubles, in that order, with no E6 scaling.
        			pointList.add(new GeoPoint(latlon.latitude,latlon.longitude));
        		}
        	}
        }
        setPoints(pointList);
        
        setStartTime(dateFormat.format(busLineResult.getStartTime()));
        
        setEndTime(dateFormat.format(busLineResult.getEndTime()));
        // The length comes from the route, not from the bus line result.
        setLength(busRoute.getDistance());
        setCompany(busLineResult.getBusCompany());
        setCommutationTicket(busLineResult.isMonthTicket());
    }
    
    /**
     * Joins the sublists in order; for example [[a,b],[c]] becomes [a,b,c]. A null input gives
     * null and an empty input gives an empty list. setProperty does not use this method.
     */
    public ArrayList<GeoPoint> convert2Array(ArrayList<ArrayList<GeoPoint>> sourcePoints){
        ArrayList<GeoPoint> result = null;
        if( sourcePoints != null ){
            result = new ArrayList<GeoPoint>();
            Iterator<ArrayList<GeoPoint>> iterator = sourcePoints.iterator();
            while( iterator.hasNext() ){
                ArrayList<GeoPoint> subList = iterator.next();
                for (GeoPoint p : subList){
                    result.add( p );
                }
            }
        }
        return result;
    }
    
    public String getLineId() {
        return lineId;
    }
    
    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getTerminalName() {
        return terminalName;
    }
    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }
    public String getFrontName() {
        return frontName;
    }
    public void setFrontName(String frontName) {
        this.frontName = frontName;
    }
    public ArrayList<BusStation> getStations() {
        return stations;
    }
    public void setStations(ArrayList<BusStation> stations) {
        this.stations = stations;
    }
    public ArrayList<GeoPoint> getPoints() {
        return points;
    }
    public void setPoints(ArrayList<GeoPoint> points) {
        this.points = points;
    }
    public String getStartTime() {
        return startTime;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getEndTime() {
        return endTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public double getLength() {
        return length;
    }
    public void setLength(double length) {
        this.length = length;
    }
    public String getCompany() {
        return company;
    }
    public void setCompany(String company) {
        this.company = company;
    }
    /**
     * Returns the flag set by setCommutationTicket.
     */
    public boolean isCommunicationTicket() {
        return commutationTicket;
    }
    public void setCommutationTicket(boolean commutationTicket) {
        this.commutationTicket = commutationTicket;
    }
    /**
     * Not filled by the constructor, so this stays null until setDescription is called.
     */
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
	/**
	 * Gives access to route data that setProperty did not copy.
	 */
	public RouteLine<RouteStep> getBusRoute() {
		return busRoute;
	}
}
