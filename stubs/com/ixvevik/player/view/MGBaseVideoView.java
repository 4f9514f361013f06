/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: the base of the
 * SDK's video views (MGVideoView and MGVRVideoView stand in the tree), with only the members that
 * they and the project call. It keeps the player's states (-1 error, 0 idle, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 6 completed) over a stand-in MGMediaPlayer, which decodes
 * nothing, and hands the player's events to the listener registered by the host.
 */
package com.ixvevik.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;

import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.IMGPlayerListener;
import com.ixvevik.player.MGEnum.MGEnumCollection;
import com.ixvevik.player.MGMediaPlayer;
import com.ixvevik.player.ad.AdPlayerPresenter;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.playerConfig.MGSequenceConfig;

import java.util.List;

public abstract class MGBaseVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    protected IMGPlayer mMediaPlayer;
    protected RenderView mRenderView;
    protected MGSequenceView mSequenceView;
    protected MediaController mMediaController;
    protected AdPlayerPresenter mAdPresenter;
    /** The view's own listener on its player; its events go on to the host's listener. */
    protected IMGPlayerListener mPlayerListener;
    protected MGPlayerConfig mSequenceConfig;

    protected int mCurrentState = 0;
    protected int mTargetState = 0;
    protected int mPendingState = 0;
    protected int mSeekWhenPrepared = 0;
    protected int mVideoWidth;
    protected int mVideoHeight;
    protected int mVideoSarNum;
    protected int mVideoSarDen;
    protected int mVideoRotation;
    protected int mSurfaceWidth;
    protected int mSurfaceHeight;
    protected int mBufferPercent;
    protected boolean mAudioOnly;
    protected boolean mRenderingStartPending;
    protected boolean mLogoPending;
    protected boolean mSwitching;
    protected String mDisplayMode;
    protected int mBrightness;
    protected int mContrast;
    protected int mSaturation;
    protected List<String> mCycleList;
    protected LinearLayout mSubtitleLayout;
    protected String mSubtitleText = "";
    protected float mSubtitleTextSize = -1;
    protected int mSubtitleColor;
    protected boolean mSubtitleColorSet;
    protected Bitmap mLastFrame;
    protected ImageView mSwitchingView;

    private IMGPlayerListener userListener;
    private String path;
    private float volume = 1.0f;
    private float playbackRate = 1.0f;
    private boolean recording;

    public MGBaseVideoView(Context context) {
        super(context);
    }

    public MGBaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MGBaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MGBaseVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Hands every player event to the host's listener (see registerListener). */
    protected class PlayerEventAdapter implements IMGPlayerListener {
        @Override
        public void onPrepared(IMGPlayer player) {
            if (userListener != null) userListener.onPrepared(player);
        }

        @Override
        public void onCompletion(IMGPlayer player, int what) {
            if (userListener != null) userListener.onCompletion(player, what);
        }

        @Override
        public void onPreCompletion(IMGPlayer player) {
            if (userListener != null) userListener.onPreCompletion(player);
        }

        @Override
        public void onBufferingUpdate(IMGPlayer player, int percent) {
            if (userListener != null) userListener.onBufferingUpdate(player, percent);
        }

        @Override
        public void onSeekComplete(IMGPlayer player) {
            if (userListener != null) userListener.onSeekComplete(player);
        }

        @Override
        public void onVideoSizeChanged(IMGPlayer player, int width, int height, int sarNum, int sarDen) {
            if (userListener != null) userListener.onVideoSizeChanged(player, width, height, sarNum, sarDen);
        }

        @Override
        public boolean dataCallback(IMGPlayer player, int type, int size, byte[] data) {
            return userListener != null && userListener.dataCallback(player, type, size, data);
        }

        @Override
        public boolean onInfo(IMGPlayer player, int what, int extra) {
            return userListener != null && userListener.onInfo(player, what, extra);
        }

        @Override
        public boolean onError(IMGPlayer player, int what, int extra) {
            return userListener != null && userListener.onError(player, what, extra);
        }

        @Override
        public boolean onError(IMGPlayer player, int what, int extra, int type) {
            return userListener != null && userListener.onError(player, what, extra, type);
        }

        @Override
        public void onTimedText(IMGPlayer player, MGTimedText text) {
            if (userListener != null) userListener.onTimedText(player, text);
        }

        @Override
        public void onPlayPercent(IMGPlayer player, int percent) {
            if (userListener != null) userListener.onPlayPercent(player, percent);
        }

        @Override
        public void onAudioRenderDataCallback(IMGPlayer player, byte[] data) {
            if (userListener != null) userListener.onAudioRenderDataCallback(player, data);
        }

        @Override
        public boolean onBitrateChangeReq(IMGPlayer player, int oldBitrate, int newBitrate) {
            return userListener != null && userListener.onBitrateChangeReq(player, oldBitrate, newBitrate);
        }

        @Override
        public void onAIInfo(IMGPlayer player, int type, String data) {
            if (userListener != null) userListener.onAIInfo(player, type, data);
        }

        @Override
        public void onSeiInfo(IMGPlayer player, byte[] sei) {
            if (userListener != null) userListener.onSeiInfo(player, sei);
        }

        @Override
        public void onDotSeekComplete(IMGPlayer player) {
            if (userListener != null) userListener.onDotSeekComplete(player);
        }

        @Override
        public void onBufferSeek(IMGPlayer player, int position) {
            if (userListener != null) userListener.onBufferSeek(player, position);
        }

        @Override
        public void onIPv6FailedInfo() {
            if (userListener != null) userListener.onIPv6FailedInfo();
        }

        @Override
        public void onHttpProxyError(IMGPlayer player, String url, int errorCode) {
            if (userListener != null) userListener.onHttpProxyError(player, url, errorCode);
        }
    }

    public void initVideoView(Context context) {
        mCurrentState = 0;
        mTargetState = 0;
        if (mPlayerListener == null) {
            mPlayerListener = new PlayerEventAdapter();
        }
        if (mSequenceView == null) {
            mSequenceView = new MGSequenceView();
        }
    }

    public void registerListener(IMGPlayerListener listener) {
        userListener = listener;
    }

    public void configure(MGPlayerConfig config) {
        mSequenceConfig = config;
        mLogoPending = config != null;
    }

    public void setVideoPath(String path) {
        this.path = path;
        mSeekWhenPrepared = mSeekWhenPrepared < 0 ? 0 : mSeekWhenPrepared;
        openVideo();
        requestLayout();
        invalidate();
    }

    /** Opens the path set last in a new player; the player's answer comes to mPlayerListener. */
    protected void openVideo() {
        if (path == null) {
            return;
        }
        release(false);
        MGMediaPlayer player = new MGMediaPlayer();
        player.setListener(mPlayerListener);
        player.setDataSource(path);
        mMediaPlayer = player;
        mCurrentState = 1;
        player.prepareAsync();
        attachMediaController();
    }

    protected void release(boolean clearTargetState) {
        if (mMediaPlayer instanceof MGMediaPlayer) {
            ((MGMediaPlayer) mMediaPlayer).release();
        }
        mMediaPlayer = null;
        mCurrentState = 0;
        if (clearTargetState) {
            mTargetState = 0;
        }
    }

    protected boolean canPlaybackState() {
        return mMediaPlayer != null && mCurrentState != -1 && mCurrentState != 0 && mCurrentState != 1;
    }

    @Override
    public void start() {
        if (canPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = 3;
        }
        mTargetState = 3;
    }

    @Override
    public void pause() {
        if (canPlaybackState() && mCurrentState == 3) {
            ((MGMediaPlayer) mMediaPlayer).pause();
            mCurrentState = 4;
        }
        mTargetState = 4;
    }

    public void stopPlayback() {
        release(true);
    }

    @Override
    public boolean isPlaying() {
        return canPlaybackState() && mCurrentState == 3;
    }

    @Override
    public int getCurrentPosition() {
        return mMediaPlayer instanceof MGMediaPlayer ? (int) ((MGMediaPlayer) mMediaPlayer).getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return canPlaybackState() ? (int) ((MGMediaPlayer) mMediaPlayer).getDuration() : -1;
    }

    @Override
    public void seekTo(int msec) {
        if (canPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public void setSeekAtStart(int msec) {
        mSeekWhenPrepared = msec;
    }

    public void playLiveSeek(int seconds) {
        seekTo(seconds * 1000);
    }

    /** Plays another quality of the same video from the current position. */
    public void playQuality(String url, IMGPlayer.MGChangeQualityMode mode) {
        int position = getCurrentPosition();
        setSeekAtStart(position);
        setVideoPath(url);
        start();
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercent;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    public void setMediaController(MediaController controller) {
        mMediaController = controller;
        attachMediaController();
    }

    protected void attachMediaController() {
    }

    protected void createRenderView() {
    }

    public View getRenderView() {
        return mRenderView == null ? null : mRenderView.getView();
    }

    protected void setVideoVisual(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void retryPlayback() {
        openVideo();
    }

    protected void onRenderingStart() {
        if (mSwitching) {
            removeSwitchingView();
            mSwitching = false;
        }
    }

    protected void handlePreCompletion() {
    }

    protected void clearVideoLayout() {
        if (mRenderView != null) {
            removeView(mRenderView.getView());
        }
    }

    protected void drawLastFrame() {
        if (mSwitchingView != null && mLastFrame != null) {
            mSwitchingView.setImageBitmap(mLastFrame);
        }
    }

    protected void addSwitchingView() {
    }

    protected void removeSwitchingView() {
        if (mSwitchingView != null) {
            removeView(mSwitchingView);
            mSwitchingView = null;
        }
    }

    protected void startSwitching() {
    }

    public void setVideoRotation(int degree) {
        mVideoRotation = degree;
    }

    public void setScaleMode(MGVideoView.MGScaleMode scaleMode) {
    }

    public void startLivePlay(String url) {
        setVideoPath(url);
    }

    public void startCyclePlay(List<String> paths, List<MGPlayerConfig> configs) {
        mCycleList = paths;
    }

    public boolean isCyclePlaying() {
        return mCycleList != null;
    }

    public boolean setSharpnessLevel(int level) {
        return false;
    }

    public boolean setViewBrightnessLevel(int level) {
        mBrightness = level;
        return false;
    }

    public boolean setContrastLevel(int level) {
        mContrast = level;
        return false;
    }

    public boolean setSaturationLevel(int level) {
        mSaturation = level;
        return false;
    }

    /** Draws the given logos over the video from the next frame on; null removes them. */
    public void configLogo(MGSequenceConfig config) {
        if (mSequenceView == null) {
            return;
        }
        mSequenceView.setLogoConfig(config);
        if (config == null) {
            mSequenceView.reset();
        }
    }

    public void getCurrentSnapshotAsync(int width, int height, IMGVideoView.ISnapShotListener listener) {
        if (listener != null) {
            listener.onSnapShot(getCurrentSnapshot(width, height));
        }
    }

    /** The frame on screen; this stand-in draws none, so there is no frame. */
    public Bitmap getCurrentSnapshot(int width, int height) {
        return null;
    }

    public void initADPlayerPresenter() {
    }

    public AdPlayerPresenter getADPlayerPresenter() {
        return mAdPresenter;
    }

    public void setSubtitleFontSize(float size) {
        mSubtitleTextSize = size;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void setViewDisplayStyle(MGEnumCollection.EMGViewDisplayStyle style) {
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setPlaybackVolume(float volume) {
        this.volume = volume;
    }

    public void setBrightness(float brightness) {
        mBrightness = (int) (brightness * 100);
    }

    public void setPlaybackRate(float rate) {
        playbackRate = rate;
    }

    /** Records the playing video to a file; without a decoder there is nothing to record (-1). */
    public int startRecording(String outputFile) {
        recording = false;
        return -1;
    }

    public void stopRecording() {
        recording = false;
    }

    /** Makes the GL view of a VR view. */
    protected void initGLView() {
    }

    public void onDestroy() {
        stopPlayback();
    }

    /** Plays the path again from where it stopped. */
    protected void restartPlayback() {
        setSeekAtStart(getCurrentPosition());
        openVideo();
    }

    protected void completePlayback() {
        mCurrentState = 6;
        mTargetState = 6;
    }

    protected void updateVideoSize() {
        if (mRenderView != null && mVideoWidth > 0 && mVideoHeight > 0) {
            mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
        }
    }

    /** The surface that the player draws into (none: this stand-in draws nothing). */
    protected void setVideoSurface(IMGPlayer player, android.view.Surface surface) {
    }
}
