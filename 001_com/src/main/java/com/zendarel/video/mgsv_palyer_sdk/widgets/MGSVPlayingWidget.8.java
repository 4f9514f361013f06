package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVVideoAndControllerCallback;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBasePlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVVRVideoPlayer;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVVideoPlayer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRelativeLayout;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.MGMediaFactory;
import com.ixvevik.player.view.MGTimedText;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cylalix.wicity.china.R;
import java.util.ArrayList;

/**
 * 该类完成对播放器视频播放的控制以及广告的播放
 */

@NBSInstrumented
public class MGSVPlayingWidget extends MGSVBaseRelativeLayout implements IMGSVVideoAndControllerCallback {
    private RelativeLayout mPreviewLayout;
    private FrameLayout mVideoViewLayout;
    private FrameLayout mControllerLayout;
    private LinearLayout mVideoCopyRightLayout;
    private LinearLayout mLoadOrBufferLayout;
    private TextView mLoadOrBufferText;
    private TextView mCopyRightText;
    private MGSVBaseIxveVik mVideoView;
    private String mCurUrl;
    private MGSVVideoControllerView mVideoControllerView;
    private MGSVPlayingWidget mPlayingWidget;
    private LinearLayout rateTipView;
    protected boolean mIsScreenLocked = false;
    private int mAdDuration;
    private AdDurationHandler mAdHandler;
    private MIGUVideoAdDataRef mAdDaraRef;
    private Activity activityForAd;
    private boolean mIsAdMid = false;
    private IMGSVPlayerListener mUserPlayerListener;
    private IMGSVUserAndSDKCallback mUserAndSDKCallback;
    private boolean mIsVideoSwitch = false;
    private boolean mNeedClothHat = false;
    private boolean isNeedRefresh = false;
    private boolean isPlayEndAd = false;
    private boolean need4GAlertBeforeAd = true;
    private boolean isAdFree = false;
    private ArrayList<MIGUVideoAdDataRef> endMIGUVideoAdDataRefList;
    private boolean isNeedShowAlertIn4G = true;
    private boolean isNeedShowAlertInWifi = false;

    private MGSVBaseIxveVik.VideoType videoType = MGSVBaseIxveVik.VideoType.NORMAL;

    private boolean needStartOnWindowFocusChanged = true;

    /**
     * The controller's view id and tag both come from this value.
     */
    private final int CONTROLLER_ID = R.id.BOTTOM;

    /**
     * Static, so the result holds across all instances in the process.
     */
    private static boolean playerVeryfied;

    /**
     * Audio focus loss is passed to the controller, and focus gain is ignored.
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
     * Stores the token and version in static config, initialises the player library once, builds
     * the player and controller for the given type, then wires up their callbacks. It must run
     * before any playback.
     */
    public void initVideoView(Activity activity, final MGSVBaseIxveVik.VideoType type, String appToken, String configVersion, IMGSVPlayerListener userPlayerListener, IMGSVUserAndSDKCallback sdkCallback, boolean isNeedPlayerController) {
        MGSVLogUtil.d("MGSV_VERIFIED","appToken="+appToken+" type=="+type);
        activityForAd = activity;
        // These static fields are shared by every widget, and the last call wins. They must be set
        // before getConfig and initLibrary, which reads CONFIG_KEY.
        MGSVPlayerResource.CONFIG_KEY = appToken;
        MGSVPlayerResource.CONFIG_VERSION = configVersion;
        getConfig();
        // playerVeryfied is static, so the library check runs once per process for all widgets. If
        // initLibrary returns false, the next initVideoView call runs initLibrary and initSDK
        // again. initSDK runs on every pass that reaches this block, whether or not verification
        // succeeded.
        if (!playerVeryfied) {
            MGSVLogUtil.d("MGSV_VERIFIED","begin_MGSVPlayingWidget");
            boolean verify =  MGMediaFactory.initLibrary(MGSVPlayerResource.CONFIG_KEY, mAppContext);
            playerVeryfied = verify;
            MGMediaFactory.initSDK(mAppContext);
        }
        MGSVLogUtil.d("MGSV_VERIFIED","playerVerified="+playerVeryfied);
        mUserPlayerListener = userPlayerListener;

        // Only NORMAL and VR build a player. The VR player takes the Activity, while the normal
        // one takes the base context.
        if (type == MGSVBaseIxveVik.VideoType.NORMAL) {
            mVideoView = new MGSVVideoPlayer(mBaseContext, mVideoViewLayout);
        } else if (type == MGSVBaseIxveVik.VideoType.VR) {
            mVideoView = new MGSVVRVideoPlayer(activityForAd, mVideoViewLayout);
        }
        // The controller wraps the player just created, so the player has to exist first.
        mVideoControllerView = new MGSVVideoControllerView(mBaseContext, mVideoView, mControllerLayout,isNeedPlayerController);

        //注册视频&控制接口
        mVideoControllerView.registerVideoAndControllerCallback(this);
        // nextLiveProgramInterface is read when the event fires, so it can still be assigned after
        // this call.
        mVideoControllerView.setNextLiveProgramInterface(new MGSVVideoControllerView.NextLiveProgramInterface() {
            @Override
            public void onNextLiveProgramJump() {
                if(nextLiveProgramInterface!=null) nextLiveProgramInterface.onNextLiveProgramJump();
            }
        });
        // The tag holds the same id in string form, so the controller can be found by either id or
        // tag.
        mVideoControllerView.setId(CONTROLLER_ID);
        mVideoControllerView.setTag(String.valueOf(CONTROLLER_ID));
        // The controller layout goes inside the video layout, so the controls sit over the video.
        mVideoViewLayout.addView(mControllerLayout);

        //添加播放器的回调接口
        mVideoView.registerListener(mPlayerListener);
        mUserAndSDKCallback = sdkCallback;
    }

