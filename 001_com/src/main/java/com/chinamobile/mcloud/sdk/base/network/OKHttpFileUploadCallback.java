/*
 * Turns the transport callbacks into two string callbacks: onSuccess receives the response body
 * text and onErr receives a failure message. The isRefreshUi flag is fixed at construction and
 * decides whether the HTTP status is checked before success is reported.
 */
package com.chinamobile.mcloud.sdk.base.network;

import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;

public abstract class OKHttpFileUploadCallback implements Callback {
    private boolean isRefreshUi = true;

    protected OKHttpFileUploadCallback(boolean isRefreshUi) {
        this.isRefreshUi = isRefreshUi;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.i("response", e.toString());
        if (isRefreshUi) {
            onErr("Failed,IOException!");
        } else {
            onErr("Failed,IOException!");
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (isRefreshUi) {
            if (response.isSuccessful()) {
                onSuccess(response.body().string());
            } else {
                Logger.i("response", response.isSuccessful() + "");
                response.body().close();
                onErr(response.toString());
            }
        } else {
            try {
                onSuccess(response.body().string());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void onErr(String err);

    public abstract void onSuccess(String msg);
}
