/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with the views of
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, some under the
 * short names of the build it was made against, and play nothing.
 */
package com.shuyu.gsyvideoplayer;

/** The video manager: one player at a time, with the view that listens to it. */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private int lastState;
    private Object listener;
    private Object lastListener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Pauses the current video. */
    public static void onPause() {
        INSTANCE.lastState = 5;
    }

    /** Releases every player. */
    public static void releaseAllVideos() {
        INSTANCE.listener = null;
        INSTANCE.lastListener = null;
        INSTANCE.lastState = 0;
    }

    /** The state of the current player. */
    public int getLastState() {
        return lastState;
    }

    /** The view that listened before. */
    public Object lastListener() {
        return lastListener;
    }

    /** The current media player; null while nothing plays. */
    public tv.danmaku.ijk.media.player.IMediaPlayer getPlayer() {
        return null;
    }

    /** Releases the current media player. */
    public void releaseMediaPlayer() {
        lastState = 0;
    }

    /** Sets the view that listens to the current player. */
    public void setListener(Object listener) {
        this.listener = listener;
    }

    /** Sets the view that listened before. */
    public void setLastListener(Object lastListener) {
        this.lastListener = lastListener;
    }
}
