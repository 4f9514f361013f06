/*
 * Lets the user pick a location to send in a chat. onCreate starts a location fix, and the fix
 * clears autoLocate and moves the map. The map's next finished status change then reverse-geocodes
 * nearby POIs. Map taps and search results also feed reverseGeocode, which turns POIs into
 * LocationBeans in the static cachedLocations, selects the first one and fills the list. Tapping a
 * list item changes the selection and animates the marker. The send button returns the selection
 * either as a Gson JSON string or as the LocationBean itself, depending on the intent flag.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.session.model.LocationBean;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.core.modules.session.model.RFSessionCluster;
import com.obvalin.rongfly.core.modules.session.model.RFSessionContact;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;
import com.obvalin.rongfly.ui.session.adapter.AroundPoiAdapter;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.utils.map.BaiduMapUtilByRacer;
import com.obvalin.rongfly.utils.map.PositionInfoFor3th;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点，根据 IntentExtra[key:Extra_Map_Location_From_3th] 决定返回结果的格式
 */
public class RFLocationActivity extends BaseActivity{

	protected static final String logTag = "RF_Session_" + RFLocationActivity.class.getSimpleName();
	/**
	 * The location that send would return; null keeps the send button greyed and unclickable.
	 */
	LocationBean selectedLocation;
	/**
	 * Raw POIs given to the list adapter. cachedLocations is built from the same result in the
	 * same order, so a list position indexes both.
	 */
	List<PoiInfo> poiList;
	BaiduMap baiduMap;
	private MapView mapView;
	private ListView poiListView;
	private ProgressBar loadingBar;
	private ImageView loadingBackground;
	AroundPoiAdapter poiAdapter;
	/**
	 * Static context set to the activity in onCreate and cleared in onDestroy; the location
	 * request and the adapter are built with it.
	 */
	static Context activityContext;
	/**
	 * From Extra_Map_Location_From_3th (default false). When true, the result is returned as JSON
	 * under Extra_Map_Location_Result_3th instead of a serialized bean.
	 */
	private boolean fromThirdParty;
	/**
	 * Static list that is replaced on each successful reverse geocode and cleared in onDestroy.
	 * Item clicks look up their LocationBean here by position.
	 */
	private static List<LocationBean> cachedLocations;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_activity_session_chat_location_layout);
		Intent intent = getIntent();
		fromThirdParty = intent.getBooleanExtra("Extra_Map_Location_From_3th", false);
		// initViews must run before locateCurrentPosition, which shows loadingBar and
		// loadingBackground; initListListener needs poiListView from initViews.
		activityContext = this;
		initViews();
		locateCurrentPosition();
		initListListener();
	}

	private void initViews() {
		showWindowMiddleTitle(getString(R.string.rf_str_session_chat_map));
		showWindowRightSedImageViewAndTextView(R.string.rf_str_session_chat_send);
		mTitleRightTextView.setOnClickListener(this);
		mTitleRightSedImageView.setImageResource(R.drawable.ic_search_dark);
		mTitleRightSedImageView.setOnClickListener(this);
		poiListView = (ListView) findViewById(R.id.lvPoiList);
		loadingBar = (ProgressBar) findViewById(R.id.pbLoading);
		mapView = (MapView) findViewById(R.id.mMapView);
		//隐藏缩放控件
		BaiduMapUtilByRacer.goneMapViewChild(mapView, true, true);
		baiduMap = mapView.getMap();
		// Starts at zoom 16 before any location fix; the send result later records whatever zoom
		// the user has reached.
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16f));
		baiduMap.setOnMapStatusChangeListener(mapStatusListener);
		baiduMap.setOnMapClickListener(mapClickListener);
		baiduMap.getUiSettings().setZoomGesturesEnabled(true);
		baiduMap.setMyLocationEnabled(true);
		// Send stays disabled until a reverse geocode selects a POI.
		disableSendButton();
		findViewById(R.id.ivLocation).setOnClickListener(this);
		loadingBackground = (ImageView) findViewById(R.id.iv_loading_bg);
	}

	/**
	 * Only the end of a map movement matters. After a location fix clears autoLocate, the next
	 * finished movement re-centres once on its target, loads its nearby POIs and sets the flag
	 * back, so later user drags are not re-centred.
	 */
	BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
		@Override
		public void onMapStatusChangeStart(MapStatus mapStatus) {

		}

		@Override
		public void onMapStatusChange(MapStatus mapStatus) {
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus mapStatus) {
			if (!autoLocate) {
				BaiduMapUtilByRacer.moveToTarget(mapStatus.target.latitude, mapStatus.target.longitude, baiduMap);
				reverseGeocode(mapStatus.target);
				autoLocate = true;
			}
		}
	};

	/**
	 * Created on the first map click or list selection and moved after that; the list animation
	 * also moves it.
	 */
	Marker centerMarker = null;

	/**
	 * Recentres on the tapped point and reverse-geocodes it, then creates the marker on the first
	 * tap or moves it on later taps. A null point is ignored.
	 */
	BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
		@Override
		public void onMapClick(LatLng latLng) {
			if (latLng != null) {
				BaiduMapUtilByRacer.moveToTarget(latLng.latitude, latLng.longitude, baiduMap);
				reverseGeocode(latLng);
				if (centerMarker == null) {
					// 构建MarkerOption，用于在地图上添加Marker
					MarkerOptions option = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.rf_img_session_chat_mapview_point)).position(latLng);
					// 在地图上添加Marker，并显示
					centerMarker = (Marker) baiduMap.addOverlay(option);
				} else {
					centerMarker.setPosition(latLng);
				}
			}
		}

		@Override
		public boolean onMapPoiClick(MapPoi mapPoi) {
			return false;
		}
	};

	/**
	 * Starts true, so map movements before the first fix do not trigger a geocode; each fix sets
	 * it false.
	 */
	boolean autoLocate = true;

	/**
	 * Shows the loading views, which are hidden again only when a reverse geocode finishes or
	 * fails. The fix moves the map, and the resulting status-change finish triggers the geocode.
	 */
	public void locateCurrentPosition() {
		LogObvalin.d(logTag, "locate ....");
		loadingBar.setVisibility(View.VISIBLE);
		loadingBackground.setVisibility(View.VISIBLE);
		BaiduMapUtilByRacer.locateByBaiduMap(activityContext, 1000, new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				autoLocate = false;
				BaiduMapUtilByRacer.moveToTarget(location.getLatitude(), location.getLongitude(), baiduMap);
			}
		});
	}

	/**
	 * A null POI list returns early and keeps the previous lists. Otherwise both lists are
	 * replaced and the first entry, if any, becomes the selection.
	 */
	public void reverseGeocode(final LatLng latLng) {
		LogObvalin.d(logTag, "reverseGeoCode ....");
		loadingBar.setVisibility(View.VISIBLE);
		loadingBackground.setVisibility(View.VISIBLE);
		BaiduMapUtilByRacer.getPoisByGeoCode(latLng.latitude, latLng.longitude, new BaiduMapUtilByRacer.PoiByGoecodeSearchListener() {
			@Override
			public void onGetSuccess(List<PoiInfo> poiInfos) {
				if (poiInfos == null) {
					return;
				}
				poiList = poiInfos;
				LogObvalin.d(logTag, "get " + poiInfos.size() + " poi");
				List<LocationBean> locationBeanList = new ArrayList<>();
				if (poiInfos.size() > 0) {
					for (PoiInfo pios : poiInfos) {
						LocationBean locationBean = new LocationBean();
						locationBean.setAddressDetail(pios.address);
						locationBean.setAddStr(pios.name);
						// Province and city come from the first comma-separated piece of the
						// address, split on '-'. Example: "A-B-C,D" gives piece "A-B-C", so the
						// province is "A" and the city is "B". An address "X" gives province "X"
						// and the city placeholder. A null address gives "unknown" for both.
						String[] tempParts = pios.address != null ? pios.address.split(",") : null;
						if (tempParts != null && tempParts.length > 0) {
							String[] addressParts = tempParts[0].split("-");
							locationBean.setProvince(addressParts.length > 0 ? addressParts[0] : "unkown");
							locationBean.setCity(addressParts.length > 1 ? addressParts[1] : "uknown");
						} else {
							locationBean.setProvince("unknown");
							locationBean.setCity("unknown");
						}
						// Coordinates are copied from the POI's location, so they are the values
						// later sent or used to draw the marker.
						locationBean.setLatitude(pios.location.latitude);
						locationBean.setLongitude(pios.location.longitude);
						locationBeanList.add(locationBean);
					}
				}
				loadingBar.setVisibility(View.GONE);
				loadingBackground.setVisibility(View.GONE);
				// Replaces the shared list before selecting, so list clicks and the selection
				// index the same data.
				cachedLocations = locationBeanList;
				selectedLocation = locationBeanList.isEmpty() ? null : locationBeanList.get(0);
				if (selectedLocation != null) {
					enableSendButton();
				} else {
					disableSendButton();
				}
				// Index 0 is passed so the adapter highlights the entry just selected.
				showPoiList(poiInfos, 0);
			}

			@Override
			public void onGetFailed(Object object) {
				Toast.makeText(RFLocationActivity.this, getString(R.string.rf_str_location_failed), Toast.LENGTH_SHORT).show();
				loadingBar.clearAnimation();
				loadingBar.setVisibility(View.GONE);
				loadingBackground.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Always hides the loading views and shows the list. The first call creates the adapter with
	 * the list and ignores selectedinex. Later calls hand the new list and highlighted index to
	 * setNewList.
	 */
	final void showPoiList(List<PoiInfo> list, int selectedinex) {
		loadingBar.clearAnimation();
		loadingBar.setVisibility(View.GONE);
		loadingBackground.setVisibility(View.GONE);
		poiListView.setVisibility(View.VISIBLE);
		if (poiAdapter == null) {
			poiAdapter = new AroundPoiAdapter(activityContext, list);
			poiListView.setAdapter(poiAdapter);
		} else {
			poiAdapter.setNewList(list, selectedinex);
		}
	}

	private void initListListener() {
		poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// With no current selection, or a tap on an entry equal to it, only the highlight
				// is refreshed. Otherwise the selection moves to the tapped entry, and a marker is
				// created at the old point if none exists yet.
				if (selectedLocation != null && !selectedLocation.equal(cachedLocations.get(position))) {
					final LatLng lastLatLng = new LatLng(selectedLocation.getLatitude(), selectedLocation.getLongitude());
					selectedLocation = cachedLocations.get(position);
					final LatLng newLatLng = new LatLng(selectedLocation.getLatitude(), selectedLocation.getLongitude());
					if (centerMarker == null) {
						centerMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.rf_img_session_chat_mapview_point)).position(lastLatLng));
					}
					// 在后台线程中分步移动中心点，形成动画效果
					new Thread(new Runnable() {
						@Override
						public void run() {
							LatLng centerLatLng = lastLatLng;
							int animStep = 0;
							int distance = 10;
							double doffsecX = Math.abs(newLatLng.latitude - centerLatLng.latitude) / distance;
							double doffsecY = Math.abs(newLatLng.longitude - centerLatLng.longitude) / distance;
							while (animStep < distance) {
								try {
									LatLng tempLatLng;
									if (newLatLng.latitude > centerLatLng.latitude) {
										tempLatLng = new LatLng(centerLatLng.latitude + doffsecX, centerLatLng.longitude);
									} else {
										tempLatLng = new LatLng(centerLatLng.latitude - doffsecX, centerLatLng.longitude);
									}
									if (newLatLng.longitude > centerLatLng.longitude) {
										tempLatLng = new LatLng(tempLatLng.latitude, centerLatLng.longitude + doffsecY);
									} else {
										tempLatLng = new LatLng(tempLatLng.latitude, centerLatLng.longitude - doffsecY);
									}
									centerMarker.setPosition(tempLatLng);
									centerLatLng = tempLatLng;
									animStep++;
									Thread.sleep(15);
								} catch (Exception ex) {
									break;
								}
							}
						}
					}).start();
				}
				// Runs for every tap, so the highlight follows the tapped position even when the
				// selection did not change.
				showPoiList(poiList, position);
			}
		});
	}

	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onNoDoubleClick(View v) {
		int vId = v.getId();
		if (vId == R.id.tv_base_titlebar_right_title) {
			// A statistics event is written according to whether the current UI session is a
			// contact or a cluster chat; other session types write nothing.
			RFSessionBase rfSessionBase = RFSessionMgr.getInstance().getUISession();
			if (rfSessionBase instanceof RFSessionContact) {
				RFStatisticsManager.writeMessageActionToFile("00034");
			} else if (rfSessionBase instanceof RFSessionCluster) {
				RFStatisticsManager.writeClusterChatActionToFile("00063");
			}
			// The current map zoom and a millisecond timestamp string are written onto the
			// selected bean before it is returned.
			selectedLocation.zoom = baiduMap.getMapStatus().zoom;
			selectedLocation.time = System.currentTimeMillis() + "";
			Intent sendBackIntent = new Intent();
			if (fromThirdParty) {
				// The JSON carries city, province, coordinates, uid and the POI name as the
				// address, not the detailed address.
				PositionInfoFor3th positionInfo = new PositionInfoFor3th();
				positionInfo.setCity(selectedLocation.getCity());
				positionInfo.setProvince(selectedLocation.getProvince());
				positionInfo.setLatitude(selectedLocation.getLatitude());
				positionInfo.setLongitude(selectedLocation.getLongitude());
				positionInfo.setAddress(selectedLocation.getAddStr());
				positionInfo.setUid(selectedLocation.getUid());
				sendBackIntent.putExtra("Extra_Map_Location_Result_3th", new Gson().toJson(positionInfo));
			} else {
				sendBackIntent.putExtra("session_chat_send_address", selectedLocation);
			}
			LogObvalin.d(logTag, " 发送的 mLocationBean = " + selectedLocation);
			setResult(RESULT_OK, sendBackIntent);
			finish();
		} else if (vId == R.id.iv_base_titlebar_second_right_icon) {
			// Search opens only when something is selected, because the selected city scopes the
			// search. Request code 100 is matched in onActivityResult.
			if (selectedLocation != null) {
				Intent searchIntent = new Intent(this, RFLocationSearchActivity.class);
				searchIntent.putExtra("location_search_cityname", selectedLocation.getCity());
				startActivityForResult(searchIntent, 100);
			}
		} else if (vId == R.id.ivLocation) {
			locateCurrentPosition();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				// Missing extras default to 0.0. The returned point is centred and
				// reverse-geocoded the same way as a map tap, which replaces the list and
				// selection.
				double latitude = data.getDoubleExtra("location_latitude", 0);
				double longitude = data.getDoubleExtra("location_longitude", 0);
				BaiduMapUtilByRacer.moveToTarget(latitude, longitude, baiduMap);
				reverseGeocode(new LatLng(latitude, longitude));
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops location updates and clears the lists. The static cache and context are set to
		// null so they do not outlive this instance.
		BaiduMapUtilByRacer.stopAndDestroyLocate();
		selectedLocation = null;
		if (poiList != null) {
			poiList.clear();
			poiList = null;
		}
		poiAdapter = null;
		if (cachedLocations != null) {
			cachedLocations.clear();
			cachedLocations = null;
		}
		if (baiduMap != null) {
			baiduMap.setMyLocationEnabled(false);
			baiduMap = null;
		}
		if (mapView != null) {
			mapView.destroyDrawingCache();
			mapView.onDestroy();
			mapView = null;
		}
		centerMarker = null;
		activityContext = null;
		enableSendButton();
		super.onDestroy();
		System.gc();
	}

	/**
	 * The send state is shown by clickability and text colour only.
	 */
	public void enableSendButton() {
		mTitleRightTextView.setClickable(true);
		mTitleRightTextView.setTextColor(getResources().getColor(R.color.rf_base_titlebar_color));
	}

	public void disableSendButton() {
		mTitleRightTextView.setClickable(false);
		mTitleRightTextView.setTextColor(getResources().getColor(R.color.darker_gray));
	}
}
