/*
 * Delivers an ImageLoadTask's non-GIF result: a bitmap goes to the success listener, and a null
 * result goes to the failure listener when one was given.
 */
package com.cmic.cmlife.common.util.imageutil;

import android.graphics.Bitmap;

class BitmapResultTask implements Runnable {
    final ImageLoadTask owner;
    final Bitmap result;

    BitmapResultTask(ImageLoadTask owner, Bitmap result) {
        this.owner = owner;
        this.result = result;
    }

    public void run() {
        if (result != null) {
            owner.listener.onBitmapLoaded(owner.url, result);
        } else if (owner.failedListener != null) {
            owner.failedListener.onLoadFailed();
        }
    }

}
