package com.obvalin.rongfly.ui.video;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.obvalin.androidbase.utils.log.LogObvalin;

/**
 * Plays the recorded video on MVideoPlayerSurfaceView's surface: prepared once the surface is
 * there, then play and pause, with the listener told of each step and of the progress.
 */
public class SurfaceVideoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "RF_Session_SurfaceVideoPlayer";

    public interface VideoPlayerListener {
        void onPlayCompleted(int position);

        void onPlayPaused();

        void onPlayPrepared();

        void onPlayStarted();

        void onPlayProgress(int progress);

        void onVideoSizeChanged(int videoWidth, int videoHeight);
    }

    private final SurfaceHolder holder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoPlayerListener listener;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playWhenPrepared;

    public SurfaceVideoPlayer(SurfaceHolder holder) {
        this.holder = holder;
    }

    public void setPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    /** Opens the file on the surface (called once the surface is created). */
    void prepare(String path) {
        release();
        if (path == null) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogObvalin.e(TAG, "prepare " + path + ": " + e);
            release();
        }
    }

    public void play() {
        if (mediaPlayer == null) {
            return;
        }
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        mediaPlayer.start();
        if (listener != null) {
            listener.onPlayStarted();
        }
        handler.post(progress);
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progress);
            if (listener != null) {
                listener.onPlayPaused();
            }
        }
    }

    void release() {
        handler.removeCallbacks(progress);
        prepared = false;
        playWhenPrepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                if (listener != null) {
                    listener.onPlayProgress(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, 100);
            }
        }
    };

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (listener != null) {
            listener.onPlayPrepared();
        }
        if (playWhenPrepared) {
            playWhenPrepared = false;
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progress);
        if (listener != null) {
            listener.onPlayCompleted(mp.getCurrentPosition());
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (listener != null) {
            listener.onVideoSizeChanged(width, height);
        }
    }
}
