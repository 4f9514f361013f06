/*
 * Stand-in for the Weibo SDK's text of a share (see com.sina.weibo.sdk.WbSdk).
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
    public String actionUrl;
}
