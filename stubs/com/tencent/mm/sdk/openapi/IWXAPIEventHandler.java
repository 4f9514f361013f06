/*
 * Stand-in for the WeChat SDK's old open API (com.tencent.mm.sdk.openapi), which no registry serves:
 * the share service is not rebuilt. Only the members that the app calls stand here.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
