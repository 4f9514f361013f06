package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVVideoAndControllerCallback;
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMInfoConnection;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBasePlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.receiver.MGSVPlayerNetWorkChangReceiver;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLedTextview;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRelativeLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoRateBean;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import android.content.Context;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerInfo;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.network.MGSVServer;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.view.MGTimedText;
import java.util.HashMap;
import java.util.Map;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.view.animation.AnimationUtils;
import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVVideoPlayer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerParseTool;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerServer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerTools;
import com.zendarel.video.mgsv_palyer_sdk.utils.NumberUtils;
import java.util.Calendar;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUVideoAdListener;
import com.zendarel.video.mgsv.sdk.player.ProcessNameUtil;
import com.zendarel.video.mgsv_palyer_sdk.mgad.MGSVAdObject;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerNetworkUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import org.json.JSONArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUVideoAdItemEventListener;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoEpisodeBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import java.lang.reflect.Method;
import java.util.List;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVVRVideoPlayer;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgBaseBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgSetBean;
import com.ixvevik.player.MGMediaFactory;
import android.util.AttributeSet;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import com.zendarel.video.mgsv_palyer_sdk.listeners.MGSVUserAndSDKHandler;


/**
 * 播放界面
 */
@NBSInstrumented
public class MGSVPlayingWidget extends MGSVBaseRelativeLayout implements IMGSVVideoAndControllerCallback{

    private static final String TAG = "MGSVPlayingWidget";
    /**
     * Shared by every widget in the process: once MGMediaFactory.initLibrary returns true, later
     * initVideoView calls skip initLibrary and initSDK; while it stays false, each initVideoView
     * call tries both again.
     */
    private static boolean playerVeryfied;
    /**
     * Host callback for ad clicks; both event listeners attached in startPlayAd forward their
     * onAdClick here. It is set only through the five-argument setVideoAdInfo, and clicks are
     * dropped while it is null.
     */
    public interface OnAdClickListener{
        void onAdClick(String adRefId, MIGUClickReturnDataRef clickReturnData);
    }

    /**
     * Built on first use by initDownloadDialog and reused afterwards; destroyDownloadDialog,
     * called from onDestroy, dismisses it and clears the field so a new widget lifetime builds a
     * fresh one.
     */
    private AlertDialog downloadDialog;//移动网络提示
    private View downloadDialogContainer;

    /**
     * Posts messages to this widget; HANDLER_DATA_FLOW_REFRESH re-queries order info with the
     * follow-up flag set, and HANDLER_DATA_FLOW_FINISH restarts content through doContinue.
     */
    private DataFlowHandler mDataFlowHandler;
    private static final int HANDLER_DATA_FLOW_REFRESH = 0;
    private static final int HANDLER_DATA_FLOW_FINISH  = 1;
    private View adJumpClick;

    private OnAdClickListener onAdClickListener;
    private ImageView mCoverView;
    private FrameLayout mAdFlagLayout;//广告标志
    private ImageView mAdMarkImgFlag;
    private TextView mAdMarkTxtFlag;
    private ImageView mAdOwnerImgFlag;
    private TextView mAdOwnerTxtFlag;
    /**
     * Ad currently on screen, set only by initAD; the countdown handler, onClick, setAdOwnerMark,
     * pause and start all read it, and nothing in this class clears it after the ad ends.
     */
    private MIGUVideoAdDataRef mAdDaraRef;
    private TextView mAdDetailBtn;
    /**
     * Seconds of the ad as the player reported it at prepare time; getDuration is in milliseconds
     * here, so a value of 15000 is stored as 15.
     */
    private int mAdDuration;
    /**
     * Countdown start for an image ad (one with no video URL): its own seconds plus the seconds of
     * every ad queued after it. AdDurationHandler subtracts the displayed value from this to get
     * elapsed seconds for the skip check.
     */
    private int totalAdDuration;
    private ImageView mAdVolume;//广告静音按钮
    private ImageView mAdFullScreen;//广告全屏按钮

    private TextView mCopyRightText;
    private LinearLayout mVideoCopyRightLayout;//广告信息
    private LinearLayout mAdSkipDivider;//广告跳过提示

    private Animation mAnimationTopIn;
    private Animation mAnimationTopOut;

    /**
     * Rate the controller last asked for, stored when MGSV_CHANGE_VIDEO_BITRATE arrives;
     * videoSwitchRateEnd copies its fields into a new bean marked as the current rate.
     */
    private MGSVVideoRateBean curMGSVPlayUrlMediaFilesBean;
    /**
     * Becomes true once the ad position passes half its duration, so onMiddle is reported only
     * once per ad; onAdCompletion and stopPlayback clear it.
     */
    private boolean mIsAdMid;//是否为广告播放
    /**
     * Set only for non-HLS switches that use instant mode; the first-frame info event then shows
     * the finished tip and clears it. HLS switches leave it false and get their tip from event
     * 10301.
     */
    private boolean mIsVideoSwitch;//是否为正在切换


    /**
     * Replaced by createAdPlayer for every ad and by switchPlayer for content; a caller that kept
     * the previous object would be holding a stopped player whose view was removed from
     * mVideoViewLayout.
     */
    private MGSVBaseIxveVik mVideoView;
    private FrameLayout mVideoViewLayout;
    /**
     * Self reference set in initPlayingView so the anonymous listeners can pass the widget to the
     * host listener.
     */
    private MGSVPlayingWidget mPlayingWidget;
    private String mProgramId;
    private String contentLevel;
    private String contentId;//内容ID
    private String pageId;//专题ID
    private boolean isFeedVideo;

    private final int CONTROLLER_ID = R.id.BOTTOM;
    private FrameLayout mControllerLayout;
    private MGSVVideoControllerView mVideoControllerView;
    //--------------------------------loading
    private LinearLayout mLoadOrBufferLayout;
    private ProgressBar mProgressBarBg;
    private TextView mLoadOrBufferText;
    private RelativeLayout mPreviewLayout;
    private ImageView mVideoBack;
    //--------------------------------preview layout
    private ImageView mPreviewImage;
    private LinearLayout mIconButton;
    private TextView mIconButtonText;
    private View mShowDetail;
    /**
     * Content duration handed to the ad SDK in videoADInit along with the content id and level.
     */
    private long duration;

	/**
	 * URL and size of an optional alert background, loaded into bg4GAlert each time show4GAlert
	 * shows the alert; when the URL is empty the layout's own background stays.
	 */
	private String alert4GUrl;
    private int alert4GWidth;
    private int alert4GHeight;
	

    /**
     * Activity given to initVideoView; ad players, content players rebuilt by switchPlayer, and
     * the download dialog are all built on it, so it must be set before any ad or doContinue runs.
     */
    private Activity activityForAd;
    /**
     * Same value as the literal 1 that every send to AdDurationHandler uses as its message code.
     */
    private static final int AD_COUNT_DOWN = 1;
    private TextView mOperationText;//赠送时长info按钮
    private TextView networkTips;//4g网络
    private TextView rateTipText;
    private LinearLayout rateTipView;

    /**
     * Once-per-second ad countdown; non-null only during an ad. It is created by the ad prepare
     * callback or by startPlayAd for image ads, and onAdCompletion, skipAd, stopPlayback and
     * removeNotTriggeredMeassage null it so the next ad builds a fresh one.
     */
    private AdDurationHandler mAdHandler;
    private MGSVLedTextview mAdCountDown;

    /**
     * Receives callbacks for ad playback once initAD hands it to the player; content playback
     * reports to mPlayerListener instead, so ad events never reach the host's content callbacks
     * except onAdPrepared and onAdError.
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
            // Reapplies the last mute choice so every ad in a run starts with the same volume the
            // user last picked, even though initAD shows the unmuted icon first.
            setAdStartVolume(isAdStartMute);
            // The previous ad's completion cleared mAdHandler, so this runs once per video ad; the
            // guard keeps a repeated prepare from starting a second chain of ticks.
            if (mAdHandler == null) {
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
            // State 0 ends the ad and advances to the next ad or to content; states 1 and 2 only
            // show the buffering or loading failure text and leave the ad where it is.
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

            // Buffering start removes the pending tick so the countdown freezes while nothing
            // plays; buffering end restarts it only if the player still reports an active ad.
            switch (arg1) {
                case 701: //开始缓冲数据
                    if (mAdHandler != null) {
                        mAdHandler.removeMessages(1);
                    }
                    setViewVisibility(mLoadOrBufferLayout, false);
                    break;
                case 702: //缓冲数据结束
                    if (mAdHandler != null && mVideoView != null && mVideoView.isAdPlaying()) {
                        mAdHandler.sendEmptyMessage(1);
                    }
                    setViewVisibility(mLoadOrBufferLayout, false);
                    break;
                // On the first rendered ad frame the SDK is told the ad started, the player logo
                // is removed, and setAdOwnerMark(true) shows the ad flag layout, which is what
                // isPlayingAd checks.
                case 3: //视频第一帧渲染
                    if (mAdDaraRef != null) {
                        mAdDaraRef.onStart();
                    }
                    configLogoRemove();
                    setAdOwnerMark(true);
                    break;
            }
            return false;
        }

        // Any ad error is handled as a finished ad with code 0, so playback moves to the next ad
        // or to content instead of stalling on a broken ad.
        @Override
        public boolean onError(IMGPlayer mgPlayer, int what, int extra, int methodName) {
            if (mUserPlayerListener != null) {
                mUserPlayerListener.onAdError(MGSVPlayingWidget.this, what, extra);
            }
            setViewVisibility(mLoadOrBufferLayout, false);
            onAdCompletion(0);
            return false;
        }

        // Same handling as onError for the other error callback: report, hide loading, and
        // advance.
        @Override
        public boolean error(IMGPlayer mgPlayer, int arg1, int arg2) {
            if (mUserPlayerListener != null) {
                mUserPlayerListener.onAdError(MGSVPlayingWidget.this, arg1, arg2);
            }
            setViewVisibility(mLoadOrBufferLayout, false);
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

        // Content player callbacks, registered by initVideoView, createAdPlayer and switchPlayer;
        // each forwards to the controller and the host listener and adjusts the overlays.
        @Override
        public void bufferingUpdate(IMGPlayer mgPlayer, int percent) {
            if (mVideoControllerView != null) {
                mVideoControllerView.bufferingUpdate(mgPlayer, percent);
            }
        }

        @Override
        public void completion(IMGPlayer mgPlayer, int status) {
            // mCurUrl is the content URL, so the log names the video even when ads replaced the
            // player earlier.
            MGSVLogUtil.d("MGSVPlayingWidget", "completion " + mCurUrl);
            if (mVideoControllerView != null) {
                mVideoControllerView.videoCompletion(mgPlayer, status);
            }
            switch (status) {
                case 0: //播放完成
                    if (mVideoView != null) {
                        mVideoView.setPlayerState(6);
                    }
                    setViewVisibility(mVideoCopyRightLayout, false);
                    // When post-roll ads are waiting, the first one plays and the host's
                    // completion is held back; onAdCompletion reports completion after the last
                    // post-roll ends, or skipAd reports it when the user skips.
                    if (endMIGUVideoAdDataRefList != null && endMIGUVideoAdDataRefList.size() > 0) {
                        startPlayAd(endMIGUVideoAdDataRefList.get(0), true);
                    } else {
                        if (mUserPlayerListener != null) {
                            mUserPlayerListener.completion(mPlayingWidget, status);
                        }
                    }
                    break;
                case 1: //缓冲失败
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

        // The host and controller see every info event before the local switch runs.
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
                    // A pending instant rate switch is finished by the first rendered frame of the
                    // new stream.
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
                case 10301: //切码率成功
                    // Event 10301 finishes a progress-mode switch, which never sets
                    // mIsVideoSwitch, and re-enables the controller's tv_rate view.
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

        // Records the prepared state on the player before telling the host, so a host that reads
        // getPlayerState in its callback sees the new value.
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

        // The player state is set to -1 before the host is told, so getPlayerState already
        // reflects the error inside the host's callback.
        @Override
        public boolean error(IMGPlayer mgPlayer, int what, int extra) {
            if (mVideoView != null) {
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
    /**
     * Host callbacks for content playback and for ad prepare, error and completion; any of them
     * may be null and every use checks it.
     */
    private IMGSVPlayerListener mUserPlayerListener;
    /**
     * Host receiver for click events; OnVideoAndControllerClickListener forwards every controller
     * event to it after local handling.
     */
    private IMGSVUserAndSDKCallback mUserAndSDKCallback;
    /**
     * Created in initPlayingView, so updateRateData and setRateTip can use it at any time;
     * registerReceiver also creates it if it is missing.
     */
    private SubMGSVUserAndSDKHandler mMGSVUserAndSDKHandler;
    /**
     * Non-null only while registered; registerReceiver uses that to avoid a second registration
     * and unregisterReceiver clears it.
     */
    private MGSVPlayerNetWorkChangReceiver mMGSVNetWorkChangReceiver;
    //-----------------------------------------广告相关
    private ImageView mAdImage;
    private TextView mAdCountDownText;
    private TextView mAdCountDownSecond;
    private TextView mAdSkipHint;
    // 支持多个片头片尾广告
    private ArrayList<MIGUVideoAdDataRef> startMIGUVideoAdDataRefList;//片头广告
    /**
     * Filled by the post-roll request while content plays and read by content completion; LIVE
     * content and failed requests leave it null.
     */
    private ArrayList<MIGUVideoAdDataRef> endMIGUVideoAdDataRefList;//片尾广告

