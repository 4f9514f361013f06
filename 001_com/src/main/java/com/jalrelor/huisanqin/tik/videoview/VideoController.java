/*
 * Declares the operations a video player exposes: play and pause, rendering surface, seeking,
 * state and size queries, muting, release and reset, plus access to the TikBean item it plays.
 */
package com.jalrelor.huisanqin.tik.videoview;

import android.view.Surface;

import com.jalrelor.huisanqin.bean.TikBean;

public interface VideoController {
    void play();
    void pause();
    void setSurface(Surface surface);
    void seekTo(int msec);
    boolean isPlaying();
    boolean isPaused();
    boolean  isLooping();
    int getDuration();
    int getWatchedDuration();//获得当前观看时长
    int getCurrentPlaybackTime();
    int getVideoWidth();
    int getVideoHeight();
    void mute();
    void release();
    TikBean getTik();
    void reset();
}
