/*
 * Stand-in for the Weibo SDK's web page share (see com.sina.weibo.sdk.WbSdk).
 */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
