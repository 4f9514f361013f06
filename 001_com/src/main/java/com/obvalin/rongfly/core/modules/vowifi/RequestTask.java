package com.obvalin.rongfly.core.modules.vowifi;

import java.net.HttpURLConnection;

/**
 * One call to the VoWiFi server, run on the helper's background thread: the connection is
 * opened with the body, then the reply is read and handed to the caller's result. A connection
 * that can't be opened is reported as -502.
 */
class RequestTask implements Runnable {
    private final RFVoWifiHttpHelper helper;
    private final RFVoWifiHttpHelper.RequestAction httpAction;
    private final String url;
    private final String content;
    private final RFVoWifiHttpHelper.OnHttpResult onHttpResult;

    RequestTask(RFVoWifiHttpHelper helper, RFVoWifiHttpHelper.RequestAction httpAction, String url, String content,
                RFVoWifiHttpHelper.OnHttpResult onHttpResult) {
        this.helper = helper;
        this.httpAction = httpAction;
        this.url = url;
        this.content = content;
        this.onHttpResult = onHttpResult;
    }

    @Override
    public void run() {
        HttpURLConnection connection = helper.openConnection2(url, content, httpAction);
        if (connection == null) {
            if (onHttpResult != null) {
                onHttpResult.onHttpResponse(RFVoWifiHttpHelper.ResultCode.ERROR_502.code(), null);
            }
            return;
        }
        helper.doRequest(connection, onHttpResult, httpAction);
    }
}
