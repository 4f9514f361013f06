/*
 * Gets the device location through the Baidu location client and shows it on a Baidu MapView. The
 * constructor flag chooses which listener is registered and whether coordinates come back as gcj02
 * or bd09ll. Each location is handled on a new thread. That thread sets it as the map's location
 * data, stores it in MapJS.myLocation, animates the map to it at zoom 18 and calls a page
 * JavaScript callback. A null location only calls the callback.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;

import saf.framework.bae.wrt.view.AbstractBAEActivity;

public class MyLocation implements AbstractBAEActivity.RequestLocation {

	private MapView mMapView;
	private Context mContext;
	MyLocationData locData = null;
	private GeoPoint myGeoPoint;
	LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	private MyLocationListennerByGCJ myListenerByGCJ = new MyLocationListennerByGCJ();
	private boolean isGCJPoint = false;

	public MyLocation(MapView mapView,Context context,boolean isgcj) {
		mMapView = mapView;
		mContext = context;
		isGCJPoint = isgcj;
		init();
	}
	private void init() {
		Thread thread = Thread.currentThread();
        Log.e("testing", "name:" + thread.getName() + "---id:" + thread.getId() + "---hashcode:" + thread.hashCode());
		// Each init builds a new client, so a restart registers the listener on a fresh client
		// rather than reusing the stopped one.
		mLocClient = new LocationClient(mContext);
		if(isGCJPoint)
			mLocClient.registerLocationListener(myListenerByGCJ);
		else
			mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); 
		option.setAddrType("notall");
		if(isGCJPoint)
			option.setCoorType("gcj02");
		else
			option.setCoorType("bd09ll");
		// A 500 ms scan span makes the client report repeatedly, so the listener runs again and
		// again until stopRequestLocation.
		option.setScanSpan(500);

		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			Log.e("-----sc-------", "onReceiveLocation");
			// Each callback starts its own thread, so several can run at once when results arrive
			// 500 ms apart.
			new Thread() {
				@Override
				public void run() {
					if(null == location){
						((AbstractBAEActivity) mContext).getBAEWebView().loadUrl( "javascript:Widget.CMap.Location.onMyLocationCompleteCallback();" );
						return;
					}
					locData = new MyLocationData.Builder().accuracy(location.getRadius())
							.direction(location.getDirection())// 此处设置开发者获取到的方向信息，顺时针0-360
							.latitude(location.getLatitude())
							.longitude(location.getLongitude()).build();
					mMapView.getMap().setMyLocationData(locData);
					// The GeoPoint is given microdegrees as doubles: 31.2 gives 31200000.0.
					myGeoPoint = new GeoPoint(location.getLatitude() * 1e6, location.getLongitude() * 1e6);
					MapJS.myLocation = myGeoPoint;
					LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
					MapStatus.Builder builder = new MapStatus.Builder();
					// Every result re-centres the map at zoom 18, which overrides any pan or zoom
					// the user made in between.
					builder.target(point).zoom(18.0f);
					mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
					((AbstractBAEActivity) mContext).getBAEWebView().loadUrl( "javascript:Widget.CMap.Location.onMyLocationCompleteCallback();" );
				}
			}.start();
		}
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	private class MyLocationListennerByGCJ implements BDLocationListener{
		@Override
		public void onReceiveLocation(BDLocation location) {
			new Thread() {
				@Override
				public void run() {
					// For a null location this listener calls onByGCJCompleteCallback, while a
					// real location calls onMyLocationCompleteCallback, the same as the other
					// listener.
					if(null == location){
						((AbstractBAEActivity) mContext).getBAEWebView().loadUrl( "javascript:Widget.CMap.Location.onByGCJCompleteCallback();" );
						return;
					}
					locData = new MyLocationData.Builder().accuracy(location.getRadius())
							.direction(location.getDirection())// 此处设置开发者获取到的方向信息，顺时针0-360
							.latitude(location.getLatitude())
							.longitude(location.getLongitude()).build();
					mMapView.getMap().setMyLocationData(locData);
					myGeoPoint = new GeoPoint(location.getLatitude() * 1e6, location.getLongitude() * 1e6);
					MapJS.myLocation = myGeoPoint;
					LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
					MapStatus.Builder builder = new MapStatus.Builder();
					builder.target(point).zoom(18.0f);
					mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
					((AbstractBAEActivity) mContext).getBAEWebView().loadUrl( "javascript:Widget.CMap.Location.onMyLocationCompleteCallback();" );
				}
			}.start();
			
		}
	
		public void onReceivePoi(BDLocation poiLocation) {
		};
	}
	@Override
	public void stopRequestLocation() {
		// The client is stopped only if it exists and reports itself started.
		if(null != mLocClient&& mLocClient.isStarted()){
			mLocClient.stop();
		}
	}
	@Override
	public void startRequestLocation() {
		if(null != mLocClient&& mLocClient.isStarted()){
			mLocClient.stop();
		}
		// init runs whether or not a client was stopped, so each start creates and starts a new
		// client.
		init();
		
	}

}
