/*
 * Routes string-response callbacks into the owning SyncHttpClient's statusCode and responseText
 * fields.
 */
package net.jalvovia;

import com.chinamobile.ots.util.jhttp.ResponseHandler;

import java.util.Map;

/**
 * 拿字符串数据的RequestHandler实现.
 */
final class StringResponseHandler extends ResponseHandler {

    private SyncHttpClient owner;

    /**
     * Clears the owner's result fields so that values from an earlier request are not returned.
     */
    public StringResponseHandler(SyncHttpClient HttpClient) {
        super();
        this.owner = HttpClient;
        owner.statusCode = 0;
        owner.responseText = "";
    }

    @Override
    public final void onFailure(int statusCode, Map headers, String responseString) {
        owner.statusCode = statusCode;
        owner.responseText = responseString;
    }

    @Override
    public final void onFailure(Throwable e) {
        owner.responseText = e.getMessage();
    }

    @Override
    public final void onSuccess(int statusCode, Map headers, String responseString) {
        owner.statusCode = statusCode;
        owner.responseText = responseString;
    }

}