    private MGSVVideoControllerView.NextLiveProgramInterface nextLiveProgramInterface;

    private boolean isAlreadySkipAd = false;
    private boolean isAlreadySkipEndAd = false;
    private boolean isFeedVideo = false;

    private boolean isAdStartMute = false;

    /**
     * Listener for ad playback. Errors are reported to the user as ad errors and then end the ad.
     */
    private MGSVBasePlayerListener mADPlayerListener = new MGSVBasePlayerListener() {
        @Override
        public void preCompletion(IMGPlayer mp) {

        }

        @Override
        public void completion(IMGPlayer mp, int type) {
            // Type 0 ends the ad. Types 1 and 2 only show the buffering failed or loading failed
            // text and do not finish the ad.
            if (type == 0) {
                onAdCompletion(type);
            } else if (type == 1) {
                if (mLoadOrBufferText != null) {
                    String tips = getResources()
                            .getString(com.zendarel.video.mgsv_palyer_sdk.R.string.buffering_failed_text);
                    mLoadOrBufferText.setText(tips);
                    setViewVisibility(mLoadOrBufferLayout, true);
                }
            } else if (type == 2) {
                if (mLoadOrBufferText != null) {
                    String tips = getResources()
                            .getString(com.zendarel.video.mgsv_palyer_sdk.R.string.loading_failed_text);
                    mLoadOrBufferText.setText(tips);
                    setViewVisibility(mLoadOrBufferLayout, true);
                }
            }
        }

        @Override
        public boolean error(IMGPlayer mp, int what, int extra) {
            if (mUserPlayerListener != null) {
                mUserPlayerListener.onAdError(MGSVPlayingWidget.this, what, extra);
            }
            setViewVisibility(mLoadOrBufferLayout, false);
            // A failed ad is finished the same way as a completed one (type 0), so playback moves
            // on instead of stalling on the ad.
            onAdCompletion(0);
            return false;
        }

        @Override
        public void timedText(IMGPlayer mp, MGTimedText text) {

        }

        @Override
        public void prepared(IMGPlayer mp) {
            // The mute choice is reapplied on every prepare, before the countdown and the listener
            // callback.
            setAdStartVolume(isAdStartMute);
            // The countdown is set up only once, even if prepared fires again. The duration is
            // stored in whole seconds and truncated, so 15500 ms gives 15. Message 1 drives each
            // tick.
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
        public void playPercent(IMGPlayer mp, int percent) {

        }

        @Override
        public boolean onError(IMGPlayer mp, int what, int extra, int customParam) {
            if (mUserPlayerListener != null) {
                mUserPlayerListener.onAdError(MGSVPlayingWidget.this, what, extra);
            }
            setViewVisibility(mLoadOrBufferLayout, false);
            onAdCompletion(0);
            return false;
        }

        @Override
        public void aIInfo(IMGPlayer mp, int what, String extra) {

        }

        @Override
        public boolean info(IMGPlayer mp, int what, int extra) {
            if (mVideoControllerView != null) {
                mVideoControllerView.videoInfo(mp, what, extra);
            }
            switch (what) {
                case 701:
                    // buffering started: pause the ad countdown
                    if (null != mAdHandler) {
                        mAdHandler.removeMessages(1);
                    }
                    setViewVisibility(mLoadOrBufferLayout, false);
                    break;
                // The countdown restarts only while an ad is still playing, so a buffering end
                // after the ad does not start ticking again.
                case 702:
                    if (null != mAdHandler && null != mVideoView && mVideoView.isAdPlaying()) {
                        mAdHandler.sendEmptyMessage(1);
                    }
                    setViewVisibility(mLoadOrBufferLayout, false);
                    break;
                // Ad info 3 reports the start to the ad data, removes the logo and shows the ad
                // owner mark. The buffering codes 701 and 702 follow the Android MediaPlayer info
                // values.
                case 3:
                    if (mAdDaraRef != null) {
                        mAdDaraRef.onStart();
                    }
                    configLogoRemove();
                    setAdOwnerMark(true);
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public boolean playDataCallback(IMGPlayer mp, int type, int length, byte[] buffer) {
            return false;
        }

        @Override
        public void audioRenderDataCallback(IMGPlayer mp, byte[] buffer) {

        }

        @Override
        public void seekComplete(IMGPlayer mp) {

        }

        @Override
        public void bufferingUpdate(IMGPlayer mp, int percent) {

        }

        @Override
        public void videoSizeChanged(IMGPlayer mp, int width, int height, int sarNumerator, int sarDenominator) {

        }

        @Override
        public boolean bitrateChangeReq(IMGPlayer mp, int req_bitrate, int reason) {
            return false;
        }

        @Override
        public void onSeiInfo(IMGPlayer mp, byte[] bytes) {

        }

        @Override
        public void onDotSeekComplete(IMGPlayer mp) {

        }

        @Override
        public void onBufferSeek(IMGPlayer mp, int msec) {

        }

        @Override
        public void onIPv6FailedInfo() {

        }

        @Override
        public void onHttpProxyError(IMGPlayer mp, String url, int errorCode) {

        }

    };

    public MGSVPlayingWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlayingView();
    }

    /**
     * Listener for content playback. It updates the player state, forwards events to the user
     * listener and controller, and starts an end ad on normal completion.
     */
    private MGSVBasePlayerListener mPlayerListener = new MGSVBasePlayerListener() {
        @Override
        public void preCompletion(IMGPlayer mp) {

        }

        @Override
        public void completion(IMGPlayer mp, int type) {
            MGSVLogUtil.d("MGSVPlayingWidget","completion " + mCurUrl);
            if (mVideoControllerView != null) {
                mVideoControllerView.videoCompletion(mp, type);
            }
            if (type == 0) {
                if (mVideoView != null) {
                    // State 6 is set before the end ad starts, so the content player is already
                    // marked finished while the ad plays.
                    mVideoView.setPlayerState(6);
                }
                setViewVisibility(mVideoCopyRightLayout, false);
                // Only the first entry of the end ad list is played here. When such an ad exists,
                // the user listener's completion is not reported from this branch.
                if (endMIGUVideoAdDataRefList != null && endMIGUVideoAdDataRefList.size() > 0) {
                    startPlayAd(endMIGUVideoAdDataRefList.get(0), true);
                } else {
                    if (mUserPlayerListener != null) {
                        mUserPlayerListener.completion(mPlayingWidget, type);
                    }
                }
            } else if (type == 1) {
                // For a buffering failure the user is told first and the tip shown after. For a
                // load failure the order is reversed.
                if (mUserPlayerListener != null) {
                    mUserPlayerListener.completion(mPlayingWidget, type);
                }
                if (mLoadOrBufferText != null) {
                    String tips = getResources()
                            .getString(com.zendarel.video.mgsv_palyer_sdk.R.string.buffering_failed_text);
                    mLoadOrBufferText.setText(tips);
                    setViewVisibility(mLoadOrBufferLayout, true);
                    // The rate tip is hidden so it does not overlap the buffering failed message.
                    setViewVisibility(rateTipView,false);

                }
            } else if (type == 2) {
                //加载失败
                if (mLoadOrBufferText != null) {
                    String tips = getResources()
                            .getString(com.zendarel.video.mgsv_palyer_sdk.R.string.loading_failed_text);
                    mLoadOrBufferText.setText(tips);
                    setViewVisibility(mLoadOrBufferLayout, true);
                    setViewVisibility(mPreviewLayout, false);
                }
                if (mUserPlayerListener != null) {
                    mUserPlayerListener.completion(mPlayingWidget, type);
                }
            }
        }

        @Override
        public boolean error(IMGPlayer mp, int what, int extra) {
            if (mVideoView != null) {
                // State -1 marks the player as failed before the user listener hears of the error.
                mVideoView.setPlayerState(-1);
            }
            setViewVisibility(mLoadOrBufferLayout, false);
            if (mUserPlayerListener != null) {
                mUserPlayerListener.error(mPlayingWidget, what, extra);
            }
            return false;
        }

        @Override
        public void timedText(IMGPlayer mp, MGTimedText text) {

        }

        @Override
        public void prepared(IMGPlayer mp) {
            if (mVideoView != null) {
                // State 2 is set before the user's prepared callback, so the callback already sees
                // the prepared state.
                mVideoView.setPlayerState(2);
            }
            if (mUserPlayerListener != null) {
                mUserPlayerListener.prepared(mPlayingWidget);
            }
        }

        @Override
        public void playPercent(IMGPlayer mp, int percent) {

        }

        @Override
        public boolean onError(IMGPlayer mp, int what, int extra, int customParam) {
            MGSVLogUtil.d("MGSVPlayingWidget","onError");
            return false;
        }

        @Override
        public void aIInfo(IMGPlayer mp, int what, String extra) {
            MGSVLogUtil.d("MGSVPlayingWidget","aIInfo");
        }

        @Override
        public boolean info(IMGPlayer mp, int what, int extra) {
            MGSVLogUtil.d("MGSVPlayingWidget","info");
            if (mUserPlayerListener != null) {
                mUserPlayerListener.info(mPlayingWidget, what, extra);
            }
            if (mVideoControllerView != null) {
                mVideoControllerView.videoInfo(mp, what, extra);
            }
            switch (what) {
                case 701:
                    MGSVLogUtil.e("MGSVLogUtil", "start info = " + mp.getDownloadSpeed());
                    break;
                case 702:
                    MGSVLogUtil.e("MGSVLogUtil", "end info = " + mp.getDownloadSpeed());
                    setViewVisibility(mLoadOrBufferLayout, false);
                    break;
                case 3:
                    // The switch finished tip is shown only once per switch, because the flag is
                    // cleared right after.
                    if (mIsVideoSwitch) {
                        videoSwitchRateEnd(true,getResources().getString(com.zendarel.video.mgsv_palyer_sdk.R.string.switch_rate_finished),true,true);
                        mIsVideoSwitch = false;
                    }
                    if (isPortrait()) {
                        setViewVisibility(mVideoCopyRightLayout, !TextUtils.isEmpty(mCopyRightText.getText()));
                    }
                    setViewVisibility(mLoadOrBufferLayout, false);
                    setViewVisibility(mPreviewLayout, false);
                    break;
                case 10301:
                    // rate switch finished
                    videoSwitchRateEnd(true,getResources().getString(com.zendarel.video.mgsv_palyer_sdk.R.string.switch_rate_finished), true,true);
                    // After a rate switch finishes, the rate button is enabled again, but only if
                    // the controller still holds it.
                    if(mPlayingWidget.mVideoControllerView !=  null){
                        TextView rateText = mPlayingWidget.mVideoControllerView.findViewById(com.zendarel.video.mgsv_palyer_sdk.R.id.tv_rate);
                        if(nonNullJudging(rateText)){
                            rateText.setEnabled(true);
                        }
                    }
                    break;
            }
            return false;
        }

        @Override
        public boolean playDataCallback(IMGPlayer mp, int type, int length, byte[] buffer) {
            return false;
        }

        @Override
        public void audioRenderDataCallback(IMGPlayer mp, byte[] buffer) {

        }

        @Override
        public void seekComplete(IMGPlayer mp) {

        }

        @Override
        public void bufferingUpdate(IMGPlayer mp, int percent) {
            if (mVideoControllerView != null) {
                mVideoControllerView.bufferingUpdate(mp, percent);
            }
        }

        @Override
        public void videoSizeChanged(IMGPlayer mp, int width, int height, int sarNumerator, int sarDenominator) {

        }

        @Override
        public boolean bitrateChangeReq(IMGPlayer mp, int req_bitrate, int reason) {
            return false;
        }

        @Override
        public void onSeiInfo(IMGPlayer mp, byte[] bytes) {
            MGSVLogUtil.d("MGSVPlayingWidget","onSeiInfo");
        }

        @Override
        public void onDotSeekComplete(IMGPlayer mp) {
            MGSVLogUtil.d("MGSVPlayingWidget","onDotSeekComplete");
        }

        @Override
        public void onBufferSeek(IMGPlayer mp, int msec) {
            MGSVLogUtil.d("MGSVPlayingWidget","onBufferSeek");
        }

        @Override
        public void onIPv6FailedInfo() {
            MGSVLogUtil.d("MGSVPlayingWidget","onIPv6FailedInfo");
        }

        @Override
        public void onHttpProxyError(IMGPlayer mp, String url, int errorCode) {
            MGSVLogUtil.d("MGSVPlayingWidget","onHttpProxyError");
        }
        
    };
}
