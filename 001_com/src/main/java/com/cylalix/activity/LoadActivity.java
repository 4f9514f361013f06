/*
 * Runs the splash screen: it gets the user's agreement and the runtime permissions, then sets up
 * the app modules and SDKs, starts a location fix and fetches the market config that describes the
 * splash ad. A three-second animation acts as the timer. When it starts, it shows any ad cached in
 * preferences with a countdown; when it ends with no ad shown, it moves on. The timed exits go to
 * GuideActivity on a first run and to MainTabActivity otherwise, and the splash then finishes. The
 * config response writes ad links and timing values into preferences, where the animation and
 * click handlers read them back.
 */
package com.cylalix.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.cmcc.nqweather.http.RequestHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.cylalix.WicityApplication;
import com.cylalix.bean.AreaConfig;
import com.cylalix.bean.LoadingConfig;
import com.cylalix.bean.MarketConfig;
import com.cylalix.bean.PhoneInfo;
import com.cylalix.bean.req.MarketConfigReq;
import com.cylalix.bean.req.ReportAdClickReq;
import com.cylalix.dialog.UserAgreementDialog;
import com.cylalix.web.AdClickReporter;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.GetMarketConfigManager;
import com.cylalix.service.LocService;
import com.cylalix.service.PreferredWlanService;
import com.cylalix.util.ScreenUtil;
import com.cylalix.util.Preferences;
import com.cylalix.util.InputValidator;
import com.cylalix.util.CodeValidator;
import com.cylalix.util.BaiduLocationHelper;
import com.cylalix.util.ResultUtil;
import com.cylalix.util.ImageLoader2;
import com.cylalix.views.CountDownProgressView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.config.AppConfig;

import java.util.HashMap;
import java.util.List;

public class LoadActivity extends PermissionHelperActivity {

	private ImageView loadImageView;
	private ImageView adImageView;
	private CountDownProgressView countDownView;
	/**
	 * Set once an ad countdown starts in onAnimationStart; after that, onAnimationEnd leaves
	 * navigation to the countdown and does not move on itself.
	 */
	private boolean adShown = false;

	private BaiduLocationHelper locationClient;
	/**
	 * True only after a network-based fix that came with a non-empty city code.
	 */
	private boolean cityLocated = false;
	/**
	 * Set when LocationReceiver has handled a network-based fix and stopped the client itself, so
	 * onDestroy does not stop it again.
	 */
	private boolean locationReceived = false;
	/**
	 * Platform flag from the last applied loading config. It stays null until a successful
	 * response carries a loading config, so an ad click before then sends no click report.
	 */
	private String platformFlag;
	/**
	 * Chooses GuideActivity over MainTabActivity as the destination; it defaults to true when the
	 * preference was never stored.
	 */
	private boolean isFirstGuide;
	private AppConfig appConfig;
	private UserAgreementDialog agreementDialog;


	/**
	 * These permissions are requested together under request code 1; onRequestPermissionsResult
	 * treats location apart from all the others.
	 */
	public static final String[] permissions = new String[]{
			Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.RECEIVE_SMS
	};

	/**
	 * Display labels matched to the permissions by index, so both arrays must keep the same length
	 * and order.
	 */
	public static final String[] permissionLabels = new String[]{
            "定位",
            "读取手机状态",
            "读取手机存储",
            "写入手机存储",
            "读取短信"
	};

	/**
	 * 请求权限名与权限解释的map
	 */
	public static final HashMap<String, String> permissionLabelMap = new HashMap<>();

