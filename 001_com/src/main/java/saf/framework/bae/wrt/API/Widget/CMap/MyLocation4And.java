/*
 * Gets a one-shot location through a SecurityLogin client and marks it on an AMap MapView.
 * location() configures and starts the client, calls locCapability on a worker thread and posts
 * the result to handler as code 0x20f; if that call throws, it posts an empty message instead. The
 * handler runs on the looper of the thread that built this object. It replaces the static marker
 * with one at the location, stores the point in MapJS.myLocation4And and calls the page callback.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.search.core.LatLonPoint;
import com.cmcc.api.fpp.bean.CmccLocation;
import com.cmcc.api.fpp.bean.LocationParam;
import com.cmcc.api.fpp.login.SecurityLogin;

import saf.framework.bae.wrt.view.AbstractBAEActivity;

public class MyLocation4And implements AbstractBAEActivity.RequestLocation {
	private final String TAG = "MyLocation4And";
	private MapView mMapView;
	private Context mContext;
	/**
	 * The marker is static, so it is shared by all instances; a new result from any instance
	 * removes the marker another one added.
	 */
	private static Marker marker;
	private SecurityLogin mClient;

	public MyLocation4And(MapView mapView, Context context) {
		mMapView = mapView;
		mContext = context;
		location();
	}

	private void location() {
		mClient = new SecurityLogin(mContext);
		mClient.start();
		LocationParam oLocationParam = new LocationParam();//新建参数
		oLocationParam.setUseCache(true);
		oLocationParam.setOffSet(true);
		oLocationParam.setLocType("2");
		oLocationParam.setServiceId("YOUR_SERVICE_ID");
		mClient.setLocationParam(oLocationParam);
		new Thread(){
			public void run() {
				CmccLocation cmccLocation;
				try {
					// This call runs off the main thread. If it throws, an empty message is sent so
					// the page callback still fires.
					cmccLocation = mClient.locCapability();
					Message msg = handler.obtainMessage();
					msg.what = 0x20f;
					msg.obj = cmccLocation;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0x20f);
				}
			}
		}.start();
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.v(TAG, "enter handlemessage,"+ " has receive location");
			if (msg.what == 0x20f) {
				// The empty message sent after an exception has a null obj, so it takes the else
				// branch: the stored point is cleared, but the page is still told.
				if(msg.obj instanceof CmccLocation){
					CmccLocation location = (CmccLocation) msg.obj;
					// With a null code the method returns before the callback, so the page is not
					// told and the stored point keeps its previous value.
					if (location.getCode() == null) {
						Log.e(TAG, "SIM card not found,Locate error");
						return;
					}
					LatLng marker1 = new LatLng(location.getLatitude(), location.getLongitude());
					LatLonPoint point1 = new LatLonPoint(location.getLatitude(), location.getLongitude());
					MarkerOptions options = new MarkerOptions().position(marker1).icon(BitmapDescriptorFactory.defaultMarker(0));
					// The old marker is removed and destroyed before the new one is added, so at
					// most one location marker is on the map.
					if(marker != null){
						marker.remove();
						marker.destroy();
						marker = null;
					}
					marker = mMapView.getMap().addMarker(options);
					MapJS.myLocation4And = point1;
				}else{
					MapJS.myLocation4And = null;
				}
				((AbstractBAEActivity) mContext).getBAEWebView().loadUrl( "javascript:Widget.CMap.Location.onMyLocationCompleteCallback();" );
				// Dropping any other queued 0x20f messages stops a second result from being
				// handled after this one.
				handler.removeMessages(0x20f);
			}
		}
	};

	public void enableMyLocation() {
		if(marker != null)
			marker.setVisible(true);
	}

	public void disableMyLocation() {
		if(marker != null){
			marker.remove();
			marker.destroy();
			marker = null;
		}
	}

	public LatLonPoint getLocationPoint() {
		// Returns the last point stored by handler, or null after a result that was not a
		// CmccLocation.
		return MapJS.myLocation4And;
	}
	
	@Override
	public void stopRequestLocation() {
		// stop only stops the client. start reruns location(), so a new result reaches handler.
		mClient.stop();
	}

	@Override
	public void startRequestLocation() {
		// Each call creates a new SecurityLogin client and starts another worker thread.
		location();
		
	}

}
