package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVVideoAndControllerCallback;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMInfoConnection;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBasePlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVVideoPlayer;
import com.zendarel.video.mgsv_palyer_sdk.receiver.MGSVPlayerNetWorkChangReceiver;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLedTextview;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerInfo;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerParseTool;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.utils.NumberUtils;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRelativeLayout;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

@NBSInstrumented
public class MGSVPlayingWidget extends MGSVBaseRelativeLayout implements IMGSVVideoAndControllerCallback {
    /**
     * Handles the 4G data tips. It holds the widget only weakly, so queued messages do not keep a
     * detached widget alive. what 0 requests order info again with the refresh flag set, and what
     * 1 resumes playback through doContinue.
     */
    private static class DataFlowHandler extends Handler {
        private final WeakReference<MGSVPlayingWidget> mWidget;

        private DataFlowHandler(MGSVPlayingWidget currentWidget) {
            mWidget = new WeakReference<>(currentWidget);
        }

        @Override
        public void handleMessage(Message msg) {
            MGSVPlayingWidget currentWidget = mWidget.get();
            // The widget may already have been collected while a message was queued. In that case
            // the message is dropped.
            if (currentWidget == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    currentWidget.refresh4GTip();
                    break;
                case 1:
                    currentWidget.refresh4GTipFinish();
                    break;
            }
        }
    }

    private MGSVVideoControllerView mVideoControllerView;
    private TextView mIconButtonText;
    private RelativeLayout mFreeAlert;
    private View mVideoBuyTipTextView;
    private ProgressBar mProgressBarBg;
    private TextView mVideoSizeText;
    private TextView mInfoTips;
    private View mShowDetail;
    private DataFlowHandler mDataFlowHandler;
    private FrameLayout mVideoViewLayout;
    private ImageView mVideoBack;
    private TextView networkTips;
    private LinearLayout rateTipView;
    private TextView rateTipText;
    private FrameLayout mControllerLayout;
    private LinearLayout mVideoCopyRightLayout;
    private TextView mOperationText;
    private TextView mCopyRightText;
    private RelativeLayout mPreviewLayout;
    private LinearLayout mLoadOrBufferLayout;
    private TextView mLoadOrBufferText;
    private ImageView mPreviewImage;
    private MGSVPlayingWidget mPlayingWidget;
    private TextView mVideoBuyTip;
    private AlertDialog downloadDialog;
    private ImageView bg4GAlert;
    private FrameLayout mAdFlagLayout;
    private ImageView mAdOwnerImgFlag;
    private ImageView mAdMarkImgFlag;
    private TextView mAdCountDownText;
    private MGSVLedTextview mAdCountDown;
    private TextView mAdCountDownSecond;
    private TextView mAdSkipHint;
    private ImageView mAdVolume;
    private ImageView mAdFullScreen;
    private LinearLayout mAdSkipDivider;
    private TextView mAdOwnerTxtFlag;
    private TextView mAdMarkTxtFlag;
    private TextView mAdDetailBtn;
    private ImageView mAdImage;
    private MGSVBaseIxveVik mVideoView;
    private AdDRequestHandler mAdDRequestHandler;
    private boolean mIsAdMid;
    //需要刷新订购信息
    private boolean isNeedRefresh;
    //缓存视频的url
    private String mCurUrl;
    private SubMGSVUserAndSDKHandler mMGSVUserAndSDKHandler;
    private MGSVPlayerNetWorkChangReceiver mMGSVNetWorkChangReceiver;
    private AdDurationHandler mAdHandler;
    private Activity activityForAd;
    private ArrayList<MIGUVideoAdDataRef> endMIGUVideoAdDataRefList;
    private ArrayList<MIGUVideoAdDataRef> startMIGUVideoAdDataRefList;
    private MIGUVideoAdDataRef mAdDaraRef;
    private boolean isPlayEndAd;
    private Animation mAnimationTopIn;
    private Animation mAnimationTopOut;
    private LinearLayout mIconButton;
    private String mProgramId;
    private MGSVSQMInfoConnection mSqmInfoConnection;
    private IMGSVPlayerListener mUserPlayerListener;
    private boolean mNeedClothHat;
    private MGSVBaseIxveVik.VideoType videoType;
    private MGSVBasePlayerListener mPlayerListener;

