package com.jalrelor.huisanqin.tik.videoview;

import android.content.Context;
import android.view.Surface;

import com.jalrelor.huisanqin.bean.TikBean;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.source.DirectUrlSource;
import com.ss.ttvideoengine.utils.Error;

/**
 * Plays one short video through the Volcengine engine: the video's URL as a direct source (cached
 * under the MD5 of the URL, as the preload strategy keys it), looping, with the engine's events
 * handed to the video view's listener.
 */
public class VOLCVideoController implements VideoController {
    /** The engine option that turns on its data loader. */
    private static final int OPTION_DATALOADER = 160;

    private final TikBean tik;
    private final VideoPlayListener listener;
    private TTVideoEngine engine;
    private boolean paused;
    private long playStart;
    private int watched;

    public VOLCVideoController(Context context, TikBean tik, VideoPlayListener listener) {
        this.tik = tik;
        this.listener = listener;
        engine = new TTVideoEngine(context, 0);
        configEngine(engine);
        engine.setStrategySource(new DirectUrlSource.Builder().setVid(tik.getVideoId())
                .addItem(new DirectUrlSource.UrlItem.Builder().setUrl(tik.getVideoUrl())
                        .setCacheKey(TTVideoEngine.computeMD5(tik.getVideoUrl())).build())
                .build());
        engine.setLooping(true);
        engine.setVideoEngineListener(new TTVideoEngine.VideoEngineListener() {
            @Override
            public void onPlaybackStateChanged(TTVideoEngine e, int playbackState) {
                if (playbackState == TTVideoEngine.PLAYBACK_STATE_PLAYING) {
                    listener.onVideoPlay();
                } else if (playbackState == TTVideoEngine.PLAYBACK_STATE_PAUSED) {
                    listener.onVideoPause();
                }
            }

            @Override
            public void onError(Error error) {
                listener.onError(VOLCVideoController.this.tik, error);
            }
        });
    }

    /** The options every engine of the feed plays with. */
    public static void configEngine(TTVideoEngine engine) {
        engine.setIntOption(OPTION_DATALOADER, 1);
    }

    @Override
    public void play() {
        if (engine == null) {
            return;
        }
        paused = false;
        playStart = System.currentTimeMillis();
        listener.onCallPlay();
        engine.play();
    }

    @Override
    public void pause() {
        if (engine == null) {
            return;
        }
        paused = true;
        if (playStart != 0) {
            watched += (int) (System.currentTimeMillis() - playStart);
            playStart = 0;
        }
        engine.pause();
    }

    @Override
    public void setSurface(Surface surface) {
        if (engine != null) {
            engine.setSurface(surface);
        }
    }

    @Override
    public void seekTo(int msec) {
        if (engine != null) {
            listener.onVideoSeekStart(getCurrentPlaybackTime());
            engine.seekTo(msec);
        }
    }

    @Override
    public boolean isPlaying() {
        return engine != null && engine.getPlaybackState() == TTVideoEngine.PLAYBACK_STATE_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isLooping() {
        return engine != null && engine.isLooping();
    }

    @Override
    public int getDuration() {
        return engine == null ? 0 : engine.getDuration();
    }

    @Override
    public int getWatchedDuration() {
        return watched;
    }

    @Override
    public int getCurrentPlaybackTime() {
        return engine == null ? 0 : engine.getCurrentPlaybackTime();
    }

    @Override
    public int getVideoWidth() {
        return engine == null ? 0 : engine.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return engine == null ? 0 : engine.getVideoHeight();
    }

    @Override
    public void mute() {
        if (engine != null) {
            engine.setIsMute(true);
        }
    }

    @Override
    public void release() {
        if (engine == null) {
            return;
        }
        listener.onVideoPreRelease();
        engine.release();
        engine = null;
        listener.onVideoReleased();
    }

    @Override
    public TikBean getTik() {
        return tik;
    }

    @Override
    public void reset() {
        if (engine != null) {
            engine.stop();
            paused = false;
            watched = 0;
        }
    }
}
