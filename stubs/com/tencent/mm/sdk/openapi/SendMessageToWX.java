/*
 * Stand-in for the WeChat SDK's old open API (com.tencent.mm.sdk.openapi), which no registry serves:
 * the share service is not rebuilt. Only the members that the app calls stand here.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public WXMediaMessage message;
        public int scene;
    }
}
