/*
 * Passes a VideoFrameTask's frame to its listener; a null frame, from a failed retrieval, is
 * dropped without a callback.
 */
package com.cmic.cmlife.common.util.imageutil;

import android.graphics.Bitmap;

class VideoFramePostTask implements Runnable {
    final VideoFrameTask owner;
    final Bitmap frame;

    VideoFramePostTask(VideoFrameTask owner, Bitmap frame){
        this.owner = owner;
        this.frame = frame;
    }

    public void run() {
        if (this.frame != null) {
            owner.listener.onBitmapLoaded(owner.url, this.frame);
        }
    }
}
