/*
 * Shows the device location with the sydedex MyLocationOverlay and reports it to the page. init
 * adds the overlay and arranges for message 70 to be sent twice: once on the overlay's first
 * location and once after 60 s. handler copies the overlay's current location into
 * MapJS.myLocation4SydeDex and calls the page callback.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.map.MapController;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.MyLocationOverlay;

import saf.framework.bae.wrt.view.AbstractBAEActivity;

public class MyLocation4SydeDex implements AbstractBAEActivity.RequestLocation {

	private MapView mMapView;
	private Context mContext;
	private MapController mMapController;
	private MyLocationOverlay mLocationOverlay;
	private final String TAG = "MyLocation4MapAbc";

	public MyLocation4SydeDex(MapView mapView, Context context) {
		mMapView = mapView;
		mContext = context;
		init();
	}

	private void init() {
		mLocationOverlay = new MyLocationOverlay(mContext, mMapView);
		mMapView.getOverlays().add(mLocationOverlay);
		mMapController = mMapView.getController();
		mLocationOverlay.runOnFirstFix(new Runnable() {
			@Override
			public void run() {
				handler.sendMessage(Message.obtain(handler, 70));
				Log.v(TAG, "send baidu handle message to request location");
			}
		});
		// fallback: report after 60 s even without a fix
		handler.sendMessageDelayed(Message.obtain(handler, 70), 60000);
		Log.v(TAG, "send timeout delay handle message to request location");

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.v(TAG, "enter handlemessage,"+ " has receive location");
			// Removing pending 70 messages lets the first location cancel the 60 s timer. A first
			// location that arrives after the timer has already fired still produces a second
			// report.
			handler.removeMessages(70);
			if (msg.what == 70) {
				// Both fields are set in init before any message is queued, so the else branch
				// only runs if they were cleared elsewhere in this class. No code shown clears
				// them.
				if(null != mMapController && null != mLocationOverlay){
					MapJS.myLocation4SydeDex = mLocationOverlay.getMyLocation();
				}else{
					MapJS.myLocation4SydeDex = null;
				}
				((AbstractBAEActivity) mContext).getBAEWebView().loadUrl( "javascript:Widget.CMap.Location.onMyLocationCompleteCallback();" );
			}
		}
	};

	public void enableMyLocation() {
		mLocationOverlay.enableMyLocation();
	}

	public void disableMyLocation() {
		mLocationOverlay.disableMyLocation();
	}

	public GeoPoint getLocationPoint() {
		return mLocationOverlay.getMyLocation();
	}

	@Override
	public void stopRequestLocation() {
		// Stop and start only toggle the overlay. No new report reaches the page, because
		// runOnFirstFix and the timer are registered only in init.
		mLocationOverlay.disableMyLocation();
	}
	@Override
	public void startRequestLocation() {
		mLocationOverlay.enableMyLocation();
		
	}

}
