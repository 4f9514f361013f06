/*
 * Declares the operations a map backend must provide to the widget layer. These cover creating,
 * showing, hiding and rescaling map views; map type, zoom, centre and traffic; markers, circles,
 * polygons and polylines; location, tap and GPS offset requests; and route, bus line and POI
 * searches. Most calls name a map view by id and pass the MapEntity that carries the map state.
 * The search and overlay-creation calls also receive a Bundle of page parameters and the
 * JilApiJsBridge.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import saf.framework.bae.wrt.bridge.JilApiJsBridge;
import saf.framework.bae.wrt.view.BAEWebView;

public interface BaseMapManager {

	/**
	 * Position and size arrive as x, y, width and height together with mScale. updateMapViews
	 * takes the same factor alone, so a new scale can be applied to views that were already added.
	 */
	public void addMapView(final String id, final int x, final int y,
			final int width, final int height, final BAEWebView parent,
			final MapEntity mapEntity,
			final Handler handler, final float mScale);

	/**
	 * Unlike addMapView, this takes no Handler and puts the MapEntity last.
	 */
	void showMapView(final String id ,final int left,final int top,final int width,final int height,
			final BAEWebView parent ,final float mScale, final MapEntity mapEntity);

	/**
	 * Takes no id, so it applies to whatever views the entity holds.
	 */
	void updateMapViews(float mScale, final MapEntity mapEntity);

	public void removeOverlay(final String id, final String typeStr,
			final MapEntity mapEntity);

	public void clearOverlay(final String id, final String typeStr,
			final MapEntity mapEntity);

	void hideMapView(final String id, final BAEWebView parent,
			final MapEntity mapEntity);

	void setType(final String id, final int typeInt, final MapEntity mMapEntity);

	void requestLocation(final MapEntity mMapEntity, final Bundle params,
			final Context context);

	void setZoom(final String id, final int zoom, final MapEntity mMapEntity);

	/**
	 * Longitude comes before latitude here, so callers must not swap the two doubles. The
	 * parameter name is spelled longtitude.
	 */
	void setCenter(final String id, final double longtitude,
			final double latitude, final MapEntity mMapEntity);

	void setBuiltInZoomControl(final String id, boolean show, MapEntity mMapEntity);

	/**
	 * The marker setters that follow name a marker by markerId within the map view id. This call
	 * passes its values in a Bundle instead.
	 */
	void markerCreate(String id, Bundle params, MapEntity mMapEntity, final JilApiJsBridge jilApiJsBridge);

	public void markerSetLable(String id, String markerId, String lable, MapEntity mMapEntity);

	public void markerSetBubbleMsg(String id, String markerId, String bubbleMsg, final MapEntity mMapEntity);

	public void markerSetIcon(String id, String markerId, String iconUrl, MapEntity mMapEntity);
	
	public void addOverlay(String id, String typeStr, MapEntity mMapEntity);

	/**
	 * Takes the entity before the id, the reverse of the neighbouring marker calls.
	 */
	public void markerCloseBubble(MapEntity mMapEntity, String id);

	public void circleSetFillopacity(String id, MapEntity mMapEntity,
			Bundle params);

	public void circleSetFillstyle(String id, MapEntity mMapEntity,
			Bundle params);

	/**
	 * This and the next two circle setters take no id. Their target can only come from params or
	 * the entity.
	 */
	public void circleSetLinewidth(Bundle params, MapEntity mMapEntity);

	public void circleSetStrokeopacity(Bundle params, MapEntity mMapEntity);

	public void circleSetStrokestyle(Bundle params, MapEntity mMapEntity);

	public void circleCreate(String id, Bundle params, MapEntity mMapEntity);

	public void polygonCreate(String id, MapEntity mMapEntity, Bundle params,
			final JilApiJsBridge jilApiJsBridge);

	public void polygonSetFillopacity(String id, Bundle params,
			MapEntity mMapEntity);

	public void polygonSetFillstyle(String id, Bundle params,
			MapEntity mMapEntity);

	public void polygonSetLinewidth(Bundle params, MapEntity mMapEntity);

	/**
	 * The new path arrives in the Bundle, not as typed coordinates.
	 */
	public void polygonSetPath(String id, Bundle params, MapEntity mMapEntity);

	public void polygonSetStrokeopacity(Bundle params, MapEntity mMapEntity);

	public void polygonSetStrokestyle(Bundle params, MapEntity mMapEntity);

	public void polylineCreate(String id, MapEntity mMapEntity, Bundle params);

	public void polylineSetLineWidth(String id, Bundle params,
			MapEntity mMapEntity);

	public void polylineSetPath(String id, Bundle params, MapEntity mMapEntity);

	public void polylineSetStrokeOpacity(String id, Bundle params,
			MapEntity mMapEntity);

	public void polylineSetStrokestyle(String id, Bundle params,
			MapEntity mMapEntity);

	public void showTraffic(String id, boolean show, MapEntity mMapEntity);

	public void startTapPoint(String id, MapEntity mMapEntity, BAEWebView webView);

	/**
	 * The only call here with no MapEntity. It works from an id, a type string, a Context, a
	 * message and a Handler.
	 */
	public void gpsOffset(String id, String typeStr, Context context, String msg, Handler handler);

	/**
	 * The search calls from here down share one shape: entity, a Bundle of query parameters, and
	 * the bridge.
	 */
	public void routesearchQueryByStrings(MapEntity mMapEntity, Bundle params,
			JilApiJsBridge jsBridge);

	public void routeAdd(final MapEntity mMapEntity, final Bundle params,
			final JilApiJsBridge jsBridge);

	public void routeRemove(final MapEntity mMapEntity, final Bundle params,
			final JilApiJsBridge jsBridge);

	public void buslinesearchQueryByStrings(MapEntity mMapEntity, Bundle params,
			JilApiJsBridge jsBridge);

	public void buslinedetailsearchQueryByStrings(MapEntity mMapEntity, Bundle params,
			JilApiJsBridge jsBridge);

	public void buslineAdd(final MapEntity mMapEntity, final Bundle params,
			final JilApiJsBridge jsBridge);

	public void buslineRemove(final MapEntity mMapEntity, final Bundle params,
			final JilApiJsBridge jsBridge);

	public void doPoiSearchQuery(MapEntity mMapEntity, Bundle params,
			JilApiJsBridge jsBridge);

	public void doPoiQueryNearBy(MapEntity mMapEntity, Bundle params,
			JilApiJsBridge jsBridge);

	public void doPoiQueryInBounds(MapEntity mMapEntity, Bundle params,
			JilApiJsBridge jsBridge);
	
	/**
	 * Same shape as routesearchQueryByStrings, but the query is given by points.
	 */
	public void routesearchQueryByPoint(MapEntity mMapEntity, Bundle params,
			JilApiJsBridge jsBridge);
}
