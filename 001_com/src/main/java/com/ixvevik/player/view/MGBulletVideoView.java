/*
 * Wraps the base video view with a GL render view driven by a bullet-time VR library held in
 * bulletLibrary, and forwards the library's surface, gesture, boundary and bullet-time callbacks
 * to the listeners registered here. setVideoPath lazily creates the render view and the library
 * before the base class opens the source. Playback can start from two sides, because the player
 * may be prepared before the library has delivered its Surface. onPrepared and the surface-ready
 * callback share the surface field and the startWhenSurfaceReady flag, so whichever of the two
 * runs last calls start(). Most public methods pass straight through to bulletLibrary and quietly
 * do nothing, or return a default, while it is null.
 */
package com.ixvevik.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.valrerex.common.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.playerConfig.MGSequenceConfig;
import com.zte.vrlib.ZteVrLibrary;

import java.util.List;

public final class MGBulletVideoView extends MGBaseVideoView
{
    private static final String TAG = "MGBulletVideoView";
    /**
     * Public static, not final, so any caller can reassign these values; this class never reads
     * them.
     */
    public static int BULLET_STATE_START = 0;
    public static int BULLET_STATE_PLAYING = 1;
    public static int BULLET_STATE_END = 2;
    public static int BULLET_STATE_ERROR = 3;
    /**
     * Created by initRenderView and set to null by onDestroy; every wrapper below checks it for
     * null first.
     */
    private ZteVrLibrary bulletLibrary;
    /**
     * Surface handed over by the library's surface-ready callback; start() binds it to the player,
     * and setVideoVisual binds it or unbinds it.
     */
    private Surface surface = null;
    /**
     * start() is called from the surface-ready callback when this flag is set; the flag is cleared
     * first, so each start happens only once.
     */
    private boolean startPendingOnSurface = false;

    boolean adSkipped = false;



    private GestureListener gestureListener;
    private StateListener stateListener;
    private BulletTimeStateListener bulletTimeStateListener;


    // 已准备好但 surface 尚未就绪时，等 surface 就绪后开始播放
    private boolean startWhenSurfaceReady = false;

    /**
     * Field default matching the mode value 203 that createBulletLibrary passes to the builder.
     */
    private MGBulletProjectionMode projectionMode = MGBulletProjectionMode.MGBULLET_PROJECTION_TIME_16;

    /**
     * Recomputed by updateViewSize on each configuration change.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;

    // 子弹时间监听接口
    public interface BulletTimeStateListener {
        void onBulletTimeStateChange(int state);

    }

    // 子弹时间播放超过边界的监听接口
    public interface StateListener {
        void onStateChanged(MGBulletStateMode state);
    }

    // 屏幕点击事件接口
    public interface GestureListener {
        void onClick(MotionEvent event);
    }

    @Override
    public boolean isCyclePlaying() {
        return false;
    }

    // 播放视图子模式
    public enum MGBulletProjectionMode {
        /**
         * The values 200 to 203 are sent to the library by setProjectionMode; getProjectionMode
         * maps library codes 0 to 3 back onto these constants instead.
         */
        MGBULLET_PROJECTION_TIME_4(200),
        MGBULLET_PROJECTION_TIME_8(201),
        MGBULLET_PROJECTION_TIME_9(202),
        MGBULLET_PROJECTION_TIME_16(203);

        private int value;

        MGBulletProjectionMode(int v) {
            this.value = v;
        }

