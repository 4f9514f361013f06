/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with the views of
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, some under the
 * short names of the build it was made against, and play nothing.
 */
package com.shuyu.gsyvideoplayer.render;

import android.graphics.Matrix;

/** The surface that shows the video: its size, transform and rotation. */
public class GSYRenderView {
    private int width;
    private int height;
    private int rotation;
    private Matrix transform;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setTransform(Matrix matrix) {
        transform = matrix;
    }

    public void invalidate() {
    }

    public void requestLayout() {
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }
}
