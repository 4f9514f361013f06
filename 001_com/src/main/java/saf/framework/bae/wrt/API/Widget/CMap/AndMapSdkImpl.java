/*
 * Implements the map bridge on top of the AMap SDK: script-facing calls arrive as ids and Bundles,
 * and this class places MapView widgets inside a BAEWebView, turns overlay requests into AMap
 * options, and hands searches and location to helper classes. Overlays have a two-step life: a
 * create call stores options in MapEntity under the script's overlay id, addOverlay draws them and
 * keeps the live object under the options' hash code, and each style setter removes, edits and
 * re-adds that overlay. A tap-to-pick mode and info-window clicks report back to the page by
 * loading javascript: URLs into the web view. markerCreate must run before icon, bubble or
 * info-window click handling, since it sets the Context those paths use and cast.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.search.core.LatLonPoint;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import saf.framework.bae.appmanager.common.util.FileUtils;
import saf.framework.bae.appmanager.common.util.ResourcesUtils;
import saf.framework.bae.wrt.API.common.Dummy;
import saf.framework.bae.wrt.bridge.JilApiJsBridge;
import saf.framework.bae.wrt.view.AbstractBAEActivity;
import saf.framework.bae.wrt.view.BAEWebView;

/**
 * One instance is both the bridge implementation and the AMap listener for marker clicks, info
 * windows and map loading, so the caches below are shared by every map it manages rather than kept
 * per map.
 */
