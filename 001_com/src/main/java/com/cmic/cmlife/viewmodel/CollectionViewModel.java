/*
 * Wraps the collection requests of MyApiRequests and publishes their results through LiveData: a
 * list per collection type, a batch result, a collected flag and the outcome of an add or cancel
 * action. In the list and batch requests, onRequest posts an IndexedValue with a null payload and
 * 2 as its second argument, and onResponse posts the wrapped Response. Every value goes through
 * postValue, so the callbacks may run on any thread. The type strings passed in are not always the
 * type sent to the server, because checkCollected and updateCollection remap them.
 */
package com.cmic.cmlife.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.common.util.NetworkToastHelper;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.my.MyApiRequests;
import com.cmic.cmlife.model.my.bean.callback.NetworkCallback;
import com.cmic.cmlife.model.my.bean.response.GetCollectionActionResponse;
import com.cmic.cmlife.model.my.bean.response.GetResCollectionResponse;
import com.cmic.cmlife.model.my.bean.response.MyCollectionsResponse;
import com.cmic.common.tool.data.android.ToastUtil;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class CollectionViewModel extends AndroidViewModel {
    /**
     * One holder each for types "1", "2" and "4". loadMyCollections with any other type, such as
     * "3", posts to none of them.
     */
    private MutableLiveData<IndexedValue<Response<MyCollectionsResponse>>> myCollectionsType1 = new MutableLiveData<>();
    private MutableLiveData<IndexedValue<Response<MyCollectionsResponse>>> myCollectionsType2 = new MutableLiveData<>();
    private MutableLiveData<IndexedValue<Response<MyCollectionsResponse>>> myCollectionsType4 = new MutableLiveData<>();
    /**
     * Filled by addToCollections, with the same null-then-response pattern as the typed lists.
     */
    private MutableLiveData<IndexedValue<Response<ResponseBody>>> batchResult = new MutableLiveData<>();
    /**
     * Only checkCollected writes this. It posts false whenever the response or any nested body
     * level is missing.
     */
    private MutableLiveData<Boolean> collectedState = new MutableLiveData<>();
    private MutableLiveData<Response<GetCollectionActionResponse>> collectionActionResult = new MutableLiveData<>();

    public CollectionViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<IndexedValue<Response<ResponseBody>>> getBatchResult() {
        return batchResult;
    }

    public MutableLiveData<IndexedValue<Response<MyCollectionsResponse>>> getMyCollectionsType1() {
        return myCollectionsType1;
    }

    public MutableLiveData<IndexedValue<Response<MyCollectionsResponse>>> getMyCollectionsType2() {
        return myCollectionsType2;
    }

    public MutableLiveData<IndexedValue<Response<MyCollectionsResponse>>> getMyCollectionsType4() {
        return myCollectionsType4;
    }

    public MutableLiveData<Boolean> getCollectedState() {
        return collectedState;
    }

    public MutableLiveData<Response<GetCollectionActionResponse>> getCollectionActionResult() {
        return collectionActionResult;
    }

    /**
     * The type string picks which of the three holders receives both callbacks; the raw type, not
     * the remapped one, goes to the request.
     */
    public void loadMyCollections(final String type) {
        MyApiRequests.queryCollections(type, new NetworkCallback<MyCollectionsResponse>() {
            @Override
            public void onRequest(Call<MyCollectionsResponse> call) {
                switch (type) {
                    case "1": {
                        myCollectionsType1.postValue(new IndexedValue<>(null, 2));
                        break;
                    }
                    case "2": {
                        myCollectionsType2.postValue(new IndexedValue<>(null, 2));
                        break;
                    }
                    case "4": {
                        myCollectionsType4.postValue(new IndexedValue<>(null, 2));
                        break;
                    }
                }
            }

            @Override
            public void onResponse(Response<MyCollectionsResponse> response) {
                switch (type) {
                    case "1": {
                        myCollectionsType1.postValue(new IndexedValue<>(response));
                        break;
                    }
                    case "2": {
                        myCollectionsType2.postValue(new IndexedValue<>(response));
                        break;
                    }
                    case "4": {
                        myCollectionsType4.postValue(new IndexedValue<>(response));
                        break;
                    }
                }
            }

        });
    }

    /**
     * Sends list and deletedIds through MyApiRequests.deleteCollections and reports both callbacks
     * on batchResult.
     */
    public void addToCollections(List<MyCollectionsResponse.BodyBean.CollectionResourceData> list, String deletedIds) {
        MyApiRequests.deleteCollections(list, deletedIds, new NetworkCallback<ResponseBody>() {
            @Override
            public void onRequest(Call<ResponseBody> call) {
                batchResult.postValue(new IndexedValue<>(null, 2));
            }

            @Override
            public void onResponse(Response<ResponseBody> response) {
                batchResult.postValue(new IndexedValue<>(response));
            }
        });
    }


    public void checkCollected(String resourceId, String type) {
        // Type is remapped before the request. onRequest posts nothing here, so collectedState
        // changes only when a response arrives.
        MyApiRequests.checkCollection(resourceId, mapCollectionType(type), new NetworkCallback<GetResCollectionResponse>() {
            @Override
            public void onRequest(Call call) {
            }

            @Override
            public void onResponse(Response<GetResCollectionResponse> response) {
                boolean isCollection = false;
                // A null response, body, root or root body leaves isCollection false, and that
                // false is still posted.
                if (response != null
                        && response.body() != null
                        && response.body().getRoot() != null
                        && response.body().getRoot().getBody() != null) {
                    isCollection = response.body().getRoot().getBody().isCollected();
                }
                collectedState.postValue(isCollection);
            }
        });
    }

    /**
     * Action "1" selects the cancel message texts; any other action selects the collect texts. The
     * type is remapped before sending.
     */
    public void updateCollection(final String type, String resourceId, final String action) {
        MyApiRequests.updateCollection(mapCollectionType(type), resourceId, action, new NetworkCallback<GetCollectionActionResponse>() {
            @Override
            public void onRequest(Call<GetCollectionActionResponse> call) {
                // onRequest only shows the failure text for the action, through the
                // network-checking toast helper, and posts nothing.
                if ("1".equals(action)) {
                    NetworkToastHelper.showMessageWithNetworkCheck(getApplication(), "取消失败");
                } else {
                    NetworkToastHelper.showMessageWithNetworkCheck(getApplication(), "收藏失败");
                }
            }

            @Override
            public void onResponse(Response<GetCollectionActionResponse> response) {
                boolean result = false;
                // A missing body or root counts as failure for the toast, but the raw response,
                // even null, is still posted afterwards.
                if (response != null
                        && response.body() != null
                        && response.body().getRoot() != null) {
                    result = response.body().getRoot().isSuccess();
                }

                if ("1".equals(action)) {
                    ToastUtil.showShortToast(result ? "取消成功" : "取消失败");
                } else {
                    ToastUtil.showShortToast(result ? "收藏成功" : "收藏失败");
                }
                collectionActionResult.postValue(response);
            }
        });
    }

    /**
     * Maps "4" to "4" and "3" to "2", and everything else, including null, "1" and "2", to "1".
     * For example, "2" is sent as "1".
     */
    private String mapCollectionType(String type) {
        String resType = "1";
        if ("4".equals(type)) {
            resType = "4";
        } else if ("3".equals(type)) {
            resType = "2";
        }
        return resType;
    }

}
