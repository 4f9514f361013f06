package com.obvalin.rongfly.utils.bitmap.fresco;

import android.graphics.drawable.Animatable;
import android.os.SystemClock;

import com.facebook.drawee.controller.BaseControllerListener;
import com.obvalin.androidbase.utils.log.LogObvalin;

/**
 * The load listener of an InstrumentedDraweeView: logs how long each image of the view took from
 * its request to its final image, or to its failure.
 */
class CoreBridge extends BaseControllerListener<Object> {

    private static final String TAG = "RF_Utils_InstrumentedDraweeView";
    private final InstrumentedDraweeView view;
    private long submitted;

    CoreBridge(InstrumentedDraweeView view) {
        this.view = view;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        submitted = SystemClock.uptimeMillis();
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        LogObvalin.d(TAG, "image " + id + " of " + view + " shown after " + (SystemClock.uptimeMillis() - submitted) + " ms");
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        LogObvalin.e(TAG, "image " + id + " of " + view + " failed after " + (SystemClock.uptimeMillis() - submitted) + " ms", throwable);
    }
}
