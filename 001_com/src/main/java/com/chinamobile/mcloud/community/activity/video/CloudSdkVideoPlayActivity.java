/*
 * Plays one cloud or local video, passed in as an McsContentInfo extra, through a MediaPlayer
 * drawn on a SurfaceView, with a choice among up to three quality URLs, a seek bar and
 * portrait/landscape switching. initData collects the URLs, and a local copy found in the upload
 * or download records replaces them; the surface callbacks then create or reattach the player.
 * doPlayType stores the chosen URL, doPrepareUrl resets the player and prepares that URL
 * asynchronously, and onPrepared reads the duration and starts playback through doPlay. The player
 * listeners and the play and pause buttons move mCurrentState through the STATE_ constants, while
 * onPlayState and onPauseState start or stop progressRunnable. position, isPausedByLifecycle and
 * isSurfaceDestroyed carry playback across onPause, loss of the surface and onResume.
 */
package com.chinamobile.mcloud.community.activity.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chinamobile.mcloud.community.R;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkBaseActivity;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.record.CloudSdkRecordUtil;
import com.chinamobile.mcloud.sdk.base.util.LogZ;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkLoadingLayout;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkDialogUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkBaseDialog;
import com.chinamobile.mcloud.sdk.trans.download.DownLoadUtil;
import com.chinamobile.mcloud.sdk.trans.util.UploadUtil;
import com.chinamobile.mcloud.sdk.trans.util.engine.Glide3Engine;
import com.chinamobile.mcloud.sdk.trans.util.engine.ImageEngineManager;
import com.chinamobile.mcloud.sdk.trans.util.file.FileToolUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

/**
 * Registered under a router path, so it can be opened by route as well as through the getIntent
 * factories. The activity is itself the click, surface and player listener for its views and its
 * MediaPlayer.
 */