    /**
     * Delivers ad request results back to the widget, again through a weak reference. what 2 is
     * success with the ad data in msg.obj, and what 3 is failure. An arg1 of 0 becomes true for
     * the boolean argument, and any other value becomes false.
     */
    private static class AdDRequestHandler extends Handler {
        private final WeakReference<MGSVPlayingWidget> mWidget;

        private AdDRequestHandler(MGSVPlayingWidget basePlayingWidget) {
            mWidget = new WeakReference<>(basePlayingWidget);
        }

        @Override
        public void handleMessage(Message msg) {
            MGSVPlayingWidget currentWidget = mWidget.get();
            if (currentWidget == null) {
                return;
            }
            switch (msg.what) {
                case 2:
                    currentWidget.videoAdSuccess(msg.obj, msg.arg1 == 0);
                    break;
                case 3:
                    currentWidget.videoAdFail(msg.arg1 == 0);
                    break;
            }
        }
    }

    /**
     * Returns -1 for null or non-numeric input. A parsed "0" stays 0, so callers can tell a zero
     * skip time from an unusable one.
     */
    private int parseSkipSec(String adSkipTime) {
        int result = -1;
        try {
            result = Integer.parseInt(adSkipTime);
        } catch (Exception e) {
            MGSVLogUtil.i("MGSVPlayingWidget", "e:" + e);
        }
        return result;
    }

    /**
     * Falls back to 0 on bad or null input, so a bad value and a literal "0" look the same to
     * callers.
     */
    private int parseInt(String number) {
        int result = 0;
        try {
            result = Integer.parseInt(number);
        } catch (Exception e) {
            MGSVLogUtil.i("MGSVPlayingWidget", "e:" + e);
        }
        return result;
    }

    /**
     * Order matters here. The old player is stopped before the audio focus is released.
     * removeAllViews also detaches mControllerLayout, so it is re-added after the new player has
     * attached its view, which keeps the controls above the video. The new instance needs the
     * controller switched to it and the listener registered again. activityForAd must already be
     * set.
     */
    private void createAdPlayer() {
        mVideoView.videoStopPlayback();
        //广告播放前再次释放AudioManager
        MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
        mVideoViewLayout.removeAllViews();
        mVideoView = new MGSVVideoPlayer(activityForAd, mVideoViewLayout);
        mVideoViewLayout.addView(mControllerLayout);
        mVideoControllerView.switchPlayer(mVideoView);
        mVideoView.registerListener(mPlayerListener);
    }

    /**
     * Clearing the field makes repeated calls no-ops.
     */
    private void destroyDownloadDialog() {
        if (this.downloadDialog != null) {
            this.downloadDialog.dismiss();
            this.downloadDialog = null;
        }
    }

    //初始化顶部进出动画
    private void initAnimation() {
        mAnimationTopIn = AnimationUtils.loadAnimation(this.mAppContext, R.anim.mgsv_top_in);
        mAnimationTopOut = AnimationUtils.loadAnimation(this.mAppContext, R.anim.mgsv_top_out);
    }

    //设置流量充值初始化view
    private void initFreeView() {
        mFreeAlert = (RelativeLayout) bindView(R.id.free_alert, this);
        bg4GAlert = (ImageView) bindView(R.id.iv_bg_alert);
        mFreeAlert.setVisibility(View.GONE);
        mIconButton = (LinearLayout) bindView(mFreeAlert, R.id.tv_icon_ok, this);
        mIconButtonText = (TextView) mFreeAlert.findViewById(R.id.tv_button_text);
        mVideoSizeText = (TextView) mFreeAlert.findViewById(R.id.video_size_text);
        mVideoSizeText.setVisibility(View.GONE);
        mInfoTips = (TextView) mFreeAlert.findViewById(R.id.info_tips);
        String readOrdinaryVideoCopyWri = MGSVSharedPreferUtil.read(mAppContext, "playOrdinaryCopywri");
        if (!TextUtils.isEmpty(readOrdinaryVideoCopyWri)) {
            mInfoTips.setVisibility(View.VISIBLE);
            mInfoTips.setText(readOrdinaryVideoCopyWri);
        } else {
            mInfoTips.setVisibility(View.GONE);
        }
        mVideoBuyTipTextView = bindView(mFreeAlert, R.id.buy_tip_view, this);
        mVideoBuyTip = (TextView) bindView(mFreeAlert, R.id.buy_tip);
        String readVideoCopyWri = MGSVSharedPreferUtil.read(mAppContext, "playLinkCopywri");
        if (!TextUtils.isEmpty(readVideoCopyWri)) {
            mVideoBuyTipTextView.setVisibility(View.VISIBLE);
            mVideoBuyTip.setVisibility(View.VISIBLE);
            mVideoBuyTip.setText(readVideoCopyWri);
        } else {
            mVideoBuyTipTextView.setVisibility(View.GONE);
            mVideoBuyTip.setVisibility(View.GONE);
        }
        mProgressBarBg = (ProgressBar) mFreeAlert.findViewById(R.id.progressbar_bg);
        mProgressBarBg.setVisibility(View.GONE);
        mProgressBarBg.setMax(100);
        mShowDetail = bindView(mFreeAlert, R.id.show_detail_view, this);
        mShowDetail.setVisibility(View.GONE);
        mDataFlowHandler = new DataFlowHandler(this);
        isNeedRefresh = false;
        requestOrderInfo(MGSVPlayerResource.getPhoneNumber(getContext()), false);
    }

