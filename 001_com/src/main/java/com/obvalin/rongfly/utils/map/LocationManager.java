/*
 * Wraps the Baidu location client and map drawing behind one object. startLocation lazily builds a
 * LocationClient from buildOption (high-accuracy mode, bd09ll coordinates, 2000 ms interval,
 * address lookup), registers the single LocationReceiver and restarts it. The receiver ignores a
 * run of null results, then stops the client, converts the result into a LocationBean and reports
 * success or a LocationErrorCode through LocationListener. The map methods share the baiduMap and
 * bitmapDescriptor fields: addPointsToMap or addPointToMap must run before showPopWindowonMap or
 * hidePopWindowOnMap, which use baiduMap. onDestroy stops and unregisters the client, recycles the
 * marker icon and turns off the my-location layer.
 */
package com.obvalin.rongfly.utils.map;

import android.content.Context;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.session.model.LocationBean;

import java.util.ArrayList;

/**
 * 百度地图位置管理
 */
public class LocationManager {

	/** 定位任务管理类 */
	private LocationClient locationClient = null;
	/**
	 * A single receiver instance, so onDestroy can unregister the same reference that
	 * startLocation registered.
	 */
	private BDLocationListener locationReceiver = new LocationReceiver();
	/** 百度地图SDK定位返回结果回调接口 */
	private LocationListener listener;

	/** 默认定位设置 */
	private com.baidu.location.LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String coordType = "bd09ll";
	/**
	 * Request interval in milliseconds passed to setScanSpan. Because the receiver stops the
	 * client after its first usable callback, this mostly spaces out the null results that are
	 * counted by retryCount.
	 */
	private int scanSpan = 2000;

	private Context context;

	private LocationBean locationBean;

	private MapView mapView;
	private BaiduMap baiduMap;
	private BitmapDescriptor bitmapDescriptor;
	private MapStatusUpdate mapStatusUpdate;
	
	/**
	 * Counts consecutive null location callbacks. It is reset to 0 by each startLocation.
	 */
	private int retryCount = 0;
	
	private View popView;
	private InfoWindow infoWindow;

	/**
	 * 定位错误码
	 */
	public enum LocationErrorCode {

		UNKNOWN(-1), // 错误码-1：未定义
		GPS(BDLocation.TypeGpsLocation), // 错误码61：GPS定位结果，GPS定位成功
		INVALID(BDLocation.TypeCriteriaException), // 错误码62：无法获取有效定位依据，定位失败，请检查运营商网络或者wifi网络是否正常开启，尝试重新请求定位
		NO_NETWORK(BDLocation.TypeNetWorkException), // 错误码63：网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位
		LOCATION_CACHE_RESULT(BDLocation.TypeCacheLocation), // 错误码65：定位缓存的结果
		OFFLINE_LOCAITON_RESULT(BDLocation.TypeOffLineLocation), // 错误码66：离线定位结果，通过requestOfflineLocaiton调用时对应的返回结果
		OFFLINE_LOCAITON_FAIL(BDLocation.TypeOffLineLocationFail), // 错误码67：离线定位失败，通过requestOfflineLocaiton调用时对应的返回结果

		NO_NETWORK_OFFLINE_LOCAITON_RESULT(68), // 错误码68：网络连接失败时，查找本地离线定位时对应的返回结果
		NETWORK_RESULT(BDLocation.TypeNetWorkLocation), // 错误码161：表示网络定位结果，网络定位成功
		SERVER_LOCAITON_FAIL(162), // 错误码162：请求串密文解析失败，一般是由于客户端SO文件加载失败造成，请严格检查客户端安装流程.

		KEY_ERROR(502), // 错误码502：appkey验证错误，请重新请求授权
		KEY_INVALID(505), // 错误码505：KEY不存在，授权请求不合解，请严格检查客户端安装流程
		KEY_DISABLE_SELVES(601), //自身服务被禁用
		KEY_MCODE_ERROR(602), // 由于您的程序签名（SHA1）与您在api控制台填写的不一致，通过SHA1安全码计算获取的签名（SHA1）和您应用中的包名与线上实际使用的签名和包名不一致
		KEY_VERIFY_FAIL(700); // 错误码700：因网络不稳定，请求验证失败

		/**
		 * Holds the SDK's location type code, which the receiver compares against
		 * BDLocation.getLocType().
		 */
		int value;

		LocationErrorCode(int errorCode) {
			this.value = errorCode;
		}
	}

	public interface LocationListener {

		/**
		 * 百度地图SDK定位成功后的回调函数
		 * 
		 * @param map
		 *            百度地图位置信息
		 */
		public void onReceiveLocation(LocationBean map);

		/**
		 * 百度地图SDK定位失败后的回调函数
		 * 
		 * @param errorCode
		 *            百度地图SDK定位错误码@link LocationErrorCode
		 */
		public void onError(LocationErrorCode errorCode);
	}

