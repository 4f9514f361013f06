/*
 * Backs the "my" page with three LiveData: whether the privacy policy was accepted, the member
 * card query and the save-money query. Each load method posts into its own LiveData. The two
 * network loads go through MyApiRequests with a NetworkCallback that posts twice: a marker from
 * onRequest and the wrapped response from onResponse.
 */
package com.cmic.cmlife.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.cmlife.model.common.IndexedValue;
import com.cmic.cmlife.model.my.MyApiRequests;
import com.cmic.cmlife.model.my.bean.callback.NetworkCallback;
import com.cmic.cmlife.model.my.bean.response.MemberCardResponse;
import com.cmic.cmlife.model.my.bean.response.SaveMoneyResponse;

import retrofit2.Call;
import retrofit2.Response;

public class MyViewModel extends AppChangeStatusViewModel {

    private MutableLiveData<Boolean> readPrivacyLiveData;
    private MutableLiveData<IndexedValue<Response<MemberCardResponse>>> memberCardLiveData;
    private MutableLiveData<IndexedValue<Response<SaveMoneyResponse>>> saveMoneyLiveData;

    public MutableLiveData<IndexedValue<Response<MemberCardResponse>>> getMemberCardLiveData() {
        return memberCardLiveData;
    }

    public MutableLiveData<IndexedValue<Response<SaveMoneyResponse>>> getSaveMoneyLiveData() {
        return saveMoneyLiveData;
    }

    public MyViewModel(@NonNull Application application) {
        super(application);
        readPrivacyLiveData = new MutableLiveData<>();
        memberCardLiveData = new MutableLiveData<>();
        saveMoneyLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<Boolean> getPrivacyLiveData() {
        return readPrivacyLiveData;
    }

    // 隐私协议是否同意
    public void loadPrivacyStatus() {
        // Reads the stored flag with false as the default, so a missing flag reads as not
        // accepted; postValue lets this run from any thread.
        readPrivacyLiveData.postValue(SpUtils.getBoolean("IsReadPrivacyPolicy", false));
    }

    public void loadMemberCard() {
        MyApiRequests.queryMemberCard(new NetworkCallback<MemberCardResponse>() {
            @Override
            public void onRequest(Call<MemberCardResponse> call) {
                // onRequest posts (null, 2) and onResponse posts the wrapped response; observers
                // tell the two apart by this marker.
                memberCardLiveData.postValue(new IndexedValue<>(null, 2));
            }

            @Override
            public void onResponse(Response<MemberCardResponse> response) {
                // The Retrofit Response is wrapped as is, so observers must check its success
                // status and body themselves.
                memberCardLiveData.postValue(new IndexedValue<>(response));
            }
        });
    }

    public void loadSaveMoney() {
        MyApiRequests.saveMoney(new NetworkCallback<SaveMoneyResponse>() {
            @Override
            public void onRequest(Call<SaveMoneyResponse> call) {
                // Same two-step pattern as loadMemberCard, applied to saveMoneyLiveData.
                saveMoneyLiveData.postValue(new IndexedValue<>(null, 2));
            }

            @Override
            public void onResponse(Response<SaveMoneyResponse> response) {
                saveMoneyLiveData.postValue(new IndexedValue<>(response));
            }
        });
    }

}
