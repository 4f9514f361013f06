/*
 * Runs in the background for loadBitmapWithCache: it blocks in loadBitmapSync, then posts an
 * UrlBitmapPostTask that reads this task's url, listener and fallback fields.
 */
package com.cmic.cmlife.common.util.imageutil;

import android.content.Context;
import android.graphics.Bitmap;

import com.cmic.common.tool.data.android.ThreadUtil;

class UrlBitmapTask implements Runnable {

    final Context context;
    final String url;
    final int width;
    final int height;
    final DisplayImageOptions options;
    final ImageLoadHelper.OnBitmapLoadedListener listener;
    /**
     * Both come from loadBitmapWithCache. altBitmap is the fallback already decoded on the
     * caller's thread, or null when options were null or the flag was false.
     */
    final boolean useAltFallback;
    final Bitmap altBitmap;

    UrlBitmapTask(Context context, String url,
                  int width, int height, DisplayImageOptions options,
                  ImageLoadHelper.OnBitmapLoadedListener listener, boolean useAltFallback, Bitmap altBitmap){
        this.context = context;
        this.url = url;
        this.width =width;
        this.height = height;
        this.options = options;
        this.listener = listener;
        this.useAltFallback = useAltFallback;
        this.altBitmap = altBitmap;
    }

    public void run() {
        Bitmap bitmap = ImageLoadHelper.loadBitmapSync(context, url, width, height, options);
        ThreadUtil.postToMainThread(new UrlBitmapPostTask(this, bitmap));
    }
}