    static {
		// Pairs each permission with the label at the same index; a shorter label array would
		// throw while the class initializes.
		for (int i = 0; i < permissions.length; i++) {
			permissionLabelMap.put(permissions[i], permissionLabels[i]);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		statusBarHelper.setTranslucentStatus(true, this);
		setContentView(R.layout.activity_load);

		isFirstGuide = Preferences.getInstance().getBoolean(
				"IsfirstGuide_102", true);

		// Mirrors the first-run flag under the IsfirstDialog key before any startup work runs.
		Preferences.getInstance().putBoolean("IsfirstDialog",
				isFirstGuide);

		// Only the layout exists at this point; everything else waits until one of the agreement
		// or permission paths calls initStartup.
		checkPermissionsAndStart();

	}

	@Override
	protected void onPause() {
		super.onPause();
		InputValidator.release(this);
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	public void checkPermissionsAndStart() {

		// Agreement defaults to false, so the dialog appears on each launch until that key holds
		// true, and startup then continues only from the dialog's next button.
		boolean permissionAgree = Preferences.getInstance().getBoolean("user_agree_notice", false);
		if (!permissionAgree) {
			agreementDialog =new UserAgreementDialog(LoadActivity.this);
			agreementDialog.setOnDialogButtonListener(new UserAgreementDialog.OnDialogButtonListener() {
				@Override
				public void onKeyDown() {
					GuideActivity.handleBackPress(LoadActivity.this);
				}

				@RequiresApi(api = Build.VERSION_CODES.M)
				@Override
				public void onButtonNext() {
					// 启动应用
					agreementDialog.dismiss();

					// On Android 6.0 and later, startup continues in onRequestPermissionsResult.
					// Earlier versions grant permissions at install, so startup and location begin
					// at once.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						requestPermissions(permissions, 1);
					} else {
						initStartup();
						LocationReceiver locationReceiver = new LocationReceiver();
						locationClient = new BaiduLocationHelper(LoadActivity.this, locationReceiver);
						// The client delivers fixes to LocationReceiver, which stops it after the
						// first network-based fix.
						locationClient.client.start();
					}
				}

			});
			agreementDialog.show();

			// Returns so that nothing starts until the dialog's next button is pressed.
			return;
		}

		// The user has already agreed: the same version split as the dialog path, without the
		// dialog.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


			requestPermissions(permissions, 1);

			return;
		}
		initStartup();
		LocationReceiver locationReceiver = new LocationReceiver();
		locationClient = new BaiduLocationHelper(LoadActivity.this, locationReceiver);
		locationClient.client.start();
	}

