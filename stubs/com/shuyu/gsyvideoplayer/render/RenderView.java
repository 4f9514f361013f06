/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with the views of
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, some under the
 * short names of the build it was made against, and play nothing.
 */
package com.shuyu.gsyvideoplayer.render;

import android.graphics.Matrix;

/** The surface that shows the video: its size, transform and rotation. */
public class RenderView {
    private int width;
    private int height;
    private int rotation;
    private Matrix transform;

    public int h() {
        return width;
    }

    public int c() {
        return height;
    }

    public void s(Matrix matrix) {
        transform = matrix;
    }

    public void j() {
    }

    public void l() {
    }

    public void r(int rotation) {
        this.rotation = rotation;
    }

    public int e() {
        return rotation;
    }
}
