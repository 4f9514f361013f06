/*
 * Draws one AMap bus line result on an AMap map and handles that map's marker clicks and info
 * windows. addBusLine adds three things: a start marker on the first shape point, a marker for
 * each later station with an end icon on the last, and a polyline through the shape points. Points
 * that match their predecessor at five decimals are left out of the polyline. Marker icons are
 * decoded from the app's assets. The info-window background comes through the ResourcesUtils
 * created in the constructor. removeFormMap clears the map again.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.search.busline.BusStationItem;
import com.amap.api.search.core.LatLonPoint;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

import saf.framework.bae.appmanager.common.util.ResourcesUtils;

/**
 * 用于显示公交路线的类
 * 
 */
public class BusLineOverlay4And implements AMap.InfoWindowAdapter, AMap.OnMarkerClickListener {
	/* 公交线路对象 */
	private com.amap.api.search.busline.BusLineItem mBusLineItem;

	/* 上下文 */
	private Context mContext;

	/* 地图对象 */
	private AMap mMap;

	/* 地图缩放级别 */
	private static int zoomLevel = 15;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param amap
	 * @param busLineItem
	 */
	public BusLineOverlay4And(Context context, AMap amap, com.amap.api.search.busline.BusLineItem busLineItem) {
		mContext = context;
		mMap = amap;
		mBusLineItem = busLineItem;
		// Makes this overlay the map's marker click listener, so taps on any marker of this map,
		// not only the ones added here, reach onMarkerClick.
		mMap.setOnMarkerClickListener(this);
		
		// getInfoView loads the bubble background through resourcesUtils, so it has to be set up
		// here, before any info window is built.
		resourcesUtils = new ResourcesUtils(mContext);
	}

