/*
 * Runs in the background for loadVideoFrameAsync: it gets one frame with the blocking
 * getVideoFrame, then posts a VideoFramePostTask holding this task and the frame, which reaches
 * the listener only when non-null.
 */
package com.cmic.cmlife.common.util.imageutil;

import android.graphics.Bitmap;

import com.cmic.common.tool.data.android.ThreadUtil;

class VideoFrameTask implements Runnable {
    final String url;
    final ImageLoadHelper.OnBitmapLoadedListener listener;

    VideoFrameTask(String url, ImageLoadHelper.OnBitmapLoadedListener listener){
        this.url = url;
        this.listener = listener;
    }

    public void run() {
        Bitmap videoFrame = ImageLoadHelper.getVideoFrame(url);
        ThreadUtil.postToMainThread(new VideoFramePostTask(this, videoFrame));
    }
}
