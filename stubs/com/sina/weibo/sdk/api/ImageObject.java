/*
 * Stand-in for the Weibo SDK's picture of a share (see com.sina.weibo.sdk.WbSdk).
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }
}
