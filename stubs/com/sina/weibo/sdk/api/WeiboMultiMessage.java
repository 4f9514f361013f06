/*
 * Stand-in for the Weibo SDK's share message, text and picture (see com.sina.weibo.sdk.WbSdk).
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public BaseMediaObject mediaObject;
}
