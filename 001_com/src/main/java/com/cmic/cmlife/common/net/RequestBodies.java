/*
 * Turns any object into an OkHttp request body holding its JSON from JsonUtil, typed
 * application/json with UTF-8.
 */
package com.cmic.cmlife.common.net;

import com.cmic.common.tool.data.android.JsonUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @des okhttp 构建RequestBody
 */

public class RequestBodies {

    public static RequestBody toJsonBody(Object entity) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), JsonUtil.toJson(entity));
    }

}
