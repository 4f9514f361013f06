package com.huawei.mcs.api.patch;

/**
 * The request types of IHttpRequest.getType().
 */
public interface HttpConstant {
    int TYPE_COMMON = 0;
    int TYPE_UPLOAD = 1;
    int TYPE_DOWNLOAD = 2;
}
