/*
 * Delivers an UrlBitmapTask result: the loaded bitmap if present, otherwise the cached fallback
 * when it was requested and exists; in any other case the listener is not called.
 */
package com.cmic.cmlife.common.util.imageutil;

import android.graphics.Bitmap;

class UrlBitmapPostTask implements Runnable {
    final UrlBitmapTask owner;
    final Bitmap result;

    UrlBitmapPostTask(UrlBitmapTask owner, Bitmap result) {
        this.owner = owner;
        this.result = result;
    }

    public void run() {
        if (result != null) {
            owner.listener.onBitmapLoaded( owner.url, result);
        } else if (owner.useAltFallback && owner.altBitmap != null) {
            owner.listener.onBitmapLoaded(owner.url, owner.altBitmap);
        }
    }
}