        public int getValue() {
            return value;
        }
    }

    // 播放边界状态模式
    public enum MGBulletStateMode {
        /**
         * Values match the integer codes that the library's state callback in initBulletLib
         * translates.
         */
        MGBULLET_STATE_REACH_LEFT(1),
        MGBULLET_STATE_REACH_RIGHT(2),
        MGBULLET_STATE_REACH_TOP(3),
        MGBULLET_STATE_REACH_BOTTOM(4);

        private int value;

        MGBulletStateMode(int v) {
            this.value = v;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Each constructor calls initVideoView, which installs this class's PlayerEventListener before
     * the base initialisation runs.
     */
    public MGBulletVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public MGBulletVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public MGBulletVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    /**
     * Width always comes from the default display; height is the display height in fullscreen,
     * otherwise a 16:9 height in integer math, for example 1080 * 9 / 16 = 607. The logo layout is
     * refreshed even when the context is null.
     */
    private void updateViewSize(boolean isFullscreen) {
        if (null != this.getContext()) {
            WindowManager wm = (WindowManager) this.getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            if (null != wm) {
                screenWidth = wm.getDefaultDisplay().getWidth();
                if (isFullscreen) {
                    screenHeight = wm.getDefaultDisplay().getHeight();
                } else {
                    screenHeight = screenWidth * 9 / 16;
                }
            }
            MGLog.i(TAG, "initReallySize, w" + screenWidth + ", h= " + screenHeight
                    + ", isFullscreen= " + isFullscreen);
        }
        if (logoController != null) {
            logoController.updateLayout(this);
        }
    }

    /**
     * Builds the library and maps its integer boundary codes onto MGBulletStateMode for
     * stateListener; callbacks that arrive while stateListener is null are dropped.
     */
    private void initBulletLib() {
        MGLog.d(TAG, "initBulletLib");
        bulletLibrary = createBulletLibrary();
        // Starting touch sensitivity, which can be changed later through setTouchSensitivity.
        bulletLibrary.setTouchSensitivity(5);


        bulletLibrary
                .setOnStateListener(new ZteVrLibrary.OnStateChangedListener() {
                    @Override
                    public void onStateChanged(int state) {
                        if (stateListener != null) {
                            // Codes 1 to 4 map by value; any other code falls through to
                            // REACH_LEFT, the starting value.
                            MGBulletStateMode tempState = MGBulletStateMode.MGBULLET_STATE_REACH_LEFT;
                            switch (state) {
                                case 1:
                                    tempState = MGBulletStateMode.MGBULLET_STATE_REACH_LEFT;
                                    break;
                                case 2:
                                    tempState = MGBulletStateMode.MGBULLET_STATE_REACH_RIGHT;
                                    break;
                                case 4:
                                    tempState = MGBulletStateMode.MGBULLET_STATE_REACH_BOTTOM;
                                    break;
                                case 3:
                                    tempState = MGBulletStateMode.MGBULLET_STATE_REACH_TOP;
                                    break;
                            }
                            stateListener.onStateChanged(tempState);
                        }
                    }
                });
    }

    /**
     * Requires the context to be an Activity: the cast throws otherwise. It also requires
     * renderView to be a GLBulletRenderView, which initRenderView guarantees before calling
     * initBulletLib.
     */
    private ZteVrLibrary createBulletLibrary() {
        MGLog.d(TAG, "createBulletLibrary");
        ZteVrLibrary library = ZteVrLibrary.with((Activity) getContext())
                .projectionMode(203)
                .asVideo(new ZteVrLibrary.IOnSurfaceReadyCallback() {
                    @Override
                    public void onSurfaceReady(Surface surface) {
                        // The video callback passed to the builder hands its surface straight to
                        // the player; the separate surface-ready callback below also stores the
                        // surface and starts pending playback.
                        player.setSurface(surface);
                    }
                })
                .build((GLBulletRenderView) renderView);
        library.setOnBulletTimeStateListener(new ZteVrLibrary.OnBulletTimeStateChangedListener() {
            @Override
            public void onStateChanged(int state) {
                if (bulletTimeStateListener != null) {
                    bulletTimeStateListener.onBulletTimeStateChange(state);
                }
            }
        });
        library.setOnSurfaceReadyCallback(new ZteVrLibrary.IOnSurfaceReadyCallback() {
            @Override
            public void onSurfaceReady(Surface surfaceTemp) {
                // Stored before the pending checks so that start() can bind this surface to the
                // player.
                surface = surfaceTemp;
                if (startPendingOnSurface) {
                    startPendingOnSurface = false;
                    start();
                }

                if (startWhenSurfaceReady) {
                    startWhenSurfaceReady = false;
                    // Starts only if the target state is still 3, the same value onPrepared checks
                    // before starting; a pause or stop made in the meantime changes it, and then
                    // playback does not start.
                    if (targetState == 3) {
                        start();
                    }
                }
            }
        });
        // The library detects taps on the GL view; they reach gestureListener only if one is set.
        library.setGestureListener(new ZteVrLibrary.IGestureListener() {

            @Override
            public void onClick(MotionEvent event) {
                if (gestureListener != null) {
                    gestureListener.onClick(event);
                }
            }
        });

        return library;
    }

    /**
     * Runs its body once, while renderView is null. It adds a full-size centred GLBulletRenderView
     * and only then builds the library, because the builder needs that view.
     */
    @Override
    protected void initRenderView() {
        if (renderView == null) {
            renderView = new GLBulletRenderView(getContext());
            ((View)renderView).setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER));
            addView((View)renderView);
            initBulletLib();
        }
    }

    /**
     * Forwards the orientation change to the library only when the context is an Activity, then
     * resizes from the new orientation, with landscape treated as fullscreen.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bulletLibrary != null && getContext() instanceof Activity) {
            bulletLibrary.onOrientationChanged((Activity) this.getContext());
        }
        if (getResources() != null) {
            MGLog.i(TAG, "onConfigurationChanged, orientation= "
                    + getResources().getConfiguration().orientation);
            updateViewSize(getResources()
                    .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * The base view is torn down first. Nulling bulletLibrary afterwards turns every wrapper into
     * a no-op that returns its default.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        if (bulletLibrary != null) {
            MGLog.i(TAG, "onDestroy");
            // The library is paused before it is destroyed, the same order onPause uses.
            bulletLibrary.onPause(getContext());
            bulletLibrary.onDestroy();
            bulletLibrary = null;
        }
    }

    /**
     * Each measure pass registers a new one-shot global layout listener, so the logo layout is
     * recomputed after layout completes as well as right away. Needs renderView to be non-null.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (null != logoController) {
            logoController.updateLayout(this);
        }
        renderView.getView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first so that it runs once per registration.
                        renderView.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (null != logoController) {
                            logoController.updateLayout(MGBulletVideoView.this);
                        }
                    }
                });
    }

    /**
     * Called when the device orientation changed
     */
    public void onOrientationChanged(Context context) {
        if (bulletLibrary != null) {
            bulletLibrary.onOrientationChanged(context);
        }
    }

    /**
     * Pauses the player before the library's renderer; onResume reverses both through start().
     */
    public void onPause() {
        this.pause();
        if (bulletLibrary != null) {
            bulletLibrary.onPause(getContext());
        }

    }

    /**
     * Called when surface texture is resized
     */
    public void onTextureResize(float width, float height) {
        if (bulletLibrary != null) {
            bulletLibrary.onTextureResize(width, height);
        }
    }

    /**
     * Resets the bullet-time view
     */

    public void onReset() {
        if (bulletLibrary != null) {
            bulletLibrary.onReset();
        }
    }

    /**
     * start() resumes the library as well, so no separate library resume is needed here.
     */
    public void onResume() {
        this.start();
    }

    public void setBulletStateListener(BulletTimeStateListener listener) {
        this.bulletTimeStateListener = listener;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void setGestureListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    public void setVideoWindow(Rect r) {
        if (bulletLibrary != null) {
            bulletLibrary.setVideoWindow(r);
        }
    }

    /**
     * Returns null while no library exists, so callers must handle a null Rect.
     */
    public Rect getVideoWindow() {
        if (bulletLibrary != null) {
            return bulletLibrary.getVideoWindow();
        }
        return null;
    }

    public void showBulletTime(int index, boolean show) {
        if (null != bulletLibrary) {
            bulletLibrary.showBulletTime(index, show);
        }

    }

    /**
     * Returns 0 when no library exists, which callers cannot tell apart from a real scale of zero.
     */
    public float getCurrentScale() {

        if (null != bulletLibrary) {
            return bulletLibrary.getCurrentScale();
        }

        return 0;
    }

    public void setDragEnabled(boolean enabled) {
        if (null != bulletLibrary) {
            bulletLibrary.setDragEnabled(enabled);
        }
    }

    public void setFlingEnabled(boolean enabled) {
        if (null != bulletLibrary) {
            bulletLibrary.setFlingEnabled(enabled);
        }
    }

    public void setFlingSensitivity(float s) {
        if (null != bulletLibrary) {
            bulletLibrary.setFlingSensitivity(s);
        }
    }

    public void setPinchEnabled(boolean enabled) {
        if (null != bulletLibrary) {
            bulletLibrary.setPinchEnabled(enabled);
        }
    }

    public void setPinchMaxScale(float s) {
        if (null != bulletLibrary) {
            bulletLibrary.setPinchMaxScale(s);
        }
    }


    public void setPinchMinScale(float s) {
        if (null != bulletLibrary) {
            bulletLibrary.setPinchMinScale(s);
        }
    }


    public void setPinchScale(float s) {
        if (null != bulletLibrary) {
            bulletLibrary.setPinchScale(s);
        }
    }

    public void setPinchSensitivity(float s) {
        if (null != bulletLibrary) {
            bulletLibrary.setPinchSensitivity(s);
        }
    }

    public void setTouchSensitivity(float s) {
        if (null != bulletLibrary) {
            bulletLibrary.setTouchSensitivity(s);
        }
    }

    public void setDefaultWindowNo(int index) {
        if (null != bulletLibrary) {
            bulletLibrary.setDefaultWindowNo(index);
        }
    }

    public boolean isFlingEnabled() {
        if (null != bulletLibrary) {
            return bulletLibrary.isFlingEnabled();
        }
        return false;
    }

    public boolean isPinchEnabled() {
        if (null != bulletLibrary) {
            return bulletLibrary.isPinchEnabled();
        }
        return false;
    }

    /**
     * Translates the library's codes 0 to 3 into modes; any other code, or a null library, gives
     * TIME_16. For example, code 2 gives MGBULLET_PROJECTION_TIME_9.
     */
    MGBulletProjectionMode getProjectionMode(){
        if (null != bulletLibrary) {
            int videoProjMode = bulletLibrary.getProjectionMode();
            if (0 == videoProjMode) {
                return MGBulletProjectionMode.MGBULLET_PROJECTION_TIME_4;
            } else if (1 == videoProjMode) {
                return MGBulletProjectionMode.MGBULLET_PROJECTION_TIME_8;
            } else if (2 == videoProjMode) {
                return MGBulletProjectionMode.MGBULLET_PROJECTION_TIME_9;
            } else if (3 == videoProjMode) {
                return MGBulletProjectionMode.MGBULLET_PROJECTION_TIME_16;
            }
        }
        return MGBulletProjectionMode.MGBULLET_PROJECTION_TIME_16;
    }

    /**
     * Sends the enum's own value (200 to 203) and casts the context to Activity, so it needs an
     * Activity context just as the builder does.
     */
    public void setProjectionMode(
            MGBulletProjectionMode mode) {
        if (null != bulletLibrary) {
            bulletLibrary.switchProjectionMode((Activity) getContext(), mode.getValue());
        }
    }

    @Override
    public void setSubtitleFontSize(float textSize) {

    }

    /**
     * The render view and library must exist before the base class opens the source, so that the
     * surface callbacks are already registered.
     */
    @Override
    public void setVideoPath(String path) {
        MGLog.d(TAG, "setVideoPath GLLayout null, initView");
        initRenderView();
        super.setVideoPath(path);

    }

    /**
     * Passing null unbinds the video output without clearing the stored surface, so a later call
     * with true, or start(), binds it again.
     */
    public void setVideoVisual(boolean isVisual) {
        bindSurface(player,
                isVisual ? surface : null);
    }

    @Override
    public void startCyclePlay(List<String> paths, List<MGPlayerConfig> configs) {
    }

    @Override
    public void startLivePlay(String path) {
    }

    @Override
    public void initADPlayerPresenter() {
        MGLog.i(TAG, "initADPlayerPresenter");
    }

    /**
     * Sets videoType to "VR" and installs the event listener only when none exists yet, then runs
     * the base initialisation.
     */
    @Override
    public void initVideoView(Context context) {
        videoType = "VR";
        if (playerListener == null) {
            playerListener = new PlayerEventListener();
        }
        super.initVideoView(context);
    }

    /**
     * A logo that is not yet ready after the base configuration is refreshed and then set
     * inactive.
     */
    @Override
    public void configLogo(MGSequenceConfig logoConfig) {
        super.configLogo(logoConfig);
        if (null != logoConfig && logoController != null && !(logoController.isLogoReady())) {
            logoController.refreshLogo();
            logoController.setActive(false);
        }
    }

    /**
     * Does nothing unless both the player and the media controller exist. The controller is
     * anchored to the render view when there is one and is enabled only while canPlaybackState()
     * is true.
     */
    @Override
    protected void attachMediaController() {
        if ((player != null) && (mediaController != null)) {
            mediaController.setMediaPlayer(this);
            if (renderView != null) {
                mediaController.setAnchorView((View) renderView);
            }
            mediaController.setEnabled(canPlaybackState());
        }
    }

    /**
     * The surface is bound before super.start() so that frames have a target. The library is
     * resumed afterwards, on every call, even when no surface was bound.
     */
    @Override
    public void start() {
        MGLog.i(TAG, "start()");
        if ((renderView != null) && (surface != null)) {
            bindSurface(player, surface);
        }
        super.start();
        if (bulletLibrary != null) {
            bulletLibrary.onResume(getContext());
        }

    }
    /**
     * Handles player callbacks for this view. Most methods defer to PlayerEventAdapter and then
     * update the shared playback state fields of the base view.
     */
    private class PlayerEventListener extends PlayerEventAdapter{
        @Override
        public boolean dataCallback(IMGPlayer mp, int width, int height, byte[] data) {
            super.dataCallback(mp, width, height, data);
            return false;
        }

        @Override
        public void onAudioRenderDataCallback(IMGPlayer mp, byte[] pcmBytes) {
            super.onAudioRenderDataCallback(mp, pcmBytes);
        }

        @Override
        public boolean onBitrateChangeReq(IMGPlayer mp, int bitrateKbps, int maxProfileKbps) {
            super.onBitrateChangeReq(mp, bitrateKbps, maxProfileKbps);
            return false;
        }

        @Override
        public void onBufferSeek(IMGPlayer mp, int newSeekPositionMs) {
            super.onBufferSeek(mp, newSeekPositionMs);
        }

        /**
         * Caches the percentage in the base class's bufferPercentage field.
         */
        @Override
        public void onBufferingUpdate(IMGPlayer mp, int percent) {
            super.onBufferingUpdate(mp, percent);
            bufferPercentage = percent;
        }

        /**
         * Sets the current and the target state to the same value, 6.
         */
        @Override
        public void onCompletion(IMGPlayer mp, int commandid) {
            MGLog.i(TAG, "onCompletion");
            super.onCompletion(mp, commandid);
            currentState = 6;
            targetState = 6;


        }

        /**
         * A buffering indicator still showing is ended first by sending info 10301 with extra -1.
         * Error code 10000023 reopens the video and leaves both states unchanged; any other error
         * sets both to -1. The result is true in both cases.
         */
        @Override
        public boolean onError(IMGPlayer mp, int what, int extra) {
            MGLog.i(TAG, "Error: " + what + "," + extra + ", datasource:" + mp.getDataSource());
            super.onError(mp, what, extra);
            if (isBuffering) {
                if (null != playerListener) {
                    isBuffering = false;
                    playerListener.onInfo(player, 10301, -1);
                }
            }

            if (10000023 == what) {
                reopenVideo();
                return true;
            }

            currentState = -1;
            targetState = -1;

            return true;
        }

        /**
         * For code 10000023 this returns true without calling the adapter, matching the reopen
         * path of the three-argument overload; any other code goes to the adapter and returns
         * false.
         */
        @Override
        public boolean onError(IMGPlayer mp, int what, int extra, int arg) {
            if (10000023 == what) {
                return true;
            }

            super.onError(mp, what, extra, arg);

            return false;
        }

        @Override
        public void onHttpProxyError(IMGPlayer mp, String HttpProxyErrorUrl, int errorType) {
            super.onHttpProxyError(mp, HttpProxyErrorUrl, errorType);
        }

        @Override
        public void onIPv6FailedInfo() {
            super.onIPv6FailedInfo();
        }

        /**
         * Handles only two info codes and returns false for all codes. 10001 stores extra as the
         * rotation degree; 3, which the log labels rendering start, ends buffering with extra 0
         * and updates the logo.
         */
        @Override
        public boolean onInfo(IMGPlayer mp, int what, int extra) {
            super.onInfo(mp, what, extra);
            switch (what) {
                case 10001:
                    videoRotationDegree = extra;
                    MGLog.i(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    break;
                case 3:
                    if (isBuffering) {
                        if (null != playerListener) {
                            isBuffering = false;
                            playerListener.onInfo(player, 10301, 0);
                        }
                    }

                    MGBulletVideoView.this.onRenderingStarted();
                    MGLog.i(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    if (logoController != null) {
                        logoController.onRenderingStart();
                    }
                    // A logo config deferred until the first rendered frame is applied here,
                    // before the refresh below, and the deferral flag is cleared.
                    if (logoPending) {
                        if (logoController != null) {
                            logoController.configLogo(playerConfig.getLogoConfig());
                        }
                        logoPending = false;
                    }
                    if (logoController != null) {
                        logoController.refreshLogo();
                    }
                    break;
            }
            return false;
        }

        @Override
        public void onPlayPercent(IMGPlayer mp, int percent) {

        }

        /**
         * The logo controller, when present, takes over pre-completion handling; otherwise the
         * base handlePreCompletion runs.
         */
        @Override
        public void onPreCompletion(IMGPlayer mp) {
            if (logoController != null) {
                logoController.onPreCompletion();
            } else {
                handlePreCompletion();
            }
        }

        /**
         * Records the video size, sets the current state to 2 and decides whether to start now or
         * wait for the library's surface.
         */
        @Override
        public void onPrepared(IMGPlayer mp) {
            MGLog.i(TAG, "onPrepared() " + mp.getVideoWidth() + "x" + mp.getVideoHeight()
                    + "cached:" + mp.getVideoCachedDuration());
            super.onPrepared(mp);

            // A width or height of zero counts as having no video track; any ad is skipped and the
            // logo is told there is no video.
            if ((0 == mp.getVideoWidth()) || (0 == mp.getVideoHeight()) ) {
                noVideoTrack = true;
                if (null != adPlayerPresenter) {
                    adPlayerPresenter.skipAd();
                }

                if (logoController != null) {
                    logoController.onNoVideo();
                }
            }

            currentState = 2;

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            // A video track needs the surface before start(); without the surface,
            // startWhenSurfaceReady defers the start to the surface callback.
            if (!noVideoTrack) {
                MGLog.i(TAG, "video size: " + videoWidth + "/" + videoHeight);
                if (surface != null) {
                    if (targetState == 3) {
                        start();
                        if (mediaController != null) {
                            mediaController.show();
                        }
                    } else if (!isPlaying() && (getCurrentPosition() > 0)) {
                        if (mediaController != null) {
                            mediaController.show(0);
                        }
                    }
                } else {
                    startWhenSurfaceReady = true;
                }
            } else {
                // Without a video track, playback starts whether or not a surface exists.
                if (targetState == 3) {
                    start();
                }
            }

        }

        @Override
        public void onSeekComplete(IMGPlayer mp) {
            super.onSeekComplete(mp);
        }


        @Override
        public void onSeiInfo(IMGPlayer mp, byte[] seiInfo) {
            super.onSeiInfo(mp, seiInfo);
        }

        @Override
        public void onTimedText(IMGPlayer mp, MGTimedText text) {

        }

        /**
         * Applies a new size or sample aspect ratio only when one of the four values differs and
         * the surface exists; otherwise the call is ignored and the old values stay in place.
         */
        @Override
        public void onVideoSizeChanged(IMGPlayer mp, int width, int height, int sar_num,
                                       int sar_den) {
            MGLog.i(TAG, "onVideoSizeChanged");
            super.onVideoSizeChanged(mp, width, height, sar_num, sar_den);

            // For example, a change from 1920x1080 to 1280x720 with the same aspect ratio passes
            // this test, updates the fields and requests a new layout.
            if ((videoWidth != width) || (videoHeight != height) || (videoSarNum != sar_num) || (videoSarDen != sar_den)) {
                if (surface != null) {
                    videoWidth = width;
                    videoHeight = height;
                    videoSarNum = sar_num;
                    videoSarDen = sar_den;
                    MGLog.i(TAG, "setVideoSize " + videoWidth + "x" + videoHeight);
                    refreshVideoLayout();
                    if (mediaController != null) {
                        mediaController.setAnchorView(MGBulletVideoView.this);
                    }
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                    requestLayout();
                }
            }
        }
    }

}