@Route(path = "/mcsCommunity/cloudSdk/CloudSdkVideoPlayActivity")
@NBSInstrumented
public class CloudSdkVideoPlayActivity extends CloudSdkBaseActivity implements View.OnClickListener,
        SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {
    public NBSTraceUnit _nbs_trace;
    private ImageView ivPlay;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvTitle;
    private TextView tvMenu;
    private TextView tvMenu1;
    private TextView tvSuper;
    private TextView tvHigh;
    private TextView tvNormal;
    private View rl;
    private View rlTop;
    private View llNormal;
    private View llSuper;
    private ImageView ivArrow;
    private TextView tvNet;
    private CloudSdkLoadingLayout loading;
    private ImageView ivPlayCenter;
    private SeekBar seekBar;
    private ImageView ivPic;
    private MediaPlayer mediaPlayer;
    /**
     * Holds one of the STATE_ constants. The listeners in openMediaPlayer, doPause, doPlay,
     * doPrepareUrl and doRelease write it, and doPlay and doDeelClickPlay branch on it.
     */
    private int mCurrentState = STATE_IDLE;
    /**
     * Playback position in whole seconds, multiplied by 1000 for seekTo. progressRunnable, onPause
     * and surfaceDestroyed keep it current, so onPrepared can seek back to it after a quality
     * switch or a re-prepare.
     */
    private int position = 0;
    /**
     * Set when the content has a local copy. doPlay, doPlayType and doPrepareUrl then proceed
     * without an active network.
     */
    private boolean mIsLocalVideo = false;
    private boolean isShowView = true;
    /**
     * Set in doPlayType from whether the chosen URL lacks an http prefix. It starts true, so
     * onConfigurationChanged hides the quality controls even before any URL has been chosen.
     */
    private boolean isLocal = true;
    /**
     * Orientation for which resizeTitleBar was last applied, so the status-bar padding changes
     * only once per real rotation.
     */
    private boolean islandscape = false;
    boolean isSurfaceDestroyed = false;
    private boolean isPausedByLifecycle = false;//onPause或surface销毁时正在播放
    /**
     * Set when a quality is picked before any URL has been loaded. doPlayType then only records
     * the choice and onPrepared returns before playing; the next play tap clears the flag and
     * prepares the chosen URL.
     */
    boolean isFirstChange = false;
    boolean isFirst = true;
    /**
     * Open or closed state of the quality list, toggled by tvMenu and tvMenu1.
     */
    boolean isShowMenu = false;
    /**
     * type is the view id of the last chosen quality (tvSuper, tvHigh or tvNormal), which
     * surfaceCreated passes back to doPlayType. seconds is the duration in whole seconds from
     * onPrepared and is also the seek bar maximum.
     */
    int type, seconds;
    /**
     * Surface size in portrait terms, measured once in surfaceCreated; changeVideoSize swaps the
     * two values when in landscape.
     */
    private int surfaceWidth, surfaceHeight;
    /**
     * Shortened portrait and landscape titles built in initData; onConfigurationChanged switches
     * between them.
     */
    String title, titleLandscape;
    /**
     * urlNormal comes from presentLURL (label 流畅), urlHight from presentURL (标清) and urlSuper from
     * presentHURL (高清). url is the one currently loaded and stays empty until doPlayType accepts a
     * choice.
     */
    private String urlNormal;
    private String urlSuper;
    private String urlHight;
    private String url;
    private View llMenu;
    /**
     * Ticks once a second on tvLeft's message queue: reads the position in seconds, updates the
     * seek bar and elapsed label, and reposts itself. onPauseState, completion, seeking and
     * doRelease remove it with removeCallbacks.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            position = mediaPlayer.getCurrentPosition() / 1000;
            // At position equal to seconds the tick still reposts; only a position past the
            // duration stops it, and completion removes it in any case.
            if (position <= seconds) {
                tvLeft.postDelayed(progressRunnable, 1000);
                seekBar.setProgress(position);
                tvLeft.setText(getTime(position));
            } else {
                tvLeft.removeCallbacks(progressRunnable);
            }
        }
    };
    /**
     * rlTop and rl, hidden and shown together by taps on cover.
     */
    private List<View> views;
    /**
     * The three quality labels; doPlayType marks only the chosen one as selected.
     */
    private List<View> menus;
    /**
     * True when all three quality URLs are empty; play attempts then show a transcoding message
     * and close the activity.
     */
    private boolean isNoPlayUrl;

    /**
     * Builds the launch intent with the content under the data key; without the auto-play extra,
     * initData reads isAutoPlay as false.
     */
    public static Intent getIntent(Context context, McsContentInfo content) {
        Intent intent = new Intent(context, CloudSdkVideoPlayActivity.class);
        intent.putExtra("data", content);
        return intent;
    }

    /**
     * Adds the auto-play flag. When it is true, the first surfaceCreated either starts playing off
     * mobile data or asks for confirmation on mobile data.
     */
    public static Intent getIntent(Context context, McsContentInfo content, boolean isAutoPlay) {
        Intent intent = new Intent(context, CloudSdkVideoPlayActivity.class);
        intent.putExtra("data", content);
        intent.putExtra(IS_AUTO_PLAY, isAutoPlay);
        return intent;
    }

    private boolean isAutoPlay;
    private static final String IS_AUTO_PLAY = "isAutoPlay";
    /**
     * The content passed in; initData may overwrite its URL fields with a local file path.
     */
    private McsContentInfo data;

    // 定义监听器
    private void openMediaPlayer() {
        // Attaches the current surface and every listener to mediaPlayer. It runs once for each
        // new player in surfaceCreated and again after each reset in doPrepareUrl, doPlay and
        // doDeelClickPlay, before a new data source is set.
        LogZ.i("openMediaPlayer, state = " + mCurrentState);
        mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                LogZ.i("what = " + what + ", extra = " + extra);
                // 主要是当加载不出来的时候
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    //播放状态
                    mCurrentState = STATE_PLAYING;
                    // Rendering of the first frame counts as playing, which starts the ticks and
                    // swaps the icons to pause.
                    onPlayState();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    //暂停状态
                    if (mCurrentState == STATE_PAUSED || mCurrentState == STATE_BUFFERING_PAUSED) {
                        // Buffering keeps a paused video paused and a playing one playing, using
                        // the buffering variants so that BUFFERING_END can restore the plain
                        // state.
                        mCurrentState = STATE_BUFFERING_PAUSED;
                        onPauseState();
                    } else {
                        //播放状态
                        mCurrentState = STATE_BUFFERING_PLAYING;
                        onPlayState();
                    }
                    // No active network overrides the choice above. The state becomes
                    // buffering-paused, so the next doPlay resets and re-prepares instead of
                    // calling start.
                    if (!NetworkUtil.isActiveNetworkAvaliable(getContext())) {
                        mCurrentState = STATE_BUFFERING_PAUSED;
                        showToast("网络连接异常，请重试");
                        onPauseState();
                    }
                } else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
                    // Buffering ends by returning to the state it came from; any other state is
                    // left unchanged.
                    if (mCurrentState == STATE_BUFFERING_PLAYING) {
                        mCurrentState = STATE_PLAYING;
                        onPlayState();
                    }
                    if (mCurrentState == STATE_BUFFERING_PAUSED) {
                        mCurrentState = STATE_PAUSED;
                        onPauseState();
                    }
                } else if (what == 804) {
                    // For info code 804 with extra -1004 and no network, only the icons switch to
                    // paused; mCurrentState is not changed.
                    if (extra == -1004) {
                        if (!NetworkUtil.isActiveNetworkAvaliable(getContext())) {
                            showToast("网络连接异常，请重试");
                            onPauseState();
                        }
                    }
                }
                // Returning true marks every info event as handled.
                return true;
            }
        });
        mediaPlayer.setOnErrorListener((mediaPlayer, i, i1) -> {
            LogZ.i("onError  what = " + i + "  extra =" + i1);
            // Error code -38 only switches the icons to paused. Any other code sets STATE_ERROR,
            // so the next play tap resets and prepares again in doDeelClickPlay.
            if (i != -38) {
                mCurrentState = STATE_ERROR;
                LogZ.i("state = " + mCurrentState + ", before showToast");
                showToast("网络连接异常，请重试");
            }
            onPauseState();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener for it.
            return true;
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogZ.i("completion");
                // Pins the label and seek bar to the full duration, since the last tick may land
                // short of the end, and stops the ticks.
                mCurrentState = STATE_COMPLETED;
                tvLeft.setText(getTime(seconds));
                seekBar.setProgress(seconds);
                tvLeft.removeCallbacks(progressRunnable);
                ivPlay.setImageResource(R.mipmap.play_white);
                ivPlayCenter.setImageResource(R.mipmap.icon_play);
            }
        });
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent runs from 0 to 100 of the whole clip and is scaled to the seek bar's range in
        // seconds; for a 300 s clip, 40 percent gives a secondary progress of 300 * 40 / 100 =
        // 120.
        seekBar.setSecondaryProgress(percent * seekBar.getMax() / 100);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The duration is kept in whole seconds, so a clip of 125,900 ms gives 125 and the label
        // 02:05.
        mCurrentState = STATE_PREPARED;
        Log.e("onPrepared", "videoWidth=" + mediaPlayer.getVideoWidth() + "  videoHeight =" +
                mediaPlayer.getVideoHeight());
        seconds = mediaPlayer.getDuration() / 1000;
        seekBar.setMax(seconds);
        tvRight.setText(getTime(seconds));
        // The duration and seek bar are already set; a pending first choice stops here without
        // playing.
        if (isFirstChange) {
            return;
        }
        doPlay();
        // A positive saved position, from a quality switch or a lifecycle pause, is restored by
        // seeking after start.
        if (position > 0) {
            mediaPlayer.seekTo(position * 1000);
        }
    }

    /**
     * Values for mCurrentState. The two buffering states record whether playback should go on once
     * buffering ends.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5; // 缓冲中播放
    public static final int STATE_BUFFERING_PAUSED = 6; // 缓冲中暂停
    public static final int STATE_COMPLETED = 7;

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        //TODO  surfaceview 大小未发生变化
        if (width == 0 || height == 0) {
            // A zero dimension means the size is not known yet, so the surface keeps its current
            // layout.
            Log.e("TAG", "invalid video width(" + width + ") or height(" + height + ")");
            return;
        }
        Log.e("TAG", "onVideoSizeChanged width:" + width + " height:" + height);
        changeVideoSize();
    }

    /**
     * Scales the video to fit inside the surface and keep its aspect ratio, using the larger of
     * the two ratios. surfaceWidth and surfaceHeight are stored in portrait terms, so landscape
     * compares the video width with surfaceHeight. For example, 1920x1080 video in a 1080x1920
     * portrait surface gives max(1.78, 0.56) = 1.78, so the result is 1080x608. The changed
     * layout params are set back on the view, so the new size is laid out.
     */
    public void changeVideoSize() {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // With no known video size there is nothing to scale against.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }

        float max;
        if (isLandscape()) {
            max = Math.max((float) videoWidth / (float) surfaceHeight, (float) videoHeight / (float) surfaceWidth);
        } else {
            max = Math.max((float) videoWidth / (float) surfaceWidth, (float) videoHeight / (float) surfaceHeight);
        }
        //Gets the new size of the video
        int width = (int) Math.ceil((float) videoWidth / max);
        // Rounding up keeps the result from falling short by a pixel: 1080 / 1.7778 is 607.5,
        // which becomes 608.
        int height = (int) Math.ceil((float) videoHeight / max);

        //Control the size of the surface view
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        surfaceView.setLayoutParams(layoutParams);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e("mediaPlayer", "surface surfaceCreated");
        surfaceHolder = holder;
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        try {

            // The player gets the new display and, if it was playing when the activity paused or
            // the surface went, the last chosen quality (type) is selected again so that it is
            // prepared once more; a video the user paused stays paused. The new MediaPlayer and
            // seek listener set up below belong only to the first creation.
            if (isSurfaceDestroyed) {
                isSurfaceDestroyed = false;
                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                if (!TextUtils.isEmpty(url) && isPausedByLifecycle) {
                    isPausedByLifecycle = false;
                    doPlayType(type);
                }
                return;
            }
            if (!isLandscape()) {
                // The surface is measured only on the first creation, so later rotations scale
                // against these stored values in changeVideoSize.
                surfaceWidth = surfaceView.getWidth();
                surfaceHeight = surfaceView.getHeight();
            } else {
                // 横屏时数值相反
                surfaceWidth = surfaceView.getHeight();
                surfaceHeight = surfaceView.getWidth();
            }
            // On mobile data, auto-play asks first through the dialog. Otherwise the file size
            // appears in tvNet in place of the centre play button, and tapping it plays; local
            // files skip the size label.
            if (NetworkUtil.isMobileNetType(this)) {
                if (isAutoPlay) {
                    doShowDialog();
                } else {
                    if (data.contentSize != null && !isLocalFileUrl()) {
                        // contentSize holds bytes as a decimal string. 5,452,595 bytes is 5324
                        // after integer division by 1024, then 5.199 after dividing by 1024d,
                        // which formats as 5.2.
                        double sizeMb = Long.parseLong(data.contentSize) / 1024 / 1024d;
                        DecimalFormat df = new DecimalFormat("#.0");
                        String format = df.format(sizeMb);
                        // The #.0 pattern drops the leading zero, so 0.5 MB formats as .5 and is
                        // padded here to 0.5.
                        if (format.startsWith(".")) {
                            format = "0" + format;
                        }
                        tvNet.setText(format + "M" + "   流量");
                        tvNet.setVisibility(View.VISIBLE);
                        ivPlayCenter.setVisibility(View.GONE);
                    }
                }
            }
            // The placeholder player made in initData is released and replaced, and the listeners
            // are attached to the new instance.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            openMediaPlayer();
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags by the user seek; setProgress calls from progressRunnable arrive
                    // here with fromUser false. Ticks stop while dragging and resume one second
                    // after the finger lifts.
                    if (fromUser) {
                        position = seekBar.getProgress();
                        tvLeft.removeCallbacks(progressRunnable);
                        tvLeft.setText(getTime(position));
                        mediaPlayer.seekTo(position * 1000);
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    tvLeft.postDelayed(progressRunnable, 1000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only on the first creation, because the reattach path returns earlier. When not
        // on mobile data, auto-play starts at once through doClickPlayBtn.
        if (!NetworkUtil.isMobileNetType(this) && isAutoPlay) {
            doClickPlayBtn();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("mediaPlayer", "surface changed   width  =   " + width + "   height  =" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("mediaPlayer", "surface destroyed");
        // The flag makes the next surfaceCreated reattach instead of rebuild, and stops onResume
        // from restarting playback itself.
        isSurfaceDestroyed = true;

        // A playing video is stopped, not paused, and its position saved. A stopped MediaPlayer
        // must be prepared again, which the doPlayType call in surfaceCreated does.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            position = mediaPlayer.getCurrentPosition() / 1000;
            isPausedByLifecycle = true;
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // initView must run before initData, which uses the views it looks up.
        setContentView(R.layout.cloud_sdk_video_play_activity1);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        // Keeps the screen on for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loading = (CloudSdkLoadingLayout) findViewById(R.id.loading);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        tvNet = (TextView) findViewById(R.id.tvNet);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvMenu = (TextView) findViewById(R.id.tvMenu);
        tvMenu1 = (TextView) findViewById(R.id.tvMenu1);
        tvSuper = (TextView) findViewById(R.id.tvSuper);
        tvHigh = (TextView) findViewById(R.id.tvHigh);
        tvNormal = (TextView) findViewById(R.id.tvNormal);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivPic = (ImageView) findViewById(R.id.ivPic);
        ivArrow = (ImageView) findViewById(R.id.ivArrow);
        ivPlayCenter = (ImageView) findViewById(R.id.ivPlayCenter);
        ImageView ivChange = (ImageView) findViewById(R.id.ivChange);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        rl = findViewById(R.id.rl);
        llMenu = findViewById(R.id.llMenu);
        rlTop = findViewById(R.id.rlTop);
        View cover = findViewById(R.id.cover);
        llNormal = findViewById(R.id.llNormal);
        llSuper = findViewById(R.id.llSuper);
        seekBar = (SeekBar) findViewById(R.id.progress);
        // Adds the status bar height to the top bar's padding in portrait and removes it in
        // landscape; onConfigurationChanged reverses this on rotation.
        resizeTitleBar(rlTop, isLandscape());
        SystemUtil.translucentStatusBar(this);
        SystemUtil.refreshStatusBarTextColor(this, false);
        // onClick handles clicks on every listed view.
        setOnClick(ivBack, ivPlay, ivChange, ivPlayCenter, tvMenu, tvMenu1, tvSuper, tvHigh, tvNormal, cover, tvNet);
    }

    /**
     * True when there is a low-quality URL without an http prefix, such as the local path that
     * initData puts into presentLURL.
     */
    private boolean isLocalFileUrl() {
        // 判断地址是否是http(s)打头
        return !TextUtils.isEmpty(urlNormal) && !isNoPlayUrl && !urlNormal.startsWith("http");
    }

    private void initData() {
        // Sets a Glide-based image engine only when none is registered, so an engine set elsewhere
        // is kept.
        if (ImageEngineManager.getInstance().getImageEngine() == null) {
            ImageEngineManager.getInstance().setImageEngine(new Glide3Engine());
        }
        // Placeholder player; surfaceCreated releases it and creates the one actually used.
        mediaPlayer = new MediaPlayer();
        isAutoPlay = getIntent().getBooleanExtra(IS_AUTO_PLAY, false);

        data = (McsContentInfo) getIntent().getSerializableExtra("data");
        String fileFormatName = null;
        if (data != null && data.contentSuffix != null) {
            fileFormatName = data.contentSuffix.toLowerCase();
            // Records a preview event named after the lower-cased file suffix.
            CloudSdkRecordUtil.onRecordEvent(this, "SDK.OnlinePreview." + fileFormatName);
            Logger.d("CYXIONG", "SDK.OnlinePreview." + fileFormatName);
        }

        // 本地视频播放
        // 检查是否为本地视频
        String localFilePath = UploadUtil.getInstance().getFilePathByContentId(data.contentID);
        // Upload records are checked first; download records are consulted only when that gives
        // null or an empty path.
        if (localFilePath == null || localFilePath.length() == 0) {
            localFilePath = DownLoadUtil.getInstance().getFilePathByContentId(data.contentID);
        }

        // 替换URL
        if (localFilePath != null && localFilePath.length() > 0) {
            // 本地视频
            mIsLocalVideo = true;
            // A local copy becomes the only URL: it is stored as the low-quality one and the
            // others are cleared, so later code plays it like any URL without an http prefix.
            data.presentLURL = localFilePath;
            data.presentURL = null;
            data.presentHURL = null;
            // 暂时不显示流畅
            llMenu.setVisibility(View.GONE);
            tvMenu1.setVisibility(View.GONE);
            tvMenu.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
        }

        String contentName = data.contentName;
        // Names longer than 14 characters keep their first and last 6 around an ellipsis, so a
        // 20-character name becomes 6 + 3 + 6 = 15 characters. Landscape allows 40 and keeps 15 at
        // each end.
        title = contentName.length() > 14 ? contentName.substring(0, 6) + "..." + contentName.substring(contentName.length() - 6) : contentName;
        titleLandscape = contentName.length() > 40 ? contentName.substring(0, 15) + "..." + contentName.substring(contentName.length() - 15) : contentName;
        tvTitle.setText(title);
        loading.setTipsColor(Color.WHITE);
        loading.setLoadingBackgroudColor(ContextCompat.getColor(this, com.chinamobile.mcloud.sdk.base.R.color.color_cloud_progress_dialog_spinner_color));
        loading.setLoadingForegroudColor(Color.WHITE);
        loading.setLoadingDrawable(com.chinamobile.mcloud.sdk.base.R.mipmap.icon_cloud_loading_cloud_white);
        loading.setTips("加载中...");
        views = new ArrayList<>();
        views.add(rlTop);
        views.add(rl);
        menus = new ArrayList<>();
        menus.add(tvSuper);
        menus.add(tvHigh);
        menus.add(tvNormal);
        urlSuper = data.presentHURL;
        urlHight = data.presentURL;
        urlNormal = data.presentLURL;

        isNoPlayUrl = TextUtils.isEmpty(urlNormal) && TextUtils.isEmpty(urlHight) && TextUtils.isEmpty(urlSuper);
        if (isNoPlayUrl) {
            ivArrow.setVisibility(View.GONE);
            tvMenu.setVisibility(View.GONE);
            tvMenu1.setVisibility(View.GONE);
            llMenu.setVisibility(View.GONE);
        }
        // Labels the menu with the first quality that has a URL, in the order low, standard, high,
        // which matches the default doClickPlayBtn picks.
        initVideoType();
        // Rows for qualities without a URL are hidden.
        llSuper.setVisibility(TextUtils.isEmpty(urlSuper) ? View.GONE : View.VISIBLE);
        tvHigh.setVisibility(TextUtils.isEmpty(urlHight) ? View.GONE : View.VISIBLE);
        llNormal.setVisibility(TextUtils.isEmpty(urlNormal) ? View.GONE : View.VISIBLE);
        // A server thumbnail takes priority; without one, only a local file can supply the cover
        // image.
        if (!TextUtils.isEmpty(data.bigthumbnailURL)) {
            Glide.with(this).load(data.bigthumbnailURL).into(ivPic);
        } else {
            // 本地从文件取缩略图
            if (!TextUtils.isEmpty(localFilePath)) {
                if (data != null && !TextUtils.isEmpty(data.contentName)) {
                    if (ivPic != null) {
                        FileToolUtil.bindFileThumb(this, ivPic, data.contentName, localFilePath);
                    }
                }
            }
        }
        // Surface callbacks are registered last. surfaceCreated builds the player and relies on
        // data and the URLs set above.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this); //回调接口
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);//显示的类型
    }

    private void initVideoType() {
        String s = "流畅";
        if (TextUtils.isEmpty(urlNormal)) {
            if (!TextUtils.isEmpty(urlHight)) {
                s = "标清";
            } else if (!TextUtils.isEmpty(urlSuper)) {
                s = "高清";
            }
        }
        tvMenu.setText(s);
    }

    /**
     * Kept as a field so the button lambdas, which run after creation, can dismiss it.
     */
    CloudSdkBaseDialog dialog = null;

    /**
     * 显示非WIFI网络流量提示对话框
     */
    private void doShowDialog() {
        // Cancel only dismisses. Confirm hides the data-size label and goes through
        // doDeelClickPlay as a play tap would.
        dialog = CloudSdkDialogUtil.createCustomDialog(CloudSdkVideoPlayActivity.this,
                "温馨提示",
                "当前非WIFI网络，继续传输将" +
                        "消耗手机流量，确认要继续吗？",
                "取消",
                v -> dialog.dismiss(),
                "确定",
                v -> {
                    tvNet.setVisibility(View.GONE);
                    dialog.dismiss();
                    doDeelClickPlay();
                });
        dialog.show();
    }

    private void onPauseState() {

        // Only the ticks and icons change; callers set mCurrentState and pause the player
        // themselves.
        tvLeft.removeCallbacks(progressRunnable);
        ivPlayCenter.setImageResource(R.mipmap.icon_play);
        ivPlay.setImageResource(R.mipmap.play_white);
    }

    private void onPlayState() {
        // Starts the ticks after one second and hides the centre button; it does not start the
        // player.
        tvLeft.postDelayed(progressRunnable, 1000);
        ivPlayCenter.setImageResource(R.mipmap.pause_blue);
        ivPlayCenter.setVisibility(View.GONE);
        ivPlay.setImageResource(R.mipmap.pause_white);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any tap hides an open quality list before the tap is handled.
        if (llMenu.getVisibility() == View.VISIBLE) {
            llMenu.setVisibility(View.GONE);
        }
        int id = v.getId();
        if (id == R.id.ivBack) {
            clickBack();
        } else if (id == R.id.ivPlay || id == R.id.ivPlayCenter || id == R.id.tvNet) {
            doCheckPlay();
        } else if (id == R.id.ivChange) {
            // Requests the other fixed orientation.
            if (isLandscape()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (id == R.id.tvMenu) {
            if (isShowMenu) {
                llMenu.setVisibility(View.GONE);
            } else {
                llMenu.setVisibility(View.VISIBLE);
            }
            isShowMenu = !isShowMenu;
        } else if (id == R.id.tvMenu1) {
            if (isShowMenu) {
                llMenu.setVisibility(View.GONE);
            } else {
                llMenu.setVisibility(View.VISIBLE);
            }
            isShowMenu = !isShowMenu;
        } else if (id == R.id.tvSuper || id == R.id.tvHigh || id == R.id.tvNormal) {
            // Picking a quality before anything has loaded only records it; the next play tap
            // prepares it.
            if (TextUtils.isEmpty(url)) {
                isFirstChange = true;
            }
            doPlayType(id);
        } else if (id == R.id.cover) {
            // Tapping cover hides or shows the top and bottom bars together.
            isShowView = !isShowView;
            setVisibile(isShowView);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void doCheckPlay() {
        // Without any URL the activity closes after the message.
        if (isNoPlayUrl) {
            showToast("视频转码中，请稍后重试");
            finish();
            return;
        }
        // With auto-play and the data-size label still visible, confirmation is asked first.
        // Otherwise the label is cleared and the tap counts as play or pause.
        if (tvNet.getVisibility() == View.VISIBLE && isAutoPlay) {
            doShowDialog();
        } else {
            tvNet.setVisibility(View.GONE);
            doDeelClickPlay();
        }
    }

    private void doClickPlayBtn()
    {
        // mediaPlayer 会空在停止方法中
        if (mediaPlayer == null) {
            return;
        }
        // Works as a toggle: a playing video pauses. Otherwise the first play picks a default
        // quality and prepares it, and later plays resume the loaded URL.
        if (mediaPlayer.isPlaying()) {
            doPause();
        } else {
            if (TextUtils.isEmpty(url)) {
                if (isNoPlayUrl) {
                    showToast("视频转码中，请稍后重试");
                    finish();
                    return;
                }
                // The default is the first quality with a URL in the order low, standard, high;
                // with only presentURL set, tvHigh is used.
                int defaultId = TextUtils.isEmpty(urlNormal) ? TextUtils.isEmpty(urlHight) ? R.id.tvSuper : R.id.tvHigh : R.id.tvNormal;
                doPlayType(defaultId);
            } else {
                doPlay();
            }
        }
    }

    private void doPause() {
        // The state is set before pausing so that a later BUFFERING_START keeps the video paused.
        mCurrentState = STATE_PAUSED;
        mediaPlayer.pause();
        onPauseState();
    }

    private void doDeelClickPlay()
    {
        // After an error the player is reset and the same url prepared again, since a MediaPlayer
        // in the error state must be reset before reuse.
        if (mCurrentState == STATE_ERROR) {
            mediaPlayer.reset();
            openMediaPlayer();
            doPrepareUrl();
        }
        else if (isFirstChange) {
            isFirstChange = false;
            doPrepareUrl();
        }
        else {
            doClickPlayBtn();
        }
    }

    private void doPlay() {
        // Local files play without a network; otherwise, with no active network, only a toast
        // appears.
        if (NetworkUtil.isActiveNetworkAvaliable(this) || mIsLocalVideo) {
            ivPic.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            // A player paused by buffering without a network is rebuilt from url instead of
            // started; onPrepared then calls doPlay again, which starts it.
            if (mCurrentState == STATE_BUFFERING_PAUSED) {
                mediaPlayer.reset();
                openMediaPlayer();
                doPrepareUrl();
            } else {
                mCurrentState = STATE_PLAYING;
                mediaPlayer.start();
            }
            onPlayState();
        } else {
            CloudSdkToast.makeText().setText("请检查网络").show();
        }
    }

    private void doPlayType(int id) {
        // The network check comes first, then the id chooses the URL; any id other than tvSuper or
        // tvHigh means the low quality.
        if (!NetworkUtil.isActiveNetworkConnected(this) && !mIsLocalVideo) {
            showToast("网络异常，请检查网络后重试");
            return;
        }
        String url;
        if (id == R.id.tvSuper) {
            url = urlSuper;
        } else if (id == R.id.tvHigh) {
            url = urlHight;
        } else {
            url = urlNormal;
        }
        // An empty URL for the chosen quality leaves type, url and the current playback unchanged.
        if (TextUtils.isEmpty(url)) {
            showToast("视频转码中，请稍后重试");
            return;
        }
        type = id;
        this.url = url;
        // isLocal follows from the URL, so a local path hides the quality controls.
        isLocal = !url.startsWith("http");
        // 提供本地文件时，隐藏选择菜单
        if (isLocal) {
            doLocalHideMenu();
        }
        tvMenu.setText(id == R.id.tvSuper ? "高清" : id == R.id.tvHigh ? "标清" : "流畅");
        tvMenu1.setText(id == R.id.tvSuper ? "高清" : id == R.id.tvHigh ? "标清" : "流畅");
        for (View menu : menus) {
            menu.setSelected(menu.getId() == id);
        }
        // While isFirstChange is set, the choice waits for the play tap in doDeelClickPlay.
        if (!isFirstChange) {
            doPrepareUrl();

        }
    }

    private void doLocalHideMenu() {
        // Shows the quality controls for streamed URLs and hides them for local ones.
        llMenu.setVisibility(isLocal ? View.GONE : View.VISIBLE);
        tvMenu1.setVisibility(isLocal ? View.GONE : View.VISIBLE);
        tvMenu.setVisibility(isLocal ? View.GONE : View.VISIBLE);
        ivArrow.setVisibility(!isLocal ? View.VISIBLE : View.GONE);
    }

    private void doPrepareUrl() {
        // Resets the player, reattaches the listeners and prepares url asynchronously, and
        // onPrepared continues from there. The pause icons appear right away, and the loading
        // layout stays until doPlay hides it.
        if (NetworkUtil.isActiveNetworkAvaliable(this) || mIsLocalVideo) {
            try {
                mediaPlayer.reset();
                openMediaPlayer();
                mediaPlayer.setDataSource(url);
                mCurrentState = STATE_PREPARING;
                mediaPlayer.prepareAsync();
                loading.setVisibility(View.VISIBLE);
                ivPlayCenter.setImageResource(R.mipmap.pause_blue);
                ivPlayCenter.setVisibility(View.GONE);
                ivPlay.setImageResource(R.mipmap.pause_white);

            } catch (Exception e) {
                // A bad data source or a player in the wrong state ends here in STATE_ERROR, so
                // the next play tap retries through doDeelClickPlay.
                e.printStackTrace();
                mCurrentState = STATE_ERROR;
                loading.setVisibility(View.GONE);
                ivPlayCenter.setVisibility(View.VISIBLE);
                onPauseState();
                showToast("视频加载失败，请重试");
            }
        } else {
            CloudSdkToast.makeText().setText("请检查网络链接").show();
        }
    }

    private void setVisibile(boolean visible) {
        // Applies to rlTop and rl, held in views.
        setVisibile(visible, views);
    }

    private void setVisibile(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setVisibile(boolean visible, List<View> views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void clickBack() {
        // Back in landscape only returns to portrait; in portrait it releases the player and
        // closes.
        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            doRelease();
            finish();
        }
    }

    private void doRelease() {
        // Leaves mediaPlayer null, which doClickPlayBtn and the lifecycle callbacks check for.
        // Stop, reset and release run in that order, and a second call, as clickBack followed by
        // onDestroy makes, does nothing.
        if (mediaPlayer != null) {
            mCurrentState = STATE_IDLE;
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            tvLeft.removeCallbacks(progressRunnable);
        }
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // When the surface was destroyed, surfaceCreated restarts playback instead. Only a video
        // that was playing when the activity paused starts again.
        if (!isSurfaceDestroyed) {
            // position > 0 means a video paused within its first second, at position 0, is not
            // resumed.
            if (mediaPlayer != null && position > 0 && isPausedByLifecycle) {
                doPlay();
            }
            isPausedByLifecycle = false;
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses instead of stopping, so onResume can start the same prepared player through
        // doPlay; the flag tells onResume that the pause came from the lifecycle.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            position = mediaPlayer.getCurrentPosition() / 1000;
            isPausedByLifecycle = true;
            doPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        doRelease();
    }

    private String getTime(int progress) {
        // Formats seconds as mm:ss, or as hh:mm:ss from one hour on, with two-digit padding; 3725
        // gives 62 minutes, then hour 1 and minute 2, so 01:02:05.
        int min = (int) Math.floor(progress / 60f);
        int sec = progress % 60;
        String s = "";
        if (min > 59) {
            int hour = (min / 60);
            min = min % 60;
            String hour1 = hour > 9 ? hour + "" : "0" + hour;

            s = hour1 + ":" + (min > 9 ? min + "" : "0" + min);
        } else {
            s = min > 9 ? min + "" : "0" + min;
        }

        return s + ":" + (sec > 9 ? sec + "" : "0" + sec);
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // resizeTitleBar changes the padding relative to its current value, so it runs only on a
        // real change of orientation.
        if (islandscape != isLandscape()) {
            islandscape = isLandscape();
            resizeTitleBar(rlTop, isLandscape());
        }

        tvTitle.setText(isLandscape() ? titleLandscape : title);
        // Landscape uses tvMenu1 and moves the quality list above the bottom bar; portrait uses
        // tvMenu and puts the list below the top bar.
        if (isLandscape()) {
            tvMenu.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
            tvMenu1.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMenu.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.rl);
            layoutParams.removeRule(RelativeLayout.BELOW);

            // 屏幕全屏
            ViewGroup content = findViewById(android.R.id.content);
            // The full-screen flag on the root content view hides the status bar in landscape; the
            // portrait branch clears it.
            View childAt = content.getChildAt(0);
            childAt.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        } else {
            tvMenu.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
            tvMenu1.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMenu.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rlTop);
            layoutParams.removeRule(RelativeLayout.ABOVE);
            // 退出全屏
            ViewGroup content = findViewById(android.R.id.content);
            View childAt = content.getChildAt(0);
            childAt.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // Reapplied because the portrait branch shows the menu controls again whatever the source.
        if (isLocal) {
            doLocalHideMenu();
        }
        // Rescales using the stored portrait surface size and the new orientation.
        changeVideoSize();
    }


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, super.getClass().getName());
        // Back goes to clickBack, and super is not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clickBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void resizeTitleBar(View view, boolean landscape) {
        // Moves the top padding by one status bar height, down in portrait and up in landscape;
        // below KITKAT nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int top = landscape ? view.getPaddingTop() - SystemUtil.getStatusBarHeight(this) : view.getPaddingTop() + SystemUtil.getStatusBarHeight(this);
            view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    private void setOnClick(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }
}
