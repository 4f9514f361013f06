/*
 * Runs a city picker screen offering the located city, the cities of the current province, hot
 * cities, an A–Z sectioned list with an index column, and keyword search. On start it fills the
 * province grid and hot list from a database cache when the "proflag" and "hotcityflag"
 * preferences are both set, then starts a worker thread that reloads everything through CityDao,
 * rewrites the cache and messages CityHandler, which rebuilds the lists on the main thread. The
 * fields nativeCities, hotCities and cityMap are written by that thread and read by the handler
 * and the click listeners. Picking a city either returns the edited UserInfo as a broadcast and
 * activity result, when the activity was started with a "userInfo" extra, or calls
 * AppUtil.switchCity. The located city comes from a receiver on a broadcast action and from a
 * Baidu location client started by a tap.
 */
package com.cylalix.activity.city;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylalix.WicityApplication;
import com.cylalix.activity.common.EditTextDrawableClick;
import com.cylalix.bean.AllCitiesEntityDao;
import com.cylalix.bean.City;
import com.cylalix.bean.HotCitiesEntity;
import com.cylalix.bean.HotCitiesEntityDao;
import com.cylalix.bean.Province;
import com.cylalix.bean.ProvinceCitiesEntity;
import com.cylalix.bean.ProvinceCitiesEntityDao;
import com.cylalix.bean.resp.CitylistResp;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.service.LocService;
import com.cylalix.util.Preferences;
import com.cylalix.util.AppUtil;
import com.cylalix.util.CityCodeUtil;
import com.cylalix.util.BaiduLocationHelper;
import com.cylalix.data.city.CityDao;
import com.cylalix.views.NoScrollGridView;
import com.cylalix.views.NoScrollListView;
import com.cylalix.views.SwitchCityProgressDialog;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The fragment's own onItemClick only scrolls the page to the bottom once the scroll view has run
 * its pending work.
 */
