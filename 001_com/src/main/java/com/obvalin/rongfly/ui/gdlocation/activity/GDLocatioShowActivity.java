/*
 * Shows a location received in a chat message on a 2D AMap map, marks it, and offers a driving
 * route from the device's position to it. onCreate reads the message from the intent, builds the
 * map and marker, then asks for location permissions. Enabling the my-location layer makes the map
 * call activate, which starts a one-shot location client. Its first good fix is stored in
 * currentLatitude and currentLongitude and drawn as a point. A driving search from that fix to the
 * message coordinates is answered in onDriveRouteSearched, which draws the first path. Static
 * helpers launch an external navigation app by URI and transform a coordinate pair.
 */
package com.obvalin.rongfly.ui.gdlocation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.message.RFAddressMessage;
import com.obvalin.rongfly.ui.gdlocation.RouteOverlay2;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.uibase.dialog.RFBottomDialog;
import com.obvalin.rongfly.utils.PermissionsChecker;
import com.obvalin.rongfly.utils.map.OverlayManager;

import java.io.File;

/**
 * 位置展示 (高德)
 *
 */
public class GDLocatioShowActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, LocationSource, RouteSearch.OnRouteSearchListener {

	/******************************** Field ********************************************/
	protected final static String TAG = "RF_Session_" + GDLocatioShowActivity.class.getSimpleName();
	RFAddressMessage addressMessage;
	/**
	 * The message coordinates are both the route destination and where the camera centres.
	 * currentLatitude and currentLongitude hold the device fix and stay 0.0 until
	 * onLocationChanged stores one.
	 */
	double latitude;
	double longitude;
	private float zoom;
	private MapView mapView;
	private AMap aMap;
	private AMapLocationClient locationClient; // 定位客户端
	private AMapLocationClientOption locationOption = null;
	private LocationSource.OnLocationChangedListener locationChangedListener; // 定位结果回调

	private RouteSearch routeSearch;
	private Context activityContext;

	OverlayManager overlayManager = null;

	double currentLatitude;
	double currentLongitude;

	/**
	 * Read only to choose the top button label in showRouteDialog.
	 */
	boolean routeVisible;

	private String[] permissions = { android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION };

