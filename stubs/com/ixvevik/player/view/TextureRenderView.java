/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project and the SDK views in the tree call. No video is decoded or drawn.
 */
package com.ixvevik.player.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import com.ixvevik.player.IMGPlayer;

import java.util.ArrayList;
import java.util.List;

/** A TextureView render view: its callbacks follow the texture's life. */
public class TextureRenderView extends TextureView implements RenderView, TextureView.SurfaceTextureListener {

    private final List<RenderViewCallback> callbacks = new ArrayList<>();
    private final Holder holder = new Holder();

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public ISurfaceHolder getSurfaceHolder() {
        return holder;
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
        setRotation(degree);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
    }

    @Override
    public void addRenderCallback(RenderViewCallback callback) {
        callbacks.add(callback);
        if (getSurfaceTexture() != null) {
            callback.onSurfaceCreated(holder, getWidth(), getHeight());
        }
    }

    @Override
    public void removeRenderCallback(RenderViewCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        for (RenderViewCallback callback : new ArrayList<>(callbacks)) {
            callback.onSurfaceCreated(holder, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        for (RenderViewCallback callback : new ArrayList<>(callbacks)) {
            callback.onSurfaceChanged(holder, 0, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        for (RenderViewCallback callback : new ArrayList<>(callbacks)) {
            callback.onSurfaceDestroyed(holder);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private class Holder implements ISurfaceHolder {
        @Override
        public RenderView getRenderView() {
            return TextureRenderView.this;
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            return TextureRenderView.this.getSurfaceTexture();
        }

        @Override
        public void bindToMediaPlayer(IMGPlayer player) {
        }

        @Override
        public void bindToEffectRenderer(EffectRenderer renderer) {
        }
    }
}
