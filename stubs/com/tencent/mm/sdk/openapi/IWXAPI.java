/*
 * Stand-in for the WeChat SDK's old open API (com.tencent.mm.sdk.openapi), which no registry serves:
 * the share service is not rebuilt. Only the members that the app calls stand here.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}
