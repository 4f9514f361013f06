/*
 * Fetches hot search words over the network and publishes the result through one LiveData wrapped
 * in IndexedValue. Each search call builds a request body and sends it with a header built from
 * the URL. On completion it posts either the word list or an error marker. Observers of
 * getHotWords see one value per completed request, in whatever order the requests finish.
 */
package com.cmic.cmlife.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.common.net.header.RequestHeaders;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.search.hotword.HotWordApiClient;
import com.cmic.cmlife.model.search.hotword.HotWordBean;
import com.cmic.cmlife.model.search.hotword.HotWordRequestBody;
import com.cmic.cmlife.model.search.hotword.HotWordResponseData;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HotWordViewModel extends AndroidViewModel {

    private HotWordApiClient api;
    private MutableLiveData<IndexedValue<List<HotWordBean>>> hotWordsLiveData;
    public HotWordViewModel(@NonNull Application application) {
        super(application);
        api = new HotWordApiClient();
        hotWordsLiveData = new MutableLiveData<>();
    }

    public LiveData<IndexedValue<List<HotWordBean>>> getHotWords() {
        return hotWordsLiveData;
    }

    /**
     * Delegates with an empty search type.
     */
    public void search(String url, String hotWordPositions) {
        search(url, "", hotWordPositions);
    }

    public void search(String url, String searchType, String hotWordPositions) {
        HotWordRequestBody body = new HotWordRequestBody();
        body.searchType = searchType;
        body.hotWordPositions = hotWordPositions;
        // No scheduler is set here, so the callbacks run on whatever thread the client's
        // observable emits on; postValue makes that workable from any thread.
        api.requestHotWords(RequestHeaders.createSingleParam(url), body)
                .subscribe(new Consumer<HotWordResponseData>() {
                    @Override
                    public void accept(HotWordResponseData data) throws Exception {
                        // A null response or null body becomes an empty list rather than an error,
                        // so observers can show no words without a null check.
                        if (data== null || data.body == null) {
                            hotWordsLiveData.postValue(new IndexedValue<>(new ArrayList<>()));
                        } else {
                            hotWordsLiveData.postValue(new IndexedValue<>(data.body));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors post a null value using the two-argument form with 2, which
                        // observers can tell apart from the empty-list case above.
                        hotWordsLiveData.postValue(new IndexedValue<List<HotWordBean>>(null, 2));
                    }
                });
    }
}
