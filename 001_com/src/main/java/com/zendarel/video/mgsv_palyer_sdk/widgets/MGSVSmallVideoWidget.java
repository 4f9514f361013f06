/*
 * Hosts a small-window video player. Construction looks up the container, the free-data alert and
 * its OK button from the widget's layout, and builds the playback config. initVideoView must run
 * before any playback call has an effect: it creates the NORMAL or VR player inside the container,
 * attaches a separate controller layout and registers the internal listener. setVideoPath shows
 * the alert instead of loading when isWifi reports false, and tapping OK then loads the stored
 * path. The inner listener forwards player events to the caller's listener while keeping the
 * player's numeric state and the container and controller visibility in step.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendarel.video.mgsv_palyer_sdk.R;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVPlayerResource;
import com.zendarel.video.mgsv_palyer_sdk.constant.MGSVViewClickEvents;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVUserAndSDKCallback;
import com.zendarel.video.mgsv_palyer_sdk.listeners.IMGSVVideoAndControllerCallback;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBaseIxveVik;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVBasePlayerListener;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVVRVideoPlayer;
import com.zendarel.video.mgsv_palyer_sdk.player.MGSVVideoPlayer;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerInfo;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVPlayerNetworkUtil;
import com.zendarel.video.mgsv_palyer_sdk.widgets.base.MGSVBaseFrameLayout;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.MGMediaFactory;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.view.MGTimedText;
import com.ixvevik.player.view.MGVideoView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

/**
 * 小窗播放器控件
 */
@NBSInstrumented
public class MGSVSmallVideoWidget extends MGSVBaseFrameLayout implements IMGSVVideoAndControllerCallback, View.OnClickListener {

    /**
     * Shown by setVideoPath when isWifi is false; hidden again on Wi-Fi or when the OK button is
     * tapped.
     */
    public RelativeLayout mBigFreeAlert;
    public LinearLayout mBigFreeAlertBtn;
    /**
     * Controller overlay created in code rather than taken from the layout; initVideoView adds it
     * to the player container, and stopPlayback hides it until info code 3 arrives.
     */
    private FrameLayout mControllerLayout;
    /**
     * Last path given to setVideoPath, kept so the OK button can load it once the alert is
     * dismissed.
     */
    private String mPath;
    private FrameLayout mVideoViewLayout;
    /**
     * Built once per widget in initPlayingView and applied with configure before every load.
     */
    private MGPlayerConfig mConfig;
    private MGSVBasePlayerListener mUserPlayerListener;
    private IMGSVUserAndSDKCallback mUserAndSDKCallback;
    private MGSVSmallVideoControllerView mSmallVideoControllerView;
    private MGSVBaseIxveVik mVideoView;
    /**
     * Static, so it is shared by all instances: once initLibrary returns true, later initVideoView
     * calls on any widget skip library and SDK setup; while it returns false, each call retries
     * both.
     */
    private static boolean playerVeryfied;

    public MGSVSmallVideoWidget(Context context) {
        super(context);
        initPlayingView();
    }

