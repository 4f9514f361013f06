package com.obvalin.rongfly.utils.bitmap.fresco;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.drawee.backends.pipeline.Fresco;

/** Frees the image pipeline's memory caches when the system asks the app to trim its memory. */
class MediaScanCompletedListener implements MemoryTrimmable {

    @Override
    public void trim(MemoryTrimType trimType) {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }
}
