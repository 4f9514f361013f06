package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVVideoAndControllerCallback;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBasePlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.receiver.MGSVPlayerNetWorkChangReceiver;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLedTextview;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRelativeLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoEpisodeBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoRateBean;
import com.ixvevik.player.IMGPlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class MGSVPlayingWidget extends MGSVBaseRelativeLayout implements IMGSVVideoAndControllerCallback {

    /**
     * ad
     */
    private RelativeLayout mFreeAlert, mPreviewLayout;
    private FrameLayout mAdFlagLayout;
    private TextView mAdSkipHint;
    private LinearLayout mAdSkipDivider;
    private ImageView mAdImage, mAdFullScreen, mAdVolume;
    private MGSVLedTextview mAdCountDown;
    private int totalAdDuration;
    private MIGUVideoAdDataRef mAdDaraRef;
    private ArrayList<MIGUVideoAdDataRef> startMIGUVideoAdDataRefList;
    private ArrayList<MIGUVideoAdDataRef> endMIGUVideoAdDataRefList;
    private boolean isPlayEndAd;
    private AdDurationHandler mAdHandler;
    private MGSVBasePlayerListener mADPlayerListener;
    private ImageView mPreviewImage;


    private View downloadDialogContainer;
    private AlertDialog downloadDialog;
    private Activity activityForAd;

    /**
     * main ui
     */
    private MGSVPlayingWidget mPlayingWidget;
    private MGSVBaseIxveVik mVideoView;
    private ImageView mVideoBack;
    private LinearLayout mLoadOrBufferLayout;
    private LinearLayout mVideoCopyRightLayout;
    private MGSVVideoControllerView mVideoControllerView;
    // screen locked
    protected boolean mIsScreenLocked;

    /**
     * ui animation
     */
    private Animation mAnimationTopIn;

    private Animation mAnimationTopOut;

    /**
     * user callbacks
     */
    private IMGSVUserAndSDKCallback mUserAndSDKCallback;

    private IMGSVPlayerListener mUserPlayerListener;

    /**
     * networkChangReceiver
     */
    private MGSVPlayerNetWorkChangReceiver mMGSVNetWorkChangReceiver;

    /**
     * sdk's user and senderHandler
     */
    private SubMGSVUserAndSDKHandler mMGSVUserAndSDKHandler;

    private boolean isFeedVideo;

    private boolean mIsVideoSwitch;

    /**
     * video params bean
     */
    private MGSVVideoBean mgGSVVideoBean;

    /**
     * current videoRateBean
     */
    private MGSVVideoRateBean curMGSVPlayUrlMediaFilesBean;

    private TextView networkTips;

    private long tempTime;

    private String dataVideoType;

    /**
     * @return set videoDataSource params
     */
    public MGSVVideoBean getMGSVVideoBean() {
        return mgGSVVideoBean;
    }

    /**
     * @return the current resource layout id of widget 返回组件的资源布局id
     */
    @Override
    public int getResLayoutId() {
        return com.zendarel.video.mgsv_palyer_sdk.R.layout.mgsv_video_playing_view;
    }

    /**
     * ad click listener
     */
    private OnAdClickListener onAdClickListener;


    public void canSkipAd() {
        // Only the hint is null-checked, and the divider is shown alongside it. Both become
        // visible once and stay visible.
        if (nonNullJudging(mAdSkipHint)) {
            if (mAdSkipHint.getVisibility() != View.VISIBLE) {
                mAdSkipHint.setVisibility(View.VISIBLE);
            }
            if (mAdSkipDivider.getVisibility() != View.VISIBLE) {
                mAdSkipDivider.setVisibility(View.VISIBLE);
            }
        }

    }

    public void configLogo(int x, int y) {
        if (mVideoView != null) {
            mVideoView.configLogo(x, y);
        }
    }

    public void configLogoRemove() {
        if (mVideoView != null) {
            mVideoView.configLogoRemove();
        }
    }

    public int getCurrentPosition() {
        if (mVideoView != null) {
            return mVideoView.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public int getDuration() {
        if (mVideoView != null) {
            return mVideoView.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * show a view by use of a animation.
     *
     * @param v         which view to show
     * @param animation which animation
     */
    private void showWithAni(View v, Animation animation) {
        if (v != null && animation != null) {
            // An already visible view returns early, so a running animation is not restarted.
            if (v.getVisibility() == View.VISIBLE) {
                return;
            }
            // The back button appears only when a controller exists and is not in vertical play.
            // With no controller it stays hidden.
            if (v != mVideoBack) {
                setViewVisibility(v, true);
                v.clearAnimation();
                v.startAnimation(animation);
            } else {
                if (mVideoControllerView != null
                        && !mVideoControllerView.getVerticalPlay()) {
                    setViewVisibility(v, true);
                    v.clearAnimation();
                    v.startAnimation(animation);
                }
            }
        }
    }

    /**
     * 开始加载框帧动画
     */
    private void startAnimationDrawable(ImageView frameAnimImage) {
        if (nonNullJudging(frameAnimImage)) {
            // The image's drawable must be an AnimationDrawable. Any other drawable fails the
            // cast.
            AnimationDrawable animationDrawable = (AnimationDrawable) frameAnimImage
                    .getDrawable();
            animationDrawable.start();
        }
    }

    /**
     * 停止加载框帧动画
     */
    private void stopAnimationDrawable(ImageView frameAnimImage) {
        if (nonNullJudging(frameAnimImage)) {
            AnimationDrawable animationDrawable = (AnimationDrawable) frameAnimImage
                    .getDrawable();
            animationDrawable.stop();
        }
    }

    private void showNetworkTips() {
        if(mMGSVUserAndSDKHandler != null) {
            Message message = mMGSVUserAndSDKHandler.obtainMessage();
            message.what = 8;
            // Removing pending messages of this code before sending keeps at most one queued, so
            // the 3000 ms delay always counts from the latest call.
            mMGSVUserAndSDKHandler.removeMessages(8);
            long time = System.currentTimeMillis();
            // The slide-in animation replays only when more than 3000 ms have passed since the
            // previous call. For example, calls at 0 ms and 2000 ms animate once. Because tempTime
            // is updated on every call, calls arriving every 2 s keep suppressing the replay.
            if (time - tempTime > 3000){
                Animation translateAlphaAnimation = AnimationUtils.
                        loadAnimation(mAppContext, com.zendarel.video.mgsv_palyer_sdk.R.anim.mgsv_player_left_in);
                networkTips.startAnimation(translateAlphaAnimation);
            }
            mMGSVUserAndSDKHandler.sendMessageDelayed(message, 3000);
            tempTime = time;
        }else {
            // With no handler the delayed message cannot be scheduled, so the tips view is just
            // hidden.
            networkTips.setVisibility(View.GONE);
        }
    }

    /**
     * unregister networkStateReceiver
     */
    private void unregisterReceiver() {
        try {
            MGSVLogUtil.i("BannerVideo", "unregisterReceiver: " +
                    "mMGSVNetWorkChangReceiver " + (mMGSVNetWorkChangReceiver != null));

            if (mMGSVNetWorkChangReceiver != null) {
                // Nulling the field after unregistering makes repeat calls do nothing. Errors from
                // the unregister call are logged, not thrown.
                mAppContext.unregisterReceiver(mMGSVNetWorkChangReceiver);
                mMGSVNetWorkChangReceiver = null;
            }
        } catch (Exception err) {
            err.printStackTrace();
            MGSVLogUtil.e("MGSVLogUtil","unregistReceiver err="+err.toString());
        }
    }

    private void videoAdSuccess(Object adList, boolean isStartAd) {
        ArrayList<MIGUVideoAdDataRef> list = (ArrayList<MIGUVideoAdDataRef>) adList;
        if (isStartAd) {
            startMIGUVideoAdDataRefList = list;
            // adList must be a non-empty ArrayList of MIGUVideoAdDataRef. Only its first entry
            // starts playing here.
            startPlayAd(list.get(0), false);

            // For any type other than "LIVE" (case-insensitive), including an empty type, the end
            // ad is requested as soon as the start ad begins. Live content never keeps an end-ad
            // list.
            if (TextUtils.isEmpty(dataVideoType) || !dataVideoType.equalsIgnoreCase("LIVE")){
                requestAdUrl(false);
            }else {
                endMIGUVideoAdDataRefList =null;
            }
        } else {
            endMIGUVideoAdDataRefList = list;
        }
    }

    private void videoAdFail(boolean isStartAd) {
        if (isStartAd) {
            startMIGUVideoAdDataRefList = null;
            MGSVLogUtil.i("BANNER_LOGO", "MGSVPlayingWidget videoAdFail doContinue ");
            // Without a start ad, playback continues immediately. The end-ad request below follows
            // the same live rule as on success.
            doContinue();

            if (TextUtils.isEmpty(dataVideoType) || !dataVideoType.equalsIgnoreCase("LIVE")){
                requestAdUrl(false);
            }
        } else {
            endMIGUVideoAdDataRefList = null;
        }
    }

    private void videoSwitchRateEnd(boolean showTip, String tipText, boolean tipFlag, boolean updateCurrentRate) {
        if (mIsVideoSwitch) {
            setRateTip(showTip, tipText, tipFlag);
        } else {
            setRateTip(showTip, tipText, tipFlag);
        }
        // Builds a fresh bean flagged as the current rate from the chosen bitrate's fields. The
        // URL is not copied.
        if (updateCurrentRate && curMGSVPlayUrlMediaFilesBean != null) {
            MGSVVideoRateBean rateBean = new MGSVVideoRateBean();
            rateBean.setCodeRate(curMGSVPlayUrlMediaFilesBean.getCodeRate());
            rateBean.setMediaType(curMGSVPlayUrlMediaFilesBean.getMediaType());
            rateBean.setUsageCode(curMGSVPlayUrlMediaFilesBean.getUsageCode());
            rateBean.setRateDesc(curMGSVPlayUrlMediaFilesBean.getRateDesc());
            rateBean.setRateType(curMGSVPlayUrlMediaFilesBean.getRateType());
            rateBean.setNeedAuth(curMGSVPlayUrlMediaFilesBean.isNeedAuth());
            rateBean.setVideoCurrentRate(true);
            mVideoControllerView.setCurrentRate(rateBean);
        }
    }

    private void videoSwitchRateStart(Object rateData) {
        MGSVVideoRateBean rateBean = (MGSVVideoRateBean) rateData;
        String url = rateBean.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // hls streams switch at the current progress, others switch instantly
            if (url.contains(".m3u8")) {
                playQuality(url, IMGPlayer.MGChangeQualityMode.MG_SWITCH_PROGRESS);
            } else {
                // mIsVideoSwitch is set only for instant switches. HLS switches leave it
                // unchanged.
                mIsVideoSwitch = true;
                playQuality(url, IMGPlayer.MGChangeQualityMode.MG_SWITCH_INSTANT);
            }
            setRateTip(true,
                    getResources().getString(com.zendarel.video.mgsv_palyer_sdk.R.string.switch_rate_loading)
                            + rateBean.getRateDesc(), false);
        }
    }

    @Override
    public void OnVideoAndControllerClickListener(MGSVViewClickEvents events, Map<String, Object> map) {
        // A bitrate event only records the chosen rate, which videoSwitchRateEnd later copies.
        // Every event, including bottom-UI hide, still reaches the user callback below.
        if (events == MGSVViewClickEvents.MGSV_CHANGE_VIDEO_BITRATE) {
            curMGSVPlayUrlMediaFilesBean = (MGSVVideoRateBean) map.get(events.name());
        } else if (events != MGSVViewClickEvents.MGSV_BOTTOM_UI_HIDE) {
            if (events == MGSVViewClickEvents.MGSV_BOTTOM_UI_SHOW) {
                if (!isPortrait() && !mIsScreenLocked) {
                    showWithAni(mVideoBack, mAnimationTopIn);
                }
            } else if (events == MGSVViewClickEvents.MGSV_SCREEN_LOCKED) {
                mIsScreenLocked = true;
                // While an ad flag is showing, locking leaves the back button as it is.
                if (!isPortrait() && mAdFlagLayout.getVisibility() == View.GONE) {
                    hideWithAni(mVideoBack, mAnimationTopOut);
                }
            } else if (events == MGSVViewClickEvents.MGSV_SCREEN_UNLOCKED) {
                mIsScreenLocked = false;
                if (!isPortrait() && !mIsScreenLocked) {
                    showWithAni(mVideoBack, mAnimationTopIn);
                }
            } else if (events == MGSVViewClickEvents.MGSV_FULLSCREEN && isPortrait() && !isFeedVideo) {
                showWithAni(mVideoBack, mAnimationTopIn);
            }
        }
        if (mUserAndSDKCallback != null) {
            mUserAndSDKCallback.onClickEventToUser(events, map);
        }
    }

    private void startPlayAd(MIGUVideoAdDataRef bean, boolean isPlayEndAd) {
        if(bean == null) {
            return;
        }
        // The ad player must exist before initAD, because initAD attaches mADPlayerListener to the
        // video view.
        createAdPlayer();
        this.isPlayEndAd = isPlayEndAd;

        // Exposure is reported before the ad is laid out, including for image ads.
        bean.onExposured(this);

        this.initAD(bean);
        if(TextUtils.isEmpty(bean.getVideoUrl())) {
            // An ad without a video URL is shown as an image sized to screen width by 9/16 of
            // screen height. For example, a 1920 px height gives 1080 px.
            MGSVGlideTools.setImageWithGlide(mBaseContext,bean.getImage(),MGSVViewDisplayUtil.getScreenWidth(mAppContext),
                    MGSVViewDisplayUtil.getScreenHeight(mAppContext)*9/16,mAdImage);
            mAdImage.setVisibility(View.VISIBLE);
            setAdOwnerMark(true);
            setViewVisibility(mVideoCopyRightLayout, false);
            setViewVisibility(mLoadOrBufferLayout, false);
            setViewVisibility(mPreviewLayout, false);
            // The countdown covers this ad plus the ads still queued in the active list. For
            // example, a duration of "5" with 10 s remaining shows 15.
            totalAdDuration = parseInt(bean.getDuration()) + getRemainAdDuration();
            mAdCountDown.setText(totalAdDuration+"");
            // The duration handler is created once and reused by later image ads.
            if (mAdHandler == null) {
                mAdHandler = new AdDurationHandler(mPlayingWidget);
            }
            if(mUserPlayerListener != null) {
                mUserPlayerListener.onAdPrepared(this);
            }
        }else {
            // A video ad is handed to the player instead, and the image branch above is skipped.
            setAdPath(bean.getVideoUrl(),null);
        }

        // Two listeners are registered on the same bean. Both forward clicks to onAdClickListener,
        // so a click may reach it through either one.
        bean.onEventListener(new MIGUAdItemNativeEventListener() {
            @Override
            public void onAdExposure(MIGUAdError adError) {

            }

            @Override
            public void onAdClick(String s, MIGUClickReturnDataRef clickReturnDataRef) {
                if (onAdClickListener != null) {
                    onAdClickListener.onAdClick(s, clickReturnDataRef);
                }
            }

            @Override
            public void onAdDownloadPrecent(int i) {

            }

            @Override
            public void onDeeplinkSucc(MIGUAdError adError) {

            }

            @Override
            public void onDeeplinkStart(MIGUAdError adError) {

            }
        });

        bean.onEventListener(new MIGUVideoAdItemEventListener() {
            @Override
            public void onPause() {
            }

            @Override
            public void onMute() {
            }

            @Override
            public void onUnMute() {

            }

            @Override
            public void onOver() {
            }

            @Override
            public void onPoint(final int point) {
            }

            @Override
            public void onRewind() {

            }

            @Override
            public void onFirstQuartile() {
            }

            @Override
            public void onMiddle() {

            }

            @Override
            public void onThirdQuartile() {
            }

            // A skip reported by the ad SDK ends the ad through the same path as a user skip.
            @Override
            public void onSkip() {
                skipAd();
            }

            @Override
            public void onFullScreen() {

            }

            @Override
            public void onExitFullScreen() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onAdClick(String s, MIGUClickReturnDataRef clickReturnDataRef) {
                if (onAdClickListener != null) {
                    onAdClickListener.onAdClick(s, clickReturnDataRef);
                }
            }

            @Override
            public void onDeeplinkSucc(MIGUAdError adError) {

            }

            @Override
            public void onDeeplinkStart(MIGUAdError adError) {

            }

            @Override
            public void onAdDownloadPrecent(int i) {

            }
        });

    }

    /**
     * Chooses the end or start list from the isPlayEndAd flag set by the last startPlayAd call.
     */
    public int getRemainAdDuration() {
     if (isPlayEndAd) {
         return getRemainAdDuration(endMIGUVideoAdDataRefList);
     }else {
         return getRemainAdDuration(startMIGUVideoAdDataRefList);
     }
    }

    //=0 剩余时间=0，> 0剩余时间>0 < 0广告不可以跳过或未知
    public int getSkipSec() {
        // Only the first start ad is consulted. A missing or empty start list returns -1, and end
        // ads are never checked.
        int skipsec = -1;
        if (startMIGUVideoAdDataRefList != null && startMIGUVideoAdDataRefList.size() > 0) {
            skipsec = parseSkipSec(startMIGUVideoAdDataRefList.get(0).getSkipSec());
        }
        return skipsec;
    }

    public void hideBackBtn() {
        if (mVideoBack != null) {
            mVideoBack.setVisibility(View.GONE);
        }
    }

    public void initAD(MIGUVideoAdDataRef adDataRef) {
        setViewVisibility(mFreeAlert, false);
        setViewVisibility(mPreviewImage, false);
        if (mVideoControllerView != null) {
            mVideoControllerView.resetController();
        }
        // Ad state is set only when both the video view and ad data exist. The volume icon resets
        // to its unselected state for every new ad.
        if (mVideoView != null && adDataRef != null) {
            this.mAdDaraRef = adDataRef;
            mVideoView.initAD(mADPlayerListener);
            if (mAdVolume != null) {
                mAdVolume.setImageResource(com.zendarel.video.mgsv_palyer_sdk.R.drawable.jz_add_ad_volume);
                mAdVolume.setSelected(false);
            }
        }
    }

    public void initEpisodeData(List<MGSVVideoEpisodeBean> contentInfoBeanList) {
        if(mVideoControllerView != null) {
            mVideoControllerView.contentInfoBeanUpdate(contentInfoBeanList);
        }
    }

    public void initRateData(List<MGSVVideoRateBean> rates) {
        if(mVideoControllerView != null) {
            mVideoControllerView.playUrlMediaFilesBeanUpdate(rates);
        }
    }

    public void initButton() {
        mVideoControllerView.initButton();
    }

    public MGSVVideoControllerView getControllerView() {
        if (mVideoControllerView != null) {
            return mVideoControllerView;
        } else {
            return null;
        }
    }

    public MGSVBaseIxveVik getVideoView() {
        if (mVideoView != null) {
            return mVideoView;
        } else {
            return null;
        }
    }

    /**
     * Without a player this reports 0, as the position and duration getters do.
     */
    public int getPlayerState() {
        if(mVideoView != null) {
            return mVideoView.getPlayerState();
        } else {
            return 0;
        }
    }

    public void hideAdFullScreenBtn() {
        setViewVisibility(mAdFullScreen, false);
    }

    /**
     * Shows nothing unless activityForAd is an Activity; a null field fails the instanceof check.
     * The dialog and its cancel button are built once and reused across calls.
     */
    public void initDownloadDialog(final Object adData) {
        try {
            if(this.activityForAd instanceof Activity) {
                if (downloadDialog == null) {
                    downloadDialogContainer = View.inflate(this.activityForAd, com.zendarel.video.mgsv_palyer_sdk.R.layout.mgsv_ad_download_check, null);
                    downloadDialog = new AlertDialog.Builder(this.activityForAd).setView(downloadDialogContainer).create();
                    // A transparent window background lets the inflated layout supply its own
                    // look. The layout size is set after create() so the window exists.
                    downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    downloadDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    downloadDialogContainer.findViewById(com.zendarel.video.mgsv_palyer_sdk.R.id.ad_download_cancel_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            downloadDialog.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
                // The confirm listener is replaced on every call, so it always acts on the latest
                // adData.
                downloadDialogContainer.findViewById(com.zendarel.video.mgsv_palyer_sdk.R.id.ad_download_confirm_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            Class<?> ucClass = adData.getClass();
                            // Looks up a public onDownloaded(int, int, int, int, View) on the ad
                            // object by reflection. If it is missing or throws, the error is only
                            // logged.
                            Method onDownloadedMethod = ucClass.getMethod("onDownloaded", int.class,int.class,int.class,int.class,View.class);
                            onDownloadedMethod.invoke(adData,9,9,9,9,v);
                        } catch (Exception e) {
                            MGSVLogUtil.e("MGSVWidgetAdapter", "e:" + e);
                        }finally {
                            downloadDialog.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }
                });
                downloadDialog.show();
            }
        } catch (Exception e) {
            MGSVLogUtil.d("MGSVPlayingWidget", "e:" + e);
        }
    }

}
