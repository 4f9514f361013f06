/*
 * Callbacks a video player can report across playback: preparation, first render, size and stream
 * changes, seeking, buffering, play and pause, completion, errors and release.
 */
package com.jalrelor.huisanqin.tik.videoview;

import com.jalrelor.huisanqin.bean.TikBean;

//视频播放回调监听
public interface VideoPlayListener {
    void onPrepare();

    void onPrepared();

    void onNeedCover();

    void onVideoSizeChanged(int width, int height);

    void onRenderStart();

    void onFetchVideoModel(int type, int result);

    void onStreamChanged(int type);

    void onVideoSeekStart(int curPostion);

    void onVideoSeekComplete(boolean isSeekSuc);

    /**
     * Passes back the TikBean item that failed together with the playback engine's error object.
     */
    void onError(TikBean item, com.ss.ttvideoengine.utils.Error error);

    void onCallPlay();

    void onVideoPlay();

    void onBufferStart();

    void onBufferEnd();

    void onBufferingUpdate(int percent);

    void onVideoCompleted();

    void onVideoPause();

    void onVideoPreRelease();

    void onVideoReleased();

}
