/*
 * Retrofit service with a single POST that sends a device-binding request body and emits the
 * server's BaseResponseData through an RxJava Observable.
 */
package com.cmic.cmlife.model.message;

import com.cmic.cmlife.model.common.BaseResponseData;
import com.cmic.cmlife.model.message.bean.DeviceBindRequestBody;
import com.cmic.common.http.base.JsonResponseMarker;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeviceBindApi {
    @JsonResponseMarker
    @POST("/AppClientServer/service/v6c/message/devicebind")
    Observable<BaseResponseData> deviceBind(@Body DeviceBindRequestBody body);
}
