/*
 * Stand-in for the map SDK bundled as com.sydedex.mapapi, which no registry serves: a bus line, its stops and the points of its path.
 */
package com.sydedex.mapapi.route;

import com.sydedex.mapapi.core.GeoPoint;

import java.util.ArrayList;

public class BusLineItem {

	/** A stop of the line. */
	public static class BusStationItem {
		private final String code;
		private final String stationName;
		private final GeoPoint stationCoord;

		public BusStationItem(String code, String stationName, GeoPoint stationCoord) {
			this.code = code;
			this.stationName = stationName;
			this.stationCoord = stationCoord;
		}

		public String getCode() {
			return code;
		}

		public String getStationName() {
			return stationName;
		}

		public GeoPoint getStationCoord() {
			return stationCoord;
		}
	}

	private final String lineId;
	private final ArrayList<BusStationItem> stations;
	private final ArrayList<GeoPoint> xys;

	public BusLineItem(String lineId, ArrayList<BusStationItem> stations, ArrayList<GeoPoint> xys) {
		this.lineId = lineId;
		this.stations = stations;
		this.xys = xys;
	}

	public String getLineId() {
		return lineId;
	}

	public ArrayList<BusStationItem> getStations() {
		return stations;
	}

	public ArrayList<GeoPoint> getXys() {
		return xys;
	}
}
