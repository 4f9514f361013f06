/*
 * Runs in the background for loadImageWithFallback: it picks the GIF or plain bitmap loader by url
 * suffix and blocks on it. It then posts a GifResultTask or BitmapResultTask that carries this
 * task, so they can read its url and listeners.
 */
package com.cmic.cmlife.common.util.imageutil;

import android.content.Context;
import android.graphics.Bitmap;

import com.cmic.common.tool.data.android.ThreadUtil;

class ImageLoadTask implements Runnable {
    /**
     * Never null or empty when built by loadImageWithFallback, which run relies on when it calls
     * toLowerCase.
     */
    final String url;
    final Context context;
    final int width;
    final int height;
    final DisplayImageOptions options;
    final ImageLoadHelper.OnBitmapLoadedListener listener;
    /**
     * May be null; only BitmapResultTask reads it, and only for a null result.
     */
    final ImageLoadHelper.OnLoadFailedListener failedListener;

    ImageLoadTask(String url,
                  Context context, int width, int height, DisplayImageOptions options,
                  ImageLoadHelper.OnBitmapLoadedListener listener, ImageLoadHelper.OnLoadFailedListener failedListener) {
        this.url = url;
        this.context = context;
        this.width = width;
        this.height = height;
        this.options = options;
        this.listener = listener;
        this.failedListener = failedListener;
    }

    public void run() {
        // The suffix check ignores case, so "A.GIF" also takes the GIF path. Each result is handed
        // to the main thread.
        if (url.toLowerCase().endsWith(".gif")) {
            Bitmap gifFrame = ImageLoadHelper.loadGifFrame(context, url, this.width, this.height, options);
            ThreadUtil.postToMainThread(new GifResultTask(this, gifFrame));
        } else {
            Bitmap bitmap = ImageLoadHelper.loadBitmapSync(context, url, this.width, this.height, options);
            ThreadUtil.postToMainThread(new BitmapResultTask(this, bitmap));
        }
    }
}