    /**
     * Skip-shown flags: isAlreadySkipAd for video ads, isAlreadySkipEndAd for image ads. Hiding
     * the skip hint in setAdOwnerMark or clicking it resets both.
     */
    private boolean isAlreadySkipAd;
    private boolean isAlreadySkipEndAd;
    //免流暂停广告
    private RelativeLayout mVideoPauseAdContainer;
    /**
     * Gates both the focus-driven pause and resume in onWindowFocusChanged and the back-button
     * animation on rotation to portrait.
     */
    private boolean needStartOnWindowFocusChanged = true;
    private MGSVSQMInfoConnection mSqmInfoConnection;

    protected boolean mIsScreenLocked;
    private MGSVVideoControllerView.NextLiveProgramInterface nextLiveProgramInterface;// 直播节目的接口

    /**
     * Read by doContinue and continueInInfoTip and passed to MGSVPlayerInfo.onlineConfig before
     * the content config is built.
     */
    private boolean mNeedClothHat = false; // 是否需要戴头套
    /**
     * Set by startPlayAd for each ad; decides whether finishing or skipping an ad ends with the
     * host's completion (post-roll) or with doContinue (pre-roll).
     */
    private boolean isPlayEndAd = false;// 片尾广告是否应该播放

    // 是否需要刷新界面
    private boolean isNeedRefresh = false;
    /**
     * Content URL kept by setVideoPath; only doContinue loads it, and ad players never see it.
     */
    private String mCurUrl;

    /**
     * While set, requestAdUrl checks the data alert before asking for ads, so no ad starts under
     * an alert the user has not answered.
     */
    private boolean need4GAlertBeforeAd = true;
//矩阵相关
    private String dataVideoType;//视频数据来源类型是搜索还是热点相关视频
    private MGSVVideoBean mgGSVVideoBean;
    /**
     * Player type for content; switchPlayer stores it and doContinue passes it back to
     * switchPlayer, so it defaults to NORMAL until switchPlayer is called with another type.
     */
    private MGSVBaseIxveVik.VideoType videoType = MGSVBaseIxveVik.VideoType.NORMAL;
    private MGPlayerConfig mConfig;

    // ---------------------------------------免流浮动广告相关
    private ImageView bg4GAlert;
    private RelativeLayout mFreeAlert;//免流浮动提示
    private TextView mVideoSizeText;
    private TextView mInfoTips;
    private TextView mVideoBuyTip;
    private ImageView mCancelButton;//取消
    private View mVideoBuyTipTextView;
    /**
     * Chosen by show4GAlert from the current network: isNeedShowAlertInWifi on Wi-Fi,
     * isNeedShowAlertIn4G otherwise.
     */
    private boolean isNeedShowAlertIn4G = true;//是否需要4G网络浮动提示
    private boolean isNeedShowAlertInWifi;//是否需要wifi下免流广告提示

    /**
     * Message codes for AdDRequestHandler: success carries the ad list in obj, fail carries none;
     * arg1 is 0 for a pre-roll request and 1 for post-roll.
     */
    private static final int HANDLER_VIDEO_AD_SUCCESS = 2;
    private static final int HANDLER_VIDEO_AD_FAIL = 3;//从服务器异步请求广告
    private AdDRequestHandler mAdDRequestHandler;
    /**
     * Checked by requestAdUrl after the VIP and ad-config checks; when set, ads are skipped and
     * content starts directly.
     */
    private boolean isAdFree;// 是否免流
    /**
     * Parsed by setVideoSize; show4GAlert and show4GTip format it with
     * MGSVViewDisplayUtil.getFileSize, and a value of 0 or less hides the size line in the -2 and
     * -1 alert cases.
     */
    private long mVideoSize; // 视频大小
    /**
     * Last mute choice, written by setAdStartVolume and reapplied when each ad prepares.
     */
    private boolean isAdStartMute;

    /**
     * Loss of audio focus is handed to the controller; regaining focus does nothing here, so
     * playback does not resume by itself.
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

    /**
     * Time of the last showNetworkTips call; the slide-in animation replays only when more than
     * 3000 ms have passed since then.
     */
    private long tempTime;//刷新4G流量

    /**
     * Holds the widget weakly so a queued message cannot keep a discarded widget alive; messages
     * that arrive after it was collected are dropped.
     */
    private static class DataFlowHandler extends Handler{
        private final WeakReference<MGSVPlayingWidget> mWidget;

        private DataFlowHandler(MGSVPlayingWidget widget){
            mWidget = new WeakReference<MGSVPlayingWidget>(widget);
        }
        @Override
        public void handleMessage(Message msg) {
            MGSVPlayingWidget playingWidget = mWidget.get();
            if(playingWidget == null)
                return;
            switch (msg.what){
                case HANDLER_DATA_FLOW_REFRESH:
                    playingWidget.refresh4GTip();
                    break;
                case HANDLER_DATA_FLOW_FINISH:
                    playingWidget.refresh4GTipFinish();
                    break;
            }
        }
    }

    /**
     * Moves ad SDK results onto the looper of the thread that built the widget, where list updates
     * and player swaps run. Holds the widget weakly for the same reason as DataFlowHandler.
     */
    private static class AdDRequestHandler extends Handler{
        private final WeakReference<MGSVPlayingWidget> mWidget;

        private AdDRequestHandler(MGSVPlayingWidget widget){
            mWidget = new WeakReference<MGSVPlayingWidget>(widget);
        }

        @Override
        public void handleMessage(Message msg) {
            MGSVPlayingWidget playingWidget = mWidget.get();
            if(playingWidget == null)
                return;
            switch (msg.what){
                case HANDLER_VIDEO_AD_SUCCESS:
                    // msg.obj is the list built in onAdLoaded, and arg1 0 marks the pre-roll
                    // request.
                    playingWidget.videoAdSuccess(msg.obj,msg.arg1 == 0);
                    break;
                case HANDLER_VIDEO_AD_FAIL:
                    playingWidget.videoAdFail(msg.arg1 == 0);
                    break;
            }
        }
    }

    /**
     * Code-created widget; initPlayingView binds every view, but no player exists until an
     * initVideoView overload is called.
     */
    public MGSVPlayingWidget(@NonNull Context context) {
        super(context);
        initPlayingView();
    }

    /**
     * Saves the content position only when no ad flag is showing, so an ad's position is never
     * stored as progress. Token and user id come from shared preferences; it runs from onDestroy,
     * onPause, onDetachedFromWindow and when the window becomes not visible.
     */
    private void addHistory() {
        if (mgGSVVideoBean != null && !isPlayingAd()) {
            mgGSVVideoBean.setCurrTime(getCurrentPosition());
            String userToken = MGSVSharedPreferUtil.read(getContext(), "userToken");
            String userId = MGSVSharedPreferUtil.read(getContext(), "userId");
            MGSVServer.getMGSVServer(getContext()).addPlayHistory(mgGSVVideoBean, userToken, userId, pageId);
        }
    }

    /**
     * Sends the pay click with the URL stored under "url" and sets isNeedRefresh, so the next
     * onResume re-queries order info after the user comes back from the purchase flow.
     */
    private void buyInInfoTip() {
        if (null != mUserAndSDKCallback) {
            Map<String, Object> params = new HashMap<>();
            String infoTipUrl = MGSVSharedPreferUtil.read(mAppContext, "url");
            params.put(MGSVViewClickEvents.MGSV_CLICK_PAY.name(), infoTipUrl);
            mUserAndSDKCallback.onClickEventToUser(MGSVViewClickEvents.MGSV_CLICK_PAY, params);
            isNeedRefresh = true;
        }
    }

    private void continueInInfoTip() {
        // Clearing this flag makes the next show4GAlert return false, because the alert appears
        // only while it is set; requestAdUrl below then gets past the alert check.
        MGSVSharedPreferUtil.setIs4GAlertThisTime(false);
        if (mVideoView == null || mVideoControllerView == null) {
            return;
        }
        mVideoControllerView.resetController();
        mVideoControllerView.hideBufferingSpeedView();
        // A player that never left state 0 has nothing to stop; any other state is stopped and
        // audio focus released before the player is configured again.
        if (mVideoView.getPlayerState() != 0) {
            mVideoView.videoStopPlayback();
            MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
        }
        MGSVLogUtil.i("BANNER_LOGO", "MGSVPlayingWidget continueInInfoTip: mNeedClothHat " + mNeedClothHat);
        MGSVPlayerInfo.onlineConfig(mAppContext, mNeedClothHat);
        MGPlayerConfig config = MGSVPlayerInfo.initPlayingVideoConfig();
        if (config != null) {
            mVideoView.configure(config);
        }
        setViewVisibility(mPreviewLayout, true);
        setViewVisibility(rateTipView, false);
        // Continues with the pre-roll request exactly as setVideoPath would, now that the alert
        // has been accepted.
        requestAdUrl(true);
        setViewVisibility(mFreeAlert, false);
    }

