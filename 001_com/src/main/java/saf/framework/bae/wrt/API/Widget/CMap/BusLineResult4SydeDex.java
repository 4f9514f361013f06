/*
 * Builds the station and shape-point strings for this provider's bus line results, in the same
 * layout as the AMap and Baidu variants, with the station code first. A null item, or a null or
 * empty list, gives an empty string.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import com.sydedex.mapapi.core.GeoPoint;

import java.util.ArrayList;

public class BusLineResult4SydeDex {
	public static String getStations(com.sydedex.mapapi.route.BusLineItem busLineItem) {
		if (busLineItem == null) {
			return "";
		} else {
			StringBuffer busLineStationsInfo = new StringBuffer();
			ArrayList<com.sydedex.mapapi.route.BusLineItem.BusStationItem> busStationItems = busLineItem.getStations();
			if (busStationItems == null || busStationItems.size() == 0) {
				return "";
			} else {
				int total = busStationItems.size();
				// Each record is code, name, latitude and longitude joined by %$%. Records are
				// joined by @$@, with none after the last record because j is the last index.
				for (int i = 0, j = total - 1; i < total; i++) {
					com.sydedex.mapapi.route.BusLineItem.BusStationItem busStationItem = busStationItems.get(i);
					busLineStationsInfo.append(busStationItem.getCode());
					busLineStationsInfo.append(FIELD_SEPARATOR);
					busLineStationsInfo.append(busStationItem.getStationName());
					busLineStationsInfo.append(FIELD_SEPARATOR);
					GeoPoint stationPoint = busStationItem.getStationCoord();
					// 10e5 is 10 × 10^5, i.e. 1,000,000, so this is the usual micro-degree
					// conversion: 116404000 becomes 116.404. The double divisor keeps the
					// fraction.
					busLineStationsInfo.append(stationPoint.getlongLatitudeE6()/10e5);
					busLineStationsInfo.append(FIELD_SEPARATOR);
					busLineStationsInfo.append(stationPoint.getlongLongitudeE6()/10e5);
					if (i != j) {
						busLineStationsInfo.append(STATION_SEPARATOR);
					}
				}

				return busLineStationsInfo.toString();
			}
		}
	}

	public static String getPoints(com.sydedex.mapapi.route.BusLineItem busLineItem) {
		if (busLineItem == null) {
			return "";
		} else {
			StringBuffer busLinePointsInfo = new StringBuffer();
			ArrayList<GeoPoint> busLinePoints = busLineItem.getXys();
			if (busLinePoints == null || busLinePoints.size() == 0) {
				return "";
			} else {
				int total = busLinePoints.size();
				// Points flatten to lat,lon,lat,lon with commas only, so a single point yields
				// just lat,lon.
				for (int i = 0, j = total - 1; i < total; i++) {
					GeoPoint busLinePoint = busLinePoints.get(i);
					busLinePointsInfo.append(busLinePoint.getlongLatitudeE6()/10e5);
					busLinePointsInfo.append(POINT_SEPARATOR);
					busLinePointsInfo.append(busLinePoint.getlongLongitudeE6()/10e5);
					if (i != j) {
						busLinePointsInfo.append(POINT_SEPARATOR);
					}
				}
				return busLinePointsInfo.toString();
			}
		}
	}

	private final static String FIELD_SEPARATOR = "%$%";
	private final static String POINT_SEPARATOR = ",";
	private final static String STATION_SEPARATOR = "@$@";
}
