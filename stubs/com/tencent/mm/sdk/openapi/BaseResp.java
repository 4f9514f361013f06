/*
 * Stand-in for the WeChat SDK's old open API (com.tencent.mm.sdk.openapi), which no registry serves:
 * the share service is not rebuilt. Only the members that the app calls stand here.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
