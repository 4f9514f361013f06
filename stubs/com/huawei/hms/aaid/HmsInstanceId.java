/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms.aaid), which no registry serves: the push
 * token of HMS Core. HMS Core is not on this device, so each call fails with ApiException.
 */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    /** HMS Core's status code for "service missing". */
    public static final int SERVICE_MISSING = 907135000;

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(SERVICE_MISSING, "HMS Core is not available");
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        throw new ApiException(SERVICE_MISSING, "HMS Core is not available");
    }
}
