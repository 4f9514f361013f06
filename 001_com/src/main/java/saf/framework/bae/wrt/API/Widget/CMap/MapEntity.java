/*
 * Holds one widget's map state as string-keyed registries: map views, marker lists, overlays,
 * point searches and route searches. Insertion goes through put methods that never replace an
 * existing key. Static helpers convert between comma-separated coordinate strings and point lists.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.map.Overlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapEntity {

    private HashMap<String, View> mapViews;

	/**
	 * Each value is a raw ArrayList, so element types are not checked.
	 */
	private HashMap<String, ArrayList> mapViewsMark;

	/**
	 * Values are typed as Object so overlays of different types can share one registry.
	 */
	private HashMap<String, Object> overlays;

	private HashMap<String, PointSearch> searches;

	private HashMap<String, RouteSearch> routeSearches;

    /**
     * The only registry with a setter, so callers can replace the whole map.
     */
    private HashMap<String, View> overlayMap;

    public HashMap<String, View> getOverlayMap() {
        return overlayMap;
    }

    public void setOverlayMap(HashMap<String, View> overlayMap) {
        this.overlayMap = overlayMap;
    }

    public MapEntity() {
		mapViews = new HashMap<String, View>();
		mapViewsMark = new HashMap<String, ArrayList>();
		overlays = new HashMap<String, Object>();
		searches = new HashMap<String, PointSearch>();
		routeSearches = new HashMap<String, RouteSearch>();
        overlayMap = new HashMap<String,  View>();
	}

	/**
	 * Getters return the live maps, so changes through them are seen by every holder of this
	 * entity.
	 */
	public HashMap<String, View> getMapViews() {
		return mapViews;
	}

	public HashMap<String, ArrayList> getMapViewsMark() {
		return mapViewsMark;
	}

	public HashMap<String, Object> getOverlays() {
		return overlays;
	}

	public HashMap<String, PointSearch> getSearches() {
		return searches;
	}

	public HashMap<String, RouteSearch> routeSearches() {
		return routeSearches;
	}

	public boolean containsMapViewMarkKey(String key) {
		return mapViewsMark.containsKey(key);
	}

    public boolean containsMapViewKey(String key) {
		return mapViews.containsKey(key);
	}

	public boolean containsOverlayKey(String key) {
		return overlays.containsKey(key);
	}

	/**
	 * containsValue scans every overlay and compares with equals.
	 */
	public boolean containsOverlay(Overlay overlay) {
		return overlays.containsValue(overlay);
	}

	public boolean containsSearchKey(String key) {
		return searches.containsKey(key);
	}

	public boolean containsRouteSearchKey(String key) {
		return routeSearches.containsKey(key);
	}

	public View getMapView(String key) {
		return mapViews.get(key);
	}

	public ArrayList getMapViewMark(String key) {
		return mapViewsMark.get(key);
	}

	public Object getOverlay(String key) {
		return overlays.get(key);
	}

	public PointSearch getSearch(String key) {
		return searches.get(key);
	}

	public RouteSearch getRouteSearch(String key) {
		return routeSearches.get(key);
	}

	/**
 *
 * @param key
 * @param mapView
 * @return true added, false exist
 */
	public boolean putMapView(String key, View mapView) {
		// A duplicate key keeps the existing view and returns false.
		boolean flags = true;
		if (mapViews.containsKey(key)) {
			flags = false;
		} else {
			mapViews.put(key, mapView);
		}
		return flags;
	}

    /**
     *
     * @param key
     * @param mapViewMark
     * @return true added, false exist
     */
    public boolean putMapViewMark(String key, ArrayList mapViewMark) {
        boolean flags = true;
        if (mapViewsMark.containsKey(key)) {
            flags = false;
        } else {
            mapViewsMark.put(key, mapViewMark);
        }
        return flags;
    }


	/**
	 *
	 * @param key
	 * @param overlay
	 * @return true added, false exist
	 */
	public boolean putOverlay(String key, Object overlay) {
		boolean flags = true;
		if (overlays.containsKey(key)) {
			flags = false;
		} else {
			overlays.put(key, overlay);
		}
		return flags;
	}

	/**
	 *
	 * @param key
	 * @param search
	 * @return true added, false exist
	 */
	public boolean putSearch(String key, PointSearch search) {
		boolean flags = true;
		if (searches.containsKey(key)) {
			flags = false;
		} else {
			searches.put(key, search);
		}
		return flags;
	}

	/**
	 *
	 * @param key
	 * @param search
	 * @return true added, false exist
	 */
	public boolean putRouteSearch(String key, RouteSearch search) {
		boolean flags = true;
		if (routeSearches.containsKey(key)) {
			flags = false;
		} else {
			routeSearches.put(key, search);
		}
		return flags;
	}

    /**
     * 强制刷新地图视图
     */
    public void forceRefreshMapViews() {
        Iterator<Map.Entry<String, View>> entryIterator = this.mapViews.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, View> entry = entryIterator.next();
            // postInvalidate may be called from any thread; each view redraws on its own UI
            // thread.
            entry.getValue().postInvalidate();
        }
    }


	/**
	 * 从String类型转换为ArrayList
	 * 
	 * @param pointsSequence
	 * @return
	 */
	public static ArrayList<com.amap.api.maps.model.LatLng> strToLatLngs(
			String pointsSequence) {
		ArrayList<com.amap.api.maps.model.LatLng> points = new ArrayList<com.amap.api.maps.model.LatLng>();
		if (pointsSequence != null) {
			// "31.1,121.4,31.2" splits into three parts; the loop reads one pair, and the odd last
			// value is dropped.
			String[] ls = pointsSequence.split(",");
			double latitude = 0;
			double longitude = 0;
			// A value that is not a number throws NumberFormatException.
			for (int i = 0; i < ls.length - 1; i = i + 2) {
				latitude = Double.parseDouble(ls[i]);
				longitude = Double.parseDouble(ls[i + 1]);
				points.add(new com.amap.api.maps.model.LatLng(latitude, longitude));
			}
		}
		return points;
	}
	
	/**
	 * 从String类型转换为ArrayList<MapPoint>
	 * 
	 * @param pointsSequence
	 * @return
	 */
	public static ArrayList<MapPoint> strToPointObjs(
			String pointsSequence) {
		ArrayList<MapPoint> points = new ArrayList<MapPoint>();
		if (pointsSequence != null) {
			String[] ls = pointsSequence.split(",");
			double latitude = 0;
			double longitude = 0;
			// Same pairing as strToLatLngs, but builds MapPoint objects.
			for (int i = 0; i < ls.length - 1; i = i + 2) {
				latitude = Double.parseDouble(ls[i]);
				longitude = Double.parseDouble(ls[i + 1]);
				points.add(new MapPoint(latitude,longitude));
			}
		}
		return points;
	}

	/**
	 * ArrayList转换为String类型字符串
	 * 
	 * @param pointsSequence
	 * @return
	 */
	public static String pointObjsToStr(
			ArrayList<MapPoint> pointsSequence) {
		
	
		// Two points become "lat1,lng1,lat2,lng2"; a null or empty list gives an empty string.
		StringBuffer latlng = new StringBuffer();
		if (pointsSequence != null) {
		for (MapPoint latlngObj : pointsSequence) {
				latlng.append(latlngObj.latitude).append(',')
						.append(latlngObj.longitude).append(',');
			}
		}
		String json = latlng.toString();
		int len = json.length();
		if (len > 0) {
			json = json.substring(0, len - 1);// 去逗号
		}
		return json;
	}
	
	
	/**
	 * Clears the view, overlay, search and route-search registries; mapViewsMark and overlayMap
	 * keep their entries.
	 */
	public void destory() {
		mapViews.clear();
		overlays.clear();
		searches.clear();
		routeSearches.clear();
	}
}
