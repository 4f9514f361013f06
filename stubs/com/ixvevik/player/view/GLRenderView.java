/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: the GL view that
 * the VR view draws on; nothing is drawn.
 */
package com.ixvevik.player.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;

public class GLRenderView extends GLSurfaceView implements RenderView {

    public GLRenderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return false;
    }

    @Override
    public void setVideoSize(int width, int height) {
    }

    @Override
    public void setVideoSampleAspectRatio(int sarNum, int sarDen) {
    }

    @Override
    public void setVideoRotation(int degree) {
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
    }

    @Override
    public void addRenderCallback(RenderViewCallback callback) {
    }

    @Override
    public void removeRenderCallback(RenderViewCallback callback) {
    }
}
