/*
 * Plain latitude/longitude holder in degrees, with helpers that convert to Baidu GeoPoint in
 * microdegrees.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import java.util.ArrayList;

public class MapPoint {
	public double longitude;
	public double latitude;

	/**
	 * The arguments are latitude then longitude, the reverse of the field order.
	 */
	public MapPoint(double latitude, double longitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	/**
	 * MapPoint转换为GeoPoint
	 * 
	 * @param latlng
	 * @return
	 */
	public static com.baidu.mapapi.model.inner.GeoPoint mapPoint2GeoPoint(
			MapPoint latlng) {
		// 31.1863645 becomes 31186364, because the cast truncates.
		return new com.baidu.mapapi.model.inner.GeoPoint((int) (latlng.latitude * 1E6),
				(int) (latlng.longitude * 1E6));
	}

	public static com.baidu.mapapi.model.inner.GeoPoint[] listGeoPoint2arrayGeoPoint(
			ArrayList<com.baidu.mapapi.model.inner.GeoPoint> geoPoints) {
		// A null list returns null and an empty list returns an empty array; the elements are put
		// into the array without being copied.
		com.baidu.mapapi.model.inner.GeoPoint gp_array[] = null;
		if (geoPoints != null) {
			gp_array = new com.baidu.mapapi.model.inner.GeoPoint[geoPoints.size()];
			for (int i = 0; i <= gp_array.length - 1; i++) {
				gp_array[i] = geoPoints.get(i);
			}
		}
		return gp_array;
	}
}
