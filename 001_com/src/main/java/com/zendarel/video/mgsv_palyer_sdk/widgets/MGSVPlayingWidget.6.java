package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVVideoAndControllerCallback;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBasePlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVVRVideoPlayer;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVVideoPlayer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.utils.NumberUtils;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRelativeLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgBaseBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgSetBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoBean;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.MGMediaFactory;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cylalix.wicity.china.R;
import java.util.List;

@NBSInstrumented
public class MGSVPlayingWidget extends MGSVBaseRelativeLayout implements IMGSVVideoAndControllerCallback {

    /**
     * Static, so it is shared by every widget in the process. Once one initLibrary call returns
     * true, later widgets skip both initLibrary and initSDK. While it stays false, each
     * initVideoView call tries both again.
     */
    private static boolean playerVeryfied;

    private Activity activityForAd;
    /** 视频控制栏。 */
    private MGSVVideoControllerView mVideoControllerView;
    private MGSVBaseIxveVik mVideoView;
    private String mCurUrl;
    /** 预览图片。 */
    private ImageView mPreviewImage;
    private long mVideoSize;
    private String pageId;
    /** 计费回调信息。 */
    private MGSVVideoBean mgGSVVideoBean;
    private String mProgramId;
    private MGSVBasePlayerListener mPlayerListener;
    private MGSVAudioManager.OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener;
    private FrameLayout mVideoViewLayout;
    /** 控制栏。 */
    private FrameLayout mControllerLayout;

    private ImageView mVideoBack;

    private Animation mAnimationTopIn;

    private MIGUVideoAdDataRef mAdDaraRef;
    /** 广告标识。 */
    private FrameLayout mAdFlagLayout;

    private OnAdClickListener onAdClickListener;

    private boolean isAlreadySkipAd;
    private boolean isAlreadySkipEndAd;

    private AdDurationHandler mAdHandler;

    private boolean isFeedVideo;

    private ImageView mAdVolume;

    private boolean isAdStartMute;
    /** 视频版权信息。 */
    private LinearLayout mVideoCopyRightLayout;
    private TextView mCopyRightText;
    private TextView mOperationText;
    // wifi下自动播放是否提示
    private boolean isNeedShowAlertInWifi;
    // 数据网络下播放是否提示
    private boolean isNeedShowAlertIn4G;
    // 限制播放提示的背景地址
    private String alert4GUrl;
    // 提示框尺寸
    private int alert4GWidth;
    private int alert4GHeight;
    /** 是否需要穿戴帽。 */
    private boolean mNeedClothHat;
    private RelativeLayout mVideoPauseAdContainer;
    private boolean needStartOnWindowFocusChanged;
    private IMGSVUserAndSDKCallback mUserAndSDKCallback;
    /** 下一直播节目。 */
    private MGSVVideoControllerView.NextLiveProgramInterface nextLiveProgramInterface;
    /** 广告免广告权益的 */
    private boolean isAdFree;
    protected boolean mIsScreenLocked;

    /** 用户提供的播放器监听。 */
    private IMGSVPlayerListener mUserPlayerListener;

    /**
     * This reports whether an ad is active in the player, and is false before a player exists.
     */
    public boolean isActive() {
        return mVideoView != null ? mVideoView.isAdActive() : false;
    }

