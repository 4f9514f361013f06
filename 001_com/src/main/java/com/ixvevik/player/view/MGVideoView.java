/*
 * Hosts a video player's render surface inside a frame layout and drives playback from surface and
 * player events. createRenderView picks a TextureRenderView or a SurfaceRenderView from
 * mRenderMode, adds it as a child and registers mSurfaceCallback. When the surface appears, that
 * callback builds a GL effect renderer for texture views, opens the player if needed, binds the
 * holder and starts play if the target state asks for it. PlayerEventListener receives player
 * callbacks and updates the shared fields mCurrentState, mTargetState, the video size and the
 * subtitles. Subtitle views are rebuilt through mHandler whenever the surface size, the video size
 * or the 3D mode changes, and a loop of clips can be played through an AdPlayerPresenter that
 * wraps a second MGVideoView.
 */
package com.ixvevik.player.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.MGMediaPlayer;
import com.ixvevik.player.ad.AdPlayerPresenter;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.playerConfig.MGSequenceConfig;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class MGVideoView extends MGBaseVideoView {
    static final private String TAG = "MGVideoView";
    static final private int MSG_REFRESH_SUBTITLE = 1;
    static final private int DEFAULT_SUBTITLE_TEXT_SIZE = 18;
    /**
     * Twice the default size, so 36.
     */
    static final private int MAX_SUBTITLE_TEXT_SIZE = DEFAULT_SUBTITLE_TEXT_SIZE * 2;

    private Context mAppContext;
    /**
     * Read by createRenderView and setVideoVisual, so a change takes effect only when the next
     * render view is created.
     */
    private MGRenderMode mRenderMode = MGRenderMode.MG_TEXTURE_VIEW;
    /**
     * Holds an MGScaleMode value; setRenderView applies it to each new render view so the scale
     * mode survives a rebuild.
     */
    private int mAspectRatio = 0;
    /**
     * Set in onSurfaceCreated and cleared when the surface is destroyed or the render view is
     * released. While it is null and no ad presenter exists, start() only records the target
     * state.
     */
    private RenderView.ISurfaceHolder mSurfaceHolder = null;
    /**
     * Created lazily on the first texture surface and released in release(). The picture-level
     * setters, 3D switching and snapshots do nothing while it is null.
     */
    private EffectRenderer mEffectRenderer;
    /**
     * Set when the surface is destroyed. onSurfaceCreated reads it to re-apply the sequence
     * layout, and refreshRender reads it to rebuild the render view and then clears it.
     */
    private boolean mSurfaceDestroyed = false;

    /**
     * 3D模式标志
     */
    private boolean m3DMode = false;

    /**
     * Each callback first checks that the holder belongs to the current mRenderView, so late
     * events from a render view that has already been replaced are ignored.
     */
    private RenderView.RenderViewCallback mSurfaceCallback = new RenderView.RenderViewCallback() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onSurfaceDestroyed(@NonNull RenderView.ISurfaceHolder surfaceHolder) {
            MGLog.i(TAG, "onSurfaceDestroyed " + surfaceHolder.getSurfaceTexture());
            if (surfaceHolder.getRenderView() != mRenderView) {
                MGLog.e(TAG, "onSurfaceDestroyed: unmatched render callback\n");
                return;
            }

            // after we return from this we can't use the mSurfaceHolder.getSurfaceTexture()
            mSurfaceDestroyed = true;
            mSurfaceHolder = null;
            // Lets the intro and outro overlay react to the lost surface.
            if (mSequenceView != null) {
                mSequenceView.onSurfaceDestroyed();
            }
        }

        @Override
        public void onSurfaceCreated(@NonNull RenderView.ISurfaceHolder surfaceHolder, int width, int height) {
            MGLog.i(TAG, "onSurfaceCreated:" + width + " x " + height + ", st " + surfaceHolder.getSurfaceTexture() + ", strender: " + mEffectRenderer);

            if (surfaceHolder.getRenderView() != mRenderView) {
                MGLog.e(TAG, "onSurfaceCreated: unmatched render callback");
                return;
            }

            mSurfaceHolder = surfaceHolder;

            if (mSurfaceDestroyed && mSequenceView != null) {// 播放过程中，如果因为某些原因surface被释放，又重新创建成功了，修改显示选项使显示重新生效
                MGLog.i(TAG, "onSurfaceCreated: surface created after destoryed while playing");
                mSequenceView.updateLayout(MGVideoView.this);
            }

            try {
                // Texture views only. The latch is handed only to GLEffectRenderer, so await
                // blocks this callback until that renderer counts it down; only after that is the
                // surface size set on it.
                if (mRenderView instanceof TextureRenderView) {
                    if (mEffectRenderer == null) {
                        CountDownLatch latch = new CountDownLatch(1);
                        mEffectRenderer = new GLEffectRenderer(mSurfaceHolder.getSurfaceTexture(), latch);
                        latch.await();
                    }
                    mEffectRenderer.setSurfaceSize(width, height);
                }

                // Opens the player on the first surface if none exists yet, so there is a player
                // to bind below.
                if (mMediaPlayer == null) {
                    openVideo();
                }

                // Does nothing if the player is still null, and binds the effect renderer before
                // the player.
                bindSurfaceHolder(mMediaPlayer, surfaceHolder);
                MGLog.i(TAG, "onSurfaceCreated: mCurrentState = " + mCurrentState + ", mTargetState = " + mTargetState);

                // state 2: prepared, 3: playing, 4: paused
                if ((2 == mCurrentState || 4 == mCurrentState) && 3 == mTargetState) {
                    // In loop mode, a prepared player is started through startVideoPlayer, which
                    // seeks, starts the player directly and sets both states to 3 without going
                    // through start().
                    if ((2 == mCurrentState) && isCyclePlaying()) {
                        startVideoPlayer();
                    } else {
                        MGLog.i(TAG, "onSurfaceCreated: start to play when current state is prepared or paused and target state is playing");
                        // Zero means there is no pending seek position.
                        if (0 != mSeekWhenPrepared) {
                            mMediaPlayer.seekTo(mSeekWhenPrepared);
                        }
                        MGVideoView.this.start();
                    }
                }
            } catch (Exception e) {
                // Any failure here, including an interrupted await, is only logged; playback is
                // not started.
                MGLog.e(TAG, "create video render exception: ", e);
            }
        }

        @Override
        public void onSurfaceChanged(@NonNull RenderView.ISurfaceHolder surfaceHolder, int format, int width, int height) {
            MGLog.i(TAG, "onSurfaceChanged " + surfaceHolder.getSurfaceTexture() + ", w = " + width + ", h = " + height);
            if (surfaceHolder.getRenderView() != mRenderView) {
                MGLog.e(TAG, "onSurfaceChanged: unmatched render callback");
                return;
            }
            // Stored so that onPlayerPrepared can compare the surface size with the video size.
            mSurfaceWidth = width;
            mSurfaceHeight = height;

            if (mEffectRenderer != null) {
                mEffectRenderer.setSurfaceSize(width, height);
            }

            // Subtitle views are sized from the render view, so they are rebuilt after a size
            // change.
            if (null != mHandler) {
                mHandler.sendEmptyMessage(MSG_REFRESH_SUBTITLE);
            }

            MGLog.i(TAG, "onSurfaceChanged: mCurrentState = " + mCurrentState + ", mTargetState = " + mTargetState);
            // Play is started only if the view is not playing but should be. When the render view
            // waits for a resize, the surface must also match the video exactly, for example a
            // 1280 x 720 surface for a 1280 x 720 video.
            boolean isValidState = (3 != mCurrentState && 3 == mTargetState);
            boolean hasValidSize = !mRenderView.shouldWaitForResize() || (mVideoWidth == width && mVideoHeight == height);
            if (mMediaPlayer != null && isValidState && hasValidSize) {
                MGLog.i(TAG, "onSurfaceChanged: start to play when current state is not playing and target state is playing");
                if (0 != mSeekWhenPrepared) {
                    mMediaPlayer.seekTo(mSeekWhenPrepared);
                }
                MGVideoView.this.start();
            }

            if (mSequenceView != null) {//初始化的时候，需重新刷一下片头、片尾。
                if (!mSequenceView.isShowing()) {
                    mSequenceView.set3DMode(m3DMode);
                }
            }

            // In 3D mode the sequence view is fully reset and refreshed; otherwise its layout is
            // only recomputed.
            if (!m3DMode) {
                if (mSequenceView != null) {//初始化的时候，需重新刷一下片头、片尾。
                    mSequenceView.updateLayout(MGVideoView.this);
                }
            } else {
                redrawMediaSequence();
            }

        }
    };

    /**
     * Handles MSG_REFRESH_SUBTITLE by tearing down the current subtitle layout while keeping its
     * visibility, then building a new one sized to the render view. The visibility starts at 0,
     * which is View.VISIBLE, for the case where no populated layout exists.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_REFRESH_SUBTITLE) {
                int visibility = 0;
                // A layout with no children is not removed, and setSubtitleVisibility then adds
                // new views to it.
                if (null != mSubtitleLayout && mSubtitleLayout.getChildCount() > 0) {
                    visibility = mSubtitleLayout.getVisibility();
                    mSubtitleLayout.removeAllViewsInLayout();
                    removeView(mSubtitleLayout);
                    mSubtitleLayout = null;
                }
                setSubtitleVisibility(visibility);
            }
            return false;
        }
    });

    /**
     * Each value equals the constant's position in the list and is passed as an int to
     * setAspectRatio on the render view and the ad presenter.
     */
    public enum MGScaleMode {
        MG_SCALE_MODE_FIT(0),
        MG_SCALE_MODE_FIT_16_9(1),
        MG_SCALE_MODE_FIT_4_3(2),
        MG_SCALE_MODE_FILL(3),
        MG_SCALE_MODE_ASPECT_FILL(4),
        MG_SCALE_MODE_ASPECT_FILL_HORIZONTAL(5),
        MG_SCALE_MODE_ASPECT_FILL_VERTICAL(6),
        MG_SCALE_MODE_ASPECT_FILL_HORIZONTAL_CUT_BOTTOM(7),
        MG_SCALE_MODE_ASPECT_FILL_HORIZONTAL_CUT_TOP(8),
        MG_SCALE_MODE_ASPECT_FILL_VERTICAL_CUT_RIGHT(9),
        MG_SCALE_MODE_ASPECT_FILL_VERTICAL_CUT_LEFT(10);

        private final int value;

        MGScaleMode(int v) {
            value = v;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The string is what setVideoVisual and createRenderView compare against "TEXTUREVIEW".
     */
    public enum MGRenderMode {
        MG_TEXTURE_VIEW("TEXTUREVIEW"), MG_SURFACE_VIEW("SURFACEVIEW");

        private String value;

        MGRenderMode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Installed by initVideoView when no listener is set. Most overrides just forward to
     * PlayerEventAdapter; the others keep the shared play states, video size and subtitles in step
     * with the player.
     */
    private class PlayerEventListener extends PlayerEventAdapter {

        @Override
        public boolean dataCallback(IMGPlayer iPlayer, int dataType, int dataSize, byte[] dataBuffer) {
            super.dataCallback(iPlayer, dataType, dataSize, dataBuffer);
            return false;
        }

        @Override
        public void onAIInfo(IMGPlayer iPlayer, int aiType, String aiInfo) {
            super.onAIInfo(iPlayer, aiType, aiInfo);
        }

        @Override
        public void onAudioRenderDataCallback(IMGPlayer iPlayer, byte[] dataBuffer) {
            super.onAudioRenderDataCallback(iPlayer, dataBuffer);
        }

        @Override
        public boolean onBitrateChangeReq(IMGPlayer iPlayer, int oriBit, int dstBit) {
            super.onBitrateChangeReq(iPlayer, oriBit, dstBit);
            return false;
        }

        @Override
        public void onBufferSeek(IMGPlayer iPlayer, int pos) {
            super.onBufferSeek(iPlayer, pos);
        }

        @Override
        public void onBufferingUpdate(IMGPlayer iPlayer, int percent) {
            super.onBufferingUpdate(iPlayer, percent);
            // Stores the latest buffered percentage reported by the player.
            mBufferPercent = percent;
        }

        /**
         * 播放完毕
         */
        @Override
        public void onCompletion(IMGPlayer mp, int formatId) {
            MGLog.i(TAG, "onCompletion: extra = " + formatId);
            super.onCompletion(mp, formatId);
            // Only formatId 0 moves both states to 6; any other value leaves the states unchanged.
            if (formatId == 0) {
                mCurrentState = 6;
                mTargetState = 6;
            }
        }

        @Override
        public boolean onError(IMGPlayer mp, int what, int extra) {
            MGLog.i(TAG, "onError: " + what + "," + extra + ", datasource:" + mp.getDataSource());
            // A pending rendering-start report is closed with extra -1 here, while onInfo closes
            // it with 0. Clearing the flag means the listener gets one 10301 report per pending
            // start.
            if (mRenderingStartPending && mPlayerListener != null) {
                mRenderingStartPending = false;
                mPlayerListener.onInfo(mMediaPlayer, 10301, -1);
            }

            // This code goes to retryPlayback and returns true, so the states stay as they are and
            // the adapter never sees the error.
            if (10000023 == what) {
                retryPlayback();
                return true;
            }

            // Every other error sets both states to -1 before the adapter handles it.
            mCurrentState = -1;
            mTargetState = -1;

            return super.onError(mp, what, extra);
        }

        @Override
        public boolean onError(IMGPlayer iPlayer, int what, int extra, int videoType) {
            // The four-argument variant swallows the same code but does not retry.
            if (10000023 == what) {
                return true;
            }

            return super.onError(iPlayer, what, extra, videoType);
        }

        @Override
        public void onHttpProxyError(IMGPlayer iPlayer, String proxyErrorInfo, int proxyErrorCode) {
            super.onHttpProxyError(iPlayer, proxyErrorInfo, proxyErrorCode);
        }

        @Override
        public void onIPv6FailedInfo() {
            super.onIPv6FailedInfo();
        }

        @Override
        public boolean onInfo(IMGPlayer mp, int what, int extra) {
            super.onInfo(mp, what, extra);
            switch (what) {
                // Code 3, logged as the first rendered video frame.
                case 3: {
                    if (mRenderingStartPending && mPlayerListener != null) {
                        mRenderingStartPending = false;
                        mPlayerListener.onInfo(mMediaPlayer, 10301, 0);
                    }

                    onRenderingStart();
                    MGLog.i(TAG, "MEDIA_INFO_VIDEO_RENDERING_START utc sec: " + extra);
                    redrawMediaSequence();
                    // The first rendered frame of the main video ends the clip loop: stopCyclePlay
                    // drops the ad presenter and clears mCycleList, so isCyclePlaying becomes
                    // false.
                    if (isCyclePlaying()) {
                        stopCyclePlay();
                    }
                    break;
                }
                case 10001: {
                    // Only the field is updated here; unlike setVideoRotation, this path does not
                    // push the rotation to the render view.
                    mVideoRotation = extra;
                    MGLog.i(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    break;
                }
                case 20000003: {
                    // Releases the player without clearing the target state and marks 3 as
                    // pending. startSwitching then captures the last frame, rebuilds the render
                    // view, reopens the video and overlays the switching view; the new player is
                    // flagged for a seamless reload before start().
                    release(false);
                    mPendingState = 3;
                    startSwitching();
                    if (null != mMediaPlayer) {
                        ((MGMediaPlayer) mMediaPlayer).setSeamlessReload(true);
                    }
                    start();
                    break;
                }
            }
            return false;
        }

        @Override
        public void onPlayPercent(IMGPlayer iPlayer, int percent) {
            // do nothing
        }

        /**
         * 播放即将结束的回调。
         */
        @Override
        public void onPreCompletion(IMGPlayer mp) {
            // When a sequence view exists it handles the near-end event. Otherwise
            // handlePreCompletion runs and both states move to 6 here, before onCompletion.
            if (mSequenceView != null){
                mSequenceView.onPreCompletion();
            }else {
                MGLog.i(TAG, "onPreCompletion");
                handlePreCompletion();
                mCurrentState = 6;
                mTargetState = 6;
            }
        }

        @Override
        public void onPrepared(IMGPlayer mp) {
            MGLog.i(TAG, "onPrepared: " + mp.getVideoWidth() + " x " + mp.getVideoHeight() + ", cached: " + mp.getVideoCachedDuration());
            // The state is set to 2 before the adapter runs, so the adapter already sees a
            // prepared player.
            mCurrentState = 2;

            super.onPrepared(mp);

            // A zero width or height is treated as audio only: the ad is skipped and the sequence
            // view is told.
            if (mp.getVideoWidth() == 0 || mp.getVideoHeight() == 0) {// video width/height is 0, audio only
                mAudioOnly = true;
                if (mAdPresenter != null) {
                    mAdPresenter.skipAd();
                }
                if (null != mSequenceView) {
                    mSequenceView.onAudioOnly();
                }
            }

            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();

            if (null != mHandler) {
                mHandler.sendEmptyMessage(MSG_REFRESH_SUBTITLE);
            }

            // Video in a loop starts at once; otherwise onPlayerPrepared may still wait for the
            // surface. Audio starts right away because it needs no surface.
            if (!mAudioOnly) {
                if (isCyclePlaying()) {
                    startVideoPlayer();
                } else {
                    onPlayerPrepared();
                }
            } else {
                startAudioPlay();
            }
        }

        @Override
        public void onSeekComplete(IMGPlayer mp) {
            super.onSeekComplete(mp);
        }

        @Override
        public void onSeiInfo(IMGPlayer iPlayer, byte[] seiInfo) {
            super.onSeiInfo(iPlayer, seiInfo);
        }

        @Override
        public void onTimedText(IMGPlayer mp, final MGTimedText text) {
            // Every child gets the same line, which means two views in 3D mode. With no layout the
            // text is dropped and mSubtitleText is not updated.
            if (null != text && null != mSubtitleLayout) {
                for (int i = 0; i < mSubtitleLayout.getChildCount(); i++) {
                    // The text is shown through Html.fromHtml, which collapses whitespace, so
                    // spaces and line breaks are turned into entities and tags. For example, "A
                    // B\nC" becomes "A&nbsp;&nbsp;B<br />C". It is kept in mSubtitleText so
                    // rebuilt subtitle views show the current line.
                    String tmpSubtitleText = text.getText().replace(" ", "&nbsp;").replace("\n", "<br />");
                    mSubtitleText = tmpSubtitleText;
                    TextView tmpSubtitleView = (TextView) mSubtitleLayout.getChildAt(i);
                    tmpSubtitleView.setText(Html.fromHtml(tmpSubtitleText));
                }
            }
        }

        @Override
        public void onVideoSizeChanged(IMGPlayer mp, int width, int height, int sarNum, int sarDen) {
            MGLog.i(TAG, "onVideoSizeChanged");
            super.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
            // The view relayouts only when one of the four values changes. If mRenderView is null
            // the fields are not stored either, so a later call with the same values still applies
            // them.
            if (mVideoWidth != width
                    || mVideoHeight != height
                    || mVideoSarNum != sarNum
                    || mVideoSarDen != sarDen) {

                if (mRenderView != null) {
                    mVideoWidth = width;
                    mVideoHeight = height;
                    mVideoSarNum = sarNum;
                    mVideoSarDen = sarDen;
                    MGLog.i(TAG, "setVideoSize " + width + "x" + height + " sar: " + sarNum + ":" + sarDen);
                    // Clears the current layout, pushes the new size and aspect ratio to the
                    // render view, reattaches the controller and requests layout before the
                    // subtitles are rebuilt.
                    clearVideoLayout();
                    mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
                    mRenderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
                    attachMediaController();
                    requestLayout();
                    if (null != mHandler) {
                        mHandler.sendEmptyMessage(MSG_REFRESH_SUBTITLE);
                    }
                }
            }
        }

    }

    /**
     * Every constructor ends in initVideoView.
     */
    public MGVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public MGVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public MGVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MGVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView(context);
    }

    @Override
    public void initVideoView(Context context) {
        // Render, subtitle and inner ad views are created with this application context rather
        // than the context passed in.
        mAppContext = context.getApplicationContext();
        mDisplayMode = "NORMAL";

        // An existing listener is kept; the base initialization runs after the field is set.
        if (mPlayerListener == null) {
            mPlayerListener = new PlayerEventListener();
        }
        super.initVideoView(context);
    }

    @Override
    public void setVideoRotation(int degree) {
        // Stored and forwarded to the render view and to the ad presenter, where each exists.
        mVideoRotation = degree;
        if (mRenderView != null) {
            mRenderView.setVideoRotation(degree);
        }

        if (mAdPresenter != null) {
            mAdPresenter.setVideoRotation(degree);
        }
    }

    @Override
    public void setScaleMode(MGScaleMode scaleMode) {
        MGLog.i(TAG, "setScaleMode:" + scaleMode.name());
        // For example, MG_SCALE_MODE_FILL stores 3, which is applied now and to every later render
        // view.
        mAspectRatio = scaleMode.getValue();
        if (mRenderView != null) {
            mRenderView.setAspectRatio(mAspectRatio);
        }
        if (mAdPresenter != null) {
            mAdPresenter.setAspectRatio(mAspectRatio);
        }
    }

    public void setVideoRenderType(MGRenderMode mode) {
        // Only the mode is stored; the current render view is replaced only at the next
        // createRenderView.
        mRenderMode = mode;
        if (mAdPresenter != null) {
            mAdPresenter.setVideoRenderType(mode);
        }
    }

    @Override
    protected void setVideoVisual(boolean visible) {
        // Texture mode only toggles this view's visibility. Surface mode first rebuilds a
        // destroyed render view through refreshRender, then toggles both the render view and this
        // view.
        if (mRenderMode.getValue().equals("TEXTUREVIEW")) {
            if (visible) {
                setVisibility(View.VISIBLE);
                return;
            }
        } else {
            if (mRenderView == null) {
                return;
            }
            refreshRender();
            if (visible) {
                mRenderView.getView().setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE);
                return;
            }
            mRenderView.getView().setVisibility(View.INVISIBLE);
        }
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void startLivePlay(String liveUrl) {
        MGLog.d(TAG, "startLivePlay: url = " + liveUrl);
        // Live playback goes through the same path as a normal video path.
        MGVideoView.this.setVideoPath(liveUrl);
    }

    @Override
    public void startCyclePlay(List<String> pathList, List<MGPlayerConfig> configList) {
        MGLog.d(TAG, "startCyclePlay");
        // An empty or null path list is rejected. A config list may be null, but if present its
        // size must match; for example, 3 paths and 2 configs are rejected. Rejection is only
        // logged.
        String errorMsg = null;
        if (null == pathList || pathList.size() == 0) {
            errorMsg = "startCyclePlay: list is null or size is 0";
        } else if (null != configList && pathList.size() != configList.size()) {
            errorMsg = "startCyclePlay: path list size " + pathList.size() + " is not equal to config list size " + configList.size();
        }

        if (null != errorMsg) {
            MGLog.d(TAG, errorMsg);
            return;
        }

        // A non-null mCycleList is what isCyclePlaying reports. Any existing presenter is torn
        // down, and a new one is built and set to loop over the lists.
        mCycleList = pathList;
        if (mAdPresenter != null) {
            mAdPresenter.skipAd();
            mAdPresenter.deInitAd();
        }
        initADPlayerPresenter();
        if (mAdPresenter != null) {
            mAdPresenter.setVideoRenderType(mRenderMode);
            mAdPresenter.initAd();
            mAdPresenter.setLoop(true);
            mAdPresenter.setAdList(pathList, configList);
        }
    }

    /**
     * mCycleList is the list object passed to startCyclePlay, so clear() also empties the caller's
     * list.
     */
    private void stopCyclePlay() {
        MGLog.d(TAG, "stopCyclePlay");
        if (mAdPresenter != null) {
            mAdPresenter.skipAd();
            mAdPresenter.deInitAd();
            mAdPresenter = null;
        }
        if (mCycleList != null) {
            mCycleList.clear();
            mCycleList = null;
        }
    }

    @Override
    public void setVideoPath(String path) {
        MGLog.i(TAG, "setVideoPath mRenderView null, initRender");
        // Every call discards the current render view and creates a fresh one before the base
        // class takes the path.
        createRenderView();

        super.setVideoPath(path);
    }

    @Override
    public boolean setSharpnessLevel(int level) {
        // Accepts levels 0 to 100 only when an effect renderer exists; otherwise returns false and
        // changes nothing.
        if ((level >= 0) && (level <= 100) && (null != mEffectRenderer)) {
            return mEffectRenderer.setSharpnessLevel(level);
        }

        return false;
    }

    @Override
    public boolean setViewBrightnessLevel(int level) {
        if (level >= 0 && level <= 100 && null != mEffectRenderer) {
            // The level is stored only when it is accepted.
            mBrightness = level;
            return mEffectRenderer.setBrightnessLevel(level);
        }

        return false;
    }

    @Override
    public boolean setContrastLevel(int level) {
        if (level >= 0 && level <= 100 && null != mEffectRenderer) {
            mContrast = level;
            return mEffectRenderer.setContrastLevel(level);
        }

        return false;
    }

    @Override
    public boolean setSaturationLevel(int level) {
        if (level >= 0 && level <= 100 && null != mEffectRenderer) {
            mSaturation = level;
            return mEffectRenderer.setSaturationLevel(level);
        }

        return false;
    }

    public void switchTo3DMode(boolean is3DMode) {
        // Without an effect renderer the call is ignored and m3DMode keeps its value.
        if (mEffectRenderer != null) {
            mEffectRenderer.set3DMode(is3DMode);
            m3DMode = is3DMode;
            // 3d模式下字幕显示有变化：一个变多个
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_REFRESH_SUBTITLE);
            }
            // 3d模式下片头片尾也有变化
            if (mSequenceView != null) {
                mSequenceView.set3DMode(is3DMode);
            }
        }
    }

    @Override
    public void configLogo(MGSequenceConfig config) {
        super.configLogo(config);
        if (config != null) {
            // After the base class stores the config, the sequence view is refreshed and given the
            // 3D mode, but only while it is not showing.
            if (mSequenceView != null && !mSequenceView.isShowing()) {
                mSequenceView.refresh();
                mSequenceView.set3DMode(m3DMode);
            }
        }
    }

    @Override
    public void getCurrentSnapshotAsync(int w, int h, IMGVideoView.ISnapShotListener listener) {
        // Without an effect renderer the listener is never called.
        if (mEffectRenderer == null) {
            return;
        }
        mEffectRenderer.getSnapshotAsync(w, h, listener);
    }

    @Override
    @Deprecated
    public void initADPlayerPresenter() {
        MGLog.i(TAG, "initADPlayerPresenter");
        // A second MGVideoView, built with the application context, becomes the ad player's view
        // and shares this view's media controller.
        MGVideoView videoView = new MGVideoView(mAppContext);
        mAdPresenter = new AdPlayerPresenter(videoView, this);
        videoView.setMediaController(mMediaController);
    }

    @Override
    public boolean isCyclePlaying() {
        return null != mCycleList;
    }

    @Override
    public void stopPlayback() {
        // Recording is stopped and subtitles and pending handler messages are cleared; the render
        // view is then removed, which also unregisters the surface callback, before the base class
        // stops the player.
        stopRecording();
        clearSubtitle();
        setRenderView(null);

        super.stopPlayback();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mSequenceView != null) {
            // The sequence overlay is laid out again on every measure so it follows this view's
            // size.
            mSequenceView.updateLayout(this);
        }
    }

    private void refreshRender() {
        MGLog.i(TAG, "drawRender: mAudioOnly = " + mAudioOnly + ", isSurfaceDestroy = " + mSurfaceDestroyed);
        // Runs only for video whose surface was destroyed. It creates a new render view, rebinds a
        // texture holder when a player and an effect renderer exist, then clears the flag and
        // reattaches the controller.
        if (!mAudioOnly && mSurfaceDestroyed) {
            createRenderView();
            if (mMediaPlayer != null && mEffectRenderer != null) {
                if (mRenderView.getView() instanceof TextureRenderView) {
                    mSurfaceHolder = ((TextureRenderView) mRenderView.getView()).getSurfaceHolder();
                    bindSurfaceHolder(mMediaPlayer, mSurfaceHolder);
                }
            }
            mSurfaceDestroyed = false;
            attachMediaController();
        }
    }

    private void clearSubtitle() {
        if (mHandler != null) {
            // Drops every pending message on mHandler, including queued subtitle refreshes.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (null != mSubtitleLayout) {
            if (mSubtitleLayout.getChildCount() > 0) {
                mSubtitleLayout.removeAllViewsInLayout();
            }
            removeView(mSubtitleLayout);
            mSubtitleLayout = null;
        }
        // -1 makes getSubtitleTextSize choose a size from the width again, and the empty text
        // blanks rebuilt views.
        mSubtitleTextSize = -1;
        mSubtitleText = "";
    }

    private void bindSurfaceHolder(IMGPlayer mp, RenderView.ISurfaceHolder holder) {
        MGLog.i(TAG, "bindSurfaceHolder, mp: " + mp + " holder: " + holder);
        // Does nothing if either argument is null; the effect renderer is bound before the player.
        if (mp == null || holder == null) {
            return;
        }
        if (mEffectRenderer != null) {
            holder.bindToEffectRenderer(mEffectRenderer);
        }
        holder.bindToMediaPlayer(mp);
    }

    private void setSubtitleVisibility(int visibility) {
        if (mRenderView != null && mRenderView.getView() != null) {
            int subtitleLayoutWidth = mRenderView.getView().getWidth();
            int subtitleLayoutHeight = mRenderView.getView().getHeight();
            int subtitleViewWidth = subtitleLayoutWidth;
            // In 3D mode each subtitle view gets half the render width. For example, a 1920-wide
            // render view gives two 960-wide views, and each uses size 16.
            if (m3DMode) {
                subtitleViewWidth = subtitleLayoutWidth / 2;
            }
            float mSubtitleTextSize = getSubtitleTextSize(subtitleViewWidth);
            if (null == mSubtitleLayout) {
                mSubtitleLayout = new LinearLayout(mAppContext);
                mSubtitleLayout.setVisibility(visibility);
                mSubtitleLayout.setGravity(Gravity.CENTER);
                mSubtitleLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
            FrameLayout.LayoutParams lp = null;
            // In 3D mode one extra view is added here; the shared add below makes two, placed side
            // by side by the horizontal layout.
            if (m3DMode) {
                lp = new FrameLayout.LayoutParams(subtitleViewWidth, subtitleLayoutHeight, Gravity.CENTER);
                mSubtitleLayout.addView(createSubtitleView(mSubtitleTextSize), lp);
            } else {
                lp = new FrameLayout.LayoutParams(subtitleViewWidth, subtitleLayoutHeight, Gravity.CENTER);
            }
            mSubtitleLayout.addView(createSubtitleView(mSubtitleTextSize), lp);
            // The layout covers the render view's size and is centered the same way as the render
            // view.
            FrameLayout.LayoutParams LayoutParams = new FrameLayout.LayoutParams(subtitleLayoutWidth, subtitleLayoutHeight, Gravity.CENTER);
            addView(mSubtitleLayout, LayoutParams);
        }
    }

    private TextView createSubtitleView(float textSize) {
        TextView result = new TextView(mAppContext);
        result.setSingleLine(false);
        // Uses the last stored subtitle line, so a rebuilt view shows the current text at once;
        // the color is applied only if one was set.
        result.setText(Html.fromHtml(mSubtitleText));
        result.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        result.setTextSize(textSize);
        if (mSubtitleColorSet) {
            result.setTextColor(mSubtitleColor);
        }

        return result;
    }

    private float getSubtitleTextSize(int subtitleWidth) {
        // A font size set through setSubtitleFontSize (any value above 0) overrides the width
        // table.
        if (mSubtitleTextSize > 0) {
            return mSubtitleTextSize;
        }
        // Widths above 1280 keep 18, and each lower band steps the size down. For example, 700
        // falls in the 640 to 720 band and gives 15, and any width of 200 or less, including 0,
        // gives 4.
        float textSize = DEFAULT_SUBTITLE_TEXT_SIZE;
        if (subtitleWidth <= 1280 && subtitleWidth > 1080) {
            textSize = 17;
        } else if (subtitleWidth <= 1080 && subtitleWidth > 720) {
            textSize = 16;
        } else if (subtitleWidth <= 720 && subtitleWidth > 640) {
            textSize = 15;
        } else if (subtitleWidth <= 640 && subtitleWidth > 560) {
            textSize = 14;
        } else if (subtitleWidth <= 560 && subtitleWidth > 480) {
            textSize = 13;
        } else if (subtitleWidth <= 480 && subtitleWidth > 440) {
            textSize = 12;
        } else if (subtitleWidth <= 440 && subtitleWidth > 400) {
            textSize = 11;
        } else if (subtitleWidth <= 400 && subtitleWidth > 360) {
            textSize = 10;
        } else if (subtitleWidth <= 360 && subtitleWidth > 320) {
            textSize = 9;
        } else if (subtitleWidth <= 320 && subtitleWidth > 280) {
            textSize = 8;
        } else if (subtitleWidth <= 280 && subtitleWidth > 240) {
            textSize = 7;
        } else if (subtitleWidth <= 240 && subtitleWidth > 200) {
            textSize = 6;
        } else if (subtitleWidth <= 200) {
            textSize = 4;
        }

        MGLog.i(TAG, "getTextSize: " + textSize);
        return textSize;
    }

    @Override
    public void setSubtitleFontSize(float fontSize) {
        // Sizes of 0 or less are ignored. A valid size is applied to the existing views and stored
        // so that rebuilt views keep it.
        if (fontSize <= 0) {
            return;
        }
        if (mSubtitleLayout != null) {
            for (int i = 0; i < mSubtitleLayout.getChildCount(); i++) {
                TextView tmpSubtitleView = (TextView) mSubtitleLayout.getChildAt(i);
                tmpSubtitleView.setTextSize(fontSize);
            }
        }
        mSubtitleTextSize = fontSize;
    }

    private void redrawMediaSequence() {
        MGLog.d(TAG, "redrawMediaSequence");
        if (mSequenceView != null) {
            // The overlay is reset before a pending logo config is applied and the overlay is
            // refreshed.
            mSequenceView.reset();
        }
        if (mLogoPending) {
            if (mSequenceView != null) {
                mSequenceView.setLogoConfig(mSequenceConfig.getLogoConfig());
            }
            // The pending flag is cleared whether or not a sequence view exists.
            mLogoPending = false;
        }
        if (mSequenceView != null) {
            mSequenceView.refresh();
            if (m3DMode) {
                // The reset does not keep 3D mode, so it is applied again here.
                mSequenceView.set3DMode(true);
            }
        }
    }

    private void setRenderView(RenderView renderView) {
        // Null means remove. Otherwise the stored aspect ratio and only positive sizes are
        // applied, the view is added centered with wrap-content size, and the surface callback is
        // registered; assigning mRenderView is left to createRenderView.
        if (renderView == null) {
            releaseRenderView();
            return;
        }
        renderView.setAspectRatio(mAspectRatio);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            renderView.setVideoSize(mVideoWidth, mVideoHeight);
        }
        if (mVideoSarNum > 0 && mVideoSarDen > 0) {
            renderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
        }
        View renderUIView = renderView.getView();
        renderUIView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(renderUIView);
        renderView.addRenderCallback(mSurfaceCallback);
    }

    private void releaseRenderView() {
        if (mRenderView != null) {
            View renderView = mRenderView.getView();
            // The callback is removed before the view is taken out, so its teardown events are not
            // handled here.
            mRenderView.removeRenderCallback(mSurfaceCallback);
            mRenderView = null;
            mSurfaceHolder = null;
            removeView(renderView);
        }
    }

    private void startVideoPlayer() {
        MGLog.i(TAG, "startMediaPlayer: mMediaPlayer = " + mMediaPlayer + ", mSurfaceHolder = " + mSurfaceHolder);
        // Needs both a player and a surface. It seeks if a position is pending, starts the player
        // directly and sets both states to 3.
        if (mMediaPlayer == null || mSurfaceHolder == null) {
            return;
        }
        if (0 != mSeekWhenPrepared) {
            MGVideoView.this.mMediaPlayer.seekTo(mSeekWhenPrepared);
        }
        mMediaPlayer.start();
        mCurrentState = 3;
        mTargetState = 3;
    }

    private void startAudioPlay() {
        MGLog.d(TAG, "startAudioPlay");
        // Audio needs no surface, so only the player is checked.
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            mCurrentState = 3;
            mTargetState = 3;
        }
    }

    protected void onPlayerPrepared() {
        MGLog.d(TAG, "playerListenerPrepared: mTargetState = " + mTargetState);

        if (null != mRenderView) {
            // Passes the known size to the render view before deciding whether play can begin.
            mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
            mRenderView.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);
            // Same rule as in onSurfaceChanged: play waits until the surface matches the video
            // when the render view needs a resize.
            boolean shouldStartPlayback = !mRenderView.shouldWaitForResize() || (mSurfaceWidth == mVideoWidth && mSurfaceHeight == mVideoHeight);
            if (shouldStartPlayback) {
                if (mTargetState == 3) {
                    MGVideoView.this.start();
                    if (mMediaController != null) {
                        mMediaController.show();
                    }
                } else if (!isPlaying() && (mSeekWhenPrepared != 0 || getCurrentPosition() > 0)) {
                    if (mMediaController != null) {
                        // Show the media controls when we're paused into a video and make 'em stick.
                        mMediaController.show(0);
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void snapLastFrame() {
        // Only texture render views with a known video size are captured: the last frame is drawn,
        // then read as a bitmap of the view's size into mLastFrame.
        if (null != mRenderView && (mRenderView instanceof TextureRenderView)) {
            TextureView textureView = (TextureRenderView) mRenderView;
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                drawLastFrame();
                mLastFrame = textureView.getBitmap(textureView.getWidth(), textureView.getHeight());
                MGLog.d(TAG, "snapLastFrame" + mLastFrame);
            }
        }
    }

    @Override
    protected void createRenderView() {
        // The old view is always released first. A texture view is used when the mode asks for one
        // and the API level is 14 or higher; otherwise a surface view is used.
        releaseRenderView();
        RenderView renderView = null;
        if (mRenderMode.getValue().equals("TEXTUREVIEW") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            MGLog.i(TAG, "use TextureRenderView");
            renderView = new TextureRenderView(mAppContext);
        } else {
            MGLog.i(TAG, "use SurfaceRenderView");
            renderView = new SurfaceRenderView(mAppContext);
        }
        mRenderView = renderView;
        setRenderView(mRenderView);
    }

    @Override
    protected void release(boolean cleartargetstate) {
        // Only a GL renderer is released here, and nulling it makes the next surface creation
        // build a new one.
        if (mEffectRenderer instanceof GLEffectRenderer) {
            mEffectRenderer.release();
            mEffectRenderer = null;
        }

        super.release(cleartargetstate);
    }

    @Override
    protected void attachMediaController() {
        // Attaches only once a player and a controller exist and this view has been laid out with
        // a nonzero size.
        if (mMediaPlayer != null && mMediaController != null && getWidth() > 0 && getHeight() > 0) {
            MGLog.i(TAG, "attachMediaController: " + getWidth() + ", " + getHeight());
            mMediaController.setMediaPlayer(this);
            mMediaController.setAnchorView(this);
            mMediaController.setEnabled(canPlaybackState());
        }
    }

    @Override
    protected void addSwitchingView() {
        MGLog.i(TAG, "addSwitchingView");
        // Any previous switching view is removed first. The new ImageView copies the render view's
        // layout params and is added only when a render view exists.
        removeSwitchingView();
        mSwitchingView = new ImageView(getContext());
        if (mRenderView != null) {
            View curRenderView = mRenderView.getView();
            mSwitchingView.setLayoutParams(curRenderView.getLayoutParams());
            clearVideoLayout();
            addView(mSwitchingView);
        }
    }

    @Override
    protected void startSwitching() {
        MGLog.i(TAG, "startSwitching");
        // The snapshot must be taken before createRenderView removes the old texture view; the new
        // view and player come next, then the switching overlay.
        mSwitching = true;
        snapLastFrame();
        createRenderView();
        openVideo();
        addSwitchingView();
    }

    @Override
    public void start() {
        MGLog.i(TAG, "start()");
        // Rebuilds a destroyed surface first. With no surface and no ad presenter, it only records
        // target state 3, and the surface callbacks start play once the surface exists.
        refreshRender();
        if (mAdPresenter == null && mSurfaceHolder == null) {
            MGLog.i(TAG, "start return directly because surface has not been created.");
            mTargetState = 3;
            return;
        }
        MGLog.i(TAG, "start: mCurrentState =  " + mCurrentState + "，canPlaybackState() = " + canPlaybackState());
        super.start();
    }

}
