/*
 * Stand-in for the VoWiFi native media engine (com.ultrapower.umcs), which no registry serves and
 * which needs its native library: its renderers are plain views that show no media. Only the
 * members that the app calls.
 */
package com.ultrapower.umcs.video;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

public class ViERenderer {
    private static TextureView localRenderer;

    public static SurfaceView CreateRemoteRenderer(Context context, boolean useOpenGL) {
        return new SurfaceView(context);
    }

    public static TextureView CreateLocalRenderer(Context context) {
        localRenderer = new TextureView(context);
        return localRenderer;
    }

    public static TextureView GetLocalRenderer() {
        return localRenderer;
    }
}