    //初始化SDK播放界面
    private void initPlayingView() {
        mAdDRequestHandler = new AdDRequestHandler(this);
        mPlayingWidget = this;
        mSqmInfoConnection = new MGSVSQMInfoConnection();
        View.inflate(mBaseContext, getResLayoutId(), this);
        mVideoViewLayout = (FrameLayout) bindView(R.id.fl_player_container);
        mVideoBack = (ImageView) bindView(R.id.video_iv_back, this);
        networkTips = (TextView) bindView(R.id.tv_network_tips);
        rateTipView = (LinearLayout) bindView(R.id.rate_tip_view);
        rateTipText = (TextView) bindView(R.id.rate_tip_text);
        mControllerLayout = new FrameLayout(getContext());
        mVideoCopyRightLayout = (LinearLayout) bindView(R.id.rl_tips);
        mCopyRightText = (TextView) bindView(R.id.tv_cp);
        mOperationText = (TextView) bindView(R.id.tv_tip);
        mOperationText.setText(mAppContext.getResources().getString(R.string.video_operation));
        mPreviewLayout = (RelativeLayout) bindView(R.id.video_preview);
        mLoadOrBufferLayout = (LinearLayout) bindView(R.id.load_buffer_view_layout);
        mLoadOrBufferText = (TextView) bindView(R.id.retry_info_text);
        mPreviewImage = (ImageView) bindView(R.id.preview_image);
        mAdFlagLayout = (FrameLayout) bindView(R.id.ad_flag_layout, this);
        mAdOwnerTxtFlag = (TextView) bindView(R.id.ad_owner_txt_flag);
        mAdOwnerImgFlag = (ImageView) bindView(R.id.ad_owner_img_flag);
        mAdMarkTxtFlag = (TextView) bindView(R.id.ad_mark_txt_flag);
        mAdMarkImgFlag = (ImageView) bindView(R.id.ad_mark_img_flag);
        mAdCountDownText = (TextView) bindView(R.id.ad_count_down_text);
        mAdCountDown = (MGSVLedTextview) bindView(R.id.ad_count_down);
        mAdCountDownSecond = (TextView) bindView(R.id.ad_count_down_second);
        mAdSkipDivider = (LinearLayout) bindView(R.id.ad_skip_divider);
        mAdSkipDivider.setVisibility(View.GONE);
        mAdSkipHint = (TextView) bindView(R.id.ad_skip_hint, this);
        mAdSkipHint.setVisibility(View.GONE);
        mAdVolume = (ImageView) bindView(R.id.ad_volume, this);
        mAdFullScreen = (ImageView) bindView(R.id.ad_full_screen, this);
        mAdDetailBtn = (TextView) bindView(R.id.ad_detail_btn);
        mAdImage = (ImageView) bindView(R.id.ad_image);
        // The same handler instance is shared with registerReceiver, which creates it only if it
        // is still missing.
        if (mMGSVUserAndSDKHandler == null) {
            mMGSVUserAndSDKHandler = new SubMGSVUserAndSDKHandler(this);
        }
        initFreeView();
        initAnimation();
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void rateTipDelay() {
        rateTipView.setVisibility(GONE);
        Animation rateTipOutAnim = AnimationUtils.loadAnimation(mAppContext, R.anim.mgsv_player_left_out);
        rateTipView.startAnimation(rateTipOutAnim);
    }

    private void networkTipsDelay() {
        if (nonNullJudging(networkTips)) {
            networkTips.setVisibility(GONE);
            Animation networkTipsOutAnim = AnimationUtils.loadAnimation(mAppContext, R.anim.mgsv_player_left_out);
            networkTips.startAnimation(networkTipsOutAnim);
        }
    }

    // 消息刷新
    private void refresh4GTipFinish() {
        MGSVLogUtil.i("BANNER_LOGO", "MGSVPlayingWidget refresh4GTipFinish  doContinue ");
        doContinue();
    }

    // 消息刷新
    private void refresh4GTip() {
        requestOrderInfo(MGSVPlayerResource.getPhoneNumber(getContext()), true);
    }

    /**
     * Registers on the application context at most once, while the field is non-null. If
     * registration throws after the receiver is created, the field stays set and later calls do
     * not try again.
     */
    private void registerReceiver() {
        try {
            MGSVLogUtil.i("BannerVideo", "registerReceiver: mMGSVNetWorkChangReceiver " + (mMGSVNetWorkChangReceiver != null));
            if (mMGSVNetWorkChangReceiver == null) {
                if (mMGSVUserAndSDKHandler == null) {
                    mMGSVUserAndSDKHandler = new SubMGSVUserAndSDKHandler(this);
                }
                mMGSVNetWorkChangReceiver = new MGSVPlayerNetWorkChangReceiver(mMGSVUserAndSDKHandler);
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                mAppContext.registerReceiver(mMGSVNetWorkChangReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MGSVLogUtil.e("MGSVLogUtil", "registReceiver err=" + e.toString());
        }
    }

    /**
     * A missing ad bean counts as no ad.
     */
    private boolean isShowAd() {
        MGSVLogUtil.d("MGSVPlayingWidget", "AdBean:" + MGSVPlayerParseTool.getAdBean());
        return MGSVPlayerParseTool.getAdBean() != null && MGSVPlayerParseTool.getAdBean().isNeedAd();
    }

    /**
     * Resumes the main video. A showing 4G alert stops here, and playback waits for a later call.
     */
    private void doContinue() {
        switchPlayer(this.videoType);
        setViewVisibility(this.mLoadOrBufferLayout, false);
        setViewVisibility(this.mPreviewImage, true);
        boolean show4GWidget = show4GAlert();
        if (!show4GWidget) {
            setViewVisibility(this.mFreeAlert, false);
            if (this.mVideoView != null && this.mVideoControllerView != null) {
                this.mVideoControllerView.resetController();
                this.mVideoControllerView.hideBufferingSpeedView();
                // Playback is stopped and audio released only when the player is not in state 0.
                if (this.mVideoView.getPlayerState() != 0) {
                    this.mVideoView.videoStopPlayback();
                    MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
                }
                MGSVLogUtil.i("BANNER_LOGO", "MGSVPlayingWidget doContinue: mNeedClothHat " + this.mNeedClothHat);
                // The online config is applied with mNeedClothHat before initPlayingVideoConfig
                // builds the config from it.
                MGSVPlayerInfo.onlineConfig(this.mAppContext, this.mNeedClothHat);
                MGPlayerConfig playingVideoConfig = MGSVPlayerInfo.initPlayingVideoConfig();
                if (playingVideoConfig != null) {
                    this.mVideoView.configure(playingVideoConfig);
                }
                setViewVisibility(this.mPreviewLayout, true);
                setViewVisibility(this.rateTipView, false);
                // The saved position for mProgramId is set before setVideoPath, so playback starts
                // there. With no cached url nothing starts.
                if (this.mCurUrl != null) {
                    this.mVideoView.setSeekAtStart(MGSVPlayerTools.getPosition(this.mAppContext, this.mProgramId));
                    this.mVideoView.setVideoPath(this.mCurUrl);
                }
            }
        }
    }

    /**
     * The config is cached for 24 hours: 86400000 ms = 24 × 60 × 60 × 1000. Config and time are
     * both needed to skip the request.
     */
    private void getConfig() {
        String configInfo = MGSVSharedPreferUtil.read(mAppContext, "config");
        String time = MGSVSharedPreferUtil.read(mAppContext, "config_time");
        if (!TextUtils.isEmpty(configInfo) && !TextUtils.isEmpty(time)) {
            long parseLong = NumberUtils.str2long(time);
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - parseLong < 86400000L) {
                return;
            }
        }

        MGSVPlayerServer.getPlayerMGSVServer().getConfig(mAppContext, MGSVPlayerResource.CONFIG_KEY, MGSVPlayerResource.CONFIG_VERSION, new MGSVNetHandler() {
            @Override
            public void onSuccess(String result) {
                MGSVLogUtil.i("BANNER_LOGO", "MGSVPlayingWidget getConfig success result " + result);
                // The cache is written only when the result parses. A bad or failed response keeps
                // the old cache, and the next call asks again.
                if (MGSVPlayerParseTool.parseMGSVConfigBean(result, mAppContext, true) != null) {
                    MGSVSharedPreferUtil.write(mAppContext, "config", result);
                    MGSVSharedPreferUtil.write(mAppContext, "config_time", String.valueOf(System.currentTimeMillis()));
                }
            }

            @Override
            public void onFail(String result) {
            }
        });
    }

    /**
     * Only the value "true", in any letter case, counts as a member.
     */
    private boolean isVip() {
        String info = MGSVSharedPreferUtil.read(mAppContext, "MEMBER");
        if (TextUtils.isEmpty(info) || !info.equalsIgnoreCase("true")) {
            return false;
        }
        return true;
    }

    /**
     * The date key is built from Calendar fields 1 (YEAR), 2 (MONTH) and 5 (DAY_OF_MONTH). MONTH
     * is zero-based, so index 2 becomes 3. Parts have no zero padding, so the stored value must be
     * written in the same format to match.
     */
    private boolean isTodayFor4G() {
        String lastTime = MGSVSharedPreferUtil.read(mAppContext, "net_4g_time");
        if (TextUtils.isEmpty(lastTime)) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        if ((now.get(1) + "-" + (now.get(2) + 1) + "-" + now.get(5)).equals(lastTime)) {
            return true;
        }
        return false;
    }

    /**
     * The countdown handler is cancelled first so no tick lands after the ad ends. In each list
     * the head is the ad that just finished, so a size of 1 or less means no ad is left.
     */
    private void onAdCompletion(int code) {
        if (this.mAdHandler != null) {
            this.mAdHandler.removeCallbacksAndMessages(null);
            this.mAdHandler = null;
        }
        if (this.isPlayEndAd) {
            ArrayList<MIGUVideoAdDataRef> arrayList = this.endMIGUVideoAdDataRefList;
            // Once the end ads run out, the user listener gets the completion code. Otherwise the
            // head is dropped and the next end ad plays.
            if (arrayList == null || arrayList.size() <= 1) {
                setAdOwnerMark(false);
                if (this.mUserPlayerListener != null) {
                    this.mUserPlayerListener.completion(mPlayingWidget, code);
                }
            } else {
                this.endMIGUVideoAdDataRefList.remove(0);
                startPlayAd(this.endMIGUVideoAdDataRefList.get(0), true);
            }
        } else {
            ArrayList<MIGUVideoAdDataRef> arrayList2 = this.startMIGUVideoAdDataRefList;
            // Once the pre-roll ads run out, the main video starts through doContinue. Otherwise
            // the next pre-roll ad plays.
            if (arrayList2 == null || arrayList2.size() <= 1) {
                MGSVLogUtil.i("BANNER_LOGO", "MGSVPlayingWidget onAdCompletion  doContinue ");
                doContinue();
                setAdOwnerMark(false);
            } else {
                this.startMIGUVideoAdDataRefList.remove(0);
                startPlayAd(this.startMIGUVideoAdDataRefList.get(0), false);
            }
        }
        if (this.mAdDaraRef != null) {
            this.mAdDaraRef.onOver();
        }
        if (this.mIsAdMid) {
            this.mIsAdMid = false;
        }
    }

    /**
     * Only a currently visible view is animated, so repeated calls do not replay the out
     * animation. clearAnimation stops any running in-animation first.
     */
    private void hideWithAni(View view, Animation aniOut) {
        if (view == null || aniOut == null || view.getVisibility() != VISIBLE) {
            return;
        }
        setViewVisibility(view, false);
        view.clearAnimation();
        view.startAnimation(aniOut);
    }

}
