/*
 * Holds shared UI state as LiveData, so observing screens react to city, message, loading, dialog
 * and bottom-bar changes.
 */
package com.jalrelor.huisanqin.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrelor.huisanqin.bean.CityBean;

public class AppDataVm extends ViewModel {
    public MutableLiveData<CityBean> cityData;
    public MutableLiveData<String> messageData;
    public MutableLiveData<Boolean> loadingFlag = new MutableLiveData<>();
    public MutableLiveData<Boolean> dialogVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> bottomBarVisible = new MutableLiveData<>();

    public AppDataVm() {
        // postValue applies later on the main thread, so loadingFlag and dialogVisible read null
        // until then. bottomBarVisible gets no initial value at all.
        loadingFlag.postValue(false);
        cityData = new MutableLiveData<>();
        dialogVisible.postValue(false);
        messageData = new MutableLiveData<>();
    }
}
