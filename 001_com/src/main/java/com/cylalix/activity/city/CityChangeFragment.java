/*
 * Lets the user pick a city from three sources: the located city shown in a label, a list built
 * from the saved province, and a grid of cities for a chosen first letter. City data is loaded on
 * a background thread started in onActivityCreated. LoadCityHandler then builds the list and grid
 * adapters once the loader signals it. A pick either changes the app's city through
 * Tools.changeCity or, when the activity was started with a userInfo extra, is written into that
 * object and broadcast, and the activity finishes. A receiver registered while the view exists
 * refreshes the location label from preferences.
 */
package com.cylalix.activity.city;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cmcc.api.fpp.bean.CmccLocation;
import com.cylalix.WicityApplication;
import com.cylalix.adapter.City_SwitchCity_NewAdapter;
import com.cylalix.adapter.PinyinAdapter;
import com.cylalix.adapter.ProvinceCityAdapter;
import com.cylalix.bean.City;
import com.cylalix.bean.ICity;
import com.cylalix.bean.resp.CitylistResp;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.control.city.CityHelper;
import com.cylalix.service.LocService;
import com.cylalix.util.FppUtils;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.Tools;
import com.cylalix.views.FakeListView;
import com.cylalix.views.PriGridView;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CityChangeFragment extends Fragment implements android.widget.AdapterView.OnItemClickListener {

    private FakeListView nativeListView;
    private PriGridView letterGridView, pinyinGridView;
    private City_SwitchCity_NewAdapter mCity_SwitchCityAdapter;
    /**
     * Cities of the province for the saved citycode; stays null when that preference is empty.
     */
    private List<City> selfProvinceCitylist;
    private CitylistResp mCitylistResp;
    private boolean isDirectCity = false;
    private String ishidenDirectCity = "";
    private List<ICity> cityList;
    /**
     * Cities grouped by upper-case first letter, filled by the loader thread and read by
     * setLetterGridView.
     */
    private Map<String, List<City>> mCities;
    private TextView letterTv;
    private LoadCityHandler mLoadCityHandler;
    private TextView fppAdress;
    /**
     * Assigned in onActivityCreated after initView runs, so initView uses getActivity directly;
     * click handlers run later and can use this field.
     */
    private Activity activity;
    private ScrollView scrollView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs getView, which exists only after onCreateView; it runs before activity is
        // assigned.
        initView();
        activity = getActivity();
        // A userInfo extra switches every city pick from changing the app's city to returning the
        // pick by broadcast.
        userInfo = (UserInfo) activity.getIntent().getSerializableExtra("userInfo");
        loadCityData();
    }

    /**存放城市替代为地市的UserInfo,如果不是则为null*/
    private UserInfo userInfo;

    /**
     * Fields are written on a background thread and read only after empty message 0 reaches
     * LoadCityHandler. That handler is created here on the calling thread, so its handleMessage
     * runs on that thread's looper.
     */
    private void loadCityData() {
        mLoadCityHandler = new LoadCityHandler();
        new Thread() {
            public void run() {
                super.run();
                mCitylistResp = CityHelper.getArealist(activity);
                String cityCode = PreferenceUtils.getInstance().getSettingStr(
                        "citycode", "");
                // Without a saved citycode, the province list, the hidden direct city value and
                // the direct city flag keep their defaults of null, empty and false.
                if (!StringUtil.isNullOrEmpty(cityCode)) {
                    selfProvinceCitylist = CityHelper
                            .getSelfProvinceCitylist(
                                    activity, cityCode);
                    ishidenDirectCity = CityHelper.getDirectCityHiden(mCitylistResp);
                    isDirectCity = CityHelper.checkIsDirectCity(activity, cityCode);
                }
                // tab-2 字母序列
                cityList = CityHelper.getAllCitylist(activity);

                mCities = CityHelper.getLetterCity(activity);
                // Sent last, after every field above is set.
                mLoadCityHandler.sendEmptyMessage(0);
            }
        }.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unRegist in onDestroyView, so each created view registers the receiver once.
        registReciver();
        return inflater.inflate(R.layout.activity_citymanagerselect, null);
    }

    private void initView() {

        View parentView = getView();
        scrollView = (ScrollView) parentView.findViewById(R.id.scroll);
        fppAdress = (TextView) parentView.findViewById(R.id.fpp_address);
        // Same key that setLocCityInfo writes, so the label shows the last stored located city.
        String cityCode = PreferenceUtils.getInstance().getSettingStr(
                "fpp_city_code", "");
        City local = CityHelper.getCity(getActivity(), cityCode);
        if (local != null) {
            locCityname = local.getCityname() + "";
        }

        // Without a name the label shows one of two status strings, chosen by LocService.STATE;
        // the click handler below tells them apart by comparing the label text.
        if (!TextUtils.isEmpty(locCityname)) {
            fppAdress.setText(locCityname);
        } else {
            if (LocService.STATE == 1) {
                fppAdress.setText(getString(R.string.gps_local_fail));
            } else {
                fppAdress.setText(getString(R.string.gps_local_error));
            }

        }

        // 当前城市
        nativeListView = (FakeListView) parentView.findViewById(R.id.native_citylistview);
        pinyinGridView = (PriGridView) parentView.findViewById(R.id.pinyin);
        letterGridView = (PriGridView) parentView.findViewById(R.id.letter_city);
        letterTv = (TextView) parentView.findViewById(R.id.letter_index);
        pinyinGridView.setOnItemClickListener(this);

        if (fppAdress != null) {
            fppAdress.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The label holds either a status string or a city name: the error string
                    // retries location, the fail string does nothing, and anything else is taken
                    // as the chosen city.
                    String cityName = fppAdress.getText().toString();
                    // 判断如果是定位失败，就处理下
                    if (cityName.equals(getString(R.string.gps_local_error))) {
                        toCity();
                    } else if (cityName.equals(getString(R.string.gps_local_fail))) {

                    } else {
                        if (userInfo == null) {
                            City city = new City();
                            // The code is looked up from the displayed name.
                            city.setCitycode(CityHelper.getCityCode(activity, cityName));
                            city.setCityname(fppAdress.getText().toString());
                            Tools.changeCity(getActivity(), city);
                        } else {
                            // The name currently shown in the label is used, including one that
                            // the receiver shows later.
                            if (!TextUtils.isEmpty(cityName)) {
                                userInfo.setAreaName(cityName);
                                userInfo.setAreacode(CityHelper.getCityCode(activity, cityName));
                                Intent intent = new Intent("com.cylalix.wicity.china.wicity_userinfo_city");
                                intent.putExtra("userInfo", userInfo);
                                activity.sendBroadcast(intent);
                                activity.finish();
                            }

                        }

                    }
                }

            });

        }

    }

    private void doExitEvent() {

        Tools.ExistDialog(getActivity(), true);
    }

    public class LoadCityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Rebuilds all adapters from the loaded fields each time message 0 arrives.
            mCity_SwitchCityAdapter = new City_SwitchCity_NewAdapter(activity, mCitylistResp,
                    selfProvinceCitylist, ishidenDirectCity, isDirectCity);
            // Clears earlier rows before the adapter is attached.
            nativeListView.removeAllViews();
            nativeListView.setScrollView(scrollView);
            nativeListView.setAdapter(mCity_SwitchCityAdapter);

            PinyinAdapter pinyinAdapter = new PinyinAdapter(activity,
                    CityHelper.getLetter());
            pinyinGridView.setAdapter(pinyinAdapter);

            // Starts on letter A; the lower-case key passed next is upper-cased by
            // setLetterGridView.
            letterTv.setText("A");
            setLetterGridView("a");
            letterGridView.setOnItemClickListener(onItemClickListener);
            // Posted so the scroll runs after the new content is laid out, leaving the view at the
            // top.
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View arg1, int arg2,
                            long arg3) {
        // Pinyin grid items are letter strings. This grid gets its adapter only after loading, so
        // mCities is set by the time of any click.
        String letter = (String) adapter.getAdapter().getItem(arg2);
        letterTv.setText(letter.toUpperCase(Locale.getDefault()));
        setLetterGridView(letter);

        // Posted so the scroll to the bottom happens after the new city grid is laid out.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    private void setLetterGridView(String letter) {
        // Keys are upper case. A letter with no cities gets an empty list, so the grid is cleared
        // rather than left showing the previous letter.
        List<City> cities = mCities.get(letter.toUpperCase(Locale.getDefault()));
        if (cities == null) {
            cities = new ArrayList<City>();
        }
        ProvinceCityAdapter cityAdapter = new ProvinceCityAdapter(activity,
                cities);
        letterGridView.setAdapter(cityAdapter);

        if (isFirst) {
            isFirst = false;

        }
    }

    private boolean isFirst = true;

    /**
     * Handles picks in the letter city grid. With no userInfo the app's city changes; otherwise
     * the pick is written into userInfo and broadcast, and the activity closes.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            City city = (City) arg0.getAdapter().getItem(arg2);
            if (userInfo == null) {
                Tools.changeCity(getActivity(), city);
            } else {
                userInfo.setAreaName(city.getCityname());
                userInfo.setAreacode(city.getCitycode());
                Intent intent = new Intent("com.cylalix.wicity.china.wicity_userinfo_city");
                intent.putExtra("userInfo", userInfo);
                activity.sendBroadcast(intent);
                activity.finish();
            }

        }
    };
    /**
     * The field initializer runs before initView reads it.
     */
    String locCityname = "";

    /**
     * 发送定位
     */
    private void toCity() {
        // Uses the location the application already holds; when it has no code, LocService is
        // started and the label shows the fail string.
        CmccLocation cmccLocation = WicityApplication.getInstance().getCmccLocation();

        if (cmccLocation != null) {
            cmccLocation.getErrorCode();
            String code = cmccLocation.getCode();
            if (!TextUtils.isEmpty(code)) {
                setLocCityInfo(code);
            } else {
                getActivity().startService(new Intent(getActivity(), LocService.class));
                fppAdress.setText(getString(R.string.gps_local_fail));
            }

        } else {
            getActivity().startService(new Intent(getActivity(), LocService.class));
            fppAdress.setText(getString(R.string.gps_local_fail));
        }
    }

    private void setLocCityInfo(String code) {
        // The raw location code is mapped first, and the mapped code is what gets stored and
        // looked up.
        code = FppUtils.getFppCode(code);
        String cityName = CityHelper.getCityName(activity, code);
        // Stored even when no name is found, so initView and the receiver read this code later.
        PreferenceUtils.getInstance().SetSettingString("fpp_city_code", code);
        PreferenceUtils.getInstance().SetSettingString("loc_cityname", cityName);
        // An empty name leaves the label unchanged.
        if (!TextUtils.isEmpty(cityName)) {
            fppAdress.setText(cityName);
        }
    }

    private void registReciver() {
        IntentFilter filter = new IntentFilter("com.cylalix.wicity.china.morden.loc");
        getActivity().registerReceiver(receiver, filter);
    }

    private void unRegist() {
        getActivity().unregisterReceiver(receiver);

    }

    /**
     * On each broadcast, re-reads fpp_city_code and shows its city name or, failing that, the
     * status string for LocService.STATE, the same choice initView makes.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String cityName = "";
            String cityCode = PreferenceUtils.getInstance().getSettingStr(
                    "fpp_city_code", "");
            City local = CityHelper.getCity(getActivity(), cityCode);
            if (local != null) {
                cityName = local.getCityname();
            }
            if (!TextUtils.isEmpty(cityName)) {
                fppAdress.setText(cityName);
            } else {
                if (LocService.STATE == 1) {
                    fppAdress.setText(getString(R.string.gps_local_fail));
                } else {
                    fppAdress.setText(getString(R.string.gps_local_error));
                }

            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration made in onCreateView.
        unRegist();
    }

    public interface OnCityListListenr {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private OnCityListListenr onCityListListenr;

    public void setOnCityListListenr(OnCityListListenr listenr) {
        onCityListListenr = listenr;
    }
}
