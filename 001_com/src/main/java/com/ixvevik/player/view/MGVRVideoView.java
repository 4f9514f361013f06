/*
 * Shows panoramic video by rendering the player's output into a GL surface view driven by the VR
 * library, and keeps playback in step with that surface's life. Creating the render view builds
 * the library, whose surface-ready callback stores the Surface and resumes playback that was
 * waiting on it; start() hands that Surface to the player before delegating to the base class.
 * Detaching from the window tears down the render view and library, saves the display and
 * interaction modes, and sets vrInitPending; the next attach rebuilds them and reapplies the saved
 * modes. A nested listener reacts to player events, and three enums map public modes to the
 * library's integer codes.
 */
package com.ixvevik.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.asha.vrlib.MDVRLibrary;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.playerConfig.MGSequenceConfig;

import java.util.List;

public final class MGVRVideoView extends MGBaseVideoView {
    /**
     * Set on detach once the GL view and library are torn down. While it is true, attach rebuilds
     * them, player info events are not acted on, and the next surface-ready callback calls start()
     * without checking the target state.
     */
    private boolean vrInitPending = false;
    /**
     * Set by onPrepared when video is ready but no Surface exists yet. The surface-ready callback
     * clears it and starts playback only if the target state is then 3.
     */
    private boolean playWhenSurfaceReady = false;
    // interaction mode
    private MGVRInteractiveMode interactiveMode = MGVRInteractiveMode.MGVR_MOTION;
    /**
     * Null until initGLView creates the render view, and null again after onDestroy or detach;
     * every method here that uses it checks for null first.
     */
    private MDVRLibrary vrLibrary;
    /**
     * Surface handed over by the library's ready callback; start() and setVideoVisual(true) pass
     * it to the player.
     */
    private Surface surface = null;
    // display mode
    private MGVRDisplayMode displayMode = MGVRDisplayMode.MGVR_GLASS;
    // projection mode
    private MGVRProjectionMode projectionMode = MGVRProjectionMode.MGVR_PROJECTION_SPHERE; // default projection mode
    private static final String TAG = "MGVRVideoView";
    private GestureListener gestureListener;
    /**
     * Remembered so that a rebuilt library gets the same setting; it is written only by
     * setAntiModeEnable.
     */
    boolean antiDistortionEnabled = false;
    /**
     * Target size computed by initReallySize: the display width, plus the display height when
     * fullscreen or a 16:9 height otherwise.
     */
    public int reallyWidth = 0;
    public int reallyHeight = 0;