    /**
     * Returns -1 for a null or non-numeric value, which getSkipSec passes on and the countdown
     * treats as "not skippable": "5" gives 5, "abc" gives -1.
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
     * Returns 0 for a null or non-numeric value, so an image ad with a bad duration counts as zero
     * seconds.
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
     * Every ad gets a brand-new normal player built on activityForAd; doContinue later rebuilds
     * the content player with switchPlayer.
     */
    private void createAdPlayer() {
        mVideoView.videoStopPlayback();
        //广告播放前再次释放AudioManager
        MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
        // removeAllViews also detaches the controller layout, so it is added back after the new
        // player attaches its own view, keeping it the last child and drawn above the video.
        mVideoViewLayout.removeAllViews();
        mVideoView = new MGSVVideoPlayer(activityForAd, mVideoViewLayout);
        mVideoViewLayout.addView(mControllerLayout);
        mVideoControllerView.switchPlayer(mVideoView);
        // The content listener is attached here; the ad listener is added afterwards by initAD
        // through mVideoView.initAD.
        mVideoView.registerListener(mPlayerListener);
    }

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
        // Binds the data-alert views, shows the two copy texts only when shared preferences hold
        // them, and caps the progress bar at 100 so a percentage threshold maps straight onto it.
        // The order query here runs with the follow-up flag off, so its result is only cached for
        // show4GAlert.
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
        // Runs from every constructor and must finish before anything else: it builds the handlers
        // and binds every view the other methods use. mControllerLayout is created in code rather
        // than taken from the layout, and initVideoView adds it to the player container.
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
        if (mMGSVUserAndSDKHandler == null) {
            mMGSVUserAndSDKHandler = new SubMGSVUserAndSDKHandler(this);
        }
        initFreeView();
        initAnimation();
    }

    /**
     * Reads the current resource configuration, so during onConfigurationChanged it already
     * reflects the new orientation.
     */
    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Runs for message 3 from setRateTip; the view goes GONE and the slide-out animation plays on
     * it.
     */
    private void rateTipDelay() {
        rateTipView.setVisibility(GONE);
        Animation rateTipOutAnim = AnimationUtils.loadAnimation(mAppContext, R.anim.mgsv_player_left_out);
        rateTipView.startAnimation(rateTipOutAnim);
    }

    /**
     * Runs for message 8, posted by showNetworkTips 3000 ms after the last tip.
     */
    private void networkTipsDelay() {
        if (nonNullJudging(networkTips)) {
            networkTips.setVisibility(GONE);
            Animation networkTipsOutAnim = AnimationUtils.loadAnimation(mAppContext, R.anim.mgsv_player_left_out);
            networkTips.startAnimation(networkTipsOutAnim);
        }
    }

    // 消息刷新
    private void refresh4GTipFinish() {
        // Second half of the refresh flow started by sendRefresh4GTip: once the order query
        // succeeds, content restarts through doContinue without asking for ads again.
        MGSVLogUtil.i("BANNER_LOGO", "MGSVPlayingWidget refresh4GTipFinish  doContinue ");
        doContinue();
    }

    // 消息刷新
    private void refresh4GTip() {
        // Re-queries order info with the follow-up flag on, so success posts
        // HANDLER_DATA_FLOW_FINISH.
        requestOrderInfo(MGSVPlayerResource.getPhoneNumber(getContext()), true);
    }

    /**
     * Registers at most once per attachment on the application context; the receiver reports
     * through mMGSVUserAndSDKHandler, so that handler is made first if missing. Failures are only
     * logged, leaving the widget without network-change updates.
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
     * Ads are wanted only when the parsed ad config exists and asks for them; with no parsed
     * config yet, requestAdUrl skips ads.
     */
    private boolean isShowAd() {
        MGSVLogUtil.d("MGSVPlayingWidget", "AdBean:" + MGSVPlayerParseTool.getAdBean());
        return MGSVPlayerParseTool.getAdBean() != null && MGSVPlayerParseTool.getAdBean().isNeedAd();
    }

    /**
     * Starts content: switchPlayer first replaces any ad player with a new player of videoType.
     * show4GAlert may then show the alert and stop here; otherwise the controller is reset, the
     * player configured, and mCurUrl loaded with the position saved for mProgramId. Both
     * mVideoView and mVideoControllerView must already exist, so an initVideoView overload has to
     * have run.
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
                if (this.mVideoView.getPlayerState() != 0) {
                    this.mVideoView.videoStopPlayback();
                    MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
                }
                MGSVLogUtil.i("BANNER_LOGO", "MGSVPlayingWidget doContinue: mNeedClothHat " + this.mNeedClothHat);
                MGSVPlayerInfo.onlineConfig(this.mAppContext, this.mNeedClothHat);
                MGPlayerConfig playingVideoConfig = MGSVPlayerInfo.initPlayingVideoConfig();
                if (playingVideoConfig != null) {
                    this.mVideoView.configure(playingVideoConfig);
                }
                setViewVisibility(this.mPreviewLayout, true);
                setViewVisibility(this.rateTipView, false);
                // With no URL set yet, the player is prepared but nothing is loaded.
                if (this.mCurUrl != null) {
                    this.mVideoView.setSeekAtStart(MGSVPlayerTools.getPosition(this.mAppContext, this.mProgramId));
                    this.mVideoView.setVideoPath(this.mCurUrl);
                }
            }
        }
    }

    /**
     * The config is cached in shared preferences with a timestamp and refetched only when older
     * than 86400000 ms (one day): a copy stored 3600000 ms ago returns early. The cache is written
     * only when the response parses, and a failed request writes nothing, so the next call tries
     * again.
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
     * Only a stored "true", in any letter case, counts as a member; a missing value means not a
     * member.
     */
    private boolean isVip() {
        String info = MGSVSharedPreferUtil.read(mAppContext, "MEMBER");
        if (TextUtils.isEmpty(info) || !info.equalsIgnoreCase("true")) {
            return false;
        }
        return true;
    }

    /**
     * Compares today's date with the value saveCurDataFor4G stored; Calendar fields 1, 2 and 5 are
     * YEAR, MONTH and DAY_OF_MONTH, and MONTH is zero-based, so both methods add 1 and build the
     * same unpadded year-month-day text.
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
     * Stops the countdown, then advances within the list that was playing. With more than one ad
     * left the head is dropped and the new head plays; with one or none left, post-roll reports
     * completion with the given code and pre-roll starts content. Example: a pre-roll list of
     * three plays ads at sizes 3, 2 and 1, then the third completion calls doContinue.
     */
    private void onAdCompletion(int code) {
        if (this.mAdHandler != null) {
            this.mAdHandler.removeCallbacksAndMessages(null);
            this.mAdHandler = null;
        }
        if (this.isPlayEndAd) {
            ArrayList<MIGUVideoAdDataRef> arrayList = this.endMIGUVideoAdDataRefList;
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
     * Does nothing unless the view is currently VISIBLE, so repeated lock events do not replay the
     * exit animation.
     */
    private void hideWithAni(View view, Animation aniOut) {
        if (view == null || aniOut == null || view.getVisibility() != VISIBLE) {
            return;
        }
        setViewVisibility(view, false);
        view.clearAnimation();
        view.startAnimation(aniOut);
    }

    /**
     * Called with true for the pre-roll request (from setVideoPath and continueInInfoTip) and
     * false for the post-roll request made once pre-roll handling starts. The order is: data
     * alert, then VIP or no ad config, then ad-free, each of which ends the request, and only then
     * the SDK call.
     */
    private void requestAdUrl(boolean isTryLookStart) {
        if (need4GAlertBeforeAd && show4GAlert()) {
            return;
        }

        if (isVip() || !isShowAd()) {
            MGSVLogUtil.i("BANNER_LOGO", "MGSVPlayingWidget requestAdUrl doContinue ");
            doContinue();
            return;
        }

        if (isAdFree) {
            doContinue();
            return;
        }

        setViewVisibility(mPreviewImage, false);
        // Only the pre-roll request shows the preview layout, because a post-roll request runs
        // while the pre-roll ad or content is already on screen.
        if (isTryLookStart) {
            setViewVisibility(mPreviewLayout, true);
        }
        MGSVAdObject mgsvAdObject = new MGSVAdObject(mBaseContext);
        mgsvAdObject.videoADInit(activityForAd, contentId, contentLevel, duration, dataVideoType, isTryLookStart,
                new MIGUVideoAdListener() {
                    @Override
                    public void onAdLoaded(ArrayList<MIGUVideoAdDataRef> arrayList) {
                        MGSVLogUtil.d("MGSVPlayingWidget", "onAdLoaded arrayList:" + arrayList + " size:"
                                + (arrayList != null ? arrayList.size() : "0"));
                        if (mAdDRequestHandler == null) {
                            return;
                        }
                        // The result is posted to mAdDRequestHandler instead of being handled
                        // here, so list updates and player swaps run on that handler's thread
                        // rather than the SDK callback's.
                        Message msg = mAdDRequestHandler.obtainMessage();
                        // An empty or null list is posted as a failure, so videoAdFail handles "no
                        // ads" the same way as a failed request.
                        if (arrayList != null && arrayList.size() > 0) {
                            for (int i = 0; i < arrayList.size(); i++) {
                                MGSVLogUtil.i("PROVINCE_AD", "MGSVPlayingWidget前后贴 onAdLoaded: i " + i + " AdType: "
                                        + arrayList.get(i).getAdType());
                            }

                            msg.what = 2;
                            msg.obj = arrayList;
                        } else {
                            msg.what = 3;
                        }
                        msg.arg1 = isTryLookStart ? 0 : 1;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onAdLoadedTimeslots(JSONArray arrayList) {

                    }

                    @Override
                    public void onAdFailed(MIGUAdError miguAdError) {
                        MGSVLogUtil.d("MGSVPlayingWidget", "onAdFailed miguAdError:" + miguAdError);
                        if (mAdDRequestHandler == null) {
                            return;
                        }
                        Message msg = mAdDRequestHandler.obtainMessage();
                        msg.what = 3;
                        msg.arg1 = isTryLookStart ? 0 : 1;
                        msg.sendToTarget();
                    }
                });
    }

    /**
     * Consumes the flag set by buyInInfoTip, so only the first resume after a purchase click
     * re-queries order info; that query's success posts the finish message, which restarts
     * content.
     */
    private void sendRefresh4GTip() {
        if (isNeedRefresh) {
            isNeedRefresh = false;
            if (mDataFlowHandler != null) {
                mDataFlowHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * true shows the ad flag layout and false hides it and resets the skip hint, divider and skip
     * flags; isPlayingAd reads only that layout's visibility. Owner flag "1" shows text (owner,
     * else mark, else the default ad label), "2" loads the owner value as an image at 100dp
     * square, and the detail button is hidden for "brand" ads.
     */
    private void setAdOwnerMark(boolean isTryLookStart) {
        if (mAdDaraRef == null) {
            return;
        }

        if (mAdDaraRef.getAdOwnerFlag().equals("0") || mAdDaraRef.getAdOwnerFlag().equals("0")) {
            mAdOwnerTxtFlag.setVisibility(View.GONE);
            mAdOwnerImgFlag.setVisibility(View.GONE);
        } else if (mAdDaraRef.getAdOwnerFlag().equals("1")) {
            mAdOwnerImgFlag.setVisibility(View.GONE);
            mAdOwnerTxtFlag.setText(TextUtils.isEmpty(mAdDaraRef.getAdOwner()) ? (TextUtils.isEmpty(mAdDaraRef.getAdMark
                    ()) ? getResources().getString(R.string.mgsv_ad) : mAdDaraRef.getAdMark()) : mAdDaraRef.getAdOwner());

        } else if (mAdDaraRef.getAdOwnerFlag().equals("2")) {
            mAdOwnerTxtFlag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mAdDaraRef.getAdOwner())) {
                MGSVGlideTools.setImageWithGlide(mBaseContext, mAdDaraRef.getAdOwner(), (int) getResources().getDimension
                        (R.dimen.mgsv_100dp), (int) getResources().getDimension(R.dimen.mgsv_100dp), mAdOwnerImgFlag);
            } else {
                mAdOwnerImgFlag.setVisibility(View.GONE);
            }
        }
        setViewVisibility(mAdDetailBtn, !TextUtils.equals(mAdDaraRef.getAdType(), "brand"));
        if (mAdFlagLayout == null) {
            return;
        }
        if (isTryLookStart) {
            mAdFlagLayout.setVisibility(View.VISIBLE);
        } else {
            if (mAdSkipHint.getVisibility() == View.VISIBLE) {
                setViewVisibility(mAdSkipHint, false);
                isAlreadySkipAd = false;
                isAlreadySkipEndAd = false;
            }
            if (mAdSkipDivider.getVisibility() == View.VISIBLE) {
                setViewVisibility(mAdSkipDivider, false);
            }
            mAdFlagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing happens without the handler, or when asked to show an empty tip. Every call removes
     * pending message-3 hides first; an immediate call posts a hide after 2000 ms, which fires
     * before the 5000 ms hide also posted for any visible tip. Otherwise the slide animation runs
     * only when visibility really changes: showing an already VISIBLE tip animates nothing,
     * showing a GONE tip slides it in.
     */
    private void setRateTip(boolean isShow, String tip, boolean isImmediately) {
        if (mMGSVUserAndSDKHandler == null) {
            return;
        }
        if (isShow && TextUtils.isEmpty(tip)) {
            return;
        }

        // animate only when the visibility actually changes
        boolean isShowAnim = !((isShow && rateTipView.getVisibility() == View.VISIBLE)
                || (!isShow && (rateTipView.getVisibility() == View.INVISIBLE || rateTipView.getVisibility() == View
                .GONE)));
        rateTipView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rateTipText.setText(TextUtils.isEmpty(tip) ? "" : tip);
        mMGSVUserAndSDKHandler.removeMessages(3);
        if (isImmediately) {
            Message msg = mMGSVUserAndSDKHandler.obtainMessage();
            msg.what = 3;
            mMGSVUserAndSDKHandler.sendMessageDelayed(msg, 2000);
        } else if (isShowAnim) {
            Animation mAnimation = AnimationUtils.loadAnimation(mAppContext, isShow ? R.anim.mgsv_player_left_in : R
                    .anim.mgsv_player_left_out);
            rateTipView.startAnimation(mAnimation);
        }
        if (rateTipView.getVisibility() == View.VISIBLE) {
            Message msg = mMGSVUserAndSDKHandler.obtainMessage();
            msg.what = 3;
            mMGSVUserAndSDKHandler.sendMessageDelayed(msg, 5000);
        }

    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden overlays take no layout space; a null view is
     * ignored.
     */
    private void setViewVisibility(View view, boolean isVisible) {
        if (!nonNullJudging(view)) {
            return;
        }
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setViewVisibilityWithAni(View view, boolean isVisible) {
        if (!nonNullJudging(view)) {
            return;
        }
        view.clearAnimation();
        Animation mAnimation = AnimationUtils.loadAnimation(mAppContext, isVisible ? R.anim.mgsv_player_fade_in : R
                .anim.mgsv_player_fade_out);
        view.startAnimation(mAnimation);
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true when the alert was shown, and callers stop there. The alert appears only when
     * the flag for the current network is on and the this-time flag in shared preferences is set;
     * continueInInfoTip clears that flag. The cached threshold picks the texts: -2 when missing or
     * unparsable, -1 when stored as such, any other value treated as a percentage.
     */
    private boolean show4GAlert() {
        boolean isNeedShow = MGSVPlayerNetworkUtil.isWifi(mAppContext) ? isNeedShowAlertInWifi : isNeedShowAlertIn4G;
        MGSVLogUtil.d("MGSVLogUtil", " show4GAlert isNeedShow=" + isNeedShow);
        // 如果此时正在播放，则停止播放
        if (isNeedShow && getPlayerState() == 3) {
            stopPlayback();
        }
        if (!isNeedShow || MGSVSharedPreferUtil.isIs4GAlertThisTime()) {

            if (isNeedShow) {
                // -2 is the default, so a missing or unparsable cache takes the same branch as a
                // failed order query, which requestOrderInfo never writes.
                int threshold = -2;
                try {
                    String thresholdStr = MGSVSharedPreferUtil.read(mAppContext, "KEY_THRESHOLD");
                    MGSVLogUtil.d("VIDEO_PLAYING", "thresholdStr==" + thresholdStr);
                    if (!TextUtils.isEmpty(thresholdStr)) {
                        threshold = Integer.parseInt(thresholdStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (threshold == -2) {
                    MGSVLogUtil.d("VIDEO_PLAYING", "流量请求失败值还原为 -2");
                    if (mVideoSize > 0) {
                        mVideoSizeText.setText(MGSVViewDisplayUtil.getFileSize(mVideoSize, 1));
                        mVideoSizeText.setVisibility(View.VISIBLE);
                        mIconButtonText.setText(mAppContext.getString(R.string.alert_network));
                    } else {
                        mIconButtonText.setText(R.string.alert_network_continue);
                        mVideoSizeText.setVisibility(View.GONE);
                    }

                    mVideoBuyTipTextView.setVisibility(View.VISIBLE);
                } else if (threshold == -1) {
                    MGSVLogUtil.d("VIDEO_PLAYING", "未订购流量值为 -1");

                    // Live content shows no size, only the continue text meant for live.
                    if (!TextUtils.isEmpty(dataVideoType) && dataVideoType.equalsIgnoreCase("LIVE")) {
                        mVideoSizeText.setVisibility(View.GONE);
                        mIconButtonText.setText(R.string.alert_network_continue_flux);
                    } else {
                        mIconButton.setBackgroundResource(R.drawable.background_radius_common);
                        if (mVideoSize > 0) {
                            mVideoSizeText.setText(MGSVViewDisplayUtil.getFileSize(mVideoSize, 1));
                            mVideoSizeText.setVisibility(View.VISIBLE);
                            mIconButtonText.setText(mAppContext.getString(R.string.alert_network));
                        } else {
                            mIconButtonText.setText(R.string.alert_network_continue);
                            mVideoSizeText.setVisibility(View.GONE);
                        }
                    }

                    mVideoBuyTipTextView.setVisibility(View.VISIBLE);
                } else {
                    // When the running process name equals the fixed package name, a separate set
                    // of texts is used and the info tip is emptied in both sub-branches.
                    if (ProcessNameUtil.getProcessName().equals("com.jsmcc")) {
                        if (threshold > 0) {
                            mIconButton.setBackgroundResource(R.drawable.background_radius);
                            mVideoSizeText.setVisibility(View.GONE);
                            mIconButtonText.setText(mAppContext.getString(R.string.alert_network_continue_js));
                            mVideoBuyTipTextView.setVisibility(View.GONE);
                            String info = mAppContext.getString(R.string.alert_network_info).replaceAll("%s",
                                    String.valueOf(threshold + "%"));
                            mInfoTips.setText("");
                        } else {
                            mVideoSizeText.setText(MGSVViewDisplayUtil.getFileSize(mVideoSize, 1));
                            mVideoSizeText.setVisibility(View.VISIBLE);
                            mIconButtonText.setText(mAppContext.getString(R.string.alert_network));
                            mVideoBuyTipTextView.setVisibility(View.GONE);
                            String info = mAppContext.getString(R.string.alert_network_no_flux);
                            mInfoTips.setText("");

                        }
                    } else {
                        if (threshold > 0) {
                            // A threshold from 1 to 10 shows the "< 10%" tip and fills the bar to
                            // the threshold: 7 fills 7 of 100. Above 10 the free-play texts are
                            // shown instead.
                            if (threshold <= 10) {
                                mVideoSizeText.setText(MGSVViewDisplayUtil.getFileSize(mVideoSize, 1));
                                mVideoSizeText.setVisibility(View.VISIBLE);
                                mIconButtonText.setText(mAppContext.getString(R.string.alert_network));
                                final String info = mAppContext.getString(R.string.alert_network_info_name).replaceAll
                                        ("%s", "< 10%");
                                SpannableStringBuilder builder = new SpannableStringBuilder(info);
                                ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#EBC47F"));
                                ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                                // The first span covers the text before the last '<' and the
                                // second everything after it, so the '<' itself keeps the view's
                                // own color.
                                builder.setSpan(textSpan, 0, info.lastIndexOf("<"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.setSpan(greenSpan, info.lastIndexOf("<") + 1, info.length(), Spanned
                                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                                mInfoTips.setText(builder);
                                mProgressBarBg.setProgress(threshold);
                                mProgressBarBg.setVisibility(View.VISIBLE);
                                mShowDetail.setVisibility(View.GONE);
                            } else {
                                mVideoSizeText.setText(mAppContext.getString(R.string.alert_network_free));
                                mVideoSizeText.setVisibility(View.VISIBLE);
                                mIconButtonText.setText(mAppContext.getString(R.string.alert_network_play));
                                mInfoTips.setText(mAppContext.getString(R.string.alert_network_info_tip));
                            }
                        } else {
                            // Zero or a negative threshold other than -1 and -2 shows "= 0%" with
                            // an empty bar, split at '=' the same way.
                            mVideoSizeText.setText(MGSVViewDisplayUtil.getFileSize(mVideoSize, 1));
                            mVideoSizeText.setVisibility(View.VISIBLE);
                            mIconButtonText.setText(mAppContext.getString(R.string.alert_network));
                            final String info = mAppContext.getString(R.string.alert_network_info_name).replaceAll
                                    ("%s", "= 0%");
                            SpannableStringBuilder builder = new SpannableStringBuilder(info);
                            ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#EBC47F"));
                            ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                            builder.setSpan(textSpan, 0, info.lastIndexOf("="), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(greenSpan, info.lastIndexOf("=") + 1, info.length(), Spanned
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                            mInfoTips.setText(builder);
                            mProgressBarBg.setProgress(0);
                            mProgressBarBg.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Every branch that reaches here shows the alert and returns true.
                mFreeAlert.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(alert4GUrl) && nonNullJudging(bg4GAlert)) {
                    MGSVGlideTools.setImageWithGlide(mAppContext, alert4GUrl, alert4GWidth, alert4GHeight,
                            bg4GAlert, false);
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Scene 1 shows the disconnect text, scene 3 the order-state text, and scene 2 or any other
     * value builds nothing and leaves the tip as it was. Scene 3 defaults the threshold to -1,
     * unlike show4GAlert's -2, so a missing cache counts as not ordered here.
     */
    private void show4GTip(int sceneType) {
        MGSVLogUtil.d("MGSVLogUtil", "show4GTip type=" + sceneType);
        SpannableStringBuilder ssBuilder = null;
        switch (sceneType) {
            case 1:
                String tipStr1 = mAppContext.getResources().getString(R.string.disconnect_net);
                ssBuilder = new SpannableStringBuilder(tipStr1);
                break;
            case 2:
                break;

            case 3:
                int threshold = -1;
                try {
                    String thresholdStr = MGSVSharedPreferUtil.read(mAppContext, "KEY_THRESHOLD");
                    if (!TextUtils.isEmpty(thresholdStr)) {
                        threshold = Integer.parseInt(thresholdStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (threshold == -1) {
                    if (!TextUtils.isEmpty(dataVideoType) && dataVideoType.equalsIgnoreCase("LIVE")) {
                        String tipStr = mAppContext.getResources().getString(R.string.toast_no_pay_live);
                        ssBuilder = new SpannableStringBuilder(tipStr);
                    } else {
                        String tipStr = mAppContext.getResources().getString(R.string.toast_no_pay_common);
                        // The index of '%' is taken before the size is put in, so it marks where
                        // the size begins: a template "X%sY" gives index 1, so X gets the first
                        // color and the size plus Y the second.
                        int startIndex = tipStr.indexOf("%");
                        tipStr = tipStr.replace("%s", String.valueOf(MGSVViewDisplayUtil.getFileSize(mVideoSize, 1)));
                        ssBuilder = new SpannableStringBuilder(tipStr);
                        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#EBC47F"));
                        ssBuilder.setSpan(whiteSpan, 0, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssBuilder.setSpan(greenSpan, startIndex, tipStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    String tipStr = mAppContext.getResources().getString(R.string.toast_pay_common);
                    ssBuilder = new SpannableStringBuilder(tipStr);
                }
                break;

            default:
                break;
        }
        // Shown only when some text was built, and showNetworkTips schedules the hide.
        if (ssBuilder != null && nonNullJudging(networkTips)) {
            networkTips.setVisibility(View.VISIBLE);
            networkTips.setText(ssBuilder);
            showNetworkTips();
        }
    }

    /**
     * The cached threshold and number are dropped unless the stored number equals tel, so a
     * different or first-time number never reuses another number's threshold, and show4GAlert sees
     * -2 until the query succeeds. A parsed -2 is not cached; the follow-up flag posts the finish
     * message, and a failed request changes nothing further.
     */
    private void requestOrderInfo(final String tel, final boolean isShowToast) {
        String tempTel = MGSVSharedPreferUtil.read(mAppContext, "KEY_TEL");

        if (!TextUtils.isEmpty(tempTel) && !tempTel.equals(tel)) {
            MGSVSharedPreferUtil.remove(mAppContext, "KEY_THRESHOLD");
            MGSVSharedPreferUtil.remove(mAppContext, "KEY_TEL");
        } else if (TextUtils.isEmpty(tempTel)) {
            MGSVSharedPreferUtil.remove(mAppContext, "KEY_THRESHOLD");
            MGSVSharedPreferUtil.remove(mAppContext, "KEY_TEL");
        }
        MGSVPlayerServer.getPlayerMGSVServer().checkOrder(mAppContext, tel, new MGSVNetHandler() {
            @Override
            public void onSuccess(String data) {
                int threshold = MGSVPlayerParseTool.parseThreshold(data);
                if (threshold != -2) {
                    MGSVSharedPreferUtil.write(mAppContext, "KEY_THRESHOLD", String.valueOf(threshold));
                    MGSVSharedPreferUtil.write(mAppContext, "KEY_TEL", tel);
                }
                if (isShowToast && mDataFlowHandler != null) {
                    mDataFlowHandler.sendEmptyMessage(1);
                }

            }

            @Override
            public void onFail(String errorMsg) {
            }
        });

    }

    /**
     * Writes today's date in the unpadded year-month-day form that isTodayFor4G compares against.
     */
    private void saveCurDataFor4G() {
        Calendar c = Calendar.getInstance();
        String curDate = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        MGSVSharedPreferUtil.write(mAppContext, "net_4g_time", curDate);
    }

    private void showDetail() {
        Context context = mAppContext;
        MGSVViewDisplayUtil.ToastTips(context, context.getResources().getString(R.string.show_detail), false);
    }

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
     * Shows the skip hint and its divider; only the hint is null-checked, and both are bound in
     * initPlayingView.
     */
    public void canSkipAd() {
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

    /**
     * While an ad plays, mVideoView is the ad player, so this is the ad's position, which the
     * countdown relies on; with no player it is 0.
     */
    public int getCurrentPosition() {
        if (mVideoView != null) {
            return mVideoView.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * Milliseconds from whichever player is current, ad or content; 0 with no player, which keeps
     * the countdown and midpoint checks from running before prepare.
     */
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
        // An already visible view is left alone so its animation does not restart. The back button
        // is additionally shown only when a controller exists and is not in vertical-play mode.
        if (v != null && animation != null) {
            if (v.getVisibility() == View.VISIBLE) {
                return;
            }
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
        // The ImageView's drawable must be an AnimationDrawable, or the cast throws a
        // ClassCastException.
        if (nonNullJudging(frameAnimImage)) {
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

    /**
     * Each call removes the pending message 8 and posts a new one 3000 ms out, so the tip stays up
     * until 3 seconds after the last call. The slide-in plays only when more than 3000 ms have
     * passed since the previous call, so tips arriving close together just replace the text.
     */
    private void showNetworkTips() {
        if(mMGSVUserAndSDKHandler != null) {
            Message message = mMGSVUserAndSDKHandler.obtainMessage();
            message.what = 8;
            mMGSVUserAndSDKHandler.removeMessages(8);
            long time = System.currentTimeMillis();
            if (time - tempTime > 3000){
                Animation translateAlphaAnimation = AnimationUtils.
                        loadAnimation(mAppContext, com.zendarel.video.mgsv_palyer_sdk.R.anim.mgsv_player_left_in);
                networkTips.startAnimation(translateAlphaAnimation);
            }
            mMGSVUserAndSDKHandler.sendMessageDelayed(message, 3000);
            tempTime = time;
        }else {
            networkTips.setVisibility(View.GONE);
        }
    }

    /**
     * unregister networkStateReceiver
     */
    private void unregisterReceiver() {
        // Clearing the field lets registerReceiver register again when the view is attached once
        // more; exceptions are only logged.
        try {
            MGSVLogUtil.i("BannerVideo", "unregisterReceiver: " +
                    "mMGSVNetWorkChangReceiver " + (mMGSVNetWorkChangReceiver != null));

            if (mMGSVNetWorkChangReceiver != null) {
                mAppContext.unregisterReceiver(mMGSVNetWorkChangReceiver);
                mMGSVNetWorkChangReceiver = null;
            }
        } catch (Exception err) {
            err.printStackTrace();
            MGSVLogUtil.e("MGSVLogUtil","unregistReceiver err="+err.toString());
        }
    }

    /**
     * Pre-roll results are stored and the first ad starts at once; the post-roll request follows
     * unless the content is LIVE, in which case any post-roll list is cleared. Post-roll results
     * are only stored until content completion finds them.
     */
    private void videoAdSuccess(Object adList, boolean isStartAd) {
        ArrayList<MIGUVideoAdDataRef> list = (ArrayList<MIGUVideoAdDataRef>) adList;
        if (isStartAd) {
            startMIGUVideoAdDataRefList = list;
            startPlayAd(list.get(0), false);

            if (TextUtils.isEmpty(dataVideoType) || !dataVideoType.equalsIgnoreCase("LIVE")){
                requestAdUrl(false);
            }else {
                endMIGUVideoAdDataRefList =null;
            }
        } else {
            endMIGUVideoAdDataRefList = list;
        }
    }

    /**
     * A failed or empty pre-roll request goes straight to content and, except for LIVE content,
     * still asks for post-roll ads; a post-roll failure just leaves no post-roll list.
     */
    private void videoAdFail(boolean isStartAd) {
        if (isStartAd) {
            startMIGUVideoAdDataRefList = null;
            MGSVLogUtil.i("BANNER_LOGO", "MGSVPlayingWidget videoAdFail doContinue ");
            doContinue();

            if (TextUtils.isEmpty(dataVideoType) || !dataVideoType.equalsIgnoreCase("LIVE")){
                requestAdUrl(false);
            }
        } else {
            endMIGUVideoAdDataRefList = null;
        }
    }

    /**
     * With updateCurrentRate, the fields of the last requested rate are copied into a new bean
     * marked current and handed to the controller, which must exist. A failed switch passes false,
     * so the controller keeps its previous rate.
     */
    private void videoSwitchRateEnd(boolean showTip, String tipText, boolean tipFlag, boolean updateCurrentRate) {
        if (mIsVideoSwitch) {
            setRateTip(showTip, tipText, tipFlag);
        } else {
            setRateTip(showTip, tipText, tipFlag);
        }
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

    /**
     * Runs for message 0; obj must be an MGSVVideoRateBean, and an empty URL does nothing. The
     * loading tip is shown without the immediate flag, so it slides in and is hidden 5000 ms later
     * unless a finish or failure tip replaces it first.
     */
    private void videoSwitchRateStart(Object rateData) {
        MGSVVideoRateBean rateBean = (MGSVVideoRateBean) rateData;
        String url = rateBean.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // hls streams switch at the current progress, others switch instantly
            if (url.contains(".m3u8")) {
                playQuality(url, IMGPlayer.MGChangeQualityMode.MG_SWITCH_PROGRESS);
            } else {
                mIsVideoSwitch = true;
                playQuality(url, IMGPlayer.MGChangeQualityMode.MG_SWITCH_INSTANT);
            }
            setRateTip(true,
                    getResources().getString(com.zendarel.video.mgsv_palyer_sdk.R.string.switch_rate_loading)
                            + rateBean.getRateDesc(), false);
        }
    }

    /**
     * A few events are handled locally, then every event, including the bitrate one, is forwarded
     * to the host callback. BOTTOM_UI_HIDE has no local effect; the other cases show or hide the
     * back button only in landscape or, for fullscreen, in portrait for non-feed videos, and
     * locking leaves it visible while an ad flag is showing.
     */
    @Override
    public void OnVideoAndControllerClickListener(MGSVViewClickEvents events, Map<String, Object> map) {
        if (events == MGSVViewClickEvents.MGSV_CHANGE_VIDEO_BITRATE) {
            curMGSVPlayUrlMediaFilesBean = (MGSVVideoRateBean) map.get(events.name());
        } else if (events != MGSVViewClickEvents.MGSV_BOTTOM_UI_HIDE) {
            if (events == MGSVViewClickEvents.MGSV_BOTTOM_UI_SHOW) {
                if (!isPortrait() && !mIsScreenLocked) {
                    showWithAni(mVideoBack, mAnimationTopIn);
                }
            } else if (events == MGSVViewClickEvents.MGSV_SCREEN_LOCKED) {
                mIsScreenLocked = true;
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

    /**
     * A null ad does nothing. createAdPlayer runs before initAD so the ad listener lands on the
     * new player, and isPlayEndAd is set before getRemainAdDuration reads it. Image ads show the
     * picture and a countdown of their own seconds plus the rest of the list, such as 5 + 10 + 15
     * = 30, but do not tick until start or startAd sends the first message; video ads load their
     * URL.
     */
    private void startPlayAd(MIGUVideoAdDataRef bean, boolean isPlayEndAd) {
        if(bean == null) {
            return;
        }
        createAdPlayer();
        this.isPlayEndAd = isPlayEndAd;

        // Exposure is reported as soon as the ad is chosen, before the player or image is ready.
        bean.onExposured(this);

        this.initAD(bean);
        if(TextUtils.isEmpty(bean.getVideoUrl())) {
            MGSVGlideTools.setImageWithGlide(mBaseContext,bean.getImage(),MGSVViewDisplayUtil.getScreenWidth(mAppContext),
                    MGSVViewDisplayUtil.getScreenHeight(mAppContext)*9/16,mAdImage);
            mAdImage.setVisibility(View.VISIBLE);
            setAdOwnerMark(true);
            setViewVisibility(mVideoCopyRightLayout, false);
            setViewVisibility(mLoadOrBufferLayout, false);
            setViewVisibility(mPreviewLayout, false);
            totalAdDuration = parseInt(bean.getDuration()) + getRemainAdDuration();
            mAdCountDown.setText(totalAdDuration+"");
            if (mAdHandler == null) {
                mAdHandler = new AdDurationHandler(mPlayingWidget);
            }
            if(mUserPlayerListener != null) {
                mUserPlayerListener.onAdPrepared(this);
            }
        }else {
            setAdPath(bean.getVideoUrl(),null);
        }

        // Both listeners pass ad clicks on to onAdClickListener; the video-item listener also
        // turns an SDK skip into skipAd.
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
     * Seconds still queued after the ad at the head of the list that is playing.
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
        // Reads the head of startMIGUVideoAdDataRefList only, returning -1 when that list is null
        // or empty.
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

    /**
     * Hides the alert and cover and resets the controller, then attaches the ad listener only when
     * both a player and an ad exist. The volume icon is reset to unmuted here, but the prepare
     * callback reapplies the stored mute choice.
     */
    public void initAD(MIGUVideoAdDataRef adDataRef) {
        setViewVisibility(mFreeAlert, false);
        setViewVisibility(mPreviewImage, false);
        if (mVideoControllerView != null) {
            mVideoControllerView.resetController();
        }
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

    /**
     * The controller must exist, so this is valid only after initVideoView.
     */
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
     * 0 with no player, which start treats as not started and skips videoStart.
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
     * Does nothing without an Activity. The dialog is built once, but the confirm listener is
     * bound again on every call so it acts on the latest adData. Confirm calls onDownloaded
     * through reflection with the same fixed numbers onClick passes to onClicked; any reflection
     * failure is logged and the dialog is dismissed either way.
     */
    public void initDownloadDialog(final Object adData) {
        try {
            if(this.activityForAd instanceof Activity) {
                if (downloadDialog == null) {
                    downloadDialogContainer = View.inflate(this.activityForAd, com.zendarel.video.mgsv_palyer_sdk.R.layout.mgsv_ad_download_check, null);
                    downloadDialog = new AlertDialog.Builder(this.activityForAd).setView(downloadDialogContainer).create();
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
                downloadDialogContainer.findViewById(com.zendarel.video.mgsv_palyer_sdk.R.id.ad_download_confirm_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            Class<?> ucClass = adData.getClass();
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

    /**
     * Asks the current player whether an ad is active, which can differ from isPlayingAd because
     * that method reads only the flag layout.
     */
    public boolean isActive() {
        return mVideoView != null ? mVideoView.isAdActive() : false;
    }

    /**
     * 获取是否在播放广告
     */
    public boolean isPlayingAd() {
        // True from the first ad frame, or from the start of an image ad, until
        // setAdOwnerMark(false), skipAd or removeNotTriggeredMeassage hides the flag layout.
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
        // Must run after construction and before setVideoPath. It stores the app token and version
        // in shared static fields, refreshes the config, initialises the media library once per
        // process, and builds a NORMAL or VR player with the controller on top. Only these two
        // types create a player. The controller here receives the host listener.
        MGSVLogUtil.d("MGSV_VERIFIED", "appToken=" + appToken + " type==" + videoType);
        this.activityForAd = activity;
        MGSVPlayerResource.CONFIG_KEY = appToken;
        MGSVPlayerResource.CONFIG_VERSION = configVersion;
        getConfig();
        if (!playerVeryfied) {
            MGSVLogUtil.d("MGSV_VERIFIED", "begin_MGSVPlayingWidget");
            // The result is kept, so a false result makes the next initVideoView call try again.
            playerVeryfied = MGMediaFactory.initLibrary(MGSVPlayerResource.CONFIG_KEY, mAppContext);
            MGMediaFactory.initSDK(mAppContext);
        }
        MGSVLogUtil.d("MGSV_VERIFIED", "playerVerified=" + playerVeryfied);
        this.mUserPlayerListener = mUserPlayerListener;
        if (videoType == MGSVBaseIxveVik.VideoType.NORMAL) {
            mVideoView = new MGSVVideoPlayer(mBaseContext, mVideoViewLayout);
        } else if (videoType == MGSVBaseIxveVik.VideoType.VR) {
            mVideoView = new MGSVVRVideoPlayer(this.activityForAd, mVideoViewLayout);
        }

        // The controller is built with the player it drives; switchPlayer later points it at each
        // replacement player.
        mVideoControllerView = new MGSVVideoControllerView(mBaseContext, mVideoView, mControllerLayout, mUserPlayerListener);
        mVideoControllerView.registerVideoAndControllerCallback(this);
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
        mVideoViewLayout.addView(mControllerLayout);

        mVideoView.registerListener(mPlayerListener);
        this.mUserAndSDKCallback = mUserAndSDKCallback;
    }

    /**
     * Network changes are only followed while attached; onDetachedFromWindow unregisters the
     * receiver.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MGSVLogUtil.d("MGSVPlayingWidget", "onAttachedToWindow");
        registerReceiver();
    }

    /**
     * Dispatches by view id. ad_jump_click sends the skip event to the host only for non-members,
     * the ad flag opens the download dialog for "download" ads or reports a click for any type but
     * "brand", and the skip hint skips. The volume button flips the current mute state, the ad
     * fullscreen button sends FULLSCREEN in portrait and BACK in landscape, and the alert buttons
     * continue, buy or show details.
     */
    @Override
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if(view.getId()== com.zendarel.video.mgsv_palyer_sdk.R.id.ad_jump_click){
            if (!isVip()) {
                if (mUserAndSDKCallback != null) {
                    mUserAndSDKCallback.onClickEventToUser(MGSVViewClickEvents.MGSV_SKIP_AD, null);
                }
            }
        }else if(view.getId()==com.zendarel.video.mgsv_palyer_sdk.R.id.ad_flag_layout){
            try {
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
                // Video ads report the skip through the ad object; the item listener from
                // startPlayAd calls skipAd on onSkip. Image ads skip directly.
                if (mAdDaraRef.getVideoUrl() != null) {
                    mAdDaraRef.onSkip();
                } else {
                    skipAd();
                }
            }
            isAlreadySkipAd = false;
            isAlreadySkipEndAd = false;
        }else if(view.getId()==com.zendarel.video.mgsv_palyer_sdk.R.id.ad_volume){
            setAdStartVolume(!mAdVolume.isSelected());
        }else if(view.getId()==com.zendarel.video.mgsv_palyer_sdk.R.id.ad_full_screen){
            if (mVideoView != null && mUserAndSDKCallback != null) {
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
        // History is saved before stopPlayback, so addHistory reads the position from the player
        // before it is stopped.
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
        unregisterReceiver();
    }

    /**
     * 被暂停时进行调用。
     */
    public void onPause() {
        // History is saved before pausing.
        MGSVLogUtil.d("MGSVPlayingWidget", "onPause");
        addHistory();
        pause();
    }

    /**
     * 被调用时生效。
     */
    public void onResume() {
        // A pending post-purchase refresh is started before playback resumes.
        sendRefresh4GTip();
        start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MGSVLogUtil.i("VIDEO_PLAYING", "Big playing onWindowFocusChanged hasFocus==" + hasFocus);
        if (mVideoView == null || !needStartOnWindowFocusChanged) {
            return;
        }

        if (hasFocus) {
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
        // Content in state 3 is paused, audio focus released, keep-screen-on turned off and the
        // play button refreshed; the ad checks below stop the countdown so ad time does not pass
        // while paused.
        if (mVideoView != null) {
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
        // Passes the URL and switch mode to the current player.
        if (mVideoView != null) {
            mVideoView.playQuality(url, mode);
        }
    }

    /**
     * 移除未触发的消息。
     */
    public void removeNotTriggeredMeassage() {
        // Hides the ad flag and drops the countdown only when a countdown exists, so the next ad's
        // prepare builds a new one.
        if (mAdHandler != null) {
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
        // Resets the controller; fullscreen always shows the back button, and otherwise it is
        // hidden unless an ad flag is showing.
        if (mVideoControllerView != null) {
            mVideoControllerView.initControllerView();
            mVideoControllerView.hideSomeFunction();
            mVideoControllerView.setIsFullScreen(isFull);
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
        // Stored only; show4GAlert applies them the next time the alert appears.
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
        // Read only by requestAdUrl, so it must be set before setVideoPath to have effect.
        this.isAdFree = isFree;
    }

     // 设置媒体资源地址和playerconfig
    public void setAdPath(String configPath, MGPlayerConfig query){
        // startPlayAd passes a null config; the controller is reset before the ad path is set.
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
        // The choice is stored before the player is touched, and ignored entirely without a
        // player. Mute sets the ad volume to 0 and unmuted to 0.5, and the button's selected state
        // is what onClick flips.
        if (mVideoView == null) {
            return;
        }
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
        // Uses the same size as image ads: full screen width and 9/16 of the screen height.
        if (coverImage != null) {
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
        // The controller must exist, as there is no null check.
        mVideoControllerView.setCurrentPlay(curPlayingEpisode);
    }

    /**
     * 设置当前播放倍速。
     *
     * @param playMagnification 当前播放倍速
     */
    public void setCurrentMagnification(String playMagnification) {
        mVideoControllerView.setCurrentMagnification(playMagnification);
    }


    /**
     * 设置视频的类型
     */
    public void setDataVideoType(String dataVideoType) {
        // Only the controller receives this; the dataVideoType field used by the ad and alert
        // logic is set through setVideoAdInfo.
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
        // Read when the controller reports fullscreen: feed videos in portrait do not show the
        // back button.
        this.isFeedVideo = isThumbVideo;
    }

    /**
     * 设置数据网络下是否提示
     */
    public void setIsNeedShowAlertIn4G(boolean isNeedShow) {
        // Used by show4GAlert when not on Wi-Fi; on by default.
        this.isNeedShowAlertIn4G = isNeedShow;
    }

    /**
     * wifi下自动播放是否提示
     *
     * @param isNeedShow
     */
    public void setIsNeedShowAlertInWifi(boolean isNeedShow) {
        // Used by show4GAlert on Wi-Fi; off by default.
        this.isNeedShowAlertInWifi = isNeedShow;
    }

    /**
     * 设置屏幕是否被锁定。
     *
     * @param isLocked 是否锁屏
     */
    public void setIsScreenLocked(boolean isLocked) {
        // Stored here and in the controller; OnVideoAndControllerClickListener also updates it
        // from lock events.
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
        // addHistory saves this bean with the current position, and does nothing while it is null.
        this.mgGSVVideoBean = mgGSVVideoBean;
    }

    /**
     * 是否需要穿戴帽
     */
    public void setNeedClothHat(boolean needClothHat) {
        // Takes effect the next time doContinue or continueInInfoTip builds the content config.
        this.mNeedClothHat = needClothHat;
        MGSVLogUtil.d("VIDEO_PLAYING", "mNeedClothHat=" + mNeedClothHat);
    }

    /**
     * 设置当焦点改变时视频是否开始播放,true为是
     *
     * @param needStartOnWindowFocusChanged 焦点改变时是否开始播放
     */
    public void setNeedStartOnWindowFocusChanged(boolean needStartOnWindowFocusChanged) {
        // Also decides whether rotating to portrait animates the back button in.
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
        // Sent with each play-history record.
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
        // Key for the saved start position that doContinue reads.
        this.mProgramId = mProgramId;
    }

    /**
     * 设置开始播放的时间。
     *
     * @param time 时间
     */
    public void setSeekAtStart(int time) {
        // Applies to the current player only; doContinue builds a new player and sets its own
        // start position from the saved value.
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
        // Stores the click listener, then the same fields as the four-argument form.
        this.onAdClickListener = onAdClickListener;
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
        // Main entry to playback: the URL is stored and the pre-roll flow started. A null path is
        // ignored and the previous URL kept.
        if (path != null) {
            mCurUrl = path;
            requestAdUrl(true);
        }
    }

    /**
     * onWindowFocusChanged keeps the video paused while this container is visible.
     */
    public void setVideoPauseAdContainer(RelativeLayout mVideoPauseAdContainer) {
        this.mVideoPauseAdContainer = mVideoPauseAdContainer;
    }

    /**
     * 设置视频大小。
     *
     * @param size 大小
     */
    public void setVideoSize(String size) {
        // Parsed with NumberUtils.str2long; see mVideoSize for how 0 or less is shown.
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
    public void setVideoVip(boolean vipStatus) {
        if(mVideoControllerView != null) {
            mVideoControllerView.setVideoVip(vipStatus);
        }
    }
    /**
     * Skips every remaining ad in the run at once: the flag and skip views are hidden and the
     * countdown dropped. After a post-roll the host gets completion code 0, and after a pre-roll
     * content starts, without playing the rest of the list.
     */
    public void skipAd() {
    	if(mVideoView != null) {
    		mVideoView.skipAd();
    		setViewVisibility(mAdFlagLayout, false);
    		setViewVisibility(mAdSkipHint, false);
    		setViewVisibility(mAdSkipDivider, false);
    		if(mAdHandler != null) {
    			mAdHandler.removeCallbacksAndMessages(null);
    			mAdHandler = null;
    		}
    		if(isPlayEndAd) {
    			if(mUserPlayerListener != null) {
    				mUserPlayerListener.completion(mPlayingWidget, 0);
    			}
    		} else {
    			doContinue();
    		}
    	}
    }
    
    /**
     *
     * video play method
     */
    public void start() {
    	// The player is started only outside state 0. Keep-screen-on and audio focus are requested
    	// with it, and a locked screen refreshes all controller views at once. The countdown
    	// restarts for an active video ad, and for an image ad in any player state, because image
    	// ads do not depend on the player.
    	if(mVideoView!=null){
	    	 if(mVideoView.getPlayerState() != 0) {
	    	 	mVideoView.videoStart();
	    	 	if(mBaseContext != null && mBaseContext instanceof Activity) {
	    	 		MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity)mBaseContext).getWindow(), true);
	    	 	}
			    MGSVAudioManager.getInstance().requestTheAudioFocus(mBaseContext, onMGSVAudioFocusChangeListener);
			    if(mVideoControllerView != null){
			    	// to update play button state
			    	mVideoControllerView.updatePlayButton();
			    }
			    if(mIsScreenLocked){
			    	// update controller views immediately
			    	mVideoControllerView.updateAllViewsState();
			    }
			    if(mAdHandler != null && mVideoView.isAdActive()) {
			    mAdHandler.sendEmptyMessage(1);
			    }
			 }
	    	if(mAdHandler != null && mAdDaraRef !=null && TextUtils.isEmpty(mAdDaraRef.getVideoUrl())) {
	    		mAdHandler.sendEmptyMessage(1);	
	    	}
    	}
	}
    
    /**
     * Starts the image-ad countdown, which startPlayAd prepares but does not start.
     */
    public void startAd() {
    	if(mAdHandler != null && mAdDaraRef !=null && TextUtils.isEmpty(mAdDaraRef.getVideoUrl())) {
    		mAdHandler.sendEmptyMessage(1);	
    	}
    }

    /**
     *
     * stop playback
     */
    public void stopPlayback() {
    	// Stops the player, releases audio, turns off keep-screen-on, hides the ad flag and drops
    	// the countdown; with a player present, the controller must exist too.
    	if(mVideoView !=null){
		    setViewVisibility(mVideoCopyRightLayout, false);
		    mVideoView.videoStopPlayback();
		    MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
		    if(mBaseContext != null && mBaseContext instanceof Activity) {
		    	MGSVViewDisplayUtil.screenKeepOnOrNot(((Activity)mBaseContext).getWindow(), false);
	    	}
		    mVideoControllerView.hideBufferingSpeedView();
		    setAdOwnerMark(false);
		    if(mIsAdMid)
		    	mIsAdMid = false;
		    if(mAdHandler != null) {
		    	mAdHandler.removeCallbacksAndMessages(null);
		    	mAdHandler = null;
		    }
    	}
	}

	/**
	 * Needs both a player and a controller. The old player is stopped and its view removed, then
	 * only NORMAL or VR builds a new player. The controller layout is added back after it so it
	 * stays on top, and the controller and content listener move to the new player.
	 */
	public void switchPlayer(MGSVBaseIxveVik.VideoType videoType) {
		this.videoType = videoType;
		mVideoView.videoStopPlayback();
		MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
		mVideoViewLayout.removeAllViews();
		
		if(videoType == MGSVBaseIxveVik.VideoType.NORMAL) {
			mVideoView = new MGSVVideoPlayer(activityForAd, mVideoViewLayout);
		}else if(videoType == MGSVBaseIxveVik.VideoType.VR) {
			mVideoView = new MGSVVRVideoPlayer(activityForAd, mVideoViewLayout);
		}
		mVideoViewLayout.addView(mControllerLayout);
		mVideoControllerView.switchPlayer(mVideoView);
		mVideoView.registerListener(mPlayerListener);
	}
	
	/**
	 * Type 0 with a bean starts a switch through message 0, type 1 reports a failed switch and
	 * re-enables the rate view, and type 2 only re-enables it; all are handled on the handler's
	 * looper.
	 */
	public void updateRateData(MGSVVideoRateBean rateBean, int mobileNetType) {
		Message mRateMsg = new Message();
		if(mobileNetType == 0) {
			if (rateBean != null) {
				mRateMsg.obj = rateBean;
				mRateMsg.what = 0;
			}
		} else if(mobileNetType == 1){
			mRateMsg.what = 1;
		} else if(mobileNetType == 2){
			mRateMsg.what = 2;
		}
		mMGSVUserAndSDKHandler.sendMessage(mRateMsg);
	}
	
	/**
	 * Fields read later by requestAdUrl for the ad request, and by the alert, toast and post-roll
	 * logic through dataVideoType.
	 */
	public void setVideoAdInfo(String contentId, String contentLevel,
			long duration, String dataVideoType) {
		this.contentId = contentId;
		this.contentLevel = contentLevel;
		this.duration = duration;
		this.dataVideoType = dataVideoType;
	}
	/**
	 * Adds the durations of every entry after the first: "15", "10", "5" gives 15. A list of one
	 * or none gives 0, and any unparsable duration makes the whole result 0 because the exception
	 * skips the sum.
	 */
	public int getRemainAdDuration(ArrayList<MIGUVideoAdDataRef> entityArrayList) {
		try {
			if(entityArrayList != null && entityArrayList.size() > 1) {
				int duration = 0;
				for(int i = 0; i<entityArrayList.size(); i++) {
					if(i != 0) {
						duration += Integer.parseInt(entityArrayList.get(i).getDuration());
					}
					
				}
				return duration;
			}
		} catch (Exception e) {
			MGSVLogUtil.w("MGSVPlayingWidget", "e:" + e);
		}
		return 0;
	}

    /**
     * Same sequence as the six-argument initVideoView, except the controller is built with
     * isNeedPlayerController instead of the host listener.
     */
    public void initVideoView(Activity activity, final MGSVBaseIxveVik.VideoType type, String appToken, String configVersion, IMGSVPlayerListener userPlayerListener, IMGSVUserAndSDKCallback sdkCallback, boolean isNeedPlayerController) {
        MGSVLogUtil.d("MGSV_VERIFIED","appToken="+appToken+" type=="+type);
        activityForAd = activity;
        MGSVPlayerResource.CONFIG_KEY = appToken;
        MGSVPlayerResource.CONFIG_VERSION = configVersion;
        getConfig();
        if (!playerVeryfied) {
            MGSVLogUtil.d("MGSV_VERIFIED","begin_MGSVPlayingWidget");
            boolean verify =  MGMediaFactory.initLibrary(MGSVPlayerResource.CONFIG_KEY, mAppContext);
            playerVeryfied = verify;
            MGMediaFactory.initSDK(mAppContext);
        }
        MGSVLogUtil.d("MGSV_VERIFIED","playerVerified="+playerVeryfied);
        mUserPlayerListener = userPlayerListener;

        if (type == MGSVBaseIxveVik.VideoType.NORMAL) {
            mVideoView = new MGSVVideoPlayer(mBaseContext, mVideoViewLayout);
        } else if (type == MGSVBaseIxveVik.VideoType.VR) {
            mVideoView = new MGSVVRVideoPlayer(activityForAd, mVideoViewLayout);
        }
        mVideoControllerView = new MGSVVideoControllerView(mBaseContext, mVideoView, mControllerLayout,isNeedPlayerController);

        //注册视频&控制接口
        mVideoControllerView.registerVideoAndControllerCallback(this);
        mVideoControllerView.setNextLiveProgramInterface(new MGSVVideoControllerView.NextLiveProgramInterface() {
            @Override
            public void onNextLiveProgramJump() {
                if(nextLiveProgramInterface!=null) nextLiveProgramInterface.onNextLiveProgramJump();
            }
        });
        mVideoControllerView.setId(CONTROLLER_ID);
        mVideoControllerView.setTag(String.valueOf(CONTROLLER_ID));
        mVideoViewLayout.addView(mControllerLayout);

        //添加播放器的回调接口
        mVideoView.registerListener(mPlayerListener);
        mUserAndSDKCallback = sdkCallback;
    }

    /**
     * Used when the widget is inflated from XML; it binds views the same way.
     */
    public MGSVPlayingWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlayingView();
    }//广告开始播放是否是静音播放 默认关闭


    public MGSVPlayingWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayingView();
    }

    /**
     * Same sequence as the other initVideoView overloads, with isLiving and isOpenMGPlayer passed
     * to the controller.
     */
    public void initVideoView(Activity activity, final MGSVBaseIxveVik.VideoType type,
                              String configKey, String configVersion,
                              IMGSVPlayerListener playerListener,
                              IMGSVUserAndSDKCallback userAndSDKCallback,
                              boolean isLiving, boolean isOpenMGPlayer){

        MGSVLogUtil.d("MGSV_VERIFIED","appToken="+configKey+" type=="+type);
        activityForAd = activity;

        MGSVPlayerResource.CONFIG_KEY = configKey;
        MGSVPlayerResource.CONFIG_VERSION = configVersion;
        getConfig();

        if(!playerVeryfied){
            MGSVLogUtil.d("MGSV_VERIFIED","begin_MGSVPlayingWidget");
            playerVeryfied =  MGMediaFactory.initLibrary(MGSVPlayerResource.CONFIG_KEY, mAppContext);
            MGMediaFactory.initSDK(mAppContext);
        }

        MGSVLogUtil.d("MGSV_VERIFIED","playerVerified="+playerVeryfied);

        mUserPlayerListener = playerListener;

        if (type == MGSVBaseIxveVik.VideoType.NORMAL) {
            mVideoView = new MGSVVideoPlayer(mBaseContext, mVideoViewLayout);

        } else if (type == MGSVBaseIxveVik.VideoType.VR) {
            mVideoView = new MGSVVRVideoPlayer(activityForAd, mVideoViewLayout);
        }

        mVideoControllerView = new MGSVVideoControllerView(mBaseContext, mVideoView, mControllerLayout,isLiving,isOpenMGPlayer);

        mVideoControllerView.registerVideoAndControllerCallback(this);

        mVideoControllerView.setNextLiveProgramInterface(new MGSVVideoControllerView.NextLiveProgramInterface() {
            @Override
            public void onNextLiveProgramJump() {
                if(nextLiveProgramInterface != null){
                    nextLiveProgramInterface.onNextLiveProgramJump();
                }
            }
        });

        mVideoControllerView.setId(R.id.BOTTOM);
        mVideoControllerView.setTag(String.valueOf(R.id.BOTTOM));

        // The controller layout may already sit in a container from an earlier call, and addView
        // throws for a child that still has a parent, so it is detached first.
        ViewGroup viewGroup = (ViewGroup) mControllerLayout.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mControllerLayout);
        }
        mVideoViewLayout.addView(mControllerLayout);

        mVideoView.registerListener(mPlayerListener);

        mUserAndSDKCallback = userAndSDKCallback;
    }

    private boolean nonNullJudging(View view){
        return view != null;
    }

    /**
     * Also receives network-change messages from MGSVPlayerNetWorkChangReceiver. Codes: 0 starts a
     * rate switch, 1 reports a failed one, 2 re-enables the rate view, 3 hides the rate tip, 4
     * handles a change to Wi-Fi, 5 shows the network toast for the scene in arg1, 8 hides the
     * network tip.
     */
    private static class SubMGSVUserAndSDKHandler extends MGSVUserAndSDKHandler {

        private final WeakReference<MGSVPlayingWidget> mWidget;

        private MGSVPlayingWidget mPlayingWidget;

        private SubMGSVUserAndSDKHandler(MGSVPlayingWidget widget) {
            mWidget = new WeakReference<>(widget);
            mPlayingWidget = mWidget.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mPlayingWidget != null){
                switch (msg.what) {
                    case 5:
                        mPlayingWidget.show4GTip(msg.arg1);
                        break;
                    case 0:
                        mPlayingWidget.videoSwitchRateStart(msg.obj);
                        break;
                    case 1:
                        mPlayingWidget.videoSwitchRateEnd(true, mPlayingWidget.mAppContext.getResources().getString(com.zendarel.video.mgsv_palyer_sdk.R.string.switch_rate_failed), true, false);
                        if (mPlayingWidget.mVideoControllerView != null) {
                            TextView mTx = (TextView) mPlayingWidget.mVideoControllerView.findViewById(com.zendarel.video.mgsv_palyer_sdk.R.id.tv_rate);
                            if(mPlayingWidget.nonNullJudging(mTx)){
                                mTx.setEnabled(true);
                            }
                        }
                        break;
                    case 3:
                        mPlayingWidget.rateTipDelay();
                        break;
                    case 2:
                        if (mPlayingWidget.mVideoControllerView != null) {
                            TextView mTx = (TextView) mPlayingWidget.mVideoControllerView.findViewById(com.zendarel.video.mgsv_palyer_sdk.R.id.tv_rate);
                            if(mPlayingWidget.nonNullJudging(mTx)){
                                mTx.setEnabled(true);
                            }
                        }
                        break;
                    case 4:
                        // Acts only while the data alert is showing: doContinue runs show4GAlert
                        // again, which on Wi-Fi consults isNeedShowAlertInWifi, so the alert
                        // closes and content starts unless the Wi-Fi alert is also wanted.
                        if (mPlayingWidget.nonNullJudging(mPlayingWidget.mFreeAlert) && mPlayingWidget.mFreeAlert.getVisibility() == View.VISIBLE) {
                            MGSVLogUtil.i("BANNER_LOGO", "MGSVPlayingWidget HANDLER_CHANGE_TO_WIFI  doContinue ");
                            mPlayingWidget.doContinue();
                        }
                        break;
                    case 8:
                        mPlayingWidget.networkTipsDelay();
                        break;
                }
            }
        }
    }

    /**
     * Ad countdown. Each tick schedules the next one 1000 ms later before doing its work, so it
     * keeps running until pause, buffering, completion, skip or stop removes it.
     */
    private static class AdDurationHandler extends Handler {

        private final WeakReference<MGSVPlayingWidget> mWidget;

        private AdDurationHandler(MGSVPlayingWidget widget) {
            mWidget = new WeakReference<>(widget);
        }

        @Override
        public void handleMessage(Message msg) {
            final MGSVPlayingWidget playWight = mWidget.get();
            if(playWight == null){
                return;
            }
            switch (msg.what) {
                case 1:
                    removeMessages(1);
                    sendMessageDelayed(obtainMessage(1), 1000L);
                    if (playWight.mAdDaraRef != null) {
                        if (!TextUtils.isEmpty(playWight.mAdDaraRef.getVideoUrl())) {
                            // The video-ad countdown is the queued seconds plus the time left in
                            // this ad: duration 15000, position 4200 and 10 queued seconds give 10
                            // + 10800 / 1000 = 20.
                            playWight.mAdCountDown.setText(String.valueOf(playWight.getRemainAdDuration() + Math.abs(playWight.getDuration() - playWight.getCurrentPosition()) / 1000));
                            // Skip appears once (position + 1000) / 1000 exceeds the skip seconds:
                            // with 5, position 4999 gives 5 (not yet) and 5000 gives 6, so the
                            // hint appears at 5 s.
                            if(!playWight.isAlreadySkipAd && playWight.getSkipSec() >= 0 && (playWight.getCurrentPosition() + 1000) / 1000 > playWight.getSkipSec()){
                                playWight.mAdCountDownText.setVisibility(View.GONE);
                                playWight.canSkipAd();
                                playWight.isAlreadySkipAd = true;
                            }else if(playWight.isAlreadySkipAd ){
                                playWight.mAdCountDownText.setVisibility(View.GONE);
                                playWight.mAdCountDown.setText(String.valueOf(playWight.getRemainAdDuration() + Math.abs(playWight.getDuration() - playWight.getCurrentPosition()) / 1000));
                                playWight.canSkipAd();
                            }else{
                                playWight.mAdCountDownText.setVisibility(View.VISIBLE);
                                playWight.mAdCountDown.setText(String.valueOf(playWight.getRemainAdDuration() + Math.abs(playWight.getDuration() - playWight.getCurrentPosition()) / 1000));
                            }
                            if(playWight.getCurrentPosition() > 0 && playWight.getDuration() > 0 && playWight.mAdDaraRef != null){
                                // The midpoint is reported once per ad, at the first tick where
                                // the position reaches half the duration.
                                if (!playWight.mIsAdMid && playWight.getCurrentPosition() >= playWight.getDuration() / 2) {
                                    MGSVLogUtil.i("VIDEO_PLAYING", "Ad is playing middle");
                                    playWight.mAdDaraRef.onMiddle();
                                    playWight.mIsAdMid = true;
                                }
                            }
                        } else {
                            try {
                                // Image ads keep their count only in the displayed text, so each
                                // tick parses it and counts down by one.
                                int temp = Integer.parseInt((String) playWight.mAdCountDown.getText());
                                temp--;
                                // Elapsed seconds of this image ad, used for the skip check.
                                int currentSkipSec =  playWight.totalAdDuration - temp;

                                // An ad ends when the count drops below the queued seconds. With
                                // total 30 and 25 queued, ticks show 29 to 25 and the sixth tick
                                // reaches 24 and completes; the first tick runs without delay, so
                                // the image stays about 5 seconds.
                                if(temp < playWight.getRemainAdDuration()){//播放完最后一帧图片
                                    playWight.mAdImage.setVisibility(View.GONE);
                                    playWight.onAdCompletion(0);
                                }else{
                                    playWight.mAdCountDown.setText(String.valueOf(temp));
                                    // Image ads track whether skip was shown in
                                    // isAlreadySkipEndAd, separate from the video-ad flag.
                                    if(!playWight.isAlreadySkipEndAd && playWight.getSkipSec() >= 0 && currentSkipSec > playWight.getSkipSec()){
                                        playWight.mAdCountDownText.setVisibility(View.GONE);
                                        playWight.canSkipAd();
                                        playWight.isAlreadySkipEndAd = true;
                                    }else{
                                        playWight.mAdCountDownText.setVisibility(View.VISIBLE);
                                        playWight.mAdCountDown.setText(String.valueOf(temp));
                                    }
                                }
                            } catch (Exception e) {
                                MGSVLogUtil.w("MGSVPlayingWidget", "e:" + e);
                            }
                        }
                    }
                    break;
            }
        }
    }
}
