/*
 * Generic callback that is handed a Retrofit Call through onRequest and a Response through
 * onResponse.
 */
package com.cmic.cmlife.model.my.bean.callback;

import retrofit2.Call;
import retrofit2.Response;

public interface NetworkCallback<T> {
    void onResponse(Response<T> response);

    void onRequest(Call<T> call);
}
