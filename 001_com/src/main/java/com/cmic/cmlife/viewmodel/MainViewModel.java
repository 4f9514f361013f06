/*
 * Holds the main screen's selected city, loaded from SpUtils, and runs two network calls: a
 * global-level query for a city code and a device binding. The city sits in cityLiveData after
 * loadCity. isCurrentCity and hasCity read its current value, so both return false until loadCity
 * has run. Global-level results go to globalLevelLiveData as IndexedValue, while device binding
 * only logs its outcome.
 */
package com.cmic.cmlife.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.common.net.header.RequestHeaders;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.model.city.City;
import com.cmic.cmlife.model.common.BaseResponseData;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.main.GlobalLevelRepository;
import com.cmic.cmlife.model.main.global.GlobalLevelData;
import com.cmic.cmlife.model.main.global.GlobalLevelResData;
import com.cmic.cmlife.model.message.DeviceBindRepository;
import com.cmic.cmlife.viewmodel.common.LocationViewModel;
import com.cmic.common.tool.data.android.LogsUtil;

import io.reactivex.functions.Consumer;

public class MainViewModel extends LocationViewModel {
    private static final String TAG = "MainViewModel";
    private GlobalLevelRepository globalLevelRepository;
    private MutableLiveData<City> cityLiveData;
    private DeviceBindRepository deviceBindRepository;
    private MutableLiveData<IndexedValue<GlobalLevelData>> globalLevelLiveData;

    /**
     * Builds both repositories and both LiveData eagerly; the LocationViewModel parent is built
     * through its no-argument constructor.
     */
    public MainViewModel() {
        globalLevelRepository = new GlobalLevelRepository();
        cityLiveData = new MutableLiveData<>();
        deviceBindRepository = new DeviceBindRepository();
        globalLevelLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<City> getCityLiveData() {
        return cityLiveData;
    }

    public LiveData<IndexedValue<GlobalLevelData>> getGlobalLevelLiveData() {
        return globalLevelLiveData;
    }

    public void loadCity() {
        String cityCode = SpUtils.getString("citycode", "");
        String cityName = SpUtils.getString("cityname", "");

        City city = new City();
        // Name and code are copied only when a name is stored; otherwise a fresh City with nothing
        // set is still posted.
        if (!TextUtils.isEmpty(cityName)) {
            city.setCityName(cityName);
            city.setCityCode(cityCode);
        }
        // Uses setValue, so loadCity must run on the main thread.
        cityLiveData.setValue(city);
    }

    public boolean isCurrentCity(String code, String name) {
        City city = cityLiveData.getValue();
        // A missing city or a null code always answers false.
        if (city == null || code == null) {
            return false;
        }
        // An empty code with a name compares names; otherwise codes are compared. Example: ("",
        // "X") matches a city named "X", while ("", null) compares the empty code with the stored
        // code.
        if ("".equals(code) && name != null) {
            return name.equals(city.getCityName());
        } else {
            return code.equals(city.getCityCode());
        }
    }

    public boolean hasCity() {
        City city = cityLiveData.getValue();
        if (city != null) {
            // True only when a loaded city has a non-empty name.
            return !TextUtils.isEmpty(city.getCityName());
        }
        return false;
    }

    public void queryGlobalLevel(String cityCode) {
        globalLevelRepository.queryGlobalLevel(RequestHeaders.createSingleParam(cityCode))
                .subscribe(new Consumer<GlobalLevelResData>() {
                    @Override
                    public void accept(GlobalLevelResData data) throws Exception {
                        // A null response posts the error marker (null, 2). A non-null response
                        // posts its body with the single-argument form, even if that body is null.
                        if (data== null) {
                            globalLevelLiveData.postValue(new IndexedValue<>(null, 2));
                        } else {
                            globalLevelLiveData.postValue(new IndexedValue<>(data.body));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        globalLevelLiveData.postValue(new IndexedValue<>(null, 2));
                    }
                });
    }

    public void bindDevice(String gettui, String cid) {
        // Results are observed on the main thread. A null response is ignored without logging, and
        // every other outcome only writes a verbose log.
        deviceBindRepository.bindDevice(gettui, cid)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseData>() {
                    @Override
                    public void accept(BaseResponseData responseData) throws Exception {
                        if (responseData != null) {
                            if (responseData.isSuccess()) {
                                LogsUtil.v("DeviceBind", "设备绑定成功");
                            } else {
                                LogsUtil.v("DeviceBind", "设备绑定失败:" + responseData.result
                                        + ",描述:" + responseData.resultdesc);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Logs the cause and the message; the error goes no further.
                        LogsUtil.v("DeviceBind", throwable.getCause() + "," + throwable.getMessage());
                    }
                });
    }
}
