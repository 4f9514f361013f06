/*
 * Shows a location received in a chat message and offers ways to get there. onCreate reads an
 * RFAddressMessage from the intent and puts a landmark marker on the Baidu map at its coordinates
 * and zoom. It also starts a silent location fix that only records the start point. The route
 * button opens a bottom dialog with three choices. One shows or hides a walking route: permission
 * check, a fresh fix, a walking search, then drawing in onGetWalkingRouteResult. The other two
 * hand the trip to an installed external map app through a URI. routeShown and overlayManager
 * together track whether a route is on the map.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.message.RFAddressMessage;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.dialog.RFBottomDialog;
import com.obvalin.rongfly.utils.PermissionsChecker;
import com.obvalin.rongfly.utils.map.BaiduMapUtilByRacer;
import com.obvalin.rongfly.utils.map.OverlayManager;
import com.obvalin.rongfly.utils.map.WalkingRouteOverlay;

import java.io.File;

/**
 * 位置信息展示，根据 IntentExtra[key:Extra_Session_Location_Msg]
 */
public class RFLocatioShowActivity extends BaseActivity implements View.OnClickListener, OnGetRoutePlanResultListener {

	protected static final String logTag = "RF_Session_" + RFLocatioShowActivity.class.getSimpleName();
	/**
	 * Set to the application context in onCreate; the static helper isPackageInstalled reads it,
	 * so that helper only works after an instance of this activity has been created.
	 */
	private static Context activityContext;
	RFAddressMessage addressMessage;
	private MapView mapView;
	BaiduMap baiduMap;
	/**
	 * Becomes true only after a walking result has been drawn. It picks the dialog's top button
	 * label and whether tapping it hides the route or starts a new search.
	 */
	boolean routeShown;
	/**
	 * Taken from the message; any value that is not greater than zero is replaced by 16 in
	 * readIntentExtras.
	 */
	private float zoomLevel;

	/**
	 * Holds the drawn route so it can be removed later; null whenever no route is on the map.
	 */
	OverlayManager overlayManager = null;
	/**
	 * 规划路径的相关
	 */
	private RoutePlanSearch routePlanSearch;
	/**
	 * Destination coordinates, copied from the message in readIntentExtras.
	 */
	double longitude;
	double latitude;

	/**
	 * Start point from the most recent location fix. Both stay 0.0 until a fix arrives, and that
	 * value would then be used as the origin in the walking search and in the external app URI.
	 */
	double startLongitude;
	double startLatitude;

