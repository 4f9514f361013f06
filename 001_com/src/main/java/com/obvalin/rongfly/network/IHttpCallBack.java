/*
 * Receives a request's outcome: onSuccess with status, headers and body, or onFailure with a code.
 */
package com.obvalin.rongfly.network;

import java.util.Map;

public abstract class IHttpCallBack<T> {
    public abstract void onSuccess(int code, Map<String, String> responseHeader, T body);

    public abstract void onFailure(int code);

    public void onStart() {

    }

    public void onFinish() {

    }

}
