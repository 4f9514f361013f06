/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with the views of
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, some under the
 * short names of the build it was made against, and play nothing.
 */
package com.shuyu.gsyvideoplayer.listener;

/** Hears the player's events: a small window, fullscreen quit and enter, playback events. */
public interface VideoAllCallBack {
    void a(String url, Object... objects);

    void f(String url, Object... objects);

    void j(String url, Object... objects);

    void m(String url, Object... objects);

    void x(String url, Object... objects);
}
