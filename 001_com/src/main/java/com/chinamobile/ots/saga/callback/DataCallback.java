/*
 * Callback contract for a response's status code, body text, and headers.
 */
package com.chinamobile.ots.saga.callback;

import java.util.Map;

public interface DataCallback {

    void onCode(int code);

    void onData(String data);

    void onHeaders(Map headers);
}
