/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project and the SDK views in the tree call. No video is decoded or drawn.
 */
package com.ixvevik.player.view;

import android.graphics.SurfaceTexture;

import java.util.concurrent.CountDownLatch;

/**
 * The effect renderer: it keeps the levels that are set (no GL drawing), and releases the latch at
 * once, since it has no render thread to start.
 */
public class GLEffectRenderer implements EffectRenderer {

    private int sharpness;
    private int brightness;
    private int contrast;
    private int saturation;
    private boolean mode3D;

    public GLEffectRenderer(SurfaceTexture texture, CountDownLatch ready) {
        ready.countDown();
    }

    @Override
    public void setSurfaceSize(int width, int height) {
    }

    @Override
    public boolean setSharpnessLevel(int level) {
        sharpness = level;
        return true;
    }

    @Override
    public boolean setBrightnessLevel(int level) {
        brightness = level;
        return true;
    }

    @Override
    public boolean setContrastLevel(int level) {
        contrast = level;
        return true;
    }

    @Override
    public boolean setSaturationLevel(int level) {
        saturation = level;
        return true;
    }

    @Override
    public void set3DMode(boolean is3DMode) {
        mode3D = is3DMode;
    }

    @Override
    public void getSnapshotAsync(int width, int height, IMGVideoView.ISnapShotListener listener) {
        if (listener != null) {
            listener.onSnapShot(null);
        }
    }

    @Override
    public void release() {
    }
}