public class AndMapSdkImpl implements BaseMapManager ,AMap.InfoWindowAdapter , AMap.OnInfoWindowClickListener ,
										AMap.OnMapLoadedListener,AMap.OnMarkerClickListener,AMap.OnMarkerDragListener{

	/**
	 * Multiplier for reporting tapped coordinates as degrees times one million; it is a float, but
	 * multiplying the double latitude promotes the product to double.
	 */
	private float E6=1E6F;
	/**
	 * Last stroke color from circleSetStrokestyle; circleSetStrokeopacity reuses it, so it is
	 * shared by every circle and is 0, which gives black, until a style call arrives.
	 */
	private int mCircleStrokeoColor;
	/**
	 * Same rule for the circle fill color from circleSetFillstyle, reused by circleSetFillopacity.
	 */
	private int mCircleFillColor;
	private float radius;
	private String mPointStr;
	/**
	 * The polygon stroke, polygon fill and polyline stroke colors follow the same rule: the last
	 * style value, reused by the matching opacity setter.
	 */
	private int mPolygonStrokeoColor;
	private int mPolygonFillColor;
	private int mPolyLineStrokeoColor;
	/**
	 * Options most recently built by a create call; each create replaces the field, and later
	 * calls read the entry stored in MapEntity, not this field.
	 */
	private PolylineOptions mPolylineOptions;
	private CircleOptions mCircleOptions;
	/**
	 * Activity recorded by markerCreate; markerSetIcon, getInfoContents and onInfoWindowClick use
	 * it and cast it to AbstractBAEActivity, so they need a marker to have been created first.
	 */
	private Context mContext;
	private PolygonOptions mPolygonOptions;
	/**
	 * Overlay id from the latest markerCreate, used by onInfoWindowClick when markerIdCache has no
	 * entry for the clicked marker.
	 */
	private String mMarkerId;
	/**
	 * Tap-to-pick state under the four key constants below: the temporary marker, plus the web
	 * view, map id and MapView of the latest map tap.
	 */
	private HashMap<String,Object > mapEntityCache = new HashMap<String,Object>();
	/**
	 * Maps an AMap Marker id to the script overlay id it was drawn under; filled by addOverlay.
	 */
	private HashMap<String,String> markerIdCache = new HashMap<String,String>();
	private final String CLICK_MARKER="CLICK_MARKER";
	private final String CLICK_MARKER_WEBVIEW="CLICK_MARKER_MAPVIEW";
	private final String CLICK_MARKER_MAPID="CLICK_MARKER_MAPID";
	private final String MARKER_MAPVIEW="MARKER_MAPVIEW";//地图对象
	/**
	 * Center of the latest circleCreate.
	 */
	private LatLng lng=null;

	public AndMapSdkImpl() {
		super();
	}

	/**
	 * Places the map for mapId inside the web view at script coordinates multiplied by a scale,
	 * and keeps the unscaled x, y, width and height in a four-element list. For example x 10 and
	 * width 300 at scale 1.5 give a left edge of 15 and a width of 450 pixels, while the list
	 * stores 10 and 300.
	 */
	@Override
	public void addMapView(String  mapId, final int loc_x, final int loc_y, final int width, final int height, BAEWebView baeWebView, MapEntity mapEntity,  Handler handler,float scale) {	
		// A known id is moved: the view is detached, the handler is sent message 21, and the same
		// view is added again with new layout params.
		if(mapEntity.containsMapViewKey(mapId)){
			MapView mapView = (MapView) mapEntity.getMapView(mapId);
			try{
				// Removal errors are printed and ignored so the re-add below still runs.
				baeWebView.removeView(mapView);
			}catch(Exception e){
				e.printStackTrace();
			}
			handler.sendEmptyMessage(21);

			AbsoluteLayout.LayoutParams al = new AbsoluteLayout.LayoutParams((int)(width*scale), (int)(height*scale), (int)(loc_x*scale),  (int)(loc_y*scale));

			baeWebView.addView(mapView, al);
			// set() at indices 0 to 3 relies on the list built in the else branch having exactly
			// those four slots.
			ArrayList<Integer> mapViewcoordinates = mapEntity.getMapViewMark(mapId);
			mapViewcoordinates.set(0, loc_x);
			mapViewcoordinates.set(1, loc_y);
			mapViewcoordinates.set(2, width);
			mapViewcoordinates.set(3, height);
		}else{	
			// A new id takes the MapView held by AndMapPreproccess and scales by the web view's
			// own display scale instead of the scale argument.
			MapView mapView = AndMapPreproccess.getInstance().getMapView();
			float scale1 =  baeWebView.getDisplayScale();

			AbsoluteLayout.LayoutParams al = new AbsoluteLayout.LayoutParams((int)(width*scale1), (int)(height*scale1), (int)(loc_x*scale1),  (int)(loc_y*scale1));
			baeWebView.setZoom(mapId, 12);
			// Removing first means the addView below does not meet a view that already has this
			// parent, which Android rejects with an exception.
			baeWebView.removeView(mapView);
			baeWebView.addView(mapView, al);
			mapEntity.putMapView(mapId, mapView);

			// Order is fixed as x, y, width, height at indices 0 to 3; showMapView and the branch
			// above overwrite by these indices.
			ArrayList<Integer> mapViewcoordinates=new ArrayList<Integer>();
			mapViewcoordinates.add(0,loc_x);
			mapViewcoordinates.add(1,loc_y);
			mapViewcoordinates.add(2,width);
			mapViewcoordinates.add(3,height);
			mapEntity.putMapViewMark(mapId, mapViewcoordinates); 
		} 
		
		// The marker click listener goes on the AndMapPreproccess map, which is where
		// onMarkerClick confirms tap-to-pick markers.
		if(AndMapPreproccess.getInstance().getMapView().getMap()!=null){
			AndMapPreproccess.getInstance().getMapView().getMap().setOnMarkerClickListener(this);//标记点击事件
		}
    }
    
	

	/**
	 * Repositions and shows an existing map the same way as the known-id branch of addMapView,
	 * updating its stored coordinate list; an unknown id only logs.
	 */
	@Override
	public void showMapView(String mapId, int loc_x, int loc_y, int width,int height, BAEWebView baeWebView, float scale,MapEntity mapEntity) {
		Context context =  baeWebView.getContext();
		View mapView = mapEntity.getMapView(mapId);
		if (mapView != null) {
			try{
				baeWebView.removeView(mapView);
			}catch(Exception e){
				e.printStackTrace();
			}

            AbsoluteLayout.LayoutParams al = new AbsoluteLayout.LayoutParams((int)(width*scale), (int)(height*scale), (int)(loc_x*scale),  (int)(loc_y*scale));

            baeWebView.addView(mapView, al);
            mapView.setVisibility(View.VISIBLE);
            
			ArrayList<Integer> mapViewcoordinates = mapEntity.getMapViewMark(mapId);
			mapViewcoordinates.set(0, loc_x);
			mapViewcoordinates.set(1, loc_y);
			mapViewcoordinates.set(2, width);
			mapViewcoordinates.set(3, height);
			mapView.refreshDrawableState();
			mapView.invalidate();
			
		} else {
			Log.v(BaiDuSdkImpl.class.getName(), "地图对象不存在");
		}
	}

	/**
	 * INVISIBLE keeps the view attached and laid out, so showMapView can bring it back at its
	 * recorded place; an unknown id only logs.
	 */
	@Override
	public void hideMapView(String mapId, BAEWebView baeWebView,MapEntity mapEntity) {
		Context context =  baeWebView.getContext();
		if(!mapEntity.containsMapViewKey(mapId)){
			Log.v(BaiDuSdkImpl.class.getName(), "地图对象不存在");
		}else{		
			View mapView = mapEntity.getMapView(mapId);
			mapView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Moves the camera to the given point at the current zoom, with no animation; it does nothing
	 * when the id is unknown or the map has no camera position yet, since the zoom is read from
	 * that position.
	 */
	@Override
	public void setCenter(String mapId, double lat, double lng,MapEntity mapEntity) {
		MapView mapView = (MapView)mapEntity.getMapView(mapId);
		if(mapView!=null){
			if(mapView.getMap().getCameraPosition()==null){//mapView.getMap().getCameraPosition() 当前地图状态
				return;
			}
	        LatLng centerLl = new LatLng(lat, lng);
	        CameraPosition cameraPosition = new CameraPosition.Builder().target(centerLl).zoom(mapView.getMap().getCameraPosition().zoom).build();//地图状态
	        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);//更新地图状态
	        mapView.getMap().moveCamera(cameraUpdate);//改变地图状态
		}
	}
	
	/**
	 * Type 2 selects satellite imagery; every other value, unknown ones included, selects the
	 * normal map.
	 */
	@Override
	public void setType(String mapId, int type,MapEntity mapEntity) {
		MapView mapView = (MapView)mapEntity.getMapView(mapId);
		if(mapView!=null)
		{
            switch (type) {

                case 2:
                	mapView.getMap().setMapType(AMap.MAP_TYPE_SATELLITE); //卫星地图图层
                    break;

                default:
                	mapView.getMap().setMapType(AMap.MAP_TYPE_NORMAL);
                    break;
            }
		}
	}
	
	

	@Override
	public void showTraffic(String mapId, boolean isShow,MapEntity mapEntity) {
		MapView mapView = (MapView)mapEntity.getMapView(mapId);
		if(mapView!=null){
			mapView.getMap().setTrafficEnabled(isShow);
		}
	}
	
	/**
	 * Keeps the current target and applies the new zoom level, but only when the target's latitude
	 * and longitude are both above zero; otherwise the camera is left as it is.
	 */
	@Override
	public void setZoom(String mapId, int scale,MapEntity mapEntity) {
		
		MapView mapView = (MapView)mapEntity.getMapView(mapId);
		if(mapView==null || mapView.getMap().getCameraPosition()==null) {
			return;
		}
		CameraPosition cameraPosition = mapView.getMap().getCameraPosition();
		if(cameraPosition.target.latitude>0 && cameraPosition.target.longitude>0){
			cameraPosition = new CameraPosition.Builder().target(cameraPosition.target).zoom(scale).build();//地图状态
			CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);//更新地图状态
	        mapView.getMap().moveCamera(cameraUpdate);//改变地图状态
		}
	}

	/**
	 * Each link of the chain is checked, so an unknown id or a map that is not ready yet is
	 * ignored.
	 */
	@Override
	public void setBuiltInZoomControl(String mapId, boolean isShow,MapEntity mapEntity) {
		MapView mapView = (MapView)mapEntity.getMapView(mapId);
		if(mapView!=null && mapView.getMap()!=null && mapView.getMap().getUiSettings()!=null){
			mapView.getMap().getUiSettings().setZoomControlsEnabled(isShow);//缩放控制器可见
		}
	}
	
	
	/**
	 * Draws the stored options for overlayIndex on the map. The map view is first recorded in the
	 * overlay map, and the style setters below act only once that entry exists. The live AMap
	 * object is stored under String.valueOf(options.hashCode()), which is how removeOverlay and
	 * markerCloseBubble find it again. Options of any other type, or no options at all, draw
	 * nothing.
	 */
	@Override
	public void addOverlay(String mapId, String overlayIndex,MapEntity mapEntity) {
		MapView mapView = (MapView)mapEntity.getMapView(mapId);
		if(mapView!=null){
			mapEntity.getOverlayMap().put(overlayIndex,mapView);//将此覆盖物加入mapview集合中
			Object options = mapEntity.getOverlay(overlayIndex);
			Object object = null;
			//Overlay 地理坐标点的几何图形(例如点、线、面等)。     /*Marker 地图上的标记覆盖物，是一种可交互的覆盖物，可在地图上显示位图，可以响应点击等事件。*/
			if(options instanceof MarkerOptions){
				object = mapView.getMap().addMarker((MarkerOptions)options);
			}else if(options instanceof CircleOptions){
				object = mapView.getMap().addCircle((CircleOptions)options);
			}else if(options instanceof PolylineOptions){
				object = mapView.getMap().addPolyline((PolylineOptions)options); //Polyline 地图上的折线覆盖物
			}else if(options instanceof PolygonOptions){
				object = mapView.getMap().addPolygon((PolygonOptions) options);
			}
			if(object!=null){
				mapEntity.putOverlay(String.valueOf(options.hashCode()), object);//覆盖物索引跟覆盖物
				// Keyed by the AMap marker id because onInfoWindowClick receives only the Marker.
				if(object instanceof Marker){
					markerIdCache.put(((Marker)object).getId(), overlayIndex);
				}
			}
			//重绘view
			mapView.refreshDrawableState();
			mapView.invalidate();
		}
	}

	/**
	 * Takes the drawn overlay for overlayIndex off the map while its options stay stored under the
	 * id, so it can be drawn again. An id with no stored options returns at once.
	 */
	@Override
	public void removeOverlay(String mapId, String overlayIndex,MapEntity mapEntity) {
		MapView mapView = (MapView)mapEntity.getMapView(mapId);
		if(mapView!=null){
			
			Object options = mapEntity.getOverlay(overlayIndex);
			if(options == null){
				return;
			}
			// The live object is found through the key addOverlay built from the options' hash
			// code; if the options were never added this is null and nothing leaves the map.
			Object object = mapEntity.getOverlay(String.valueOf(options.hashCode()));
			
		   if(object != null && object instanceof Marker){
				((Marker)object).remove();
				((Marker)object).destroy();
			}else if(object != null && object instanceof Circle){
				((Circle)object).remove();
			}else if(object != null && object instanceof Polyline){
				((Polyline)object).remove();
			}else if(object != null && object instanceof Polygon){
				((Polygon)object).remove();
			}
		   // The scan compares by reference and picks the first key whose value is this very live
		   // instance, so that entry is dropped whatever key it sits under.
		   String indexKey = "";
		   for ( String key :  mapEntity.getOverlays().keySet() ) {
			   if(object ==  mapEntity.getOverlay(key)) {
				   indexKey = key;
				   break;
			   }
		   }
		   
		   // Both the hash-code entry and the matched key are removed; the options under
		   // overlayIndex stay, and so does the overlay map entry that the setters check.
		   mapEntity.getOverlays().remove(String.valueOf(options.hashCode()));
		   mapEntity.getOverlays().remove(indexKey);
		   
			mapView.invalidate();//重绘地图
		}
	}

	@Override
	public void clearOverlay(String mapId, String overlayIndex,MapEntity mapEntity) {
		MapView mapView = (MapView)mapEntity.getMapView(mapId);
		if(mapView!=null){
			
			// Each stored Marker is taken off the map first; other overlay kinds and the stored
			// options are left to the clearing that follows.
			for ( String key :   mapEntity.getOverlays().keySet() ) {
				Object object =  mapEntity.getOverlay(key);
				if(object != null && object instanceof Marker ){
					((Marker)object).remove();
				}
			}
			
			// Clears every overlay entry in the entity and everything on the map, whatever
			// overlayIndex says.
			mapEntity.getOverlays().clear();
			if(mapView.getMap()!=null) mapView.getMap().clear();
		}
	}
	
	/**
	 * Starts tap-to-pick on a map: each tap records the web view, map id and MapView and moves the
	 * temporary marker to the tapped point. Tapping that marker then reaches onMarkerClick, which
	 * calls doMarkerCallBack to report the point and end the mode. The map must already exist and
	 * have an AMap, or no listener is installed.
	 */
	@Override
	public void startTapPoint(final String mapId,final MapEntity mapEntity,final BAEWebView baeWebView) {
		final MapView mapView = (MapView) mapEntity.getMapView(mapId);
		if (mapView != null && mapView.getMap() != null) {
			mapView.getMap().setOnMapClickListener(new AMap.OnMapClickListener() {
				
				@Override
				public void onMapClick(LatLng lng) {
					// These are stored on every tap, so the callback reports to whichever map was
					// tapped last.
					mapEntityCache.put(CLICK_MARKER_WEBVIEW, baeWebView);
					mapEntityCache.put(CLICK_MARKER_MAPID,  mapId);
					mapEntityCache.put(MARKER_MAPVIEW,  mapView);
					handleMapClick(mapView, lng,baeWebView.getContext());
				}
			});
		}
	}

	/**
	 * Replaces the temporary marker: the previous one, if any, is removed and destroyed, so at
	 * most one tap marker is on the maps this instance serves.
	 */
	private void handleMapClick(final MapView mapView,LatLng lng,Context context){
		if(mapEntityCache.get(CLICK_MARKER) != null){
			Marker marker = (Marker)mapEntityCache.get(CLICK_MARKER);
			marker.remove(); //从地图移除这个Marker
			marker.destroy();
		}
		MapPointOverlay pointOverlay = new MapPointOverlay(context);
	    // The icon is a bitmap snapshot of a fresh MapPointOverlay, rendered off screen by
	    // getViewBitmap.
	    Marker marker = mapView.getMap().addMarker(new MarkerOptions().position(lng).icon(
				BitmapDescriptorFactory.fromBitmap(getViewBitmap(pointOverlay))));
	    mapEntityCache.put(CLICK_MARKER, marker);
	} 

	/**
	 * Renders a view that is not attached to any window: measuring with UNSPECIFIED lets it take
	 * its content size, and laying it out at that size gives it non-zero bounds, without which the
	 * drawing cache would have nothing to draw.
	 */
	private Bitmap getViewBitmap(View view){
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache(); //创建一个DrawingCache的缓存，以便后面调用getDrawingCache()获得该view的Bitmap形式,
        return bitmap;
    }

	// 颜色值补足6位十六进制后，前面加上透明度前缀
	private int getColor(int color, String alpha) {
		// For color 255 and alpha 80 the hex is ff, four zeros are inserted, and #800000ff parses
		// to a half-transparent blue. alpha must be exactly two hex digits to give the eight
		// digits of #AARRGGBB. A color above 0xFFFFFF, any negative int included, has more than
		// six hex digits, gets no padding, and Color.parseColor throws IllegalArgumentException on
		// the longer string.
		String hexColor = Integer.toHexString(color);
		int padding = 6 - hexColor.length();
		StringBuffer buffer = new StringBuffer();
		buffer.append("#");
		buffer.append(alpha);
		for (int i = 0; i < padding; i++) {
			buffer.append("0");
		}
		return Color.parseColor(buffer.append(hexColor).toString());
	}
	
	/**
	 * Label view that becomes the tap marker's icon: a prompt text on a nine-patch background
	 * loaded from the assets.
	 */
	public   class MapPointOverlay extends LinearLayout{
	   private Drawable bgDrawable = null ;
	   private Context context;
		public MapPointOverlay(Context context) {
			super(context);
			this.context  = context;
			init();
		}
		private void init(){
			this.setOrientation(LinearLayout.VERTICAL);
			// This white background is always replaced at the end of init: by the nine-patch when
			// it loads, or by no background at all when the asset read throws, since bgDrawable is
			// then still null.
			this.setBackgroundColor(Color.argb(255, 255, 255, 255));
			
			if(bgDrawable == null){
				try{
					// 九宫格图片的 chunk 数据
					byte[] chunk = new byte[]{0x01,0x02,0x02,0x09,0,0,0,0,0,0,0,0,
							0x14,0,0,0,0x13,0,0,0,0x0f,0,0,0,0x24,0,0,0,0,0,0,0,
							0x14,0,0,0,(byte)0x8b,0,0,0,0x0f,0,0,0,0x1d,0,0,0,
							0x01,0,0,0,0x01,0,0,0,0x01,0,0,0,0x01,0,0,0,
							(byte)0xff,(byte)0xff,(byte)0xff,(byte)0xf2,
							0x01,0,0,0,0x01,0,0,0,0x01,0,0,0,0x01,0,0,0
					};
					// Padding rectangle handed to the NinePatchDrawable along with the chunk.
					Rect rect = new Rect(20, 15, 19, 36);

					// The finally block closes the stream even when decoding throws; an
					// IOException from open or close skips the drawable and lands in the catch
					// below.
					InputStream in = context.getResources().getAssets().open("select_point.9.png");
					Bitmap b;
					try {
						b = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
					
					bgDrawable = new NinePatchDrawable(b, chunk, rect, null);
					bgDrawable.setAlpha(255);
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		
			TextView textView = new TextView(context);
			textView.setBackgroundColor(Color.TRANSPARENT);
			textView.setTextColor(Color.BLACK);
			// Prompt asking the user to tap to choose the coordinate.
			textView.setText("点击选择坐标");
			textView.setPadding(3, 0, 0, 10);
			this.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			
			DisplayMetrics  displayMetrics= new DisplayMetrics();
			 displayMetrics=context.getApplicationContext().getResources().getDisplayMetrics();
			
			 // Above 153600 screen pixels a 1 by 5 pixel empty spacer is appended under the text,
			 // adding room at the bottom of the icon.
			 long resolution  =  (long)(displayMetrics.widthPixels*displayMetrics.heightPixels);
			 if(resolution > 153600){//分辨率 320*480=153 600像素
				 TextView Zerotv = new TextView(context);
				 Zerotv.setText("");
				 Zerotv.setHeight(5); 
				 Zerotv.setWidth(1);
				 this.addView(Zerotv);
			 }
			this.setBackgroundDrawable(bgDrawable);
		}
		
	}

	/**
	 * Sets the title on the stored MarkerOptions only; ids holding other overlay kinds, or
	 * nothing, are ignored, and a marker already drawn is not touched here.
	 */
	@Override
	public void markerSetLable(String mapId, String markerId,String content, MapEntity mapEntity) {
		Object options = mapEntity.getOverlay(markerId);
		if(options!=null){
			if(options instanceof MarkerOptions){
				((MarkerOptions)options).title(content);
			}
		}
	}

	/**
	 * Builds MarkerOptions at the Bundle's map_view_lat and map_view_lng and stores them under
	 * overlay_handler_id; nothing is drawn until addOverlay. It also makes this object the map's
	 * info-window adapter and info-window click listener and records the activity and id used
	 * later. mapId must name an existing map, because its MapView is used directly.
	 */
	@Override
	public void markerCreate(String mapId, Bundle bundle,MapEntity mapEntity, JilApiJsBridge mJilApiJsBridge) {
		mContext = mJilApiJsBridge.getActivity();
		MapView mapView = (MapView)mapEntity.getMapView(mapId);
		mapView.getMap().setInfoWindowAdapter(this);//设置一个定制的窗口适配器以便用户可以自定义窗口样式。 Marker 类调用 showInfoWindow() 时，
													//地图将调用该接口的 getInfoContents(Marker marker) 方法和 getInfoWindow(Marker marker) 方法来获取自定义的信息窗口
		mapView.getMap().setOnInfoWindowClickListener(this);//监听信息窗口被点击事件
		LatLng latLng = new LatLng(bundle.getDouble("map_view_lat"), bundle.getDouble("map_view_lng"));
		MarkerOptions markerOptions = new MarkerOptions();//标记覆盖物参数配置类
		markerOptions.position(latLng);	//设置 Marker 覆盖物的位置坐标 LatLng 对象
		mMarkerId = bundle.getString("overlay_handler_id");
		mapEntity.putOverlay(bundle.getString("overlay_handler_id"), markerOptions);
	}

	/**
	 * Loads the icon file through FileUtils and sets it on the stored options; a null bitmap
	 * leaves the icon unchanged. With a display density above 1.5 the bitmap goes to
	 * FileUtils.zoomBitmap with the density for both axes, so at density 2.0 the factor passed is
	 * 2.0; at 1.5 or below it is used as loaded. mContext must already be set by markerCreate,
	 * since it is cast to AbstractBAEActivity.
	 */
	@Override
	public void markerSetIcon(String mapId, String markerId,String bmpPath, MapEntity mapEntity) {
		Object options = mapEntity.getOverlay(markerId);
		if(options!=null){
			if(options instanceof MarkerOptions){
				
				Bitmap bmp = FileUtils.getBitmapFromFile(((AbstractBAEActivity)mContext), bmpPath);
                if(bmp!=null ){
                	float scale = mContext.getResources().getDisplayMetrics().density;
                	if (scale > 1.5) {
                		bmp = FileUtils.zoomBitmap(bmp, scale,scale);
            		}
                	BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(bmp); //BitmapDescriptorFactory  生成 Marker 的 Icon 图标的描述
                	((MarkerOptions)options).icon(bitmap); // 设置标记覆盖物的图标样式
                }
			}
		}
	}

	/**
	 * The snippet becomes the bubble text that getInfoView renders as HTML; the change is made on
	 * the options, so it shapes markers drawn from them afterwards.
	 */
	@Override
	public void markerSetBubbleMsg(String mapId, String markerId,String bubbleMsg, MapEntity mapEntity) {
		MapView mapView = (MapView)mapEntity.getMapView(mapId);
		Object options = mapEntity.getOverlay(markerId);
		if(options!=null){
			if(options instanceof MarkerOptions){
				((MarkerOptions)options).snippet(bubbleMsg); // 设置标记覆盖物点击后的内容
				mapView.refreshDrawableState();
				mapView.invalidate();
			}
		}

	}

	@Override
	public void markerCloseBubble(MapEntity mapEntity,String markerId) {
		Object options = mapEntity.getOverlay(markerId);
		if(options!=null){
			// Acts only when a live Marker is stored under the hash code of the options.
			Object marker = mapEntity.getOverlay(String.valueOf(options.hashCode()));
			if(marker instanceof Marker ){
				((Marker)marker).hideInfoWindow();
			}
		}
	}

	
	/**
	 * Builds CircleOptions from the Bundle's center and circle_radius and stores them under
	 * overlay_handler_id; the fields it writes are overwritten by the next circle.
	 */
	@Override
	public void circleCreate(String mapId, Bundle bundle,MapEntity mapEntity) {
		lng = new LatLng(bundle.getDouble("map_view_lat"), bundle.getDouble("map_view_lng"));
		radius = bundle.getFloat("circle_radius");
		mCircleOptions=null;
		mCircleOptions = new CircleOptions();
		mCircleOptions.radius(radius);// 设置Circle覆盖物的半径
		mCircleOptions.center(lng);// 设置 CircleOptions 圆心位置
		mapEntity.putOverlay(bundle.getString("overlay_handler_id"), mCircleOptions);
	}
	
	
	/**
	 * Applies the stored circle stroke color with the given alpha by taking the circle off the
	 * map, editing its options and drawing it again, so the redrawn circle is built from the
	 * edited options.
	 */
	private void setCircleStrokeColor(Bundle bundle, MapEntity mapEntity,String  alpha) {
		String OverlayIndex = bundle.getString("overlay_handler_id");//OverlayIndex覆盖物索引
		String mapId = bundle.getString("mapId");
		// The setter acts only after addOverlay has recorded a view for this id. Changes made
		// before the overlay is shown are lost.
		View mapView = (View) mapEntity.getOverlayMap().get(OverlayIndex);
		Object circleOptions = mapEntity.getOverlay(OverlayIndex);
		if (mapView != null && circleOptions instanceof CircleOptions) {
			// removeOverlay takes only this circle off the map and keeps its options under the id.
			removeOverlay(mapId, OverlayIndex, mapEntity);
			((CircleOptions) circleOptions).strokeColor(getColor(mCircleStrokeoColor,alpha));
			// Storing the options again under the same id keeps the entry that addOverlay reads.
			mapEntity.putOverlay(OverlayIndex, circleOptions);
			addOverlay(mapId, OverlayIndex, mapEntity);
		}
	}

	/**
	 * A new color is applied fully opaque with alpha FF, so any earlier opacity setting is
	 * dropped.
	 */
	@Override
	public void circleSetStrokestyle(Bundle bundle, MapEntity mapEntity) {
		mCircleStrokeoColor = bundle.getInt("strokestyle");
		setCircleStrokeColor(bundle, mapEntity, "FF");
	}

	/**
	 * Reuses the last stroke color with the alpha from Dummy.convertAlpha written as two uppercase
	 * hex digits; a result of 128, for example, becomes 80.
	 */
	@Override
	public void circleSetStrokeopacity(Bundle bundle, MapEntity mapEntity) {
		int alpha = bundle.getInt("strokeopacity");
		setCircleStrokeColor(bundle, mapEntity, String.format("%02X", Dummy.convertAlpha(alpha)));
	}
	
	/**
	 * Same remove, edit and re-add cycle as the stroke setter, for the fill color; here the mapId
	 * comes from the caller rather than from the Bundle.
	 */
	private void setCircleFillColor(String mapId, MapEntity mapEntity,Bundle bundle, String alpha) {
		
		String OverlayIndex = bundle.getString("overlay_handler_id");
		
		View mapView = (View) mapEntity.getOverlayMap().get(OverlayIndex);
		Object circleOptions = mapEntity.getOverlay(OverlayIndex);
		if (mapView != null && circleOptions instanceof CircleOptions) {
			removeOverlay(mapId, OverlayIndex, mapEntity); // 先从地图上移除此覆盖物
			((CircleOptions) circleOptions).fillColor(getColor(mCircleFillColor, alpha));// 设置 Circle 填充颜色参数
			mapEntity.putOverlay(OverlayIndex, circleOptions);
			addOverlay(mapId, OverlayIndex, mapEntity);
		}
	}

	@Override
	public void circleSetFillstyle(String mapId, MapEntity mapEntity,Bundle bundle) {
		mCircleFillColor = bundle.getInt("fillstyle");
		setCircleFillColor(mapId, mapEntity, bundle, "FF");
	}

	@Override
	public void circleSetFillopacity(String mapId, MapEntity mapEntity,Bundle bundle) {
		int alpha = bundle.getInt("fillopacity");
		setCircleFillColor(mapId, mapEntity, bundle, String.format("%02X", Dummy.convertAlpha(alpha)));
	}

	/**
	 * Width comes from the Bundle's linewidth and goes through the same cycle; it acts only once
	 * the circle has been added.
	 */
	@Override
	public void circleSetLinewidth( Bundle bundle,MapEntity mapEntity) {
		int stroke= bundle.getInt("linewidth");
		String mapId = bundle.getString("mapId");
		String OverlayIndex = bundle.getString("overlay_handler_id");
		View mapView = (View) mapEntity.getOverlayMap().get(OverlayIndex);
		Object circleOptions = mapEntity.getOverlay(OverlayIndex);
		if (mapView != null && circleOptions instanceof CircleOptions) {
			removeOverlay(mapId,OverlayIndex, mapEntity);//先从地图上移除此覆盖物
			((CircleOptions) circleOptions).strokeWidth(stroke);
			mapEntity.putOverlay(OverlayIndex, circleOptions);
			addOverlay(mapId, OverlayIndex, mapEntity);//重新添加覆盖物

		}

	}

	/**
	 * Parses points_string with MapEntity.strToLatLngs into the vertex list of new PolygonOptions
	 * stored under overlay_handler_id; colors and width stay at the options' defaults until the
	 * setters run after addOverlay.
	 */
	@Override
	public void polygonCreate( String mapId,MapEntity mapEntity,Bundle bundle,JilApiJsBridge mJilApiJsBridge) {
		mPolygonOptions=null;
		mPolygonOptions = new PolygonOptions();// 多边形参数配置类

		mPointStr =bundle.getString("points_string");
		mPolygonOptions.getPoints().clear(); // 清除所设置多边形的所有顶点元素列表
		ArrayList<LatLng> mPointList = MapEntity.strToLatLngs(mPointStr);// 构造经纬度点的字符串，转化成集合

		mPolygonOptions.addAll(mPointList);// 添加经纬度点
		mapEntity.putOverlay(bundle.getString("overlay_handler_id"), mPolygonOptions);
		
	}
	
		
     
	
	
	/**
	 * Polygon stroke version of the cycle, with mapId taken from the Bundle.
	 */
	private void setPolygonColor(Bundle bundle, MapEntity mapEntity,String alpha) {
		String OverlayIndex = bundle.getString("overlay_handler_id");
		String mapId = bundle.getString("mapId");
		View view = (View) mapEntity.getOverlayMap().get(OverlayIndex);
		Object polygonOptions = mapEntity.getOverlay(OverlayIndex);
		if (view != null && polygonOptions instanceof PolygonOptions) {
			removeOverlay(mapId, OverlayIndex, mapEntity);
			((PolygonOptions) polygonOptions).strokeColor(getColor(mPolygonStrokeoColor,alpha));
			mapEntity.putOverlay(OverlayIndex, polygonOptions);
			addOverlay(mapId, OverlayIndex, mapEntity);
		}
	}
	/**
	 * As with circles, a style call resets the alpha to FF and an opacity call keeps the last
	 * style color.
	 */
	@Override
	public void polygonSetStrokestyle(Bundle bundle, MapEntity mapEntity) {
		mPolygonStrokeoColor = bundle.getInt("strokestyle");
		setPolygonColor(bundle, mapEntity, "FF");
	}

	@Override
	public void polygonSetStrokeopacity(Bundle bundle, MapEntity mapEntity) {
		int alpha = bundle.getInt("strokeopacity");
		setPolygonColor(bundle, mapEntity, String.format("%02X", Dummy.convertAlpha(alpha)));
	}
	
	
	private void setPolygonFillColor(String mapId, Bundle bundle,
			MapEntity mapEntity, String alpha) {
		String OverlayIndex = bundle.getString("overlay_handler_id");
		View view = (View) mapEntity.getOverlayMap().get(OverlayIndex);
		Object polygonOptions = mapEntity.getOverlay(OverlayIndex);
		if (view != null && polygonOptions instanceof PolygonOptions) {
			removeOverlay(mapId, OverlayIndex, mapEntity);
			((PolygonOptions) polygonOptions).fillColor(getColor(mPolygonFillColor, alpha));
			mapEntity.putOverlay(OverlayIndex, polygonOptions);
			addOverlay(mapId, OverlayIndex, mapEntity);
		}
	}
	@Override
	public void polygonSetFillstyle(String mapId, Bundle bundle, MapEntity mapEntity) {
		mPolygonFillColor = bundle.getInt("fillstyle");
		setPolygonFillColor(mapId, bundle, mapEntity, "FF");
	}

	@Override
	public void polygonSetFillopacity(String mapId, Bundle bundle,MapEntity mapEntity) {
		int alpha = bundle.getInt("fillopacity");
		setPolygonFillColor(mapId, bundle, mapEntity,String.format("%02X", Dummy.convertAlpha(alpha)));
	}

	@Override
	public void polygonSetLinewidth( Bundle bundle, MapEntity mapEntity) {
		int linewidth = bundle.getInt("linewidth");
		String mapId = bundle.getString("mapId");
		String OverlayIndex = bundle.getString("overlay_handler_id");
		View view = (View) mapEntity.getOverlayMap().get(OverlayIndex);
		Object polygonOptions = mapEntity.getOverlay(OverlayIndex);
		if (view != null && polygonOptions instanceof PolygonOptions) {
			removeOverlay(mapId, OverlayIndex, mapEntity);
			((PolygonOptions) polygonOptions).strokeWidth(linewidth);
			mapEntity.putOverlay(OverlayIndex, polygonOptions);
			addOverlay(mapId, OverlayIndex, mapEntity);
		}

	}
	
	
	

	/**
	 * Replaces every vertex from a new points_string; this acts only on a polygon that was already
	 * added, and otherwise even the new path is not stored.
	 */
	@Override
	public void polygonSetPath(String mapId, Bundle bundle, MapEntity mapEntity) {
		
		String OverlayIndex = bundle.getString("overlay_handler_id");
		View view = (View) mapEntity.getOverlayMap().get(OverlayIndex);

		Object polygonOptions = mapEntity.getOverlay(OverlayIndex);
		if (view != null && polygonOptions instanceof PolygonOptions) {
			removeOverlay(mapId, OverlayIndex, mapEntity);
			ArrayList<LatLng> mPointList = MapEntity.strToLatLngs(bundle.getString("points_string"));
			((PolygonOptions) polygonOptions).getPoints().clear();
			((PolygonOptions) polygonOptions).addAll(mPointList);
			mapEntity.putOverlay(OverlayIndex, polygonOptions);
			addOverlay(mapId, OverlayIndex, mapEntity);
		}

	}
	
	
	

	/**
	 * Builds PolylineOptions from points_string and stores them; strokestyle is only kept in the
	 * field and reaches the options when a polyline color setter runs after the line has been
	 * added.
	 */
	@Override
	public void polylineCreate( String mapId,MapEntity mapEntity, Bundle bundle) {
		mPolylineOptions=null;
		mPolylineOptions = new  PolylineOptions();
		mPolylineOptions.getPoints().clear();
		mPolyLineStrokeoColor = bundle.getInt("strokestyle");
		mPolylineOptions.addAll(MapEntity.strToLatLngs(bundle.getString("points_string")));
		mapEntity.putOverlay(bundle.getString("overlay_handler_id"), mPolylineOptions);
	}
	
	/**
	 * Polylines take their color through color() rather than strokeColor, with the same remove,
	 * edit and re-add cycle.
	 */
	private void setPolylineColor(String mapId, Bundle bundle,
			MapEntity mapEntity, String alpha) {
		String OverlayIndex = bundle.getString("overlay_handler_id");
		View view = (View) mapEntity.getOverlayMap().get(OverlayIndex);
		Object polylineOptions = mapEntity.getOverlay(OverlayIndex);
		if (view != null && polylineOptions instanceof PolylineOptions) {
			removeOverlay(mapId, OverlayIndex, mapEntity);
			((PolylineOptions) polylineOptions).color(getColor(mPolyLineStrokeoColor, alpha));
			mapEntity.putOverlay(OverlayIndex, polylineOptions);
			addOverlay(mapId, OverlayIndex, mapEntity);
		}
	}
    
	@Override
	public void polylineSetStrokestyle(String mapId, Bundle bundle,MapEntity mapEntity) {
		mPolyLineStrokeoColor = bundle.getInt("strokestyle");
		setPolylineColor(mapId, bundle, mapEntity, "FF");
	}

	@Override
	public void polylineSetStrokeOpacity(String mapId, Bundle bundle,MapEntity mapEntity) {
		int alpha = bundle.getInt("strokeopacity");
		setPolylineColor(mapId, bundle, mapEntity, String.format("%02X", Dummy.convertAlpha(alpha)));
	}
	
	

	@Override
	public void polylineSetLineWidth(String mapId, Bundle bundle,
			MapEntity mapEntity) {
		int linewidth=bundle.getInt("linewidth");
		String OverlayIndex = bundle.getString("overlay_handler_id");
		View view = (View) mapEntity.getOverlayMap().get(OverlayIndex);
		Object polylineOptions = mapEntity.getOverlay(OverlayIndex);
		if (view != null && polylineOptions instanceof PolylineOptions) {
			removeOverlay(mapId, OverlayIndex, mapEntity);
			((PolylineOptions) polylineOptions).width(linewidth);//设置折线宽度
			mapEntity.putOverlay(OverlayIndex, polylineOptions);
			addOverlay(mapId, OverlayIndex, mapEntity);
		}
		
	}
	
	/**
	 * Same as polygonSetPath, for the line's points.
	 */
	@Override
	public void polylineSetPath(String mapId, Bundle bundle,MapEntity mapEntity) {
		String OverlayIndex = bundle.getString("overlay_handler_id");
		View view = (View) mapEntity.getOverlayMap().get(OverlayIndex);
		Object polylineOptions = mapEntity.getOverlay(OverlayIndex);
		if (view != null && polylineOptions instanceof PolylineOptions) {
			removeOverlay(mapId, OverlayIndex, mapEntity);
            ArrayList<LatLng> mPointList = MapEntity.strToLatLngs(bundle.getString("points_string"));
            ((PolylineOptions) polylineOptions).getPoints().clear();
            ((PolylineOptions) polylineOptions).addAll(mPointList);
            mapEntity.putOverlay(OverlayIndex, polylineOptions);
			addOverlay(mapId, OverlayIndex, mapEntity);
		}
	}

	/**
	 * Left empty: this implementation does not move maps here.
	 */
	@Override
	public void updateMapViews(float scale, MapEntity mapEntity) {
		
	}

	/**
	 * Runs a keyword search through a new PointSearch4And bound to the map named by
	 * map_handler_id, with the page size set before the query starts.
	 */
	@Override
	public void doPoiSearchQuery(MapEntity mapEntity, Bundle bundle,JilApiJsBridge mJilApiJsBridge) {
		MapView mapView = (MapView) mapEntity.getMapView(bundle.getString("map_handler_id"));
		PointSearch4And pointSearch = new PointSearch4And(mapView,(mJilApiJsBridge).getActivity());
		if (pointSearch != null && pointSearch instanceof PointSearch4And) {
			pointSearch.setPageCapacity(bundle.getInt("poiquery_pagecapacity"));
			// 设置每页的兴趣点数量,再分页查询
			pointSearch.doPoiSearchQuery(
					bundle.getString("poiquery_keyword"),
					bundle.getString("poiquery_citycode"),
					bundle.getString("poiquery_type"),
					bundle.getBoolean("poiquery_show_result"));
		}

	}

	/**
	 * Searches around poiquery_pointlatidude and poiquery_pointlongitude within poiquery_radius,
	 * with the page size set first.
	 */
	@Override
	public void doPoiQueryNearBy(MapEntity mapEntity, Bundle bundle,JilApiJsBridge mJilApiJsBridge) {
		MapView mapView = (MapView) mapEntity.getMapView(bundle.getString("map_handler_id"));
		PointSearch4And pointSearch = new PointSearch4And(mapView, (mJilApiJsBridge).getActivity());
		pointSearch.setPageCapacity(bundle.getInt("poiquery_pagecapacity"));
		pointSearch.doPoiQueryNearBy(//以指定点为中心的检索
				bundle.getString("poiquery_keyword"),
				bundle.getDouble("poiquery_pointlatidude"),
				bundle.getDouble("poiquery_pointlongitude"),
				bundle.getInt("poiquery_radius"),
				bundle.getBoolean("poiquery_show_result"));
	}

	/**
	 * Bounds queries are served as nearby queries, so the Bundle must carry the center point and
	 * radius keys rather than bounds.
	 */
	@Override
	public void doPoiQueryInBounds(MapEntity mapEntity, Bundle bundle,JilApiJsBridge mJilApiJsBridge) {
		this.doPoiQueryNearBy(mapEntity, bundle, mJilApiJsBridge);
	}

	/**
	 * Start and end are place strings, each with a city code; the route mode is set before the
	 * search starts.
	 */
	@Override
	public void routesearchQueryByStrings(MapEntity mapEntity, Bundle bundle,JilApiJsBridge mJilApiJsBridge) {
		MapView mapView = (MapView) mapEntity.getMapView(bundle
				.getString("map_handler_id"));
		RouteSearch4And routeSearch = new RouteSearch4And(mapView,(mJilApiJsBridge).getActivity());
		routeSearch.setRouteMode(bundle.getInt("routesearch_mode"));
		routeSearch.startSearchResult(
				bundle.getString("routesearch_start_string"),
				bundle.getString("routesearch_end_string"),
				bundle.getString("poiquery_citycode"),
				bundle.getString("poiquery_endcitycode"));
	}

	/**
	 * Same route search between two coordinate pairs, turned into LatLonPoint values.
	 */
	@Override
	public void routesearchQueryByPoint(MapEntity mapEntity, Bundle bundle,JilApiJsBridge mJilApiJsBridge) {
		MapView mapView = (MapView) mapEntity.getMapView(bundle.getString("map_handler_id"));
		RouteSearch4And routeSearch = new RouteSearch4And(mapView, (mJilApiJsBridge).getActivity());

		routeSearch.setRouteMode(bundle.getInt("routesearch_mode"));
		LatLonPoint startPoint = new LatLonPoint(bundle.getDouble("routesearch_start_lat"), bundle.getDouble("routesearch_start_lng"));
		LatLonPoint endPoint = new LatLonPoint(bundle.getDouble("routesearch_end_lat"), bundle.getDouble("routesearch_end_lng"));
		routeSearch.searchRouteResult(startPoint,endPoint);
	}
	
	

	/**
	 * Draws the route chosen by route_handler_index from the static RouteSearch4And.routeSearch;
	 * when that field is null only a repaint happens. postInvalidate lets the repaint be requested
	 * from a thread other than the UI thread.
	 */
	@Override
	public void routeAdd(MapEntity mapEntity, Bundle bundle,JilApiJsBridge mJilApiJsBridge) {
		MapView mapView = (MapView) mapEntity.getMapView(bundle.getString("map_handler_id"));
		if (mapView != null) {
			if (RouteSearch4And.routeSearch != null&& RouteSearch4And.routeSearch instanceof RouteSearch4And) {
				RouteSearch4And.routeSearch.showRouteinMap(mapView,bundle.getInt("route_handler_index"));
			}
			mapView.postInvalidate();
		}
		
	}

	@Override
	public void routeRemove(MapEntity mapEntity, Bundle bundle,JilApiJsBridge mJilApiJsBridge) {
		MapView mapView = (MapView) mapEntity.getMapView(bundle.getString("map_handler_id"));
		if (mapView != null) {
			if (RouteSearch4And.routeSearch != null&& RouteSearch4And.routeSearch instanceof RouteSearch4And) {
				RouteSearch4And.routeSearch.removeRouteFromMap(mapView);
			}
			mapView.postInvalidate();
		}
	}
	
	

	/**
	 * Starts a bus line query by keyword and city; the detail, add and remove calls below work on
	 * the static BusLineSearch4And.busLineSearch, not on this local object.
	 */
	@Override
	public void buslinesearchQueryByStrings(MapEntity mapEntity,Bundle bundle, JilApiJsBridge mJilApiJsBridge) {
		BusLineSearch4And buslinesearch = new BusLineSearch4And((mJilApiJsBridge).getActivity());

		if (buslinesearch != null) {
			buslinesearch.setPageCapacity(bundle.getInt("buslinesearch_size"));// 每页数

			buslinesearch.
			doBusLineQuery(bundle.getString("buslinesearch_keyword_string"),
			bundle.getString("buslinesearch_city_string"));
		}
		
	}
	
	

	/**
	 * Queries the details of one result by buslineitem_handler_index; nothing happens while the
	 * static search object is null.
	 */
	@Override
	public void buslinedetailsearchQueryByStrings(MapEntity mapEntity,Bundle bundle, JilApiJsBridge mJilApiJsBridge) {
		if (BusLineSearch4And.busLineSearch != null) {
			BusLineSearch4And.busLineSearch.doBusLineDetailQuery(bundle.getString("buslineitem_handler_index"));
		}
	}
	

	/**
	 * Draws the bus line chosen by buslineitem_handler_index on the given map, then repaints.
	 */
	@Override
	public void buslineAdd(MapEntity mapEntity, Bundle bundle,JilApiJsBridge mJilApiJsBridge) {
		MapView mapView = (MapView) mapEntity.getMapView(bundle.getString("map_handler_id"));
		if (mapView != null) {
			if (BusLineSearch4And.busLineSearch != null) {
				BusLineSearch4And.busLineSearch.
				showBusLineinMap(mapView,bundle.getString("buslineitem_handler_index"));
			}
			mapView.postInvalidate();
		}
	}

	
	@Override
	public void buslineRemove(MapEntity mapEntity, Bundle bundle,JilApiJsBridge mJilApiJsBridge) {
		MapView mapView = (MapView) mapEntity.getMapView(bundle.getString("map_handler_id"));
		if (mapView != null) {
			if (BusLineSearch4And.busLineSearch != null) {
				BusLineSearch4And.busLineSearch.removeBusLineFromMap(mapView);
			}
			mapView.postInvalidate();
		}
	}

	/**
	 * The context must be an AbstractBAEActivity: the location helper is registered with it before
	 * enableMyLocation is called.
	 */
	@Override
	public void requestLocation( MapEntity mapEntity, Bundle bundle,Context context) {
		MapView mapView = (MapView) mapEntity.getMapView(bundle.getString("map_handler_id"));
		if (mapView != null) {
			MyLocation4And myLocation = new MyLocation4And(mapView,context);
			((AbstractBAEActivity) context).setLocation(myLocation);
			myLocation.enableMyLocation();
		}
	}

	@Override
	public void gpsOffset(String type, String pointStr, Context context,String scale, Handler handler) {
	}

	@Override
	public void onMapLoaded() {
		
	}

	/**
	 * A marker at exactly the temporary tap marker's coordinates counts as the tap marker: the
	 * point is reported, and true tells the map the click is handled. Any other marker shows its
	 * info window and returns false, which leaves the map's default handling in place.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		Marker markerChche = (Marker)mapEntityCache.get(CLICK_MARKER);	//最近一次点选生成的标记
		if(markerChche != null && markerChche.getPosition().latitude == marker.getPosition().latitude   //marker自己的位置 
				&&markerChche.getPosition().longitude == marker.getPosition().longitude){//坐标位置相同，判定为点选标记
			doMarkerCallBack(marker);
			return true;
		}
        marker.showInfoWindow();//显示 infoWindow
		return false;
	}

	@Override
	public void onMarkerDrag(Marker marker) {

	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
		
	}

	@Override
	public void onMarkerDragStart(Marker marker) {
		
	}

	/**
	 * Reports the picked point to the page as Widget.CMap.onTapPointCallBack(mapId, latitude times
	 * 1E6, longitude times 1E6), each a quoted string, then ends tap-to-pick. For latitude 30.5
	 * and longitude 120.25 the products are doubles written as 3.05E7 and 1.2025E8, since Java
	 * prints doubles of ten million or more in exponent form.
	 */
	private void doMarkerCallBack(final Marker marker ){
		String  mapId= (String)mapEntityCache.get(CLICK_MARKER_MAPID);
		BAEWebView baeWebView = (BAEWebView)mapEntityCache.get(CLICK_MARKER_WEBVIEW);
		if(baeWebView != null && mapId != null){
			String param = "'"+mapId+"'"+","+"'"+marker.getPosition().latitude*E6+"'"+","+"'"+marker.getPosition().longitude*E6+"'";
			baeWebView.loadUrl("javascript:Widget.CMap.onTapPointCallBack("+param+" )");
		}	
		// The marker is removed and the map click listener cleared even when the web view or map
		// id is missing; the MapView comes from the cache, so a map tap must have stored it.
		marker.remove();
		marker.destroy();
		((MapView) mapEntityCache.get(MARKER_MAPVIEW)).getMap().setOnMapClickListener(null);
		
	}

	/**
	 * Builds the bubble that getInfoContents returns: a vertical layout with a nine-patch asset
	 * background holding a row with the snippet text, a one-pixel-high empty strip and an empty
	 * centered row. A null snippet shows as empty text, and the snippet goes through
	 * Html.fromHtml, so tags in it render as formatting.
	 */
	private View getInfoView(Context context,Marker marker){
		ResourcesUtils resourcesuUtils=new ResourcesUtils(context);
		LinearLayout infoView = new LinearLayout(context) ;
		infoView.setOrientation(LinearLayout.VERTICAL);
		infoView.setBackgroundDrawable(resourcesuUtils.getAssetsDrawable("and_map_custom_info_bubble.9.png"));
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(2);
		
		TextView textView = new TextView(context);
		String textContent = null;
		if(marker.getSnippet() == null){
			textContent = "";
		}else{
			textContent = marker.getSnippet();
		}
		textView.setTextColor(Color.BLACK);
		textView.setText(Html.fromHtml(textContent));
		textView.setPadding(3, 0, 0, 3);
		linearLayout.addView(textView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));	
		//分割线
		TextView lineTextView = new TextView(context);
		lineTextView.setBackgroundColor(Color.rgb(165, 166, 165));
		lineTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
		LinearLayout lineLinearLayout = new LinearLayout(context);
		lineLinearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout closeBtnLayout = new LinearLayout(context);
		closeBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		closeBtnLayout.setGravity(Gravity.CENTER_HORIZONTAL); 
		
		infoView.addView(linearLayout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		infoView.addView(lineLinearLayout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,1));
		infoView.addView(closeBtnLayout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		
		return infoView;         
	}
	
	/**
	 * Uses mContext, so markerCreate must have run before any bubble is shown.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		
		return getInfoView(mContext, marker);
	}

	/**
	 * Returning null makes AMap fall back to getInfoContents and draw its own frame around that
	 * view.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		
		return null;
	}

	/**
	 * Reports a bubble click to the page as Widget.CMap.onOverlayClickCallBack with the script
	 * overlay id found through markerIdCache; a marker that was not drawn through addOverlay falls
	 * back to the id from the latest markerCreate.
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		String markerId = markerIdCache.get(marker.getId());
		((AbstractBAEActivity)mContext).getBAEWebView().loadUrl("javascript:Widget.CMap.onOverlayClickCallBack('"+(markerId != null ? markerId : mMarkerId)+"');");// 调用js方法
	}
	

}
