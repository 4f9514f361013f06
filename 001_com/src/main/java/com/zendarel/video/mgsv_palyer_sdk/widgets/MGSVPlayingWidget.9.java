package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zendarel.MIGUVideoAdDataRef;
import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVVideoAndControllerCallback;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBasePlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRelativeLayout;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.view.MGTimedText;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cylalix.wicity.china.R.ViewIdRes;
import java.util.ArrayList;

/**
 * 视频播放相关的 view的集合 依次 广告 video 播放控制 类型
 */
@NBSInstrumented
public class MGSVPlayingWidget extends MGSVBaseRelativeLayout implements IMGSVVideoAndControllerCallback {


    private RelativeLayout mPreviewLayout;// 播放开始前的预览图 layout

    private LinearLayout mLoadOrBufferLayout;// 视频加载/缓冲失败提示控件
    private TextView mLoadOrBufferText;// 视频加载/缓冲提示控件

    private LinearLayout mVideoCopyRightLayout;
    private TextView mCopyRightText;

    private LinearLayout rateTipView;

    private MGSVBaseIxveVik mVideoView;// 播发器
    private MGSVVideoControllerView mVideoControllerView;// 视频的上下控件对象
    private final static String TAG = "MGSVPlayingWidget";
    private MGSVPlayingWidget mPlayingWidget;// 播放器自己

    // 控制栏使用的 id
    private final int CONTROLLER_ID = ViewIdRes.BOTTOM;
    // 广告
    private MIGUVideoAdDataRef mAdDaraRef;// 当前播放的广告
    private int mAdDuration;// 总的广告时间
    private AdDurationHandler mAdHandler;
    private ArrayList<MIGUVideoAdDataRef> endMIGUVideoAdDataRefList;// 片尾广告列表
    private String mCurUrl;
    protected boolean mIsScreenLocked = false;

    private boolean mIsAdMid = false;
    private boolean mIsVideoSwitch = false;// 首帧渲染时提示切换码率完成
    private boolean mNeedClothHat = false;
    private boolean isNeedRefresh = false;

    private IMGSVPlayerListener mUserPlayerListener;// 用户实现的listener

    private boolean isPlayEndAd = false;

    private boolean need4GAlertBeforeAd = true;
    private boolean isAdFree = false;

    private boolean isNeedShowAlertIn4G = true;
    private boolean isNeedShowAlertInWifi = false;

    private MGSVBaseIxveVik.VideoType videoType = MGSVBaseIxveVik.VideoType.NORMAL;
    private boolean needStartOnWindowFocusChanged = true;

    // 失去音频焦点时通知控制栏
    private MGSVAudioManager.OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener = new MGSVAudioManager.OnMGSVAudioFocusChangeListener() {
        @Override
        public void onAudioFocusLoss() {
            if (mVideoControllerView != null) {
                mVideoControllerView.onAudioFocusLoss();
            }
        }

        // Regaining focus is not forwarded, so the controller only learns about losses.
        @Override
        public void onAudioFocusGain() {
        }
    };

    private boolean isAlreadySkipAd = false;
    private boolean isAlreadySkipEndAd = false;

    private boolean isFeedVideo = false;

    private boolean isAdStartMute = false;//广告开始播放是否是静音播放 默认关闭


