/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project and the SDK views in the tree call. No video is decoded or drawn.
 */
package com.ixvevik.player.view;

import android.graphics.SurfaceTexture;
import android.view.View;

import com.ixvevik.player.IMGPlayer;

/** The view a video is drawn on, and its surface. */
public interface RenderView {

    View getView();

    boolean shouldWaitForResize();

    void setVideoSize(int width, int height);

    void setVideoSampleAspectRatio(int sarNum, int sarDen);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);

    void addRenderCallback(RenderViewCallback callback);

    void removeRenderCallback(RenderViewCallback callback);

    interface ISurfaceHolder {
        RenderView getRenderView();

        SurfaceTexture getSurfaceTexture();

        void bindToMediaPlayer(IMGPlayer player);

        void bindToEffectRenderer(EffectRenderer renderer);
    }

    interface RenderViewCallback {
        void onSurfaceCreated(ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(ISurfaceHolder holder);
    }
}
