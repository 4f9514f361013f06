/*
 * Works out the device's city from two location sources and stores the city code and name in
 * preferences. onCreate first reuses a location already held by the application object. If that
 * location has no area code, a one-shot thread queries SecurityLogin, saves the city, sets
 * locState to 2, broadcasts and stops the service. Meanwhile a Baidu location client saves the
 * city from its first network-based fix, then stops and stores that fix's coordinates. Both paths
 * write the same preference keys, so whichever writes last wins.
 */
package com.cylalix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cmcc.api.fpp.bean.CmccLocation;
import com.cmcc.api.fpp.bean.LocationParam;
import com.cmcc.api.fpp.login.SecurityLogin;
import com.cylalix.WicityApplication;
import com.cylalix.db.dao.CityDao;
import com.cylalix.bean.resp.City;
import com.cylalix.util.BaiduLocationHelper;
import com.cylalix.util.CityCodeUtil;
import com.cylalix.util.Preferences;

public class LocService extends Service {
	private LocationParam locParam = null;
	private SecurityLogin securityLogin = null;
	private CmccLocation location;
	/**
	 * Static progress marker: 0 after onCreate, 1 once the SDK is started, 2 after the one query
	 * finishes. It stays 0 when a stored location already gave an area code.
	 */
	public static int locState = 0;
	private BaiduLocationHelper locHelper;// 获取百度定位信息的类
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		locState = 0;
		startLocation(this);
		startBaiduLocation();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 1 is START_STICKY.
		return 1;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (securityLogin != null)
			securityLogin.stop();
		if (locHelper != null && locHelper.locationClient != null)
			locHelper.locationClient.stop();
	}

	private void startLocation(final Context context) {
		// When the application object already holds a location with an area code, no SDK query,
		// broadcast or self-stop happens; only the Baidu client runs.
		boolean hasLoc = saveCityFromLocation();
		if (!hasLoc) {
			securityLogin = new SecurityLogin(context);

			securityLogin.start();
			LocService.locState = 1;

			locParam = new LocationParam();

			locParam.setUseCache(true);
			locParam.setOffSet(true);
			locParam.setLocType("2");
			// 能力 ID申请的账号
			locParam.setServiceId("YOUR_LOC_SERVICE_ID");
			securityLogin.setLocationParam(locParam);
			final HandlerThread h = new HandlerThread("handlerthread") {

				@Override
				public void run() {
					// Cleared first so a failed query leaves empty values instead of an older
					// city.
					Preferences.getInstance().putString("loc_cityname", "");
					Preferences.getInstance().putString("fpp_city_code", "");
					Log.e("code&name",
							Preferences.getInstance().getString("loc_cityname", "")
							+ ","
							+ Preferences.getInstance().getString("fpp_city_code", ""));
					try {
						location = securityLogin.locCapability();
						WicityApplication.getInstance().setCmccLocation(location);
						// Reads the location back from the application object set just above,
						// turning its area code into a city code and name.
						saveCityFromLocation();
					} catch (Exception e) {
						e.printStackTrace();

					} finally {
						LocService.locState = 2;
						Intent intent = new Intent(
								"com.cylalix.wicity.china.morden.loc");
						context.sendBroadcast(intent);
						// The service stops after this single attempt whatever its outcome. The
						// resulting onDestroy also stops the Baidu client.
						stopSelf();
					}
				}
			};
			h.start();

		}
	}

	private boolean saveCityFromLocation() {
		boolean flag = false;
		CmccLocation location = WicityApplication.getInstance().getCmccLocation();
		if (location != null) {
			String areaCode = location.getCode();
			if (!TextUtils.isEmpty(areaCode)) {
				// The area code from the location is mapped with CityCodeUtil before the database
				// lookup. The code is stored and true is returned even when no City row matches;
				// only the name depends on the match.
				String cityCode = CityCodeUtil.toCityCode(areaCode);
				Preferences.getInstance().putString("fpp_city_code",
						cityCode);
				City city = CityDao.getCityByCode(this,
						cityCode);
				if (city != null) {
					Preferences.getInstance().putString("loc_cityname",
							city.getCityname());
				}
				flag = true;
			}
		}
		return flag;
	}

	private boolean saveCityFromCode(String areaCode) {
		boolean flag = false;
		if (!TextUtils.isEmpty(areaCode)) {
			// On the Baidu path the city string goes through CityDao.getCityCode instead of
			// CityCodeUtil, then the same name lookup follows.
			String cityCode = CityDao.getCityCode(this, areaCode);
			Preferences.getInstance().putString("fpp_city_code",
					cityCode);
			City city = CityDao.getCityByCode(this,
					cityCode);
			if (city != null) {
				Preferences.getInstance().putString("loc_cityname",
						city.getCityname());
			}
			flag = true;
		}
		return flag;
	}

	private void startBaiduLocation() {

		BaiduLocationListener l = new LocService.BaiduLocationListener();
		locHelper = new BaiduLocationHelper(getApplicationContext(), l);
		locHelper.locationClient.start();
	}

	/**
	 * 实现百度位置监听类
	 */
	public class BaiduLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only network-based fixes are used; other fix types are ignored and the client keeps
			// running until one arrives.
			if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				String areaCode = location.getCity();
				saveCityFromCode(areaCode);
				// Stopping after the first accepted fix makes this a one-time update.
				locHelper.locationClient.stop();
				Preferences.getInstance().putString("bd_location_lon",
						"" + location.getLongitude());
				Preferences.getInstance().putString("bd_location_lat",
						"" + location.getLatitude());
			}
		}

		@Override
		public void onConnectHotSpotMessage(String s, int i) {
		}
	}
}
