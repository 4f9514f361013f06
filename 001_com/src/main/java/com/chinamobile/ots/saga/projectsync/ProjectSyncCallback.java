/*
 * Turns async HTTP events into SyncCallback calls for project sync requests, keeping the last
 * status code and result text in fields. Failures are prefixed and forwarded. A successful body is
 * logged as received, decrypted with the same base URL value the request started with, and then
 * passed on with its status code.
 */
package com.chinamobile.ots.saga.projectsync;

import com.chinamobile.ots.util.jhttp.ResponseHandler;

import java.util.List;
import java.util.Map;

import app.log.LogManager;
import app.util.StringUtils2;

import com.chinamobile.ots.saga.projectsync.callback.SyncCallback;

public final class ProjectSyncCallback extends ResponseHandler {
    private SyncCallback callback = null;
    private String baseUrl;
    private int statusCode;
    private String result;

    public ProjectSyncCallback(String baseUrl, SyncCallback syncProjectListener) {
        this.baseUrl = baseUrl;
        this.callback = syncProjectListener;
    }

    @Override
    public final void onFailure(int statusCode, Map<String, List<String>> map, String content) {
        this.statusCode = statusCode;
        this.result = "errotMsg content: " + content;
        if (this.callback != null) {
            this.callback.onFailure(this.result);
        }

    }

    @Override
    public final void onFailure(Throwable error) {
        // A thrown error leaves statusCode at its previous value, which is zero if no response has
        // arrived yet.
        this.result = "errotMsg Throwable: " + error.getMessage();
        if (this.callback != null) {
            this.callback.onFailure(this.result);
        }

    }

    @Override
    public final void onSuccess(int statusCode, Map<String, List<String>> map, String content) {
        this.statusCode = statusCode;
        // A null body becomes an empty string, so both the log line and decrypt receive a non-null
        // value.
        this.result = content == null?"":content;
        LogManager.log("","111----syncproject---result---->"+this.result);
        this.result = StringUtils2.decrypt(baseUrl,this.result);
        if (this.callback != null) {
            this.callback.onSuccess(this.statusCode, this.result);
        }

    }
}
