package saf.framework.bae.wrt.API.Widget.CMap;

import com.amap.api.search.core.LatLonPoint;
import com.baidu.mapapi.model.inner.GeoPoint;

import saf.framework.bae.wrt.bridge.JilApiJsBridge;

/**
 * The light apps' map script object ("JilCMap_Map"): it holds the bridge of the page that made it,
 * like the marker, circle and search objects beside it, and the last position that each map
 * engine's location layer found (set by MyLocation, MyLocation4And and MyLocation4SydeDex; null
 * while none is known).
 */
public class MapJS {
	/** Static like the other map script objects: the last page's bridge serves them all. */
	private static JilApiJsBridge m_oJilApiJsBridge = null;

	public static GeoPoint myLocation = null;

	public static LatLonPoint myLocation4And = null;

	public static com.sydedex.mapapi.core.GeoPoint myLocation4SydeDex = null;

	/** Throws ClassCastException if jsBridge is not a JilApiJsBridge. */
	public MapJS(Object jsBridge) {
		m_oJilApiJsBridge = (JilApiJsBridge) jsBridge;
	}
}
