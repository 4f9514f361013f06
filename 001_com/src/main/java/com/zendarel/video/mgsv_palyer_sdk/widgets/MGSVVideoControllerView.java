/*
 * Provides an on-screen video control overlay that is inflated into a caller-supplied FrameLayout
 * and drives playback through an MGSVBaseIxveVik player, with a layout and feature set chosen by
 * screen orientation. Taps, drags and button clicks are turned into player calls (pause, start,
 * seek, volume, brightness, rate and speed changes) and into MGSVViewClickEvents reported to the
 * registered IMGSVVideoAndControllerCallback. Two handlers share the view's state: one ticks once
 * a second to refresh time and seek bars and fires the auto-hide after five seconds, the other
 * rebuilds the pop-up panels and shows toasts posted from other threads. The handlers and the
 * AudioManager exist only while the view is attached to a window, so progress, auto-hide and panel
 * refreshes need the view attached. Content whose player duration is 0 is treated as live, and
 * positions are then offset by mStartPosition, mStartTime and mLiveDuration.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVVideoAndControllerCallback;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVViewClickCallbackInterface;
import com.zendarel.video.mgsv_palyer_sdk.listeners.MGSVBaseOnTouchListener;
import com.zendarel.video.mgsv_palyer_sdk.player.IMGSVPlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVAudioManager;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerNetworkUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerViewTools;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVViewDisplayUtil;
import com.zendarel.video.mgsv_palyer_sdk.utils.SDKConfig;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseRelativeLayout;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgBaseBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVImgSetBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoEpisodeBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVVideoRateBean;
import com.zendarel.video.mgsv_palyer_sdk.widgets.station.bean.MGSVTVDataBean;
import com.ixvevik.player.IMGPlayer;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller overlay that also listens to its own seek bars; its show and hide paths toggle around
 * mShowing, so callers must keep that flag in step with what is on screen.
 */
