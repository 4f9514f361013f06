/*
 * Stand-in for the Weibo SDK's media part of a share (see com.sina.weibo.sdk.WbSdk): its id, title,
 * description, link and thumbnail.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }
}
