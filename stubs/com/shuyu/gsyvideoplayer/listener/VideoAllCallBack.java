/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with the views of
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, some under the
 * short names of the build it was made against, and play nothing.
 */
package com.shuyu.gsyvideoplayer.listener;

/** Hears the player's events: a small window, fullscreen quit and enter, playback events. */
public interface VideoAllCallBack {
    void onEnterSmallWidget(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onClickStopFullscreen(String url, Object... objects);

    void onQuitSmallWidget(String url, Object... objects);

    void onClickStop(String url, Object... objects);
}