	private String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// readIntentExtras must run before initViews, because initViews reads addressMessage and
		// addDestinationMarker uses latitude, longitude and zoomLevel. Both calls to false only
		// record the start point or ask for missing permissions; no route is searched on launch.
		requestWindowNoTitle(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_activity_session_chat_location_show_layout);
		activityContext = getApplicationContext();
		readIntentExtras();
		initViews();
		locateCurrentPosition(false);
		checkPermissionsAndLocate(false);
	}

	/**
	 * If any location permission is missing, it only requests the permissions with request code 0
	 * and returns, so the user has to tap again after granting. With all permissions held and the
	 * flag true, it shows the loading dialog and starts a fix that leads to a walking search.
	 */
	final void checkPermissionsAndLocate(final boolean alsoRequestLocation) {
		PermissionsChecker permissionsChecker = new PermissionsChecker(this);
		boolean isLackPermission = permissionsChecker.lacksPermissions(locationPermissions).size() > 0;
		if (isLackPermission) {
			permissionsChecker.requestPermission(RFLocatioShowActivity.this, locationPermissions, 0);
		} else {
			if (alsoRequestLocation) {
				showBaseLoadingDialog(R.string.rf_str_location_route);
				locateCurrentPosition(alsoRequestLocation);
			}
		}
	}

	private void readIntentExtras() {
		addressMessage = (RFAddressMessage) getIntent().getSerializableExtra("Extra_Session_Location_Msg");
		latitude = addressMessage.latitude;
		longitude = addressMessage.longitude;
		zoomLevel = (float)addressMessage.zoom;
		// The negated comparison also catches NaN, because NaN > 0 is false. For example, a
		// message zoom of 0 becomes 16f, and -3 becomes 16f as well.
		if (!(zoomLevel > 0)) {
			zoomLevel = 16f;
		}
	}

	private void initViews() {
		showWindowMiddleTitle(getString(R.string.rf_str_session_chat_map));
		mTitleRightSedImageView.setOnClickListener(this);
		mTitleRightTextView.setOnClickListener(this);

		((TextView)findViewById(R.id.tv_location_label)).setText(TextUtils.isEmpty(addressMessage.label) ? "[位置]" : addressMessage.label);
		((TextView)findViewById(R.id.tv_location_des)).setText(addressMessage.desc);
		((ImageView)findViewById(R.id.tv_location_route)).setOnClickListener(this);
		((ImageView)findViewById(R.id.iv_location)).setOnClickListener(this);
		// The map is built here, after the labels are set. addDestinationMarker depends on
		// baiduMap being assigned first.
		mapView = (MapView) findViewById(R.id.mMapView);
		BaiduMapUtilByRacer.goneMapViewChild(mapView, true, true);
		baiduMap = mapView.getMap();
		mapView.showZoomControls(false);
		addDestinationMarker();
		// Created once with this activity as listener, so every planning result comes back to the
		// onGet...RouteResult methods below; it is destroyed in onDestroy.
		routePlanSearch = RoutePlanSearch.newInstance();
		routePlanSearch.setOnGetRoutePlanResultListener(this);
	}

	private void addDestinationMarker() {
		LatLng destinationLatLng = new LatLng(latitude, longitude);
		//定义Maker坐标点
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.rf_img_session_chat_address_landmark);
		// 构建MarkerOption，用于在地图上添加Marker
		MarkerOptions option = new MarkerOptions().icon(bitmap).position(destinationLatLng);
		//在地图上添加Marker，并显示
		baiduMap.addOverlay(option);
		// Centres the camera on the destination at zoomLevel, so the marker starts in view.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(destinationLatLng).zoom(zoomLevel).build());
		baiduMap.setMapStatus(mapStatusUpdate);
	}

	public void locateCurrentPosition(final boolean alsoRequestLocation) {
		// A null location is ignored and the previous start coordinates are kept. When
		// alsoRequestLocation is false, the callback stops after storing the coordinates.
		// Otherwise it removes any existing route before searching, so two overlays never stack.
		BaiduMapUtilByRacer.locateByBaiduMap(activityContext, 1000, new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if(location == null)
				{
					return;
				}else
				{
					startLatitude = location.getLatitude();
					startLongitude = location.getLongitude();
				}
				if (!alsoRequestLocation) {
					return;
				}
				// Reset before the search and set back to true only by a successful walking
				// result.
				routeShown = false;
				if (overlayManager != null) {
					overlayManager.removeFromMap();
					overlayManager = null;
				}
				searchWalkingRoute();
			}
		});
	}

	/**
	 * Uses the last recorded fix as the start node and the message coordinates as the end node;
	 * the result arrives asynchronously in onGetWalkingRouteResult.
	 */
	final void searchWalkingRoute() {
		PlanNode startNodeStr = PlanNode.withLocation(new LatLng(startLatitude, startLongitude));
		PlanNode endNodeStr = PlanNode.withLocation(new LatLng(latitude, longitude));
		routePlanSearch.walkingSearch((new WalkingRoutePlanOption()).from(startNodeStr).to(endNodeStr));
	}

	@Override
	protected void onPause()
	{
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onNoDoubleClick(View v) {
		// The route button opens the choice dialog; the locate icon recentres on the destination,
		// not on the device. Other ids, including the title bar views wired to this listener, fall
		// through unhandled.
		int vId = v.getId();
		if (vId == R.id.tv_location_route) {
			showRouteOptions();
		} else if (vId == R.id.iv_location) {
			BaiduMapUtilByRacer.moveToTarget(latitude, longitude, baiduMap);
		}
	}

	@Override
	protected void onDestroy() {
		// The search object is released first, then the map is detached and the MapView destroyed
		// and nulled.
		routePlanSearch.destroy();
		if (baiduMap != null) {
			baiduMap.setMyLocationEnabled(false);
			baiduMap = null;
		}
		if (mapView != null) {
			mapView.destroyDrawingCache();
			mapView.onDestroy();
			mapView = null;
		}
		super.onDestroy();
		System.gc();
	}

	/**
	 * 步行规划路线搜索结果
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
		// A null result or any error code shows the "not found" toast and returns. As a result,
		// only a result with NO_ERROR reaches the drawing code below.
		if ((walkingRouteResult == null) || (walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR)) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点地址有歧义，不处理
		}
		if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			routeShown = true;
			WalkingRouteOverlay drivingRouteOverlay = new CustomRouteOverlay(baiduMap);
			overlayManager = drivingRouteOverlay;
			// Only the first route line is drawn. The new overlay replaces overlayManager so a
			// later hide or re-search can remove it, and zoomToSpan fits the whole route on
			// screen.
			WalkingRouteLine walkingRouteLine = walkingRouteResult.getRouteLines().get(0);
			drivingRouteOverlay.setData(walkingRouteLine);
			drivingRouteOverlay.addToMap();
			drivingRouteOverlay.zoomToSpan();
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
		//获取公用交通路线规划结果
	}

	@Override
	public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
		//获取跨城综合公共交通路线规划结果
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
		//获取驾车线路规划结果
	}

	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
		//获取室内路线规划结果
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
		//获取骑行线路规划结果
	}

	/**
	 * Builds a fresh three-button dialog each time, so the top label always matches the current
	 * routeShown.
	 */
	private void showRouteOptions() {
		final RFBottomDialog chooseDialog = new RFBottomDialog(RFLocatioShowActivity.this);
		chooseDialog.setTopButton(routeShown ? "隐藏路线" : "显示路线", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding works locally by removing the overlay. Showing goes through the
				// permission check, which on success starts a new fix and search.
				if (routeShown) {
					routeShown = false;
					if (overlayManager != null) {
						overlayManager.removeFromMap();
						overlayManager = null;
					}
				} else {
					checkPermissionsAndLocate(true);
				}
			}
		});

		chooseDialog.setMiddleButton("百度地图", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isPackageInstalled("com.baidu.BaiduMap")) {
					// Builds a walking direction URI. The region is the message city, coordinates
					// are typed bd09ll, the origin is the last fix labelled 当前位置 and the
					// destination is the message point with its encoded description. Before any
					// fix, the origin is 0.0,0.0.
					String baiduUri = "baidumap://map/direction?" //
							+ "region=" + Uri.encode(addressMessage.city) + "&coord_type=bd09ll" //
							+ "&origin=latlng:" + startLatitude + "," + startLongitude + "|name:当前位置" + "&destination=latlng:" + latitude + "," + longitude + "|name:" + Uri.encode(addressMessage.desc)
							+ "&mode=walking";
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(baiduUri)));
				} else {
					Toast.makeText(RFLocatioShowActivity.this, "您还木有安装百度地图", Toast.LENGTH_SHORT).show();
				}
			}
		});

		chooseDialog.setBottomButton("高德地图", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isPackageInstalled("com.autonavi.minimap")) {
					// The destination is converted before being handed to the second app. The
					// returned array is latitude first, matching the dlat and dlon order in
					// goToNaviActivity.
					Double[] latLng = convertCoordinate(latitude, longitude);
					String appName = getString(R.string.rf_app_name);
					goToNaviActivity(RFLocatioShowActivity.this, appName, "当前位置", String.valueOf(latLng[0]), String.valueOf(latLng[1]), addressMessage.desc, "0",
							"2");
				} else {
					Toast.makeText(RFLocatioShowActivity.this, "您还木有安装高德地图", Toast.LENGTH_SHORT).show();
				}
			}
		});
		chooseDialog.show();
	}

	/**
	 * Walking overlay whose start icon is the point drawable and whose end icon is the same
	 * landmark used for the destination marker.
	 */
	private class CustomRouteOverlay extends WalkingRouteOverlay {
		public CustomRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.rf_img_session_chat_mapview_point);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.rf_img_session_chat_address_landmark);
		}
	}

	/**
	 * Builds a route URI for the external app and starts it. poiname is added only when non-empty,
	 * and dname is URI-encoded while appName and poiname are appended as given. setPackage makes
	 * only that package's activity receive the intent, and the URL is logged before launch.
	 */
	public static void goToNaviActivity(Context context, String appName, String poiname, String lat, String lon, String dname, String dev, String style) {
		StringBuffer stringBuffer = new StringBuffer().append("androidamap://route?sourceApplication=").append(appName);
		if (!TextUtils.isEmpty(poiname)) {
			stringBuffer.append("&poiname=").append(poiname);
		}
		stringBuffer.append("&dlat=").append(lat).append("&dlon=").append(lon).append("&dev=").append(dev).append("&dname=").append(Uri.encode(dname)).append("&t=").append(style);

		LogObvalin.i(logTag, "goToNaviActivity url = " + stringBuffer.toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
		intent.setPackage("com.autonavi.minimap");
		context.startActivity(intent);
	}

	/**
	 * Asks PackageManager whether the package is installed.
	 */
	public static boolean isPackageInstalled(String packageName) {
		// Uses the static activityContext. A NameNotFoundException means the package is not
		// installed, and the method returns false.
		try {
			activityContext.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Subtracts fixed offsets from both axes, goes to polar form with small sine and cosine
	 * corrections to the radius and angle, then back to Cartesian. The result is returned as {lat,
	 * lng}. Example: an input of lat 0.006, lon 0.0065 gives x = y = 0, so z = 0 and both outputs
	 * are zero.
	 */
	public static Double[] convertCoordinate(double bdLat, double bdLon) {
		final double X_PI = Math.PI * 3000.0 / 180.0;
		double x = bdLon - 0.0065;
		double y = bdLat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		double ggLng = z * Math.cos(theta);
		double ggLat = z * Math.sin(theta);
		return new Double[]{ggLat, ggLng};
	}
}
