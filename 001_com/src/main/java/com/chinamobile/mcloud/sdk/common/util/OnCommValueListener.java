package com.chinamobile.mcloud.sdk.common.util;

/** Receives the value that a request gives when it succeeds. */
public interface OnCommValueListener<T> {
    void onResult(T value);
}