    /**
     * 获取是否在播放广告
     */
    public boolean isPlayingAd() {
        // Ad playback is read from the ad flag's visibility, not from the player state.
        return mAdFlagLayout != null && mAdFlagLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 初始化播放器视图
     *
     * @param activity
     * @param videoType 视频类型
     * @param appToken 正式应用的凭证
     * @param configVersion 当前版本
     * @param mUserPlayerListener 用户播放器监听
     */
    public void initVideoView(Activity activity, MGSVBaseIxveVik.VideoType videoType, String appToken, String configVersion,
            IMGSVPlayerListener mUserPlayerListener, IMGSVUserAndSDKCallback mUserAndSDKCallback) {
        MGSVLogUtil.d("MGSV_VERIFIED", "appToken=" + appToken + " type==" + videoType);
        this.activityForAd = activity;
        // These are static globals shared by all widgets. They must be written before getConfig()
        // and before initLibrary, which reads CONFIG_KEY.
        MGSVPlayerResource.CONFIG_KEY = appToken;
        MGSVPlayerResource.CONFIG_VERSION = configVersion;
        getConfig();
        if (!playerVeryfied) {
            MGSVLogUtil.d("MGSV_VERIFIED", "begin_MGSVPlayingWidget");
            playerVeryfied = MGMediaFactory.initLibrary(MGSVPlayerResource.CONFIG_KEY, mAppContext);
            MGMediaFactory.initSDK(mAppContext);
        }
        MGSVLogUtil.d("MGSV_VERIFIED", "playerVerified=" + playerVeryfied);
        this.mUserPlayerListener = mUserPlayerListener;
        // Only NORMAL and VR create a player here. The VR player is given the Activity, while the
        // normal player gets mBaseContext.
        if (videoType == MGSVBaseIxveVik.VideoType.NORMAL) {
            mVideoView = new MGSVVideoPlayer(mBaseContext, mVideoViewLayout);
        } else if (videoType == MGSVBaseIxveVik.VideoType.VR) {
            mVideoView = new MGSVVRVideoPlayer(this.activityForAd, mVideoViewLayout);
        }

        mVideoControllerView = new MGSVVideoControllerView(mBaseContext, mVideoView, mControllerLayout, mUserPlayerListener);
        mVideoControllerView.registerVideoAndControllerCallback(this);
        // The wrapper reads nextLiveProgramInterface at the moment of the jump, so
        // setNextLiveProgramInterface works whether it is called before or after initVideoView.
        mVideoControllerView.setNextLiveProgramInterface(new MGSVVideoControllerView.NextLiveProgramInterface() {
            @Override
            public void onNextLiveProgramJump() {
                if (nextLiveProgramInterface != null) {
                    nextLiveProgramInterface.onNextLiveProgramJump();
                }
            }
        });
        mVideoControllerView.setId(R.id.BOTTOM);
        mVideoControllerView.setTag(String.valueOf(R.id.BOTTOM));
        // Call initVideoView once per widget. A second call would add mControllerLayout again, and
        // Android rejects a view that already has a parent.
        mVideoViewLayout.addView(mControllerLayout);

        mVideoView.registerListener(mPlayerListener);
        this.mUserAndSDKCallback = mUserAndSDKCallback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MGSVLogUtil.d("MGSVPlayingWidget", "onAttachedToWindow");
        registerReceiver();
    }

    @Override
    public void onClick(final View view) {
        // The Enter call here and the Exit call at the end bracket every click. Every branch falls
        // through to Exit, so adding an early return would leave the pair unbalanced.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if(view.getId()== com.zendarel.video.mgsv_palyer_sdk.R.id.ad_jump_click){
            // Skip clicks from VIP users are ignored. For everyone else the skip is handed to the
            // user callback instead of being done here.
            if (!isVip()) {
                if (mUserAndSDKCallback != null) {
                    mUserAndSDKCallback.onClickEventToUser(MGSVViewClickEvents.MGSV_SKIP_AD, null);
                }
            }
        }else if(view.getId()==com.zendarel.video.mgsv_palyer_sdk.R.id.ad_flag_layout){
            try {
                // Download ads open the download dialog, brand ads do nothing on click, and every
                // other type reports the click to the ad SDK. Any exception is only logged, so a
                // failing ad click does not propagate out of onClick.
                if (mAdDaraRef != null){
                    if(TextUtils.equals(mAdDaraRef.getAdType(), "download")){
                        initDownloadDialog(mAdDaraRef);
                    }else if (!TextUtils.equals(mAdDaraRef.getAdType(), "brand")){
                        mAdDaraRef.onClicked(9, 9, 9, 9, view);
                    }
                }
            } catch (Exception e) {
                MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
            }
        }else if(view.getId()==com.zendarel.video.mgsv_palyer_sdk.R.id.ad_skip_hint){
            if (mAdDaraRef != null) {
                // Ads with a video URL are skipped through the ad SDK, and ads without one are
                // skipped locally.
                if (mAdDaraRef.getVideoUrl() != null) {
                    mAdDaraRef.onSkip();
                } else {
                    skipAd();
                }
            }
            // Both skip flags are cleared on every hint click, even when there is no ad data.
            isAlreadySkipAd = false;
            isAlreadySkipEndAd = false;
        }else if(view.getId()==com.zendarel.video.mgsv_palyer_sdk.R.id.ad_volume){
            // The selected state of mAdVolume means muted, so a click passes the opposite state.
            setAdStartVolume(!mAdVolume.isSelected());
        }else if(view.getId()==com.zendarel.video.mgsv_palyer_sdk.R.id.ad_full_screen){
            if (mVideoView != null && mUserAndSDKCallback != null) {
                // In portrait this button asks for fullscreen. In landscape it acts as back.
                if (isPortrait()) {
                    mUserAndSDKCallback.onClickEventToUser(MGSVViewClickEvents.MGSV_FULLSCREEN, null);
                } else {
                    mUserAndSDKCallback.onClickEventToUser(MGSVViewClickEvents.MGSV_BACK, null);
                }
            }
        }else if(view.getId()==com.zendarel.video.mgsv_palyer_sdk.R.id.video_iv_back){
            if (mUserAndSDKCallback != null) {
                mUserAndSDKCallback.onClickEventToUser(MGSVViewClickEvents.MGSV_BACK, null);
            }
        }else if(view.getId()==com.zendarel.video.mgsv_palyer_sdk.R.id.tv_icon_ok){
            continueInInfoTip();
        }else if(view.getId()==com.zendarel.video.mgsv_palyer_sdk.R.id.buy_tip_view){
            buyInInfoTip();
        }else if(view.getId()==com.zendarel.video.mgsv_palyer_sdk.R.id.show_detail_view){
            showDetail();
        }
        NBSActionInstrumentation.onClickEventExit();

    }



    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MGSVLogUtil.d("MGSVPlayingWidget", "onConfigurationChanged" + newConfig.screenWidthDp);
        if (!isPortrait()) {
            setViewVisibility(mVideoCopyRightLayout, false);
        } else {
            // 切成竖屏后，正在播放广告时不显示版权信息
            if (mVideoView != null && !mVideoView.isAdActive()) {
                setViewVisibility(mVideoCopyRightLayout, !TextUtils.isEmpty(mCopyRightText.getText()));
                if (needStartOnWindowFocusChanged) {
                    showWithAni(mVideoBack, mAnimationTopIn);
                }
            }
        }
    }

    /**
     * 被销毁时进行调用。
     */
    public void onDestroy() {
        // History is saved before playback is stopped. addHistory also runs from onPause,
        // onDetachedFromWindow and onWindowVisibilityChanged, so it can run several times for one
        // exit.
        addHistory();
        MGSVLogUtil.d("MGSVPlayingWidget", "onDestroy");
        destroyDownloadDialog();
        stopPlayback();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        addHistory();
        MGSVLogUtil.d("MGSVPlayingWidget", "onDetachedFromWindow");
        // Paired with registerReceiver in onAttachedToWindow.
        unregisterReceiver();
    }

    /**
     * 被暂停时进行调用。
     */
    public void onPause() {
        MGSVLogUtil.d("MGSVPlayingWidget", "onPause");
        addHistory();
        pause();
    }

    /**
     * 被调用时生效。
     */
    public void onResume() {
        // The 4G tip is refreshed before start(), which runs on every resume.
        sendRefresh4GTip();
        start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MGSVLogUtil.i("VIDEO_PLAYING", "Big playing onWindowFocusChanged hasFocus==" + hasFocus);
        // Focus changes drive playback only when the host enabled this with
        // setNeedStartOnWindowFocusChanged.
        if (mVideoView == null || !needStartOnWindowFocusChanged) {
            return;
        }

        if (hasFocus) {
            // On regaining focus, a player in state 4 stays paused while a pause ad is showing.
            // Otherwise it restarts unless the user paused it. Audio focus is requested before
            // every start and released after every pause.
            if (mVideoView.getPlayerState() == 4) {
                if (mVideoPauseAdContainer != null && mVideoPauseAdContainer.getVisibility() == VISIBLE) {
                    mVideoView.videoPause();
                    MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
                } else if (getControllerView() != null && !getControllerView().isUserClickedPause()) {
                    // 用户主动暂停时不重新开始播放
                    MGSVAudioManager.getInstance().requestTheAudioFocus(mBaseContext, onMGSVAudioFocusChangeListener);
                    mVideoView.videoStart();
                }
            }
        } else {
            // On losing focus, only state 3 is paused. This is the same state pause() acts on.
            if (mVideoView.getPlayerState() == 3) {
                mVideoView.videoPause();
                MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
            }
        }

        if (nonNullJudging(mVideoControllerView)) {
            mVideoControllerView.updatePlayButton();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // History is saved whenever the window becomes INVISIBLE or GONE.
        if (visibility != View.VISIBLE) {
            addHistory();
        }
        //保存历史记录
        MGSVLogUtil.d("MGSVPlayingWidget", "onWindowVisibilityChanged" + String.valueOf(visibility == View.VISIBLE));
    }

    /**
     * 暂停视频播放。
     */
    public void pause() {
        if (mVideoView != null) {
            // The main video is paused only from state 3. Screen keep-on is cleared only when
            // mBaseContext is an Activity, since the window comes from it.
            if (mVideoView.getPlayerState() == 3) {
                mVideoView.videoPause();
                MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
                // 取消屏幕常亮
                if (null != mBaseContext && mBaseContext instanceof Activity) {
                    MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity) mBaseContext).getWindow(), false);
                }
                if (mVideoControllerView != null) {
                    mVideoControllerView.updatePlayButton();
                }
            }

            // 播放广告时，暂停广告播放，不让再向handler传递消息进行计时
            if (mAdHandler != null && mVideoView.isAdActive()) {
                mVideoView.videoPause();
                MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
                mAdHandler.removeMessages(1);
            }
            // 无视频地址的广告同样停止计时
            if (mAdHandler != null && mAdDaraRef != null && TextUtils.isEmpty(mAdDaraRef.getVideoUrl())) {
                mAdHandler.removeMessages(1);
            }
        }

    }

    /**
     * 切换视频画质。
     *
     * @param url url
     * @param mode 切换模式
     */
    public void playQuality(String url, IMGPlayer.MGChangeQualityMode mode) {
        if (mVideoView != null) {
            mVideoView.playQuality(url, mode);
        }
    }

    /**
     * 移除未触发的消息。
     */
    public void removeNotTriggeredMeassage() {
        if (mAdHandler != null) {
            // After this, mAdHandler is null, so pause() no longer touches ad timing until a new
            // handler is set. removeCallbacksAndMessages(null) drops every pending message, not
            // just the timer.
            if (mAdFlagLayout.getVisibility() == VISIBLE) {
                setViewVisibility(mAdFlagLayout, false);
            }
            mAdHandler.removeCallbacksAndMessages(null);
            mAdHandler = null;
        }
    }

    /**
     * 重置控制栏状态
     *
     * @param isFull 是否全屏
     */
    public void resetControllerView(boolean isFull) {
        if (mVideoControllerView != null) {
            mVideoControllerView.initControllerView();
            mVideoControllerView.hideSomeFunction();
            mVideoControllerView.setIsFullScreen(isFull);
            // Fullscreen always shows the back button. Outside fullscreen it is hidden only when
            // the ad flag is GONE, so back stays reachable while an ad is showing.
            if (isFull) {
                mVideoBack.setVisibility(VISIBLE);
            } else {
                if (mAdFlagLayout.getVisibility() == GONE) {
                    mVideoBack.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 设置背景
     */
    public void set4GAlertBackground(String alertUrl, int width, int height) {
        this.alert4GUrl = alertUrl;
        this.alert4GWidth = width;
        this.alert4GHeight = height;
    }

    /**
     * 设置视频是否免广告。
     *
     * @param isFree 是否免除广告。
     */
    public void setAdFree(boolean isFree) {
        this.isAdFree = isFree;
    }

     // 设置媒体资源地址和playerconfig
    public void setAdPath(String configPath, MGPlayerConfig query){
        // The controller is reset before the player receives the new ad path and config.
        if (mVideoControllerView != null) {
            mVideoControllerView.resetController();
        }
        if(mVideoView != null) {
            mVideoView.setAdPath(configPath, query);
        }
    }

    /**
     * 设置广告是否静音
     *
     * @param isMuteVolume 是否静音
     */
    public void setAdStartVolume(boolean isMuteVolume) {
        if (mVideoView == null) {
            return;
        }
        // The mute state is recorded only when a player exists. When not muted, the ad plays at
        // 0.5f rather than 1f.
        isAdStartMute = isMuteVolume;
        if (isMuteVolume) {
            // 开启静音播放广告
            mVideoView.setAdVolume(0f);
            mAdVolume.setSelected(true);
            mAdVolume.setImageResource(com.zendarel.video.mgsv_palyer_sdk.R.drawable.jz_close_ad_volume);
        } else {
            // 开启开启音量播放广告
            mVideoView.setAdVolume(0.5f);
            mAdVolume.setSelected(false);
            mAdVolume.setImageResource(com.zendarel.video.mgsv_palyer_sdk.R.drawable.jz_add_ad_volume);
        }
    }

    /**
     * 设置视频封面。
     *
     * @param coverImage 封面url
     */
    public void setCoverImage(String coverImage) {
        if (coverImage != null) {
            // The image is requested at screen width by 9/16 of the screen height. For example,
            // 1080 by 1920 gives 1080 by 1920 * 9 / 16 = 1080. Multiplying before the integer
            // division keeps the remainder from being lost early. A null URL leaves the current
            // preview unchanged.
            MGSVGlideTools.setImageWithGlide(mBaseContext, coverImage, MGSVViewDisplayUtil.getScreenWidth(mAppContext),
                    MGSVViewDisplayUtil.getScreenHeight(mAppContext) * 9 / 16, mPreviewImage);
        }
    }

    /**
     * 设置当前播放剧集。
     *
     * @param curPlayingEpisode 当前播放剧集
     */
    public void setCurPlayingEpisode(String curPlayingEpisode) {
        // There is no null check here, so this needs initVideoView to have run first.
        mVideoControllerView.setCurrentPlay(curPlayingEpisode);
    }

    /**
     * 设置当前播放倍速。
     *
     * @param playMagnification 当前播放倍速
     */
    public void setCurrentMagnification(String playMagnification) {
        // Like setCurPlayingEpisode, this needs the controller created by initVideoView.
        mVideoControllerView.setCurrentMagnification(playMagnification);
    }


    /**
     * 设置视频的类型
     */
    public void setDataVideoType(String dataVideoType) {
        if (!nonNullJudging(mVideoControllerView)) {
            return;
        }
        mVideoControllerView.setDataVideoType(dataVideoType);
    }

    /**
     * 设置是否为信息流视频
     *
     * @param isThumbVideo
     */
    public void setFeedVideo(boolean isThumbVideo) {
        this.isFeedVideo = isThumbVideo;
    }

    /**
     * 设置数据网络下是否提示
     */
    public void setIsNeedShowAlertIn4G(boolean isNeedShow) {
        this.isNeedShowAlertIn4G = isNeedShow;
    }

    /**
     * wifi下自动播放是否提示
     *
     * @param isNeedShow
     */
    public void setIsNeedShowAlertInWifi(boolean isNeedShow) {
        this.isNeedShowAlertInWifi = isNeedShow;
    }

    /**
     * 设置屏幕是否被锁定。
     *
     * @param isLocked 是否锁屏
     */
    public void setIsScreenLocked(boolean isLocked) {
        this.mIsScreenLocked = isLocked;
        if (mVideoControllerView != null) {
            mVideoControllerView.setIsScreenLocked(isLocked);
        }
    }

    public void setLiveVideoDuration(long startTime, long time) {
        if (mVideoControllerView != null) {
            mVideoControllerView.setLiveVideoDuration(startTime, time);
        }
    }

    /**
     * 设置计费回调信息bean。
     *
     * @param mgGSVVideoBean 计费回调信息bean
     */
    public void setMGSVVideoBean(MGSVVideoBean mgGSVVideoBean) {
        this.mgGSVVideoBean = mgGSVVideoBean;
    }

    /**
     * 是否需要穿戴帽
     */
    public void setNeedClothHat(boolean needClothHat) {
        this.mNeedClothHat = needClothHat;
        MGSVLogUtil.d("VIDEO_PLAYING", "mNeedClothHat=" + mNeedClothHat);
    }

    /**
     * 设置当焦点改变时视频是否开始播放,true为是
     *
     * @param needStartOnWindowFocusChanged 焦点改变时是否开始播放
     */
    public void setNeedStartOnWindowFocusChanged(boolean needStartOnWindowFocusChanged) {
        this.needStartOnWindowFocusChanged = needStartOnWindowFocusChanged;
    }

    /**
     * 设置下一个直播节目接口。
     *
     * @param nextLiveProgramInterface 下一个直播节目接口
     */
    public void setNextLiveProgramInterface(MGSVVideoControllerView.NextLiveProgramInterface nextLiveProgramInterface) {
        this.nextLiveProgramInterface = nextLiveProgramInterface;
    }

    /**
     * 设置page id。
     *
     * @param id ID
     */
    public void setPageId(String id) {
        this.pageId = id;
    }

    /**
     * 设置播放速率。
     *
     * @param rate 播放速度
     */
    public void setPlaybackRate(float rate) {
        if (mVideoView != null) {
            mVideoView.setPlaybackRate(rate);
        }
    }

    /**
     * 设置节目id。
     *
     * @param mProgramId 节目id
     */
    public void setProgramId(String mProgramId) {
        this.mProgramId = mProgramId;
    }

    /**
     * 设置开始播放的时间。
     *
     * @param time 时间
     */
    public void setSeekAtStart(int time) {
        if (mVideoView != null) {
            mVideoView.setSeekAtStart(time);
        }
    }

    /**
     * 设置视频广告。
     *
     * @param contentId 内容id
     * @param contentLevel 内容等级
     * @param duration 时长
     * @param dataVideoType 视频类型
     * @param onAdClickListener 广告点击监听
     */
    public void setVideoAdInfo(String contentId, String contentLevel, long duration, String dataVideoType,
        OnAdClickListener onAdClickListener) {
        this.onAdClickListener = onAdClickListener;
        // The listener is stored before the overload runs, so it is already in place for anything
        // that overload triggers.
        setVideoAdInfo(contentId, contentLevel, duration, dataVideoType);
    }

    /**
     * 设置视频版权信息。
     *
     * @param proprietress 运营商
     * @param copyrighter 版权所以方
     */
    public void setVideoCopyRight(String proprietress, String copyrighter) {
        if (mCopyRightText != null) {
            if (!TextUtils.isEmpty(copyrighter)) {
                mCopyRightText.setText(mAppContext.getResources().getString(com.zendarel.video.mgsv_palyer_sdk.R.string.video_copyright_party) + copyrighter);
                mOperationText.setText(TextUtils.isEmpty(proprietress) ? mAppContext.getResources().getString(com.zendarel.video.mgsv_palyer_sdk.R.string.video_operation)
                        : proprietress);
            } else {
                mCopyRightText.setText("");
                mVideoCopyRightLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置视频播放地址。
     *
     * @param path 视频地址
     */
    public void setVideoPath(String path) {
        // A null path is ignored and keeps the previous URL. A non-null path triggers an ad
        // request before anything else.
        if (path != null) {
            mCurUrl = path;
            requestAdUrl(true);
        }
    }

    public void setVideoPauseAdContainer(RelativeLayout mVideoPauseAdContainer) {
        this.mVideoPauseAdContainer = mVideoPauseAdContainer;
    }

    /**
     * 设置视频大小。
     *
     * @param size 大小
     */
    public void setVideoSize(String size) {
        mVideoSize = NumberUtils.str2long(size);
    }

    /**
     * 设置视频标签。
     *
     * @param tags 标签列表
     * @param ftBean ft
     * @param activityCode 活动编号
     * @param activityEntrance 实体活动
     */
    public void setVideoTag(List<MGSVImgBaseBean> tags, MGSVImgSetBean ftBean, String activityCode, boolean activityEntrance) {
        if(mVideoControllerView!=null){
            mVideoControllerView.setVideoTag(tags, ftBean, activityCode, activityEntrance);
        }
    }

    /**
     * 设置视频票据。
     *
     * @param isVipTicket 是否vip
     */
    public void setVideoTicket(boolean isVipTicket) {
        if(mVideoControllerView!=null){
            mVideoControllerView.setVideoTicket(isVipTicket);
        }
    }

    /**
     * 设置视频标题。
     *
     * @param videoTitle 标题
     */
    public void setVideoTitle(String videoTitle) {
        if(mVideoControllerView!=null){
            mVideoControllerView.setVideoTitle(videoTitle);
        }
    }

    /**
     * 广告点击监听
     */
    public interface OnAdClickListener {

        /**
         * 广告点击跳转。
         *
         * @param url 广告包装的url json串
         */
        void onAdClick(String url, MIGUClickReturnDataRef data);
    }

}
