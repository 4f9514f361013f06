package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVVideoAndControllerCallback;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBasePlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerInfo;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRelativeLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVServer;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.view.MGTimedText;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cylalix.wicity.china.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class MGSVPlayingWidget extends MGSVBaseRelativeLayout implements IMGSVVideoAndControllerCallback {
    /**
     * Only element 0 is played when the main video completes.
     */
    private ArrayList<MIGUVideoAdDataRef> endMIGUVideoAdDataRefList;
    private MIGUVideoAdDataRef mAdDaraRef;
    private int mAdDuration;
    private AdDurationHandler mAdHandler;
    private TextView mCopyRightText;
    private LinearLayout mVideoCopyRightLayout;
    private LinearLayout mLoadOrBufferLayout;
    private LinearLayout rateTipView;
    private RelativeLayout mFreeAlert;
    private TextView mLoadOrBufferText;
    private RelativeLayout mPreviewLayout;
    private MGSVPlayingWidget mPlayingWidget;
    private IMGSVPlayerListener mUserPlayerListener;
    private MGSVBaseIxveVik mVideoView;
    private MGSVVideoBean mgGSVVideoBean;
    private String pageId;

    private MGSVVideoControllerView mVideoControllerView;
    private IMGSVUserAndSDKCallback mUserAndSDKCallback;

    private final int CONTROLLER_ID = R.id.BOTTOM;
    protected boolean mIsScreenLocked = false;
    private boolean mIsAdMid = false;
    private boolean mIsVideoSwitch = false;


    private boolean mNeedClothHat = false;
    private boolean isNeedRefresh = false;
    private boolean isPlayEndAd = false;

    private boolean need4GAlertBeforeAd = true;

    private boolean isAdFree = false;
    private String mCurUrl;
    private boolean isNeedShowAlertIn4G = true;
    private boolean isNeedShowAlertInWifi = false;
    private MGSVBaseIxveVik.VideoType videoType = MGSVBaseIxveVik.VideoType.NORMAL;
    private boolean needStartOnWindowFocusChanged = true;

    /**
     * Losing audio focus is forwarded to the controller. Regaining it does nothing, so playback is
     * never resumed automatically here.
     */
    private MGSVAudioManager.OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener = new MGSVAudioManager.OnMGSVAudioFocusChangeListener() {
        @Override
        public void onAudioFocusLoss() {
            if (mVideoControllerView != null) {
                mVideoControllerView.onAudioFocusLoss();
            }
        }

        @Override
        public void onAudioFocusGain() {

        }
    };

    private boolean isAlreadySkipAd = false;
    private boolean isAlreadySkipEndAd = false;
    private boolean isFeedVideo = false;
    private boolean isAdStartMute = false;

    /**
     * The ad player has its own listener so that ad events drive the countdown and ad completion
     * instead of the main video's callbacks.
     */
    private MGSVBasePlayerListener mADPlayerListener = new MGSVBasePlayerListener() {

        @Override
        public boolean bitrateChangeReq(IMGPlayer mgPlayer, int curBitrate, int newBitrate) {
            return false;
        }

        @Override
        public void onBufferSeek(IMGPlayer mgPlayer, int targetPos) {
        }

        @Override
        public void prepared(IMGPlayer mgPlayer) {
            setAdStartVolume(isAdStartMute);
            // The countdown handler is created and started only while it is null, so a second
            // prepared callback for the same handler does not restart or double the countdown.
            if (mAdHandler == null) {
                // Integer division truncates, so a duration of 15999 gives 15 and anything under
                // 1000 gives 0.
                mAdDuration = getDuration() / 1000;
                mAdHandler = new AdDurationHandler(mPlayingWidget);
                mAdHandler.sendEmptyMessage(1);
            }

            if (mUserPlayerListener != null) {
                mUserPlayerListener.onAdPrepared(MGSVPlayingWidget.this);
            }
            setViewVisibility(mVideoCopyRightLayout, false);
            setViewVisibility(mLoadOrBufferLayout, false);
            setViewVisibility(mPreviewLayout, false);
        }

        @Override
        public void completion(IMGPlayer mgPlayer, int state) {
            // Only state 0 ends the ad. States 1 and 2 show a failure text but leave the ad in
            // place, so the main video does not start by itself.
            if (state == 0) {
                onAdCompletion(state);
            } else if (state == 1) {
                if (mLoadOrBufferText != null) {
                    String text = getResources().getString(com.zendarel.video.mgsv_palyer_sdk.R.string.buffering_failed_text);
                    mLoadOrBufferText.setText(text);
                    setViewVisibility(mLoadOrBufferLayout, true);
                }

            } else if (state == 2) {
                if (mLoadOrBufferText != null) {
                    String text = getResources().getString(com.zendarel.video.mgsv_palyer_sdk.R.string.loading_failed_text);
                    mLoadOrBufferText.setText(text);
                    setViewVisibility(mLoadOrBufferLayout, true);
                }
            }
        }

        @Override
        public boolean info(IMGPlayer mgPlayer, int arg1, int arg2) {

            if (mVideoControllerView != null) {
                mVideoControllerView.videoInfo(mgPlayer, arg1, arg2);
            }

            switch (arg1) {
                case 701: //开始缓冲数据
                    // When the ad starts buffering, message 1 is removed so the countdown pauses
                    // instead of running while no frames play.
                    if (mAdHandler != null) {
                        mAdHandler.removeMessages(1);
                    }
                    setViewVisibility(mLoadOrBufferLayout, false);
                    break;
                case 702: //缓冲数据结束
                    // The countdown resumes only if an ad is still playing, so a buffering end
                    // that arrives after the ad has finished does not restart it.
                    if (mAdHandler != null && mVideoView != null && mVideoView.isAdPlaying()) {
                        mAdHandler.sendEmptyMessage(1);
                    }
                    setViewVisibility(mLoadOrBufferLayout, false);
                    break;
                case 3: //视频第一帧渲染
                    // The ad start report waits for the first rendered frame rather than prepared,
                    // so an ad that fails before showing anything is never reported as started.
                    if (mAdDaraRef != null) {
                        mAdDaraRef.onStart();
                    }
                    configLogoRemove();
                    setAdOwnerMark(true);
                    break;
            }
            return false;
        }

        @Override
        public boolean onError(IMGPlayer mgPlayer, int what, int extra, int methodName) {
            if (mUserPlayerListener != null) {
                mUserPlayerListener.onAdError(MGSVPlayingWidget.this, what, extra);
            }
            setViewVisibility(mLoadOrBufferLayout, false);
            // An ad error is reported to the user and then handled as a normal ad completion with
            // state 0, so playback moves on past the failed ad.
            onAdCompletion(0);
            return false;
        }

        @Override
        public boolean error(IMGPlayer mgPlayer, int arg1, int arg2) {
            if (mUserPlayerListener != null) {
                mUserPlayerListener.onAdError(MGSVPlayingWidget.this, arg1, arg2);
            }
            setViewVisibility(mLoadOrBufferLayout, false);
            // This mirrors onError, so either error callback moves playback past the failed ad in
            // the same way.
            onAdCompletion(0);
            return false;
        }

        @Override
        public void bufferingUpdate(IMGPlayer mgPlayer, int percent) {
        }

        @Override
        public void playPercent(IMGPlayer mgPlayer, int percent) {
        }

        @Override
        public void preCompletion(IMGPlayer mgPlayer) {
        }

        @Override
        public void seekComplete(IMGPlayer mgPlayer) {
        }

        @Override
        public void videoSizeChanged(IMGPlayer mgPlayer, int width, int height, int sarNum, int sarDen) {
        }

        @Override
        public void timedText(IMGPlayer mgPlayer, MGTimedText mgTimedText) {
        }

        @Override
        public void audioRenderDataCallback(IMGPlayer mgPlayer, byte[] data) {
        }

        @Override
        public void onHttpProxyError(IMGPlayer mgPlayer, String error_message, int errorcode) {

        }

        @Override
        public void aIInfo(IMGPlayer mgPlayer, int infotype, String result) {

        }

        @Override
        public void onDotSeekComplete(IMGPlayer mgPlayer) {

        }

        @Override
        public boolean playDataCallback(IMGPlayer mgPlayer, int type, int size, byte[] data) {
            return false;
        }

        @Override
        public void onIPv6FailedInfo() {

        }

        @Override
        public void onSeiInfo(IMGPlayer mgPlayer, byte[] seiInfo) {

        }

    };

    //视频播放的监听
    private MGSVBasePlayerListener mPlayerListener = new MGSVBasePlayerListener() {

        @Override
        public void bufferingUpdate(IMGPlayer mgPlayer, int percent) {
            if (mVideoControllerView != null) {
                mVideoControllerView.bufferingUpdate(mgPlayer, percent);
            }
        }

        @Override
        public void completion(IMGPlayer mgPlayer, int status) {
            MGSVLogUtil.d("MGSVPlayingWidget", "completion " + mCurUrl);
            if (mVideoControllerView != null) {
                mVideoControllerView.videoCompletion(mgPlayer, status);
            }
            switch (status) {
                case 0: //播放完成
                    if (mVideoView != null) {
                        // State 6 is set before the end ad starts, so the main player already
                        // counts as finished while the end ad plays.
                        mVideoView.setPlayerState(6);
                    }
                    setViewVisibility(mVideoCopyRightLayout, false);
                    // When end ads exist, only the first one in the list is started, and the
                    // user's completion callback is not called here. The user hears of the end
                    // only when there is no end ad.
                    if (endMIGUVideoAdDataRefList != null && endMIGUVideoAdDataRefList.size() > 0) {
                        startPlayAd(endMIGUVideoAdDataRefList.get(0), true);
                    } else {
                        if (mUserPlayerListener != null) {
                            mUserPlayerListener.completion(mPlayingWidget, status);
                        }
                    }
                    break;
                case 1: //缓冲失败
                    // For a buffering failure, the user is told before the failure text appears.
                    // For a loading failure below, the text is set first.
                    if (mUserPlayerListener != null) {
                        mUserPlayerListener.completion(mPlayingWidget, status);
                    }
                    if (mLoadOrBufferText != null) {
                        String text = getResources().getString(com.zendarel.video.mgsv_palyer_sdk.R.string.buffering_failed_text);
                        mLoadOrBufferText.setText(text);
                        setViewVisibility(mLoadOrBufferLayout, true);
                        setViewVisibility(rateTipView, false);
                    }
                    break;
                case 2: //加载失败
                    if (mLoadOrBufferText != null) {
                        String text = getResources().getString(com.zendarel.video.mgsv_palyer_sdk.R.string.loading_failed_text);
                        mLoadOrBufferText.setText(text);
                        setViewVisibility(mLoadOrBufferLayout, true);
                        setViewVisibility(mPreviewLayout, false);
                    }
                    if (mUserPlayerListener != null) {
                        mUserPlayerListener.completion(mPlayingWidget, status);
                    }
                    break;
            }
        }

        @Override
        public boolean info(IMGPlayer mgPlayer, int arg1, int arg2) {
            MGSVLogUtil.d("MGSVPlayingWidget", "info");
            if (mUserPlayerListener != null) {
                mUserPlayerListener.info(mPlayingWidget, arg1, arg2);
            }
            if (mVideoControllerView != null) {
                mVideoControllerView.videoInfo(mgPlayer, arg1, arg2);
            }
            switch (arg1) {
                case 701: //缓冲开始
                    MGSVLogUtil.e("MGSVLogUtil", "start info = " + mgPlayer.getDownloadSpeed());
                    break;
                case 702: //缓冲结束
                    MGSVLogUtil.e("MGSVLogUtil", "end info = " + mgPlayer.getDownloadSpeed());
                    setViewVisibility(mLoadOrBufferLayout, false);
                    break;
                case 3: //第一帧渲染完成
                    // The switch flag is cleared after the first frame, so the "switch finished"
                    // tip appears once per switch and not on later first-frame events.
                    if (mIsVideoSwitch) {
                        String text = getResources().getString(com.zendarel.video.mgsv_palyer_sdk.R.string.switch_rate_finished);
                        videoSwitchRateEnd(true, text, true, true);
                        mIsVideoSwitch = false;
                    }
                    if (isPortrait()) {
                        setViewVisibility(mVideoCopyRightLayout, !TextUtils.isEmpty(mCopyRightText.getText()));
                    }
                    setViewVisibility(mLoadOrBufferLayout, false);
                    setViewVisibility(mPreviewLayout, false);
                    break;
                // A confirmed bitrate switch shows the same finished tip as the first-frame path
                // and turns the rate button back on.
                case 10301: //切码率成功
                    String text = getResources().getString(com.zendarel.video.mgsv_palyer_sdk.R.string.switch_rate_finished);
                    videoSwitchRateEnd(true, text, true, true);
                    if (mPlayingWidget.mVideoControllerView != null) {
                        TextView rateTV = (TextView) mPlayingWidget.mVideoControllerView.findViewById(com.zendarel.video.mgsv_palyer_sdk.R.id.tv_rate);
                        if (nonNullJudging(rateTV)) {
                            rateTV.setEnabled(true);
                        }
                    }
                    break;
            }
            return false;
        }

        @Override
        public void prepared(IMGPlayer mgPlayer) {
            if (mVideoView != null) {
                mVideoView.setPlayerState(2);
            }
            if (mUserPlayerListener != null) {
                mUserPlayerListener.prepared(mPlayingWidget);
            }
        }

        @Override
        public void playPercent(IMGPlayer mgPlayer, int percent) {
        }

        @Override
        public void preCompletion(IMGPlayer mgPlayer) {
        }

        @Override
        public void seekComplete(IMGPlayer mgPlayer) {
        }

        @Override
        public void videoSizeChanged(IMGPlayer mgPlayer, int width, int height, int sarNum, int sarDen) {

        }

        @Override
        public void aIInfo(IMGPlayer mgPlayer, int infotype, String result) {
            MGSVLogUtil.d("MGSVPlayingWidget", "aIInfo");
        }

        @Override
        public boolean bitrateChangeReq(IMGPlayer mgPlayer, int curBitrate, int newBitrate) {
            return false;
        }

        @Override
        public void onBufferSeek(IMGPlayer mgPlayer, int targetPos) {
            MGSVLogUtil.d("MGSVPlayingWidget", "onBufferSeek");
        }

        @Override
        public boolean playDataCallback(IMGPlayer mgPlayer, int type, int size, byte[] data) {
            return false;
        }

        @Override
        public void onDotSeekComplete(IMGPlayer mgPlayer) {
            MGSVLogUtil.d("MGSVPlayingWidget", "onDotSeekComplete");
        }

        @Override
        public void onHttpProxyError(IMGPlayer mgPlayer, String error_message, int errorcode) {
            MGSVLogUtil.d("MGSVPlayingWidget", "onHttpProxyError");
        }

        // This callback only logs. Player state and user notification are handled only in error
        // below.
        @Override
        public boolean onError(IMGPlayer mgPlayer, int what, int extra, int methodName) {
            MGSVLogUtil.d("MGSVPlayingWidget", "onError");
            return false;
        }

        @Override
        public void onIPv6FailedInfo() {
            MGSVLogUtil.d("MGSVPlayingWidget", "onIPv6FailedInfo");
        }

        @Override
        public void onSeiInfo(IMGPlayer mgPlayer, byte[] seiInfo) {
            MGSVLogUtil.d("MGSVPlayingWidget", "onSeiInfo");
        }

        @Override
        public boolean error(IMGPlayer mgPlayer, int what, int extra) {
            if (mVideoView != null) {
                // State -1 marks the failure before the user listener is called, so the listener
                // already sees the failed state.
                mVideoView.setPlayerState(-1);
            }
            setViewVisibility(mLoadOrBufferLayout, false);
            if (mUserPlayerListener != null) {
                mUserPlayerListener.error(mPlayingWidget, what, extra);
            }
            return false;
        }

        @Override
        public void timedText(IMGPlayer mgPlayer, MGTimedText timedText) {

        }

        @Override
        public void audioRenderDataCallback(IMGPlayer mgPlayer, byte[] data) {

        }
    };

    public MGSVPlayingWidget(@NonNull Context context) {
        super(context);
        // The views are built after the base constructor has run, so fields set up by the base
        // class are available.
        initPlayingView();
    }

    /**
     * No history is saved while an ad is playing, so an ad position is never stored as the video's
     * progress. The current position is written into the bean before the upload.
     */
    private void addHistory() {
        if (mgGSVVideoBean != null && !isPlayingAd()) {
            // The position is taken right before the request, so the saved progress matches the
            // moment history is added.
            mgGSVVideoBean.setCurrTime(getCurrentPosition());
            String userToken = MGSVSharedPreferUtil.read(getContext(), "userToken");
            String userId = MGSVSharedPreferUtil.read(getContext(), "userId");
            MGSVServer.getMGSVServer(getContext()).addPlayHistory(mgGSVVideoBean, userToken, userId, pageId);
        }
    }

    /**
     * Nothing happens without a callback. The refresh flag is set only after the pay click has
     * been handed to the user.
     */
    private void buyInInfoTip() {
        if (null != mUserAndSDKCallback) {
            Map<String, Object> params = new HashMap<>();
            String infoTipUrl = MGSVSharedPreferUtil.read(mAppContext, "url");
            // The stored url is put under the name of the pay event, and the callback receives it
            // there.
            params.put(MGSVViewClickEvents.MGSV_CLICK_PAY.name(), infoTipUrl);
            mUserAndSDKCallback.onClickEventToUser(MGSVViewClickEvents.MGSV_CLICK_PAY, params);
            isNeedRefresh = true;
        }
    }

    private void continueInInfoTip() {
        // The 4G alert flag is cleared even when the views are missing, so the user's choice to
        // continue is kept either way.
        MGSVSharedPreferUtil.setIs4GAlertThisTime(false);
        if (mVideoView == null || mVideoControllerView == null) {
            return;
        }
        mVideoControllerView.resetController();
        mVideoControllerView.hideBufferingSpeedView();
        // Playback is stopped and audio focus released only when the player state is not 0. A
        // player in state 0 is left alone.
        if (mVideoView.getPlayerState() != 0) {
            mVideoView.videoStopPlayback();
            MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
        }
        MGSVLogUtil.i("BANNER_LOGO", "MGSVPlayingWidget continueInInfoTip: mNeedClothHat " + mNeedClothHat);
        // The online config must be applied before the playing config is built, so the build
        // reflects the current mNeedClothHat value.
        MGSVPlayerInfo.onlineConfig(mAppContext, mNeedClothHat);
        MGPlayerConfig config = MGSVPlayerInfo.initPlayingVideoConfig();
        // If no config is built, the player keeps its previous configuration.
        if (config != null) {
            mVideoView.configure(config);
        }
        // The preview stays visible until the player hides it on prepared or on the first frame.
        setViewVisibility(mPreviewLayout, true);
        setViewVisibility(rateTipView, false);
        // Requesting the ad url restarts the flow from the ad stage rather than resuming the main
        // video directly.
        requestAdUrl(true);
        setViewVisibility(mFreeAlert, false);
    }

}
