/*
 * Fetches the charge items for one app version through AppDetailApiImpl and publishes each result
 * on the single chargeItems LiveData. A caller observes getChargeItems and then calls loadCharges.
 * Every finished request, whether it succeeds or fails, posts one IndexedValue, so the observer
 * ends up with whichever response arrived last.
 */
package com.cmic.cmlife.viewmodel.appdetail;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.model.appdetail.AppDetailApiImpl;
import com.cmic.cmlife.model.appdetail.bean.AppChargeItemsData;
import com.cmic.cmlife.model.common.IndexedValue;

import io.reactivex.functions.Consumer;

public class AppChargeViewModel extends AndroidViewModel {

    private AppDetailApiImpl repository;

    private MutableLiveData<IndexedValue<AppChargeItemsData>> chargeItems;

    public LiveData<IndexedValue<AppChargeItemsData>> getChargeItems() {
        return chargeItems;
    }

    public AppChargeViewModel(@NonNull Application application) {
        super(application);
        repository = new AppDetailApiImpl();
        chargeItems = new MutableLiveData<>();
    }

    /**
     * On success the data is wrapped with the one-argument IndexedValue constructor. On any error
     * a null payload tagged with 2 is posted instead, so observers must check the tag before
     * reading the data.
     */
    public void loadCharges(String appId, String versionId) {
        repository.getAppChargeItems(appId, versionId).
                subscribe(new Consumer<AppChargeItemsData>() {
                    @Override
                    public void accept(AppChargeItemsData appChargeItemsData) throws Exception {
                        chargeItems.postValue(new IndexedValue<>(appChargeItemsData));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        chargeItems.postValue(new IndexedValue<AppChargeItemsData>(null, 2));
                    }
                });
    }
}
