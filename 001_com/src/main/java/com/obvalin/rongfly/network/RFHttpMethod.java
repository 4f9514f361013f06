package com.obvalin.rongfly.network;

/**
 * Lists the request kinds doSendRequest dispatches on; getByteArray returns bytes.
 */
public enum  RFHttpMethod {
    get, post, put, delete, getByteArray
}
