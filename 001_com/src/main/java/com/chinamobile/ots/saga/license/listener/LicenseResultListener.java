package com.chinamobile.ots.saga.license.listener;

/**
 * Receives the licence server's answer to one request, with its HTTP status.
 */
public interface LicenseResultListener {
    void onSuccess(int statusCode, String result);

    void onFailure(String message);
}