	/**
	 * Only stores references. No SDK object is created until the first startLocation.
	 */
	public LocationManager(Context context, LocationListener receiver) {
		this.context = context;
		this.listener = receiver;
	}

	/**
	 * 初始化百度SDK
	 * 
	 * @param context
	 *            上下文
	 */
	public static void initLocationSDK(Context context) {

	}

	/**
	 * 定位参数设置
	 */
	private LocationClientOption buildOption() {

		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(locationMode);// 定位模式
		option.setCoorType(coordType);// 返回的定位结果是百度经纬度
		option.setScanSpan(scanSpan);// 发起定位请求的间隔
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(false);// 不需要手机机头的方向

		return option;
	}

	/**
	 * 在地图上添加多点
	 */
	public void addPointsToMap(MapView map, ArrayList<LatLng> list, int resMarkerId) {
		if(map == null){
			return;
		}
		// Each call resets the zoom to 14 through initMap and adds markers without removing
		// earlier ones, so repeated calls pile up overlays on the same map.
		this.baiduMap = map.getMap();
		initMap(baiduMap);
		
		// If the list is null or empty, or the resource id is not positive, nothing is drawn, but
		// the map has already been zoomed and configured.
		if(list != null && list.size() > 0 && resMarkerId > 0){
			bitmapDescriptor = BitmapDescriptorFactory.fromResource(resMarkerId);
			LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
			for(int i = 0; i < list.size(); i++){
				LatLng point = list.get(i);
				boundsBuilder.include(point);
				OverlayOptions options = new MarkerOptions().position(point).icon(bitmapDescriptor);
				baiduMap.addOverlay(options);
			}
			// The map is centred on the middle of the points' bounding box but keeps zoom 14
			// rather than fitting the box. For example, points (30,120) and (32,122) give centre
			// (31,121).
			LatLngBounds bounds = boundsBuilder.build();
			LatLng center = bounds.getCenter();
			mapStatusUpdate = MapStatusUpdateFactory.newLatLng(center);
			baiduMap.setMapStatus(mapStatusUpdate);
		}
	}
	
