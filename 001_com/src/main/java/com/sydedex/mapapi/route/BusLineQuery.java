/*
 * Holds a bus line search made of a query string, a category and an optional city, and throws at
 * construction when both query string and category are empty.
 */
package com.sydedex.mapapi.route;

import com.sydedex.mapapi.core.CoreUtil;

public class BusLineQuery{
	
	private String queryString;
	private String category;
	private String city;
    String lineKeyword,lineId,lineName,stationName;

	
	public BusLineQuery(String queryString,String category){
		// Passes a null city, so the same validation applies.
		this(queryString,category,null);
	}
	
	public BusLineQuery(String queryString,String category,String city){
		this.queryString = queryString;
		this.category = category;
		this.city = city;
		// Runs after the assignments because isValid reads the fields; city is not checked, so it
		// may stay null.
		if(!isValid()){
			throw new IllegalArgumentException("Empty query or catagory");
		}
	}

	public String getQueryString() {
		return queryString;
	}
	
	public String getCategory(){
		return category;
	}
	
	public String getCity(){
		return city;
	}
	
	// Valid as long as at least one of query string and category is non-empty
	private boolean isValid(){
		if(CoreUtil.isEmpty(queryString)&&CoreUtil.isEmpty(category)){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Static nested holder, so these constants are reachable without a query instance.
	 */
	public static class SearchType{
		public static final String BY_STATION_NAME = "bus_line_station";
		public static final String BY_LINE_NAME = "bus_line_name";
		public static final String BY_ID = "bus_line_id";
	}
}