public class CityChangeFragmentNew extends Fragment implements
		OnItemClickListener {
	/**
	 * Order of the letter sections; LetterAdapter.initSections keeps only the letters for which
	 * cityMap has an entry, in this A–Z order.
	 */
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	// 全部城市
	private CitylistResp cityListResp;
	// 城市列表
	private Map<String, List<City>> cityMap;
	// 省内城市
	private List<City> nativeCities;
	/**
	 * Rows are maps holding one key, "city_name", bound to R.id.city_name; it is built from the
	 * cache in onActivityCreated and rebuilt by CityHandler.
	 */
	private SimpleAdapter nativeCityAdapter;
	// 热门城市
	private List<City> hotCities;
	// 搜索有关
	private List<City> searchResults;
	/**
	 * Shown in place of the letter, province and hot sections while search results are displayed.
	 */
	private LinearLayout searchResultLayout;
	private NoScrollListView searchListView;

	private LinearLayout hotCityLayout;
	private NoScrollListView hotCityListView;
	private GridView nativeCityGrid;
	private LinearLayout nativeCityLayout;
	private TextView locateButton;
	/**
	 * menuListView is the index column; its entries are menuItems, so menu position 0 is the
	 * leading extra entry and position p ≥ 1 is letterSections entry p - 1.
	 */
	private NoScrollListView letterListView, menuListView;

	private ScrollView scrollView;
	private TextView addressText;
	private LinearLayout locLayout;

	/**
	 * Created on the main thread, so handleMessage runs there even though the message is sent from
	 * the worker thread.
	 */
	private CityHandler cityHandler;

	/**
	 * Assigned after findViews returns, so the listeners set up in findViews must read it only
	 * when an event fires, never during setup.
	 */
	private Activity activity;

	/**
	 * Comes from CityDao or the cached province row; showLetterList makes the province grid
	 * visible only when this is false.
	 */
	private boolean isDirectCity = false;
	/**
	 * Only stored into and restored from the province cache row in this file.
	 */
	private String hiddenDirectCity = "";
	/**
	 * Non-null switches every pick from "change the app city" to "set the profile city and return
	 * it to the caller".
	 */
	private UserInfo userInfo;
	/**
	 * Filled by LetterAdapter.initSections; menuItems holds one more entry than letterSections
	 * because of its leading entry.
	 */
	private List<String> letterSections = new ArrayList<String>();
	private List<String> menuItems = new ArrayList<String>();

	private SwitchCityProgressDialog progressDialog;

	private boolean hasPendingLoad = false;
	private boolean isCityListReady = true;

	ImageView lineImage;
	TextView noDataText, cancelText, addressLabel;;
	private EditTextDrawableClick searchEditText;
	/**
	 * Right-hand compound drawable of the search box, reused as its clear button.
	 */
	private Drawable clearIcon;

	/**
	 * Set by showLetterList so CityHandler builds the letter list and index column only once per
	 * fragment instance.
	 */
	private boolean letterViewShown = false;

	/**
	 * These DAOs are fetched during construction, so the application's DAO session must already
	 * exist when the fragment is instantiated.
	 */
	private ProvinceCitiesEntityDao provinceCitiesDao = WicityApplication
			.getDaoSession().getProvinceCitiesEntityDao();

	private HotCitiesEntityDao hotCitiesDao = WicityApplication
			.getDaoSession().getHotCitiesEntityDao();

	private AllCitiesEntityDao allCitiesDao = WicityApplication.getDaoSession()
			.getAllCitiesEntityDao();

	/**
	 * Indexes nativeCities by grid position, which holds only because the grid rows are built from
	 * nativeCities in the same order. In profile mode it stores the city name and code on
	 * userInfo, broadcasts it, sets result code 4 with the same intent and finishes the activity.
	 */
	private OnItemClickListener nativeCityItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			City city = nativeCities.get(position);
			if (userInfo != null) { // 个人信息设置城市
				userInfo.setAreaName(city.getCityname());
				userInfo.setAreacode(city.getCitycode());
				Intent intent = new Intent("com.cylalix.wicity.china.wicity_userinfo_city");
				intent.putExtra("userInfo", userInfo);
				activity.sendBroadcast(intent);
				activity.setResult(4, intent);
				activity.finish();
			} else {
				AppUtil.switchCity(getActivity(), city);
			}
		}
	};

	/**
	 * Name resolved from the stored "fpp_city_code" in findViews; the location tap uses it in
	 * profile mode, and later location updates do not change it.
	 */
	String locatedCityName = "";
	/**
	 * Mirrors the "exit" extra of the last broadcast received by selectReceiver.
	 */
	private boolean isExiting = false;

	/**
	 * findViews runs first because it needs getView(), which exists only after onCreateView has
	 * returned the inflated layout.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViews();
		activity = getActivity();
		userInfo = (UserInfo) activity.getIntent().getSerializableExtra(
				"userInfo");
		cityHandler = new CityHandler();

		boolean hasLoadedProvice = Preferences.getInstance().getBoolean("proflag",
				false);
		boolean hasLoadedHotCity = Preferences.getInstance().getBoolean("hotcityflag",
				false);
		boolean hasLoadedAllCity = Preferences.getInstance().getBoolean("allcityflag",
				false);
		// Cached content is shown immediately only when both caches are marked written; otherwise
		// the page waits for CityHandler.
		if (hasLoadedProvice && hasLoadedHotCity) {

			// Reads the database on the main thread and sets nativeCities, hotCities and the
			// direct-city fields before they are rendered below.
			loadCachedCities();

			ArrayList<Map<String, String>> nativeCityItems = new ArrayList<Map<String, String>>();
			if (nativeCities != null) {
				for (int i = 0; i < nativeCities.size(); i++) {
					City city = nativeCities.get(i);
					Map<String, String> nativeCityMap = new HashMap<String, String>();
					nativeCityMap.put("city_name", city.getCityname());
					nativeCityItems.add(nativeCityMap);
				}
			}
			nativeCityAdapter = new SimpleAdapter(activity, // activity
					nativeCityItems, // listData
					R.layout.cityselect_native_item, new String[] { "city_name" }, new int[] { R.id.city_name });
			nativeCityGrid.setAdapter(nativeCityAdapter);
			nativeCityLayout.setVisibility(View.VISIBLE);
			nativeCityGrid.setOnItemClickListener(nativeCityItemClickListener);

			showHotCities();
			// Posted so the scroll runs after the new adapters have been laid out; scrolling
			// before layout would have no content height to use.
			scrollView.post(new Runnable() {

				@Override
				public void run() {
					scrollView.fullScroll(ScrollView.FOCUS_UP);
				}
			});
		}
		// Runs whether or not the cache was shown, so fresh data from CityDao replaces any cached
		// lists once CityHandler runs.
		loadCityData();
	}

	/**
	 * Runs the CityDao calls off the main thread and assigns the shared fields directly, then
	 * signals CityHandler with an empty message whose contents the handler ignores.
	 */
	private void loadCityData() {
		// Replaces the handler from onActivityCreated; it is built on the calling main thread so
		// its messages still run on the main looper.
		cityHandler = new CityHandler();
		new Thread() {
			@Override
			public void run() {
				super.run();
				cityListResp = CityDao.getCityListResp(activity);
				String cityCode = Preferences.getInstance().getString("citycode", "");
				// Without a stored "citycode", nativeCities keeps whatever the cache loaded and no
				// province row is written.
				if (!StringUtil.isEmpty(cityCode)) {
					nativeCities = CityDao.getProvinceCities(activity, cityCode);
					hiddenDirectCity = CityDao.getHiddenDirectCity(cityListResp);
					isDirectCity = CityDao.isDirectCity(activity, cityCode);
					saveProvinceCities(nativeCities, isDirectCity,
							hiddenDirectCity);
				}
				cityMap = CityDao.getLetterCityMap(activity);
				hotCities = CityDao.getHotCities(activity);
				// The message goes out before saveHotCities, so redrawing does not wait for the
				// hot-city database write; the province row was already written above.
				cityHandler.sendEmptyMessage(0);

				saveHotCities(hotCities);
			}
		}.start();
	}

	/**
	 * Stores the province list as one row keyed by the first two characters of the city code, used
	 * both as procode and, parsed as a number, as the row id; for example "440100" gives procode
	 * "44" and id 44. The code must be at least two characters with two leading digits, because
	 * substring and Long.parseLong run outside the try.
	 */
	private void saveProvinceCities(List<City> nativeCities2,
			boolean isDirectCity2, String hiddenDirectCity2) {
		ProvinceCitiesEntity provinceCitiesEntity = new ProvinceCitiesEntity();
		String cityCode = Preferences.getInstance().getString("citycode", "");
		if (!TextUtils.isEmpty(cityCode)) {
			String proCode = cityCode.substring(0, 2);
			Map<String, List<City>> map = new HashMap<String, List<City>>();
			// Wrapped under the "procity" key so the JSON is an object; loadProvinceCities reads
			// back the same key.
			map.put("procity", nativeCities2);
			String json = new Gson().toJson(map);
			provinceCitiesEntity.setJson(json);
			provinceCitiesEntity.setIsDirectCity(isDirectCity2);
			provinceCitiesEntity.setIshidenDirectCity(hiddenDirectCity2);
			provinceCitiesEntity
					.setDbid(Long.parseLong(cityCode.substring(0, 2)));
			provinceCitiesEntity.setProcode(proCode);
			try {
				provinceCitiesDao.insertOrReplace(provinceCitiesEntity);
				// The flag is set only after the write succeeds, so a failed write leaves the flag
				// as it was.
				Preferences.getInstance().putBoolean("proflag", true);
			} catch (Exception e) {
				Log.e("error", e.getMessage());
			}
		}
	}

	/**
	 * Keeps a single hot-city row: the fixed id 1000 makes insertOrReplace overwrite it each time,
	 * and the searchcode "1" is what loadHotCities queries.
	 */
	private void saveHotCities(List<City> hotCities2) {
		HotCitiesEntity hotCitiesEntity = new HotCitiesEntity();
		Map<String, List<City>> hotCityMap = new HashMap<String, List<City>>();
		hotCityMap.put("hotcity", hotCities2);
		String hotJson = new Gson().toJson(hotCityMap);
		hotCitiesEntity.setDbid(1000L);
		hotCitiesEntity.setJson(hotJson);
		hotCitiesEntity.setSearchcode("1");
		try {
			hotCitiesDao.insertOrReplace(hotCitiesEntity);
			Preferences.getInstance().putBoolean("hotcityflag", true);
		} catch (Exception e) {
			Log.e("error", e.getMessage());
		}
	}

	/**
	 * Each cache is read only when its own flag is set. Only SQLiteException is caught, and it
	 * leaves the affected fields unchanged while the worker thread still refreshes them.
	 */
	private void loadCachedCities() {
		String cityCode = Preferences.getInstance().getString("citycode", "");
		boolean hasLoadedProvice = Preferences.getInstance().getBoolean("proflag",
				false);
		if (hasLoadedProvice) {
			try {
				loadProvinceCities(cityCode);
			} catch (SQLiteException e) {
				Log.e("error", e.getMessage());
			}
		}
		boolean hasLoadedHotCity = Preferences.getInstance().getBoolean("hotcityflag",
				false);
		if (hasLoadedHotCity) {
			try {
				hotCities = loadHotCities();
			} catch (SQLiteException e) {
				Log.e("error", e.getMessage());
			}

		}
	}

	/**
	 * Looks up the row by the two-character province prefix of the current city code, so all
	 * cities of one province share a row. The fields change only when a row exists and its JSON is
	 * non-empty.
	 */
	private void loadProvinceCities(String cityCode) {
		if (!TextUtils.isEmpty(cityCode)) {
			String proCode = cityCode.substring(0, 2);
			ProvinceCitiesEntity pce = (ProvinceCitiesEntity) provinceCitiesDao
					.queryBuilder()
					.where(ProvinceCitiesEntityDao.Properties.Procode
							.eq(proCode)).build().unique();
			if (pce != null) {
				String json = pce.getJson();
				if (!TextUtils.isEmpty(json)) {
					Map<String, List<City>> map = new Gson().fromJson(json,
							new TypeToken<Map<String, List<City>>>() {
							}.getType());
					nativeCities = map.get("procity");
					hiddenDirectCity = pce.getIshidenDirectCity();
					isDirectCity = pce.getIsDirectCity();
				}
			}
		}
	}

	/**
	 * Returns null when there is no row with searchcode "1" or its JSON is empty; the caller
	 * assigns that result to hotCities as it stands.
	 */
	private List<City> loadHotCities() {
		HotCitiesEntity hce = (HotCitiesEntity) hotCitiesDao.queryBuilder()
				.where(HotCitiesEntityDao.Properties.Searchcode.eq("1")).build().unique();
		List<City> hotCities = null;
		if (hce != null) {
			String json = hce.getJson();
			if (!TextUtils.isEmpty(json)) {
				Map<String, List<City>> map = new Gson().fromJson(json,
						new TypeToken<Map<String, List<City>>>() {
						}.getType());
				hotCities = map.get("hotcity");
			}
		}
		return hotCities;
	}

	/**
	 * Receivers are registered here and unregistered in onDestroyView, so each view lifetime keeps
	 * the two calls paired.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		registerReceivers();
		return inflater.inflate(R.layout.activity_citymanagerselect_new, null);
	}

	/**
	 * Must run after the layout is inflated. The location label shows the city name stored under
	 * "fpp_city_code"; without one, it shows the fail text when LocService.locState is 1 and the
	 * error text otherwise, and only the error text makes a tap on the location row retry.
	 */
	private void findViews() {
		View mGroup = getView();
		scrollView = (ScrollView) mGroup.findViewById(com.dou361.dialogui.R.id.scroll);
		locLayout = (LinearLayout) this.getView()
				.findViewById(R.id.loc_layout);
		addressText = (TextView) this.getView().findViewById(R.id.fpp_address);

		String locCityCode = Preferences.getInstance().getString("fpp_city_code", "");
		City city = CityDao.getCityByCode(getActivity(), locCityCode);
		if (city != null) {
			locatedCityName = "" + city.getCityname();

		}
		if (!TextUtils.isEmpty(locatedCityName)) {
			addressText.setText(locatedCityName);
		} else {
			if (LocService.locState == 1)
				addressText.setText(getString(R.string.gps_local_fail));
			else
				addressText.setText(getString(R.string.gps_local_error));
		}

		lineImage = (ImageView) this.getView().findViewById(R.id.img_line);

		nativeCityGrid = (NoScrollGridView) this.getView().findViewById(
				R.id.native_citylist_gview);

		letterListView = (NoScrollListView) this.getView().findViewById(
				R.id.letter_citylist_gview);

		hotCityListView = (NoScrollListView) this.getView().findViewById(
				R.id.hot_citylist_listview);
		hotCityLayout = (LinearLayout) this.getView().findViewById(
				R.id.hot_city_layout);
		noDataText = (TextView) this.getView().findViewById(R.id.no_data);

		searchEditText = (EditTextDrawableClick) this.getView().findViewById(
				R.id.sh);

		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only non-empty text runs a search; deleting back to empty leaves the search
				// results showing until the clear icon is tapped.
				if (!StringUtil.isEmpty(s.toString())) {
					searchResults = searchCities(s.toString());
					showSearchResults(s.toString());
					clearIcon = searchEditText.getCompoundDrawables()[2]; // 右侧复合drawable
					if (clearIcon == null) {
						clearIcon = activity
								.getResources()
								.getDrawable(
										R.drawable.sorlistview_emotionstore_progresscancelbtn);
					}
					// setCompoundDrawables draws a drawable only with bounds set, so the intrinsic
					// size is applied before reinstalling it on the right while keeping the other
					// three sides.
					clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
									clearIcon.getIntrinsicHeight());
					searchEditText
							.setCompoundDrawables(searchEditText
									.getCompoundDrawables()[0],
									searchEditText.getCompoundDrawables()[1], clearIcon,
									searchEditText.getCompoundDrawables()[3]);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 设置右侧点击事件
		searchEditText
				.setDrawableRightListener(new EditTextDrawableClick.OnDrawableRightClickListener() {

					@Override
					public void onRightClick(View view) {

						// Clearing the text fires onTextChanged with empty text, which the watcher
						// ignores, so the browse sections are restored here by hand.
						searchEditText.setText("");

						searchEditText
								.setCompoundDrawables(searchEditText
										.getCompoundDrawables()[0],
										searchEditText.getCompoundDrawables()[1], null,
										searchEditText.getCompoundDrawables()[3]);
						letterListView.setVisibility(View.VISIBLE);
						nativeCityLayout.setVisibility(View.VISIBLE);
						hotCityLayout.setVisibility(View.VISIBLE);
						searchResultLayout.setVisibility(View.GONE);
					}
				});

		// 左侧点击时按当前输入搜索
		searchEditText
				.setDrawableLeftListener(new EditTextDrawableClick.OnDrawableLeftClickListener() {

					@Override
					public void onLeftClick(View view) {
						// Reruns the search with the current text when the left drawable is
						// tapped; empty text does nothing.
						String keyword = searchEditText.getText().toString();
						if (!StringUtil.isEmpty(keyword)) {
							searchResults = searchCities(keyword);
							showSearchResults(keyword);
						}
					}
				});

		searchResultLayout = (LinearLayout) this.getView().findViewById(
				R.id.search_result_by_keyword);
		searchListView = (NoScrollListView) this.getView().findViewById(
				R.id.search_citylist_listview);

		nativeCityLayout = (LinearLayout) this.getView().findViewById(
				R.id.native_citylist_layout);

		// findViews runs before any data load, so this check sees isDirectCity as it stands at
		// that moment.
		if (isDirectCity) {
			nativeCityLayout.setVisibility(View.GONE);
		}
		cancelText = (TextView) this.getView().findViewById(R.id.cancel);
		addressLabel = (TextView) this.getView().findViewById(R.id.tv_address);
		// Switches straight to a fixed city whose code is looked up by its name.
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				City city = new City();
				city.setCitycode(CityDao.getCityCode(activity, "广州"));
				city.setCityname("广州");
				AppUtil.switchCity(getActivity(), city);
			}
		});

		menuListView = (NoScrollListView) this.getView().findViewById(
				R.id.menuLV);
		// Raises the index column above the scrolling content so it stays tappable.
		menuListView.bringToFront();

		if (locLayout != null) {
			locLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Three cases by label text: the error text restarts location, the fail text
					// does nothing, and any other text is treated as a city name.
					String cityName = addressText.getText().toString();
					if (cityName
							.equals(getString(R.string.gps_local_error)))
						startLocation();
					else if (!cityName
							.equals(getString(R.string.gps_local_fail))) {
						// Normal mode looks the code up from the displayed name; profile mode
						// below uses locatedCityName instead and does nothing when it is empty.
						if (userInfo == null) {
							City city = new City();
							city.setCitycode(CityDao.getCityCode(activity, cityName));
							city.setCityname(addressText
									.getText().toString());
							AppUtil.switchCity(getActivity(), city);
						} else {
							if (!TextUtils.isEmpty(locatedCityName)) {
								userInfo.setAreaName(locatedCityName);
								userInfo.setAreacode(CityDao.getCityCode(activity, locatedCityName));
								Intent intent = new Intent("com.cylalix.wicity.china.wicity_userinfo_city");
								intent.putExtra("userInfo", userInfo);
								activity.sendBroadcast(intent);
								activity.setResult(4, intent);
								activity.finish();
							}
						}
					}
				}
			});
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		scrollView.post(new Runnable() {

			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/**
	 * Holds the current location client so it can be stopped before a restart, after the first
	 * network fix and in onDestroyView.
	 */
	BaiduLocationHelper helper;

	/**
	 * Without the fine-location permission nothing happens; otherwise any earlier client is
	 * stopped before a new one starts, so only one client reports to a LocationReceiver at a time.
	 */
	private void startLocation() {
		if (ContextCompat.checkSelfPermission(
				WicityApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			LocationReceiver listener = new LocationReceiver();
			if (helper != null)
				helper.locationClient.stop();
			helper = new BaiduLocationHelper(activity, listener);
			helper.locationClient.start();
		}
	}

	/**
	 * Maps the reported name to a code and back to the name CityDao knows, stores both in
	 * preferences even when empty, and updates the label only with a non-empty name.
	 */
	private void saveLocatedCity(String cityName) {
		String locatedCityCode = CityCodeUtil.getCityCode(cityName);
		String locatedName = CityDao.getCityName(activity, locatedCityCode);
		Preferences.getInstance().putString("fpp_city_code",
				locatedCityCode);
		Preferences.getInstance().putString("loc_cityname",
				locatedName);

		if (!TextUtils.isEmpty(locatedName)) {
			addressText.setText(locatedName);
		}
	}

	/**
	 * Ignores the intent contents and re-reads "fpp_city_code", applying the same label rules as
	 * findViews.
	 */
	BroadcastReceiver locationReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String locCityCode = Preferences.getInstance().getString("fpp_city_code", "");

			City city = CityDao.getCityByCode(getActivity(), locCityCode);
			String cityName = "";
			if (city != null) {
				cityName = city.getCityname();
			}

				if (!TextUtils.isEmpty(cityName)) {
					addressText.setText(cityName);
				} else {
					if (LocService.locState == 1)
						addressText.setText(getString(R.string.gps_local_fail));
					else
						addressText.setText(getString(R.string.gps_local_error));
				}

		}
	};

	/**
	 * Copies the boolean "exit" extra into isExiting.
	 */
	BroadcastReceiver selectReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle exta = intent.getExtras();
			boolean isExit = exta.getBoolean("exit");
			if (isExit) {
				isExiting = true;
			} else {
				isExiting = false;
			}
		}
	};

	/**
	 * Both receivers are registered on the host activity, so they must be removed from that same
	 * activity.
	 */
	private void registerReceivers() {
		IntentFilter filter = new IntentFilter("com.cylalix.wicity.china.morden.loc");
		IntentFilter sfilter = new IntentFilter(
				"select.broadcast.action");
		getActivity().registerReceiver(locationReceiver, filter);
		getActivity().registerReceiver(selectReceiver, sfilter);
	}

	private void unregisterReceivers() {
		getActivity().unregisterReceiver(locationReceiver);
		getActivity().unregisterReceiver(selectReceiver);
	}

	/**
	 * The location client is stopped before the receivers go, so no callback can touch the labels
	 * of a destroyed view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (helper != null)
			helper.locationClient.stop();
		unregisterReceivers();
	}

	/**
	 * Ignores the message and redraws from the shared fields on the main thread: province grid,
	 * hot list, the letter list once, then a scroll to the top. The hot-list listener keeps the
	 * list hotCities refers to at this moment, so positions are looked up in that list.
	 */
	public class CityHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			ArrayList<Map<String, String>> nativeCityItems = new ArrayList<Map<String, String>>();
			if (nativeCities != null) {
				for (int i = 0; i < nativeCities.size(); i++) {
					City city = nativeCities.get(i);
					Map<String, String> nativeCityMap = new HashMap<String, String>();
					nativeCityMap.put("city_name", city.getCityname());
					nativeCityItems.add(nativeCityMap);
				}
			}
			nativeCityAdapter = new SimpleAdapter(activity, // activity
					nativeCityItems, // listData
					R.layout.cityselect_native_item, new String[] { "city_name" }, new int[] { R.id.city_name });
			nativeCityGrid.setAdapter(nativeCityAdapter);
			nativeCityGrid.setOnItemClickListener(nativeCityItemClickListener);
			showHotCities();

			if (!letterViewShown) {
				showLetterList();
			}
			hotCityListView
					.setOnItemClickListener(new CityItemClickListener(
							hotCities));
			scrollView.post(new Runnable() {

				@Override
				public void run() {
					scrollView.fullScroll(ScrollView.FOCUS_UP);
				}
			});
		}
	}

	/**
	 * One row per letter section, each holding a non-scrolling nested list of that letter's
	 * cities. Its constructor fills the fragment-level letterSections and menuItems and installs
	 * the index adapter as a side effect.
	 */
	private class LetterAdapter extends BaseAdapter {

		private Map<String, List<City>> cityMap = new HashMap<String, List<City>>();
		private LayoutInflater inflater;

		public LetterAdapter(Context context, Map<String, List<City>> cityMap) {
			initSections(cityMap);
			inflater = LayoutInflater.from(context);
			this.cityMap = cityMap;
		}

		@Override
		public int getCount() {
			// Counts the fragment's letterSections, not this adapter's own map.
			return letterSections.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The holder is reused with convertView, but each bind creates a new inner adapter and
		 * click listener for the letter at this position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LetterViewHolder holder;
			 if (convertView == null) {
			 convertView =
			 inflater.inflate(R.layout.cityselect_letter_view, null);
			 holder = new LetterViewHolder();
			 holder.letterText = (TextView) convertView
			 .findViewById(R.id.letter_tv);
			 holder.cityListView = (NoScrollListView) convertView
			 .findViewById(R.id.citylist_lv);
			 convertView.setTag(holder);
			 } else {
			 holder = (LetterViewHolder) convertView.getTag();
			 }
			holder.letterText.setText(letterSections.get(position));
			// Non-null by construction, since initSections adds only letters that have an entry in
			// the map.
			List<City> cities = cityMap.get(letterSections.get(position));
			CityListAdapter cityAdapter = new CityListAdapter(
					activity, cities);
			holder.cityListView.setAdapter(cityAdapter);
			holder.cityListView.setOnItemClickListener(new CityItemClickListener(
					cities));
			return convertView;
		}

		class LetterViewHolder {
			TextView letterText;
			NoScrollListView cityListView;
		}

		/**
		 * Appends to the fragment's lists without clearing them; the letterViewShown guard in
		 * CityHandler limits this to one call per fragment instance. The leading entry puts menu
		 * positions one ahead of letter positions.
		 */
		private void initSections(Map<String, List<City>> cityMap) {
			menuItems.add("常用");
			for (int i = 0; i < LETTERS.length; i++) {
				if (cityMap.get(LETTERS[i].toUpperCase(Locale.getDefault())) != null) {
					letterSections.add(LETTERS[i].toUpperCase(Locale
							.getDefault()));
					menuItems.add(LETTERS[i].toUpperCase(Locale.getDefault()));
				}
			}
			MenuAdapter menuAdapter = new MenuAdapter(
					activity, menuItems);
			menuListView.setAdapter(menuAdapter);
		}
	}

	/**
	 * Shows the index entries; getItem returns the position, and the click handler in
	 * showLetterList works from positions only.
	 */
	private class MenuAdapter extends BaseAdapter {

		private List<String> items = new ArrayList<String>();
		private LayoutInflater inflater;

		public MenuAdapter(Context context, List<String> items) {
			inflater = LayoutInflater.from(context);
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuViewHolder holder;
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.cityselect_menu_item, null);
				holder = new MenuViewHolder();
				holder.label = (TextView) convertView
						.findViewById(R.id.menu_item);
				convertView.setTag(holder);
			} else {
				holder = (MenuViewHolder) convertView.getTag();
			}
			holder.label.setText(items.get(position));
			return convertView;
		}

		class MenuViewHolder {
			TextView label;
		}
	}

	/**
	 * Bound to one specific list, and position indexes into it, so that list must be the one
	 * backing the clicked adapter. Both modes behave as in nativeCityItemClickListener.
	 */
	class CityItemClickListener implements OnItemClickListener {
		private List<City> cities;

		public CityItemClickListener(List<City> cities) {
			this.cities = cities;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			City city = cities.get(position);
			if (userInfo != null) {
				userInfo.setAreaName(city.getCityname());
				userInfo.setAreacode(city.getCitycode());
				Intent intent = new Intent("com.cylalix.wicity.china.wicity_userinfo_city");
				intent.putExtra("userInfo", userInfo);
				activity.sendBroadcast(intent);
				activity.setResult(4, intent);
				activity.finish();
			} else {
				AppUtil.switchCity(getActivity(), city);
			}
		}
	}

	/**
	 * Acts only on network-type results; any other type is ignored and the client keeps running.
	 */
	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				// With a city code the name is matched through CityDao and saved; without one the
				// location service is started and the fail text shown.
				if (!TextUtils.isEmpty(location.getCityCode())) {
					String cityName = location.getCity();
					String currCityName = CityDao.matchCityName(
							getActivity(), cityName);
					saveLocatedCity(currCityName);
				} else {
					getActivity().startService(
							new Intent(getActivity(),
									LocService.class));
					addressText.setText(getString(R.string.gps_local_fail));
				}
				// Stops after the first network result, whether it succeeded or not.
				helper.locationClient.stop();
			}
		}

		@Override
		public void onConnectHotSpotMessage(String message, int connectType) {

		}
	}

	/**
	 * Marks the letter list as built, shows the province grid unless isDirectCity, and wires the
	 * index column to scroll positions.
	 */
	public void showLetterList() {
		letterViewShown = true;
		if (!isDirectCity) {
			nativeCityLayout.setVisibility(View.VISIBLE);
		}
		LetterAdapter letterAdapter = new LetterAdapter(activity,
				cityMap);
		letterListView.setAdapter(letterAdapter);
		menuListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Scroll targets are made relative to the address label. Example: label top 40,
				// hot section bottom 600; position 0 scrolls to 0, position 1 to 600 − 40 = 560,
				// and position 3 uses letter child 3 − 1 − first visible position; with first
				// visible 0 and that child's top 300 it scrolls to 600 + 300 − 40 = 860.
				int addressTop = addressLabel.getTop();
				int hotCityLayoutHeight = hotCityLayout.getBottom();
				if (position == 0) {

					scrollView.scrollTo(0, 0);

				} else if (position == 1) {
					scrollView.scrollTo(0, hotCityLayoutHeight - addressTop);
				} else {
					int letterListPosition = position - 1
							- letterListView.getFirstVisiblePosition();
					View vListView = letterListView.getChildAt(letterListPosition);
					int top = vListView.getTop();
					scrollView.scrollTo(0, hotCityLayoutHeight
							+ top - addressTop);
				}
			}
		});

		// Each layout pass of the letter list calls dismissProgressDialog, which does nothing
		// while progressDialog is null.
		letterListView.addOnLayoutChangeListener(new OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * Callers must set searchResults first; the browse sections are hidden and either the result
	 * list or a message quoting the keyword is shown.
	 */
	public void showSearchResults(String keyword) {
		letterListView.setVisibility(View.GONE);
		nativeCityLayout.setVisibility(View.GONE);
		hotCityLayout.setVisibility(View.GONE);
		searchResultLayout.setVisibility(View.VISIBLE);

		if (searchResults.size() > 0) {
			noDataText.setVisibility(View.GONE);
			searchListView.setVisibility(View.VISIBLE);
			CityListAdapter searchResultAdapter = new CityListAdapter(
					activity, searchResults);
			searchListView.setAdapter(searchResultAdapter);
			searchListView
					.setOnItemClickListener(new CityItemClickListener(
							searchResults));
		} else {
			noDataText.setVisibility(View.VISIBLE);
			searchListView.setVisibility(View.GONE);
			noDataText.setText("暂无关于\"" + keyword + "\"的数据，请换一个试试");
		}

	}

	/**
	 * Scans every city from CityDao on each call. Name matching is case-sensitive, while the full
	 * and short letter fields are compared upper-cased in the default locale. The three tests are
	 * independent, so one city is added once for each test it passes.
	 */
	private List<City> searchCities(String keyword) {
		List<City> allCities = new ArrayList<City>();
		List<City> results = new ArrayList<City>();

		allCities = CityDao.getAllCities(activity);
		for (City c : allCities) {
			String cityName = c.getCityname();
			String allletter = c.getAllletter();
			String shortletter = c.getShortletter();
			if (cityName != null && cityName.contains(keyword)) {
				results.add(c);
			}
			if (allletter != null
					&& allletter.toUpperCase(Locale.getDefault()).contains(
							keyword.toUpperCase(Locale.getDefault()))) {
				results.add(c);
			}
			if (shortletter != null
					&& shortletter.toUpperCase(Locale.getDefault()).contains(
							keyword.toUpperCase(Locale.getDefault()))) {
				results.add(c);
			}
		}
		List<Province> provinceslist = CityDao.getProvinces(activity);

		// A keyword found in a province name adds that province's cities, except those whose own
		// names contain the keyword.
		for (Province province : provinceslist) {
			if (province.getProvinceName().contains(keyword)) {
				for (City city : province.getCitylist()) {
					if (!city.getCityname().contains(keyword)) {
						results.add(city);
					}
				}
			}
		}

		return results;
	}

	/**
	 * Shows the hot section with a new adapter over the current hotCities; no click listener is
	 * set here, CityHandler adds it.
	 */
	public void showHotCities() {
		hotCityLayout.setVisibility(View.VISIBLE);
		CityListAdapter hotCityAdapter = new CityListAdapter(
				activity, hotCities);
		hotCityListView.setAdapter(hotCityAdapter);
	};

	/**
	 * Lists cities by name for the hot, search and per-letter lists; getItem returns the position,
	 * so listeners must look up the City in their own list.
	 */
	private class CityListAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		private List<City> cities = new ArrayList<City>();

		public CityListAdapter(Context context, List<City> cities) {

			inflater = LayoutInflater.from(context);

			this.cities = cities;
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityViewHolder holder;
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.cityselect_letter_item, null);
				holder = new CityViewHolder();
				holder.nameText = (TextView) convertView
						.findViewById(R.id.city_name);
				convertView.setTag(holder);
			} else {
				holder = (CityViewHolder) convertView.getTag();
			}
			holder.nameText.setText(cities.get(position).getCityname());
			return convertView;
		}

		class CityViewHolder {
			TextView nameText;
		}
	}

	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}
}