    public MGSVSmallVideoWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlayingView();
    }

    public MGSVSmallVideoWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayingView();
    }

    /**
     * Runs from every constructor; the ids refer to the layout returned by getResLayoutId. The OK
     * button is looked up with this widget passed along, and onClick handles its id.
     */
    private void initPlayingView() {
        mVideoViewLayout = (FrameLayout) getView(R.id.small_fl_player_container);
        mControllerLayout = new FrameLayout(getContext());
        mBigFreeAlert = (RelativeLayout) getView(R.id.small_play_free_alert);
        mBigFreeAlertBtn = (LinearLayout) getView(R.id.small_tv_icon_ok, this);
        // 初始化播放器配置
        MGSVPlayerInfo.onlineConfig(mAppContext, false);
        mConfig = MGSVPlayerInfo.initPlayingVideoConfig();
    }

    /**
     * Null views are ignored; hidden views use GONE so they take no layout space.
     */
    private void setViewVisibility(View view, boolean visible) {
        if (!nonNullJudging(view)) {
            return;
        }
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    private boolean nonNullJudging(View view) {
        return !(view == null);
    }

    /**
     * True whenever isWifi returns false, so every non-Wi-Fi state triggers the alert, not just
     * 4G.
     */
    private boolean show4GAlert() {
        // 当前为wifi状态，不需要弹窗
        return !MGSVPlayerNetworkUtil.isWifi(mAppContext);
    }

    /**
     * Only MGSV_FULLSCREEN is passed on to the caller, with a null map; every other controller
     * event is dropped here.
     */
    @Override
    public void OnVideoAndControllerClickListener(MGSVViewClickEvents events, Map<String, Object> map) {
        switch (events) {
            case MGSV_FULLSCREEN:
                if (mUserAndSDKCallback != null) {
                    mUserAndSDKCallback.onClickEventToUser(events, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * These getters return 0 until initVideoView has created a player.
     */
    public int getCurrentPosition() {
        return mVideoView != null ? mVideoView.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mVideoView != null ? mVideoView.getDuration() : 0;
    }

    public int getPlayerState() {
        return mVideoView != null ? mVideoView.getPlayerState() : 0;
    }

    @Override
    public int getResLayoutId() {
        return R.layout.mgsv_video_playing_small_view;
    }

    /**
     * Stores key and version in shared static fields, runs the one-time library setup, creates the
     * player for videoType, then wires the controller. Call it once per widget: mControllerLayout
     * is added to the container at the end, and a view can have only one parent.
     */
    public void initVideoView(MGSVBaseIxveVik.VideoType videoType, String key, String version, MGSVBasePlayerListener playerListener,
                              IMGSVUserAndSDKCallback mgsvUVideoCallback) {
        MGSVPlayerResource.CONFIG_KEY = key;
        MGSVPlayerResource.CONFIG_VERSION = version;
        if (!playerVeryfied) {
            MGSVLogUtil.d("MGSV_VERIFIED", "begin_MGSVSmallVideoWidget");
            // initSDK runs whatever initLibrary returns; only a true result stops later calls from
            // repeating both.
            playerVeryfied = MGMediaFactory.initLibrary(key, mAppContext);
            MGMediaFactory.initSDK(mAppContext);
        }
        mUserPlayerListener = playerListener;
        mUserAndSDKCallback = mgsvUVideoCallback;
        if (videoType == MGSVBaseIxveVik.VideoType.NORMAL) {
          mVideoView = new MGSVVideoPlayer(mBaseContext, mVideoViewLayout);
        } else if (videoType == MGSVBaseIxveVik.VideoType.VR) {
          mVideoView = new MGSVVRVideoPlayer(mBaseContext, mVideoViewLayout);
        }

        // The controller draws into mControllerLayout and gets this widget as its callback, so its
        // clicks come back through OnVideoAndControllerClickListener.
        mSmallVideoControllerView = new MGSVSmallVideoControllerView(mBaseContext, this, mControllerLayout);
        // 注册播放器监听
        mVideoView.registerListener(mPlayerListener);
        if (mSmallVideoControllerView != null) {
            //注册播放页面view的点击事件
            mSmallVideoControllerView.registerSmallVideoViewClickEvents(this);
        }
        // Added last, so within this FrameLayout it is drawn above children added before it.
        mVideoViewLayout.addView(mControllerLayout);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Hides the alert and repeats the load steps of setVideoPath without the Wi-Fi check, so
        // playback proceeds on the current network.
        if (v.getId() == R.id.small_tv_icon_ok) {
            setViewVisibility(mBigFreeAlert, false);
            if (mVideoView != null) {
                // Stop is only called for a nonzero state, before reconfiguring and loading.
                if (mVideoView.getPlayerState() != 0) {
                    mVideoView.videoStopPlayback();
                }
                if (mConfig != null) {
                    mVideoView.configure(mConfig);
                }
                mVideoView.setScaleMode(MGVideoView.MGScaleMode.MG_SCALE_MODE_FIT);
                if (mPath != null) {
                    mVideoView.setVideoPath(mPath);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void pause() {
        if (mVideoView != null) {
            mVideoView.videoPause();
            // The screen may sleep while paused; start turns keep-screen-on back on.
            setKeepScreenOn(false);
        }
    }

    public void seekTo(int i) {
        if (mVideoView != null) {
            mVideoView.seekTo(i);
        }
    }

    /**
     * The path is stored first so OK can reuse it. Off Wi-Fi this only shows the alert and
     * returns. On Wi-Fi it hides the alert and, if a player exists, stops it, reapplies mConfig
     * and fit scaling, then sets the path. Example: a call on mobile data before initVideoView
     * shows the alert, and OK then loads nothing, because mVideoView is still null.
     */
    public void setVideoPath(String path) {
        mPath = path;
        if (!show4GAlert()) {
            setViewVisibility(mBigFreeAlert, false);
        } else {
            setViewVisibility(mBigFreeAlert, true);
            return;
        }

        if (mVideoView == null) {
            return;
        }

        // State 0 skips the stop call; any other value, including -1 after an error, stops first.
        if (mVideoView.getPlayerState() != 0) {
            mVideoView.videoStopPlayback();
        }
        if (mConfig != null) {
            mVideoView.configure(mConfig);
        }
        mVideoView.setScaleMode(MGVideoView.MGScaleMode.MG_SCALE_MODE_FIT);
        if (mPath != null) {
            mVideoView.setVideoPath(mPath);
        }
    }

    public void start() {
        if (mVideoView != null) {
            mVideoView.videoStart();
            setKeepScreenOn(true);
        }
    }

    /**
     * Both layouts are hidden before stopping; prepared shows the container again and info code 3
     * shows the controller.
     */
    public void stopPlayback() {
        if (mVideoView != null) {
            if (mControllerLayout != null) {
                mControllerLayout.setVisibility(INVISIBLE);
            }
            if (mVideoViewLayout != null) {
                //这里主动隐藏起来，在prepared的时候会再次显示出来
                mVideoViewLayout.setVisibility(INVISIBLE);
            }
            mVideoView.videoStopPlayback();
            setKeepScreenOn(false);
        }
    }

    /**
     * Listener registered on the player. It sets the player's numeric state (-1 on error, 6 on
     * completion with errorCode 0, 2 on prepared), toggles view visibility and forwards most
     * events to mUserPlayerListener. The last six callbacks are neither handled nor forwarded. The
     * caller's boolean results are ignored, and each boolean method here returns false.
     */
    private MGSVBasePlayerListener mPlayerListener = new MGSVBasePlayerListener() {

        @Override
        public boolean error(IMGPlayer mp, int what, int extra) {
            if (mVideoView != null) {
                // After -1, setVideoPath and onClick stop the player before reloading.
                mVideoView.setPlayerState(-1);
            }
            if (mUserPlayerListener != null) {
                mUserPlayerListener.error(mp, what, extra);
            }
            return false;
        }

        @Override
        public void aIInfo(IMGPlayer iPlayer, int key, String json) {
            if (mUserPlayerListener != null) {
                mUserPlayerListener.aIInfo(iPlayer, key, json);
            }
        }
        @Override
        public void completion(IMGPlayer mp, int errorCode) {
            // A nonzero errorCode leaves the state unchanged but is still forwarded.
            if (errorCode == 0) {
                if (mVideoView != null) {
                    mVideoView.setPlayerState(6);
                }
            }
            if (mUserPlayerListener != null) {
                mUserPlayerListener.completion(mp, errorCode);
            }
        }

        @Override
        public boolean info(IMGPlayer mp, int what, int extra) {
            // The caller sees each info event before the widget reacts to it.
            if (mUserPlayerListener != null) {
                mUserPlayerListener.info(mp, what, extra);
            }
            switch (what) {
                case 3: // 开始渲染视频第一帧画面的时候会收到此消息：
                    if (mControllerLayout != null) {
                        mControllerLayout.setVisibility(VISIBLE);
                    }
                    break;
                case 702:
                    //缓冲结束时，若播放器处于状态4，则恢复播放
                    if (mVideoView != null && mVideoView.getPlayerState() == 4) {
                        mVideoView.videoStart();
                        // Refreshes the play button to match the resumed playback.
                        mSmallVideoControllerView.updatePlayButton();
                    }
                    break;
            }
            return false;
        }

        @Override
        public void videoSizeChanged(IMGPlayer mp, int width, int height, int sar_num, int sar_den) {
            if (mUserPlayerListener != null) {
                mUserPlayerListener.videoSizeChanged(mp, width, height, sar_num, sar_den);
            }
        }
        @Override
        public void prepared(IMGPlayer mp) {
            // State 2 is set before the caller's prepared runs, so getPlayerState already returns
            // 2 inside that callback.
            if (mVideoView != null) {
                mVideoView.setPlayerState(2);
            }
            if (mUserPlayerListener != null) {
                mUserPlayerListener.prepared(mp);
            }
            // Undoes the hide done by stopPlayback.
            if (mVideoViewLayout != null) {
                mVideoViewLayout.setVisibility(VISIBLE);
            }
        }

        @Override
        public void audioRenderDataCallback(IMGPlayer player, byte[] renderData) {
            if (mUserPlayerListener != null) {
                mUserPlayerListener.audioRenderDataCallback(player, renderData);
            }
        }

        @Override
        public boolean playDataCallback(IMGPlayer player, int index, int length, byte[] audioPlayData) {
            if (mUserPlayerListener != null) {
                mUserPlayerListener.playDataCallback(player, index, length, audioPlayData);
            }
            return false;
        }

        @Override
        public boolean bitrateChangeReq(IMGPlayer mp, int manual, int bsrate) {
            if (mUserPlayerListener != null) {
                mUserPlayerListener.bitrateChangeReq(mp, manual, bsrate);
            }
            return false;
        }

        @Override
        public void bufferingUpdate(IMGPlayer mp, int percent) {
            if (mUserPlayerListener != null) {
                mUserPlayerListener.bufferingUpdate(mp, percent);
            }
        }

        @Override
        public void playPercent(IMGPlayer mp, int percent) {
            if (mUserPlayerListener != null) {
                mUserPlayerListener.playPercent(mp, percent);
            }
        }

        @Override
        public void preCompletion(IMGPlayer mp) {
            if (mUserPlayerListener != null) {
                mUserPlayerListener.preCompletion(mp);
            }
        }

        @Override
        public void seekComplete(IMGPlayer mp) {
            if (mUserPlayerListener != null) {
                mUserPlayerListener.seekComplete(mp);
            }
        }

        @Override
        public void timedText(IMGPlayer mp, MGTimedText text) {
            if (mUserPlayerListener != null) {
                mUserPlayerListener.timedText(mp, text);
            }
        }

        @Override
        public void onBufferSeek(IMGPlayer mp, int position) {
        }

        @Override
        public void onDotSeekComplete(IMGPlayer mp) {
        }

        @Override
        public boolean onError(IMGPlayer mp, int what, int extra, int code) {
            return false;
        }

        @Override
        public void onHttpProxyError(IMGPlayer mp, String url, int code) {
        }

        @Override
        public void onIPv6FailedInfo() {
        }

        @Override
        public void onSeiInfo(IMGPlayer mp, byte[] data) {
        }

    };

}