	/**
	 * Sets up the app modules, crash reporting, the map SDK and the request headers, starts
	 * LocService, then starts the config fetch and the splash timer. The views must be looked up
	 * here, before the animation listener and applyMarketConfig use them.
	 */
	private void initApp() {

		WicityApplication.getInstance().initModules(LoadActivity.this);

		CrashReport.initCrashReport(getApplicationContext(),
				"YOUR_BUGLY_APP_ID", true);
		
		 
		
		SDKInitializer.initialize(getApplicationContext());

		RequestHeader.init(getApplicationContext());

		ComponentName componentName = new ComponentName(LoadActivity.this,
				LocService.class);
		Intent service2 = new Intent();
		service2.setComponent(componentName);
		startService(service2);

		countDownView = (CountDownProgressView) findViewById(R.id.countdownProgressView);
		loadImageView = (ImageView) findViewById(R.id.iv_load);
		adImageView = (ImageView) findViewById(R.id.iv_adView);

		loadMarketConfig();
		// An alpha from 1.0 to 1.0 leaves the image unchanged, so the animation only serves as a
		// 3000 ms timer whose start and end callbacks drive the ad and the navigation.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
		alphaAnimation.setDuration(3000);
		alphaAnimation.setAnimationListener(splashAnimationListener);
		loadImageView.startAnimation(alphaAnimation);
		adImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String loadin_platformFlag = platformFlag;
				// A click report is sent only for platform flag "1"; the link opens regardless of
				// the flag.
				if ("1".equals(loadin_platformFlag)) {
					String adId = Preferences.getInstance().getString("user_id", "");
					int loadingid = Preferences.getInstance().getInt("splash_screen_id", 0);

					// The stored splash id, 0 when none is stored, is sent as a string; for
					// example, id 12 becomes "12".
					String markId = loadingid + "";
					reportAdClick(adId, markId);
				}

				String adUrl = Preferences.getInstance().getString("splash_screen_link_url", "");
				String awaptitle = Preferences.getInstance().getString("splash_screen_title", "");
				// With no stored link the click does nothing more. With a link, the countdown is
				// stopped first so its listener cannot also navigate, then the ad page opens and
				// the splash finishes.
				if (!TextUtils.isEmpty(adUrl)) {
					countDownView.stop();
					Intent intent = new Intent(LoadActivity.this,
							AdWapActivity.class);
					intent.putExtra("widget_uuid", adUrl);
					intent.putExtra("wap_title", awaptitle);
					intent.putExtra("rule", 1);
					startActivity(intent);
					finish();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// LocationReceiver stops the client itself after a network fix; otherwise the client is
		// stopped here so it does not outlive the activity.
		if (!locationReceived && locationClient != null) {
			locationClient.client.stop();
		}
	}

	private void initStartup() {
		initApp();
	}

	@Override
	public void startActivityTo(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}

	/**
	 * Posts the market config request with the city code, cached splash id, screen size, user id,
	 * device id and IP address. The result arrives through handleConfig, and the splash timer runs
	 * whether the request succeeds or not.
	 */
	private void loadMarketConfig() {
		final GetMarketConfigManager marketConfigLoader = new GetMarketConfigManager(
				LoadActivity.this);

		marketConfigLoader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener() {

			@Override
			public void onLoadStart() {

			}

			@Override
			public void onLoadError(String errorInfo) {

			}

			@Override
			public void onLoadEnd() {

			}

			@Override
			public void onPaserEnd(Object o) {
				handleConfig((MarketConfig) o);
			}

			public void handleConfig(MarketConfig config) {
				// A null config or a non-success result is ignored, so the cached splash values
				// stay in place.
				if (config != null) {
					if (config.getResult() != null
							&& ResultUtil.isSuccess(config.getResult()
									.getResult())) {

						LoadingConfig LoadingConfig = config.getLoadingConfig();
						String loadin_platformFlag = LoadingConfig != null ? LoadingConfig
								.getIsFromPlatform() : null;
						
						if ("1".equals(loadin_platformFlag)) {
						}

						// Only a successful response stores new ad data and then starts
						// PreferredWlanService, after applyMarketConfig has written its values.
						applyMarketConfig(config);
						// the mobile traffic watch, which reads the limits that the config gives
						startService(new Intent(LoadActivity.this, PreferredWlanService.class));

						return;
					}
				}

			};

		});

		// Cached splash id, 0 when none is stored, sent with the request as a string.
		int loadingid = Preferences.getInstance().getInt("splash_screen_id", 0);

		int[] sizes = ScreenUtil.getScreenSize(LoadActivity.this);

		// 默认显示广州
		String citycode = Preferences.getInstance().getString("citycode", "440100");
		// The device id falls back from device id to IMEI to IMSI, and the literal string "null"
		// counts as missing. The raw device id is stored before any fallback, and with no phone
		// info the id stays empty.
		PhoneInfo phoneInfo = ScreenUtil.getPhoneInfo(LoadActivity.this);
		String deviceId = "";
		String imei = "";
		if (phoneInfo != null) {
			deviceId = phoneInfo.getDeviceid();
			Preferences.getInstance().putString("deviceid_id", deviceId);
			if ("null".equals(deviceId) || TextUtils.isEmpty(deviceId)) {
				imei = phoneInfo.getImei();
				deviceId = imei;

				if ("null".equals(deviceId) || TextUtils.isEmpty(deviceId)) {
					String imsi = phoneInfo.getImsi();
					deviceId = imsi;
				}
			}
		}

		// The size is joined as the second value, an underscore, then the first value from
		// getScreenSize; for example, {1080, 1920} gives "1920_1080".
		MarketConfigReq request = new MarketConfigReq("1150", citycode, ""
				+ loadingid, "1", sizes[1] + "_" + sizes[0], Preferences.getInstance().getString(
				"user_id", ""), deviceId, WicityApplication
				.getInstance().getIpAddress2()

		);

		marketConfigLoader.startLoad("https://api.example/AppClientServer/service/rpc",
				"getmarketconfigreq", "0",
				request.getMessageStr());
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1 is handled. A denied location permission just skips the location
		// fix. Any other denial, or an empty result when the request was interrupted, sends the
		// user to the app's settings page and ends the process.
		switch (requestCode) {
			case 1: {
				if (grantResults.length > 0) {
					// tel covers every non-location permission, so a denied storage, phone-state
					// or SMS permission clears it.
					boolean tel = true, loc = true;
					for (int i = 0; i < grantResults.length; i++) {
						if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
							if (Manifest.permission.ACCESS_FINE_LOCATION
									.equals(permissions[i])) {
								loc = false;
							} else {
								tel = false;
							}
						}
					}

					if (tel) {
						// The location client starts before initStartup so that a fix can arrive
						// while the splash runs.
						if (loc) {
							LocationReceiver locationReceiver = new LocationReceiver();
							locationClient = new BaiduLocationHelper(LoadActivity.this, locationReceiver);
							locationClient.client.start();

						}
						initStartup();
					} else {
						AlertDialog.Builder builder=new AlertDialog.Builder(this);
						builder.setTitle("请求权限");
						builder.setMessage("请前往权限管理打开存储权限、读取手机识别码权限、短信权限");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								// The settings URI names the app package as a literal, so it must
								// change along with the application id.
								Uri uri = Uri.parse("package:com.cylalix.wicity.china");
								intent.setData(uri);
								startActivity(intent);
								// The process exits right after opening settings, so the user has
								// to relaunch the app after changing permissions.
								System.exit(0);
							}
						});
						builder.show();
					}
				} else {
					AlertDialog.Builder builder=new AlertDialog.Builder(this);
					builder.setTitle("请求权限");
					builder.setMessage("请前往权限管理打开存储权限、读取手机识别码权限、短信权限");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.parse("package:com.cylalix.wicity.china");
							intent.setData(uri);
							startActivity(intent);
							System.exit(0);
						}
					});
					builder.show();
				}
				return;
			}
		}
	}

	/**
	 * Copies the loading config into preferences and shows its picture. A missing loading config
	 * leaves everything unchanged, platformFlag included.
	 */
	private void applyMarketConfig(MarketConfig config) {

		LoadingConfig loadingConfig = config.getLoadingConfig();
		if (loadingConfig == null) {
			return;
		}
		platformFlag = loadingConfig.getIsFromPlatform();

		appConfig = AppConfig.getInstance();

		int oldloadingid = Preferences.getInstance().getInt("splash_screen_id", 0);
		String oldadid = Preferences.getInstance().getString("splash_screen_adid", "");
		// Updates when the loading id differs from the cached one or any ad id is present. For
		// example, cached 5 and returned 5 with a null ad id skips every write below, the area
		// timings included.
		if (oldloadingid != loadingConfig.getLoadingid()
				|| loadingConfig.getAdid() != null) {

			int loadingid = Preferences.getInstance().getInt("splash_screen_id", 0);
			// Keeps the previous id under splash_screen_old_id before overwriting it.
			Preferences.getInstance().putInt("splash_screen_old_id", loadingid);

			Preferences.getInstance().putInt("splash_screen_id", loadingConfig.getLoadingid());

			Preferences.getInstance().putString("splash_screen_url",
					loadingConfig.getPicurl());
			Preferences.getInstance().putString("splash_screen_default_url",
					loadingConfig.getDefaultpic());
			Preferences.getInstance().putString("splash_screen_link_url",
					loadingConfig.getLinkurl());
			Preferences.getInstance().putString("splash_screen_title",
					loadingConfig.getTitle());

			String url =loadingConfig.getPicurl();
			// A picture URL is shown at once and made visible. When it is empty, the default
			// picture is loaded below without changing visibility.
			if (!TextUtils.isEmpty(url)) {
				adImageView.setVisibility(View.VISIBLE);
				try {

					ImageLoader2.getInstance().display(LoadActivity.this, url,
							adImageView, R.drawable.wicity_loading);

				} catch (Exception e) {
				}

			}
			String defaulturl = loadingConfig.getDefaultpic();
			if (!TextUtils.isEmpty(defaulturl)) {
				try {

					// When both URLs are set, the picture URL is displayed a second time; the
					// default is used only when the picture URL is empty.
					ImageLoader2.getInstance().display(LoadActivity.this, TextUtils.isEmpty(url) ? defaulturl : url,
							adImageView, R.drawable.wicity_loading);

				} catch (Exception e) {
				}
			}

			// Each area entry maps to one preference key. Names match ignoring case, numeric
			// values are checked before parsing, non-numeric values are dropped, and unknown areas
			// are skipped.
			List<AreaConfig> areaList = config.getAreaConfigs();
			if (areaList != null) {
				for (AreaConfig config2 : areaList) {
					String focusconfig = config2.getValue();

					// The "screen" area sets the stored splash duration.
					if ("screen".equalsIgnoreCase(config2.getArea())) {

						if (CodeValidator.isNumeric(focusconfig)) {

							int loading_swicth_time = Integer
									.parseInt(focusconfig);
							Preferences.getInstance().putInt(
									"splash_screen_time",
									loading_swicth_time);

						}
						continue;
					}

					if ("notice".equalsIgnoreCase(config2.getArea())) {

						if (CodeValidator.isNumeric(focusconfig)) {

							int swicth_ad_time = Integer
									.parseInt(focusconfig);
							Preferences.getInstance().putInt(
									"swicth_notice_time",
									swicth_ad_time);

						}
						continue;
					}

					if ("main".equalsIgnoreCase(config2.getArea())) {

						if (CodeValidator.isNumeric(focusconfig)) {

							int swicth_ad_time = Integer
									.parseInt(focusconfig);
							Preferences.getInstance().putInt(
									"swicth_ad_main_time",
									swicth_ad_time);

						}
						continue;
					}

					if ("top".equalsIgnoreCase(config2.getArea())) {

						if (CodeValidator.isNumeric(focusconfig)) {

							int swicth_ad_time = Integer
									.parseInt(focusconfig);
							Preferences.getInstance().putInt(
									"swicth_ad_top_time",
									swicth_ad_time);

						}
						continue;
					}

					// The title text is stored as it is, without a numeric check.
					if ("fpptitle".equalsIgnoreCase(config2.getArea())) {
						Preferences.getInstance().putString("fpp_title",
								focusconfig);

						continue;
					}

					// The preferredwlan entries store integers under the PreferredWlan-prefixed
					// keys.
					if ("preferredwlantiptimes".equalsIgnoreCase(config2.getArea())) {

						if (CodeValidator.isNumeric(focusconfig)) {

							int swicth_ad_time = Integer
									.parseInt(focusconfig);
							Preferences.getInstance().putInt(
									"PreferredWlanChoiceTipsTimes",
									swicth_ad_time);

						}
						continue;
					}

					if ("preferredwlansize".equalsIgnoreCase(config2.getArea())) {

						if (CodeValidator.isNumeric(focusconfig)) {

							int swicth_ad_time = Integer
									.parseInt(focusconfig);
							Preferences.getInstance().putInt(
									"PreferredWlanChoiceSize",
									swicth_ad_time);

						}
						continue;
					}

					if ("preferredwlancheckappendtime"
							.equalsIgnoreCase(config2.getArea())) {

						if (CodeValidator.isNumeric(focusconfig)) {

							int swicth_ad_time = Integer
									.parseInt(focusconfig);
							Preferences.getInstance().putInt(
									"PreferredWlanCheckappendTimes",
									swicth_ad_time);

						}
						continue;
					}

				}
			}

		}
	}

	/**
	 * Sends a one-off click report for the splash ad. Every callback is empty, so the result and
	 * any error are ignored.
	 */
	private void reportAdClick(String uid, String advertise_id) {
		PhoneInfo phoneInfo = ScreenUtil.getPhoneInfo(LoadActivity.this);
		String deviceId = "";
		// The device id falls back to IMEI when it is missing or the literal "null". There is no
		// IMSI step, unlike the config request, and a null result becomes an empty string.
		if (phoneInfo != null) {
			deviceId = phoneInfo.getDeviceid();
			if ("null".equals(deviceId) || TextUtils.isEmpty(deviceId)) {
				deviceId = phoneInfo.getImei();
			}
		}
		if (deviceId == null || "".equals(deviceId)) {
			deviceId = "";
		}

		ReportAdClickReq request = new ReportAdClickReq(uid, advertise_id, "",
				deviceId);
		AdClickReporter adClickReporter = new AdClickReporter(
				LoadActivity.this);
		adClickReporter.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<Object>() {

			@Override
			public void onLoadStart() {
			}

			@Override
			public void onLoadError(String errorInfo) {
			}

			@Override
			public void onLoadEnd() {

			}

			@Override
			public void onPaserEnd(Object o) {
			}
		});
		adClickReporter.startLoad("https://api.example/AppClientServer/service/rpc",
				"reportadclickreq", "40006",
				request.getMessageStr());
	}

	/**
	 * Receives fixes from the Baidu location client. Only network-based fixes are handled; any
	 * other fix type leaves the client running until another fix arrives or onDestroy runs.
	 */
	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {

				// Coordinates are saved, as decimal strings, only when a city code came with the
				// fix.
				if (!TextUtils.isEmpty(bdLocation.getCityCode())) {
					cityLocated = true;

					Preferences.getInstance().putString(
							"bd_location_lon",
							bdLocation.getLongitude() + "");
					Preferences.getInstance().putString(
							"bd_location_lat",
							bdLocation.getLatitude() + "");
				} else {
					cityLocated = false;
				}

				// Marking receipt before stopping tells onDestroy that the client is already
				// stopped.
				locationReceived = true;
				locationClient.client.stop();
			}
		}

		@Override
		public void onConnectHotSpotMessage(String arg0, int arg1) {
		}

	}

	/**
	 * Drives the splash through the animation's callbacks: at the start it shows a cached ad with
	 * a countdown, and at the end it navigates only if no ad was shown.
	 */
	Animation.AnimationListener splashAnimationListener = new Animation.AnimationListener() {

        @Override
		public void onAnimationStart(Animation animation) {
            // Reads the cached values as they stand when the animation starts; they may come from
            // an earlier launch or be updated later by this launch's config response.
            String loadurl = Preferences.getInstance().getString("splash_screen_url", "");
            String defaulturl = Preferences.getInstance().getString("splash_screen_default_url", "");

            // Ad branch: the countdown navigates once progress reaches 99 or more, and tapping the
            // countdown skips ahead.
            if (!TextUtils.isEmpty(loadurl)) {
                adImageView.setVisibility(View.VISIBLE);
                try {

                    ImageLoader2.getInstance().display(LoadActivity.this, loadurl, adImageView,
                            R.drawable.wicity_loading);

                } catch (Exception ignored) {
                }
                countDownView.setVisibility(View.VISIBLE);
                adShown = true;
                countDownView.start();
                countDownView.setProgressListener(new CountDownProgressView.OnProgressListener() {

                    @Override
                    public void onProgress(int progress) {
                        if (progress >= 99) {

                            // A first run goes to GuideActivity. Otherwise MainTabActivity opens
                            // whether or not a city code is stored or a city was located, and the
                            // splash finishes.
                            if (isFirstGuide) {
                                startActivityTo(LoadActivity.this, GuideActivity.class);
                                LoadActivity.this.finish();
                            } else {

                                String cityNo = Preferences.getInstance().getString("citycode", "");
                                if (cityNo.length() > 0) {
                                    MainTabActivity.startMainTab(LoadActivity.this);
                                } else {
                                    if (cityLocated) {
                                        MainTabActivity.startMainTab(LoadActivity.this);
                                    } else {
                                        MainTabActivity.startMainTab(LoadActivity.this);
                                    }
                                }

                                LoadActivity.this.finish();
                            }
                        }

                    }
                });
                countDownView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        if (isFirstGuide) {
                            startActivityTo(LoadActivity.this, GuideActivity.class);
                            LoadActivity.this.finish();
                        } else {

                            String cityNo = Preferences.getInstance().getString("citycode", "");
                            if (cityNo.length() > 0) {
                                MainTabActivity.startMainTab(LoadActivity.this);
                            } else {
                                if (cityLocated) {
                                    MainTabActivity.startMainTab(LoadActivity.this);
                                } else {
                                    MainTabActivity.startMainTab(LoadActivity.this);

                                }
                            }

                            LoadActivity.this.finish();
                        }
                    }
                });

            }

            // When a default picture is cached, this block also runs. It calls start again and
            // registers a progress listener that navigates at 90 or more, and its click listener
            // replaces the one set above.
            if (!TextUtils.isEmpty(defaulturl)) {
                adImageView.setVisibility(View.VISIBLE);
                try {

                    // Shows the picture URL when one is cached and the default picture otherwise.
                    ImageLoader2.getInstance().display(LoadActivity.this, TextUtils.isEmpty(loadurl) ? defaulturl : loadurl, adImageView,
                            R.drawable.wicity_loading);

                } catch (Exception ignored) {
                }
                countDownView.setVisibility(View.VISIBLE);
                adShown = true;
                countDownView.start();
                countDownView.setProgressListener(new CountDownProgressView.OnProgressListener() {

                    @Override
                    public void onProgress(int progress) {
                        if (progress >= 90) {

                            if (isFirstGuide) {
                                startActivityTo(LoadActivity.this, GuideActivity.class);
                                LoadActivity.this.finish();
                            } else {

                                String cityNo = Preferences.getInstance().getString("citycode", "");
                                if (cityNo.length() > 0) {
                                    MainTabActivity.startMainTab(LoadActivity.this);
                                } else {
                                    if (cityLocated) {
                                        MainTabActivity.startMainTab(LoadActivity.this);
                                    } else {
                                        MainTabActivity.startMainTab(LoadActivity.this);
                                    }
                                }

                                LoadActivity.this.finish();
                            }
                        }

                    }
                });
                countDownView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        if (isFirstGuide) {
                            startActivityTo(LoadActivity.this, GuideActivity.class);
                            LoadActivity.this.finish();
                        } else {

                            String cityNo = Preferences.getInstance().getString("citycode", "");
                            if (cityNo.length() > 0) {
                                MainTabActivity.startMainTab(LoadActivity.this);
                            } else {
                                if (cityLocated) {
                                    MainTabActivity.startMainTab(LoadActivity.this);
                                } else {
                                    MainTabActivity.startMainTab(LoadActivity.this);
                                }
                            }

                            LoadActivity.this.finish();
                        }
                    }
                });

            }

        }

        @Override
		public void onAnimationRepeat(Animation animation) {

		}

        @Override
		public void onAnimationEnd(Animation animation) {
            // Without an ad, the end of the 3000 ms animation is the only navigation; with an ad,
            // the countdown handles it.
            if (!adShown) {

                if (isFirstGuide) {
                    startActivityTo(LoadActivity.this, GuideActivity.class);
                    LoadActivity.this.finish();
                } else {

                    String cityNo = Preferences.getInstance().getString("citycode", "");
                    if (cityNo.length() > 0) {
                        MainTabActivity.startMainTab(LoadActivity.this);
                    } else {
                        if (cityLocated) {
                            MainTabActivity.startMainTab(LoadActivity.this);
                        } else {
                            MainTabActivity.startMainTab(LoadActivity.this);
                        }
                    }

                    LoadActivity.this.finish();
                }
            }
        }
	};

	private Drawable backgroundDrawable = null;

}
