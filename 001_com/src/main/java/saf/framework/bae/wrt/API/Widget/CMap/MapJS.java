package saf.framework.bae.wrt.API.Widget.CMap;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.amap.api.search.core.LatLonPoint;
import com.baidu.mapapi.model.inner.GeoPoint;

import saf.framework.bae.wrt.bridge.JilApiJsBridge;
import saf.framework.bae.wrt.view.BAEWebView;

/**
 * The light apps' map script object ("JilCMap_Map"): a page's maps, each a view over the page at
 * the page's coordinates, made and changed by the web view's map implementation on the page's
 * thread; like the marker, circle and search objects beside it, it holds the bridge of the page
 * that made it. It also holds the last position that each map engine's location layer found
 * (set by MyLocation, MyLocation4And and MyLocation4SydeDex; null while none is known).
 */
public class MapJS {
	/** The bridge of the page that made this object; its maps live on that page's view. */
	private JilApiJsBridge m_oJilApiJsBridge = null;

	public static GeoPoint myLocation = null;

	public static LatLonPoint myLocation4And = null;

	public static com.sydedex.mapapi.core.GeoPoint myLocation4SydeDex = null;

	/** Throws ClassCastException if jsBridge is not a JilApiJsBridge. */
	public MapJS(Object jsBridge) {
		m_oJilApiJsBridge = (JilApiJsBridge) jsBridge;
	}

	private interface MapCall {
		void run(BaseMapManager maps, BAEWebView view, MapEntity entity);
	}

	private void post(final MapCall call) {
		final BAEWebView view = m_oJilApiJsBridge.getWidgetView();
		view.handler.post(new Runnable() {
			@Override
			public void run() {
				call.run(view.getMapManager(), view, view.getMapEntity());
			}
		});
	}

	/** Makes a map (or moves the one of that id) at x, y of the page, width by height. */
	@JavascriptInterface
	public void createMap(final String mapId, final int x, final int y, final int width, final int height) {
		post(new MapCall() {
			public void run(BaseMapManager maps, BAEWebView view, MapEntity entity) {
				maps.addMapView(mapId, x, y, width, height, view, entity, view.handler, view.getDisplayScale());
			}
		});
	}

	@JavascriptInterface
	public void showMap(final String mapId, final int x, final int y, final int width, final int height) {
		post(new MapCall() {
			public void run(BaseMapManager maps, BAEWebView view, MapEntity entity) {
				maps.showMapView(mapId, x, y, width, height, view, view.getDisplayScale(), entity);
			}
		});
	}

	@JavascriptInterface
	public void hideMap(final String mapId) {
		post(new MapCall() {
			public void run(BaseMapManager maps, BAEWebView view, MapEntity entity) {
				maps.hideMapView(mapId, view, entity);
			}
		});
	}

	@JavascriptInterface
	public void setCenter(final String mapId, final double latitude, final double longitude) {
		post(new MapCall() {
			public void run(BaseMapManager maps, BAEWebView view, MapEntity entity) {
				maps.setCenter(mapId, latitude, longitude, entity);
			}
		});
	}

	@JavascriptInterface
	public void setZoom(final String mapId, final int zoom) {
		post(new MapCall() {
			public void run(BaseMapManager maps, BAEWebView view, MapEntity entity) {
				maps.setZoom(mapId, zoom, entity);
			}
		});
	}

	/** 2 is the satellite map, anything else the normal one. */
	@JavascriptInterface
	public void setType(final String mapId, final int type) {
		post(new MapCall() {
			public void run(BaseMapManager maps, BAEWebView view, MapEntity entity) {
				maps.setType(mapId, type, entity);
			}
		});
	}

	@JavascriptInterface
	public void showTraffic(final String mapId, final boolean show) {
		post(new MapCall() {
			public void run(BaseMapManager maps, BAEWebView view, MapEntity entity) {
				maps.showTraffic(mapId, show, entity);
			}
		});
	}

	@JavascriptInterface
	public void setBuiltInZoomControl(final String mapId, final boolean show) {
		post(new MapCall() {
			public void run(BaseMapManager maps, BAEWebView view, MapEntity entity) {
				maps.setBuiltInZoomControl(mapId, show, entity);
			}
		});
	}

	@JavascriptInterface
	public void clearOverlay(final String mapId) {
		post(new MapCall() {
			public void run(BaseMapManager maps, BAEWebView view, MapEntity entity) {
				maps.clearOverlay(mapId, null, entity);
			}
		});
	}

	/** A tap on the map then offers that point (Widget.CMap.onTapPointCallBack). */
	@JavascriptInterface
	public void startTapPoint(final String mapId) {
		post(new MapCall() {
			public void run(BaseMapManager maps, BAEWebView view, MapEntity entity) {
				maps.startTapPoint(mapId, entity, view);
			}
		});
	}

	/**
	 * Asks for the user's position, shown on the map; the page hears of each fix through
	 * Widget.CMap.Location.onMyLocationCompleteCallback() and reads it with getMyLocation.
	 */
	@JavascriptInterface
	public void requestLocation(final String mapId, final boolean gcjPoint) {
		post(new MapCall() {
			public void run(BaseMapManager maps, BAEWebView view, MapEntity entity) {
				Bundle params = new Bundle();
				params.putString("map_handler_id", mapId);
				params.putBoolean("is_gcj_point", gcjPoint);
				maps.requestLocation(entity, params, view.getContext());
			}
		});
	}

	/** The last position found, "latitude,longitude" in degrees, or null. */
	@JavascriptInterface
	public String getMyLocation() {
		GeoPoint point = myLocation;
		return point == null ? null : point.getLatitudeE6() / 1e6 + "," + point.getLongitudeE6() / 1e6;
	}
}
