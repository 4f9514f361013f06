/*
 * Receives the result of a portrait lookup: an error code or a path.
 */
package com.obvalin.rongfly.core.modules.portrait;

public interface IPortraitCallBack {
    void onGetPortraitFailure(int errorCode);

    void onGetPortraitSuccess(String path);
}
