/*
 * Lets page JavaScript start map searches and read back their results. Each query or display
 * method copies its arguments into a Bundle under fixed string keys, sets an integer message code
 * and posts the message to the handler of the bridge's widget view, so the JavaScript call returns
 * at once and the work runs on that handler's thread. Results come back through the static result
 * fields, which every instance shares and which the getters return as they stand, null until set.
 * A page therefore queries first, reads a result later, and then passes an item from that result
 * to a show, detail, point or station method.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.amap.api.search.busline.BusPagedResult;
import com.sydedex.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import saf.framework.bae.wrt.bridge.JilApiJsBridge;
import saf.framework.bae.wrt.view.fitview.BAEArrayList;

/**
 * JS方法调用定义类
 */
public class SearchJS {
	/**
	 * The bridge of the page that made this object; its searches go to that page's view.
	 */
	private JilApiJsBridge m_oJilApiJsBridge = null;

    /**
     * Route list read by getRouteList and searched by showRoute to turn a route object into an
     * index. It is static, so a result stored for one page is seen by every SearchJS instance.
     */
    public static BAEArrayList<Route> routeResult = null;

    /**
     * Route list for the com.sydedex.mapapi types; showRoute4SydeDex looks up its index here.
     */
    public static List<com.sydedex.mapapi.route.Route> routeResult4SydeDex = null;

    /**
     * Route list for the com.amap.api.search types; showRoute4And looks up its index here.
     */
    public static List<com.amap.api.search.route.Route> routeResult4And = null;

    /**
     * POI result returned by getPoiPagedResult; it stays null until a search has stored one.
     */
    public static BaePoiPagedResult searchPoiResult = null;

    public static BaePoiPagedResult4SydeDex searchPoiResult4SydeDex = null;

    public static BaePoiPagedResult4And searchPoiResult4And = null;

    /**
     * Bus line search result returned by getBusLinePagedResult, shared like the other static
     * fields.
     */
    public static BusLinePagedResult busLinePagedResult = null;

    public static com.sydedex.mapapi.route.BusLinePagedResult busLinePagedResult4SydeDex = null;

    public static BusPagedResult busLinePagedResult4And = null;

    /**
     * Single bus line detail returned by getBusLineResult.
     */
    public static BusLineItem busLineResult = null;

    public static com.sydedex.mapapi.route.BusLineItem busLineResult4SydeDex = null;

    public static com.amap.api.search.busline.BusLineItem busLineResult4And = null;

	/**
	 * The argument must be a JilApiJsBridge, or this throws ClassCastException. A null bridge
	 * makes every later message method fail when it reads the widget view.
	 */
	public SearchJS(Object jsBridge) {
		m_oJilApiJsBridge = (JilApiJsBridge) jsBridge;
	}

    /**
     * Plain read of the shared static field, like the other getters below; the value is null until
     * something assigns it.
     */
    public BusPagedResult getBusLinePagedResult4And() {
        return busLinePagedResult4And;
    }


    public com.amap.api.search.busline.BusLineItem getBusLineResult4And() {
        return busLineResult4And;
    }

	public List<com.sydedex.mapapi.route.Route> getRouteList4SydeDex() {
		return routeResult4SydeDex;
	}

    public List<com.amap.api.search.route.Route> getRouteList4And() {
        return routeResult4And;
    }

	public com.sydedex.mapapi.route.BusLinePagedResult getBusLinePagedResult4SydeDex() {
		return busLinePagedResult4SydeDex;
	}

    public com.sydedex.mapapi.route.BusLineItem getBusLineResult4SydeDex() {
        return busLineResult4SydeDex;
    }
	
	
	/**
	 * 设置Map发送message的handlerId
	 * @param handlerId
	 */
	@JavascriptInterface
	public void generateSearch(String handlerId){
		// Message 49 carries only the map handler id. obtainMessage takes a pooled Message already
		// bound to the same handler that sendMessage then targets.
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		msg.what = 49;
		Bundle data = new Bundle();
		data.putString("map_handler_id",handlerId);
		msg.setData(data);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}
	/**
	 * 设置Poi检索返回结果页面容量
	 * @param pageCapacity
	 */
	public void setPageCapacity(int pageCapacity){
		// This writes a static field of PointSearch, so the size applies to every search that
		// reads it, not only searches from this page.
		PointSearch.poiPageSize = pageCapacity;
	}
	
