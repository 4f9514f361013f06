/*
 * Turns an AMap bus line item into two delimited strings: one record per station, and a flat list
 * of shape coordinates. A null item, or a null or empty list, yields an empty string.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import com.amap.api.search.busline.BusStationItem;
import com.amap.api.search.core.LatLonPoint;

import java.util.ArrayList;

public class BusLineResult4And {
	public static String getStations(com.amap.api.search.busline.BusLineItem busLineItem) {
		if (busLineItem == null) {
			return "";
		} else {
			StringBuffer busLineStationsInfo = new StringBuffer();
			ArrayList<BusStationItem> busStationItems = busLineItem.getmStations();
			if (busStationItems == null || busStationItems.size() == 0) {
				return "";
			} else {
				int total = busStationItems.size();
				// j is the last index, so the station separator goes only between records. Two
				// stations give code%$%name%$%lat%$%lon@$@code%$%name%$%lat%$%lon.
				for (int i = 0, j = total - 1; i < total; i++) {
					BusStationItem busStationItem = busStationItems.get(i);
					busLineStationsInfo.append(busStationItem.getmCode());
					busLineStationsInfo.append(FIELD_SEPARATOR);
					busLineStationsInfo.append(busStationItem.getmName());
					busLineStationsInfo.append(FIELD_SEPARATOR);
					LatLonPoint stationPoint = busStationItem.getmCoord();
					busLineStationsInfo.append(stationPoint.getLatitude());
					busLineStationsInfo.append(FIELD_SEPARATOR);
					busLineStationsInfo.append(stationPoint.getLongitude());
					if (i != j) {
						busLineStationsInfo.append(STATION_SEPARATOR);
					}
				}

				return busLineStationsInfo.toString();
			}
		}
	}

	public static String getPoints(com.amap.api.search.busline.BusLineItem busLineItem) {
		if (busLineItem == null) {
			return "";
		} else {
			StringBuffer busLinePointsInfo = new StringBuffer();
			ArrayList<LatLonPoint> busLinePoints = busLineItem.getmXys();
			if (busLinePoints == null || busLinePoints.size() == 0) {
				return "";
			} else {
				int total = busLinePoints.size();
				// Latitude and longitude are appended in turn, all joined by commas. Points (39.9,
				// 116.4) and (39.91, 116.41) give 39.9,116.4,39.91,116.41, so a reader must split
				// the list back into pairs.
				for (int i = 0, j = total - 1; i < total; i++) {
					LatLonPoint busLinePoint = busLinePoints.get(i);
					busLinePointsInfo.append(busLinePoint.getLatitude());
					busLinePointsInfo.append(POINT_SEPARATOR);
					busLinePointsInfo.append(busLinePoint.getLongitude());
					if (i != j) {
						busLinePointsInfo.append(POINT_SEPARATOR);
					}
				}
				return busLinePointsInfo.toString();
			}
		}
	}

	/**
	 * The separators are multi-character strings. A name that contains %$% or @$@ will not split
	 * back into the same fields.
	 */
	private final static String FIELD_SEPARATOR = "%$%";
	private final static String POINT_SEPARATOR = ",";
	private final static String STATION_SEPARATOR = "@$@";
}
