/*
 * Cordova plugin that converts coordinates with the Baidu CoordinateConverter for the offsetquery
 * action and returns them as one comma-separated string.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GPS偏移纠正 GPS纠偏
 * 
 */
public class GPSOffSetPlugin extends CordovaPlugin {
	/**
	 * 执行jsapi调用
	 */
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		// Stays false for any other action, which tells Cordova the action is not handled.
		boolean flag = false;
		/**
		 * gps纠偏 输入参数 如： [{"lat":"31.186364","lng":"121.449026"}] 输出参数为：
		 * 31.163393909291772,121.43999797520518
		 */
		if (action.equalsIgnoreCase("offsetquery")) {
			flag = true;

			ArrayList<GeoPoint> oSourceLatLng = new ArrayList<GeoPoint>();
			for (int i = 0; i < args.length(); i++) {
				JSONObject object = args.getJSONObject(i);
				// String.valueOf lets lat and lng arrive as JSON strings or numbers; a missing key
				// throws JSONException out of execute.
				double mlat = Double.parseDouble(String.valueOf(object.get("lat")));
				double mlng = Double.parseDouble(String.valueOf(object.get("lng")));

				CoordinateConverter converter = new CoordinateConverter();
				// A new converter is set up for each point, with COMMON as the source type.
				converter.from(CoordinateConverter.CoordType.COMMON);
				converter.coord(new LatLng(mlat, mlng));
				LatLng desLatLng = converter.convert();
				GeoPoint gpoint = new GeoPoint(desLatLng.latitudeE6, desLatLng.longitudeE6);
				oSourceLatLng.add(gpoint);
			}

			StringBuilder sb = new StringBuilder();
			for (GeoPoint geoPoint : oSourceLatLng) {
				// Dividing the microdegree ints by 1e6 gives degrees with at most six decimal
				// places.
				sb.append(geoPoint.getLatitudeE6() / 1e6 + ",");
				sb.append(geoPoint.getLongitudeE6() / 1e6 + ",");
			}
			// 得到的结果为经纬度转换后的字符串，"lat1,lng1,lat2,lng2"
			callbackContext.success(sb.length() > 0 ? sb.deleteCharAt(sb.length() - 1).toString() : "");
		}
		return flag;
	}
}