    public MGSVPlayingWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers, including both player listeners and the audio focus listener, run
        // after super() and before this call, so initPlayingView can already use them.
        initPlayingView();
    }

    /**
     * 广告播放监听
     */
    private MGSVBasePlayerListener mADPlayerListener = new MGSVBasePlayerListener() {

        @Override
        public boolean playDataCallback(IMGPlayer imgPlayer, int i, int i1, byte[] bytes) {
            return false;
        }

        @Override
        public void aIInfo(IMGPlayer iMGPlayer, int i, String s) {

        }

        @Override
        public void prepared(IMGPlayer iMGPlayer) {
            // Ad volume is applied on every prepare, before the countdown starts. isAdStartMute
            // defaults to false, so ads start with sound unless it is changed.
            setAdStartVolume(isAdStartMute);
            // 广告资源装载完成后，启动广告倒计时
            if (mAdHandler == null) {
                // Integer division truncates, so 15500 from getDuration() becomes 15 and any
                // remainder under 1000 is dropped.
                mAdDuration = getDuration() / 1000;
                mAdHandler = new AdDurationHandler(mPlayingWidget);
                mAdHandler.sendEmptyMessage(1);
            }
            if (mUserPlayerListener != null) {
                mUserPlayerListener.onAdPrepared(MGSVPlayingWidget.this);
            }

            // 隐藏视频上的相关view
            setViewVisibility(mVideoCopyRightLayout, false);
            setViewVisibility(mLoadOrBufferLayout, false);
            setViewVisibility(mPreviewLayout, false);
        }

        @Override
        public void bufferingUpdate(IMGPlayer iMGPlayer, int percent) {

        }

        @Override
        public void onBufferSeek(IMGPlayer iMGPlayer, int i) {

        }

        @Override
        public void onIPv6FailedInfo() {

        }

        @Override
        public void onSeiInfo(IMGPlayer iMGPlayer, byte[] bytes) {

        }

        @Override
        public boolean bitrateChangeReq(IMGPlayer iMGPlayer, int i, int i1) {
            return false;
        }

        @Override
        public void onHttpProxyError(IMGPlayer iMGPlayer, String s, int i) {

        }

        @Override
        public boolean onError(IMGPlayer imgPlayer, int what, int extra, int subCode) {
            if (mUserPlayerListener != null)
                mUserPlayerListener.onAdError(MGSVPlayingWidget.this, what, extra);
            //  重新播放，未播放完成开始计时
            setViewVisibility(mLoadOrBufferLayout, false);
            // An ad error is finished as if the ad had ended normally with status 0, so the flow
            // after the ad still runs instead of stalling. error() below does the same.
            onAdCompletion(0);
            return false;
        }

        @Override
        public boolean error(IMGPlayer imgPlayer, int what, int extra) {
            if (mUserPlayerListener != null)
                mUserPlayerListener.onAdError(MGSVPlayingWidget.this, what, extra);
            //  重新播放，未播放完成开始计时
            setViewVisibility(mLoadOrBufferLayout, false);
            onAdCompletion(0);
            return false;
        }

        @Override
        public void playPercent(IMGPlayer iMGPlayer, int i) {

        }

        @Override
        public void seekComplete(IMGPlayer iMGPlayer) {

        }

        @Override
        public void audioRenderDataCallback(IMGPlayer iMGPlayer, byte[] bytes) {

        }

        @Override
        public void timedText(IMGPlayer iMGPlayer, MGTimedText mgTimedText) {

        }

        @Override
        public void onDotSeekComplete(IMGPlayer iMGPlayer) {

        }

        @Override
        public void completion(IMGPlayer mgPlayer, int completeStatus) {
            // Only status 0 moves on past the ad. Status 1 and 2 just show a hint and leave the
            // countdown and ad state as they are.
            if (completeStatus == 0) { // 自然播放结束
                onAdCompletion(completeStatus);
            } else if (completeStatus == 1) { // 播放结束后缓冲失败
                if (mLoadOrBufferText != null) {
                    String hint = getResources().getString(R.string.buffering_failed_text);
                    mLoadOrBufferText.setText(hint);
                    setViewVisibility(mLoadOrBufferLayout, true);
                }
            } else if (completeStatus == 2) { // 加载失败
                if (mLoadOrBufferText != null) {
                    String hint = getResources().getString(R.string.loading_failed_text);
                    mLoadOrBufferText.setText(hint);
                    setViewVisibility(mLoadOrBufferLayout, true);
                }
            }
        }

        @Override
        public void preCompletion(IMGPlayer iMGPlayer) {

        }

        @Override
        public void videoSizeChanged(IMGPlayer iMGPlayer, int i, int i1, int i2, int i3) {

        }

        @Override
        public boolean info(IMGPlayer imgPlayer, int what, int extra) {
            // The controller receives ad info events as well, before the countdown handling below.
            if (mVideoControllerView != null) {
                mVideoControllerView.videoInfo(imgPlayer, what, extra);
            }
            switch (what) {
                case 701:// 缓冲开始，暂停倒计时
                    if (mAdHandler != null) {
                        // Removing message 1 pauses the countdown. The 702 case below resumes it
                        // with the same id that prepared() sends, so the ids must stay in step.
                        mAdHandler.removeMessages(1);
                    }
                    // Both buffering start and end hide the load hint while an ad plays, so a
                    // failure hint from an earlier completion does not stay over the ad.
                    setViewVisibility(mLoadOrBufferLayout, false);
                    break;
                case 702:// 缓冲结束，恢复倒计时
                    // The countdown resumes only while the ad is still playing, so a buffering end
                    // that arrives after the ad is over does not restart it.
                    if (mAdHandler != null && mVideoView != null && mVideoView.isAdPlaying()) {
                        mAdHandler.sendEmptyMessage(1);
                    }
                    // 隐藏提示控件
                    setViewVisibility(mLoadOrBufferLayout, false);
                    break;
                case 3:// 第一帧
                    // Runs on every first-frame event of an ad. It reports the ad start, then
                    // configures the logo and marks the ad owner.
                    if (mAdDaraRef != null) {
                        mAdDaraRef.onStart();
                    }
                    configLogoRemove();

                    // 播放该广告，mark
                    setAdOwnerMark(true);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Listener for the main content. It keeps the player state and the overlays in step, and
     * passes most events on to mUserPlayerListener.
     */
    private MGSVBasePlayerListener mPlayerListener = new MGSVBasePlayerListener() {

        @Override
        public boolean playDataCallback(IMGPlayer imgPlayer, int i, int i1, byte[] bytes) {
            return false;
        }

        @Override
        public void aIInfo(IMGPlayer iMGPlayer, int i, String s) {
            MGSVLogUtil.d(TAG, "aIInfo");
        }

        @Override
        public void prepared(IMGPlayer iMGPlayer) {
            // Player state codes set in this listener are 2 after prepare, -1 after error and 6
            // after a natural end.
            if (mVideoView != null) mVideoView.setPlayerState(2);
            if (mUserPlayerListener != null) mUserPlayerListener.prepared(mPlayingWidget);
        }

        @Override
        public void bufferingUpdate(IMGPlayer iMGPlayer, int percent) {
            if (mVideoControllerView != null)
                mVideoControllerView.bufferingUpdate(iMGPlayer, percent);
        }

        @Override
        public void onBufferSeek(IMGPlayer iMGPlayer, int i) {
            MGSVLogUtil.d(TAG, "onBufferSeek");
        }

        @Override
        public void onIPv6FailedInfo() {
            MGSVLogUtil.d(TAG, "onIPv6FailedInfo");
        }

        @Override
        public void onSeiInfo(IMGPlayer iMGPlayer, byte[] bytes) {
            MGSVLogUtil.d(TAG, "onSeiInfo");
        }

        @Override
        public boolean bitrateChangeReq(IMGPlayer iMGPlayer, int i, int i1) {
            return false;
        }

        @Override
        public void onHttpProxyError(IMGPlayer iMGPlayer, String s, int i) {
            MGSVLogUtil.d(TAG, "onHttpProxyError");
        }

        @Override
        public boolean onError(IMGPlayer imgPlayer, int what, int extra, int subCode) {
            MGSVLogUtil.d(TAG, "onError");
            return false;
        }

        @Override
        public boolean error(IMGPlayer imgPlayer, int what, int extra) {
            // 播放器异常下，状态发生切换
            if (mVideoView != null) mVideoView.setPlayerState(-1);

            setViewVisibility(mLoadOrBufferLayout, false);

            if (mUserPlayerListener != null)
                mUserPlayerListener.error(mPlayingWidget, what, extra);
            return false;
        }

        @Override
        public void playPercent(IMGPlayer iMGPlayer, int percent) {
        }

        @Override
        public void seekComplete(IMGPlayer iMGPlayer) {
        }

        @Override
        public void audioRenderDataCallback(IMGPlayer iMGPlayer, byte[] bytes) {
        }

        @Override
        public void timedText(IMGPlayer iMGPlayer, MGTimedText mgTimedText) {
        }

        @Override
        public void onDotSeekComplete(IMGPlayer iMGPlayer) {
            MGSVLogUtil.d(TAG, "onDotSeekComplete");
        }

        @Override
        public void completion(IMGPlayer iMGPlayer, int completeStatus) {
            MGSVLogUtil.d(TAG, "completion " + mCurUrl);

            if (mVideoControllerView != null) {
                mVideoControllerView.videoCompletion(iMGPlayer, completeStatus);
            }
            if (completeStatus == 0) {
                // 自然播放结束

                // 播放完成，设置当前状态
                if (mVideoView != null) {
                    mVideoView.setPlayerState(6);
                }

                // 隐藏视频上的相关view
                setViewVisibility(mVideoCopyRightLayout, false);

                // 如果存在片尾广告
                if (endMIGUVideoAdDataRefList != null && endMIGUVideoAdDataRefList.size() > 0) {
                    // Only the first end ad is started here, and the user completion callback is
                    // skipped in this branch. The caller hears status 0 only when no end ad is
                    // queued.
                    startPlayAd(endMIGUVideoAdDataRefList.get(0), true);
                } else {
                    if (mUserPlayerListener != null)
                        mUserPlayerListener.completion(mPlayingWidget, completeStatus);
                }
            } else if (completeStatus == 1) {
                // 播放结束后缓冲失败
                if (mUserPlayerListener != null)
                    mUserPlayerListener.completion(mPlayingWidget, completeStatus);
                // For status 1 the user is told before the hint appears. For status 2 below, the
                // hint appears first. The hint is shown only when the text view exists.
                if (mLoadOrBufferText != null) {
                    String hint = getResources().getString(R.string.buffering_failed_text);
                    mLoadOrBufferText.setText(hint);
                    setViewVisibility(mLoadOrBufferLayout, true);
                    setViewVisibility(rateTipView, false);
                }
            } else if (completeStatus == 2) { // 加载失败
                if (mLoadOrBufferText != null) {
                    String hint = getResources().getString(R.string.loading_failed_text);
                    mLoadOrBufferText.setText(hint);
                    setViewVisibility(mLoadOrBufferLayout, true);
                    // A load failure also hides the preview, while the buffering failure above
                    // hides the rate tip instead.
                    setViewVisibility(mPreviewLayout, false);
                }
                if (mUserPlayerListener != null)
                    mUserPlayerListener.completion(mPlayingWidget, completeStatus);
            }

        }

        @Override
        public void preCompletion(IMGPlayer iMGPlayer) {
        }

        @Override
        public void videoSizeChanged(IMGPlayer iMGPlayer, int width, int height, int left, int top) {
        }

        @Override
        public boolean info(IMGPlayer imgPlayer, int what, int extra) {
            MGSVLogUtil.d(TAG, "info");
            // The user listener sees every info event before the controller and before the
            // handling below. The result is false either way.
            if (mUserPlayerListener != null)
                mUserPlayerListener.info(mPlayingWidget, what, extra);
            if (mVideoControllerView != null) {
                mVideoControllerView.videoInfo(imgPlayer, what, extra);
            }

            switch (what) {
                case 3: // 第一帧渲染

                    // The flag is cleared after use, so the switch-finished hint shows once per
                    // rate switch. Code 10301 below shows the same hint regardless of this flag.
                    if (mIsVideoSwitch) {
                        videoSwitchRateEnd(true, getResources().getString(R.string.switch_rate_finished), true, true);
                        mIsVideoSwitch = false;
                    }

                    if (isPortrait()) {
                        // 显示视频上的相关view
                        setViewVisibility(mVideoCopyRightLayout, !TextUtils.isEmpty(mCopyRightText.getText()));
                    }

                    // 隐藏提示控件
                    setViewVisibility(mLoadOrBufferLayout, false);
                    // 隐藏预览图
                    setViewVisibility(mPreviewLayout, false);
                    break;
                case 10301: // 码率切换完成
                    videoSwitchRateEnd(true, getResources().getString(R.string.switch_rate_finished), true, true);
                    if (mPlayingWidget.mVideoControllerView != null) {
                        TextView rate = mPlayingWidget.mVideoControllerView.findViewById(R.PlayerViewId.tv_rate);
                        if (nonNullJudging(rate)) {
                            rate.setEnabled(true);
                        }
                    }
                    break;
                case 701: // 开始缓冲
                    // Download speed is only logged at buffering start and end. No view changes
                    // here at 701.
                    MGSVLogUtil.e("MGSVLogUtil", "start info = " + imgPlayer.getDownloadSpeed());
                    break;
                case 702: // 结束缓冲
                    MGSVLogUtil.e("MGSVLogUtil", "end info = " + imgPlayer.getDownloadSpeed());
                    setViewVisibility(mLoadOrBufferLayout, false);
                    break;
                default:
                    break; // 其他类型情况暂不处理
            }
            return false;
        }
    };

}
