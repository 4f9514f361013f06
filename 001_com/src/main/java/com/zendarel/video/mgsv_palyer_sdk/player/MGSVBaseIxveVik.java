/*
 * Wraps a player view from the com.ixvevik library behind one facade. A subclass's initPlayer
 * creates mVideoView, and addVideoToContainer places it in the caller's FrameLayout; most public
 * methods then forward to that view. Nearly every forwarding call is skipped while mVideoView is
 * null, so calls made before initPlayer do nothing and queries fall back to false, -1 or null.
 * Several setters also cache the value they pass on (rate, display style, sharpness, scale mode,
 * 3D flag), and the matching getters return that cache rather than asking the view. Subclasses
 * choose the view type and write the numeric player state, and the ad methods reach the view's ad
 * presenter, which initAD must create first.
 */
package com.zendarel.video.mgsv_palyer_sdk.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVClothTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerInfo;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.IMGPlayerListener;
import com.ixvevik.player.MGEnum.MGEnumCollection;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.view.MGBaseVideoView;
import com.ixvevik.player.view.MGVideoView;

public abstract class MGSVBaseIxveVik {
    public enum VideoType{
        NORMAL,
        VR
    };

    /**
     * 播放器view
     */
    public MGBaseVideoView mVideoView;

    /**
     * 播放器类型
     */
    public VideoType VIDEO_TYPE = VideoType.NORMAL;

    /**
     * Used through getApplicationContext when resolving media paths with urlJidGenerator, and when
     * building the logo config in configLogo.
     */
    protected Context mBaseContext;
    /**
     * May be null, in which case addVideoToContainer leaves the view unattached.
     */
    protected FrameLayout mVideoViewContainer;
    /**
     * 播放器状态值
     */
    protected int mCurrentPlayerState = 0;
    /**
     * Cache for getPlaybackRate; it starts at 1.0f and changes only when setPlaybackRate runs
     * while a view exists.
     */
    private float mPlayBackRate = 1.0f;
    private MGEnumCollection.EMGViewDisplayStyle mVideoStyle = MGEnumCollection.EMGViewDisplayStyle.MGViewDisplayStyleDefault;
    /**
     * Cache for getSharpnessLevel; it starts at 0 and is kept in step the same way as the playback
     * rate.
     */
    private int mSharpenLevel = 0;
    /**
     * Starts at FIT and changes only when the view is an MGVideoView, so for other view types
     * getScaleMode keeps reporting this default.
     */
    private MGVideoView.MGScaleMode mScaleMode = MGVideoView.MGScaleMode.MG_SCALE_MODE_FIT;
    /**
     * Like the scale mode, this flag changes only for an MGVideoView.
     */
    private boolean mVideo3DMode = false;
    /**
     * Set when recording is started on an existing view and cleared by stopRecording; it is read
     * by getRecordState.
     */
    private boolean mRecordState;

    public MGSVBaseIxveVik(Context context, FrameLayout videoViewContainer) {
        mBaseContext = context;
        mVideoViewContainer = videoViewContainer;
    }

    /**
     * 初始化播放器
     */
    public abstract void initPlayer();

    /**
     * 设置播放器相关参数
     */
    public abstract void configure(MGPlayerConfig config);

    /**
     * 设置播放路径
     */
    public abstract void setVideoPath(String uri);

    /**
     * 播放
     */
    public abstract void videoStart();

    /**
     * 暂停
     */
    public abstract void videoPause();

    /**
     * 停止播放
     */
    public abstract void videoStopPlayback();

