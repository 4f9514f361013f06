/*
 * Loads the column list, paged data per column and ads through ColumnRepository and publishes them
 * as LiveData. Paged data comes from a ColumnPager cached per column id in channelMap and is
 * delivered to a LiveData cached per id in columnLiveDataMap. So getColumnLiveData must be called
 * for an id before its data arrives, or the result is only logged and dropped. Failed loads post
 * an IndexedValue with a null list, using 2 as the second argument when the request itself
 * errored; failed ad loads post an empty list instead.
 */
package com.cmic.cmlife.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.common.bean.RootBody;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.model.body.ZteBody;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.main.ad.AdReqBody;
import com.cmic.cmlife.model.main.ad.AdResData;
import com.cmic.cmlife.model.main.column.ColumnRepository;
import com.cmic.cmlife.model.main.column.ColumnPager;
import com.cmic.cmlife.model.main.column.bean.ColumnData;
import com.cmic.cmlife.model.main.column.bean.ColumnResponseData;
import com.cmic.common.tool.data.android.AppInfoUtil;
import com.cmic.common.tool.data.android.DeviceInfo;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.NetworkUtil;
import com.cmic.common.tool.data.android.ViewUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColumnChannelViewModel extends AndroidViewModel {
    private static final String TAG = ColumnChannelViewModel.class.getSimpleName();

    private ColumnRepository columnRepository;
    /**
     * One pager per column id. The page it starts from is fixed when it is first created and stays
     * until clearChannel removes it.
     */
    private final HashMap<String, ColumnPager> channelMap = new HashMap<>();

    private MutableLiveData<IndexedValue<List<ColumnData>>> columnsLiveData;
    /**
     * Entries are created on demand by getColumnLiveData and removed by clearColumn.
     */
    private final HashMap<String, MutableLiveData<IndexedValue<List<ColumnData>>>> columnLiveDataMap;
    private MutableLiveData<List<AdResData.RootBean.BodyBean.AdsListBean.AdBean>> adsLiveData;

    public ColumnChannelViewModel(@NonNull Application application) {
        super(application);
        columnRepository = new ColumnRepository();
        columnsLiveData = new MutableLiveData<>();

        columnLiveDataMap = new HashMap<>();

        adsLiveData = new MutableLiveData<>();
    }

    /**
     * Observers of the removed LiveData get no further values; the next getColumnLiveData call for
     * the id creates a fresh holder, and the next load starts a fresh pager.
     */
    public void clearColumn(String columnId) {
        columnLiveDataMap.remove(columnId);
        clearChannel(columnId);
    }

    public void clearChannel(String columnId) {
        channelMap.remove(columnId);
    }

    public LiveData<IndexedValue<List<ColumnData>>> getColumnsLiveData() {
        return columnsLiveData;
    }

    /**
     * Get-or-create, so repeated calls for one id return the same LiveData.
     */
    public LiveData<IndexedValue<List<ColumnData>>> getColumnLiveData(String columnId) {
        if (!columnLiveDataMap.containsKey(columnId)) {
            columnLiveDataMap.put(columnId, new MutableLiveData<IndexedValue<List<ColumnData>>>());
        }
        return columnLiveDataMap.get(columnId);
    }

    public LiveData<List<AdResData.RootBean.BodyBean.AdsListBean.AdBean>> getAdsLiveData() {
        return adsLiveData;
    }

    /**
     * The page argument counts only when the pager is created. loadColumnData("a", 0) followed by
     * loadColumnData("a", 5) reuses the pager built with 0.
     */
    private ColumnPager getChannel(String channelId, int page) {
        if (!channelMap.containsKey(channelId)) {
            ColumnPager channelData = new ColumnPager(channelId, page);
            channelMap.put(channelId, channelData);
        }
        return channelMap.get(channelId);
    }

    /**
     * A null result posts a null list with the one-argument IndexedValue; a thrown error posts a
     * null list with 2 as the second argument.
     */
    public void loadColumns(String columnId) {
        columnRepository.queryColumn(columnId)
                .subscribe(new Consumer<ColumnResponseData>() {
                    @Override
                    public void accept(ColumnResponseData data) throws Exception {
                        if (data == null) {
                            //失败
                            columnsLiveData.postValue(new IndexedValue<>((List<ColumnData>) null));
                        } else {
                            columnsLiveData.postValue(new IndexedValue<>(data.body));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        columnsLiveData.postValue(new IndexedValue<>((List<ColumnData>) null, 2));
                    }
                });
    }

    public void loadColumn(String columnId) {
        loadColumnData(columnId, 0);
    }

    /**
     * Each call asks the cached pager for its next page. These callbacks use setValue, which
     * LiveData accepts only on the main thread, so the pager's results must be delivered there.
     */
    public void loadColumnData(final String columnId, int page) {
        getChannel(columnId, page).loadMorePage()
                .subscribe(new Consumer<ColumnResponseData>() {
                    @Override
                    public void accept(ColumnResponseData data) throws Exception {
                        //成功
                        MutableLiveData<IndexedValue<List<ColumnData>>> columnLiveData = columnLiveDataMap.get(columnId);
                        if(columnLiveData == null) {
                            LogsUtil.e(TAG,  "columnId=" + columnId + " liveData is null....");
                            return;
                        }

                        if (data == null) {
                            //失败
                            columnLiveData.setValue(new IndexedValue<>((List<ColumnData>) null));
                        } else {
                            //成功
                            columnLiveData.setValue(new IndexedValue<>(data.body));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogsUtil.e(TAG, " onAccept error= " + throwable);
                        MutableLiveData<IndexedValue<List<ColumnData>>> columnLiveData = columnLiveDataMap.get(columnId);
                        if(columnLiveData == null) {
                            LogsUtil.e(TAG,  "columnId=" + columnId + " liveData is null....");
                            return;
                        }

                        columnLiveData.setValue(new IndexedValue<>((List<ColumnData>) null, 2));
                    }
                });
    }

    public void loadAds(final String columnId) {
        // Missing stored user id or city code are sent as empty strings.
        String user_id = SpUtils.getString("user_id", "");
        String cityCode = SpUtils.getString("citycode", "");
        String imei = DeviceInfo.getImei(getApplication(), 0);
        String network = NetworkUtil.getNetworkType(getApplication());
        String version = "V" + AppInfoUtil.getVersionName();
        String versionCode = AppInfoUtil.getVersionCode() + "";

        int[] screenInfo = ViewUtils.getScreenInfo();
        String screenSize = "";
        // Screen size is sent as the first and second values joined by "_", for example {1080,
        // 1920} gives "1080_1920"; a null or shorter array sends "".
        if (screenInfo != null && screenInfo.length > 1) {
            screenSize = screenInfo[0] + "_" + screenInfo[1];
        }

        AdReqBody adReqBody = new AdReqBody(user_id, cityCode, imei, network, "android", "0",
                version, versionCode, screenSize);

        ZteBody zteBody = new ZteBody(new RootBody(adReqBody, "getnewadlistreq", "20037"));
        columnRepository.queryAd(columnId, zteBody).subscribe(new Consumer<AdResData>() {
            @Override
            public void accept(AdResData adResData) throws Exception {
                // Any missing level from the root down to the ad list, or an error, posts an empty
                // list, so observers never receive null from this method.
                if (adResData == null
                        || adResData.root == null
                        || adResData.root.body == null
                        || adResData.root.body.adslist == null
                        || adResData.root.body.adslist.advertis == null) {
                    //失败
                    adsLiveData.postValue(new ArrayList<AdResData.RootBean.BodyBean.AdsListBean.AdBean>());
                } else {
                    //成功
                    adsLiveData.postValue(adResData.root.body.adslist.advertis);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                adsLiveData.postValue(new ArrayList<AdResData.RootBean.BodyBean.AdsListBean.AdBean>());
            }
        });
    }
}