    public MGVRVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public MGVRVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public MGVRVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    /**
     * Width is always the display width. In the non-fullscreen case the height uses integer
     * division, e.g. 1080 wide gives 1080*9/16 = 607. The sequence view is laid out again even
     * when no window manager was found.
     */
    private void initReallySize(boolean isFullscreen) {
        if (getContext() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                reallyWidth = wm.getDefaultDisplay().getWidth();
                if (isFullscreen) {
                    reallyHeight = wm.getDefaultDisplay().getHeight();
                } else {
                    reallyHeight = (reallyWidth * 9) / 16;
                }
            }

            MGLog.i(TAG, "initReallySize, w" + reallyWidth + ", h= " + reallyHeight + ", isFullscreen= " + isFullscreen);
        }
        if (mSequenceView != null) {
            mSequenceView.updateLayout(this);
        }
    }

    /**
     * Applies the stored anti-distortion flag before onResume, so a fresh library starts with the
     * same setting as the one it replaces.
     */
    private void initVR() {
        MGLog.d(TAG, "initVR");
        vrLibrary = createVRLibrary();
        if (vrLibrary != null) {
            vrLibrary.setAntiDistortionEnabled(antiDistortionEnabled);
            vrLibrary.onResume(getContext());
        }
    }

    /**
     * Wires the three library callbacks to this view; the casts require the context to be an
     * Activity and mRenderView to be a GLSurfaceView.
     */
    private MDVRLibrary createVRLibrary() {
        MGLog.d(TAG, "createVRLibrary");
        return MDVRLibrary.getMGDefaultVRLib((Activity) getContext(), (GLSurfaceView) mRenderView, new MDVRLibrary.IOnSurfaceReadyCallback() {
            @Override
            public void onSurfaceReady(Surface s) {
                MGLog.d(TAG, "onSurfaceReady");
                surface = s;
                // The pending flag is cleared here, so playback resumes only once the rebuilt
                // surface exists. If both flags are set, start() runs once.
                if (vrInitPending) {
                    vrInitPending = false;
                    playWhenSurfaceReady = false;
                    start();
                }
                // Reached when onPrepared found no Surface. Playback starts only if the target
                // state is still 3 when the Surface arrives.
                if (playWhenSurfaceReady) {
                    playWhenSurfaceReady = false;
                    if (mTargetState == 3) {
                        start();
                    }
                }
            }
        }, new MDVRLibrary.INotSupportCallback() {
            @Override
            public void onNotSupport(int mode) {
                // Only logs; mode 1 is labelled motion, the same code MGVR_MOTION carries.
                MGLog.d(TAG, mode == 1 ? "onNotSupport:MOTION" : "onNotSupport:" + String.valueOf(mode));
            }
        }, new MDVRLibrary.IGestureListener() {
            @Override
            public void onClick(MotionEvent event) {
                // Forwards taps to the listener set through setGestureListener; with no listener,
                // taps are dropped.
                if (gestureListener != null) {
                    gestureListener.onClick(event);
                }
            }
        });
    }

    @Override
    protected void initGLView() {
        // The null guard makes repeat calls harmless. setVideoPath and onAttachedToWindow both
        // call this, and only a call with no render view builds the view and the library.
        if (mRenderView == null) {
            mRenderView = new GLRenderView(getContext());
            ((View) mRenderView).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            addView((View) mRenderView);
            initVR();
        }
    }

    @Override
    public void initVideoView(Context context) {
        // Both values are set before the base initialization runs so that it sees them; the null
        // check keeps a listener that was already set.
        mDisplayMode = "VR";
        if (mPlayerListener == null) {
            mPlayerListener = new VrPlayerListener();
        }
        super.initVideoView(context);
    }

	@Override
	public void initADPlayerPresenter(){
	    // VR View 不支持广告
	}

	@Override
    protected void attachMediaController() {
        // Does nothing until both the player and the controller exist; the anchor is set only if
        // the render view has been built.
        if (mMediaPlayer != null && mMediaController != null) {
            mMediaController.setMediaPlayer(this);
            if (mRenderView != null) {
                mMediaController.setAnchorView((View) mRenderView);
            }
            mMediaController.setEnabled(canPlaybackState());
        }
    }

    @Override
    public void configLogo(MGSequenceConfig config) {
        super.configLogo(config);
        if (config != null) {
            // The logo is shown only when no sequence is playing. getDisplayMode returns null
            // without a library, and in that case glass mode is set false.
            if (mSequenceView != null && !mSequenceView.isSequencePlaying()) {
                mSequenceView.showLogo();
                mSequenceView.setGlassMode(MGVRDisplayMode.MGVR_GLASS.equals(getDisplayMode()));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Layout is updated now and again after the next global layout. The listener removes
        // itself, so it fires once. If the render view is null, the exception is caught and only
        // the first update runs.
        if (mSequenceView != null) {
            mSequenceView.updateLayout(this);
        }
        try {
            mRenderView.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mRenderView.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if(mSequenceView != null)
                    	mSequenceView.updateLayout(MGVRVideoView.this);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Live playback and cycle playback are no-ops in this view.
     */
    @Override
    public void startLivePlay(String url) {

    }

    @Override
    public void startCyclePlay(List<String> playList, List<MGPlayerConfig> configList) {

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The library is told of the rotation first; then the target size is recomputed, with
        // landscape treated as fullscreen.
        if (vrLibrary != null && getContext()instanceof Activity) {
            vrLibrary.onOrientationChanged((Activity) (getContext()));
        }
        if (getResources() != null) {
            MGLog.i(TAG, "onConfigurationChanged, orientation= " + getResources().getConfiguration().orientation);
            initReallySize(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Activity的onPause() 调用
     * {@link Activity#onPause()}
     */
    public void onPause() {
        // The player is paused first, then the library. onResume reverses this through start(),
        // which also resumes the library.
        pause();
        if (vrLibrary != null) {
            vrLibrary.onPause(getContext());
        }
    }

    /**
     * Activity的onResume() 调用
     * {@link Activity#onResume()}
     */
    public void onResume() {
        // start() resumes the library as well, so this single call covers both.
        start();
    }

    /**
     * Activity的onDestroy() 调用, 从窗口分离时也会调用
     * {@link Activity#onDestroy()}
     */
    @Override
    public void onDestroy() {
        // The library is paused, destroyed and dropped, so later calls see null and do nothing;
        // onDetachedFromWindow also calls this.
        super.onDestroy();
        if (vrLibrary != null) {
            MGLog.i(TAG, "onDestroy");
            vrLibrary.onPause(getContext());
            vrLibrary.onDestroy();
            vrLibrary = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds only after a detach. initGLView recreates the view and library, then the saved
        // anti-distortion, display and interaction modes are applied again. vrInitPending stays
        // set until the new Surface is ready.
        if (vrInitPending) {
            initGLView();
            if (vrLibrary != null) {
                vrLibrary.setAntiDistortionEnabled(antiDistortionEnabled);
                switchDisplayMode(displayMode);
                switchInteractiveMode(interactiveMode, antiDistortionEnabled);
            }
        }
        MGLog.i(TAG, "onAttachedToWindow-->");
        // Attach always computes the non-fullscreen size; onConfigurationChanged recomputes it for
        // landscape.
        initReallySize(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Modes are read from the live library before onDestroy releases it, so the next attach
        // can restore them.
        if (!vrInitPending) {
            if (mRenderView != null) {
                removeView((View) mRenderView);
                if (vrLibrary != null) {
                    interactiveMode = getInteractiveMode();
                    displayMode = getDisplayMode();
                }
                onDestroy();
                mRenderView = null;
                vrLibrary = null;
            }
            vrInitPending = true;
        }
    }

    /**
     * 切换投影模式
     */
    public void setProjectionMode(MGVRProjectionMode mode) {
        // Does nothing before the library exists; it passes the enum's code, e.g. 201 for the
        // sphere projection.
        if (vrLibrary != null) {
            vrLibrary.switchProjectionMode((Activity) getContext(), mode.getValue());
        }
    }

    public void switchDisplayMode(MGVRDisplayMode mode) {
        if (vrLibrary != null) {
            vrLibrary.switchDisplayMode((Activity) getContext(), mode.getValue());
        }
        // The sequence view's glass mode is updated even when there is no library.
        if (mSequenceView != null) {
        	mSequenceView.setGlassMode(MGVRDisplayMode.MGVR_GLASS == mode);
        }
    }

    public void switchInteractiveMode(MGVRInteractiveMode mode, boolean isAntiDistortionEnable) {
    	
    	// The rotation-vector check gates every mode except touch-only, which needs no motion
    	// sensor.
    	if(mode != MGVRInteractiveMode.MGVR_TOUCH && !isMotionModeSupportted()) {
    		return;
    	}

        // The anti-distortion flag passed here is not stored; only setAntiModeEnable updates
        // antiDistortionEnabled.
        if (vrLibrary != null) {
            vrLibrary.switchInteractiveMode((Activity) getContext(), mode.getValue(), isAntiDistortionEnable);
        }
    }

    public void resetView() {
        if (vrLibrary != null) {
            vrLibrary.resetVisualAngle(getContext());
        }
    }

    /**
     * false detaches the player's video output. true reattaches the stored Surface, which is null
     * if the library has not reported one yet.
     */
    public void setVideoVisual(boolean visual) {
        if (visual) {
            setVideoSurface(mMediaPlayer, surface);
        } else {
            setVideoSurface(mMediaPlayer, null);
        }
    }

    /**
     * 获取当前的显示模式
     */
    public MGVRDisplayMode getDisplayMode() {
        // Returns null when there is no library, and MGVR_INVALID for any code other than 101 or
        // 102.
        MGVRDisplayMode mode = null;
        if (vrLibrary != null) {
            switch (vrLibrary.getDisplayMode()) {
                case 101:
                    mode = MGVRDisplayMode.MGVR_NORMAL;
                    break;
                case 102:
                    mode = MGVRDisplayMode.MGVR_GLASS;
                    break;
                default:
                    mode = MGVRDisplayMode.MGVR_INVALID;
                    break;
            }
        }
        return mode;
    }

    /**
     * 获取当前交换模式
     */
    public MGVRInteractiveMode getInteractiveMode() {
        // Maps the library's code back to the enum whose value matches it; returns null without a
        // library and MGVR_INTERACTIVE_INVALID for unknown codes.
        MGVRVideoView.MGVRInteractiveMode mode = null;
        if (vrLibrary != null) {
            switch (vrLibrary.getInteractiveMode()) {
                case 3:
                    mode = MGVRInteractiveMode.MGVR_MOTION_WITH_TOUCH;
                    break;
                case 5:
                    mode = MGVRInteractiveMode.MGVR_CARDBORAD_MOTION_WITH_TOUCH;
                    break;
                case 4:
                    mode = MGVRInteractiveMode.MGVR_CARDBORAD_MOTION;
                    break;
                case 1:
                    mode = MGVRInteractiveMode.MGVR_MOTION;
                    break;
                case 2:
                    mode = MGVRInteractiveMode.MGVR_TOUCH;
                    break;
                default:
                    mode = MGVRInteractiveMode.MGVR_INTERACTIVE_INVALID;
                    break;
            }
        }
        return mode;
    }


    @Deprecated
    public boolean handleTouchEvent(MotionEvent event) {
        // Returns false when there is no library.
        return vrLibrary != null && vrLibrary.handleTouchEvent(event);
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    /**
     * Stored even without a library, so that initVR and onAttachedToWindow apply it to the next
     * library.
     */
    public void setAntiModeEnable(boolean isEnable) {
        if (vrLibrary != null) {
            vrLibrary.setAntiDistortionEnabled(isEnable);
        }
        this.antiDistortionEnabled = isEnable;
    }

    public boolean isMotionModeSupportted(){
		// Returns true only if the device reports a rotation-vector sensor; switchInteractiveMode
		// relies on this for every mode except touch.
		SensorManager sensorManager = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
		Sensor rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		if (rotationSensor == null) {
			MGLog.d(TAG, "Rotation Vector Sensor not found");
			return false;
		}
		
		return true;
    }
    
	@Override
	public boolean setContrastLevel(int contrastLevel) {
		boolean result = false;
		// A level outside 0..100, or a missing library, leaves the stored value unchanged and
		// returns false; e.g. 150 returns false. Saturation and brightness follow the same rule.
		if(contrastLevel >= 0 && contrastLevel <= 100 && vrLibrary != null) {
			this.mContrast = contrastLevel;
			result = vrLibrary.setContrastLevel(contrastLevel);
		}
		return result;
	}

	@Override
	public boolean setSaturationLevel(int saturationLevel) {
		boolean result = false;
		if(saturationLevel >= 0 && saturationLevel <= 100 && vrLibrary != null) {
			this.mSaturation = saturationLevel;
			result = vrLibrary.setSaturationLevel(saturationLevel);
		}
		return result;
	}

	@Override
	public boolean setViewBrightnessLevel(int brightnessLevel) {
		boolean result = false;
		if(brightnessLevel >= 0 && brightnessLevel <= 100 && vrLibrary != null) {
			this.mBrightness = brightnessLevel;
			result = vrLibrary.setViewBrightnessLevel(brightnessLevel);
		}
		return result;
	}

	@Override
	public boolean setSharpnessLevel(int sharpnessLevel) {
		boolean result = false;
		// Same range check as the other levels, but no level field is updated here.
		if(sharpnessLevel >= 0 && sharpnessLevel <= 100 && vrLibrary != null) {
            result = vrLibrary.setSharpnessLevel(sharpnessLevel);
		}
		return result;
	}
    
    /**
     * Player callbacks for this view. Most delegate to the base adapter, and some overrides also
     * update this view's state around that call.
     */
    private class VrPlayerListener extends PlayerEventAdapter {

        @Override
        public boolean dataCallback(IMGPlayer mp, int type, int size, byte[] data) {
            super.dataCallback(mp, type, size, data);
            return false;
        }

        @Override
        public void onAudioRenderDataCallback(IMGPlayer mp, byte[] data) {
            super.onAudioRenderDataCallback(mp, data);
        }

        @Override
        public boolean onBitrateChangeReq(IMGPlayer mp, int what, int bitrate) {
            super.onBitrateChangeReq(mp, what, bitrate);
            return false;
        }

        @Override
        public void onBufferSeek(IMGPlayer mp, int newSeekMS) {
            super.onBufferSeek(mp, newSeekMS);
        }

        @Override
        public void onBufferingUpdate(IMGPlayer mp, int percent) {
            super.onBufferingUpdate(mp, percent);
            mBufferPercent = percent;
        }

        @Override
        public void onCompletion(IMGPlayer mp, int what) {
            MGLog.i(TAG, "onCompletion");
            super.onCompletion(mp, what);
            // playback completed
            mCurrentState = 6;
            mTargetState = 6;
        }
        
        @Override
        public boolean onError(IMGPlayer player, int what, int extra) {

            MGLog.i(TAG, "Error: " + what + "," + extra + ", datasource:" + player.getDataSource());

            super.onError(player, what, extra);

    		// A pending rendering-start notice is sent once, with extra -1. Error code 10000023
    		// restarts playback instead of setting both states to -1.
    		if(mRenderingStartPending && mPlayerListener != null) {
    			
    			mRenderingStartPending = false;
    			mPlayerListener.onInfo(MGVRVideoView.this.mMediaPlayer, 10301, -1);
    		}
            if (10000023 == what) {
                restartPlayback();
                return true;
            }
            mCurrentState = -1;
            mTargetState = -1;
            return true;
        }

        @Override
        public boolean onError(IMGPlayer mp, int what, int extra, int error) {
            // This overload returns true for 10000023 without calling the base; other codes go to
            // the base, and false is returned.
            if (10000023 == what) {
                return true;
            }
            super.onError(mp, what, extra, error);
            return false;
        }

        @Override
        public void onHttpProxyError(IMGPlayer mp, String url, int errorCode) {
            super.onHttpProxyError(mp, url, errorCode);
        }

        @Override
        public void onIPv6FailedInfo() {
            super.onIPv6FailedInfo();
        }

        @Override
        public boolean onInfo(IMGPlayer mp, int what, int extra) {
            super.onInfo(mp, what, extra);
            // While the view is torn down or rebuilding, info events reach the base but are not
            // handled here, and true is returned.
            if (vrInitPending || mRenderView == null) {
                return true;
            }
            switch (what) {
                case 3:
                	// On the first rendering start this sends the pending notice once with extra
                	// 0, then shows the logo, applying a deferred logo config first if one was
                	// queued.
                	if(mRenderingStartPending && mPlayerListener != null) {
                		mRenderingStartPending = false;
                		mPlayerListener.onInfo(MGVRVideoView.this.mMediaPlayer, 10301, 0);
                	}
                	
                    onRenderingStart();
                    MGLog.i(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    if(mSequenceView != null){
                        mSequenceView.onRenderingStart();
                    }
                    if(mLogoPending) {
                    	if(mSequenceView != null) {
                    		mSequenceView.setLogoConfig(mSequenceConfig.getLogoConfig());
                    	}
                    	mLogoPending = false;
                    }
                    if(mSequenceView != null) {
                    	mSequenceView.showLogo();
                    	if(MGVRDisplayMode.MGVR_GLASS.equals(getDisplayMode())) {
                    		mSequenceView.setGlassMode(true);
                    	}
                    }
                    break;
                case 10001:
                    // The rotation arrives in extra and is stored as given.
                    mVideoRotation = extra;
                    MGLog.i(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onPlayPercent(IMGPlayer mp, int percent) {

        }

        @Override
        public void onPreCompletion(IMGPlayer mp) {
        	// With a sequence view, pre-completion is left to it; otherwise playback completes at
        	// once.
        	if(mSequenceView != null) {
        		mSequenceView.handlePreCompletion();
        	} else {
        		completePlayback();
        	}
        }

        @Override
        public void onPrepared(IMGPlayer mp) {
        	MGLog.i(TAG, "onPrepared() " + mp.getVideoWidth() + "x" + mp.getVideoHeight() + "cached:" + mp.getVideoCachedDuration());
            super.onPrepared(mp);
            // A zero width or height marks the media as audio-only: ads are skipped and the
            // sequence view is told. Such media start at once when the target state is 3, with no
            // Surface needed.
            if(mp.getVideoWidth() == 0 || mp.getVideoHeight() == 0) {
        		mAudioOnly = true;

				if(mAdPresenter != null){
					mAdPresenter.skipAd();
				}
        		if(mSequenceView != null){
        			mSequenceView.handleNoVideo();
                }
			}
			mCurrentState = 2;
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            if(mAudioOnly == false){
	            MGLog.i(TAG, "video size: " + mVideoWidth + "/" + mVideoHeight);
	            // Without a Surface, the start is deferred to the surface-ready callback through
	            // playWhenSurfaceReady.
	            if (surface == null) {
	                playWhenSurfaceReady = true;
	            } else {
	                if (mTargetState == 3) {
	                    start();
                        if (mMediaController != null) {
                            mMediaController.show();
                        }
                    } else if (!isPlaying() && (getCurrentPosition() > 0)) {
                        if (mMediaController != null) {
                            mMediaController.show(0);
                        }
                    }
	            }
	    	}else if (mTargetState == 3) {
                    start();
            }
        }

        @Override
        public void onSeekComplete(IMGPlayer mp) {
            super.onSeekComplete(mp);
        }

        @Override
        public void onSeiInfo(IMGPlayer mp, byte[] uuid) {
            super.onSeiInfo(mp, uuid);
        }

        @Override
        public void onTimedText(IMGPlayer mp, MGTimedText text) {
			
        }

        @Override
        public void onVideoSizeChanged(IMGPlayer mp, int width, int height,
                                       int sarNum, int sarDen) {
            MGLog.i(TAG, "onVideoSizeChanged");
            super.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
            if (mVideoWidth != width || mVideoHeight != height || mVideoSarNum != sarNum || mVideoSarDen != sarDen) {
                // A size change that arrives before the Surface exists is dropped, and the stored
                // size is not updated.
                if (surface == null) {
                    return;
                }
                mVideoWidth = width;
                mVideoHeight = height;
                mVideoSarNum = sarNum;
                mVideoSarDen = sarDen;
                MGLog.i(TAG, "setVideoSize " + width + "x" + height);
                updateVideoSize();
                if (mMediaController != null) {
                    mMediaController.setAnchorView(MGVRVideoView.this);
                }
                // requestLayout runs onMeasure again, which lays out the sequence view again.
                requestLayout();
            }
        }
    }

    @Override
    public void setSubtitleFontSize(float subtitleFontSize) {

	}

	// VR的显示模式
    public enum MGVRDisplayMode {

        /**
         * Values are the library's display codes; getDisplayMode maps them back.
         */
        MGVR_NORMAL(101),// 普通显示模式
        MGVR_GLASS(102), // 眼镜模式
        MGVR_INVALID(-1);

        private int value=-1;

        MGVRDisplayMode(int val) {
            this.value = val;
        }

        public int getValue() {
            return this.value;
        }
    }
    // VR的交互模式
    public enum MGVRInteractiveMode {

        /**
         * Values must match the library's interaction codes, since getInteractiveMode switches on
         * them.
         */
        MGVR_MOTION(1), // 重力感应
        MGVR_TOUCH(2),  // 拖动
    	MGVR_MOTION_WITH_TOUCH(3), // 拖动 + 重力感应
    	MGVR_CARDBORAD_MOTION(4),
    	MGVR_CARDBORAD_MOTION_WITH_TOUCH(5),
    	MGVR_INTERACTIVE_INVALID(-1);

        private int value=-1;

        MGVRInteractiveMode(int val) {
            this.value = val;
        }

        public int getValue() {
            return this.value;
        }

    }

    // projection mode
    public enum MGVRProjectionMode {

        /**
         * 360全景
         */
        MGVR_PROJECTION_SPHERE(201),

        /**
         * 普通铺满2D显示
         */
        MGVR_PROJECTION_PLANE(207);

        /**
         * Code passed to the library by setProjectionMode.
         */
        private int value;

        MGVRProjectionMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }
    
    /**
     * Receives taps forwarded from the library's gesture callback.
     */
    public interface GestureListener {
        void onClick(MotionEvent e);
    }

    @Override
    public void setVideoPath(String videoPath){
        MGLog.d(TAG, "setVideoPath GLLayout null, initView");
        // The render view and library must exist before the base sets the path; initGLView does
        // nothing if they already exist.
        initGLView();
        super.setVideoPath(videoPath);
    }
    @Override
    public void start(){
    	MGLog.i(TAG, "start()");
        // Reattaches the stored Surface on each start, since setVideoVisual(false) may have
        // cleared it; the library is resumed after the player starts.
        if(mRenderView != null) {
        	if(surface != null) {
        		setVideoSurface(mMediaPlayer, surface);
        	}
        }
        super.start();
        if (vrLibrary != null) {
            vrLibrary.onResume(getContext());
        }
    }

	@Override
	public boolean isCyclePlaying() {
		// Cycle playback never runs in this view, matching the empty startCyclePlay.
		return false;
	}
}