	/**
	 * 将公交线路添加至地图
	 */
	public void addBusLine() {
		// A null item, a line with fewer than two stations, or a line with no shape points all end
		// in the same not-found toast, and nothing is drawn. Two stations are needed because
		// station 0 is shown by the start marker and the station loop starts at index 1.
		if (mBusLineItem == null) {
			Toast.makeText(mContext, "查询不到公交线路", Toast.LENGTH_SHORT).show();
			return;
		} else if (mBusLineItem.getmStations().size() > 1 && mBusLineItem.getmXys().size() > 0) {
			// An IOException from any asset decode stops drawing at that point. Markers already
			// added stay on the map, and the polyline is not added.
			try {
				// 添加起点
				Bitmap startBit = decodeAsset("start_w.png");
				// The start marker sits on the first shape point, not on station 0's own
				// coordinate, but it carries station 0's name as its title.
				mMap.addMarker(new MarkerOptions().position(SearchPointConvert(mBusLineItem.getmXys().get(0)))
				        .icon(BitmapDescriptorFactory.fromBitmap(startBit)).title(mBusLineItem.getmStations().get(0).getmName()));
				// Jumps the camera to the start point at the fixed zoomLevel of 15, without
				// animation.
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(SearchPointConvert(mBusLineItem.getmXys().get(0)), zoomLevel));
				
				// 添加站点
				BitmapDescriptor busBit = BitmapDescriptorFactory.fromBitmap(decodeAsset("bus_w.png"));
				// Stations 1 to n-2 get the shared bus icon, centred on their coordinate, and
				// station n-1 gets the end icon. With exactly two stations the loop runs once and
				// adds only the end marker.
				for (int i = 1; i < mBusLineItem.getmStations().size(); i++) {
					LatLonPoint latlong = mBusLineItem.getmStations().get(i).getmCoord();
					if (i < mBusLineItem.getmStations().size() - 1) {
						mMap.addMarker(new MarkerOptions().position(SearchPointConvert(latlong)).icon(busBit).anchor(0.5f, 0.5f)
						        .title(mBusLineItem.getmStations().get(i).getmName()));
					} else {
						// The end icon is decoded only on the last pass, so that asset is read
						// once per call.
						Bitmap endBit = decodeAsset("end_w.png");
						mMap.addMarker(new MarkerOptions().position(SearchPointConvert(latlong)).icon(BitmapDescriptorFactory.fromBitmap(endBit))
						        .anchor(0.5f, 0.5f).title(mBusLineItem.getmStations().get(i).getmName()));
					}
				}
				
				// 添加路线路径
				PolylineOptions polylineOptions = new PolylineOptions().color(Color.argb(180, 54, 114, 227)).width(15.9f);
				int linePointCnt = mBusLineItem.getmXys().size();
				LatLonPoint lastPoint = mBusLineItem.getmXys().get(0);
				polylineOptions.add(SearchPointConvert(lastPoint));
				LatLonPoint curPoint = null;
				// Each point is compared with the point just before it in the list, not with the
				// last point added, because lastPoint advances even when a point is skipped. A
				// point is skipped only when both latitude and longitude round to the same
				// five-decimal value, e.g. 39.912341 and 39.912344 both give 39.91234. The first
				// point is always added.
				for (int i = 1; i < linePointCnt; i++) {
					curPoint = mBusLineItem.getmXys().get(i);
					if ((halfAdjust(lastPoint.getLatitude())) != (halfAdjust(curPoint.getLatitude())) 
							|| (halfAdjust(lastPoint.getLongitude()))!= (halfAdjust(curPoint.getLongitude())))
						polylineOptions.add(SearchPointConvert(curPoint));
					lastPoint = curPoint;
				}
				mMap.addPolyline(polylineOptions);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(mContext, "查询不到公交线路", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 将公交线路从地图中删除
	 */
	public void removeFormMap() {
		// clear() removes every marker and polyline on the map, including ones this overlay did
		// not add.
		mMap.clear();
	}

	/**
	 * 地图上公交路线或站点被点击时的处理
	 * 
	 * @param marker
	 * @return
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Shows the tapped marker's title as a toast. Returning false leaves the map's default
		// marker handling in effect.
		Toast.makeText(mContext, marker.getTitle(), Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return getInfoView(mContext, marker);
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Returning null keeps the default window frame and lets getInfoContents supply the view
		// inside it.
		return null;
	}
	
	public View getInfoView(Context context, Marker marker) {
		// The bubble is a vertical stack of three full-width parts: a title row, a content area
		// and a bottom bar, on an asset drawable background.
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundDrawable(resourcesUtils.getAssetsDrawable("and_map_custom_info_bubble.9.png"));
		
		LinearLayout horizontalLayout = new LinearLayout(context);
		horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
		horizontalLayout.setGravity(2);
		// 标题
		TextView title = new TextView(context);
		String markTitle = marker.getTitle();
		title.setTextColor(Color.BLACK);
		title.setText(markTitle);
		title.setPadding(3, 0, 0, 3);
		horizontalLayout.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// 分割线
		TextView textView = new TextView(context);
		textView.setBackgroundColor(Color.rgb(165, 166, 165));
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
		// 内容
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// 底部链接栏
		LinearLayout botLayout = new LinearLayout(context);
		botLayout.setOrientation(LinearLayout.HORIZONTAL);
		botLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		view.addView(horizontalLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		view.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
		view.addView(botLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		return view;
	}

	/**
	 * Converts each point in order with SearchPointConvert. An empty array gives an empty list,
	 * and a null array throws NullPointerException from the for-each loop.
	 */
	private ArrayList<LatLng> convertArrList(LatLonPoint[] shapes) {
		ArrayList<LatLng> lineShapes = new ArrayList<LatLng>();
		for (LatLonPoint point : shapes) {
			LatLng latLngTmp = SearchPointConvert(point);
			lineShapes.add(latLngTmp);
		}
		return lineShapes;
	}

	private ArrayList<LatLng> convertArrList(ArrayList<LatLonPoint> shapes) {
		ArrayList<LatLng> lineShapes = new ArrayList<LatLng>();
		for (LatLonPoint point : shapes) {
			LatLng latLngTmp = SearchPointConvert(point);
			lineShapes.add(latLngTmp);
		}
		return lineShapes;
	}

	/**
	 * Opens the named asset and closes the stream in finally, whether decoding returns or throws.
	 * A failure to open reaches the caller as IOException.
	 */
	private Bitmap decodeAsset(String name) throws IOException {
		InputStream in = mContext.getResources().getAssets().open(name);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	private LatLng SearchPointConvert(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

	private double halfAdjust(double value) {
		// Rounds half up to five decimal places, starting from the exact binary value of the
		// double. addBusLine only tests these results for equality.
		return ((new BigDecimal(value)).setScale(5, BigDecimal.ROUND_HALF_UP)).doubleValue();
	}

	private ResourcesUtils resourcesUtils;
}
