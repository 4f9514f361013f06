/*
 * Plays a video through MediaPlayerWrapper onto this TextureView and reports playback to a
 * PlayerListener. The usual order is setPath, then startPlay, which sets the data source. Once the
 * surface exists, an idle-time PrePlayTask starts playback. The first frame drawn after the player
 * signals it is prepared posts FrameUpdateTask, which tells the listener that playback started. At
 * the end, playback either restarts for looped play or reports the finish; stopPlay, hiding the
 * view with GONE, or losing the surface stops the player.
 */
package com.obvalin.rongfly.ui.session.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.obvalin.androidbase.utils.log.LogObvalin;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SmartVideoView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayerWrapper.MediaPlayerListener
{

    public static interface PlayerListener
    {

        public abstract void onPlayError(Exception ex);

        public abstract boolean onPlayStart();

        public abstract void onPlayFinish();

        public abstract void onPlayReStart();
    }

    private static String TAG = "RF_Session";

    MediaPlayerWrapper mPlayer;

    PlayerListener mListener;

    private int mVideoWidth;

    private int mVideoHeight;

    /**
     * Set by startPlay and cleared by stopPlay or an error; pause, resume and hasVideo do nothing
     * while it is false.
     */
    private boolean mHasStarted = false;

    /**
     * Set when the player reports it is prepared and cleared again on the next drawn frame, so
     * onPlayStart goes out once per prepare.
     */
    private boolean mHasPrepared = false;

    String mPath;

    /**
     * Read in onPlayFinish: true restarts the video, false reports the end.
     */
    private boolean mCyclePlay = true;


    public SmartVideoView(Context context) {
        super(context);
        init();
    }

    public SmartVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }



    public boolean isSmartVideo() {
        // Returns true for an unknown size, and for a height-to-width ratio within 0.1 of 0.75,
        // that is strictly between 0.65 and 0.85. For example, 640x480 gives 0.75 and true, while
        // 1280x720 gives 0.5625, off by 0.1875, and false.
        if (mVideoWidth <= 0 || mVideoHeight <= 0) {
            return true;
        }
        if (Math.abs((float) mVideoHeight / (float) mVideoWidth - 0.75f) < 0.1f) {

            return true;
        }
        else {

            return false;
        }
    }


    void init() {
        // The view listens to its own surface and the player reports back to it, so both streams
        // of events meet in this class.
        setSurfaceTextureListener(this);

        mPlayer = new MediaPlayerWrapper();
        mPlayer.setPlayerListener(this);
    }

    public MediaPlayerWrapper getPlayer() {
        return mPlayer;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void startPlay(boolean cyclePlay, PlayerListener listener) {
        mHasStarted = true;
        mCyclePlay = cyclePlay;
        mListener = listener;
        // This class calls play from PrePlayTask once the surface exists, or from resumePlay.
        mPlayer.setDataSource(mPath);
    }

    public boolean hasVideo() {
        LogObvalin.d(TAG, "hasVideo " + mHasStarted);
        // An empty or cleared path, or no startPlay since the last stop or error, means there is
        // no video.
        if (TextUtils.isEmpty(mPath) || !mHasStarted)
            return false;
        else
            return true;
    }

    public void pausePlaySync() {
        if (mHasStarted && (mPlayer != null)) {
            mPlayer.pauseSync();
        }
    }
    public void pausePlay() {
        if (mHasStarted && (mPlayer != null)) {
            mPlayer.pause();
        }
    }

    public void resumePlay() {
        LogObvalin.d("RF_Session", " setVideo mHasStarted ： " + mHasStarted);

        if (mHasStarted && (mPlayer != null)) {
            mPlayer.play();
        }

    }

    public void stopPlay() {
        // Resets all playback state, including the path, loop flag and listener, so a new setPath
        // and startPlay are needed to play again; a second call does nothing.
        if (mHasStarted) {
            LogObvalin.d(TAG, "stopPlay " + mPath);
            mHasStarted = false;
            mHasPrepared = false;
            mPath = null;
            mCyclePlay = false;
            mListener = null;
            mPlayer.stop();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a change from VISIBLE to GONE stops playback; INVISIBLE keeps the player and its
        // state.
        if (visibility == View.GONE && this.getVisibility() == View.VISIBLE) {
            stopPlay();
        }
        super.setVisibility(visibility);
    }

    @Override
    public void onPlayPre(int time) {
        LogObvalin.d(TAG, "onPlayPre time:" + time + " started:" + mHasStarted);
        mHasPrepared = true;
    }

    @Override
    public void onPlayError(Exception e) {
        LogObvalin.e(TAG, e.getMessage());
        // After an error the view counts as not started, so pause, resume and stopPlay do nothing
        // until startPlay runs again.
        mHasStarted = false;
        if (mListener != null) {
            mListener.onPlayError(e);
        }
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayPause() {
    }

    @Override
    public void onPlayStop() {
    }

    @Override
    public void onPlaying(int currentPosition) {
    }

    @Override
    public void onPlayFinish() {
        // For looped play, the player is told to play again from the finished state, and the
        // listener hears a restart instead of a finish.
        if (mCyclePlay) {
            mPlayer.play();
            if (mListener != null) {
                mListener.onPlayReStart();
            }
        }
        else {
            if (mListener != null) {
                mListener.onPlayFinish();
            }
        }
    }

    @Override
    public void onPlayVideoSizeChanged(int resultWidth, int resultHeight) {
        LogObvalin.d(TAG, "onVideoSizeChanged width=" + resultWidth + " height=" + resultHeight);
        mVideoWidth = resultWidth;
        mVideoHeight = resultHeight;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        LogObvalin.d(TAG, "onSurfaceTextureAvailable width:" + width + " height:" + height + " " + mPath);
        // The surface is handed to the player before any play attempt, so frames have a target.
        mPlayer.setSurface(surface);
        if (TextUtils.isEmpty(mPath)) {
            LogObvalin.w(TAG, "prePlay mPath null");
        }
        else {
            Looper mainLooper = Looper.getMainLooper();
            // The idle handler goes on the calling thread's queue, because myQueue is static, and
            // runs once that thread has no pending messages.
            mainLooper.myQueue().addIdleHandler(new PrePlayTask(this));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        LogObvalin.d(TAG, "onSurfaceTextureSizeChanged width:" + width + " height:" + height + " " + mPath);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        LogObvalin.d(TAG, "onSurfaceTextureDestroyed " + mPath);
        // Playback stops and the player lets go of the surface before it disappears; returning
        // false tells TextureView not to release the SurfaceTexture itself.
        mPlayer.stop();
        mPlayer.setSurface(null);
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Called on every frame, but acts only on the first frame after a prepare, because it
        // clears mHasPrepared.
        if (mHasStarted && mHasPrepared) {
            mHasPrepared = false;
            LogObvalin.d(TAG, "onSurfaceTextureUpdated " + mPath);
            // new Handler() binds to the current thread's looper, so onPlayStart is delivered
            // after this frame callback returns.
            new Handler().post(new FrameUpdateTask(this));
        }
    }

    /** Once the main thread is idle after the surface came, the video that was set starts. */
    static class PrePlayTask implements android.os.MessageQueue.IdleHandler {
        private final SmartVideoView view;

        PrePlayTask(SmartVideoView view) {
            this.view = view;
        }

        @Override
        public boolean queueIdle() {
            if (view.hasVideo()) {
                view.mPlayer.play();
            }
            // Returning false removes the idle handler after this single run.
            return false;
        }
    }

    /** The first frame after a prepare is drawn: the listener hears that the video shows. */
    static class FrameUpdateTask implements Runnable {
        private final SmartVideoView view;

        FrameUpdateTask(SmartVideoView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // stopPlay may clear the listener between posting and running, hence the check.
            if (view.mListener != null) {
                view.mListener.onPlayStart();
            }
        }
    }
}