	/**
	 * 在地图上添加单点
	 */
	public void addPointToMap(MapView map,double latitude,double longitude,int resMarkerId){
		if(map == null){
			return;
		}
		this.baiduMap = map.getMap();
		initMap(baiduMap);
		
		// Coordinates below zero are rejected, so only points with non-negative latitude and
		// longitude are shown. The zoom set by initMap still applies.
		if(latitude < 0 || longitude < 0 || resMarkerId <= 0){
			return;
		}
		bitmapDescriptor = BitmapDescriptorFactory.fromResource(resMarkerId);
		// The single point is drawn through the my-location layer, with the resource icon as its
		// marker, rather than as an overlay. The map then animates to it.
		MyLocationData data = new MyLocationData.Builder().latitude(latitude).longitude(longitude).build();
		baiduMap.setMyLocationData(data);
		MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmapDescriptor);
		baiduMap.setMyLocationConfigeration(configuration);
		mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
		baiduMap.animateMapStatus(mapStatusUpdate);
	}
	
	/**初始化地图设置**/
	private void initMap(BaiduMap baiduMap){
		// Every map entry point starts at zoom 14 with the normal map type and the my-location
		// layer enabled.
		float zoom = 14.0f;
		mapStatusUpdate = MapStatusUpdateFactory.zoomTo(zoom);  
		baiduMap.setMapStatus(mapStatusUpdate);
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
	}

	/**
	 * 开始定位操作
	 */
	public void startLocation() {
		// The client and its options are built only once. Later calls reuse them, so changes to
		// the option fields after the first start have no effect.
		if (locationClient == null) {
			locationClient = new LocationClient(context);
			locationClient.setLocOption(buildOption());// 配置定位属性
			locationClient.registerLocationListener(locationReceiver);// 注册定位监听器
		}

		// Stopping a running client first makes each call begin a fresh request cycle.
		if (locationClient.isStarted()) {
			locationClient.stop();
		}

		locationClient.start();
		
		retryCount = 0;
	}

	/**
	 * 停止定位操作
	 */
	public void stopLocation() {
		locationClient.stop();
	}

	/**
	 * 百度地图SDK定位结果返回接口
	 */
	private class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// A non-null result is handled at once. Nulls are absorbed while retryCount is 0
			// through 20, which is 21 in a row, and the 22nd consecutive null falls through to the
			// UNKNOWN error.
			if (location == null && retryCount <= 20) {// 多次获取不到定位信息后才进行回调
				retryCount++;
			} else {
				// Stopping here makes each startLocation deliver at most one callback to the
				// listener.
				stopLocation();

				if (location == null) {
					if (listener != null) {
						listener.onError(LocationErrorCode.UNKNOWN);
					}
					return;
				}
				
				// Kept in the field even when the type turns out to be a failure, so it always
				// holds the last non-null result.
				locationBean = toLocationBean(location);

				int locationType = location.getLocType();
				
				LogObvalin.d("zqh", "manager     locType:"+locationType+"        mWIKLocationListener:"+listener);

				// Network (161), GPS (61) and cache (65) results count as success. Offline results
				// are reported as UNKNOWN errors.
				if (locationType == LocationErrorCode.NETWORK_RESULT.value
						|| locationType == LocationErrorCode.GPS.value
						|| locationType == LocationErrorCode.LOCATION_CACHE_RESULT.value) {
					// 网络定位结果
					if (listener != null) {
						listener.onReceiveLocation(locationBean);
					}
				} else if (locationType == LocationErrorCode.NO_NETWORK.value) {
					LogObvalin.d("zqh", "manager     NO_NETWORK:");
					if (listener != null) {
						listener.onError(LocationErrorCode.NO_NETWORK);
					}
				} else {
					// 定位失败
					if (listener != null) {
						listener.onError(LocationErrorCode.UNKNOWN);
					}
				}
			}
		}

	}

	/**
	 * Copies the fields common to all results. GPS results also get speed, satellite count and
	 * direction, and network results get the street as location name plus the operator. Cache
	 * results get neither extra set.
	 */
	private LocationBean toLocationBean(BDLocation location) {

		LocationBean locationBean = new LocationBean();
		locationBean.setProvince(location.getProvince());
		locationBean.setCity(location.getCity());
		locationBean.setDistrict(location.getDistrict());
		locationBean.setStreet(location.getStreet());
		locationBean.setLatitude(location.getLatitude());
		locationBean.setLongitude(location.getLongitude());
		locationBean.setTime(location.getTime());
		locationBean.setLocType(location.getLocType());
		locationBean.setRadius(location.getRadius());

		if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
			locationBean.setSpeed(location.getSpeed());// 移动速度
			locationBean.setSatellite(location.getSatelliteNumber());// 卫星数
			locationBean.setDirection(location.getDirection());// 方向
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
			// 位置名称与运营商信息
			locationBean.setLocName(location.getStreet());
			locationBean.setOperationers(location.getOperators());
		}
		
		return locationBean;
	}

	/**
	 * 获取两点间的距离
	 */
	public static double getDistance(double latitude1, double longitude1,double latitude2,double longitude2) {
		// Exactly zero in any coordinate is treated as "no position", and the method returns -1
		// instead of a distance.
		if(latitude1 == 0 || longitude1 == 0 || latitude2 == 0 || longitude2 == 0){
			return -1;
		}
		LatLng latLng1 = new LatLng(latitude1, longitude1);
		LatLng latLng2 = new LatLng(latitude2, longitude2);
		// DistanceUtil returns the straight-line distance in metres.
		return DistanceUtil.getDistance(latLng1, latLng2);
	}

	/**
	 * 释放资源
	 */
	public void onDestroy() {
		// Guarded because the client exists only after startLocation has been called.
		if (locationClient != null && locationReceiver != null) {
			locationClient.stop();
			locationClient.unRegisterLocationListener(locationReceiver);
		}
		if(bitmapDescriptor != null){
			bitmapDescriptor.recycle();
		}
		if(baiduMap != null){
			baiduMap.setMyLocationEnabled(false);
		}
		if(mapView != null){
			mapView.onDestroy();
			mapView = null;
		}
	}
	
	/**
	 * GPS转为bd09坐标
	 */
	public LatLng changeGPSLatlngToBaidu(LatLng latLng){
		if(latLng == null)
			return null;
		
		// Converts a WGS84 GPS fix into the Baidu coordinate system that the map overlays use.
		// Null input returns null without conversion.
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		converter.coord(latLng);
		return converter.convert(); 
	}
	
	/**
	 * 显示infowindow
	 */
	public void showPopWindowonMap(View popView,LatLng position,InfoWindow.OnInfoWindowClickListener listener){
		// Latitude and longitude must both be positive. baiduMap must already have been set by
		// addPointsToMap or addPointToMap.
		if(popView == null || position.latitude <= 0 || position.longitude <= 0 || listener == null){
			return;
		}
		this.popView = popView;
		int offsetY = -47;
		// The view is rendered into a bitmap here, so changes made to popView afterwards are not
		// shown until it is displayed again.
		infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popView), position, offsetY, listener);
		baiduMap.showInfoWindow(infoWindow);
	}
	
	/**
	 * 隐藏infowindow
	 */
	public void hidePopWindowOnMap(){
		if(infoWindow != null){
			baiduMap.hideInfoWindow();
		}
	}
	
	/**
	 * 判断mapwindow是否可见
	 */
	public boolean isShowPopWindow(){
		// The answer comes from the pop view's own visibility flag, not from whether the info
		// window is currently on the map.
		if(popView != null && popView.getVisibility() == View.VISIBLE){
			return true;
		}else{
			return false;
		}
	}
}