@NBSInstrumented
public class MGSVVideoControllerView extends MGSVBaseRelativeLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Message code for SeekBarHandler; when it is delivered the controls are hidden and
     * MGSV_BOTTOM_UI_HIDE is reported to the callback.
     */
    private static final int FADE_OUT = 1;

    /**
     * Message code for the progress ticker; each delivery refreshes progress and posts the next
     * one 1000 ms later, so one message keeps the loop alive.
     */
    private static final int SHOW_PROGRESS = 2;

    /**
     * Delay in milliseconds before a scheduled FADE_OUT hides the controls; used by show(),
     * resetHideControl and onAttachedToWindow.
     */
    private static final int sDefaultTimeout = 5000;

    /**
     * 锁屏
     */
    private RelativeLayout mLockProgressLayout;

    /**
     * Lock toggle; its selected state and icon follow mIsLocked after each click.
     */
    private ImageView mLockButton;

    /**
     * 全屏下返回控制器
     */
    private ImageView mBackButton;

    /**
     * 播放、暂停
     */
    private ImageView mPlayButton;

    /**
     * Progress bar in the locked-screen bottom area; its max is set to 1000 so it takes the same
     * per-mille value as mSeekBar.
     */
    private ProgressBar mLockSeekBar;

    /**
     * 根布局
     */
    private RelativeLayout mPlayerControllerRootView;

    /**
     * 顶部控制层
     */
    private RelativeLayout mTopControlLayout;

    /**
     * 底部控制层
     */
    private RelativeLayout mBottomControlLayout;
    /**
     * Alternative bottom bar, shown in place of mBottomControlLayout by
     * setBottomControlLayout2Visible, which VERTICAL_VIDEO style uses in portrait.
     */
    private RelativeLayout mBottomControlLayout2;
    /**
     * 播放暂停展示
     */
    private RelativeLayout mPauseLayout;
    /**
     * Play/pause image inside mPauseLayout; clicking it toggles playback and updatePlayButton
     * keeps its icon in line with the player state.
     */
    private ImageView pause;
    /**
     * 屏幕上方部分控制层
     */
    private RelativeLayout mMiddleControllerLayout;

    /**
     * Current position text; also used as the live readout while dragging the seek bar or swiping
     * horizontally.
     */
    private TextView mCurrentTimeText;

    /**
     * Total duration text, written by setProgress and zeroed by resetController.
     */
    private TextView mDurationTimeText;

    /**
     * 控制进度条
     */
    private SeekBar mSeekBar;

    /**
     * 控制视频缓冲loading
     */
    private RelativeLayout mBufferingLoadingLayout;
    /**
     * 实时网络上下行速度
     */
    private TextView mBufferSpeedView;
    private ProgressBar mBufferingLoadingBar;

    /**
     * 开启横竖屏的按钮
     */
    private ImageView mFullScreenButton;

    /**
     * Title text; updateAllViewsState rewrites it from mCurVideoTitle each time it runs in
     * landscape.
     */
    private TextView mTitleText;

    /**
     * Shows the current rate description; it is disabled after a rate switch is requested and
     * enabled again by videoInfo or videoCompletion.
     */
    private TextView mRateText;
    /**
     * Speed button; hidden for LIVE data or VERTICAL_VIDEO style and labelled 倍速 at normal speed.
     */
    private TextView mMagnificationText;
    /**
     * Episode list button; hidden in landscape when there is no episode list and shown once the
     * episode pop view is filled.
     */
    private TextView mListButton;

    /**
     * Opens mMorePopView and cancels the pending auto-hide while that panel is open.
     */
    private ImageView mMoreText;

    /**
     * Next-episode button; visible only when the selected episode is not the last one in
     * mEpisodeList.
     */
    private ImageView mNextButton;

    /**
     * 预览播放时间
     */
    private View previewShowLayout;
    /**
     * Shows "current/total" while a horizontal swipe or a VERTICAL_VIDEO seek-bar drag is in
     * progress.
     */
    private TextView previewImageTime;
    /**
     * Shows the signed distance between the swipe target and the present position, formatted by
     * stringForDistance.
     */
    private TextView previewSeekTime;
    /**
     * 视频倍速弹出框
     */
    private MGSVMagnificationPopView mVideoMagnificationPopView;
    /**
     * 清晰度信息弹出框
     */
    private MGSVRatePopView mVideoRatePopView;

    /**
     * 视频选集信息弹出框
     */
    private MGSVEpisodePopView mEpisodePopView;

    /**
     * Live channel list panel, filled by initChannelListView with stationPosition, mVomsID and
     * pId.
     */
    private MGSVChannelsPopView mChannelPopView;

    /**
     * 视频更多信息弹出框
     */
    private MGSVMorePopView mMorePopView;

    /**
     * Shared right-hand container for the rate, speed, episode, channel and more panels; opening
     * one panel hides the others and every toggle of the controls closes it.
     */
    private RelativeLayout mRightPopWindowLayout;

    /**
     * Screenshot preview; while it is visible show() returns early so the controls stay out of the
     * way.
     */
    private RelativeLayout mSnapShotLayout;

    /**
     * Holds the bitmap from the last screenshot capture.
     */
    private ImageView mSnapImage;

    /**
     * Large central play button; visible only when the player state is 4 and hidden for states 3
     * and 0.
     */
    private ImageView mDoubleClickBtn;

    private LinearLayout mll_play;
    /**
     *入场播放提示
     */
    private PreparePlayPromptView promptView;
    /**
     * 视频提示信息
     */
    private List<MGSVImgBaseBean> baseBeans;
    /**
     * VIP or ticket badge; shown only when the content is VIP or ticket and not limited-time.
     */
    private ImageView mPlayingVideoTag;
    /**
     * Tip code handed to MGSVPlayerViewTools.setTag together with baseBeans to pick the badge
     * image.
     */
    private String tipCode;
    /**
     * Layout style string; VERTICAL_VIDEO removes gestures for volume and brightness, the top bar
     * and the speed button, and BIG_PLAY_IMG-11 shows the pause layout with the controls.
     */
    private String compStyle;
    /**
     * When true, seeks skip the VIP six-minute branch and the badge is hidden.
     */
    private boolean mIsLimitedTimeTips;
    /**
     * 底部界面是否显示
     */
    private boolean mShowing = true;

    /**
     * 接收底部ui控件消息
     */
    private IMGSVVideoAndControllerCallback mVideoAndControllerCallback;

    /**
     * 是否正在拖动进度
     */
    private boolean mDragging;
    /**
     * 跳转的时间
     */
    private long mSeekReqPos = 0;

    /**
     * Obtained in onAttachedToWindow and cleared on detach; read to detect a muted system music
     * stream.
     */
    private AudioManager mAudioManager;
    /**
     * Drives FADE_OUT and SHOW_PROGRESS; null while detached, which makes show(int) and
     * resetHideControl do nothing.
     */
    protected SeekBarHandler mSeekBarHandler;
    /**
     * Posts panel rebuilds and snapshot toasts to the main thread; null while detached, so updates
     * sent then are dropped.
     */
    private UIUpdateHandler mUiHandler;

    /**
     * Kept so the save button's background thread can write the same bitmap that was previewed.
     */
    private Bitmap mSnapBitmap;

    /**
     * Message codes for UIUpdateHandler; they are instance fields, so the handler compares them
     * with if/else through its controller reference instead of a switch.
     */
    private int MAGNIFICATION_POP_VIEW_UPDATE = 9;
    private int RATE_POP_VIEW_UPDATE = 10;
    private int EPISODE_POP_VIEW_UPDATE = 11;
    private int SCREEN_SNAP_SHOT_SUCCESS = 12;
    private int SCREEN_SNAP_SHOT_FAILED = 13;

    private int CHANNEL_POP_VIEW_UPDATE = 14;
    private int VIDEO_DRATION_CHANGE = 15;

    /**
     * Six minutes in milliseconds (6 × 60 × 1000); seek requests at or beyond this point on VIP or
     * ticket content also report the requested position before seeking.
     */
    private static int WATCHING_TIME_SIX_MIN = 360000;

    /**
     * Selected rate; null makes initRateView rebuild it from the list entry flagged as current.
     */
    private MGSVVideoRateBean mClickedRate;
    /**
     * Video type; LIVE (case-insensitive) hides the speed button.
     */
    private String dataVideoType;
    /**
     * Title cached so it can be shown again after the layout is re-inflated on rotation.
     */
    private String mCurVideoTitle;
    /**
     * Rate list given by playUrlMediaFilesBeanUpdate; null or empty hides the rate button in
     * landscape.
     */
    private List<MGSVVideoRateBean> mRateList;
    /**
     * Episode list given by contentInfoBeanUpdate; selection flags are rewritten by
     * setCurrentPlay.
     */
    private List<MGSVVideoEpisodeBean> mEpisodeList;

    /**
     * 是否已经锁定屏幕
     */
    private boolean mIsLocked = false;

    /**
     * Playback volume fraction read from stored preferences, 0.5 when nothing is stored.
     */
    private float mVolume = 0.0f;
    /**
     * Brightness fraction read from stored preferences, 0.5 when nothing is stored.
     */
    private float mBrightness = 0.0f;

    /**
     * Called from setProgress when a live position runs more than 1000 ms past the programme
     * duration.
     */
    public interface NextLiveProgramInterface {
        void onNextLiveProgramJump();
    }

    private NextLiveProgramInterface nextLiveProgramInterface;

    /**
     * Sets the receiver for the next-programme jump; null turns the jump off.
     */
    public void setNextLiveProgramInterface(NextLiveProgramInterface e) {
        nextLiveProgramInterface = e;
    }
    /**
     * Forwards the text to the prompt view when the current layout contains one.
     */
    public void setPromptViewText(String text){
        if(promptView !=null){
            promptView.setPromptText(text);
        }
    }
    /**
     * True after a pause by the play button, pause image or double tap; cleared when those resume.
     * Audio focus loss and the vertical-portrait single tap do not change it.
     */
    private boolean isUserClickedPause = false;
    public boolean isUserClickedPause() {
        return isUserClickedPause;
    }
    /**
     * 是否显示预约播放结果提示
     * @param show
     */
    public void setShowPromptView(boolean show) {
        if (promptView!=null){
            if (show) {
                promptView.setVisibility(View.VISIBLE);
            } else {
                promptView.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Horizontal and vertical drags are ignored while this is false.
     */
    private boolean mIsFullScreen = true;
    public void setIsFullScreen(boolean full) {
        mIsFullScreen = full;
    }

    /**
     * 设置ImageView图标
     *
     * @param view the view
     * @param id   the id resource of icon
     */
    private void setImageResource(View view, int id) {
        // Only ImageView targets are changed; null or other view types are skipped because
        // instanceof is false for them.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(id);
        }
    }

    /**
     * Maps gestures from MGSVBaseOnTouchListener to player actions: a tap toggles controls or
     * playback, a double tap toggles playback, horizontal drags seek and vertical drags set volume
     * or brightness. It is installed on mControllerContainer only when needTopControlLayout is
     * true.
     */
    private class ViewOnTouchListener extends MGSVBaseOnTouchListener {

        public ViewOnTouchListener(Context context) {
            super(context);
        }

        /**
         * Returns how many milliseconds a drag across the full screen width covers. Duration 0
         * gives a fixed 300000; otherwise a fraction of getVideoDuration() is used that shrinks as
         * the video gets longer. Example: a 20-minute video (1200000 ms) in landscape falls in the
         * 25-minute band, so 0.5 gives 600000 ms per screen width; in portrait 0.25 gives 300000
         * ms.
         */
        private float getFullFlingDuration() {
            if ( mIxveVik!=null&&mIxveVik.getDuration() == 0) {
                return 300000;
            }

            int curDuration = getVideoDuration();

            // Portrait bands use smaller fractions than landscape for the same length, so the same
            // swipe seeks less.
            if (isPortrait()) {
                if (curDuration <= 30 * 1000) {
                    return 30 * 1000;
                }

                if (curDuration <= 300 * 1000) {
                    return (curDuration * 0.4f);
                }

                if (curDuration <= 25 * 60 * 1000) {
                    return (curDuration * 0.25f);
                }

                if (curDuration <= 60 * 60 * 1000) {
                    return (curDuration * 0.25f);
                }

                if (curDuration <= 120 * 60 * 1000) {
                    return (curDuration * 0.2f);
                }

                if (curDuration <= 240 * 60 * 1000) {
                    return (curDuration * 0.15f);
                }

                return (curDuration * 0.1f);
            } else {
                // Videos of 30 seconds or less map the full width to 30000 ms in both
                // orientations.
                if (curDuration <= 30 * 1000) {
                    return 30 * 1000;
                }

                if (curDuration <= 300 * 1000) {
                    return (curDuration * 0.8f);
                }

                if (curDuration <= 25 * 60 * 1000) {
                    return (curDuration * 0.5f);
                }

                if (curDuration <= 60 * 60 * 1000) {
                    return (curDuration * 0.3f);
                }

                if (curDuration <= 120 * 60 * 1000) {
                    return (curDuration * 0.25f);
                }

                if (curDuration <= 240 * 60 * 1000) {
                    return (curDuration * 0.2f);
                }

                return (curDuration * 0.15f);
            }
        }

        /**
         * In vertical-play portrait mode a tap toggles playback (state 3 pauses, state 4 starts)
         * and does nothing while an ad runs; in other modes a tap toggles the controls and reports
         * the matching UI event.
         */
        @Override
        public void onClick() {

            if (isVerticalPlay && isPortrait()) {
                if (mIxveVik != null && !mIxveVik.isAdActive()) {
                    if (mIxveVik.getPlayerState() == 3) {
                        mIxveVik.videoPause();
                        MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
                        updatePlayDoubleClickButton();

                        if (mVideoAndControllerCallback != null) {
                            mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_VIDEO_PAUSE, null);
                        }
                    } else if (mIxveVik.getPlayerState() == 4) {
                        mIxveVik.videoStart();
                        MGSVAudioManager.getInstance().requestTheAudioFocus(mBaseContext,onMGSVAudioFocusChangeListener);
                        updatePlayDoubleClickButton();
                        if (mVideoAndControllerCallback != null) {
                            mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_VIDEO_PLAY, null);
                        }
                    }
                } else {
                    return;
                }
            } else {
                    if (isShowing()) {
                        hide();
                        mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_BOTTOM_UI_HIDE, null);
                    } else {
                        show();
                        mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_BOTTOM_UI_SHOW, null);
                    }
            }
        }

        /**
         * Double tap toggles playback like the play button, records isUserClickedPause and takes
         * or releases audio focus; ignored while locked or during an ad.
         */
        @Override
        public void onDoubleClick() {
            if (mIsLocked) {
                return;
            }

            if ( mIxveVik!=null&&!mIxveVik.isAdActive()) {
                if(mIxveVik.getPlayerState() == 3){
                    mIxveVik.videoPause();
                    MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
                    isUserClickedPause = true;
                    updatePlayButton();
                    if (mVideoAndControllerCallback != null) {
                        mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_VIDEO_PAUSE, null);
                    }
                } else if (mIxveVik.getPlayerState() == 4) {
                    mIxveVik.videoStart();
                    MGSVAudioManager.getInstance().requestTheAudioFocus(mBaseContext,onMGSVAudioFocusChangeListener);
                    isUserClickedPause = false;
                    updatePlayButton();

                    if (mVideoAndControllerCallback != null) {
                        mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_VIDEO_PLAY, null);
                    }
                }
            }
        }

        /**
         * Seeks by horizontal drag. mMovingPosition restarts from the present position on every
         * call, so the distance given is taken as the whole drag so far. Example: landscape
         * 20-minute video, screen 1080 px wide, distance 540 gives 600000 × 540 / 1080 = 300000
         * ms; direction 2 moves back and 3 moves forward.
         */
        @Override
        public void onXMove(int direction, float distance) {
            if (mIsLocked || !mIsFullScreen) {
                return;
            }

            if (!mIsLocked && mIxveVik != null && !mIxveVik.isAdActive()) {
                mMovingPosition = getCurrentPosition();
                // Stops the one-second ticker so setProgress does not overwrite the drag readout;
                // onXMoveEnd starts it again.
                mSeekBarHandler.removeMessages(SHOW_PROGRESS);
                if (mIxveVik != null) {
                    int offsetMsec = (int) (getFullFlingDuration() * distance / MGSVViewDisplayUtil.getScreenWidth(mBaseContext));
                    if (direction == 2) {
                        mMovingPosition -= offsetMsec;
                    } else if (direction == 3) {
                        mMovingPosition += offsetMsec;
                    }
                    // Only positive targets are shown, clamped to the duration; a target at or
                    // below zero leaves the texts as they were.
                    if (nonNullJudging(mCurrentTimeText) && mMovingPosition > 0) {
                        if (mMovingPosition >= getVideoDuration()) {
                            mMovingPosition = getVideoDuration();
                        }
                        mCurrentTimeText.setText(MGSVViewDisplayUtil.stringForTime(mMovingPosition));
                        if (previewImageTime != null) {
                            previewImageTime.setText(String.valueOf(MGSVViewDisplayUtil.stringForTime(mMovingPosition) + "/" +MGSVViewDisplayUtil.stringForTime(getVideoDuration())));
                            if (previewSeekTime != null)
                            {
                                int distanceTime = mMovingPosition - getCurrentPosition();
                                // A drag that lands on the present position shows no preview and
                                // does not notify the listener.
                                if (distanceTime == 0)
                                {
                                    return;
                                }
                                setViewVisibility(previewShowLayout, true);
                                previewSeekTime.setText(MGSVViewDisplayUtil.stringForDistance(distanceTime));
                                if (imgsvPlayerListener != null) {
                                    imgsvPlayerListener.onStartTrackingTouch();
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Ends a horizontal drag: content with a known duration uses seekTo, live content
         * (duration 0) goes through playLiveSeek. The ticker restarts after 10 ms and
         * mMovingPosition stays set, so the first setProgress that follows shows the target and
         * then resets it to 0.
         */
        @Override
        public void onXMoveEnd(int direction, float distance) {
            if (mIsLocked || !mIsFullScreen) {
                return;
            }

            if (mIxveVik != null && !mIxveVik.isAdActive()) {
                if (mIxveVik.getDuration() > 0) {
                    mIxveVik.seekTo(mMovingPosition);
                } else {
                    playLiveSeek(mMovingPosition);
                }
                mCurrentTimeText.setText(MGSVViewDisplayUtil.stringForTime(mMovingPosition));
                setViewVisibility(previewShowLayout, false);
                mSeekBarHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 10);
                if (imgsvPlayerListener != null) {
                    imgsvPlayerListener.onStopTrackingTouch();
                }
            }
        }

        /**
         * Vertical drag: direction 1 sets volume and direction 0 sets brightness. distance is
         * passed straight to the player as a level and shown times 100 as a percentage. When the
         * system music stream is at 0 the volume is left unchanged and a toast appears once until
         * the stream is non-zero again.
         */
        @Override
        public void onYMove(int direction, float distance) {
            if (mIsLocked || !mIsFullScreen) {
                return;
            }
            if ("VERTICAL_VIDEO".equals(compStyle)) {
                return;
            }
            if (mIxveVik != null && !mIxveVik.isAdActive()) {
                if (direction == 1) {
                    if (mAudioManager != null) {
                        int curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        if (curVolume == 0) {
                            if (!mIsSystemVolumeMute) {
                                MGSVViewDisplayUtil.ToastTips(mAppContext,
                                        mAppContext.getResources().getString(R.string.system_volume_mute_tips), false);
                                mIsSystemVolumeMute = true;
                            }
                            return;
                        } else {
                            mIsSystemVolumeMute = false;
                        }
                    }
                    mIxveVik.setPlaybackVolume( distance);
                    showVolumeDialog((int) (distance*100));
                    dismissBrightnessDialog();
                } else if (direction == 0) {
                    mIxveVik.setBrightness( distance);
                    showBrightnessDialog((int) (distance * 100));
                    dismissVolumeDialog();
                }
            }
        }

        /**
         * Hides the dialog matching the direction that just ended; the other dialog was already
         * hidden by onYMove.
         */
        @Override
        public void onYMoveEnd(int direction, float distance) {
            if (mIsLocked || !mIsFullScreen) {
                return;
            }
            if (mIxveVik != null && !mIxveVik.isAdActive()) {
                if (direction == 1) {
                    dismissVolumeDialog();
                } else if (direction == 0) {
                    dismissBrightnessDialog();
                }

            }
        }
    }

    /**
     * Picks the portrait or landscape layout from the current configuration; initLayout calls it
     * on every rebuild, which is how rotation swaps layouts.
     */
    @Override
    protected int getResLayoutId() {
        if (isPortrait()) {
            return R.layout.mgsv_video_player_control_view_port;
        }

        return R.layout.mgsv_video_player_control_view_land;
    }
    /**
     * Loaded by initAnimation; they stay null when mAppContext is null, and hideWithAni and
     * showWithAni then leave views unchanged.
     */
    private Animation animationRightIn;
    private Animation animationRightOut;
    private Animation animationTopIn;
    private Animation animationTopOut;
    private Animation animationBottomIn;
    private Animation animationBottomOut;
    private Animation animationLeftIn;
    private Animation animationLeftOut;

    /**
     * Receives the inflated controller, the touch listener and the volume and brightness dialogs.
     */
    private FrameLayout mControllerContainer;
    /**
     * Loads the slide animations from resources; needs to run before initControllerView because
     * updateAllViewsState passes them to showWithAni and hideWithAni.
     */
    private void initAnimation() {
        if (mAppContext == null) {
            return;
        }
        animationRightIn = AnimationUtils.loadAnimation(mAppContext, R.anim.mgsv_popup_right_in);
        animationRightOut = AnimationUtils.loadAnimation(mAppContext, R.anim.mgsv_popup_right_out);
        animationTopIn = AnimationUtils.loadAnimation(mAppContext, R.anim.mgsv_top_in);
        animationTopOut = AnimationUtils.loadAnimation(mAppContext, R.anim.mgsv_top_out);
        animationBottomIn = AnimationUtils.loadAnimation(mAppContext, R.anim.mgsv_bottom_in);
        animationBottomOut = AnimationUtils.loadAnimation(mAppContext, R.anim.mgsv_bottom_out);
        animationLeftIn = AnimationUtils.loadAnimation(mAppContext, R.anim.mgsv_player_left_in);
        animationLeftOut = AnimationUtils.loadAnimation(mAppContext, R.anim.mgsv_player_left_out);
    }

    /**
     * False hides the bottom bar and keeps the bottom and middle layers out of every show and hide
     * toggle.
     */
    private boolean needControlBar = true;

    /**
     * False hides the top bar and installs no touch listener, so gestures are off.
     */
    private boolean needTopControlLayout = true;

    /**
     * Builds a controller for a player and container; a false needControlBar hides the bottom bar,
     * and the top bar and gestures stay enabled.
     */
    public MGSVVideoControllerView(Context context, MGSVBaseIxveVik migu_player, FrameLayout controllerContainer, boolean needControlBar) {
        super(context);
        this.needControlBar = needControlBar;
        mControllerContainer = controllerContainer;
        mIxveVik = migu_player;
        initAnimation();
        initControllerView();
    }

    /**
     * Like the previous constructor, and a false needTopControlLayout also turns off the top bar
     * and the touch gestures.
     */
    public MGSVVideoControllerView(Context context, MGSVBaseIxveVik migu_player, FrameLayout controllerContainer, boolean needControlBar, boolean needTopControlLayout) {
        super(context);
        this.needControlBar = needControlBar;
        this.needTopControlLayout = needTopControlLayout;
        mControllerContainer = controllerContainer;
        mIxveVik = migu_player;
        initAnimation();
        initControllerView();
    }

    /**
     * Keeps both bars enabled and stores a listener that hears when seek-bar and swipe drags start
     * and stop.
     */
    public MGSVVideoControllerView(Context context, MGSVBaseIxveVik migu_player, FrameLayout controllerContainer,
                                   IMGSVPlayerListener imgsvPlayerListener) {
        super(context);
        mControllerContainer = controllerContainer;
        mIxveVik = migu_player;
        this.imgsvPlayerListener = imgsvPlayerListener;
        initAnimation();
        initControllerView();
    }

    /**
     * XML constructors set no player or container and build no controller views;
     * initControllerView reads mControllerContainer.
     */
    public MGSVVideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MGSVVideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 播放视频控件初始化
     */
    public void initControllerView() {
        // Order matters: views must be inflated before they are bound, and bound before their
        // state is applied. onConfigurationChanged runs the same sequence again.
        this.initLayout();
        this.initAllViews();
        this.updateAllViewsState();
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view and returns this
     * view, so mPlayerControllerRootView is the controller itself. On a rebuild the old children
     * are removed, the view is detached from the container and clearSparseArray is called before
     * the new layout goes in. setOnTouchListener replaces any earlier gesture listener.
     */
    private void initLayout() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mBaseContext);
        if (mPlayerControllerRootView != null) {
            mPlayerControllerRootView.removeAllViews();
            mControllerContainer.removeView(mPlayerControllerRootView);
            clearSparseArray();
        }
        mPlayerControllerRootView = (RelativeLayout) mLayoutInflater.inflate(getResLayoutId(), this);
        mControllerContainer.addView(mPlayerControllerRootView);
        if(needTopControlLayout){
            mControllerContainer.setOnTouchListener(new ViewOnTouchListener(mAppContext));
        }
    }

    /**
     * Looks up every control in the newly inflated layout; views bound with this as the extra
     * argument are the ones whose ids onClick handles. Must run after each re-inflation because
     * the old references point at removed views.
     */
    private void initAllViews() {
        mCurrentTimeText = (TextView) bindView(mPlayerControllerRootView, R.id.tv_current_time);
        mDurationTimeText = (TextView) bindView(mPlayerControllerRootView, R.id.tv_duration_time);
        mPlayButton = (ImageView) bindView(mPlayerControllerRootView, R.id.iv_play, this);
        mll_play = (LinearLayout) bindView(mPlayerControllerRootView, R.id.ll_play);
        mBackButton = (ImageView) bindView(mPlayerControllerRootView, R.id.iv_back, this);
        // The back button starts hidden in both layouts.
        mBackButton.setVisibility(View.GONE);
        mSeekBar = (SeekBar) bindView(mPlayerControllerRootView, R.id.sb_seekbar);
        // The vertical seek bar exists only in the portrait layout.
        if (isPortrait()) {
            verticalSeekBar = (SeekBar) bindView(mPlayerControllerRootView, R.id.vertical_seekbar);
        }
        mBottomControlLayout = (RelativeLayout) bindView(mPlayerControllerRootView, R.id.rl_bottom_control, this);
        mBottomControlLayout2 = (RelativeLayout) bindView(mPlayerControllerRootView, R.id.rl_bottom_control2, this);
        mPauseLayout = (RelativeLayout) bindView(mPlayerControllerRootView, R.id.pause_rl);
        pause = (ImageView) bindView(mPlayerControllerRootView, R.id.pause, this);
        if (!needControlBar) {
            mBottomControlLayout.setVisibility(View.GONE);
        }
        mTopControlLayout = (RelativeLayout) bindView(mPlayerControllerRootView, R.id.rl_top_control);
        if (!needTopControlLayout) {
            mTopControlLayout.setVisibility(View.GONE);
        }
        mMiddleControllerLayout = (RelativeLayout) bindView(mPlayerControllerRootView, R.id.rl_center_control);
        mBufferingLoadingLayout= (RelativeLayout) bindView(mPlayerControllerRootView,R.id.buffering_loading_layout);
        mBufferSpeedView = (TextView) bindView(mPlayerControllerRootView, R.id.tv_message);
        // Download speed text is shown only when SDKConfig enables it; INVISIBLE keeps its space
        // in the layout.
        mBufferSpeedView.setVisibility(SDKConfig.Companion.getShowVideoDownloadSpeed() ? View.VISIBLE : View.INVISIBLE);
        mDoubleClickBtn= (ImageView) bindView(mPlayerControllerRootView, R.id.double_click_switch, this);

        mPlayingVideoTag = (ImageView) bindView(mPlayerControllerRootView, R.id.iv_video_tag);
        // Applies the badge for the current baseBeans and tipCode; repeated on every rebuild so
        // rotation keeps the badge.
        MGSVPlayerViewTools.setTag(mAppContext,baseBeans,mPlayingVideoTag,tipCode,false);
        previewShowLayout = bindView(mPlayerControllerRootView, R.id.preview_show_layout);
        previewImageTime = (TextView) bindView(mPlayerControllerRootView, R.id.preview_image_time);
        previewSeekTime = (TextView) bindView(mPlayerControllerRootView, R.id.preview_seek_time);
        mFullScreenButton = (ImageView) bindView(mPlayerControllerRootView, R.id.iv_full_screen, this);

        try {
            PackageManager pm = getContext().getPackageManager();
            pm.getApplicationInfo(getContext().getPackageName(),PackageManager.GET_META_DATA);
            String val = ManifestUtils.Companion.getChannelID(getContext());
            if(!TextUtils.isEmpty(val)){
                TextUtils.equals(val,"101700010000069");
            }
        }catch (PackageManager.NameNotFoundException e){
            MGSVLogUtil.e("MGSVLogUtil",e.getLocalizedMessage());
        }

        /**************锁屏右下方进度条Start***************/
        mLockSeekBar = (ProgressBar) bindView(mPlayerControllerRootView, R.id.sb_lock_seekbar);
        mLockButton = (ImageView) bindView(mPlayerControllerRootView, R.id.iv_lock, this);
        mLockProgressLayout = (RelativeLayout) bindView(mPlayerControllerRootView, R.id.rl_lock_bottom_control);
        /**************锁屏右下方进度条End***************/

        mRightPopWindowLayout = (RelativeLayout) bindView(mPlayerControllerRootView, R.id.video_item_list);
        mEpisodePopView = (MGSVEpisodePopView) bindView(mRightPopWindowLayout, R.id.rl_episode_pop_view);
        mVideoRatePopView = (MGSVRatePopView) bindView(mRightPopWindowLayout, R.id.rl_rate_pop_view);
        mVideoMagnificationPopView = (MGSVMagnificationPopView) bindView(mRightPopWindowLayout, R.id.rl_magnification_pop_view);
        mChannelPopView = (MGSVChannelsPopView) bindView(mRightPopWindowLayout, R.id.rl_channel_pop_view);
        mMorePopView = (MGSVMorePopView) bindView(mRightPopWindowLayout, R.id.rl_more_pop_view);
        promptView = (PreparePlayPromptView) bindView(mPlayerControllerRootView, R.id.prompt);
        if (promptView!=null){
            promptView.setVisibility(View.GONE);
        }
        mTitleText = (TextView) bindView(mPlayerControllerRootView, R.id.tv_title);
        mChannelText = (TextView) bindView(mPlayerControllerRootView, R.id.iv_channel, this);
        bindView(mPlayerControllerRootView, R.id.iv_tv, this);
        bindView(mPlayerControllerRootView, R.id.iv_share,this);
        mRateText = (TextView) bindView(mPlayerControllerRootView, R.id.tv_rate, this);
        mMagnificationText = (TextView) bindView(mPlayerControllerRootView, R.id.tv_magnification, this);

        mMoreText = (ImageView) bindView(mPlayerControllerRootView, R.id.iv_more, this);
        mListButton = (TextView) bindView(mPlayerControllerRootView, R.id.tv_list, this);
        mNextButton = (ImageView) bindView(mPlayerControllerRootView, R.id.iv_next, this);



        // The record button is bound only when mIsJiangSu is true, and every branch that uses
        // mRecordVideo checks the same flag.
        if (mIsJiangSu) {
            mRecordVideo = (ImageView) bindView(mPlayerControllerRootView, R.id.iv_record_video, this);
        }

        mSnapShotLayout = (RelativeLayout)bindView(mPlayerControllerRootView, R.id.snap_shot_layout);
        mSnapImage = (ImageView)bindView(R.id.snap_image, this);
        bindView(R.id.snap_cancel_image, this);
        bindView(mPlayerControllerRootView, R.id.snap_save_image, this);

        // A max of 1000 makes progress a per-mille of the duration: setProgress writes 1000 ×
        // position / duration and onProgressChanged turns it back into milliseconds.
        if (nonNullJudging(mSeekBar)) {
            mSeekBar.setMax(1000);
            mSeekBar.setOnSeekBarChangeListener(this);
        }

        if (isPortrait()) {
            if (nonNullJudging(verticalSeekBar)) {
                verticalSeekBar.setMax(1000);
                verticalSeekBar.setOnSeekBarChangeListener(this);
            }
        }

        if (nonNullJudging(mLockSeekBar)) {
            mLockSeekBar.setMax(1000);
        }

        // Binds the more panel to the player and hides the full-screen button for small videos
        // that do not need full screen.
        if (nonNullJudging(mMorePopView)) {
            if (null != mIxveVik) {
                mMorePopView.bindIxveVik(mIxveVik, this, isSmallVideo);
                if (isSmallVideo && !isNeedFullScreen && mFullScreenButton != null) {
                    mFullScreenButton.setVisibility(View.INVISIBLE);
                    mFullScreenButton.setClickable(false);
                }
            }
        }
        // Landscape panels are refreshed after binding so rebuilt views get the stored lists
        // again.
        updateLandScreenData();
    }

    /**
     * 横屏时刷新选集、清晰度、频道与倍速弹框数据
     */
    private void updateLandScreenData() {
        // Runs only in landscape. It hides the list, next and rate buttons when their lists are
        // empty, and otherwise posts rebuilds through mUiHandler. Before the view is first
        // attached that handler is null, so nothing is posted.
        if (!isPortrait()) {
            if (mEpisodeList != null && !mEpisodeList.isEmpty()) {
                if (mUiHandler != null) {
                    mUiHandler.sendEmptyMessage(EPISODE_POP_VIEW_UPDATE);
                }
            } else {
                setViewVisibility(mListButton, false);
                setViewVisibility(mNextButton, false);
            }
            if (mRateList != null && !mRateList.isEmpty()) {
                if (mUiHandler != null) {
                    mUiHandler.sendEmptyMessage(RATE_POP_VIEW_UPDATE);
                }
            } else {
                setViewVisibility(mRateText, false);
            }
            if (mUiHandler != null) {
                mUiHandler.sendEmptyMessage(CHANNEL_POP_VIEW_UPDATE);
                mUiHandler.sendEmptyMessage(MAGNIFICATION_POP_VIEW_UPDATE);
            }
        }
    }

    /**
     * Stored for initChannelListView, which passes it to the channel panel; -1 by default.
     */
    public void setStationPosition(int stationPosition) {
        this.stationPosition = stationPosition;
    }

    /**
     * 切换播放器
     */
    public void switchPlayer(MGSVBaseIxveVik ixveVik) {
        // Replaces the player used by all controls; only the more panel is rebound here, and other
        // views read mIxveVik on their next use.
        this.mIxveVik = ixveVik;
        if (nonNullJudging(mMorePopView)) {
            if (null != mIxveVik) {
                mMorePopView.bindIxveVik(mIxveVik, this, isSmallVideo);
            }
        }
    }

    /**
     * Sets the lock flag directly, without the icon or layer changes the lock button click makes.
     */
    public void setIsScreenLocked(boolean isLocked) {
        mIsLocked = isLocked;
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * For live content (duration 0) returns the programme offset plus the player's position.
     * Example: mStartPosition 600000 and player position 5000 give 605000. A negative duration or
     * a missing player gives 0.
     */
    public int getCurrentPosition() {
        if (mIxveVik != null) {
            if (mIxveVik.getDuration() == 0) {
                return mStartPosition + mIxveVik.getCurrentPosition();
            }
            if(mIxveVik.getDuration() > 0) {
                return mIxveVik.getCurrentPosition();
            }
        }
        return 0;
    }

    /**
     * Live content (duration 0) reports mLiveDuration; a negative duration or missing player
     * reports 0.
     */
    public int getVideoDuration() {
        if (mIxveVik != null && mIxveVik.getDuration() > -1){
            if(mIxveVik.getDuration() == 0){
                return mLiveDuration;
            }
            return mIxveVik.getDuration();
        }
        return 0;
    }

    /**
     * Returns the system music stream level, or 0 while detached.
     */
    public int getStreamVolume() {
        if (mAudioManager != null) {
            return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    /**
     * updateAllViewsState toggles the layers by mShowing, so while showing it hides them; mShowing
     * is then forced false. IllegalArgumentException from the toggle is logged and the flag still
     * changes.
     */
    public void hide() {
        if (mShowing) {
            try {
                updateAllViewsState();
            } catch (IllegalArgumentException ex) {
                MGSVLogUtil.w("MediaController", "already removed");
            }
            mShowing = false;
        }
    }
    /**
     * Acts only on a visible view with an animation: the view is set GONE and then the exit
     * animation starts on it.
     */
    private void hideWithAni(View view, Animation anim) {
        if (view != null && anim != null && view.getVisibility() == View.VISIBLE) {
            setViewVisibility(view, false);
            view.clearAnimation();
            view.startAnimation(anim);
        }
    }
    /**
     * Mirror of hideWithAni: acts only on a view that is not visible, makes it VISIBLE and plays
     * the entry animation.
     */
    private void showWithAni(View view, Animation anim) {
        if (view != null && anim != null && view.getVisibility() != View.VISIBLE) {
            setViewVisibility(view, true);
            view.clearAnimation();
            view.startAnimation(anim);
        }
    }
    /**
     * Shows the controls with the default timeout. It returns when there is no control bar and the
     * player state is 4, when the screenshot preview is up, during ads, and for player states
     * other than 3, 4, 2 or 7.
     */
    public void show() {
        if (!needControlBar&&mIxveVik.getPlayerState() == 4)
            return;
        if (nonNullJudging(mSnapShotLayout)
                &&mSnapShotLayout.getVisibility() == View.VISIBLE){
            return;
        }
        if (mIxveVik != null && !mIxveVik.isAdActive()) {
            int currentState = mIxveVik.getPlayerState();
            MGSVLogUtil.i("VIDEO_PLAYING","show currentState=="+currentState);
            if (currentState == 3
                || currentState == 4
                || currentState == 2
                || currentState == 7
                    ) {
                show(sDefaultTimeout);
            }
        }
    }

    /**
     * Toggles through updateAllViewsState, sets mShowing true and schedules the auto-hide. Because
     * the toggle hides when mShowing is already true, callers use it only while the controls are
     * hidden. A timeout of 0 schedules no new FADE_OUT and keeps any one already queued.
     */
    public void show(int timeout) {
        if (mSeekBarHandler == null) {
            return;
        }

        if (mIxveVik != null && mIxveVik.isAdActive()) {
            return;
        }

        updateAllViewsState();
        mShowing = true;
        MGSVLogUtil.i("VIDEO_PLAYING","show ");
        Message msg = mSeekBarHandler.obtainMessage(FADE_OUT);
        if (timeout != 0) {
            mSeekBarHandler.removeMessages(FADE_OUT);
            mSeekBarHandler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Toggles the overlay according to mShowing and the lock. Unlocked, it slides the top, bottom
     * and middle layers in or out. Locked, it toggles only the lock progress and middle layers and
     * keeps the top and bottom bars hidden. Every call closes the right-hand panels, and
     * VERTICAL_VIDEO style then overrides the top bar and bottom layouts.
     */
    public void updateAllViewsState() {
        if (!isPortrait()) {
            setVideoTitle(mCurVideoTitle);
        }
        updatePlayButton();

        if (!mIsLocked) {
            if(!isShowing()){
                // VERTICAL_VIDEO style never brings the top bar back through this path.
                if(needTopControlLayout&&!"VERTICAL_VIDEO".equals(compStyle)){
                    showWithAni(mTopControlLayout, animationTopIn);
                }
                if(needControlBar) {
                    showWithAni(mBottomControlLayout,animationBottomIn);
                    showWithAni(mMiddleControllerLayout,animationBottomIn);
                }
                // Only BIG_PLAY_IMG-11 style shows the pause layout with the controls; hiding
                // always removes it.
                if("BIG_PLAY_IMG-11".equals(compStyle)){
                    setViewVisibility(mPauseLayout,true);
                }
                mShowing = true;
            }
            else {
                if(needTopControlLayout) {
                    hideWithAni(mTopControlLayout, animationTopOut);
                }
                if(needControlBar) {
                    hideWithAni(mBottomControlLayout, animationBottomOut);
                    hideWithAni(mMiddleControllerLayout, animationBottomOut);
                }
                setViewVisibility(mPauseLayout,false);
                mShowing = false;
            }
            // While unlocked the lock progress area stays hidden, whichever way the toggle went.
            hideWithAni(mLockProgressLayout, animationBottomOut);
            if (mIsJiangSu) {
                if (nonNullJudging(mRecordVideo) && mIxveVik != null) {
                    boolean bResult = mIxveVik.getRecordState();
                    if (!bResult) {
                        setImageResource(mRecordVideo, R.drawable.video_start_record);
                    } else {
                        setImageResource(mRecordVideo, R.drawable.video_stop_record);
                    }
                }
            }
        } else {
            setImageResource(mLockButton, R.drawable.player_lock_ic);
            if(!isShowing()){
                showWithAni(mLockProgressLayout, animationBottomIn);
                showWithAni(mMiddleControllerLayout,animationBottomIn);
                if (mIsJiangSu)
                {
                    hideWithAni(mRecordVideo, animationBottomIn);
                }
                mShowing = true;
            }
            else {
                hideWithAni(mLockProgressLayout, animationBottomOut);
                hideWithAni(mMiddleControllerLayout,animationBottomOut);
                if (mIsJiangSu) {
                    hideWithAni(mRecordVideo, animationRightOut);
                }
                mShowing = false;
            }

            if(needTopControlLayout) {
                hideWithAni(mTopControlLayout, animationTopOut);
            }
            if(needControlBar) {
                hideWithAni(mBottomControlLayout, animationBottomOut);
            }
        }

        // Side panels close on every toggle so a tap or timeout never leaves one open over hidden
        // controls.
        hideWithAni(mRightPopWindowLayout, animationRightOut);
        setViewVisibility(mVideoRatePopView, false);
        setViewVisibility(mEpisodePopView, false);

        // VERTICAL_VIDEO style hides the top bar and, when unlocked, uses the alternate bottom bar
        // in portrait and the normal bottom bar plus middle layer in landscape.
        if ("VERTICAL_VIDEO".equals(compStyle)) {
            hideWithAni(mTopControlLayout, animationTopOut);
            if (!mIsLocked) {
              if (isPortrait()) {
                  setBottomControlLayout2Visible(true);
                  hideWithAni(mMiddleControllerLayout, animationBottomIn);
              } else {
                  showWithAni(mMiddleControllerLayout, animationBottomIn);
                  setBottomControlLayout2Visible(false);
              }
            }
            if (nonNullJudging(mMagnificationText)) {
                mMagnificationText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Makes exactly one of the two bottom bars visible; mBottomControlLayout is read without a
     * null check, and the second bar is changed only if the layout has one.
     */
    public void setBottomControlLayout2Visible(boolean isVisible) {
        if (isVisible) {
            mBottomControlLayout.setVisibility(View.GONE);
            if (mBottomControlLayout2 != null) {
              mBottomControlLayout2.setVisibility(View.VISIBLE);
            }
        } else {
            mBottomControlLayout.setVisibility(View.VISIBLE);
            if (mBottomControlLayout2 != null) {
               mBottomControlLayout2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 重置消失控制条
     */
    public void resetHideControl() {
        // Restarts the five-second auto-hide countdown; does nothing while detached because the
        // handler is then null.
        Handler msg = mSeekBarHandler;
        if (msg != null) {
            msg.removeMessages(FADE_OUT);
            msg.sendMessageDelayed(msg.obtainMessage(FADE_OUT), sDefaultTimeout);
        }
    }

    /**
     * 立即隐藏控制条并重置进度显示
     */
    public void resetController() {
        // Queues FADE_OUT with no delay, so the hide happens on the next handler pass rather than
        // inside this call, and zeroes the time texts and seek bars at once.
        if (mSeekBarHandler != null) {
            Message msg = mSeekBarHandler.obtainMessage(FADE_OUT);
            mSeekBarHandler.removeMessages(FADE_OUT);
            mSeekBarHandler.sendMessageDelayed(msg, 0);
            if (nonNullJudging(mCurrentTimeText)) {
                mCurrentTimeText.setText(MGSVViewDisplayUtil.stringForTime(0));
            }
            if (nonNullJudging(mSeekBar)) {
                mSeekBar.setProgress(0);
            }
            if (isPortrait() && nonNullJudging(verticalSeekBar)) {
                verticalSeekBar.setProgress(0);
            }
            if (nonNullJudging(mDurationTimeText)) {
                mDurationTimeText.setText(MGSVViewDisplayUtil.stringForTime(0));
            }
        }
    }

    /**
     * Holds the controller weakly so queued messages do not keep a removed view alive; messages
     * that arrive after the view is collected are dropped.
     */
    private static class SeekBarHandler extends Handler {
        private final WeakReference<MGSVVideoControllerView> mControllerView;

        private SeekBarHandler(MGSVVideoControllerView controllerView) {
            mControllerView = new WeakReference<>(controllerView);
        }

        @Override
        public void handleMessage(Message msg) {
            MGSVVideoControllerView cv = mControllerView.get();
            if (cv == null) {
                return;
            }

            switch (msg.what) {
                case FADE_OUT://隐藏
                    cv.hide();
                    cv.mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_BOTTOM_UI_HIDE, null);
                    break;

                case SHOW_PROGRESS:
                    cv.setProgress();
                    // The ticker reposts itself; the chain stops only when SHOW_PROGRESS messages
                    // are removed, as onXMove and onDetachedFromWindow do.
                    msg = obtainMessage(SHOW_PROGRESS);
                    sendMessageDelayed(msg, 1000);
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Runs panel rebuilds and toasts on the main thread; saveBmp2Gallery posts here from its
     * worker thread so the toast is shown on the UI thread.
     */
    private static class UIUpdateHandler extends Handler {
        private final WeakReference<MGSVVideoControllerView> mControllerView;
        private UIUpdateHandler(MGSVVideoControllerView controllerView) {
            mControllerView = new WeakReference<>(controllerView);
        }

        @Override
        public void handleMessage(Message msg) {
            MGSVVideoControllerView cv = mControllerView.get();
            if (cv == null) {
                return;
            }

            if (msg.what == cv.RATE_POP_VIEW_UPDATE) {
                cv.initRateView();
            } else if (msg.what == cv.MAGNIFICATION_POP_VIEW_UPDATE) {
                cv.initMagnificationPopView();
            } else  if (msg.what == cv.EPISODE_POP_VIEW_UPDATE) {
                cv.initEpisodeListView();
            } else if (msg.what == cv.CHANNEL_POP_VIEW_UPDATE) {
                cv.initChannelListView();
            }else if (msg.what == cv.SCREEN_SNAP_SHOT_SUCCESS) {
                MGSVViewDisplayUtil.ToastTips(cv.mBaseContext, cv.mBaseContext.getResources().getString(R.string.snap_shot_save_success_tips), false, false);
            } else if (msg.what == cv.SCREEN_SNAP_SHOT_FAILED) {
                MGSVViewDisplayUtil.ToastTips(cv.mBaseContext, cv.mBaseContext.getResources().getString(R.string.screen_snap_shop_failed), false, false);
            } else if (cv.VIDEO_DRATION_CHANGE == msg.what) {
                // Sent one second after the channel panel is built, so the channel button follows
                // the player duration known by then.
                cv.showChannel();
            }
        }
    }

    /**
     * Hides the central play button outright, whatever the player state.
     */
    public void initButton() {
        setViewVisibility(mDoubleClickBtn, false);
    }

    /**
     * 播放暂停按钮View
     */
    public void updatePlayDoubleClickButton() {
        // State 3 hides the central button with a pause icon, state 4 shows it with a play icon,
        // state 0 hides it; other states leave it as it was.
        if (mIxveVik == null && mDoubleClickBtn == null) {
            return;
        }
        MGSVLogUtil.i("VIDEO_PLAYING","mIxveVik.getPlayerState()==");
        if (mIxveVik.getPlayerState() == 3) {
            mDoubleClickBtn.setImageResource(R.drawable.icon_pause_new);
            setViewVisibility(mDoubleClickBtn, false);

        } else if (mIxveVik.getPlayerState() == 4) {
            mDoubleClickBtn.setImageResource(R.drawable.icon_play_new);
            setViewVisibility(mDoubleClickBtn, true);
        } else if (mIxveVik.getPlayerState() == 0) {
            mDoubleClickBtn.setImageResource(R.drawable.icon_pause_new);
            setViewVisibility(mDoubleClickBtn, false);
        }
    }
    /**
     * 播放暂停按钮View
     */
    public void updatePlayButton() {
        // Brings the play button, pause image and central button in line with the player state: 3
        // shows pause icons, 4 shows play icons and the central button, 0 shows pause icons with
        // the central button hidden. Other states change nothing.
        if (mIxveVik == null && mPlayButton == null && pause == null && mDoubleClickBtn == null) {
            return;
        }
        MGSVLogUtil.i("VIDEO_PLAYING","mIxveVik.getPlayerState()==");
        if (mIxveVik.getPlayerState() == 3) {
            setViewVisibility(mDoubleClickBtn,false);
            setImageResource(mPlayButton, R.drawable.player_pause_ic);
            pause.setImageResource(R.drawable.icon_pause_new);
            pause.setVisibility(View.VISIBLE);
            mDoubleClickBtn.setImageResource(R.drawable.icon_pause_new);
        } else if (mIxveVik.getPlayerState() == 4) {
            setImageResource(mPlayButton, R.drawable.player_play_ic);
            pause.setImageResource(R.drawable.icon_play_new);
            pause.setVisibility(View.GONE);
            mDoubleClickBtn.setImageResource(R.drawable.icon_play_new);
            setViewVisibility(mDoubleClickBtn, true);
        } else if (mIxveVik.getPlayerState() == 0) {
            setViewVisibility(mDoubleClickBtn,false);
            setImageResource(mPlayButton, R.drawable.player_pause_ic);
            pause.setImageResource(R.drawable.icon_pause_new);
            mDoubleClickBtn.setImageResource(R.drawable.icon_pause_new);
        }
    }

    /**
     * Stores the given IStartApp in startApp.
     */
    public void setActivity(IStartApp activity) {
        startApp = activity;
    }

    private IStartApp startApp;

    /**
     * Losing audio focus pauses playback through onAudioFocusLoss; regaining it does nothing, so
     * playback stays paused until the user resumes.
     */
    private MGSVAudioManager.OnMGSVAudioFocusChangeListener onMGSVAudioFocusChangeListener = new MGSVAudioManager.OnMGSVAudioFocusChangeListener() {
        @Override
        public void onAudioFocusLoss() {
            MGSVVideoControllerView.this.onAudioFocusLoss();
        }

        @Override
        public void onAudioFocusGain() {
        }
    };

    /**
     * Pauses only when the player state is 3, releases the audio manager and reports
     * MGSV_VIDEO_PAUSE; isUserClickedPause is left unchanged so callers can tell this pause from a
     * user pause.
     */
    public void onAudioFocusLoss() {
        if (mIxveVik != null ) {
            if (mIxveVik.getPlayerState() == 3) {
                mIxveVik.videoPause();
                MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
                if (mVideoAndControllerCallback != null) {
                    mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_VIDEO_PAUSE, null);
                }
                updatePlayButton();
            } else {
                return;
            }
        }
    }
    /**
     * Dispatches clicks by view id and does nothing when no player is set. The play button and
     * pause image are checked in separate if statements before the else-if chain for the other
     * controls.
     */
    @Override
    public void onClick(View v) {
        if (null == mIxveVik) {
            return;
        }
        int i = v.getId();
        if (i == R.id.iv_play) {
            if (mIxveVik.getPlayerState() == 3) {
                mIxveVik.videoPause();
                MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
                isUserClickedPause = true;
                mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_VIDEO_PAUSE, null);
                updatePlayButton();
                // Set after updatePlayButton, so this icon replaces whatever that call chose for
                // the play button.
                mPlayButton.setImageResource(R.drawable.icon_play_new);
            } else {
                if (mIxveVik.getPlayerState() == 4) {
                    mIxveVik.videoStart();
                    MGSVAudioManager.getInstance().requestTheAudioFocus(mBaseContext,onMGSVAudioFocusChangeListener);
                    isUserClickedPause = false;
                    mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_VIDEO_PLAY, null);
                    updatePlayButton();
                    mPlayButton.setImageResource(R.drawable.icon_pause_new);
                }
            }
        }
        if (v.getId() == R.id.pause) {
            if (mIxveVik.getPlayerState() == 3) {
                mIxveVik.videoPause();
                MGSVAudioManager.getInstance().releaseAudioManagerAndListener();
                isUserClickedPause = true;
                // Pausing through the pause image keeps the pause layout on screen, and resuming
                // removes it.
                setViewVisibility(mPauseLayout, true);
                pause.setImageResource(R.drawable.icon_play_new);
                pause.setVisibility(View.GONE);
                mDoubleClickBtn.setImageResource(R.drawable.icon_play_new);
                updatePlayButton();
            } else {
                if (mIxveVik.getPlayerState() == 4) {
                    mIxveVik.videoStart();
                    MGSVAudioManager.getInstance().requestTheAudioFocus(mBaseContext,onMGSVAudioFocusChangeListener);
                    isUserClickedPause = false;
                    setViewVisibility(mPauseLayout, false);
                    pause.setImageResource(R.drawable.icon_pause_new);
                    pause.setVisibility(View.VISIBLE);
                    mDoubleClickBtn.setImageResource(R.drawable.icon_pause_new);
                    updatePlayButton();
                }
            }
        }
        // Back, next and full-screen only report their event and restart the auto-hide timer; the
        // receiver does the work.
        if (v.getId() == R.id.iv_back) {
            mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_BACK, null);
            resetHideControl();
        } else if (v.getId() == R.id.iv_next) {
            mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MSGV_EPISODE_ITEM_NEXT_CLICK, null);
            resetHideControl();
        } else if (v.getId() == R.id.iv_full_screen) {
            mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_FULLSCREEN, null);
            resetHideControl();
        } else if (v.getId() == R.id.iv_lock) {
            if (nonNullJudging(mLockButton)) {
                // The selected state is set from the old flag before it flips, so it matches the
                // new lock state.
                mLockButton.setSelected(!mIsLocked);
            }
            mIsLocked = !mIsLocked;

            // Unlocking brings the bottom bar back, and the top bar unless VERTICAL_VIDEO; locking
            // hides both bars.
            if (!mIsLocked) {
                showWithAni(mBottomControlLayout, animationBottomIn);
                hideWithAni(mLockProgressLayout, animationBottomOut);
                if (!"VERTICAL_VIDEO".equals(compStyle)) {
                    showWithAni(mTopControlLayout, animationTopIn);
                }
                if (mIsJiangSu) {
                    showWithAni(mRecordVideo, animationRightIn);
                }
            } else {
                hideWithAni(mTopControlLayout, animationTopOut);
                hideWithAni(mBottomControlLayout, animationBottomOut);
                if (mIsJiangSu) {
                    hideWithAni(mRecordVideo, animationRightOut);
                }
            }

            if (mIsLocked) {
                mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_SCREEN_LOCKED, null);
                setImageResource(mLockButton, R.drawable.player_lock_ic);
            } else {
                mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_SCREEN_UNLOCKED, null);
                setImageResource(mLockButton, R.drawable.player_unlock_ic);
            }
            // Runs after both branches, so the top and middle layers end hidden whichever way the
            // lock went.
            hideWithAni(mTopControlLayout, animationTopOut);
            hideWithAni(mMiddleControllerLayout,animationTopOut);
            resetHideControl();
        } else if (v.getId() == R.id.tv_rate) {
            mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_SHOW_BITRATE, null);
            setViewVisibility(mVideoRatePopView, true);
            showWithAni(mRightPopWindowLayout, animationRightIn);

            hideWithAni(mTopControlLayout, animationTopOut);
            hideWithAni(mBottomControlLayout, animationBottomOut);
            hideWithAni(mMiddleControllerLayout,animationBottomOut);

            hideWithAni(mMorePopView, animationRightOut);
            hideWithAni(mEpisodePopView, animationRightOut);
            hideWithAni(mChannelPopView, animationRightOut);
            hideWithAni(mVideoMagnificationPopView, animationTopOut);
            resetHideControl();
        }
        else if (v.getId() == R.id.tv_magnification) {
            // Opens the speed panel the same way as the rate panel; the event reported is
            // MGSV_SHOW_BITRATE.
            mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_SHOW_BITRATE, null);
            setViewVisibility(mVideoMagnificationPopView, true);
            showWithAni(mRightPopWindowLayout, animationRightIn);

            hideWithAni(mTopControlLayout, animationTopOut);
            hideWithAni(mBottomControlLayout, animationBottomOut);
            hideWithAni(mMiddleControllerLayout,animationBottomOut);

            hideWithAni(mMorePopView, animationRightOut);
            hideWithAni(mEpisodePopView, animationRightOut);
            hideWithAni(mChannelPopView, animationRightOut);
            resetHideControl();
        } else if (v.getId() == R.id.tv_list) {
            setViewVisibility(mEpisodePopView, true);
            showWithAni(mRightPopWindowLayout, animationRightIn);

            hideWithAni(mTopControlLayout, animationTopOut);
            hideWithAni(mBottomControlLayout, animationBottomOut);
            hideWithAni(mMiddleControllerLayout,animationBottomOut);

            hideWithAni(mMorePopView, animationRightOut);
            hideWithAni(mVideoRatePopView, animationRightOut);
            hideWithAni(mChannelPopView, animationRightOut);
            hideWithAni(mVideoMagnificationPopView, animationTopOut);
            resetHideControl();
        } else if (v.getId() == R.id.iv_more) {
            setViewVisibility(mMorePopView, true);
            showWithAni(mRightPopWindowLayout, animationRightIn);

            hideWithAni(mTopControlLayout, animationTopOut);
            hideWithAni(mBottomControlLayout, animationBottomOut);
            hideWithAni(mMiddleControllerLayout,animationBottomOut);

            hideWithAni(mEpisodePopView, animationRightOut);
            hideWithAni(mVideoRatePopView, animationRightOut);
            hideWithAni(mChannelPopView, animationRightOut);
            hideWithAni(mVideoMagnificationPopView, animationTopOut);

            mSeekBarHandler.removeMessages(FADE_OUT);
            if (nonNullJudging(mMorePopView)) {
                mMorePopView.setSeekBar(isSmallVideo);
            }

        } else if (v.getId() == R.id.iv_channel){
            setViewVisibility(mChannelPopView, true);
            showWithAni(mRightPopWindowLayout, animationRightIn);
            hideWithAni(mTopControlLayout, animationTopOut);
            hideWithAni(mBottomControlLayout, animationBottomOut);
            hideWithAni(mMiddleControllerLayout,animationBottomOut);

            hideWithAni(mEpisodePopView, animationRightOut);
            hideWithAni(mVideoRatePopView, animationRightOut);
            hideWithAni(mMorePopView, animationRightOut);
            hideWithAni(mVideoMagnificationPopView, animationTopOut);

            mSeekBarHandler.removeMessages(FADE_OUT);
        } else if (v.getId() == R.id.iv_tv) {
            MGSVViewDisplayUtil.ToastTips(mAppContext, "TV 预研中，敬请期待......", false, true);
        } else if (v.getId() == R.id.iv_share) {
            MGSVViewDisplayUtil.ToastTips(mAppContext, "Share 预研中，敬请期待......", false, true);
        } else if (v.getId() == R.id.double_click_switch) {
            if (mIsLocked) {
                return;
            }

            if (mIxveVik != null) {
                if (mIxveVik.getPlayerState() == 4 || mIxveVik.getPlayerState() == 2) {
                    mIxveVik.videoStart();
                    MGSVAudioManager.getInstance().requestTheAudioFocus(mBaseContext,onMGSVAudioFocusChangeListener);
                    if (mVideoAndControllerCallback != null) {
                        mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_VIDEO_PLAY, null);
                    }
                }
                updatePlayButton();
            }
            resetHideControl();
        }else if (v.getId() == R.id.iv_snapshot) {
            // A capture starts only when the preview is GONE; the controls are then hidden and
            // MGSV_BOTTOM_UI_HIDE reported.
            if (nonNullJudging(mSnapShotLayout) && mSnapShotLayout.getVisibility() == View.GONE) {
                if (mIxveVik != null && null != mVideoAndControllerCallback) {
                    mSnapBitmap = mIxveVik.getScreenSnapShot();
                    mSnapImage.setImageBitmap(mSnapBitmap);
                    setViewVisibility(mSnapShotLayout, true);
                    hide();
                    mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_BOTTOM_UI_HIDE, null);
                }
            }
            resetHideControl();
        } else if (v.getId() == R.id.snap_cancel_image) {
            setViewVisibility(mSnapShotLayout, false);
        } else if (v.getId() == R.id.snap_save_image) {
            // The PNG is written on a new thread to keep file I/O off the UI thread; the preview
            // closes at once, before the save ends.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mSnapBitmap != null) {
                        saveBmp2Gallery(mSnapBitmap);
                    }
                }
            }).start();

            setViewVisibility(mSnapShotLayout, false);
        } else if (v.getId() == R.id.iv_record_video) {
            // Starting builds a timestamped file name and keeps it in recordName; stopping reuses
            // that name to register the finished file with the media store.
            if (mIxveVik.getRecordState() ==  false) {

                MGSVViewDisplayUtil.ToastTips(mAppContext, mAppContext.getResources().getString(R.string.video_record_start), false, true);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                String curDate = sdf.format(new Date());
                recordName = "/mgsv_scree_pic_" + curDate + ".mp4";

                mIxveVik.startRecording(GALLERY_PATH + recordName);
                setImageResource(mRecordVideo, R.drawable.video_stop_record);
            } else {
                mIxveVik.stopRecording();
                setImageResource(mRecordVideo, R.drawable.video_start_record);
                saveRecordVideo2Gallery(GALLERY_PATH + recordName);
            }
            resetHideControl();
        }
    }

    /**
     * The volume dialog becomes INVISIBLE, keeping its place in the container.
     */
    public void dismissVolumeDialog() {
        if (mVolumeDialog != null && mVolumeDialog.isShown()) {
            mVolumeDialog.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The brightness dialog becomes GONE.
     */
    public void dismissBrightnessDialog() {
        if (mBrightnessDialog != null && mBrightnessDialog.isShown()) {
            mBrightnessDialog.setVisibility(GONE);
        }
    }

    /**
     * mShowing is inverted before the rebuild because initControllerView ends in the
     * updateAllViewsState toggle. Shown controls therefore come back shown on the new layout, and
     * hidden ones stay hidden. The callback hears the inverse of the old state.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
            if (isShowing()) {
                mShowing = false;
                mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_BOTTOM_UI_SHOW, null);
            } else {
                mShowing = true;
                mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_BOTTOM_UI_HIDE, null);
            }

        dismissBrightnessDialog();
        dismissVolumeDialog();
        this.initControllerView();
        // The rebuild creates a fresh badge view, so its visibility is applied again: limited-time
        // hides it, VIP or ticket shows it.
        if (mIsLimitedTimeTips) {
            setViewVisibility(mPlayingVideoTag,false);
        } else if (isVideoVIP() || isVideoTICKET()) {
            setViewVisibility(mPlayingVideoTag,true);
        } else {
            setViewVisibility(mPlayingVideoTag,false);
        }

    }

    /**
     * Set after the mute toast so it appears once per mute; cleared when the stream is heard above
     * 0.
     */
    private boolean mIsSystemVolumeMute = false;

    /**
     * Target of a horizontal drag; setProgress shows it once when it is positive and then resets
     * it to 0.
     */
    private int mMovingPosition = 0;

    /**
     * Drops all queued messages and the handlers so nothing calls into the view after removal;
     * progress, auto-hide and panel refreshes stop until it is attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSeekBarHandler != null) {
            mSeekBarHandler.removeCallbacksAndMessages(null);
            mSeekBarHandler = null;
        }
        if (mUiHandler != null) {
            mUiHandler.removeCallbacksAndMessages(null);
            mUiHandler = null;
        }
        if (mAudioManager != null) {
            mAudioManager = null;
        }

    }

    /**
     * Creates what onDetachedFromWindow released; the progress ticker and a five-second auto-hide
     * start only when a new SeekBarHandler is made.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        }

        if (mUiHandler == null) {
            mUiHandler = new UIUpdateHandler(this);
        }

        if (mSeekBarHandler == null) {
            mSeekBarHandler = new SeekBarHandler(this);
            mSeekBarHandler.sendEmptyMessage(SHOW_PROGRESS);
            Message message = mSeekBarHandler.obtainMessage(FADE_OUT);
            mSeekBarHandler.removeMessages(FADE_OUT);
            mSeekBarHandler.sendMessageDelayed(message, sDefaultTimeout);
        }
    }

    /**
     * Refreshes time texts and bars once per tick. A live programme that has run past its end
     * first triggers the next-programme jump, and mStartPosition becomes minus the player position
     * so the sum starts again at 0. Nothing else changes while dragging or when the position is 0
     * or less. Example: position 150000 of 600000 gives a bar value of 1000 × 150000 / 600000 =
     * 250.
     */
    private void setProgress() {
        if(needNotifyNextEpisode()&&nextLiveProgramInterface!=null){
            nextLiveProgramInterface.onNextLiveProgramJump();
            mStartPosition = -mIxveVik.getCurrentPosition();
        }

        if (mDragging) {
            return;
        }

        int position = getCurrentPosition();
        int duration = getVideoDuration();
        if (position <= 0) {
            return;
        }
        long pos = 0;
        if (duration > 0) {
            if (mMovingPosition > 0) {
                // A finished swipe target takes precedence once over the player position, covering
                // the time before the seek takes effect.
                pos = 1000L * mMovingPosition / duration;

                position = mMovingPosition;
                mMovingPosition = 0;
            } else {
                pos = 1000L * position / duration;
            }
        }

        // The position is reported on every tick, including live content where duration 0 leaves
        // the bars at 0.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put(MGSVViewClickEvents.MSGV_POSITION_CHANGED.name(), position);
        mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MSGV_POSITION_CHANGED, data);

        if (nonNullJudging(mDurationTimeText)) {
            if (duration >= 0) {
                mDurationTimeText.setText(MGSVViewDisplayUtil.stringForTime(duration));
            } else {
                mDurationTimeText.setText(MGSVViewDisplayUtil.stringForTime(0));
            }
        }
        if (nonNullJudging(mCurrentTimeText)) {
            // With a known duration the displayed time is capped at the duration; live content
            // shows the raw offset.
            if (duration > 0) {
                if(position <= duration) {
                    mCurrentTimeText.setText(MGSVViewDisplayUtil.stringForTime(position));
                } else if(position > duration) {
                    mCurrentTimeText.setText(MGSVViewDisplayUtil.stringForTime(duration));
                }
            } else {
                mCurrentTimeText.setText(MGSVViewDisplayUtil.stringForTime(position));
            }
        }
        if(mLockSeekBar != null) {
            mLockSeekBar.setProgress((int) pos);
        }
        if (mSeekBar != null) {
            mSeekBar.setProgress((int) pos);
        }

        if (isPortrait()) {
            if (verticalSeekBar != null) {
                verticalSeekBar.setProgress((int) pos);
            }
        }

    }


    /**
     * Converts a user drag back to milliseconds and stores it until the drag ends; changes made by
     * code are ignored. Example: duration 600000 and progress 250 give 600000 × 250 / 1000 =
     * 150000.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (getVideoDuration() <= 0) {
            return;
        }

        MGSVLogUtil.i("VIDEO_PLAYING","onProgressChanged progress="+progress +" mDragging=="+mDragging);
        if (!fromUser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }

        if (mIxveVik != null) {
            long duration = getVideoDuration();
            // The duration is a long, so the product does not overflow int for long videos.
            long newposition = (duration * progress * 1L) / 1000L;

            if (mDragging) {
                mSeekReqPos = newposition;
                if (mCurrentTimeText != null) {
                    mCurrentTimeText.setText(MGSVViewDisplayUtil.stringForTime(newposition));
                }
                if ("VERTICAL_VIDEO".equals(compStyle)){
                    setViewVisibility(previewShowLayout,true);
                    previewImageTime.setText(String.valueOf(MGSVViewDisplayUtil.stringForTime(newposition) + "/" + MGSVViewDisplayUtil.stringForTime(getVideoDuration())));
                }
            }
        }
    }

    /**
     * The drag flag and auto-hide cancel apply only when the duration is known; the listener is
     * told either way.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (getVideoDuration() > 0) {
            mSeekBarHandler.removeMessages(FADE_OUT);
            mDragging = true;
        }

        if (imgsvPlayerListener != null) {
            imgsvPlayerListener.onStartTrackingTouch();
        }
    }

    /**
     * Ends a seek-bar drag. The listener is told before the duration check. A missing network only
     * adds a toast and the seek still runs. Every branch seeks to the stored target, and VIP or
     * ticket content without auth success at six minutes or later first reports the target. Live
     * content seeks through playLiveSeek. The target is then set to -1.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        if (imgsvPlayerListener != null) {
            imgsvPlayerListener.onStopTrackingTouch();
        }

        if (getVideoDuration() <= 0) {
            return;
        }

        mDragging = false;
        if (!MGSVPlayerNetworkUtil.isNetworkConnected(getContext())) {
            SpannableStringBuilder contentInfo = new SpannableStringBuilder(mAppContext.getResources().getString(R.string.disconnect_net));
            MGSVViewDisplayUtil.ToastColorWord(mAppContext, contentInfo, false, false);
        }

        if (mSeekReqPos >= 0) {
            if (mIxveVik != null) {
                if(mIxveVik.getDuration() > 0) {
                    if("SUCCESS".equals(authResult)) {
                        mIxveVik.seekTo((int) mSeekReqPos);
                    }else if(mIsLimitedTimeTips) {
                        mIxveVik.seekTo((int) mSeekReqPos);
                    }else if(((isVideoVIP() && !(MGSVSharedPreferUtil.isVip(mAppContext))) || isVideoTICKET())
                        && mSeekReqPos >= WATCHING_TIME_SIX_MIN) {
                        Map<String, Object> data = new HashMap<String, Object>();
                        data.put(MGSVViewClickEvents.MSGV_POSITION_CHANGED.name(), (int)mSeekReqPos);
                        mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MSGV_POSITION_CHANGED, data);
                        mIxveVik.seekTo((int) mSeekReqPos);
                    } else{
                        mIxveVik.seekTo((int)mSeekReqPos);
                    }
                } else {
                    playLiveSeek((int)mSeekReqPos);
                }
                mSeekReqPos = -1;
            }

        }
        resetHideControl();
        setViewVisibility(previewShowLayout,false);
    }

    /**
     * Seeks live content to a time counted from mStartTime. Example: the programme began 3600000
     * ms ago and time is 3000000, so seekNum is 600000 behind live and mStartPosition becomes
     * 3000000. A time at or after now gives seekNum 0, and mStartPosition becomes the full elapsed
     * time.
     */
    public void playLiveSeek(int time){
        hideBufferingSpeedView();
        int seekNum = 0;
        int seekPosition = (int)(System.currentTimeMillis() - mStartTime);
        if(time < seekPosition){
            seekNum = seekPosition - time;
        }
        if(seekNum != 0){
            mStartPosition = seekPosition - seekNum;
        }else{
            mStartPosition = seekPosition;
        }

        if(mIxveVik != null){
            mIxveVik.playLiveSeek(seekNum);
        }
    }


    /**
     * Channel button; showChannel shows it only when the player duration is not positive.
     */
    private TextView mChannelText;

    /**
     * Always stores the rate, but the label and panel are updated only when both views exist and
     * the rate is non-null.
     */
    public void setCurrentRate(MGSVVideoRateBean currentRate) {
        this.mClickedRate = currentRate;
        if (nonNullJudging(mVideoRatePopView) && nonNullJudging(mRateText) && currentRate != null) {
            mRateText.setText(currentRate.getRateDesc());
            mVideoRatePopView.setCurrentRate(currentRate);
        }
    }

    /**
     * The speed panel refresh is posted even for a null list; a new list clears mClickedRate so
     * initRateView picks the current entry again. Nothing is stored while detached.
     */
    public void playUrlMediaFilesBeanUpdate(List<MGSVVideoRateBean> urlMediaFilesBeanList) {
        if (null != mUiHandler) {
            mUiHandler.sendEmptyMessage(MAGNIFICATION_POP_VIEW_UPDATE);
            if (urlMediaFilesBeanList == null) {
                return;
            }

            mClickedRate = null;
            mRateList = urlMediaFilesBeanList;
            mUiHandler.sendEmptyMessage(RATE_POP_VIEW_UPDATE);
        }
    }

    /**
     * The list is stored only while attached, so a list delivered before attachment is dropped.
     */
    public void contentInfoBeanUpdate(List<MGSVVideoEpisodeBean> contentInfoBeanList) {
        if (contentInfoBeanList == null) {
            return;
        }
        if (null != mUiHandler) {
            mEpisodeList = contentInfoBeanList;
            mUiHandler.sendEmptyMessage(EPISODE_POP_VIEW_UPDATE);
        }
    }

    /**
     * Rebuilds the rate panel. With no selection, a new bean copies the fields of the entry
     * flagged current; the loop does not stop early, so the last flagged entry wins, and with none
     * flagged the bean stays empty. A click on the same codeRate shows a repeat toast, otherwise
     * MGSV_CHANGE_VIDEO_BITRATE is reported and the rate button is disabled until the player
     * reports back.
     */
    private void initRateView() {
        if (mRateList == null) {
            return;
        }
        if (nonNullJudging(mRightPopWindowLayout)) {
            if (mClickedRate == null) {
                mClickedRate = new MGSVVideoRateBean();
                MGSVLogUtil.d("MGSVLogUtil","mClickedRate="+mClickedRate);
                for (int i=0; i< mRateList.size(); i++) {
                    if (mRateList.get(i).isVideoCurrentRate()) {
                        mClickedRate.setCodeRate(mRateList.get(i).getCodeRate());//按码流比较
                        mClickedRate.setMediaType(mRateList.get(i).getMediaType());
                        mClickedRate.setNeedAuth(mRateList.get(i).isNeedAuth());
                        mClickedRate.setUsageCode(mRateList.get(i).getUsageCode());
                        mClickedRate.setRateDesc(mRateList.get(i).getRateDesc());
                        mClickedRate.setVideoCurrentRate(mRateList.get(i).isVideoCurrentRate());
                        mClickedRate.setRateType(mRateList.get(i).getRateType());
                    }
                }
            }
            if (nonNullJudging(mRateText)) {
                mRateText.setText(mClickedRate.getRateDesc());
            }
            mVideoRatePopView.setData(mClickedRate, mRateList);
            mVideoRatePopView.setDataCallBackInterface(new IMGSVViewClickCallbackInterface<MGSVVideoRateBean, View>() {
                @Override
                public void onItemClick(MGSVVideoRateBean clickedBitStreamInfo, View view) {
                    if (clickedBitStreamInfo != null) {
                        if (mClickedRate != null && mClickedRate.getCodeRate() == clickedBitStreamInfo.getCodeRate()) {
                            MGSVViewDisplayUtil.ToastTips(mAppContext, mAppContext.getResources().getString(R.string.switch_rate_repeat) + " " + clickedBitStreamInfo.getRateDesc(), false);
                            return;
                        } else {
                            Map<String, Object> data1 = new HashMap<String, Object>();
                            data1.put(MGSVViewClickEvents.MGSV_CHANGE_VIDEO_BITRATE.name(), clickedBitStreamInfo);
                            mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_CHANGE_VIDEO_BITRATE, data1);

                            if (nonNullJudging(mRateText) && mRateText.isEnabled()) {
                                mRateText.setEnabled(false);
                            }
                        }

                        hideWithAni(mRightPopWindowLayout, animationRightOut);
                    }
                }
            });
            setViewVisibility(mVideoRatePopView, false);
            setViewVisibility(mRateText, true);
        }
    }
    /**
     * Fills the channel panel with station position, VomsID and programme id; when no ad is
     * active, the channel button visibility is set one second later through VIDEO_DRATION_CHANGE.
     */
    private void initChannelListView() {
        mChannelPopView.initPopView(mBaseContext, stationPosition, mVomsID, pId);
        mChannelPopView.setChannelDataCallBackInterface(new IMGSVViewClickCallbackInterface<MGSVTVDataBean.DataListItem, Object>() {
            @Override
            public void onItemClick(MGSVTVDataBean.DataListItem data, Object value) {
                Map<String, Object> data1 = new HashMap<String, Object>();
                data1.put("MGSVStationBean.StationContentBean", data);
                data1.put("MGSVStationBean.StationBean.Position", value);
                mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MSGV_STATION_CHANNEL_ITEM_CLICK, data1);

               hideWithAni(mRightPopWindowLayout, animationRightOut);
            }
        });

        setViewVisibility(mChannelPopView, false);
        if (mIxveVik != null && mIxveVik.isAdActive() == false) {
            mUiHandler.sendEmptyMessageDelayed(VIDEO_DRATION_CHANGE, 1000);
        }
    }

    /**
     * 播放器VomsId
     * @param vomsID
     */
    public void setVomsID(String vomsID) {
        // Stored for the next initChannelListView; the panel is not refreshed here.
        mVomsID =  vomsID;
    }

    /**
     * 播放器直播列表选中的ProgramID
     * @param pId
     */
    public void setStationListSelectedId(String pId) {
        // Selected programme id passed to the channel panel on its next build.
        this.pId =  pId;
    }

    /**
     * 视频Title
     * @param videoTitle
     */
    public void setVideoTitle(String videoTitle) {
        // A null or empty title is shown as an empty string; the value is kept for landscape
        // rebuilds.
        mCurVideoTitle = videoTitle;
        if (nonNullJudging(mTitleText)) {
            mTitleText.setText(TextUtils.isEmpty(mCurVideoTitle) ? "" : mCurVideoTitle);
        }
    }

    public void showChannel(){
        //播放回看或者回放界面电视台图标不显示
        if (mIxveVik.getDuration() > 0){
           setViewVisibility(mChannelText, false);
        } else {
            setViewVisibility(mChannelText, true);
        }

    }

    /**
     * 倍速弹出框
     */
    private void initMagnificationPopView() {

        // The speed button is hidden for LIVE or VERTICAL_VIDEO and is always labelled 倍速 here,
        // whatever speed is set.
        if (nonNullJudging(mMagnificationText)) {
            if ("LIVE".equalsIgnoreCase(dataVideoType) || "VERTICAL_VIDEO".equals(compStyle)) {
                mMagnificationText.setVisibility(View.GONE);
            } else {
                mMagnificationText.setVisibility(View.VISIBLE);
            }
            mMagnificationText.setText("倍速");
        }
        if (nonNullJudging(mRightPopWindowLayout)) {
            mVideoMagnificationPopView.setDataCallBackInterface(new IMGSVViewClickCallbackInterface<String, View>() {
                @Override
                public void onItemClick(String Magnification, View view) {

                    // A null view or the close-button id only restarts the auto-hide; a chosen
                    // speed is reported as MSGV_MAGNIFICATION_ITEM_CLICK_LIST. Every path closes
                    // the right-hand container.
                    if (view == null) {
                        resetHideControl();
                    } else if (view.getId() == 268435457) { // 弹框关闭按钮
                        resetHideControl();
                    } else if (Magnification != null){
                        Map<String, Object> data = new HashMap<String, Object>();
                        data.put("MGSVContentInfoDataBean", Magnification);
                        mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MSGV_MAGNIFICATION_ITEM_CLICK_LIST, data);
                        setViewVisibility(mVideoMagnificationPopView, false);
                    }

                    hideWithAni(mRightPopWindowLayout, animationRightOut);
                }
        });
        }
    }
    /**
     * 倍速 文案更新
     */
    public void setCurrentMagnification(String curMagnification) {
        // Shows 倍速 when curMagnification is a suffix of 1.0X, such as 1.0X itself; other values
        // such as 1.5X are shown as given.
        if (nonNullJudging(mVideoMagnificationPopView) && nonNullJudging(mMagnificationText) && curMagnification != null) {
            mMagnificationText.setText("1.0X".endsWith(curMagnification)?"倍速":curMagnification);
            mVideoMagnificationPopView.setCurrentMagnification(curMagnification);
        }
    }

    private void initEpisodeListView() {
        // Runs only with a non-empty list. The first selected entry sets the next button; with
        // none selected index 0 is used, so a one-item list hides next and a longer list shows it.
        if (nonNullJudging(mEpisodePopView) && mEpisodeList != null && mEpisodeList.size() > 0) {
            mEpisodePopView.initPopView(mEpisodeList,baseBeans);
            mEpisodePopView.setDataCallBackInterface(new IMGSVViewClickCallbackInterface<MGSVVideoEpisodeBean, View>() {
                @Override
                public void onItemClick(MGSVVideoEpisodeBean data, View view) {
                   if (view == null){
                       resetHideControl();
                   } else {
                       int EpisodeID = view.getId();
                       if (EpisodeID == 268435457) { // 弹框关闭按钮
                           resetHideControl();
                       } else if (data != null) {
                           Map<String, Object> data1 = new HashMap<String, Object>();
                           data1.put("MGSVContentInfoDataBean", data);
                           mVideoAndControllerCallback.OnVideoAndControllerClickListener(MGSVViewClickEvents.MGSV_CHANGE_EPISODE, data1);
                           setViewVisibility(mEpisodePopView, false);
                       }
                   }
                }

            });
            setViewVisibility(mEpisodePopView, false);
            setViewVisibility(mListButton, true);
            int selectedItem = 0;
            for (int j = 0; j < mEpisodeList.size(); j ++) {
                if (mEpisodeList.get(j).isSelected()) {
                    selectedItem = j;
                    break;
                }
            }
            if (selectedItem < mEpisodeList.size() - 1) {
                setViewVisibility(mNextButton, true);
            } else {
                setViewVisibility(mNextButton, false);
            }
        }
    }

    /**
     * Marks as selected the entries whose pID equals currentPlayId and clears the rest, then
     * rebuilds the panel and next button by the same first-selected rule as initEpisodeListView.
     */
    public void setCurrentPlay(String currentPlayId) {

        if (mEpisodeList == null || TextUtils.isEmpty(currentPlayId)) {
            return;
        }

        for (MGSVVideoEpisodeBean episodeInfoBean : mEpisodeList) {
            episodeInfoBean.setSelected(currentPlayId.equals(episodeInfoBean.getpID()));
        }

        if (nonNullJudging(mEpisodePopView)) {
            mEpisodePopView.initPopView(mEpisodeList,baseBeans);
        }

        if (mEpisodeList.size() > 0) {
            int selectedItem = 0;
            for (int j = 0; j < mEpisodeList.size(); j ++) {
                if (mEpisodeList.get(j).isSelected()) {
                    selectedItem = j;
                    break;
                }
            }
            if (selectedItem < mEpisodeList.size() - 1) {
                setViewVisibility(mNextButton, true);
            } else {
                setViewVisibility(mNextButton, false);
            }
        }
    }

    public void registerVideoAndControllerCallback(IMGSVVideoAndControllerCallback videoAndControllerCallback) {
        // The instanceof check rejects only null, so a null argument keeps the previous callback.
        if (videoAndControllerCallback instanceof IMGSVVideoAndControllerCallback) {
            mVideoAndControllerCallback = videoAndControllerCallback;
        }

    }

    /**
     * 保存图片到手机本地相册
     * @param bmp
     */
    private void saveBmp2Gallery(Bitmap bmp) {
        // Runs on a worker thread. The PNG is written under GALLERY_PATH with a timestamped name
        // and the stream is closed in finally. The same bitmap is also inserted through MediaStore
        // and a media scan is broadcast for the file. An IOException posts the failure toast and
        // returns after the finally block.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String curDate = sdf.format(new Date());
        String bmpName = "mgsv_scree_pic_" + curDate + ".png";

        File file = new File(GALLERY_PATH, bmpName);

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (IOException e) {
            if (null != mUiHandler) {
                mUiHandler.sendEmptyMessage(SCREEN_SNAP_SHOT_FAILED);
            }
            MGSVLogUtil.e("MGSVLogUtil",e.getLocalizedMessage());
            return;
        } finally {
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    MGSVLogUtil.e("MGSVLogUtil",e.getLocalizedMessage());
                }
            }
        }
        // 保存后刷新相册
        MediaStore.Images.Media.insertImage(mAppContext.getContentResolver(), bmp, null, null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        mAppContext.sendBroadcast(intent);
        if (null != mUiHandler) {
            mUiHandler.sendEmptyMessage(SCREEN_SNAP_SHOT_SUCCESS);
        }
    }

    /**
     * 显示音量view
     *
     * @param volume
     */
    public void showVolumeDialog(int volume) {
        // Closes the side panels, then inflates and adds the volume dialog to the container once.
        // The icon is chosen before clamping, so 0 or below shows the muted icon, and the text and
        // bar are clamped to 0–100.
        setViewVisibility(mRightPopWindowLayout, false);
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(mBaseContext).inflate(R.layout.mgsv_item_playing_video_dialog_volume, null);
            mDialogVolumeImageView = (ImageView) localView.findViewById(R.id.volume_image_tip);
            mDialogVolumeTextView = (TextView) localView.findViewById(R.id.tv_volume);
            mDialogVolumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
            mVolumeDialog = showDialog(localView);
        }
        if (!mVolumeDialog.isShown()) {
            mVolumeDialog.setVisibility(View.VISIBLE);
        }

        if (volume <= 0) {
            mDialogVolumeImageView.setBackgroundResource(R.drawable.jz_close_volume);
        } else {
            mDialogVolumeImageView.setBackgroundResource(R.drawable.jz_add_volume);
        }
        if (volume > 100) {
            volume = 100;
        } else if (volume < 0) {
            volume = 0;
        }
        mDialogVolumeTextView.setText(volume + "%");
        mDialogVolumeProgressBar.setProgress(volume);
    }

    /**
     * 显示亮度view
     *
     * @param brightness
     */
    public void showBrightnessDialog(int brightness) {
        // Same lazy add and 0–100 clamp as the volume dialog, without an icon change.
        setViewVisibility(mRightPopWindowLayout, false);
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(mBaseContext).inflate(R.layout.mgsv_item_playing_video_dialog_brightness, null);
            mDialogBrightnessTextView = (TextView) localView.findViewById(R.id.tv_brightness);
            mDialogBrightnessProgressBar = (ProgressBar) localView.findViewById(R.id.brightness_progressbar);
            mBrightnessDialog = showDialog(localView);
        }
        if (!mBrightnessDialog.isShown()) {
            mBrightnessDialog.setVisibility(View.VISIBLE);
        }

        if (brightness > 100) {
            brightness = 100;
        } else if (brightness < 0) {
            brightness = 0;
        }
        mDialogBrightnessTextView.setText(brightness + "%");
        mDialogBrightnessProgressBar.setProgress(brightness);
    }

    /**
     * Adds the dialog to the controller container when there is one and returns the view either
     * way, so callers keep a reference even without a container.
     */
    private View showDialog(View localView) {
        if (null != mControllerContainer) {
            mControllerContainer.addView(localView);
        }
        return localView;
    }

    /**
     * Refreshes the speed text from the player's download speed; percent is not used.
     */
    public void bufferingUpdate(IMGPlayer mp, int percent) {
        if (mBufferSpeedView != null) {
            mBufferSpeedView.setText(getDownloadSpeed(mp.getDownloadSpeed()));
        }
    }

    public void videoCompletion(IMGPlayer mp, int what) {

        // For what values 1 and 2 the buffering view is hidden and the rate button enabled again
        // after a switch.
        if (what == 1 || what == 2) {
            hideBufferingSpeedView();
            if (nonNullJudging(mRateText) && !mRateText.isEnabled()) {
                mRateText.setEnabled(true);
            }

        }
    }

    /**
     * Reacts to player info codes and always returns false. Rendering start reapplies stored
     * volume and brightness and rebinds the more panel; buffering start shows the speed view;
     * buffering end hides it; 10301 enables the rate button.
     */
    public boolean videoInfo(IMGPlayer mp, int what, int extra) {
        switch (what) {
            case 3: // 开始渲染
                updateVideoSeekBar();

                if (nonNullJudging(mRateText) && !mRateText.isEnabled()) {
                    mRateText.setEnabled(true);
                }
                if (nonNullJudging(mMorePopView) && mIxveVik != null) {
                    mMorePopView.bindIxveVik(mIxveVik, this, isSmallVideo);
                }
                break;
            case 701: // 开始缓冲
                if (mBufferSpeedView != null) {
                    mBufferSpeedView.setText(getDownloadSpeed(mp.getDownloadSpeed()));
                }
                showBufferingSpeedView();
                break;
            case 702: // 缓冲结束
                hideBufferingSpeedView();
                break;
            case 10301:
                if (nonNullJudging(mRateText)) {
                    mRateText.setEnabled(true);
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void showBufferingSpeedView() {
        setViewVisibility(mBufferingLoadingLayout,true);
    }


    /**
     * Applies stored levels only while attached, using the handler as the attachment check.
     */
    private void updateVideoSeekBar() {
        if (null != mSeekBarHandler) {
            setBrightVolumeFromData();
        }
    }

    /**
     * Reads stored volume and brightness, defaulting each to 0.5, and applies them unless the
     * video is small. Float.parseFloat throws for a stored value that is not a number.
     */
    private void setBrightVolumeFromData() {
        String valueVolume = MGSVSharedPreferUtil.read(mAppContext, "VOLUME");

        mVolume = (TextUtils.isEmpty(valueVolume)) ? 0.5f :
                Float.parseFloat(valueVolume);

        String valueBrightness = MGSVSharedPreferUtil.read(mAppContext, "BRIGHTNESS");
        mBrightness = (TextUtils.isEmpty(valueBrightness)) ? 0.5f : Float.parseFloat(valueBrightness);

        if (mIxveVik != null && !isSmallVideo) {
            mIxveVik.setBrightness(mBrightness);

            mIxveVik.setPlaybackVolume(mVolume);
        }
    }

    public void hideBufferingSpeedView() {
        setViewVisibility(mBufferingLoadingLayout,false);
    }

    /**
     * Formats a bit rate. Example: 20000000 gives 2500000 B, 2441 KB after integer division, and
     * 2441 / 1024.0 gives 2.38MB/s; 80000 gives 9KB/s; values of 8 or less show as b/s.
     */
    public String getDownloadSpeed(int downloadSpeedBit) {

        String downloadSpeedStr = null;
        int lKBRate = 1024;
        // 大于8bit
        if (downloadSpeedBit > 8) {
            // 大于1024B
            if (downloadSpeedBit / 8 > lKBRate) {
                // 大于1024KB
                if (downloadSpeedBit / 8 / lKBRate > lKBRate) {
                    // 以MB为单位，以x.xx形式表示
                    DecimalFormat df = new DecimalFormat("0.00");
                    downloadSpeedStr = df.format((downloadSpeedBit / 8 / lKBRate) / 1024.0f) + "MB/s";
                } else {
                    // 以KB为单位
                    downloadSpeedStr = (downloadSpeedBit / 8 / lKBRate) + "KB/s";
                }
            } else {
                // 以B为单位
                downloadSpeedStr = (downloadSpeedBit / 8) + "B/s";
            }
        } else {
            downloadSpeedStr = (downloadSpeedBit) + "b/s";
        }
        return downloadSpeedStr;
    }

    /**
     * Sets the live window. Example: start S, stop S + 3600000 and now S + 900000 give
     * mLiveDuration 3600000 and mStartPosition 900000; a time outside the window gives 0. The cast
     * to int limits the window to about 24 days.
     */
    public void setLiveVideoDuration(long stopTime, long startTime) {
        mStartTime = startTime;
        mLiveDuration = (int) (stopTime - startTime);
        mStartPosition = (System.currentTimeMillis() >= startTime && System.currentTimeMillis() < stopTime) ? (int) (System
                .currentTimeMillis() - startTime) : 0;
    }

    /**
     * 设置是否是竖屏状态
     * @param isVerticalPlay
     */
    public void setVerticalPlay(boolean isVerticalPlay) {
        // Enables the tap-to-toggle-playback mode, which applies only in portrait.
        this.isVerticalPlay = isVerticalPlay;
    }

    public boolean getVerticalPlay() {
        return isVerticalPlay;
    }
    /**
     * Stores the small-video flags and forwards the first to the more panel; the full-screen
     * button reads them on the next initAllViews.
     */
    public void setSmallVideo(boolean isSmallVideo, boolean isSupprort) {
        this.isSmallVideo = isSmallVideo;
        this.isNeedFullScreen = isSupprort;
        mMorePopView.setSmallVideo(isSmallVideo);
    }

    /**
     * 设置视频类型
     *
     * @param videoType
     */
    public void setDataVideoType(String videoType) {
        // Stores the type even when the speed button is absent; when present it is hidden for LIVE
        // or VERTICAL_VIDEO.
        dataVideoType = videoType;
        if (!nonNullJudging(mMagnificationText)){
            return;
        }
        if (("LIVE".equalsIgnoreCase(dataVideoType) || "VERTICAL_VIDEO".equals(compStyle))) {
            mMagnificationText.setVisibility(View.GONE);
        } else {
            mMagnificationText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stored; views pick it up on the next toggle or rebuild.
     */
    public void setCompStyle(String compStyle){
        this.compStyle = compStyle;
    }

    /**
     * Stores the badge data, posts an episode panel rebuild so item tags use the new beans, and
     * sets the badge visibility: limited-time hides it, VIP or ticket shows it.
     */
    public void setVideoTag(List<MGSVImgBaseBean> baseBeans,MGSVImgSetBean imgSetBean,String tipCode, boolean isLimitedTimeVideo) {
        this.baseBeans = baseBeans;
        this.tipCode = tipCode;
        this.mIsLimitedTimeTips = isLimitedTimeVideo;
        if (null != mPlayingVideoTag) {
            if (null != mUiHandler) {
                mUiHandler.sendEmptyMessage(EPISODE_POP_VIEW_UPDATE);
            }
            MGSVPlayerViewTools.setTag(mAppContext,baseBeans,mPlayingVideoTag, tipCode,false);
            if (mIsLimitedTimeTips) {
                setViewVisibility(mPlayingVideoTag, false);
            } else if (isVideoVIP() || isVideoTICKET()) {
                setViewVisibility(mPlayingVideoTag, true);
            } else {
                setViewVisibility(mPlayingVideoTag, false);
            }
        }
    }

    public void setVolumeMute(boolean isMute) {
        // Unmuting restores the stored volume when it is positive and uses 0.5 otherwise; muting
        // sets the player to 0 and leaves mVolume as it was.
        if (!isMute) {
            String valueVolume = MGSVSharedPreferUtil.read(mAppContext, "VOLUME");
            float volume;
            if (!TextUtils.isEmpty(valueVolume) && !(Float.parseFloat(valueVolume) <= 0.0f)) {
                volume = Float.parseFloat(valueVolume);
            } else {
                volume = 0.5f;
            }
            mVolume = volume;
            if (mIxveVik != null) {
                mIxveVik.setPlaybackVolume(volume);
            }
        } else {
            if (mIxveVik != null) {
                mIxveVik.setPlaybackVolume(0.0f);
            }
        }
    }

    /**
     * Registers a finished recording in the media store as video/mp4. The display name comes from
     * the last '/' onward, so it keeps the leading slash. A SecurityException from the insert
     * shows the save-failed toast.
     */
    private void saveRecordVideo2Gallery(String path) {
        try {
            MGSVLogUtil.i("VIDEO_PLAYING","record path="+path);
            if (path == null) {
                return;
            }
            String dataDisplayName = path.substring(path.lastIndexOf('/'), path.length());

            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.VideoColumns.DATA, path);
            values.put(MediaStore.Video.VideoColumns.TITLE, dataDisplayName);
            values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, dataDisplayName);

            mAppContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            MGSVViewDisplayUtil.ToastTips(mAppContext, mAppContext.getResources().getString(R.string.video_record_end), false, true);
        } catch (SecurityException e) {
            MGSVViewDisplayUtil.ToastTips(mAppContext, mAppContext.getResources().getString(R.string.sd_card_save_failed_tips), false, true);
            MGSVLogUtil.i("VIDEO_PLAYING","SecurityException ="+mAppContext.getResources().getString(R.string.sd_card_save_failed_tips));
            MGSVLogUtil.e("MGSVLogUtil",e.getLocalizedMessage());
        }
    }

    public void setVideoTicket(boolean isVideoTicket) {
        this.isVideoTicket = isVideoTicket;
    }


    public void setVideoVip(boolean isVideoVip) {
        this.isVideoVip = isVideoVip;
    }

    private boolean isVideoVIP() {
        return this.isVideoVip;
    }
    private boolean isVideoTICKET() {
        return this.isVideoTicket;
    }

    /**
     * 判断是否需要调取下一个节目信息
     * @return
     */
    private boolean needNotifyNextEpisode() {
        // Example: live duration 3600000, mStartPosition 3590000 and player position 11000 give
        // 3600000 after the 1000 ms margin, which is not greater; one millisecond more triggers
        // the jump.
        return (mStartPosition + mIxveVik.getCurrentPosition() - 1000 > getSafeDuration());
    }

    private int getSafeDuration() {
        // Uses the player duration when positive and falls back to the live window length
        // otherwise.
        if(mIxveVik.getDuration() > 0) {
            return mIxveVik.getDuration();
        }
        return mLiveDuration;
    }

    /**
     * SUCCESS makes seeks take the first branch in onStopTrackingTouch; any other value falls
     * through to the limited-time and VIP checks.
     */
    public void setAuthResult(String result){
        authResult = result;
    }

    /**
     * 隐藏多后面部分方法
     */
    public void hideSomeFunction() {
        // Sets needHideSomeFunction to true.
        needHideSomeFunction = true;
    }

    private boolean isVerticalPlay = false;
    private boolean needHideSomeFunction = false;
    private boolean isVideoVip = false;
    private boolean isVideoTicket = false;


    private String recordName;
    /**
     * Default auth result; anything but SUCCESS leaves the VIP seek branch reachable.
     */
    private String authResult = "FAIL";

    private String pId = "";
    /**
     * Default VomsID passed to the channel panel until setVomsID replaces it.
     */
    private String mVomsID = "70002091";

    /**
     * Player driven by every control; replaced by switchPlayer and read without null checks on
     * some paths.
     */
    private MGSVBaseIxveVik mIxveVik;

    /**
     * Live programme length in ms from setLiveVideoDuration, used when the player duration is 0.
     */
    private int mLiveDuration;
    /**
     * Wall-clock start of the live programme in ms; playLiveSeek measures elapsed time from it.
     */
    private long mStartTime = 0;
    /**
     * Offset in ms added to the player position for live content; reset by setLiveVideoDuration,
     * playLiveSeek and the next-programme jump.
     */
    private  int mStartPosition = 0;

    /**
     * Camera folder under DCIM on external storage, ending with a separator; screenshots and
     * recordings are written here.
     */
    private String GALLERY_PATH = String.valueOf(Environment.getExternalStorageDirectory())
            + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
    private String mRecGIFFileName = "/sdcard/ixvevik/recordtest.gif";

    /**
     * Small-video mode; skips applying stored brightness and volume and can hide the full-screen
     * button.
     */
    private boolean isSmallVideo = false;
    /**
     * With small-video mode, false hides the full-screen button and makes it unclickable.
     */
    private boolean isNeedFullScreen = true;

    /**
     * Initialised false; every use of mRecordVideo is gated on it.
     */
    private boolean mIsJiangSu = false;
    /**
     * 音量相关视图
     */
    public View mVolumeDialog;
    /**
     * Volume dialog parts, created on the first showVolumeDialog call.
     */
    public ProgressBar mDialogVolumeProgressBar;
    public TextView mDialogVolumeTextView;
    public ImageView mDialogVolumeImageView;

    /**
     * 亮度相关视图
     */
    public View mBrightnessDialog;
    /**
     * Brightness dialog parts, created on the first showBrightnessDialog call.
     */
    public ProgressBar mDialogBrightnessProgressBar;
    public TextView mDialogBrightnessTextView;


    /**
     * Portrait-only seek bar, kept in step with mSeekBar by setProgress and resetController.
     */
    private SeekBar verticalSeekBar;

    /**
     * 录制视频按钮
     */
    public ImageView mRecordVideo;

    /**
     * -1 until setStationPosition is called.
     */
    private int stationPosition = -1;

    /**
     * Read on each call, so it reflects the configuration at the moment of use.
     */
    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * A hidden view becomes GONE, freeing its layout space; a null view is skipped.
     */
    private void setViewVisibility(View view, boolean visible) {
        if (!nonNullJudging(view)) {
            return;
        }
        if(visible){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }

    private boolean nonNullJudging(View view) {
        return (null != view);
    }

    /**
     * Notified when seek-bar or swipe drags start and stop; only the third constructor sets it.
     */
    private IMGSVPlayerListener imgsvPlayerListener;

}