	/**
	 * Poi查询，给Handler发送消息
	 * @param keyword 查询关键字
	 * @param city 城市名，目前可选
	 * @param pCapacity 查询的每页容量
	 */
	@JavascriptInterface
	public void poiQuery(String handlerId, String keyword,String city,int pCapacity,String endcity, boolean showResult){
		// The city argument travels under the key poiquery_citycode, and pCapacity and showResult
		// go along unchanged. Every key must match what the handler reads, spelling included.
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		msg.what = 50;
		Bundle data = new Bundle();
		data.putString("map_handler_id",handlerId);
		data.putString("poiquery_keyword",keyword);
		data.putString("poiquery_citycode", city);
		data.putInt("poiquery_pagecapacity", pCapacity);
		data.putBoolean("poiquery_show_result", showResult);
		msg.setData(data);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	@JavascriptInterface
	public void poiQueryNearBy(String keyword,double latitude,double longitude,int radius,int pCapacity,boolean showResult){
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		// Message 100 has no map handler id, unlike poiQuery. The centre goes as two doubles and
		// the radius as an int, with no range check here.
		msg.what = 100;
		Bundle data = new Bundle();
		data.putString("poiquery_keyword",keyword);
		data.putDouble("poiquery_pointlatidude", latitude);
		data.putDouble("poiquery_pointlongitude", longitude);
		data.putInt("poiquery_radius", radius);
		data.putInt("poiquery_pagecapacity",pCapacity);
		data.putBoolean("poiquery_show_result", showResult);
		msg.setData(data);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}
	
	@JavascriptInterface
	public void poiQueryInBounds(String keyword,double lbLatitude,double lbLongitude,double rtLatitude,double rtLongitude,int pCapacity,boolean showResult){
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		// Message 200 carries the two corner points as four separate doubles. Nothing here checks
		// their order or their range.
		msg.what = 200;
		Bundle data = new Bundle();
		data.putString("poiquery_keyword",keyword);
		data.putDouble("poiquery_lbpointlatidude", lbLatitude);
		data.putDouble("poiquery_lbpointlongitude", lbLongitude);
		data.putDouble("poiquery_rtpointlatidude", rtLatitude);
		data.putDouble("poiquery_rtpointlongitude", rtLongitude);
		data.putInt("poiquery_pagecapacity",pCapacity);
		data.putBoolean("poiquery_show_result", showResult);
		msg.setData(data);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}
	

	@JavascriptInterface
	public BaePoiPagedResult getPoiPagedResult() {
		// Returns the shared field as it is, so null means no POI result has been stored yet.
		if (searchPoiResult != null)
			return searchPoiResult;
		return null;
	}
	
	@JavascriptInterface
	public BaePoiPagedResult4SydeDex getSearchPoiResult4SydeDex() {
		if (searchPoiResult4SydeDex != null)
			return searchPoiResult4SydeDex;
		return null;
	}
	
	@JavascriptInterface
	public BaePoiPagedResult4And getSearchPoiResult4And() {
        if (searchPoiResult4And != null)
            return searchPoiResult4And;
        return null;
    }

	
	@JavascriptInterface
	public void routeQuery(String handlerId, int mode,
			String stNName, String endNName, String p1, String p2) {

		Message msg = m_oJilApiJsBridge.getWidgetView().handler
				.obtainMessage();
		// Message 58 names the start and end by text. p1 and p2 are stored under the POI city keys
		// poiquery_citycode and poiquery_endcitycode.
		msg.what = 58; 
		Bundle data = new Bundle();
		data.putString("routesearch_start_string", stNName);
		data.putString("routesearch_end_string", endNName);
		data.putString("poiquery_citycode", p1);
		data.putString("poiquery_endcitycode", p2);
		data.putInt("routesearch_mode", mode);
		data.putString("map_handler_id", handlerId);
		msg.setData(data);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	@JavascriptInterface
	public void routeQueryWithPoint(String handlerId, int mode,
			double stNLat, double stNLng, double endNLat, double endNLng) {

		Message msg = m_oJilApiJsBridge.getWidgetView().handler
				.obtainMessage();
		// Message 59 is the coordinate form of routeQuery: four doubles replace the names, and no
		// city keys are sent. The mode uses the same routesearch_mode key.
		msg.what = 59;
		Bundle data = new Bundle();
		data.putDouble("routesearch_start_lat", stNLat);
		data.putDouble("routesearch_start_lng", stNLng);
		data.putDouble("routesearch_end_lat", endNLat);
		data.putDouble("routesearch_end_lng", endNLng);
		data.putInt("routesearch_mode", mode);
		data.putString("map_handler_id", handlerId);
		msg.setData(data);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}
    @JavascriptInterface
    public BAEArrayList<Route> getRouteList() {
        // Returns the shared list itself rather than a copy, so showRoute searches the same object
        // the page received.
        return routeResult;
    }
    @JavascriptInterface
	public void showRoute(String handlerId, Object obj) {
		// The cast runs before the null check, so an object of another type throws even when no
		// routes are stored.
		Route route = (Route) obj;
		// With no stored list nothing is sent. The index comes from indexOf, which compares with
		// equals. If the list holds routes A, B and C and obj is B, index 1 is sent; an object not
		// in the list sends -1.
		if (routeResult != null) {
			Message msg = m_oJilApiJsBridge.getWidgetView().handler
					.obtainMessage();
			msg.what = 60;
			Bundle data = new Bundle();
			data.putString("map_handler_id", handlerId);
			data.putInt("route_handler_index",
					routeResult.indexOf(route));
			msg.setData(data);
			m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
		}
	}

    @JavascriptInterface
    public void showRoute4And(String handlerId, Object obj) {
        com.amap.api.search.route.Route route = (com.amap.api.search.route.Route) obj;
        if (routeResult4And != null) {
            Message msg = m_oJilApiJsBridge.getWidgetView().handler
                    .obtainMessage();
            msg.what = 60;
            Bundle data = new Bundle();
            data.putString("map_handler_id", handlerId);
            data.putInt("route_handler_index",
                    routeResult4And.indexOf(route));
            msg.setData(data);
            m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void showRoute4SydeDex(String handlerId, Object obj) {
        com.sydedex.mapapi.route.Route route = (com.sydedex.mapapi.route.Route) obj;
        if (routeResult4SydeDex != null) {
            Message msg = m_oJilApiJsBridge.getWidgetView().handler
                    .obtainMessage();
            // Same message 60 and key as the other showRoute variants. The index comes from the
            // SydeDex route list.
            msg.what = 60;
            Bundle data = new Bundle();
            data.putString("map_handler_id", handlerId);
            data.putInt("route_handler_index",
                    routeResult4SydeDex.indexOf(route));
            msg.setData(data);
            m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
        }
    }

	@JavascriptInterface
	public void removeRoute(String handlerId) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler
				.obtainMessage();
		// Message 61 carries only the map handler id and names no route.
		msg.what = 61;
		Bundle data = new Bundle();
		data.putString("map_handler_id", handlerId);
		msg.setData(data);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

    @JavascriptInterface
    public ArrayList<GeoPoint> getPointsList(Object obj){
        // Collects the shape points of every step, in step order, into a new list. A route with
        // two steps of 3 and 2 shape points yields 5 points, starting with the first step's
        // points. A route with no steps gives an empty list. Each step's getShapes() must return
        // an array, because its length is read without a check.
        com.sydedex.mapapi.route.Route route=(com.sydedex.mapapi.route.Route)obj;
        ArrayList<GeoPoint> list = new ArrayList<GeoPoint>();
        GeoPoint[] geoPoints;
        GeoPoint geoPoint;
        for (int i=0;i<route.getStepCount();i++){
            geoPoints=route.getStep(i).getShapes();
            for (int j=0;j<geoPoints.length;j++){
                geoPoint=geoPoints[j];
                list.add(geoPoint);
            }

        }
        return list;
    }

	@JavascriptInterface
	public void busLineQuery(String keyword, String city, int size) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler
				.obtainMessage();
		// Message 62 carries the keyword, city and result size, with no map handler id.
		msg.what = 62;
		Bundle data = new Bundle();
		data.putString("buslinesearch_keyword_string", keyword);
		data.putString("buslinesearch_city_string", city);
		data.putInt("buslinesearch_size", size);
		msg.setData(data);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	@JavascriptInterface
	public BusLinePagedResult getBusLinePagedResult() {
		
		if (busLinePagedResult != null)
			return busLinePagedResult;
		return null;
	}
	
	@JavascriptInterface
	public void busLineDetailQuery(Object bli, int size) {
		// The cast sits outside the try, so a wrong type propagates to the JavaScript caller. A
		// null item passes the cast, and its getLineId call then throws inside the try, where the
		// exception is only printed and no message is sent.
		BusLineItem busline = (BusLineItem) bli;
		try {
			Message msg = m_oJilApiJsBridge.getWidgetView().handler
					.obtainMessage();
			// Message 66 identifies the line by its id string, stored under a key named index.
			msg.what = 66;
			Bundle data = new Bundle();
			data.putString("buslineitem_handler_index", busline.getLineId());
			msg.setData(data);
			m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @JavascriptInterface
    public void busLineDetailQuery4SydeDex(Object bli, int size) {
        com.sydedex.mapapi.route.BusLineItem busline = (com.sydedex.mapapi.route.BusLineItem) bli;
        try {
            Message msg = m_oJilApiJsBridge.getWidgetView().handler
                    .obtainMessage();
            // SydeDex uses its own message 10065 and key, so the receiver can tell it apart from
            // message 66.
            msg.what = 10065;
            Bundle data = new Bundle();
            data.putString("buslineitem_handler_index_sydedex", busline.getLineId());
            msg.setData(data);
            m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void busLineDetailQuery4And(Object bli, int size) {
        com.amap.api.search.busline.BusLineItem busline = (com.amap.api.search.busline.BusLineItem) bli;
        try {
            Message msg = m_oJilApiJsBridge.getWidgetView().handler
                    .obtainMessage();
            // Shares message 66 and its key with busLineDetailQuery. Only the way the line id is
            // read differs, here through getmLineId.
            msg.what = 66;
            Bundle data = new Bundle();
            data.putString("buslineitem_handler_index", busline.getmLineId());
            msg.setData(data);
            m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	@JavascriptInterface
	public BusLineItem getBusLineResult() { 
		// Null until a detail result has been stored.
		if(busLineResult!=null)
			return busLineResult;
		return null;
	}
	
	@JavascriptInterface
	public String getStations(Object bli) {
		// The station text is produced by BusLineResult4BaiDu. This method only casts the
		// argument, so an item of another type throws ClassCastException.
		return BusLineResult4BaiDu.getStations((BusLineItem) bli);
	}

    @JavascriptInterface
    public String getStations4SydeDex(Object bli) {
        return BusLineResult4SydeDex.getStations((com.sydedex.mapapi.route.BusLineItem) bli);
    }

    @JavascriptInterface
    public String getStations4And(Object bli) {
        return BusLineResult4And.getStations((com.amap.api.search.busline.BusLineItem) bli);
    }
	
	@JavascriptInterface
	public String getPoints4And(Object bli) {
		// Point text is produced by the helper that matches the item's type, so each variant must
		// receive items from its own search.
		return BusLineResult4And.getPoints((com.amap.api.search.busline.BusLineItem) bli);
	}

	@JavascriptInterface
	public String getPoints(Object bli) {
		return BusLineResult4BaiDu.getPoints((BusLineItem) bli);
	}

    @JavascriptInterface
    public String getPoints4SydeDex(Object bli) {
        return BusLineResult4SydeDex.getPoints((com.sydedex.mapapi.route.BusLineItem) bli);
    }


	@JavascriptInterface
    public void showBusLine4And(String handlerId, Object obj) {
	    com.amap.api.search.busline.BusLineItem result = (com.amap.api.search.busline.BusLineItem) obj;
	    // A null item sends nothing. The same holds for an item whose station list is null or
	    // empty.
	    if (result != null) {
	        try {
	            if (result.getmStations() == null
	                        || result.getmStations().size() == 0)
    	            return;
    			Message msg = m_oJilApiJsBridge.getWidgetView().handler
    					.obtainMessage();
	            // Message 68 carries the map handler id and the line id. All three showBusLine
	            // variants use this same code and key.
	            msg.what = 68;
	            Bundle data = new Bundle();
	            data.putString("map_handler_id", handlerId);
	            data.putString("buslineitem_handler_index", result.getmLineId());
	            msg.setData(data);
			    m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
			} catch (Exception e) {
    			e.printStackTrace();
    			// Any failure while building or sending the message is printed and also shown to
    			// the user as a long Toast with the exception text.
    			Toast.makeText(m_oJilApiJsBridge.getWidgetView().getContext(), e.toString(), Toast.LENGTH_LONG).show();
    		}
	    }
	}

	@JavascriptInterface
	public void showBusLine(String handlerId, Object obj) {
	    // This cast is also outside the try, so a wrong type reaches the caller instead of the
	    // Toast.
	    BusLineItem result = (BusLineItem) obj;
	    if (result != null) {
	        try {
	            if (result.getStations() == null
	                        || result.getStations().size() == 0)
    	            return;
    			Message msg = m_oJilApiJsBridge.getWidgetView().handler
    					.obtainMessage();
	            msg.what = 68;
	            Bundle data = new Bundle();
	            data.putString("map_handler_id", handlerId);
	            data.putString("buslineitem_handler_index", result.getLineId());
	            msg.setData(data);
			    m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
			} catch (Exception e) {
    			e.printStackTrace();
    			Toast.makeText(m_oJilApiJsBridge.getWidgetView().getContext(), e.toString(), Toast.LENGTH_LONG).show();
    		}
	    }
	}

    @JavascriptInterface
    public void showBusLine4SydeDex(String handlerId, Object obj) {
        // Same rules as the other showBusLine variants, using the SydeDex item type.
        com.sydedex.mapapi.route.BusLineItem result = (com.sydedex.mapapi.route.BusLineItem) obj;
        if (result != null) {
            try {
                if (result.getStations() == null
                        || result.getStations().size() == 0)
                    return;
                Message msg = m_oJilApiJsBridge.getWidgetView().handler
                        .obtainMessage();
                msg.what = 68;
                Bundle data = new Bundle();
                data.putString("map_handler_id", handlerId);
                data.putString("buslineitem_handler_index", result.getLineId());
                msg.setData(data);
                m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(m_oJilApiJsBridge.getWidgetView().getContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

	@JavascriptInterface
	public void removeBusLine(String handlerId) {
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		// Message 69 carries only the map handler id.
		msg.what = 69;
		Bundle data = new Bundle();
		data.putString("map_handler_id", handlerId);
		msg.setData(data);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}

	@JavascriptInterface
	public void gpsOffset(String longitude,String latitude){
		Message msg = m_oJilApiJsBridge.getWidgetView().handler.obtainMessage();
		// Message 76 passes both coordinates as unparsed strings and has no map handler id.
		// Longitude is the first parameter here, unlike the latitude-first order of the POI
		// methods.
		msg.what = 76;
		Bundle data = new Bundle();
		data.putString("longitude", longitude);
		data.putString("latitude", latitude);
		msg.setData(data);
		m_oJilApiJsBridge.getWidgetView().handler.sendMessage(msg);
	}
}
