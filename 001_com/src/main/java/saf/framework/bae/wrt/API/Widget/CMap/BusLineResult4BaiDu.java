/*
 * Builds the station and shape-point strings for Baidu bus line results, in the same field and
 * separator layout as BusLineResult4And, with the station's city code in the first field. A null
 * item, or a null or empty list, gives an empty string.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import com.baidu.mapapi.model.inner.GeoPoint;

import java.util.ArrayList;

public class BusLineResult4BaiDu {
	public static String getStations(BusLineItem busLineItem) {
		if (busLineItem == null) {
			return "";
		} else {
			StringBuffer busLineStationsInfo = new StringBuffer();
			ArrayList<BusStation> busStationItems = busLineItem.getStations();
			if (busStationItems == null || busStationItems.size() == 0) {
				return "";
			} else {
				int total = busStationItems.size();
				// j marks the last station, so @$@ appears only between records, never after the
				// last one.
				for (int i = 0, j = total - 1; i < total; i++) {
					BusStation busStationItem = busStationItems.get(i);
					busLineStationsInfo.append(busStationItem.getCityCode());
					busLineStationsInfo.append(FIELD_SEPARATOR);
					busLineStationsInfo.append(busStationItem.getName());
					busLineStationsInfo.append(FIELD_SEPARATOR);
					GeoPoint stationPoint = busStationItem.getPoint();
					// Baidu points store degrees times one million as integers, so dividing by the
					// double 1e6 restores degrees with their fraction: 39915000 becomes 39.915.
					busLineStationsInfo.append(stationPoint.getLatitudeE6()/1e6);
					busLineStationsInfo.append(FIELD_SEPARATOR);
					busLineStationsInfo.append(stationPoint.getLongitudeE6()/1e6);
					if (i != j) {
						busLineStationsInfo.append(STATION_SEPARATOR);
					}
				}

				return busLineStationsInfo.toString();
			}
		}
	}

	public static String getPoints(BusLineItem busLineItem) {
		if (busLineItem == null) {
			return "";
		} else {
			StringBuffer busLinePointsInfo = new StringBuffer();
			ArrayList<GeoPoint> busLinePoints = busLineItem.getPoints();
			if (busLinePoints == null || busLinePoints.size() == 0) {
				return "";
			} else {
				int total = busLinePoints.size();
				// Flattens the points into one comma list with latitude before longitude, e.g.
				// lat1,lon1,lat2,lon2.
				for (int i = 0, j = total - 1; i < total; i++) {
					GeoPoint busLinePoint = busLinePoints.get(i);
					busLinePointsInfo.append(busLinePoint.getLatitudeE6()/1e6);
					busLinePointsInfo.append(POINT_SEPARATOR);
					busLinePointsInfo.append(busLinePoint.getLongitudeE6()/1e6);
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
