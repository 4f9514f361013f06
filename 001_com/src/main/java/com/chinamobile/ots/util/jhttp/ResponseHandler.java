package com.chinamobile.ots.util.jhttp;

import java.util.List;
import java.util.Map;

/**
 * Receives a text response: a 2xx status goes to onSuccess with the body, any other status to
 * onFailure with the body, and a request that could not be made to onFailure(Throwable).
 */
public abstract class ResponseHandler {
    public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, String content);

    public abstract void onFailure(int statusCode, Map<String, List<String>> headers, String content);

    public abstract void onFailure(Throwable error);
}