	/******************************** Override ********************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowNoTitle(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_activity_session_chat_gd_location_show_layout);
		activityContext = this;
		readIntentExtras();
		initViews();
		// mapView is only assigned inside initViews, so this call must come after it.
		mapView.onCreate(savedInstanceState);
		// Passing false only requests any missing permissions; nothing else happens at startup.
		checkPermissionAndLocate(false);
	}

	private void checkPermissionAndLocate(boolean route) {
		PermissionsChecker checker = new PermissionsChecker(GDLocatioShowActivity.this);
		boolean gpsPermissionDenied = checker.lacksPermissions(permissions).size() > 0;
		if (gpsPermissionDenied) {
			// 缺少权限时申请定位权限
			checker.requestPermission(GDLocatioShowActivity.this, permissions, 0);
			return;
		}

		// Only with route true and every permission already held does it show the loading dialog
		// and reapply the my-location setup.
		if (route) {
			showBaseLoadingDialog(R.string.rf_str_location_route);
			setupMyLocation();
		}
	}

	/**
	 * 从intent中获取地址信息
	 */
	private void readIntentExtras() {
		// getSerializableExtra returns null when the extra is absent, and the next line then
		// throws NullPointerException, so callers must always supply it.
		addressMessage = (RFAddressMessage) getIntent().getSerializableExtra(
				"Extra_Session_Location_Msg");
		latitude = addressMessage.latitude;
		longitude = addressMessage.longitude;
		zoom = (float) addressMessage.zoom;
		// A non-positive zoom falls back to 16: 0 becomes 16, while 12 stays 12.
		zoom = zoom > 0 ? zoom : 16;
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		showWindowMiddleTitle(getString(R.string.rf_str_session_chat_map));
		mTitleRightSedImageView.setOnClickListener(this);
		mTitleRightTextView.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_location_label)).setText(TextUtils.isEmpty(addressMessage.label) ? "[位置]"
				: addressMessage.label);
		((TextView) findViewById(R.id.tv_location_des)).setText(addressMessage.desc);
		((ImageView) findViewById(R.id.tv_location_route)).setOnClickListener(this);
		((ImageView) findViewById(R.id.iv_location)).setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.mMapView);
		// initMap must run before the marker code below, because it is what assigns aMap.
		initMap();

		MarkerOptions markerOption = new MarkerOptions();
		markerOption.draggable(true);// 设置Marker可拖动
		markerOption.position(new LatLng(latitude, longitude)).icon(
				BitmapDescriptorFactory.fromResource(R.drawable.rf_img_session_chat_address_landmark));
		Marker marker = aMap.addMarker(markerOption);
		marker.showInfoWindow();
		// The camera centres on the message location, not on the device.
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		// The null check makes repeated calls harmless, so the map and its location layer are set
		// up only once per activity.
		if (aMap == null) {
			aMap = mapView.getMap();
			setupMyLocation();
		}
	}

	private void setupMyLocation() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.strokeColor(Color.BLACK);
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
		myLocationStyle.strokeWidth(1);
		aMap.setMyLocationStyle(myLocationStyle);
		// Registering this activity as the location source means the map calls activate and
		// deactivate to start and stop fixes.
		aMap.setLocationSource(GDLocatioShowActivity.this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes are used only while the map holds an active listener, which deactivate clears.
		// Only error code 0 is treated as a fix.
		if (locationChangedListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				currentLatitude = amapLocation.getLatitude();
				currentLongitude = amapLocation.getLongitude();
				// 停止定位
				locationClient.stopLocation();
				// Each successful fix adds another point marker. aMap.clear in
				// onDriveRouteSearched removes it along with the landmark.
				aMap.addMarker(new MarkerOptions()
						.position(new LatLng(currentLatitude, currentLongitude))
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.rf_img_session_chat_mapview_point)));
				LogObvalin.d("cbq","amapLocation = " + amapLocation);
			} else {
				// On error it only logs the code and message, and the stored coordinates keep
				// their previous values.
				String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// deactivate destroys the location client, so no location updates run while the activity
		// is paused.
		deactivate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onNoDoubleClick(View v) {
		// Only the route button and the recentre icon are handled here; any other id does nothing.
		switch (v.getId()) {
		case R.id.tv_location_route:
			showRouteDialog();
			break;
		case R.id.iv_location:
			// Recentres on the message location at the zoom read from the message.
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		locationChangedListener = listener;
		// A client is built only when none exists. Because deactivate nulls it, each activation
		// after a deactivate creates and starts a fresh one-shot client.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			// One-shot mode delivers a single fix, and onLocationChanged then also stops the
			// client explicitly.
			locationOption.setOnceLocation(true);
			// 设置定位监听
			locationClient.setLocationListener(this);
			// 设置为高精度定位模式
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		locationChangedListener = null;
		if (locationClient != null) {
			locationClient.stopLocation();
			// onDestroy releases the client, so the reference is dropped below and is never
			// reused.
			locationClient.onDestroy();
		}
		locationClient = null;
	}

	/**
	 * 显示 路线显示和 隐藏
	 */
	private void showRouteDialog() {
		RFBottomDialog dialog = new RFBottomDialog(GDLocatioShowActivity.this);
		dialog.setTopButton(routeVisible ? "隐藏路线" : "显示路线", new RouteToggleListener(this));
		dialog.setBottomButton("高德地图", new NaviAppListener(this));
		dialog.show();
	}

	/**
	 * 路线搜索
	 */
	public void searchRoute() {
		showBaseLoadingDialog(R.string.rf_str_location_route);
		// The route starts from the stored device fix, which is 0.0, 0.0 if no fix has arrived
		// yet.
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(currentLatitude, currentLongitude),
				new LatLonPoint(latitude, longitude));
		RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
		// The result arrives asynchronously in onDriveRouteSearched, which also dismisses the
		// loading dialog shown above.
		routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
	}

	public static void startNaviApp(Context context, String sourceApplication, String poi_name, String dlat, String dlon, String dname, String dev,
			String t) {
		// Builds the route URI from the given strings. poiname is included only when it is
		// non-empty, while every other parameter is always appended.
		StringBuffer stringBuffer = new StringBuffer("androidamap://route").append("?sourceApplication=").append(sourceApplication);
		if (!TextUtils.isEmpty(poi_name)) {
			stringBuffer.append("&poiname=").append(poi_name);
		}
		stringBuffer.append("&dlat=").append(dlat).append("&dlon=").append(dlon).append("&dev=").append(dev).append("&dname=").append(dname)
				.append("&t=").append(t);
		LogObvalin.i(TAG, "goToNaviActivity url = " + stringBuffer.toString());
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
		// Because the intent is limited to one package, startActivity throws
		// ActivityNotFoundException when that app is not installed.
		intent.setPackage("com.autonavi.minimap");
		context.startActivity(intent);
	}

	public static boolean isAppInstalled(String uri) {
		// Treats the app as installed when a directory named after the given package exists under
		// /data/data, without asking the package manager.
		File file = new File("/data/data/" + uri);
        return file.exists();
	}

	/**
	 * Only driving routes are requested, so the bus, walk and ride callbacks are left empty.
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		// Clearing removes every overlay, including the landmark and current-position markers.
		// This happens before anything is drawn, even when the search failed.
		dismissBaseLoadingDialog();
		aMap.clear();// 清理地图上的所有覆盖物
		// A route is drawn only when errorCode is 1000 and there is at least one path. Every other
		// case shows the same not-found toast.
		if (errorCode == 1000) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					// Only the first returned path is drawn.
					final DrivePath drivePath = result.getPaths().get(0);
					RouteOverlay2 drivingRouteOverlay = new RouteOverlay2(activityContext, aMap, drivePath, result.getStartPos(),
							result.getTargetPos(), null);
					drivingRouteOverlay.setNodeIconVisibility(false);// 不显示起点终点图标
					drivingRouteOverlay.setColorfulLine(true);
					drivingRouteOverlay.removeFromMap();
					drivingRouteOverlay.addToMap();
					drivingRouteOverlay.zoomToSpan();

				} else {
					Toast.makeText(GDLocatioShowActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(GDLocatioShowActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(GDLocatioShowActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {

	}

	@Override
	public void onRideRouteSearched(RideRouteResult arg0, int arg1) {

	}

	/**
	 * Returns {lat, lng}, the reverse of the argument order. It subtracts fixed offsets from each
	 * input, converts the result to polar form with small sine and cosine corrections on the
	 * radius and angle, and converts back to Cartesian.
	 */
	public static Double[] convertCoordinate(double lat, double lng) {
		double x = lng - 0.0065, y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
		double lng2 = z * Math.cos(theta);
		double lat2 = z * Math.sin(theta);
		return new Double[] { lat2, lng2 };
	}
}
