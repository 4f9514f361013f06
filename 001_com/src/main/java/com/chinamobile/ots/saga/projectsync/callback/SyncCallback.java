/*
 * Receives project sync results: a status code and text on success, or a message on failure.
 */
package com.chinamobile.ots.saga.projectsync.callback;

public abstract interface SyncCallback {

    public void onSuccess(int statusCode, String description);

    public void onFailure(String errorMsg);
}
