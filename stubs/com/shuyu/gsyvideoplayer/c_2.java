/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with the views of
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, some under the
 * short names of the build it was made against, and play nothing.
 */
package com.shuyu.gsyvideoplayer;

/** The video manager: one player at a time, with the view that listens to it. */
public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    private int lastState;
    private Object listener;
    private Object lastListener;

    public static c_2 a() {
        return INSTANCE;
    }

    /** Pauses the current video. */
    public static void c() {
        INSTANCE.lastState = 5;
    }

    /** Releases every player. */
    public static void b() {
        INSTANCE.listener = null;
        INSTANCE.lastListener = null;
        INSTANCE.lastState = 0;
    }

    /** The state of the current player. */
    public int j() {
        return lastState;
    }

    /** The view that listened before. */
    public Object t() {
        return lastListener;
    }

    /** The current media player; null while nothing plays. */
    public tv.danmaku.ijk.media.player.IMediaPlayer x() {
        return null;
    }

    /** Releases the current media player. */
    public void B() {
        lastState = 0;
    }

    /** Sets the view that listens to the current player. */
    public void C(Object listener) {
        this.listener = listener;
    }

    /** Sets the view that listened before. */
    public void A(Object lastListener) {
        this.lastListener = lastListener;
    }
}
