package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK (no registry serves it): a bus line search's result, the error it
 * ended with and the line found (its name, stops, hours, company and whether a monthly ticket
 * holds).
 */
public class BusLineResult extends SearchResult {
    private String busLineName;
    private final List<RouteNode> stations = new ArrayList<RouteNode>();
    private Date startTime;
    private Date endTime;
    private String busCompany;
    private boolean monthTicket;

    public String getBusLineName() {
        return busLineName;
    }

    public List<RouteNode> getStations() {
        return stations;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getBusCompany() {
        return busCompany;
    }

    public boolean isMonthTicket() {
        return monthTicket;
    }
}
