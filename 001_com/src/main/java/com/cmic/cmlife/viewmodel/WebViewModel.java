/*
 * Requests a share picture for a column resource through ShareManager and reports its progress to
 * observers. Both the request start and the response arrive on one LiveData as IndexedValue
 * wrappers.
 */
package com.cmic.cmlife.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.model.my.bean.callback.NetworkCallback;
import com.cmic.cmlife.model.share.ShareManager;
import com.cmic.cmlife.model.share.response.SharePicResponse;

import retrofit2.Call;
import retrofit2.Response;

public class WebViewModel extends AppChangeStatusViewModel {
    private MutableLiveData<IndexedValue<Response<SharePicResponse>>> shareResult = new MutableLiveData<>();

    public WebViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<IndexedValue<Response<SharePicResponse>>> getShareResult() {
        return shareResult;
    }

    /**
     * Null data returns without posting anything, so observers get no signal in that case.
     */
    public void shareColumn(ColumnResourceData data) {
        if (data == null) return;
        ShareManager.getInstance().requestSharePic(data, new NetworkCallback<SharePicResponse>() {
            @Override
            public void onResponse(Response<SharePicResponse> response) {
                shareResult.postValue(new IndexedValue<>(response));
            }

            @Override
            public void onRequest(Call<SharePicResponse> call) {
                // When the request is issued, an entry with a null response and index 2 is posted
                // first. The response later posts with whatever index the one-argument constructor
                // sets, so observers can tell the two apart.
                shareResult.postValue(new IndexedValue<>(null, 2));
            }
        });
    }
}
