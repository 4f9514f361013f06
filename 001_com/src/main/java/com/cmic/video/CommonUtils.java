/*
 * Static helpers used by the video code: a device-type equality check, main-thread dispatch, null
 * tests and dp-to-pixel conversion through the application held by VideoApp.
 */
package com.cmic.video;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

import org.fourthline.cling.model.meta.b;
import org.fourthline.cling.model.types.k;
import org.fourthline.cling.model.types.x;

public class CommonUtils {
    private static final k MEDIA_RENDERER_TYPE = new x("MediaRenderer");
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final HashMap<String, WeakReference<Runnable>> runnableCache = new HashMap<>();

    public static boolean isMediaRenderer(b device){
        return Objects.equals(device.c(), MEDIA_RENDERER_TYPE);
    }

    public static void runOnMainThread(Runnable runnable){
        // On the main thread the runnable runs at once, inside this call. From any other thread it
        // is queued and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {

            mainHandler.post(runnable);
        }
    }

    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }


    public static int dp2px(float dpValue) {
        // VideoApp.init must have run first, because getApplication is null before it. For
        // example, 200 dp at density 2.75 rounds to 550 px.
        float scale = VideoApp.getInstance().getApplication().getResources().getDisplayMetrics().density;
        return  Math.round(dpValue * scale);
    }
}
