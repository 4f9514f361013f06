/*
 * Delivers an ImageLoadTask's GIF frame to the success listener; a null frame is dropped, and the
 * failure listener is never called here.
 */
package com.cmic.cmlife.common.util.imageutil;

import android.graphics.Bitmap;

class GifResultTask implements Runnable {
    final ImageLoadTask owner;
    final Bitmap result;
    GifResultTask(ImageLoadTask owner, Bitmap result) {
        this.owner = owner;
        this.result = result;
    }

    public void run() {
        if (result != null) {
            owner.listener.onBitmapLoaded(owner.url, result);
        }
    }
}
