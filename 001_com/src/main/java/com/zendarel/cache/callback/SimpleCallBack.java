package com.zendarel.cache.callback;

import com.zendarel.cache.exception.ApiException;

/**
 * Told of a ring server request on the main thread: its start, its result or failure, and its end.
 */
public abstract class SimpleCallBack<T> {

    public void onStart() {
    }

    public abstract void onSuccess(T t);

    public abstract void onError(ApiException e);

    public void onFinished(boolean success) {
    }
}
