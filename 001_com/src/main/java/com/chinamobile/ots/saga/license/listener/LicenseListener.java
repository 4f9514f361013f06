package com.chinamobile.ots.saga.license.listener;

/**
 * Told how a licence request ended, with the server's answer or the reason it failed.
 */
public interface LicenseListener {
    void onSuccess(String result);

    void onFailure(String message);
}
