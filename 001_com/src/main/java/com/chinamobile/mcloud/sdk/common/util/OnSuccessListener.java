package com.chinamobile.mcloud.sdk.common.util;

/** Called once what was asked for has been done. */
public interface OnSuccessListener {
    void onSuccess();
}
