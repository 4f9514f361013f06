package com.obvalin.rongfly.ui.session.view;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

/**
 * A MediaPlayer for a chat's short video: setDataSource prepares the file in the background
 * (onPlayPre with its length, its size), play starts it once prepared, and the listener hears
 * each change and the end.
 */
public class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

    public interface MediaPlayerListener {
        void onPlayPre(int time);

        void onPlayError(Exception e);

        void onPlayStart();

        void onPlayPause();

        void onPlayStop();

        void onPlaying(int currentPosition);

        void onPlayFinish();

        void onPlayVideoSizeChanged(int width, int height);
    }

    private final MediaPlayer player = new MediaPlayer();
    private MediaPlayerListener listener;
    private boolean prepared;
    private boolean playWhenPrepared;
    private Surface surface;

    public MediaPlayerWrapper() {
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnVideoSizeChangedListener(this);
    }

    public void setPlayerListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setDataSource(String path) {
        prepared = false;
        playWhenPrepared = false;
        try {
            player.reset();
            player.setDataSource(path);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.onPlayError(e);
            }
        }
    }

    public void setSurface(SurfaceTexture texture) {
        if (surface != null) {
            surface.release();
        }
        surface = texture == null ? null : new Surface(texture);
        player.setSurface(surface);
    }

    public void play() {
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        if (!player.isPlaying()) {
            player.start();
            if (listener != null) {
                listener.onPlayStart();
            }
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
            if (listener != null) {
                listener.onPlayPause();
            }
        }
    }

    /** Pauses at once, on the caller's thread, as pause does. */
    public void pauseSync() {
        pause();
    }

    public void stop() {
        playWhenPrepared = false;
        if (prepared) {
            player.stop();
            prepared = false;
            if (listener != null) {
                listener.onPlayStop();
            }
        }
        player.reset();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (listener != null) {
            listener.onPlayPre(mp.getDuration());
        }
        if (playWhenPrepared) {
            playWhenPrepared = false;
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onPlaying(mp.getCurrentPosition());
            listener.onPlayFinish();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        if (listener != null) {
            listener.onPlayError(new IllegalStateException("media player error " + what + "/" + extra));
        }
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (listener != null) {
            listener.onPlayVideoSizeChanged(width, height);
        }
    }
}