    /**
     * 将播放器添加到指定容器内
     */
    protected void addVideoToContainer() {
        // If either the container or the view is missing, the view is not attached and no error is
        // reported.
        if(null != mVideoViewContainer && null != mVideoView) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            mVideoView.setLayoutParams(params);
            // Inserting at index 0 makes the video the first child drawn, so views the container
            // already holds or gets later sit on top of it.
            mVideoViewContainer.addView(mVideoView, 0);
        }
    }

    /**
     *registerListener 回调函数注册到播放器
     */
    public void registerListener(IMGPlayerListener listener){
        // A listener passed before the view exists is dropped, not queued, so register only after
        // initPlayer.
        if(null!=mVideoView){
            mVideoView.registerListener(listener);
        }
    }
    /**
     * 设置播放器状态
     */
    public void setPlayerState(int playerState) {
        MGSVLogUtil.i("VIDEO_PLAYING","setPlayerState playerState=="+playerState);
        mCurrentPlayerState = playerState;
    }

    /**
     * 跳转到指定位置播放
     */
    public void seekTo(int mesc){
        // Ignored when there is no view; the position is passed through unchanged.
        if(null!=mVideoView){
            mVideoView.seekTo(mesc);
        }
    }

    /**
     * 配置台标
     */
    public void configLogo(int quality,int orientation){
        if (null != mVideoView) {
            MGSVClothTools.Config config = null;
            MGSVClothTools.Quality _quality = null;
            // Codes 1 to 6 map in order from 480p up to 4k; for example quality 3 gives _720p. Any
            // other code leaves _quality null when it is passed on.
            if(quality==1){
                _quality = MGSVClothTools.Quality._480p;
            }else if(quality==2){
                _quality = MGSVClothTools.Quality._540p;
            }else if(quality==3){
                _quality = MGSVClothTools.Quality._720p;
            }else if(quality==4){
                _quality = MGSVClothTools.Quality._1080p;
            }else if(quality==5){
                _quality = MGSVClothTools.Quality._2k;
            }else if(quality==6){
                _quality = MGSVClothTools.Quality._4k;
            }
            // Orientation 7 asks for the horizontal config (isVertical false) and 6 for the
            // vertical one (true); any other value leaves config null, so the check below skips it
            // and the current logo stays.
            if(orientation==7){
                /*横向logo配置*/
                config = MGSVClothTools.getInstance().getClothConfig(mVideoView.getRenderView(),_quality,false);
            }else if(orientation==6){
                /*竖向logo配置*/
                config = MGSVClothTools.getInstance().getClothConfig(mVideoView.getRenderView(),_quality,true);
            }
            if(config!=null){
                MGSVLogUtil.d("VIDEO_CONFIG","rate="+quality+"isVertical=="+orientation+"config="+config.toString());
                // Only the right offset, top offset and scale from the config reach the view,
                // after LogoConfigAutoChange combines them with the context.
                mVideoView.configLogo(MGSVPlayerInfo.LogoConfigAutoChange(mBaseContext,config.getScale_right(), config.getScale_top(), config.getScale()));
            }
        }
    }

    /**
     * 去掉台标
     */
    public void configLogoRemove(){
        if (null != mVideoView) {
            // Passing a null config to the view is how the logo is cleared.
            mVideoView.configLogo(null);
        }
    }

    /**
     * 播放liveSeek视频
     */
    public void playLiveSeek(int secs) {
        if(null != mVideoView){
            mVideoView.playLiveSeek(secs);
        }
    }

    /**
     * 设置起播位置
     */
    public void setSeekAtStart(int msec) {
        if(null != mVideoView){
            mVideoView.setSeekAtStart(msec);
        }
    }

    /**
     * 设置view的不同的显示模式
     */
    public void setViewDisplayStyle(MGEnumCollection.EMGViewDisplayStyle mgViewDisplayStyle) {
        if(null != mVideoView){
            // The cache is updated only when the view exists, so getViewDisplayStyle keeps its
            // default until a view is present.
            mVideoStyle = mgViewDisplayStyle;
            mVideoView.setViewDisplayStyle(mgViewDisplayStyle);
        }
    }

    /**
     * 得到当前的view的显示模式
     */
    public MGEnumCollection.EMGViewDisplayStyle getViewDisplayStyle() {
        return mVideoStyle;
    }

    /**
     * 设置音量
     */
    public void setVolume(float volume) {
        // The volume value is passed through without range checks here; setPlaybackVolume below
        // forwards to a different view method.
        if(null != mVideoView){
            mVideoView.setVolume(volume);
        }
    }

    /**
     * 亮度调整
     */
    public void setBrightness(float brightness) {
        if(null != mVideoView){
            mVideoView.setBrightness(brightness);
        }
    }

    /**
     * 设置播放器的倍速
     */
    public void setPlaybackRate(float rate) {
        if(null != mVideoView){
            mPlayBackRate = rate;
            mVideoView.setPlaybackRate(rate);
        }
    }

    /**
     * 得到播放器的倍速
     */
    public float getPlaybackRate() {
        return mPlayBackRate;
    }

    /**
     * 获取当前播放状态
     */
    public int getPlayerState() {
        return mCurrentPlayerState;
    }

    /**
     * 判断播放器是否正在播放
     */
    public boolean isPlaying() {
        // With no view, these queries return false, -1 and -1, so callers can tell "no player"
        // apart from a real position or duration.
        return null != mVideoView ? mVideoView.isPlaying() : false;
    }

    /**
     * 当前播放位置
     */
    public int getCurrentPosition() {
        return null != mVideoView ? mVideoView.getCurrentPosition() : -1;
    }

    /**
     * 播放视频总时长
     */
    public int getDuration() {
        return null != mVideoView ? mVideoView.getDuration() : -1;
    }

    /**
     * 设置播放音量
     */
    public void setPlaybackVolume(float volume) {
        if(null != mVideoView){
            mVideoView.setPlaybackVolume(volume);
        }
    }

    /**
     * 设置画面的清晰度
     */
    public void setSharpnessLevel(int sharpenLevel) {
        if(null != mVideoView){
            mSharpenLevel = sharpenLevel;
            mVideoView.setSharpnessLevel(sharpenLevel);
        }
    }

    /**
     * 得到播放器的清晰度
     */
    public int getSharpnessLevel() {
        return mSharpenLevel;
    }


    /**
     * 播放器播放过程中动态切码流
     */
    public void playQuality(String newRate, IMGPlayer.MGChangeQualityMode mode) {
        try {
            if (null != mVideoView) {
                // The new rate string goes through urlJidGenerator before reaching the view. Any
                // exception from either call is logged and swallowed, so the caller gets no signal
                // that the switch failed.
                String url = MGSVViewDisplayUtil.urlJidGenerator(newRate, mBaseContext.getApplicationContext());
                mVideoView.playQuality(url, mode);
            }
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", "playQuality " + e.getMessage());
        }
    }

    /**
     * 设置视频缩放模式
     */
    public void setScaleMode(MGVideoView.MGScaleMode scaleMode) {
        // Only an MGVideoView supports scale modes; on other views the call is ignored and the
        // cached mode is left unchanged.
        if(null != mVideoView && mVideoView instanceof MGVideoView) {
            mScaleMode = scaleMode;
            ((MGVideoView) mVideoView).setScaleMode(scaleMode);
        }
    }

    /**
     * 获取视频缩放模式
     */
    public MGVideoView.MGScaleMode getScaleMode() {
        return mScaleMode;
    }

    /**
     * 视频截屏
     */
    public Bitmap getScreenSnapShot() {
        if(null != mVideoView){
            // The snapshot is requested at the video's own width and height, not the size of the
            // on-screen view.
            return  mVideoView.getCurrentSnapshot(mVideoView.getVideoWidth(),mVideoView.getVideoHeight());
        }
        return null;
    }

    /**
     * 3D mode切换
     */
    public void switchTo3DMode(boolean enable3D) {
        if(null != mVideoView ) {
            // A view of another type, such as the VR one, ignores the request and the 3D flag
            // keeps its previous value.
            if(mVideoView instanceof MGVideoView) {
                mVideo3DMode = enable3D;
                ((MGVideoView) mVideoView).switchTo3DMode(enable3D);
            }
        }
    }

    /**
     * 得到是否打开3D模式
     */
    public boolean getSwitchTo3DMode() {
        return mVideo3DMode;
    }

    //////////////////////////Record Start//////////////////////////////
    /**
     * 视频录制
     */
    public int startRecording(String outputFile) {
        // The flag is cleared first so that, when there is no view, it ends false and -1 is
        // returned.
        if(mRecordState) {
            mRecordState = false;
        }
        if(null != mVideoView ) {
            // The flag becomes true before the view's result is known, so it reads true whatever
            // code startRecording returns.
            mRecordState = true;
            return mVideoView.startRecording(outputFile);
        }
        return -1;
    }

    public void stopRecording() {
        // Without a view, the call does nothing and the flag keeps its value.
        if(null != mVideoView ) {
            mVideoView.stopRecording();
            mRecordState = false;
        }
    }

    public boolean getRecordState() {
        return mRecordState;
    }

    //////////////////////////Record End//////////////////////////////

    ///////////////////ad start/////////////////////
    /**
     * ad registerAdListener
     */
    private void registerAdListener(IMGPlayerListener listener) {
        // Does nothing until initAD has created the ad presenter on the view.
        if(null != mVideoView && null != mVideoView.getADPlayerPresenter()) {
            mVideoView.getADPlayerPresenter().registerAdListener(listener);
        }
    }

    /**
     * initAd 回调函数 + eventListner
     */
    public void initAD(IMGPlayerListener listener){
        // Order matters: the presenter must exist before initAd and before the listener is
        // attached, and every other ad method checks for it. initAd gets null, so the listener is
        // attached only through registerAdListener.
        if(null != mVideoView) {
            mVideoView.initADPlayerPresenter();
            if(null != mVideoView.getADPlayerPresenter()) {
                mVideoView.getADPlayerPresenter().initAd(null);
            }
            registerAdListener(listener);
        }
    }

    /**
     * ad视频地址赋值
     */
    public void setAdPath(String path, MGPlayerConfig adConfig){
        if(null != mVideoView && null != mVideoView.getADPlayerPresenter()) {
            // The ad path is resolved through urlJidGenerator in the same way as the main video
            // path before it is handed to the presenter together with its own config.
            String realPath = MGSVViewDisplayUtil.urlJidGenerator(path, mBaseContext.getApplicationContext());
            mVideoView.getADPlayerPresenter().setAd(realPath, adConfig);
        }
    }

    /**
     * ad设置调节音量
     */
    public void setAdVolume(float volume){
        if(null != mVideoView && null != mVideoView.getADPlayerPresenter()) {
            mVideoView.getADPlayerPresenter().setVolume(volume);
        }
    }

    /**
     * 广告是否播放
     */
    public boolean isAdPlaying(){
        // Both checks return false, not an error, when there is no view or initAD has not run yet.
        if(null != mVideoView && null != mVideoView.getADPlayerPresenter()) {
            boolean isAdPlaying = mVideoView.getADPlayerPresenter().isPlaying();
            MGSVLogUtil.i("VIDEO_PLAYING","isAdPlaying ="+isAdPlaying);
            return isAdPlaying;
        }
        return false;
    }
    /**
     * 广告是否处于活动状态
     */
    public boolean isAdActive(){
        if(null != mVideoView && null != mVideoView.getADPlayerPresenter()) {
            boolean isAdActive = mVideoView.getADPlayerPresenter().isActive();
            MGSVLogUtil.i("VIDEO_PLAYING","isAdActive ="+isAdActive);
            return isAdActive;
        }
        return false;
    }

    /**
     * 广告跳过
     */
    public void skipAd() {
        // Skipping is a no-op without a view or an ad presenter.
        if(null != mVideoView && null != mVideoView.getADPlayerPresenter()) {
            mVideoView.getADPlayerPresenter().skipAd();
        }
    }
    ///////////////////ad end/////////////////////
}
