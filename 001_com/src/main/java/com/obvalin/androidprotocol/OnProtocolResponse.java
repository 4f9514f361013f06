package com.obvalin.androidprotocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Callback of one FtProtocolRequest. It stays in the process that made the request: a parcelled
 * request carries no callback state, and the copy read back has none (null).
 */
public abstract class OnProtocolResponse<RspArgs> implements Parcelable {

    /**
     * @param success  whether the server answered
     * @param response the response entity, or null
     * @param code     the status code
     */
    public abstract void OnProtocolResponse(boolean success, RspArgs response, int code);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<OnProtocolResponse> CREATOR = new Parcelable.Creator<OnProtocolResponse>() {
        @Override
        public OnProtocolResponse createFromParcel(Parcel in) {
            return null;
        }

        @Override
        public OnProtocolResponse[] newArray(int size) {
            return new OnProtocolResponse[size];
        }
    };
}
