/*
 * Embeds map views from the map SDK into a BAEWebView and carries out the page's map requests on
 * them: placement, camera, map type, overlays, markers, tap-to-pick, searches, routes and
 * location. Each map is created once per handle id and stored in MapEntity with its unscaled x, y,
 * width and height, so it can be repositioned when the display scale changes. Overlay options are
 * cached in MapEntity by overlay id, while drawnOverlays keeps the live Overlay returned by the
 * map so later style calls can change it in place. Results go back to the page as javascript:
 * URLs, either loaded on the web view directly or posted through a Handler as message 10 with a
 * "url_string" entry. addMapView must run before any other call for the same id, and markerCreate
 * before the marker label, icon and bubble calls, because those read state that it stores.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import saf.framework.bae.appmanager.common.util.FileUtils;
import saf.framework.bae.appmanager.common.util.LogUtil;
import saf.framework.bae.wrt.bridge.JilApiJsBridge;
import saf.framework.bae.wrt.view.AbstractBAEActivity;
import saf.framework.bae.wrt.view.BAEWebView;

public class BaiDuSdkImpl implements BaseMapManager {

	/**
	 * Activity captured by markerCreate; baiDuAddBubble builds its Button with it and
	 * markerSetIcon casts it to AbstractBAEActivity to load the icon, so both depend on a prior
	 * markerCreate.
	 */
	private Activity contextActivity = null;
	/**
	 * Selection bubble shown by tap-to-pick mode. A new tap replaces it, and it is removed and set
	 * to null once the user taps the bubble itself.
	 */
	private Marker pointOverlay;
	/**
	 * Button built by the latest baiDuAddBubble call; markerSetBubbleMsg writes its text here
	 * whatever marker id it is given.
	 */
	private Button markerButton = null;
	/**
	 * Map view resolved by the most recent markerCreate; a null here makes markerCreate throw
	 * inside its try and log the error.
	 */
	private MapView markerMapView = null;
	/**
	 * Bundle from the most recent markerCreate; markerSetLable takes its label position from this
	 * bundle's map_view_lat and map_view_lng.
	 */
	private Bundle markerBundle = null;
	/**
	 * Live Marker per marker id, as added by markerSetIcon, kept so that a repeat call can remove
	 * the previous marker before adding its replacement.
	 */
	private Map<String, Marker> createMarkerMap = new HashMap<String, Marker>();
	/**
	 * Most recent polygon drawn by polygonCreate or polygonSetPath, whatever its overlay id;
	 * polygonSetPath removes exactly this one before drawing.
	 */
	private Overlay polygonMarker = null;
	/**
	 * Live overlays keyed by overlay_handler_id across every map in this instance; the circle,
	 * polygon and polyline setters update these in place, and clearOverlay empties the map.
	 */
	private Map<String, Overlay> drawnOverlays = new HashMap<String, Overlay>();

	/**
	 * Returns at once for a known handle: it signals the handler with code 21, moves the existing
	 * view and refreshes its stored geometry. Otherwise it creates, attaches and caches a new
	 * MapView.
	 */
	@Override
	public void addMapView(String mapHandleId, int x, int y, int w, int h,
			BAEWebView basewebview, MapEntity mapCache, Handler handler, float dipScale) {

		Context context = basewebview.getContext();
		if (mapCache.containsMapViewKey(mapHandleId)) {
			// 已经创建过地图实例，返回之前的。
			MapView mapView = (MapView) mapCache.getMapView(mapHandleId);
			// Tells the handler, with what code 21, that the map for this id already exists and is
			// being reused.
			handler.sendEmptyMessage(21);

			// The AbsoluteLayout.LayoutParams constructor takes width, height, x, y in that order.
			// For example x=10, y=20, w=300, h=200 at dipScale 1.5 gives width 450, height 300,
			// left 15 and top 30.
			AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
					(int) (w * dipScale), (int) (h * dipScale),
					(int) (x * dipScale), (int) (y * dipScale));
			basewebview.updateViewLayout(mapView, layoutParams);

			/** 记录显示比例发生变化时重新布局地图所需要的原始坐标和长宽 */
			ArrayList<Integer> aList = mapCache.getMapViewMark(mapHandleId);
			// Indices 0 to 3 always hold x, y, w, h in page units and are read back by
			// updateMapViews. set() requires the four-entry list that the creation branch stores,
			// or it throws IndexOutOfBoundsException.
			aList.set(0, x);
			aList.set(1, y);
			aList.set(2, w);
			aList.set(3, h);

		} else {
			MapView mapView = new MapView(context);// 创建地图实例
			// The first placement scales by the web view's own display scale, not by the dipScale
			// argument that the reuse branch and showMapView use.
			float scale = basewebview.getDisplayScale();
			AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
					(int) (w * scale), (int) (h * scale),
					(int) (x * scale), (int) (y * scale));
			// The web view is given zoom 12 for this handle before the map view is attached and
			// cached.
			basewebview.setZoom(mapHandleId, 12);
			basewebview.addView(mapView, layoutParams);
			mapCache.putMapView(mapHandleId, mapView);

			/** 记录显示比例发生变化时重新布局地图所需要的原始坐标和长宽 */
			ArrayList<Integer> aList = new ArrayList<Integer>();
			// Indexed adds into an empty list fill positions 0 to 3 in order, giving the same x,
			// y, w, h layout that the other branches overwrite with set().
			aList.add(0, x);
			aList.add(1, y);
			aList.add(2, w);
			aList.add(3, h);
			mapCache.putMapViewMark(mapHandleId, aList);

			// The MapView expects host lifecycle calls to be forwarded to it; resuming it right
			// after it is attached lets it start drawing.
			mapView.onResume();
		}

	}

	/**
	 * Moves and resizes an existing map with dipScale, makes it visible again and records the new
	 * unscaled geometry; it only logs when the id has no view.
	 */
	@Override
	public void showMapView(String mapHandleId, int x, int y, int w, int h,
			BAEWebView basewebview, float dipScale, MapEntity mapCache) {
		Context context = basewebview.getContext();
		View content = mapCache.getMapView(mapHandleId);
		if (content != null) {
			AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
					(int) (w * dipScale), (int) (h * dipScale),
					(int) (x * dipScale), (int) (y * dipScale));
			basewebview.updateViewLayout(content, layoutParams);
			content.setVisibility(View.VISIBLE);

			/** 记录显示比例发生变化时重新布局地图所需要的原始坐标和长宽 */
			ArrayList<Integer> aList = mapCache.getMapViewMark(mapHandleId);
			aList.set(0, x);
			aList.set(1, y);
			aList.set(2, w);
			aList.set(3, h);

		} else {
			Log.v(BaiDuSdkImpl.class.getName(), "地图对象不存在");
		}

	}

	/**
	 * Hides the view with GONE but leaves it, its overlays and its cached geometry in place, so
	 * showMapView can bring it back as it was.
	 */
	@Override
	public void hideMapView(String mapHandleId,
			BAEWebView basewebview, MapEntity mapCache) {
		Context context = basewebview.getContext();
		if (!mapCache.containsMapViewKey(mapHandleId)) {
			Log.v(BaiDuSdkImpl.class.getName(), "地图对象不存在");
			return;
		}
		View content = mapCache.getMapView(mapHandleId);
		if (content != null) {
			content.setVisibility(View.GONE);
		}

	}

	@Override
	public void setCenter(String mapHandleId, double latitude, double longitude, MapEntity mapCache) {
		// Unknown ids are ignored silently.
		MapView mapView = (MapView) mapCache.getMapView(mapHandleId);
		if (mapView != null) {
			LatLng p = new LatLng(latitude, longitude);
			// Sets the target and also forces zoom 14, so any zoom set earlier by setZoom is
			// replaced whenever the map is re-centred.
			MapStatusUpdate u = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().target(p).zoom(14)
							.build());
			mapView.getMap().setMapStatus(u);
		}
	}

	/*
	 * set map type
	 */
	@Override
	public void setType(String mapId, int mapTypeCont, MapEntity mapCache) {
		MapView mapView = (MapView) mapCache.getMapView(mapId);
		if (mapView != null) {
			// Only 2 selects satellite imagery; every other value, including 0, 1 or an
			// out-of-range number, falls through to the normal map.
			switch (mapTypeCont) {
			case 2:
				mapView.getMap().setMapType(BaiduMap.MAP_TYPE_SATELLITE);
				break;

			default:
				mapView.getMap().setMapType(BaiduMap.MAP_TYPE_NORMAL);
				break;
			}
		}
	}

	/*
	 * show/hide traffic layer
	 */
	@Override
	public void showTraffic(String mapId, boolean isShow, MapEntity mapCache) {
		MapView mapView = (MapView) mapCache.getMapView(mapId);
		if (mapView != null) {
			mapView.getMap().setTrafficEnabled(isShow);
		}
	}

	/*
	 * set zoom level
	 */
	@Override
	public void setZoom(String mapId, int zoomLevel, MapEntity mapCache) {
		MapView mapView = (MapView) mapCache.getMapView(mapId);
		if (mapView != null) {
			// Only the zoom is set on the builder; a later setCenter resets it to 14.
			MapStatusUpdate u = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().zoom(zoomLevel)
							.build());
			mapView.getMap().setMapStatus(u);
		}
	}

	/*
	 * set built-in zoom controls
	 */
	@Override
	public void setBuiltInZoomControl(String mapId, boolean zoomControl, MapEntity mapCache) {
		MapView mapView = (MapView) mapCache.getMapView(mapId);
		if (mapView != null) {
			// Shows or hides the SDK's own zoom buttons on the map view.
			mapView.showZoomControls(zoomControl);
		}
	}

	/*
	 * no-op for this map implementation
	 */
	@Override
	public void addOverlay(String mapId, String overlayHandleId, MapEntity mapCache) {
		MapView mapView = (MapView) mapCache.getMapView(mapId);
	}

	/*
	 * no-op for this map implementation
	 */
	@Override
	public void removeOverlay(String mapId, String overlayHandleId, MapEntity mapCache) {
		MapView mapView = (MapView) mapCache.getMapView(mapId);
	}

	/*
	 * clear overlays
	 */
	@Override
	public void clearOverlay(String mapId, String overlayHandleId, MapEntity mapCache) {
		// Wipes every overlay on this map, including markers, text labels and the tap bubble,
		// whatever overlayHandleId is given, then empties both the MapEntity option cache and
		// drawnOverlays.
		MapView mapView = (MapView) mapCache.getMapView(mapId);
		if (mapView != null) {
			mapView.getMap().clear();
			mapCache.getOverlays().clear();
			drawnOverlays.clear();
		}
	}

	/**
	 * Puts a bubble marker at the tapped point. When the user taps that bubble, the point's E6
	 * coordinates go to the page's onTapPointCallBack and tap-to-pick mode ends.
	 */
	private void mapPointSelection(final String mapId, final LatLng latLng,
			final MapView mapView, final BAEWebView baeWebView) {
		// Only one bubble exists at a time; the bubble from the previous tap is taken off the map
		// first.
		if (pointOverlay != null) {
			pointOverlay.remove();
		}
		LinearLayout linearLayout = new LinearLayout(mapView.getContext());
		// The text and the optional spacer stack top to bottom.
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// Opaque white base color; setBackgroundDrawable below replaces it with the nine-patch, or
		// with no background when loading it failed.
		linearLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));

		Drawable background = null;
		// 在dpi等于或小于160使用
		if (DisplayMetrics.DENSITY_DEFAULT <= 160) {

			try {
				// Content padding handed to NinePatchDrawable together with the chunk bytes and
				// the asset bitmap.
				Rect padding = new Rect(20, 15, 19, 36);
				// Passed as is to NinePatchDrawable as the chunk for the select_point.9.png asset
				// bitmap. The chunk and the asset are used as a pair, so change them only
				// together.
				byte[] chunk = new byte[] {
						(byte) 0x01, (byte) 0x02, (byte) 0x02, (byte) 0x09,
						(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x14, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x13, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x0f, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x24, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x14, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x8b, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x0f, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x1d, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xf2,
						(byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
				// An IOException from opening or closing the asset is caught below, which leaves
				// background null and the bubble drawn without the nine-patch.
				InputStream in = mapView.getContext().getResources()
						.getAssets().open("select_point.9.png");
				Bitmap bg;
				// The finally block closes the asset stream even if decoding throws.
				try {
					bg = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
				background = new NinePatchDrawable(bg, chunk, padding, null);
				background.setAlpha(255);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// Prompt text drawn in black over a transparent background, so the layout background shows
		// through.
		TextView textView = new TextView(mapView.getContext());
		textView.setBackgroundColor(Color.TRANSPARENT);
		textView.setTextColor(Color.BLACK);
		textView.setText(("点击选择坐标"));
		textView.setPadding(3, 0, 0, 10);
		linearLayout.addView(textView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// The freshly allocated DisplayMetrics is replaced at once by the application's own
		// metrics; only the pixel sizes are read.
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		localDisplayMetrics = mapView.getContext().getApplicationContext()
				.getResources().getDisplayMetrics();
		int screenWidth = localDisplayMetrics.widthPixels;
		int screenHeight = localDisplayMetrics.heightPixels;
		long l1 = screenWidth * screenHeight;
		// Setting bubble
		if (l1 > (320 * 480L)) {
			TextView display = new TextView(mapView.getContext());
			display.setText("");
			display.setHeight(5);
			display.setWidth(1);
			linearLayout.addView(display);
		}

		// A null background here removes the white color set earlier.
		linearLayout.setBackgroundDrawable(background);
		// Replaces whatever marker click listener this map had, including the one markerCreate
		// installs, and markerCreate later replaces this one in turn.
		mapView.getMap().setOnMarkerClickListener(
				new BaiduMap.OnMarkerClickListener() {

					@Override
					public boolean onMarkerClick(Marker marker) {
						// Only a click on the current bubble does anything; clicks on other
						// markers are still consumed by the return true below.
						if (pointOverlay != null
								&& pointOverlay == marker) {

							// Static flag shared with the map click listener from startTapPoint;
							// clearing it stops new bubbles until startTapPoint is called again.
							BAEWebView.isEnableClick = false;
							// Sends the tapped point captured when the bubble was created, as the
							// LatLng E6 fields quoted like the map id, not the position the bubble
							// may have been dragged to.
							String cbParms = "'" + mapId + "'," + "'"
									+ latLng.latitudeE6 + "'," + "'"
									+ latLng.longitudeE6 + "'";
							baeWebView
									.loadUrl("javascript:Widget.CMap.onTapPointCallBack("
											+ cbParms + ")");
							pointOverlay.remove();
							pointOverlay = null;
						}
						// Returning true consumes every marker click on this map.
						return true;
					}
				});
		// fromView renders the layout into a bitmap now, so later changes to these views do not
		// change the icon.
		BitmapDescriptor bitmapDesc = BitmapDescriptorFactory
				.fromView(linearLayout);
		// zIndex 9 matches the markers built by markerCreate; draggable lets the user move the
		// bubble, though the callback still reports the original tap.
		MarkerOptions markerOptions = (new MarkerOptions()).position(latLng).icon(bitmapDesc).zIndex(9).draggable(true);
		pointOverlay = (Marker) mapView.getMap().addOverlay(
				markerOptions);

	}

	@Override
	public void startTapPoint(final String mapId, MapEntity mapCache, final BAEWebView baeWebView) {
		// Enables tap-to-pick on one map: sets the shared flag and installs a map click listener
		// that places a selection bubble on every tap while the flag stays true.
		final MapView mapView = (MapView) mapCache.getMapView(mapId);
		if (mapView != null) {
			BAEWebView.isEnableClick = true;

			mapView.getMap().setOnMapClickListener(
					new BaiduMap.OnMapClickListener() {

						@Override
						public void onMapClick(LatLng point) {

							// The flag is read at tap time, so after a bubble is confirmed the
							// listener stays installed but does nothing until startTapPoint runs
							// again.
							if (BAEWebView.isEnableClick == true) {
								mapPointSelection(mapId, point, mapView,
										baeWebView);

							}

						}

						@Override
						public boolean onMapPoiClick(MapPoi arg0) {
							// Returning false leaves POI taps to the SDK's default handling; they
							// never create a bubble.
							return false;
						}
					});
		}
	}

	/*
	 * create a marker
	 */
	@Override
	public void markerCreate(final String mapId, final Bundle theMarker, MapEntity mapCache,
			JilApiJsBridge jilApiJsBridge) {

		// create a marker
		contextActivity = jilApiJsBridge.getActivity();
		// The bundle and map view stored here are what markerSetLable and the bubble state rely
		// on, so each call makes them refer to this marker.
		markerBundle = theMarker;
		markerMapView = (MapView) mapCache.getMapView(mapId);
		// Any exception, such as a null map view for an unknown mapId, is logged under
		// CREATE_MARKER:EXCEPTION, and the options are then not cached.
		try {
			baiDuAddBubble(jilApiJsBridge, theMarker, true);
			Bundle data = new Bundle();
			// Options hold only position, z order and draggability; nothing is added to the map
			// here, since markerSetIcon later adds the marker from these cached options once it
			// has an icon.
			MarkerOptions markerOptions = new MarkerOptions()
							.position(new LatLng(theMarker.getDouble("map_view_lat"), theMarker.getDouble("map_view_lng")))
					.zIndex(9)
					.draggable(true);

			// Consumes all marker clicks on this map and replaces the tap-to-pick bubble listener
			// if one was set.
			markerMapView.getMap().setOnMarkerClickListener(
					new BaiduMap.OnMarkerClickListener() {

						@Override
						public boolean onMarkerClick(Marker arg0) {
							return true;
						}
					});

			// Cached under overlay_handler_id, the key that markerSetIcon uses as its markerId to
			// find these options.
			mapCache.putOverlay(theMarker.getString("overlay_handler_id"), markerOptions);


		} catch (Exception e) {
			String errord = String.valueOf(e.getMessage());
			LogUtil.logError("CREATE_MARKER:EXCEPTION", errord);
		}

	}

	/**
	 * 百度地图标记点击的自定义气泡
	 *
	 * @param visible
	 *            true:visible false:invisible
	 */
	private void baiDuAddBubble(final JilApiJsBridge jilApiJsBridge, Bundle arg11, boolean visible) {

		// Only the visible path does anything: each call builds a new Button and replaces
		// markerButton, so earlier text set by markerSetBubbleMsg is lost.
		if (visible) {
			markerButton = new Button(contextActivity);
			// Fixed bytes decoded by BitmapFactory.decodeByteArray below into the button's
			// background image.
			byte[] chunk = {
					(byte) 0x89, (byte) 0x50, (byte) 0x4e, (byte) 0x47,
					(byte) 0x0d, (byte) 0x0a, (byte) 0x1a, (byte) 0x0a,
					(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x0d,
					(byte) 0x49, (byte) 0x48, (byte) 0x44, (byte) 0x52,
					(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x64,
					(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x2d,
					(byte) 0x08, (byte) 0x06, (byte) 0x00, (byte) 0x00,
					(byte) 0x00, (byte) 0x58, (byte) 0xb5, (byte) 0xce,
					(byte) 0xf0, (byte) 0x00, (byte) 0x00, (byte) 0x00,
					(byte) 0x04, (byte) 0x73, (byte) 0x42, (byte) 0x49,
					(byte) 0x54, (byte) 0x08, (byte) 0x08, (byte) 0x08,
					(byte) 0x08, (byte) 0x7c, (byte) 0x08, (byte) 0x64,
					(byte) 0x88, (byte) 0x00, (byte) 0x00, (byte) 0x02,
					(byte) 0x49, (byte) 0x49, (byte) 0x44, (byte) 0x41,
					(byte) 0x54, (byte) 0x78, (byte) 0x9c, (byte) 0xed,
					(byte) 0x9b, (byte) 0xbd, (byte) 0x6e, (byte) 0xda,
					(byte) 0x60, (byte) 0x14, (byte) 0x86, (byte) 0x5f,
					(byte) 0x53, (byte) 0x14, (byte) 0x6c, (byte) 0x5f,
					(byte) 0x80, (byte) 0x4b, (byte) 0xd8, (byte) 0x6c,
					(byte) 0x60, (byte) 0xef, (byte) 0x1c, (byte) 0xa5,
					(byte) 0xa2, (byte) 0x2a, (byte) 0xf7, (byte) 0xf0,
					(byte) 0xdd, (byte) 0x40, (byte) 0xa5, (byte) 0x4e,
					(byte) 0x59, (byte) 0xdb, (byte) 0x8b, (byte) 0xc8,
					(byte) 0x9a, (byte) 0xa9, (byte) 0x57, (byte) 0x80,
					(byte) 0x6f, (byte) 0x82, (byte) 0x81, (byte) 0x0b,
					(byte) 0xe8, (byte) 0xd0, (byte) 0x6c, (byte) 0x51,
					(byte) 0x68, (byte) 0x8b, (byte) 0x2d, (byte) 0x95,
					(byte) 0x9f, (byte) 0x09, (byte) 0x33, (byte) 0x30,
					(byte) 0x58, (byte) 0xc2, (byte) 0x9c, (byte) 0x0e,
					(byte) 0xc4, (byte) 0x2e, (byte) 0x96, (byte) 0xec,
					(byte) 0x2a, (byte) 0x46, (byte) 0x6d, (byte) 0xce,
					(byte) 0xe7, (byte) 0xe4, (byte) 0x3c, (byte) 0x13,
					(byte) 0x20, (byte) 0x0f, (byte) 0xaf, (byte) 0xbe,
					(byte) 0x47, (byte) 0xe7, (byte) 0xe7, (byte) 0xb3,
					(byte) 0x04, (byte) 0x20, (byte) 0x68, (byte) 0x85,
					(byte) 0x01, (byte) 0x00, (byte) 0xe3, (byte) 0xf1,
					(byte) 0x98, (byte) 0xb8, (byte) 0x83, (byte) 0x08,
					(byte) 0xc0, (byte) 0x70, (byte) 0x38, (byte) 0x34,
					(byte) 0x9a, (byte) 0xe9, (byte) 0x97, (byte) 0xc1,
					(byte) 0x60, (byte) 0xc0, (byte) 0x99, (byte) 0xe5,
					(byte) 0xc5, (byte) 0x33, (byte) 0x99, (byte) 0x4c,
					(byte) 0x00, (byte) 0x00, (byte) 0xcd, (byte) 0xe3,
					(byte) 0x1f, (byte) 0xe3, (byte) 0x38, (byte) 0x66,
					(byte) 0x09, (byte) 0xf3, (byte) 0xd2, (byte) 0x69,
					(byte) 0xb5, (byte) 0x5a, (byte) 0xd9, (byte) 0xe7,
					(byte) 0x06, (byte) 0x63, (byte) 0x0e, (byte) 0xa1,
					(byte) 0x00, (byte) 0x11, (byte) 0xa2, (byte) 0x19,
					(byte) 0x22, (byte) 0x44, (byte) 0x33, (byte) 0x44,
					(byte) 0x88, (byte) 0x66, (byte) 0x88, (byte) 0x10,
					(byte) 0xcd, (byte) 0xc8, (byte) 0x6d, (byte) 0x59,
					(byte) 0x44, (byte) 0x72, (byte) 0x1d, (byte) 0xe1,
					(byte) 0x46, (byte) 0x84, (byte) 0x68, (byte) 0x86,
					(byte) 0x08, (byte) 0xd1, (byte) 0x8c, (byte) 0x4c,
					(byte) 0x08, (byte) 0x11, (byte) 0x89, (byte) 0x10,
					(byte) 0x26, (byte) 0x8e, (byte) 0xcf, (byte) 0x5d,
					(byte) 0x2a, (byte) 0x44, (byte) 0x33, (byte) 0xf2,
					(byte) 0x42, (byte) 0xf6, (byte) 0x7b, (byte) 0xae,
					(byte) 0x1c, (byte) 0xc2, (byte) 0x03, (byte) 0x7f,
					(byte) 0x84, (byte) 0x48, (byte) 0xcb, (byte) 0xe2,
					(byte) 0xa3, (byte) 0xa8, (byte) 0x65, (byte) 0x11,
					(byte) 0x80, (byte) 0xbd, (byte) 0x08, (byte) 0x61,
					(byte) 0xe1, (byte) 0xf8, (byte) 0xd4, (byte) 0xa5,
					(byte) 0x65, (byte) 0x69, (byte) 0x46, (byte) 0x6e,
					(byte) 0xcb, (byte) 0xda, (byte) 0x8b, (byte) 0x10,
					(byte) 0x16, (byte) 0x64, (byte) 0xcb, (byte) 0xd2,
					(byte) 0x98, (byte) 0xdc, (byte) 0x50, (byte) 0x97,
					(byte) 0x0a, (byte) 0x61, (byte) 0xa2, (byte) 0x74,
					(byte) 0xa8, (byte) 0x8b, (byte) 0x10, (byte) 0x16,
					(byte) 0x8a, (byte) 0x87, (byte) 0xba, (byte) 0xac,
					(byte) 0xbd, (byte) 0x7c, (byte) 0x48, (byte) 0x85,
					(byte) 0xe8, (byte) 0x45, (byte) 0x69, (byte) 0x85,
					(byte) 0x88, (byte) 0x10, (byte) 0x26, (byte) 0xca,
					(byte) 0x2a, (byte) 0x44, (byte) 0xee, (byte) 0x21,
					(byte) 0x3c, (byte) 0x94, (byte) 0x5e, (byte) 0x0c,
					(byte) 0xe5, (byte) 0xa6, (byte) 0xce, (byte) 0x4f,
					(byte) 0x7e, (byte) 0xa8, (byte) 0x4b, (byte) 0x85,
					(byte) 0xf0, (byte) 0x20, (byte) 0x43, (byte) 0x5d,
					(byte) 0x2f, (byte) 0x64, (byte) 0xed, (byte) 0xd5,
					(byte) 0x0d, (byte) 0xa9, (byte) 0x10, (byte) 0xbd,
					(byte) 0x28, (byte) 0x7f, (byte) 0xdb, (byte) 0x2b,
					(byte) 0x15, (byte) 0xc2, (byte) 0x8e, (byte) 0xb4,
					(byte) 0x2c, (byte) 0x1d, (byte) 0x28, (byte) 0x7d,
					(byte) 0xdb, (byte) 0x2b, (byte) 0x2d, (byte) 0x8b,
					(byte) 0x9d, (byte) 0xfc, (byte) 0xc5, (byte) 0x50,
					(byte) 0x2a, (byte) 0x84, (byte) 0x85, (byte) 0xd2,
					(byte) 0x2d, (byte) 0xcb, (byte) 0xed, (byte) 0x76,
					(byte) 0x9f, (byte) 0x3e, (byte) 0xcd, (byte) 0x09,
					(byte) 0xfc, (byte) 0x98, (byte) 0x4e, (byte) 0x2b,
					(byte) 0x3d, (byte) 0xef, (byte) 0xf5, (byte) 0x7a,
					(byte) 0xff, (byte) 0x29, (byte) 0xc9, (byte) 0x3f,
					(byte) 0xa2, (byte) 0xa8, (byte) 0x65, (byte) 0x6d,
					(byte) 0xb7, (byte) 0x5b, (byte) 0x96, (byte) 0x2c,
					(byte) 0x55, (byte) 0x31, (byte) 0x0c, (byte) 0x23,
					(byte) 0x3b, (byte) 0xe0, (byte) 0xef, (byte) 0xf7,
					(byte) 0xf7, (byte) 0x7f, (byte) 0x7d, (byte) 0xb6,
					(byte) 0xdb, (byte) 0xef, (byte) 0x03, (byte) 0x00,
					(byte) 0x76, (byte) 0xbb, (byte) 0x5d, (byte) 0x6d,
					(byte) 0xfe, (byte) 0x8c, (byte) 0xd4, (byte) 0x04,
					(byte) 0x0e, (byte) 0x81, (byte) 0xbf, (byte) 0xdd,
					(byte) 0xde, (byte) 0x72, (byte) 0x67, (byte) 0x79,
					(byte) 0x34, (byte) 0x9d, (byte) 0x4e, (byte) 0x07,
					(byte) 0xe7, (byte) 0xed, (byte) 0x36, (byte) 0xba,
					(byte) 0xfd, (byte) 0x3e, (byte) 0xa6, (byte) 0x25,
					(byte) 0x52, (byte) 0x7a, (byte) 0x0f, (byte) 0x32,
					(byte) 0x96, (byte) 0xab, (byte) 0x15, (byte) 0x82,
					(byte) 0x20, (byte) 0x40, (byte) 0x92, (byte) 0x24,
					(byte) 0x4f, (byte) 0x19, (byte) 0xf1, (byte) 0x64,
					(byte) 0x9a, (byte) 0x00, (byte) 0xb0, (byte) 0x5e,
					(byte) 0xaf, (byte) 0xbf, (byte) 0x72, (byte) 0x07,
					(byte) 0xa9, (byte) 0xc0, (byte) 0xab, (byte) 0x38,
					(byte) 0x8e, (byte) 0xdf, (byte) 0x00, (byte) 0xc0,
					(byte) 0x79, (byte) 0xbb, (byte) 0x8d, (byte) 0x5e,
					(byte) 0x81, (byte) 0x94, (byte) 0x63, (byte) 0x19,
					(byte) 0xb3, (byte) 0xd9, (byte) 0x0c, (byte) 0x51,
					(byte) 0x14, (byte) 0x6d, (byte) 0x92, (byte) 0x24,
					(byte) 0xa9, (byte) 0xd6, (byte) 0xe7, (byte) 0x98,
					(byte) 0x30, (byte) 0xb8, (byte) 0x03, (byte) 0x9c,
					(byte) 0x82, (byte) 0xef, (byte) 0xfb, (byte) 0x9f,
					(byte) 0x6c, (byte) 0xdb, (byte) 0xbe, (byte) 0x76,
					(byte) 0x5d, (byte) 0x17, (byte) 0xaf, (byte) 0x1d,
					(byte) 0x07, (byte) 0x96, (byte) 0x65, (byte) 0x65,
					(byte) 0x52, (byte) 0x52, (byte) 0x19, (byte) 0x8b,
					(byte) 0xe5, (byte) 0x12, (byte) 0x41, (byte) 0x10,
					(byte) 0x20, (byte) 0x8a, (byte) 0xa2, (byte) 0x15,
					(byte) 0x11, (byte) 0x0d, (byte) 0x94, (byte) 0x52,
					(byte) 0x77, (byte) 0x9c, (byte) 0x99, (byte) 0x1f,
					(byte) 0x4b, (byte) 0x2d, (byte) 0x85, (byte) 0x00,
					(byte) 0x07, (byte) 0x29, (byte) 0x96, (byte) 0x65,
					(byte) 0x5d, (byte) 0x7b, (byte) 0x9e, (byte) 0x97,
					(byte) 0x49, (byte) 0x49, (byte) 0x59, (byte) 0x2c,
					(byte) 0x16, (byte) 0x08, (byte) 0xc2, (byte) 0x10,
					(byte) 0x51, (byte) 0x14, (byte) 0x2d, (byte) 0x89,
					(byte) 0xe8, (byte) 0x5d, (byte) 0x5d, (byte) 0x64,
					(byte) 0x00, (byte) 0x35, (byte) 0x16, (byte) 0x02,
					(byte) 0x00, (byte) 0xbe, (byte) 0xef, (byte) 0x5f,
					(byte) 0x59, (byte) 0x96, (byte) 0x75, (byte) 0xe3,
					(byte) 0xb9, (byte) 0x2e, (byte) 0x1c, (byte) 0xc7,
					(byte) 0x81, (byte) 0x6d, (byte) 0xdb, (byte) 0x98,
					(byte) 0xcf, (byte) 0xe7, (byte) 0x08, (byte) 0xc2,
					(byte) 0x10, (byte) 0x9b, (byte) 0xcd, (byte) 0x66,
					(byte) 0x4e, (byte) 0x44, (byte) 0x97, (byte) 0x4a,
					(byte) 0xa9, (byte) 0x9f, (byte) 0xdc, (byte) 0x39,
					(byte) 0xab, (byte) 0x50, (byte) 0x6b, (byte) 0x21,
					(byte) 0xc0, (byte) 0x41, (byte) 0x8a, (byte) 0x69,
					(byte) 0x9a, (byte) 0x37, (byte) 0x9e, (byte) 0xe7,
					(byte) 0xa1, (byte) 0x75, (byte) 0x76, (byte) 0x96,
					(byte) 0xca, (byte) 0x08, (byte) 0x89, (byte) 0xe8,
					(byte) 0xad, (byte) 0x52, (byte) 0x2a, (byte) 0xe4,
					(byte) 0xce, (byte) 0x57, (byte) 0x95, (byte) 0xda,
					(byte) 0x0b, (byte) 0x01, (byte) 0x00, (byte) 0xdf,
					(byte) 0xf7, (byte) 0x3f, (byte) 0x9a, (byte) 0xa6,
					(byte) 0xf9, (byte) 0xc5, (byte) 0xb6, (byte) 0xed,
					(byte) 0x54, (byte) 0xc6, (byte) 0x85, (byte) 0x52,
					(byte) 0xea, (byte) 0x17, (byte) 0x77, (byte) 0xae,
					(byte) 0x53, (byte) 0x78, (byte) 0x16, (byte) 0x42,
					(byte) 0x00, (byte) 0x60, (byte) 0x34, (byte) 0x1a,
					(byte) 0x7d, (byte) 0x68, (byte) 0x34, (byte) 0x1a,
					(byte) 0x9f, (byte) 0x0d, (byte) 0xc3, (byte) 0x78,
					(byte) 0x5f, (byte) 0x57, (byte) 0x19, (byte) 0x00,
					(byte) 0xf0, (byte) 0x1b, (byte) 0x70, (byte) 0x06,
					(byte) 0x23, (byte) 0xa8, (byte) 0xac, (byte) 0x9c,
					(byte) 0xff, (byte) 0x01, (byte) 0x00, (byte) 0x00,
					(byte) 0x00, (byte) 0x00, (byte) 0x49, (byte) 0x45,
					(byte) 0x4e, (byte) 0x44, (byte) 0xae, (byte) 0x42,
					(byte) 0x60, (byte) 0x82 };

			// Text is centered vertically inside the button, and the button sizes to its content
			// through the wrap_content params.
			markerButton.setGravity(Gravity.CENTER_VERTICAL);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			markerButton.setLayoutParams(lp);

			markerButton.setBackgroundDrawable(new BitmapDrawable(
					BitmapFactory.decodeByteArray(chunk, 0, chunk.length)));

		}
	}

	/*
	 * set default marker label
	 */
	@Override
	public void markerSetLable(String mapId, String markerId, String txtLabel, MapEntity mapCache) {
		// The label is placed at the coordinates saved by the most recent markerCreate, whatever
		// markerId is passed, and each call adds another text overlay while earlier ones stay.
		MapView mapView = (MapView) mapCache.getMapView(mapId);
		// A label call before any markerCreate does nothing.
		if (markerBundle != null) {
			LatLng p = new LatLng(markerBundle.getDouble("map_view_lat"), markerBundle.getDouble("map_view_lng"));

			TextOptions textOptions = new TextOptions().bgColor(0xFFFFFF)
					.fontSize(30).fontColor(0xFF000000).text(txtLabel)
					.rotate(0).position(p);
			mapView.getMap().addOverlay(textOptions);
			mapView.invalidate();
		}
	}

	/*
	 * set custom marker icon
	 */
	@Override
	public void markerSetIcon(String mapId, String markerId, String iconUrl, MapEntity mapCache) {
		MapView mapView = (MapView) mapCache.getMapView(mapId);
		// Options come from the MapEntity cache that markerCreate filled; another overlay type
		// under this id, or no entry at all, makes the call do nothing.
		OverlayOptions overlay = (OverlayOptions) mapCache.getOverlay(markerId);
		if ((overlay != null) && (overlay instanceof MarkerOptions)) {

			MarkerOptions markerOptions = (MarkerOptions) overlay;
			// Loading goes through the Activity stored by markerCreate.
			Bitmap resource = FileUtils.getBitmap((AbstractBAEActivity)contextActivity, iconUrl);
			float scaleValue = mapView.getContext().getResources().getDisplayMetrics().density;
			// Scales the bitmap up only on screens denser than 1.5. For example density 2.0
			// enlarges it by 2 on both axes, while 1.5 or lower keeps it at its loaded size.
			if (scaleValue > 1.5) {
				resource = FileUtils.zoomBitmap(resource, scaleValue, scaleValue); // 设置图标显示比例
			}
			// The icon is written into the cached options, so they now carry it for any later
			// re-add.
			markerOptions.icon(BitmapDescriptorFactory.fromBitmap(resource));

			Bundle bundle = new Bundle();
			// The marker carries its id in extra info under "overlayId".
			bundle.putString("overlayId", markerId);
			// Each call adds a new Marker from the cached options. The map keeps only the latest
			// Marker per id, and an earlier one is removed from the map.
			Marker oldMarker = createMarkerMap.get(markerId);
			if (oldMarker != null) {
				oldMarker.remove();
			}
			Marker curMarker = (Marker) mapView.getMap().addOverlay(markerOptions);
			curMarker.setExtraInfo(bundle);
			createMarkerMap.put(markerId, curMarker);
			mapView.invalidate();
		}
	}

	/*
	 * set marker message bubble
	 */
	@Override
	public void markerSetBubbleMsg(String mapId, String markerId, String bubbleMsg, MapEntity mapCache) {
		// Targets the Button from the latest markerCreate, whatever the map or marker ids; nothing
		// happens before the first markerCreate.
		if (markerButton != null) {
			markerButton.setText(bubbleMsg);
		}
	}

	/**
	 * close the message bubble
	 */
	@Override
	public void markerCloseBubble(MapEntity mapCache, String markerId) {
	}

	/*
	 * create a circle overlay
	 */
	@Override
	public void circleCreate(String mapId, Bundle theCircle, MapEntity mapCache) {
		// Draws the circle with fixed fill and stroke colors and a 5 px stroke; only the centre
		// and radius come from the bundle.
		MapView mapView = (MapView) mapCache.getMapView(mapId);
		if (mapView != null) {
			// Bundle getDouble returns 0.0 for a missing key, so an absent coordinate places the
			// circle at 0 on that axis.
			LatLng point = new LatLng(theCircle.getDouble("map_view_lat"), theCircle.getDouble("map_view_lng"));
			// 构建CircleOptions对象
			CircleOptions mCircleOptions = new CircleOptions().fillColor(0xFF0000FF) // 内部填充颜色
					.center(point) // 圆圈中心坐标
					.stroke(new Stroke(5, 0xFFFFFF00))
					.// 边界宽度和颜色
					radius((int) theCircle.getFloat("circle_radius")); // 半径

			// Keeping the returned live overlay lets circleSetFillstyle recolor the drawn circle;
			// without it, only the cached options would change.
			drawnOverlays.put(theCircle.getString("overlay_handler_id"), mapView.getMap().addOverlay(mCircleOptions)); // 在地图上添加圆形
			// The options go into MapEntity under the same id, where circleSetFillstyle checks
			// them before touching the live circle.
			mapCache.putOverlay(theCircle.getString("overlay_handler_id"), mCircleOptions);
		}
	}

	@Override
	public void circleSetStrokestyle(Bundle theCircle, MapEntity mapCache) {

	}

	@Override
	public void circleSetStrokeopacity(Bundle theCircle, MapEntity mapCache) {

	}

	/*
	 * 设置圆圈内背景颜色
	 */
	@Override
	public void circleSetFillstyle(String mapId, MapEntity mapCache, Bundle theCircle) {
		MapView mapView = (MapView) mapCache.getMapView(mapId);

		// One id keys both caches, MapEntity's options and drawnOverlays' live overlay.
		String circleId = theCircle.getString("overlay_handler_id");

		OverlayOptions bOverlay = (OverlayOptions) mapCache.getOverlay(circleId);
		if (bOverlay != null && bOverlay instanceof CircleOptions)
		{
			// The value is used directly as the fill color int, and a missing key reads as 0.
			int fillColor = theCircle.getInt("fillstyle");
			((CircleOptions) bOverlay).fillColor(fillColor);
			// The live circle is updated as well, so the change shows without redrawing; the
			// cached options keep the new color too.
			Overlay drawn = drawnOverlays.get(circleId);
			if (drawn instanceof Circle) {
				((Circle) drawn).setFillColor(fillColor);
			}
		}

		mapView.invalidate(); // 刷新地图使填充颜色设置生效
	}

	@Override
	public void circleSetFillopacity(String mapId, MapEntity mapCache, Bundle theCircle) {

	}

	@Override
	public void circleSetLinewidth(Bundle theCircle, MapEntity mapCache) {

	}

	/*
	 * create a polygon overlay
	 */
	@Override
	public void polygonCreate(String mapId, MapEntity mapCache, Bundle thePolygon, JilApiJsBridge jilApiJsBridge) {
		// Points come from MapEntity.strToPointObjs on the bundle's points_string.
		MapView mapView = (MapView) mapCache.getMapView(mapId);
		ArrayList<MapPoint> mappoints = MapEntity.strToPointObjs(thePolygon.getString("points_string"));

		// A missing map or a null or empty point list returns before anything is drawn or cached.
		if (mapView == null || mappoints == null || mappoints.size() <= 0) {
			return;
		}
		List<LatLng> pts = new ArrayList<LatLng>();
		for (int i = 0; i < mappoints.size(); i++) {
			pts.add(new LatLng(mappoints.get(i).latitude, mappoints.get(i).longitude));
		}
		// 构建用户绘制多边形的Option对象
		OverlayOptions polygonOption = new PolygonOptions().points(pts)
				.stroke(new Stroke(5, 0xFFFFFF00)).// 边界宽度和颜色
				fillColor(0xFF0000FF);
		// 在地图上添加多边形Option，用于显示
		polygonMarker = mapView.getMap().addOverlay(
				polygonOption);
		// The live polygon is stored by id for polygonSetFillstyle, and also kept in polygonMarker
		// for polygonSetPath.
		drawnOverlays.put(thePolygon.getString("overlay_handler_id"), polygonMarker);
		mapView.invalidate(); // 刷新地图使填充颜色设置生效

		// The options go into the MapEntity cache, where polygonSetFillstyle looks them up.
		mapCache.putOverlay(thePolygon.getString("overlay_handler_id"), polygonOption);

	}

	@Override
	public void polygonSetStrokestyle(Bundle thePolygon, MapEntity mapCache) {

	}

	@Override
	public void polygonSetStrokeopacity(Bundle thePolygon, MapEntity mapCache) {

	}

	/*
	 * set polygon fill color
	 */
	@Override
	public void polygonSetFillstyle(String mapId, Bundle thePolygon, MapEntity mapCache) {
		MapView mapView = (MapView) mapCache.getMapView(mapId);

		String polygonId = thePolygon.getString("overlay_handler_id");

		// Reads the options cached by polygonCreate; with no entry for the id, nothing is changed.
		PolygonOptions bOverlay = (PolygonOptions) mapCache.getOverlay(polygonId);
		if (bOverlay != null && bOverlay instanceof PolygonOptions)
		{
			int fillColor = thePolygon.getInt("fillstyle");
			bOverlay.fillColor(fillColor);
			// Recolors the live polygon too, which after polygonSetPath is the newly drawn one.
			Overlay drawn = drawnOverlays.get(polygonId);
			if (drawn instanceof Polygon) {
				((Polygon) drawn).setFillColor(fillColor);
			}

			mapView.invalidate(); // 刷新地图使填充颜色设置生效
		}

	}

	@Override
	public void polygonSetFillopacity(String mapId, Bundle thePolygon, MapEntity mapCache) {

	}

	@Override
	public void polygonSetLinewidth(Bundle thePolygon, MapEntity mapCache) {

	}

	/*
	 * replace the polygon drawn on the map with a new path
	 */
	@Override
	public void polygonSetPath(String mapId, Bundle thePolygon, MapEntity mapCache) {
		// Removes whichever polygon was drawn most recently by any id, not necessarily the one
		// named in the bundle.
		if (polygonMarker != null)
		{
			polygonMarker.remove();
		}

		MapView mapView = (MapView) mapCache.getMapView(mapId);
		List<LatLng> pts = new ArrayList<LatLng>();

		ArrayList<MapPoint> mappoints = MapEntity.strToPointObjs(thePolygon.getString("points_string"));
		for (int i = 0; i < mappoints.size(); i++) {
			pts.add(new LatLng(mappoints.get(i).latitude, mappoints.get(i).longitude));
		}
		// 构建用户绘制多边形的Option对象
		OverlayOptions polygonOption = new PolygonOptions().points(pts)
				.stroke(new Stroke(5, 0xFFFFFF00)).// 边界宽度和颜色
				fillColor(0xFF0000FF);
		// 在地图上添加多边形Option，用于显示
		polygonMarker = (Polygon) mapView.getMap().addOverlay(polygonOption);
		// drawnOverlays now points at the replacement, so later fill changes for this id reach the
		// new polygon.
		drawnOverlays.put(thePolygon.getString("overlay_handler_id"), polygonMarker);
		mapView.invalidate(); // 刷新地图使填充颜色设置生效

	}

	/**
	 * 创建折线
	 *
	 * @param theCircle
	 */
	@Override
	public void polylineCreate(String mapId, MapEntity mapCache, Bundle theCircle) {
		// Draws the polyline with the SDK's default color and width; the style setters below
		// change it afterwards through drawnOverlays.
		MapView mapView = (MapView) mapCache.getMapView(mapId);
		List<MapPoint> mappoints = MapEntity.strToPointObjs(theCircle.getString("points_string"));
		List<LatLng> ptsList = new ArrayList<LatLng>();

		// A null or empty point list, or an unknown map, returns before anything is drawn or
		// cached.
		if (mappoints == null || mappoints.size() <= 0 || mapView == null) {
			return;
		}
		for (int i = 0; i < mappoints.size(); i++) {
			ptsList.add(new LatLng(mappoints.get(i).latitude, mappoints.get(i).longitude));
		}
		// 构建用户绘制折线的Option对象
		OverlayOptions polylineOption = new PolylineOptions().points(ptsList);
		// 在地图上添加折线Option，用于显示
		Polyline mPolyline = (Polyline) mapView.getMap().addOverlay(polylineOption);
		// The live polyline is stored by id so the color, width and path setters can change it in
		// place.
		drawnOverlays.put(theCircle.getString("overlay_handler_id"), mPolyline);

		mapCache.putOverlay(theCircle.getString("overlay_handler_id"), polylineOption);

	}

	/**
	 * 设置折线颜色
	 *
	 * @param mapId
	 * @param theCircle
	 * @param mapCache
	 */
	@Override
	public void polylineSetStrokestyle(String mapId, Bundle theCircle, MapEntity mapCache) {
		// Changes only the live polyline's color, read as an int from strokestyle; the options
		// cached in MapEntity keep their old state.
		MapView mapView = (MapView) mapCache.getMapView(mapId);
		 Overlay polylineOption =  drawnOverlays.get(theCircle.getString("overlay_handler_id"));
          if (polylineOption != null && polylineOption instanceof Polyline)
                 ((Polyline)polylineOption).setColor(theCircle.getInt("strokestyle"));
	}

	/**
	 * 设置折线透明度
	 *
	 * @param mapId
	 * @param theCircle
	 * @param mapCache
	 */
	@Override
	public void polylineSetStrokeOpacity(String mapId, Bundle theCircle, MapEntity mapCache) {
		Overlay polylineOption = null;
		MapView mapView = (MapView) mapCache.getMapView(mapId);

		// Looks up the live polyline for the id; a missing overlay or another overlay type returns
		// at once.
		polylineOption = drawnOverlays.get(theCircle.getString("overlay_handler_id"));
		if (polylineOption == null || !(polylineOption instanceof Polyline)) {
			return;
		}
	}

	/**
	 * 设置折线宽度
	 *
	 * @param mapId
	 * @param theCircle
	 * @param mapCache
	 */
	@Override
	public void polylineSetLineWidth(String mapId, Bundle theCircle, MapEntity mapCache) {
		Overlay mPolyline = null;
		MapView mapView = (MapView) mapCache.getMapView(mapId);

		// Works only on a polyline drawn by polylineCreate; any other overlay type under this id
		// is left unchanged.
		mPolyline = drawnOverlays.get(theCircle.getString("overlay_handler_id"));
		if (mPolyline == null || !(mPolyline instanceof Polyline)) {
			return;
		}

		((Polyline) mPolyline).setWidth(theCircle.getInt("linewidth"));
	}

	/**
	 * 设置折线新的路径
	 *
	 * @param mapId
	 * @param theCircle
	 * @param mapCache
	 */
	@Override
	public void polylineSetPath(String mapId, Bundle theCircle, MapEntity mapCache) {
		Overlay mPolyline = null;
		MapView mapView = (MapView) mapCache.getMapView(mapId);

		// Requires a polyline drawn by polylineCreate under this id; otherwise it returns before
		// parsing points.
		mPolyline = drawnOverlays.get(theCircle.getString("overlay_handler_id"));
		if (mPolyline == null || !(mPolyline instanceof Polyline)) {
			return;
		}
		List<MapPoint> mappoints = MapEntity.strToPointObjs(theCircle.getString("points_string"));
		List<LatLng> ptsList = new ArrayList<LatLng>();

		// A null or empty new path leaves the current points unchanged.
		if (mappoints == null || mappoints.size() <= 0 || mapView == null) {
			return;
		}
		for (int i = 0; i < mappoints.size(); i++) {
			ptsList.add(new LatLng(mappoints.get(i).latitude, mappoints.get(i).longitude));
		}

		((Polyline) mPolyline).setPoints(ptsList);

	}

	@Override
	public void doPoiSearchQuery(MapEntity mapCache, Bundle extras, JilApiJsBridge jilApiJsBridge) {
		// Each search creates a new PointSearch bound to this map view and activity, with the page
		// size taken from the request.
		MapView mapView = (MapView) mapCache.getMapView(extras.getString("map_handler_id"));
		PointSearch pointSearch = new PointSearch(mapView, jilApiJsBridge.getActivity());
		pointSearch.setPageCapacity(extras.getInt("poiquery_pagecapacity"));
		pointSearch.doPoiSearchQuery(extras.getString("poiquery_keyword"),
				extras.getString("poiquery_citycode"), extras.getBoolean("poiquery_show_result"));

	}

	@Override
	public void doPoiQueryNearBy(MapEntity mapCache, Bundle extras, JilApiJsBridge jilApiJsBridge) {
		// Searches around the given centre point within poiquery_radius, with the page size set
		// before the query starts.
		MapView mapView = (MapView) mapCache.getMapView(extras.getString("map_handler_id"));
		PointSearch pointSearch = new PointSearch(mapView, jilApiJsBridge.getActivity());
		pointSearch.setPageCapacity(extras.getInt("poiquery_pagecapacity"));
		pointSearch.doPoiQueryNearBy(extras.getString("poiquery_keyword"),
				extras.getDouble("poiquery_pointlatidude"), extras.getDouble("poiquery_pointlongitude"),
				extras.getInt("poiquery_radius"), extras.getBoolean("poiquery_show_result"));
	}

	@Override
	public void doPoiQueryInBounds(MapEntity mapCache, Bundle extras, JilApiJsBridge jilApiJsBridge) {

		// The bounds are passed as one corner point followed by the opposite one, as the lb and rt
		// key pairs name them.
		MapView mapView = (MapView) mapCache.getMapView(extras.getString("map_handler_id"));
		PointSearch pointSearch = new PointSearch(mapView, jilApiJsBridge.getActivity());
		pointSearch.setPageCapacity(extras.getInt("poiquery_pagecapacity"));
		pointSearch.doPoiQueryInBounds(extras.getString("poiquery_keyword"), extras
				.getDouble("poiquery_lbpointlatidude"),
				extras.getDouble("poiquery_lbpointlongitude"),
				extras.getDouble("poiquery_rtpointlatidude"), extras.getDouble("poiquery_rtpointlongitude"),
				extras.getBoolean("poiquery_show_result"));
	}

	@Override
	public void routesearchQueryByStrings(MapEntity mapCache, Bundle extras, JilApiJsBridge jilApiJsBridge) {

		MapView mapView = (MapView) mapCache.getMapView(extras.getString("map_handler_id"));
		// A new RouteSearch is made for each request, with the route mode taken from
		// routesearch_mode before the search starts.
		RouteSearch routeSearch = new RouteSearch(mapView, jilApiJsBridge.getActivity());
		routeSearch.setRouteMode(extras.getInt("routesearch_mode"));
		routeSearch.startSearchResult(extras.getString("routesearch_start_string"),
				extras.getString("routesearch_end_string"),
				extras.getString("poiquery_citycode"),
				extras.getString("poiquery_endcitycode"));

	}

	@Override
	public void routesearchQueryByPoint(MapEntity mapCache, Bundle extras, JilApiJsBridge jilApiJsBridge) {
		MapView mapView = (MapView) mapCache.getMapView(extras.getString("map_handler_id"));
		RouteSearch routeSearch = new RouteSearch(mapView, jilApiJsBridge.getActivity());
		routeSearch.setRouteMode(extras.getInt("routesearch_mode"));
		// Degrees are multiplied by one million and truncated toward zero by the int cast. For
		// example 39.9151234 becomes 39915123 and -0.0000015 becomes -1.
		GeoPoint geoPoint1 = new GeoPoint((int) (extras.getDouble("routesearch_start_lat") * 1E6), (int) (extras.getDouble("routesearch_start_lng") * 1E6));
		GeoPoint geoPoint2 = new GeoPoint((int) (extras.getDouble("routesearch_end_lat") * 1E6), (int) (extras.getDouble("routesearch_end_lng") * 1E6));
		routeSearch.searchRouteResult(geoPoint1, geoPoint2, false);
	}

	@Override
	public void routeAdd(MapEntity mapCache, Bundle extras, JilApiJsBridge jilApiJsBridge) {
		MapView mapView = (MapView) mapCache.getMapView(extras.getString("map_handler_id"));
		if (mapView == null)
			return;
		RouteSearch routeSearch = null;
		// Uses the instance held in the static RouteSearch.routeSearch field; when that field is
		// null, the call does nothing.
		if (RouteSearch.routeSearch != null && RouteSearch.routeSearch instanceof RouteSearch) {
			routeSearch = RouteSearch.routeSearch;
			routeSearch.showRouteinMap(mapView, extras.getInt("route_handler_index"));
		}
	}

	@Override
	public void routeRemove(MapEntity mapCache, Bundle extras, JilApiJsBridge jilApiJsBridge) {
		MapView mapView = (MapView) mapCache.getMapView(extras.getString("map_handler_id"));
		if (mapView == null)
			return;
		RouteSearch routeSearch = null;
		// Removes the route from this map through the same static RouteSearch instance; nothing
		// happens when none is held.
		if (RouteSearch.routeSearch != null && RouteSearch.routeSearch instanceof RouteSearch) {
			routeSearch = RouteSearch.routeSearch;
			routeSearch.removeRouteFromMap(mapView);
		}

	}

	@Override
	public void buslinesearchQueryByStrings(MapEntity mapCache, Bundle extras, JilApiJsBridge jilApiJsBridge) {
		// Each call builds a new BAEBusLineSearch with the page size from buslinesearch_size
		// before the query starts.
		BAEBusLineSearch busLineSearch = new BAEBusLineSearch(jilApiJsBridge.getActivity());
		if (busLineSearch == null || !(busLineSearch instanceof BAEBusLineSearch)) {
			return;
		}
		busLineSearch.setPageCapacity(extras.getInt("buslinesearch_size"));
		busLineSearch.doBusLineQuery(extras.getString("buslinesearch_keyword_string"), extras.getString("buslinesearch_city_string"));
	}

	@Override
	public void buslinedetailsearchQueryByStrings(MapEntity mapCache, Bundle extras, JilApiJsBridge jilApiJsBridge) {
		BAEBusLineSearch busLineSearch = new BAEBusLineSearch(jilApiJsBridge.getActivity());
		if (busLineSearch == null || !(busLineSearch instanceof BAEBusLineSearch)) {
			return;
		}
		// The detail query is keyed by the string index from buslineitem_handler_index.
		busLineSearch.doBusLineDetailQuery(extras.getString("buslineitem_handler_index"));
	}

	@Override
	public void buslineAdd(MapEntity mapCache, Bundle extras, JilApiJsBridge jilApiJsBridge) {
		MapView mapView = (MapView) mapCache.getMapView(extras.getString("map_handler_id"));
		if (mapView == null)
			return;
		// Drawing and removing each create a fresh BAEBusLineSearch for the given map view.
		BAEBusLineSearch busLineSearch = new BAEBusLineSearch(jilApiJsBridge.getActivity());
		if (busLineSearch == null || !(busLineSearch instanceof BAEBusLineSearch)) {
			return;
		}
		busLineSearch.showBusLineinMap(mapView, extras.getString("buslineitem_handler_index"));
	}

	@Override
	public void buslineRemove(MapEntity mapCache, Bundle extras, JilApiJsBridge jilApiJsBridge) {
		MapView mapView = (MapView) mapCache.getMapView(extras.getString("map_handler_id"));
		if (mapView == null)
			return;
		BAEBusLineSearch busLineSearch = new BAEBusLineSearch(jilApiJsBridge.getActivity());
		if (busLineSearch == null || !(busLineSearch instanceof BAEBusLineSearch)) {
			return;
		}
		busLineSearch.removeBusLineFromMap(mapView);
	}

	@Override
	public void requestLocation(MapEntity mapCache, Bundle extras, Context context) {
		MapView mapView = (MapView) mapCache.getMapView(extras.getString("map_handler_id"));
		// The flag is read and logged before the map check, so it is logged even when the map id
		// is unknown.
		boolean isGCJPoint = extras.getBoolean("is_gcj_point");
		Log.e("-----sc-------", "requestLocation isGCJPoint is"+isGCJPoint);
		if (mapView == null)
			return;
		// The cast requires the context to be an AbstractBAEActivity. The activity is given the
		// MyLocation object before the request starts, so it holds the object that does the
		// locating.
		MyLocation myLocation = new MyLocation(mapView, context, isGCJPoint);
		// 添加myLocation引用
        ((AbstractBAEActivity)context).setLocation(myLocation);
		myLocation.startRequestLocation();
	}

	/**
	 * Converts the given coordinate and posts the JS offset callback through the handler.
	 */
	@Override
	public void
	gpsOffset(String longitude, String latitude, Context context, String callBackHandlerId, Handler handler) {
        // NumberFormatException from a non-numeric argument, like any other exception, goes to the
        // catch, which sends the empty callback.
        try {
            CoordinateConverter converter  = new CoordinateConverter();
            // LatLng takes latitude first, although this method's parameters list longitude first.
            LatLng sourceLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            converter.coord(sourceLatLng);
            LatLng desLatLng = converter.convert();
            // A successful conversion, a null result and a thrown exception each end by posting
            // one what 10 message for the page callback.
            if (desLatLng != null) {
            		double latitude2 = desLatLng.latitude;
				double longitude2 = desLatLng.longitude;
				Message msg = handler.obtainMessage();
				msg.what = 10;
				Bundle data = new Bundle();
				// For a converted point of 39.9, 116.4 the URL ends in
				// onOffsetQueryCallback({'longitude':'116.4','latitude':'39.9'}); the numbers are
				// put in with Java's default double formatting.
				data.putString("url_string", "javascript:Widget.CMap.GPSOffsetSearch.onOffsetQueryCallback("
                            + "{'longitude':'"
                            + longitude2 + "','latitude':'" + latitude2 + "'});");
				msg.setData(data);

                handler.sendMessage(msg);

			} else {

                Message msg = handler.obtainMessage();
				msg.what = 10;
				Bundle data = new Bundle();
				// With no arguments, the page callback receives no object, which marks the
				// conversion as failed.
				data.putString("url_string", "javascript:Widget.CMap.GPSOffsetSearch.onOffsetQueryCallback();");
				msg.setData(data);
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();

			Message msg = handler.obtainMessage();
			msg.what = 10;
			Bundle data = new Bundle();
			data.putString("url_string", "javascript:Widget.CMap.GPSOffsetSearch.onOffsetQueryCallback();");
			msg.setData(data);
            handler.sendMessage(msg);
        }
    }

	/**
	 * 重新显示当前的页面地图，刷新位置信息
	 *
	 * @param dipScale   New display ratio
	 */
	@Override
	public void updateMapViews(float dipScale, MapEntity mapCache) {
		// Re-lays out every cached map from its stored unscaled geometry at the new dipScale. For
		// example x=10, w=300 at 2.0 gives left 20 and width 600.
		for (String mapViewId : mapCache.getMapViews().keySet()) {
			MapView mapView = (MapView) mapCache.getMapView(mapViewId);
			// Assumes each cached map has its four-entry mark list, which addMapView always stores
			// with the view.
			ArrayList<Integer> mapViewParam = mapCache.getMapViewMark(mapViewId);
			int x = mapViewParam.get(0);
			int y = mapViewParam.get(1);
			int w = mapViewParam.get(2);
			int h = mapViewParam.get(3);

			// Sets the params on the view directly instead of calling updateViewLayout on the web
			// view, so the parent picks them up on its next layout pass.
			mapView.setLayoutParams(new AbsoluteLayout.LayoutParams(
					(int) (w * dipScale), (int) (h * dipScale),
					(int) (x * dipScale), (int) (y * dipScale)));
		}

	}
}
