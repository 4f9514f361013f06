/*
 * Drives an app detail screen by loading three independent results into three LiveData fields: the
 * detail record, recommended apps and a record queried by app id. Each load method starts one
 * request and reports back only through postValue, so the three can be called and can complete in
 * any order. None of them reads another's result. Every failure path posts a null payload tagged
 * with 2 in place of the data.
 */
package com.cmic.cmlife.viewmodel.appdetail;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.common.net.cache.HttpCacheManager;
import com.cmic.cmlife.common.net.header.RequestHeaders;
import com.cmic.cmlife.model.appdetail.AppDetailApiImpl;
import com.cmic.cmlife.model.appdetail.AppIdDetailApi;
import com.cmic.cmlife.model.appdetail.bean.AppDetailData;
import com.cmic.cmlife.model.appdetail.bean.AppDetailRecommendsData;
import com.cmic.cmlife.model.appdetail.bean.AppIdDetailData;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.viewmodel.DownloadViewModel;
import com.cmic.common.http.base.ClientType;

import io.reactivex.functions.Consumer;

public class AppDetailViewModel extends DownloadViewModel {

    private AppDetailApiImpl repository;
    private MutableLiveData<IndexedValue<AppDetailData>> detail;
    private MutableLiveData<IndexedValue<AppDetailRecommendsData>> recommends;
    /**
     * Each field is written only by its matching load method, with one IndexedValue per finished
     * request.
     */
    private MutableLiveData<IndexedValue<AppIdDetailData>> appIdDetail;


    public LiveData<IndexedValue<AppDetailData>> getDetail() {
        return detail;
    }

    public LiveData<IndexedValue<AppDetailRecommendsData>> getRecommends() {
        return recommends;
    }

    /**
     * Unlike the other getters, this one returns the mutable type, so a holder of it can also set
     * values.
     */
    public MutableLiveData<IndexedValue<AppIdDetailData>> getAppIdDetail() {
        return appIdDetail;
    }

    public AppDetailViewModel(@NonNull Application application) {
        super(application);
        repository = new AppDetailApiImpl();
        detail = new MutableLiveData<>();
        recommends = new MutableLiveData<>();
        appIdDetail = new MutableLiveData<>();
    }

    /**
     * postValue hands the value to the main thread, so these callbacks may run on whatever thread
     * the repository's Observable delivers on. If two results are posted before the main thread
     * runs, observers see only the later one.
     */
    public void loadDetail(String appId) {
        repository.getAppDetail(appId).
                subscribe(new Consumer<AppDetailData>() {
                    @Override
                    public void accept(AppDetailData appDetailData) throws Exception {
                        detail.postValue(new IndexedValue<>(appDetailData));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        detail.postValue(new IndexedValue<AppDetailData>(null, 2));
                    }
                });
    }

    /**
     * Recommendations are requested with both the app id and the app name. The result goes to
     * recommends only and never touches detail.
     */
    public void loadRecommends(String appId, String appName) {
        repository.getAppRecommends(appId, appName).
                subscribe(new Consumer<AppDetailRecommendsData>() {
                    @Override
                    public void accept(AppDetailRecommendsData appDetailRecommendsData) throws Exception {
                        recommends.postValue(new IndexedValue<>(appDetailRecommendsData));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        recommends.postValue(new IndexedValue<AppDetailRecommendsData>(null, 2));
                    }
                });
    }

    /**
     * Bypasses AppDetailApiImpl and builds an AppIdDetailApi service from the HTTP cache manager's
     * secondary cache with ClientType.firstCache. It then queries with a single-parameter header
     * built from "009", passing appId as the argument.
     */
    public void loadAppIdDetail(String appId) {
        HttpCacheManager.getInstance().getSecondaryCache().
                createService(AppIdDetailApi.class, ClientType.firstCache).
                queryResidByPackname(RequestHeaders.createSingleParam("009"), appId).
                subscribe(new Consumer<AppIdDetailData>() {
                    @Override
                    public void accept(AppIdDetailData appDetailData) throws Exception {
                        appIdDetail.postValue(new IndexedValue<>(appDetailData));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        appIdDetail.postValue(new IndexedValue<AppIdDetailData>(null, 2));
                    }
                });
    }
}
