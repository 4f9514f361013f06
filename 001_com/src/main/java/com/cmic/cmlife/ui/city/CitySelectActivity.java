/*
 * Shows a city picker whose sections are filled by observers on a CitySelectViewModel: the located
 * city, recent cities, cities of the located province, and an alphabetical grouped list with a
 * letter index. A search bar swaps those sections for a result list. initWithArguments binds views
 * and input handlers; initData creates the view model, registers every observer, injects intent
 * extras through ARouter and then starts loading. Picking a city goes through selectCity, which
 * writes into the userInfo extra when one is present and otherwise stores the name and code and
 * finishes. finish always puts action, cityCode and cityName on the intent and sets result code
 * 30001, and the action field carries a location request from onActivityResult into onResume.
 */
package com.cmic.cmlife.ui.city;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.permission.PermissionListener;
import com.cmic.cmlife.common.util.CityUtil;
import com.cmic.cmlife.common.util.CommonDialogs;
import com.cmic.cmlife.common.widget.IconClickableAutoCompleteTextView;
import com.cmic.cmlife.common.widget.LetterIndexView;
import com.cmic.cmlife.common.widget.RecyclerViewDivider;
import com.cmic.cmlife.common.widget.ThrottledClickListener;
import com.cmic.cmlife.common.widget.common.SimpleTextAdapter;
import com.cmic.cmlife.model.city.City;
import com.cmic.cmlife.model.city.CityGroup;
import com.cmic.cmlife.model.city.CityLocation;
import com.cmic.cmlife.model.user.UserInfo;
import com.cmic.cmlife.viewmodel.city.CitySelectViewModel;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.common.tool.data.android.SystemUtil;
import com.cmic.common.tool.data.android.ViewUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CitySelectActivity extends BaseActivity{
    /**
     * Scroll container that holds every browse section; letter-index touches scroll this view
     * rather than the letter list itself.
     */
    private NestedScrollView scrollView;
    private LetterIndexView letterIndexView;
    private RecyclerView letterCityRecyclerView;
    private RecyclerView hotCityRecyclerView;

    /**
     * Section containers toggled by the search and data observers; nativeCityListLayout's bottom
     * edge also serves as the scroll offset for letter jumps.
     */
    private LinearLayout hotCityLayout , recentCityListLayout , nativeCityListLayout;
    private RecyclerView recentCityGrid ,nativeCityGrid;
    private LinearLayout locationLayout;
    private TextView locationAddressView;

    private LinearLayout searchResultLayout;
    private TextView noDataView;
    private RecyclerView searchCityRecyclerView;
    private TextView cancelButton;
    private IconClickableAutoCompleteTextView searchBar;
    /**
     * Assigned in initData; the listeners set in initWithArguments use it only when they fire.
     */
    private CitySelectViewModel mCitySelectViewModel;
    /**
     * Filled from the intent by the ARouter injector, overwritten in onActivityResult, and
     * consumed and cleared in onResume.
     */
    public String action;

    /**
     * When present, a pick is written into this object instead of closing the screen.
     */
    @Nullable
    public  UserInfo userInfo;
    /**
     * Filled only by returnCity and read by finish; both stay null when the screen closes without
     * a pick, so the result then carries null extras.
     */
    private String cityName;
    private String cityCode;


    @Override
    public int getLayoutId() {
        return R.layout.activity_cityselect;
    }



    @Override
    public void initWithArguments(Bundle bundle) {
        // Root layout, made long-clickable and used as the anchor for the white immersive status
        // bar style.
        RelativeLayout parent= findViewById(R.id.citychange_layout);
        parent.setLongClickable(true);
        setStatusBarImmersiveStyleWhite(parent);
        scrollView = findViewById(R.id.scroll_view);
        locationLayout = findViewById(R.id.loc_layout);
        locationAddressView = findViewById(R.id.fpp_address);
        recentCityGrid = findViewById(R.id.recently_city_grid);
        nativeCityGrid = findViewById(R.id.native_city_grid);
        letterCityRecyclerView = findViewById(R.id.letter_city_recyclerview);
        hotCityRecyclerView = findViewById(R.id.hot_city_recyclerview);
        hotCityLayout = findViewById(R.id.hot_city_layout);
        noDataView = findViewById(R.id.no_data);
        searchBar = findViewById(com.vivo.push.R.id.search_bar);

        // Both icons get the same bounds, built from the view's clickPaddingX and clickPaddingY
        // converted from dp to pixels, so swapping them keeps the icon size fixed.
        final Drawable drawableClear = getResources().getDrawable(R.drawable.icon_search_cancel);
        drawableClear.setBounds(0, 0, ViewUtils.dpToPx(this, IconClickableAutoCompleteTextView.clickPaddingX), ViewUtils.dpToPx(this, IconClickableAutoCompleteTextView.clickPaddingY));
        final Drawable drawableSearch= getResources().getDrawable(R.mipmap.nav_icon_search);
        drawableSearch.setBounds(0, 0, ViewUtils.dpToPx(this, IconClickableAutoCompleteTextView.clickPaddingX), ViewUtils.dpToPx(this, IconClickableAutoCompleteTextView.clickPaddingY));
        // Compound drawables are ordered left, top, right, bottom; only slot 2 (right) is replaced
        // and the other three are passed back unchanged.
        searchBar.setCompoundDrawables(searchBar.getCompoundDrawables()[0], searchBar.getCompoundDrawables()[1], drawableSearch, searchBar.getCompoundDrawables()[3]);

        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-runs the search with the text after StringUtil.removeSpaces;
                // results arrive later through the search-results observer, which switches the
                // screen to the result panel.
                String text = StringUtil.removeSpaces(s);
                if(!TextUtils.isEmpty(text)){
                    mCitySelectViewModel.searchCities(text);
                    searchBar.setCompoundDrawables(searchBar.getCompoundDrawables()[0], searchBar.getCompoundDrawables()[1], drawableClear, searchBar.getCompoundDrawables()[3]);

                }else {
                    // Empty text restores browse mode. The views used here are assigned further
                    // down in this method, which works because the watcher only fires after setup.
                    searchBar.setCompoundDrawables(searchBar.getCompoundDrawables()[0], searchBar.getCompoundDrawables()[1], drawableSearch, searchBar.getCompoundDrawables()[3]);
                    letterCityRecyclerView.setVisibility(View.VISIBLE);
                    nativeCityListLayout.setVisibility(View.VISIBLE);
                    searchResultLayout.setVisibility(View.GONE);
                    letterIndexView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchBar.setDrawableClickListener(new IconClickableAutoCompleteTextView.DrawableClickListener() {
            @Override
            public void onDrawableClick(View target, int drawablePosition, @Nullable String text) {
                // 2 is the right-hand drawable
                if (drawablePosition == 2) {
                    // An empty text argument makes the icon act as the search button and re-run
                    // the search with the field's current text; a non-empty one clears the field
                    // and returns to browse mode.
                    if (TextUtils.isEmpty(text)) {
                        String string = StringUtil.removeSpaces((CharSequence) searchBar.getText().toString());
                        if(!TextUtils.isEmpty(string)){
                            mCitySelectViewModel.searchCities(string);
                        }
                    }else {
                        // setText("") also triggers onTextChanged with empty text, which repeats
                        // the same resets as the lines below.
                        searchBar.setText("");
                        searchBar.setCompoundDrawables(searchBar.getCompoundDrawables()[0], searchBar.getCompoundDrawables()[1], drawableSearch, searchBar.getCompoundDrawables()[3]);
                        letterCityRecyclerView.setVisibility(View.VISIBLE);
                        nativeCityListLayout.setVisibility(View.VISIBLE);
                        searchResultLayout.setVisibility(View.GONE);
                        letterIndexView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        letterIndexView = findViewById(R.id.menuIndexView);
        searchResultLayout = findViewById(R.id.search_result_by_keyword);
        searchCityRecyclerView = findViewById(R.id.search_city_recyclerview);
        recentCityListLayout = findViewById(R.id.recently_citylist_layout);
        nativeCityListLayout = findViewById(R.id.native_citylist_layout);
        cancelButton = findViewById(R.id.cancel_button);
        // Closing goes through the overridden finish, so even a cancel returns result 30001, with
        // null city fields unless a city was stored earlier.
        cancelButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        });


        if (locationLayout != null) {
            locationLayout.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    // Reads the latest location value; null means no result has arrived yet and
                    // the tap does nothing.
                    CityLocation location = mCitySelectViewModel.getLocationResult().getValue();
                    if(location != null) {
                        // Index 1 is a successful fix, so the located city is picked as if it had
                        // been tapped in a list.
                        if (location.getIndex() == 1) {
                            City city =  location.getCity();

                            selectCity(city.getCityName(), city.getCityCode());
                        } else if (location.getIndex() == 2) {
                            // Index 2 is a failure; when its name is the location-off status, the
                            // user is offered the system location settings instead of a permission
                            // request.
                            if ("定位未开启".equals(location.getName())) {
                                CommonDialogs.showTwoButtonDialogWithLabels(CitySelectActivity.this, getString(R.string.location_not_turn_on_title), StringUtil.fromHtml(getString(R.string.location_not_turn_on_tips, getString(R.string.app_name_life))), "", getString(R.string.cancle_title), getString(R.string.setting_title), null, new CommonDialogs.OnDialogClickListener() {
                                    @Override public void onClick(Dialog dialog) {
                                        SystemUtil.openLocationSettings(CitySelectActivity.this);
                                        CommonDialogs.dismissDialogIfSafe(CitySelectActivity.this, dialog);
                                    }
                                });
                            }else {

                                // Any other failure asks for both coarse and fine location with a
                                // rationale text; only a grant restarts locating, and a denial
                                // leaves the screen unchanged.
                                requestPermissionsWithRationale(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, StringUtil.fromHtml(getString(R.string.permission_desc_location)), new PermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        mCitySelectViewModel.startLocation(CitySelectActivity.this);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedList, List<String> noReminderList) {

                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // ViewModelProviders ties the model to this activity, so it survives configuration
        // changes, and each observer below follows the activity's lifecycle.
        mCitySelectViewModel = ViewModelProviders.of(this).get(CitySelectViewModel.class);
        // The observers use the raw Observer type, so each onChanged casts the value; a value of
        // another type makes the cast throw.
        mCitySelectViewModel.getCitiesByProvince().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleCitiesByProvince((ArrayList<City>)o);

            }

            public void handleCitiesByProvince( ArrayList<City> cities){
                // isLoading is read at delivery time and only affects the first visibility check
                // in showNativeCities.
                showNativeCities(cities,mCitySelectViewModel.isLoading());
            }
        });
        mCitySelectViewModel.getHotCities().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleHotCities((ArrayList<City>) o);
            }

            public void  handleHotCities(ArrayList<City> hotCities){
                // The hot-city list is passed in, but the section is hidden whatever it contains.
                hideHotCities(hotCities);
            }
        });


        mCitySelectViewModel.getProvinces().observe(this , new Observer(){


            @Override
            public void onChanged(Object o) {
                handleProvinces((ArrayList<CityGroup>)o);
            }

            public void handleProvinces(ArrayList<CityGroup> cityGroups){
                showLetterCities(cityGroups);
            }

        });
        mCitySelectViewModel.getRecentCities().observe(this , new Observer(){


            @Override
            public void onChanged(Object o) {
                handleRecentCities((String[]) o);
            }

            public void handleRecentCities(String[] recentCities){
                showRecentCities(recentCities);
            }

        });
        mCitySelectViewModel.getSearchResults().observe(this , new Observer(){
            @Override
            public void onChanged(Object o) {
                handleSearchResults((ArrayList<City>) o);
            }

            public void handleSearchResults(ArrayList<City> results){
                showSearchResults(results);
            }

        });

        mCitySelectViewModel.getLocationResult().observe(this , new Observer(){
            @Override
            public void onChanged(Object o) {
                handleLocation((CityLocation) o);
            }

            public void handleLocation(CityLocation cityLocation){
                // Index 1 shows the located city's name and, when the city has a code, passes that
                // code to selectProvince.
                if (cityLocation.getIndex() == 1) {
                    updateLocation(cityLocation.getCity(),cityLocation.getIndex(),"");
                    if (!TextUtils.isEmpty(cityLocation.getCity().getCityCode())) {
                        mCitySelectViewModel.selectProvince(cityLocation.getCity().getCityCode());
                    }

                } else if (cityLocation.getIndex() == 2) {

                    // Index 2 logs the failure name and shows either the location-off status
                    // itself or the generic error string; other index values change nothing.
                    LogsUtil.i("定位", cityLocation.getName());
                    if ("定位未开启".equals(cityLocation.getName())) {
                        updateLocationText("", 2, "定位未开启");
                    } else {
                        updateLocationText("", 2, getString(R.string.gps_local_error));
                    }
                }
            }

        });

        mCitySelectViewModel.getLetters().observe(this , new Observer(){


            @Override
            public void onChanged(Object o) {
                handleLetters((List<String>)o);
            }
            public void handleLetters(List<String> letters){
                // The index view receives the same list whose positions the letter-touch handler
                // later looks up.
                letterIndexView.setIndicies(letters.toArray(new String[0]));
            }

        });

        // Injection runs after the observers are registered and before loading starts, so userInfo
        // and action are set before onResume reads action.
        ARouter.getInstance().inject(this);
        // Loads the browse data; results reach the screen only through the observers above.
        mCitySelectViewModel.loadCities();
        mCitySelectViewModel.loadRecentCity();

    }

    /**
     * Any return with request code 1, whatever its result code, re-arms the location action;
     * Android calls this before onResume, which then starts locating once.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            action = "com.cylalix.wicity.china.morden.loc";
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        // Clearing the action after use stops later resumes from locating again.
        if ("com.cylalix.wicity.china.morden.loc".equals(action)) {

            mCitySelectViewModel.startLocation(this);

            action = "";
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * An empty code is looked up from the name through CityUtil, since recent cities carry only
     * names. With a userInfo extra, the pick only updates that object's area name and code and the
     * screen stays open; without one, returnCity closes it.
     */
    private void selectCity(String cityName,String cityCode){
        City city = new City();

        city.setCityCode(TextUtils.isEmpty(cityCode)?CityUtil.getCityCode(cityName):cityCode);
        city.setCityName(cityName);
        if(userInfo != null){
            userInfo.setAreaName(city.getCityName());
            userInfo.setAreacode(city.getCityCode());
        }else{
            returnCity(city);
        }
    }

    /**
     * Passes the city name to the view model's postError, then stores the name and code for finish
     * to put on the result.
     */
    public void returnCity(City city) {
        mCitySelectViewModel.postError(city.getCityName());
        cityName = city.getCityName();
        cityCode = city.getCityCode();
        finish();


    }

    /**
     * Reuses the launching intent, or a new one when there is none, as the result data; its action
     * extra is the city-change string, not the location one. Back presses reach this override too,
     * because the default back handling calls finish.
     */
    @Override
    public void finish() {
        Intent intent = getIntent();

        if(intent == null){
            intent = new Intent();
        }
        intent.putExtra("action", "com.cylalix.wcity.china.morden.change.city");
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("cityName", cityName);
        setResult(30001, intent);
        super.finish();
    }



    /**
     * Lays out the province cities in a three-column grid; the block ends up visible whenever the
     * list has entries and hidden when it is null or empty. For example, 7 cities give rows of 3,
     * 3 and 1.
     */
    private void showNativeCities(ArrayList<City> cityList, boolean isLoading){
        if (!isLoading && cityList != null && cityList.size() > 0) {
            nativeCityListLayout.setVisibility(View.VISIBLE);
        }
        if(cityList != null && cityList.size() > 0){
            CityAdapter cityAdapter = new CityAdapter(R.layout.item_cityselect_native,cityList);
            nativeCityGrid.setAdapter(cityAdapter);
            GridLayoutManager linearLayoutManager = new GridLayoutManager(CitySelectActivity.this, 3);
            nativeCityGrid.setLayoutManager(linearLayoutManager);
            nativeCityListLayout.setVisibility(View.VISIBLE);
        }else {
            nativeCityListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the province grid, the grouped letter lists and the search results; each row
     * passes both name and code, so selectCity skips the CityUtil lookup unless the code is empty.
     */
    private class CityAdapter extends BaseQuickAdapter<City, BaseViewHolder> {
        public CityAdapter(int layoutResId, @Nullable List<City> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, City city) {
            helper.setText(R.id.city_name, city.getCityName());
            // The listener is set on every bind because a recycled item view can show a different
            // city.
            helper.itemView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                 selectCity(city.getCityName(),city.getCityCode());
                }
            });
        }
    }


    public void hideHotCities(ArrayList<City> hotCities){
        hotCityLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh adapter and layout manager on each provinces update; the letter-touch
     * listener captures this layoutManager, so it always refers to the newest list.
     */
    public void showLetterCities(ArrayList<CityGroup> letterCities){

        LetterAdapter letterAdapter = new LetterAdapter(letterCities);
        LinearLayoutManager layoutManager = new LinearLayoutManager(CitySelectActivity.this);
        letterCityRecyclerView.setAdapter(letterAdapter);

        letterCityRecyclerView.setLayoutManager(layoutManager);

        letterIndexView.setOnTouchingLetterChangedListener(new LetterIndexView.OnTouchingLetterChangedListener() {
            @Override public void onTouchingLetterChanged(final String letter) {
                // With no letters loaded, there is nothing to scroll to.
                if (mCitySelectViewModel.getLetters().getValue() == null) {
                    return;
                }

                // The touched letter's position in the letters list is treated as the group row
                // position. Index 0 jumps to the bottom of the native block; any other index adds
                // the row's top to that offset. For example, a row top of 600 and a block bottom
                // of 400 scroll to 1000.
                final int index = mCitySelectViewModel.getLetters().getValue().indexOf(letter);
                //根据letter的index，获得对应的item position
                int locationNativeUnused = nativeCityListLayout.getBottom();
                if (index == 0) {
                    scrollView.scrollTo(0, locationNativeUnused);
                } else {
                    // getChildAt counts only attached rows, so the position is shifted by the
                    // first visible one; position 5 with first visible 2 reads child 2. A missing
                    // letter (-1) or an index outside the attached rows gives null, so top stays
                    // 0.
                    View childView = letterCityRecyclerView.getChildAt(index - layoutManager.findFirstVisibleItemPosition());
                    int top = 0;
                    if (childView != null) {
                        top = childView.getTop();
                    }
                    scrollView.scrollTo(0,  top + locationNativeUnused);
                }
            }
        });
    }

    /**
     * One row per CityGroup: the group name as a header and a nested vertical list of its cities
     * with dividers.
     */
    private class LetterAdapter extends BaseQuickAdapter<CityGroup, BaseViewHolder> {
        public LetterAdapter( @Nullable List<CityGroup> list) {
            super(R.layout.item_cityselect_letter, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, CityGroup group) {
            helper.setText(R.id.letter_text, group.getGroupName());

            List<City> cityList = group.getCities();

            CityAdapter cityAdapter = new CityAdapter(R.layout.subitem_cityselect_letter, cityList);
            RecyclerView citylistRecyclerView = helper.getView(R.id.citylist_recyclerview);
            citylistRecyclerView.setLayoutManager(new LinearLayoutManager(CitySelectActivity.this));
            citylistRecyclerView.setAdapter(cityAdapter);
            citylistRecyclerView.addItemDecoration(new RecyclerViewDivider(CitySelectActivity.this));
        }
    }
    /**
     * Recent cities are plain names, so a tap passes an empty code and selectCity derives it. A
     * null or empty array leaves the section's visibility as it was.
     */
    private void showRecentCities(String [] citys){
        if(citys!=null && citys.length>0){
            SimpleTextAdapter  adapter = new SimpleTextAdapter(R.layout.item_cityselect_recently,StringUtil.toList(citys), R.id.city_name);
            adapter.setItemClickListener(new SimpleTextAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String text) {
                    selectCity(text,"");
                }
            });
            recentCityGrid.setAdapter(adapter);
            GridLayoutManager linearLayoutManager = new GridLayoutManager(CitySelectActivity.this, 3);
            recentCityGrid.setLayoutManager(linearLayoutManager);
            recentCityListLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Switches to the result panel by hiding every browse section; the text watcher or the clear
     * icon switches back. The list must be non-null.
     */
    public void showSearchResults(ArrayList<City> cities){
        letterCityRecyclerView.setVisibility(View.GONE);
        letterIndexView.setVisibility(View.GONE);
        nativeCityListLayout.setVisibility(View.GONE);
        hotCityLayout.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.VISIBLE);

        if (cities.size() > 0) {
            noDataView.setVisibility(View.GONE);
            searchCityRecyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(CitySelectActivity.this);

            searchCityRecyclerView.setLayoutManager(layoutManager);
            CityAdapter searchCityAdpater = new CityAdapter(R.layout.subitem_cityselect_letter, cities);
            searchCityRecyclerView.setAdapter(searchCityAdpater);
            // The same RecyclerView is reused for every search, so the 1dp divider is added only
            // on the first non-empty result.
            if (searchCityRecyclerView.getItemDecorationCount() == 0) {
                searchCityRecyclerView.addItemDecoration(new RecyclerViewDivider(CitySelectActivity.this,LinearLayoutManager.VERTICAL, ViewUtils.dpToPx(this, 1), 0));
            }
        } else {
            noDataView.setVisibility(View.VISIBLE);
            searchCityRecyclerView.setVisibility(View.GONE);
            // The message quotes the field's current text as typed, not the space-stripped query.
            noDataView.setText("暂无关于\"" + searchBar.getText().toString() + "\"的数据，请换一个试试");
        }
    }

    /**
     * A null city leaves the address view unchanged.
     */
    private void updateLocation(City city,int index,String name) {

        if (city != null) {
            updateLocationText(city.getCityName(), index,name);
        }

    }

    /**
     * Index 1 writes the text only when it is non-empty, otherwise keeping the earlier label;
     * index 2 shows the location-off status name as-is or the generic error string; other indices
     * do nothing.
     */
    private void updateLocationText(String text, int index,String name) {

        if (index == 1) {
            if (!TextUtils.isEmpty(text)) {
                locationAddressView.setText(text);
            }
        } else if (index == 2) {
            if ("定位未开启".equals(name)) {
                locationAddressView.setText(name);
            }else {
                locationAddressView.setText(getString(R.string.gps_local_error));
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 点击空白处,软键盘收起
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, hides the soft keyboard when the focused view is an EditText and the press
        // lands outside it, then dispatches normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                SystemUtil.hideActivitySoftInput(hostActivity);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        try {
            // Other actions follow the default order of window first, then onTouchEvent; an
            // exception from the window is printed and the event falls through to onTouchEvent.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onTouchEvent(ev);
    }

    /**
     * Null or non-EditText focus returns false. Bounds are strict, so a press exactly on an edge
     * counts as outside. For example, an EditText at left 20, top 100, 300 wide and 40 high spans
     * x 20–320 and y 100–140, so a press at (10, 120) is outside.
     */
    public boolean isOutsideEditText(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return (!(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom));
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the creation work falls inside the traced span,
        // which the end call then closes.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports each key press to the instrumentation before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart, start and stop are bracketed the same way, so the instrumentation records each
        // lifecycle step around the superclass work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
