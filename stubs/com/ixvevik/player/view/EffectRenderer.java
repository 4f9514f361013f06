/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project and the SDK views in the tree call. No video is decoded or drawn.
 */
package com.ixvevik.player.view;

/** Picture effects drawn over the video's texture. */
public interface EffectRenderer {

    void setSurfaceSize(int width, int height);

    boolean setSharpnessLevel(int level);

    boolean setBrightnessLevel(int level);

    boolean setContrastLevel(int level);

    boolean setSaturationLevel(int level);

    void set3DMode(boolean is3DMode);

    void getSnapshotAsync(int width, int height, IMGVideoView.ISnapShotListener listener);

    void release();
}
