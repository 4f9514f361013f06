/*
 * Turns the base client's callback calls into calls that return the response text. Each method
 * creates a handler that writes statusCode and responseText on this instance, then returns
 * responseText once the base call returns. The result is whatever the handler has written by that
 * point.
 */
package net.jalvovia;

import com.chinamobile.ots.util.jhttp.BaseHttpClient;
import com.chinamobile.ots.util.jhttp.RequestParams;

import java.util.Map;

public class SyncHttpClient extends BaseHttpClient {

    /**
     * Stays 0 after successful downloads and thrown errors; otherwise it is set from the HTTP
     * status.
     */
    int statusCode;
    protected String responseText;


    public String downloadToFile(String url, String localPath) {
        this.download(url, new FileResponseHandler(this, localPath));
        return responseText;
    }

    public String getText(String url) {
        get(url, new StringResponseHandler(this));
        return responseText;
    }

    public String postForm(String url, RequestParams mRequestParams) {
        post(url, mRequestParams, new StringResponseHandler(this));
        return responseText;
    }

    public String postWithHeaders(String url, Map headers, RequestParams mRequestParams) {
        setHeaders(headers);
        return postForm(url, mRequestParams);
    }

    public String postWithParams(String url, Map params, RequestParams mRequestParams) {
        send(url, params, mRequestParams, new StringResponseHandler(this));
        return responseText;
    }

    /**
     * Builds request parameters that carry only the charset, for example "UTF-8", and sends params
     * through postWithParams.
     */
    public String postRaw(String url, Map params, String charset) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.setCharset(charset);
        return postWithParams(url, params, mRequestParams);
    }

}
