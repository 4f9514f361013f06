/*
 * Searches POIs by keyword within the city passed in by the caller and returns the tapped result's
 * coordinates. Submitting the query runs the search. Results become LocationBeans in the static
 * locationResults, which the SearchPoiAdapter displays. Tapping an entry puts location_latitude
 * and location_longitude on a RESULT_OK intent and finishes. The list object is only cleared and
 * refilled in place, so the adapter created on the first refresh keeps reading the current
 * results.
 */
package com.obvalin.rongfly.ui.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.model.LocationBean;
import com.obvalin.rongfly.ui.contact.view.ObservableScrollView;
import com.obvalin.rongfly.ui.session.adapter.SearchPoiAdapter;
import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.utils.map.BaiduMapUtilByRacer;

import java.util.ArrayList;
import java.util.List;

public class RFLocationSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	protected static final String logTag = "RF_Session_" + RFLocationActivity.class.getSimpleName();
	List<RFBaseMessage> messages = new ArrayList<>();
	private SearchPoiAdapter searchAdapter;
	/**
	 * Static and created lazily on the first search result; never reassigned afterwards, so the
	 * adapter bound to it keeps seeing updates.
	 */
	static List<LocationBean> locationResults;
	private InputMethodManager inputMethodManager;
	ListView resultListView;
	private ObservableScrollView scrollView;
	private String cityName;
	private SearchView searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowNoTitle(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_activity_session_chat_search_layout);
		Intent intent = getIntent();
		// May be null if the caller omitted it; it is passed unchanged to the POI search.
		cityName = intent.getStringExtra("location_search_cityname");
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
	}

	private void initViews() {
		((ImageView) findViewById(R.id.iv_search_back)).setOnClickListener(this);
		showOrHideTitleBar(View.GONE);
		resultListView = (ListView) findViewById(R.id.lv_chat_history);
		resultListView.setOnItemClickListener(this);
		scrollView = (ObservableScrollView) findViewById(R.id.scroll_search);
		scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				// A scroll step of more than 10 px hides the keyboard; smaller movements leave it
				// open.
				if (Math.abs(y - oldy) > 10) {
					hideKeyboard();
				}
			}
		});
		searchView = (SearchView) findViewById(R.id.search_view);
		// Expanded and focused at start so the keyboard can come up and typing can begin
		// immediately.
		searchView.onActionViewExpanded();
		searchView.requestFocus();
		searchView.setSubmitButtonEnabled(false);
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				return false;
			}
		});
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String s) {
				// Searching happens only on submit, not on each keystroke; returning true marks
				// the submit as handled.
				searchPoi(s);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String s) {
				// Clearing the text empties the results. Before any search the list is still null,
				// and nothing happens.
				if (TextUtils.isEmpty(s)) {
					if (locationResults != null) {
						locationResults.clear();
						refreshAdapter();
					}
				}
				return false;
			}
		});
		// Set after the activity-level listener, so this is the one that handles taps; the
		// position indexes locationResults directly.
		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clearSearchFocus();
				Intent resultIntent = new Intent();
				LocationBean locationBean = locationResults.get(position);
				resultIntent.putExtra("location_latitude", locationBean.getLatitude());
				resultIntent.putExtra("location_longitude", locationBean.getLongitude());
				setResult(RESULT_OK, resultIntent);
				LogObvalin.d(logTag, "lat = " + locationBean.getLatitude() + ", lon = " + locationBean.getLongitude());
				finish();
			}
		});
	}

	public void searchPoi(final String key) {
		// Page 0 of the keyword search in cityName. A null or empty result clears the list, a
		// success refills it, and a failure shows a toast, clears the list and logs the error
		// code. Every path ends with refreshAdapter.
		BaiduMapUtilByRacer.getPoiByPoiSearch(cityName, key, 0, new BaiduMapUtilByRacer.PoiByGoecodeSearchListener() {
			@Override
			public void onGetSuccess(List<PoiInfo> poiInfos) {
				if (poiInfos == null || poiInfos.size() <= 0) {
					if(locationResults != null){
						locationResults.clear();
					}else{
						locationResults = new ArrayList<>();
					}
				}
				else {
					if (locationResults != null) {
						locationResults.clear();
					} else {
						locationResults = new ArrayList<>();
					}
					for (PoiInfo info : poiInfos) {
						LocationBean locationBean = new LocationBean();
						locationBean.setCity(info.city);
						locationBean.setAddStr(info.name);
						locationBean.setAddressDetail(info.address);
						locationBean.setLatitude(info.location.latitude);
						locationBean.setLongitude(info.location.longitude);
						locationResults.add(locationBean);
					}
				}
				refreshAdapter();
			}

			@Override
			public void onGetFailed(Object error) {
				LogObvalin.e(logTag, "get address failed of " + key);
				Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				if(locationResults == null){
					locationResults = new ArrayList<>();
				}
				locationResults.clear();
				if (error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
					LogObvalin.e(logTag, " 检索词有岐义");
				} else {
					LogObvalin.e(logTag, "error SearchResult.ERRORNO = " + error);
				}
				refreshAdapter();
			}
		});
	}

	/**
	 * The first call binds a new adapter to locationResults; later calls only notify it, which
	 * relies on the list object staying the same.
	 */
	final void refreshAdapter() {
		if (searchAdapter == null) {
			searchAdapter = new SearchPoiAdapter(mContext, locationResults);
			resultListView.setAdapter(searchAdapter);
		}
		else {
			searchAdapter.notifyDataSetChanged();
		}
	}

	final void clearSearchFocus() {
		if(searchView != null && searchView.hasFocus()){
			searchView.clearFocus();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideKeyboard();
	}

	final void hideKeyboard() {
		if (inputMethodManager != null) {
			// Hides the keyboard only when some view holds focus, using that view's window token,
			// then clears the search view's focus.
			View view = getCurrentFocus();
			if (view != null) {
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				searchView.clearFocus();
			}
		}
	}

	@Override
	public void onNoDoubleClick(View v) {
		if (v.getId() == R.id.iv_search_back) {
			finish();
			hideKeyboard();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

	}
}
